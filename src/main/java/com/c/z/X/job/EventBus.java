package com.c.z.X.job;

import com.c.z.X.idle.Outcome;
import com.c.z.X.notifications.AccountRecord;
import com.jetbrains.entity.Z;
import com.vendor.plugin.core.AuthContext;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

// The login flow of a dialog as seen by its panel: the panel posts what the user does and subscribes to what happens.
public abstract class EventBus {
    // Flow guard read by TrialActivator; non-null is the plain path.
    private static AuthContext[] slots = new AuthContext[0];

    public static AuthContext[] getSlots() {
        return slots;
    }

    // Something that follows the login jobs of the flow; events arrive on the event dispatch thread.
    public interface Listener {

        default void jobStarted(BackgroundJob job) {
        }

        // every outcome of the running job, partial ones included
        default void jobResult(Outcome<AccountRecord> outcome) {
        }

        default void jobFinished(boolean cancelled) {
        }
    }

    public abstract void subscribe(long key, Listener listener);

    // state listeners are told the current state at once and then each change
    public abstract void subscribe(Consumer<LoginState> listener, char high, char middle, int low);

    public abstract void register(long key, FutureCallback callback);

    // newOnly: a new login is wanted even when an account is signed in; token: where a previous login left off
    public abstract void configure(boolean newOnly, long key, String token);

    // the user picked an account to log in with (null: another account)
    public abstract void post(Z account, long key);

    // the user logged out or gave up; the flow goes back to the logged-out state
    public abstract void post(boolean loggedOut, long key, String token);

    public abstract CompletableFuture getAccountsFuture();

    public abstract LoginState getLoginState();

    // the dialog showing the flow was closed
    public abstract void dialogClosed();
}
