// Stand-in for the host IDE platform (org.jetbrains.annotations): marker annotation, no behaviour.
package org.jetbrains.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Nls {
}
