/*
 * Serves as a dialog's login service: it builds BackgroundJobs from the SessionManager's login
 * tasks, takes their outcomes as a job listener, and keeps the signed-in account and the token for
 * the next step. Job events and login-state changes reach subscribers on the Swing event thread
 * through invokeLater. Until setAccount first runs, the account reported is the session's; from
 * then on it is the host's own, even when null.
 */
package com.c.z.X.job;

import com.c.z.X.idle.FeedbackSource;
import com.c.z.X.idle.Outcome;
import com.c.z.X.idle.SessionManager;
import com.c.z.X.notifications.AccountRecord;
import com.jetbrains.entity.Z;
import com.vendor.plugin.core.job.LoginService;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

// Runs the login flow of a dialog: starts login jobs for the session, keeps the account signed in,
// and tells the panel's subscribers (on the event dispatch thread) what happens.
public class DefaultDialogHost extends EventBus implements LoginService, AbstractJob.Listener {
    private final SessionManager sessionManager;
    private final FeedbackSource source;
    private final List<EventBus.Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<Consumer<LoginState>> stateListeners = new CopyOnWriteArrayList<>();
    /**
     * Each callback is also added to listeners, so it gets job events as well as the cancellation
     * from dialogClosed.
     */
    private final List<FutureCallback> callbacks = new CopyOnWriteArrayList<>();
    // the flow's own account once it logged in or out; the session's before that
    private volatile AccountRecord account;
    /**
     * Set by setAccount and never cleared; from then on a null account means logged out instead of
     * falling back to the session.
     */
    private volatile boolean accountChanged;
    /**
     * The token handed to the next login task; configure, post(boolean...) and any outcome that
     * carries a token replace it.
     */
    private volatile String token;

    public DefaultDialogHost(SessionManager sessionManager, FeedbackSource source) {
        this.sessionManager = sessionManager;
        this.source = source;
    }

    @Override
    public StringTable getState() {
        return getAccount() == null ? StringTable.LOGGED_OUT : StringTable.LOGGED_IN;
    }

    @Override
    public AccountRecord getAccount() {
        return accountChanged ? account : sessionManager.getAccount();
    }

    @Override
    public LoginState getLoginState() {
        return getAccount() == null ? LoginState.LOGGED_OUT : LoginState.LOGGED_IN;
    }

    @Override
    public void subscribe(long key, EventBus.Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void subscribe(Consumer<LoginState> listener, char high, char middle, int low) {
        stateListeners.add(listener);
        // The new listener gets the current state at once on the calling thread, then later
        // changes on the event thread.
        listener.accept(getLoginState());
    }

    @Override
    public void register(long key, FutureCallback callback) {
        callbacks.add(callback);
        listeners.add(callback);
    }

    @Override
    public void configure(boolean newOnly, long key, String token) {
        this.token = token;
        if (newOnly) {
            setAccount(null);
        }
    }

    @Override
    public void post(Z account, long key) {
        // The task is built from the current token, so a token set by configure or an earlier
        // outcome carries into this job.
        BackgroundJob job = new BackgroundJob(this, sessionManager.loginTask(account, token, source), true, null);
        fire(listener -> listener.jobStarted(job));
    }

    @Override
    public void post(boolean loggedOut, long key, String token) {
        this.token = token;
        if (loggedOut) {
            setAccount(null);
        }
    }

    @Override
    public CompletableFuture getAccountsFuture() {
        return sessionManager.getAccounts();
    }

    @Override
    public void dialogClosed() {
        // Each registered callback is completed with a cancelled outcome.
        callbacks.forEach(callback -> callback.complete(Outcome.cancelled()));
    }

    @Override
    public void onResult(char high, char middle, int low, Outcome<AccountRecord> outcome) {
        if (outcome.getToken() != null) {
            this.token = outcome.getToken();
        }
        // Only a finished, successful outcome with a value changes the account; listeners still
        // get every outcome.
        if (!outcome.isPartial() && outcome.isSuccess() && outcome.getValue() != null) {
            setAccount(outcome.getValue());
        }
        fire(listener -> listener.jobResult(outcome));
    }

    @Override
    public void onFinished(long key, boolean cancelled) {
        fire(listener -> listener.jobFinished(cancelled));
    }

    private void setAccount(AccountRecord account) {
        this.account = account;
        this.accountChanged = true;
        // The state is read here, before the hand-off, so each queued notice carries the state of
        // its own change.
        LoginState state = getLoginState();
        SwingUtilities.invokeLater(() -> stateListeners.forEach(listener -> listener.accept(state)));
    }

    private void fire(Consumer<EventBus.Listener> event) {
        SwingUtilities.invokeLater(() -> listeners.forEach(event));
    }
}
