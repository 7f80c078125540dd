// Stand-in for the host IDE platform (com.intellij.openapi.application): gives the running application, which the host sets.
package com.intellij.openapi.application;

public final class ApplicationManager {
    private static volatile Application application;

    private ApplicationManager() {
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }
}
