// Stand-in for the host IDE platform (com.intellij.ide.gdpr): the host's stored consents.
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

public final class ConsentOptions {
    private static final String EAP_FEEDBACK_ID = "eap";
    private static final ConsentOptions INSTANCE = new ConsentOptions();

    private final List<Consent> consents = new ArrayList<>();

    public static ConsentOptions getInstance() {
        return INSTANCE;
    }

    public static Predicate<Consent> condEAPFeedbackConsent() {
        return consent -> EAP_FEEDBACK_ID.equals(consent.getId());
    }

    public synchronized Pair<List<Consent>, Boolean> getConsents(Predicate<Consent> filter) {
        List<Consent> result = new ArrayList<>();
        for (Consent consent : consents) {
            if (filter.test(consent)) {
                result.add(consent);
            }
        }
        // Always false in this stub; the platform's method reports in this value whether the
        // consents still need the user's confirmation.
        return Pair.create(result, Boolean.FALSE);
    }

    // Replaces stored consents with the same ids (or adds them).
    public synchronized void setConsents(Collection<Consent> updated) {
        for (Consent consent : updated) {
            consents.removeIf(c -> c.getId().equals(consent.getId()));
            consents.add(consent);
        }
    }
}
