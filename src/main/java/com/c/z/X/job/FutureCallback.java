package com.c.z.X.job;

import com.c.z.X.idle.Outcome;
import com.c.z.X.notifications.AccountRecord;

import java.util.concurrent.CompletableFuture;

// Completes the future of a login request with the outcome of its dialog: the account logged in, or cancelled when closed.
final class FutureCallback implements EventBus.Listener {
    private final CompletableFuture<Outcome<AccountRecord>> future;

    FutureCallback(CompletableFuture<Outcome<AccountRecord>> future) {
        this.future = future;
    }

    @Override
    public void jobResult(Outcome<AccountRecord> outcome) {
        if (!outcome.isPartial() && outcome.isSuccess() && outcome.getValue() != null) {
            complete(outcome);
        }
    }

    void complete(Outcome<AccountRecord> outcome) {
        future.complete(outcome);
    }
}
