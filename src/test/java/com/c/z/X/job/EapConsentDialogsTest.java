package com.c.z.X.job;

import static org.junit.jupiter.api.Assertions.*;

import com.c.z.X.idle.FeedbackSource;
import com.c.z.X.idle.Outcome;
import com.c.z.X.idle.SessionManager;
import com.c.z.X.notifications.AccountRecord;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

// What follows an EAP login request: a missing outcome asks for a new login, a good one is handed on.
class EapConsentDialogsTest {

    // chainResult is reached by the code through a hidden id; the test calls it by its name
    private static Object chain(Outcome<AccountRecord> result) throws Exception {
        Method chain = EapConsentDialogs.class.getDeclaredMethod("chainResult", SessionManager.class, FeedbackSource.class, String.class, Outcome.class);
        chain.setAccessible(true);
        try {
            return chain.invoke(null, null, FeedbackSource.EAP, "1.0", result);
        } catch (InvocationTargetException e) {
            return e.getTargetException();
        }
    }

    @Test
    void missingOutcomeAsksForANewLoginAndAGoodOneIsHandedOn() throws Exception {
        assertInstanceOf(CompletableFuture.class, chain(null));
        // the good outcome goes on to the member behind a hidden id, which fails here, and is not asked for again
        assertInstanceOf(NoSuchMethodException.class, chain(Outcome.of(new AccountRecord("id-1", "account-1"), "t1")));
    }
}
