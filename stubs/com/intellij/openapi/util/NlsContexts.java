// Stand-in for the host IDE platform (com.intellij.openapi.util): holder of the UI-text context annotations.
package com.intellij.openapi.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface NlsContexts {

    @Retention(RetentionPolicy.CLASS)
    @interface NotificationTitle {
    }

    @Retention(RetentionPolicy.CLASS)
    @interface NotificationContent {
    }

    @Retention(RetentionPolicy.CLASS)
    @interface Label {
    }
}
