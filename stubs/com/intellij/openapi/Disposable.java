// Stand-in for the host IDE platform (com.intellij.openapi): something that releases its resources when disposed.
package com.intellij.openapi;

public interface Disposable {
    void dispose();
}
