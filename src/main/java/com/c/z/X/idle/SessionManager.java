package com.c.z.X.idle;

import com.c.z.X.notifications.AccountRecord;
import com.jetbrains.entity.Z;

import java.util.List;
import java.util.concurrent.CompletableFuture;

// The user's sign-in session: the account signed in, the accounts known, and the login steps.
public interface SessionManager {

    AccountRecord getAccount();

    CompletableFuture<List<Z>> getAccounts();

    // looks up the account signed in for the token (or the stored session when null)
    AsyncResult<Outcome<AccountRecord>> fetchAccount(String token, FeedbackSource source);

    // the login step for the account picked (null: another account), going on from the token
    LoginTask<AccountRecord> loginTask(Z account, String token, FeedbackSource source);
}
