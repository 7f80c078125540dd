/*
 * Declares what a licence read from a signed token exposes: the token with a ResultChecker over
 * it, its product and dates, validity checks, and its plan kind and level.
 */
package com.app.licensing.core.idle;

import java.util.Date;

// a licence read from a signed token
public interface ResultMarkerA {
    String getToken();

    ResultChecker getValidator();

    String getProduct();

    Date getExpiry();

    boolean isValid();

    boolean checkValidity(boolean checkDates);

    Date getStartDate();

    String getSummary();

    boolean isEnterprise();

    boolean isActive();

    boolean isPro();

    boolean isTrial();

    boolean isOneTime();

    int getLevel();

    Date getDeadline();
}
