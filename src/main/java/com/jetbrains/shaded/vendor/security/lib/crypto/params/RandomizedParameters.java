/*
 * Wraps one set of cipher parameters together with the SecureRandom to use with them, so both
 * travel as a single CipherParameters value; consumers unwrap them through the two getters.
 */
package com.jetbrains.shaded.vendor.security.lib.crypto.params;

import com.jetbrains.shaded.vendor.security.lib.crypto.CipherParameters;

import java.security.SecureRandom;

// key parameters together with the random generator to use with them
public class RandomizedParameters implements CipherParameters {
    private final CipherParameters parameters;
    private final SecureRandom random;

    public RandomizedParameters(CipherParameters parameters, SecureRandom random) {
        // Neither argument is checked, so a getter returns null if null was passed in.
        this.parameters = parameters;
        this.random = random;
    }

    public CipherParameters getParameters() {
        return parameters;
    }

    public SecureRandom getRandom() {
        return random;
    }
}
