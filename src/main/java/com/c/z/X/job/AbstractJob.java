package com.c.z.X.job;

import com.c.z.X.idle.Outcome;
import com.c.z.X.notifications.AccountRecord;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

// A job of a login dialog: its work runs in the background and its outcomes go to its listeners (the dialog host first).
public abstract class AbstractJob implements Job {

    public enum State {
        RUNNING,
        FINISHED
    }

    public interface Listener {

        default void onResult(char high, char middle, int low, Outcome<AccountRecord> outcome) {
        }

        default void onFinished(long key, boolean cancelled) {
        }

        // the running work was stopped before it gave an outcome
        default void onCancelled(AbstractJob job, long key) {
        }
    }

    public interface Observer {

        void update(State state);
    }

    protected final DefaultDialogHost host;
    protected final List<Listener> listeners = new CopyOnWriteArrayList<>();
    protected final List<Observer> observers = new CopyOnWriteArrayList<>();

    protected AbstractJob(DefaultDialogHost host) {
        this.host = host;
        this.listeners.add(host);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    // Runs the work in the background; its outcome (or error) is handed to start().
    protected Future<?> schedule(long key, Callable<Outcome<AccountRecord>> work) {
        observers.forEach(observer -> observer.update(State.RUNNING));
        return Defaults.executor().submit(() -> {
            Outcome<AccountRecord> outcome;
            try {
                outcome = work.call();
            } catch (InterruptedException e) {
                fireCancelled((char) (key >>> 48), (char) (key << 16 >>> 48), (int) key);
                return;
            } catch (Exception e) {
                outcome = Outcome.fromError(e);
            }
            start(outcome);
        });
    }

    protected abstract void start(Outcome<AccountRecord> outcome);

    abstract void fireCancelled(char high, char middle, int low);
}
