/*
 * Checks that building a ResultMarkerC from a token, a product code and two dates fails.
 */
package com.app.licensing.core.idle;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Date;

import org.junit.jupiter.api.Test;

class ResultMarkerCTest {

    @Test
    void licenceCheckRefusesAToken() {
        // Any Throwable passes, so the test leaves open which exception or error is raised.
        assertThrows(Throwable.class, () -> new ResultMarkerC("token", "PX", new Date(), new Date()));
    }
}
