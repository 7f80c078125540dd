/*
 * Drives BackgroundJob and DefaultDialogHost with hand-written fakes: Task records each text it is
 * prepared with and then throws its JobException or returns its Callable, Session records each
 * login's token and source and hands out that Task, and Recorder turns every listener, observer
 * and bus callback into a string in one ordered list. Tests subscribe or watch with Recorders,
 * submit text or cancel, wait on a Recorder latch, flush the Swing queue, then compare event
 * lists, outcomes and host state.
 */
package com.c.z.X.job;

import static org.junit.jupiter.api.Assertions.*;

import com.c.z.X.idle.AsyncResult;
import com.c.z.X.idle.FeedbackSource;
import com.c.z.X.idle.JobException;
import com.c.z.X.idle.LoginTask;
import com.c.z.X.idle.Outcome;
import com.c.z.X.idle.SessionManager;
import com.c.z.X.notifications.AccountRecord;
import com.jetbrains.entity.Z;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

// A login job run by the dialog host: text -> login task -> outcome -> job listeners/observers -> host and its subscribers.
class BackgroundJobTest {
    /**
     * Compared by identity in the first test, to show the host keeps the exact record the outcome
     * carried.
     */
    private static final AccountRecord ACCOUNT = new AccountRecord("id-1", "account-1");

    private static final class Task implements LoginTask<AccountRecord> {
        /**
         * Copy-on-write lists here and in the other fakes let job or event-thread callbacks append
         * while the test thread reads.
         */
        final List<String> texts = new CopyOnWriteArrayList<>();
        final Callable<Outcome<AccountRecord>> work;
        /**
         * When set, prepare throws it instead of returning work, standing for a rejected text.
         */
        final JobException failure;

        Task(Callable<Outcome<AccountRecord>> work, JobException failure) {
            this.work = work;
            this.failure = failure;
        }

        public String getName() {
            return "task";
        }

        public boolean isReady() {
            return true;
        }

        /**
         * The text is recorded before any throw, so a rejected text still shows up in texts.
         */
        public Callable<Outcome<AccountRecord>> prepare(String text) throws JobException {
            texts.add(text);
            if (failure != null) {
                throw failure;
            }
            return work;
        }
    }

    private static final class Session implements SessionManager {
        final List<String> logins = new CopyOnWriteArrayList<>();
        final Task task;

        Session(Task task) {
            this.task = task;
        }

        /**
         * The session starts with no account and an empty account list.
         */
        public AccountRecord getAccount() {
            return null;
        }

        public CompletableFuture<List<Z>> getAccounts() {
            return CompletableFuture.completedFuture(List.of());
        }

        public AsyncResult<Outcome<AccountRecord>> fetchAccount(String token, FeedbackSource source) {
            throw new UnsupportedOperationException();
        }

        public LoginTask<AccountRecord> loginTask(Z account, String token, FeedbackSource source) {
            // Records entries such as "t0/OTHER", so the first test can tell which token each
            // login started from.
            logins.add(token + "/" + source);
            return task;
        }
    }

    // Records what a job tells its listeners and observers, or what the host tells its subscribers.
    private static final class Recorder implements AbstractJob.Listener, AbstractJob.Observer, EventBus.Listener {
        final List<String> events = new CopyOnWriteArrayList<>();
        final List<Outcome<AccountRecord>> outcomes = new CopyOnWriteArrayList<>();
        /**
         * result opens on the first outcome; end opens on either onFinished or onCancelled, so one
         * await covers both ways a job stops, and further countdowns have no effect.
         */
        final CountDownLatch result = new CountDownLatch(1);
        final CountDownLatch end = new CountDownLatch(1);
        /**
         * Set by the bus callback jobStarted; volatile so the test thread sees the value written
         * by another thread once it has flushed the event queue.
         */
        volatile BackgroundJob started;

        /**
         * Forwards to jobResult so job and bus callbacks add the same "result" entry.
         */
        public void onResult(char high, char middle, int low, Outcome<AccountRecord> outcome) {
            jobResult(outcome);
            result.countDown();
        }

        /**
         * Adds "finished:" plus the cancelled flag, e.g. "finished:false".
         */
        public void onFinished(long key, boolean cancelled) {
            jobFinished(cancelled);
            end.countDown();
        }

        public void onCancelled(AbstractJob job, long key) {
            events.add("cancelled");
            end.countDown();
        }

        /**
         * Adds the state's enum name, such as RUNNING or FINISHED, between the other events.
         */
        public void update(AbstractJob.State state) {
            events.add(state.name());
        }

        public void jobStarted(BackgroundJob job) {
            started = job;
            events.add("started");
        }

        public void jobResult(Outcome<AccountRecord> outcome) {
            events.add("result");
            outcomes.add(outcome);
        }

        public void jobFinished(boolean cancelled) {
            events.add("finished:" + cancelled);
        }
    }

    private static Recorder watch(BackgroundJob job) {
        Recorder recorder = new Recorder();
        // One Recorder serves as both listener and observer, so state changes and results land in
        // one ordered list.
        job.addListener(recorder);
        job.addObserver(recorder);
        return recorder;
    }

    private static void await(CountDownLatch latch) throws Exception {
        // Fails with a message instead of hanging when the latch is not opened within 5 seconds.
        assertTrue(latch.await(5, TimeUnit.SECONDS), "job gave no outcome");
    }

    private static void flushEdt() throws Exception {
        // Queues an empty task and waits for it, so everything posted to the event thread before
        // it has already run.
        SwingUtilities.invokeAndWait(() -> {
        });
    }

    @Test
    void submittedTextLogsInAndOutcomeReachesJobHostAndRequestOnce() throws Exception {
        Outcome<AccountRecord> outcome = Outcome.of(ACCOUNT, "t1");
        Task task = new Task(() -> outcome, null);
        Session session = new Session(task);
        DefaultDialogHost host = new DefaultDialogHost(session, FeedbackSource.OTHER);
        Recorder bus = new Recorder();
        List<LoginState> states = new CopyOnWriteArrayList<>();
        CompletableFuture<Outcome<AccountRecord>> request = new CompletableFuture<>();
        host.subscribe(0L, bus);
        host.subscribe(states::add, 'a', 'b', 0);
        host.register(0L, new FutureCallback(request));
        // Sets the starting token t0 that the first login is expected to use.
        host.configure(false, 0L, "t0");

        // Posting makes the host create and start a job; the bus Recorder captures it through
        // jobStarted, visible once the queue is flushed.
        host.post(null, 0L);
        flushEdt();
        BackgroundJob job = bus.started;
        assertNotNull(job);
        // Watching only after the start means this recorder sees events from submit on, never
        // "started".
        Recorder recorder = watch(job);
        job.submit("code", 0L);
        await(recorder.end);
        flushEdt();

        assertEquals(List.of("code"), task.texts);
        // Job-level order: RUNNING, FINISHED, then the result, then the finish with cancelled
        // false.
        assertEquals(List.of("RUNNING", "FINISHED", "result", "finished:false"), recorder.events);
        assertEquals(List.of(outcome), recorder.outcomes);
        // Bus subscribers see start, one result and the finish, but no state names.
        assertEquals(List.of("started", "result", "finished:false"), bus.events);
        assertEquals(List.of(outcome), bus.outcomes);
        assertTrue(job.isDone(0L));
        // The registered FutureCallback is completed with the very same outcome object.
        assertSame(outcome, request.getNow(null));
        assertEquals(StringTable.LOGGED_IN, host.getState());
        assertSame(ACCOUNT, host.getAccount());
        assertEquals(List.of(LoginState.LOGGED_OUT, LoginState.LOGGED_IN), states);
        // the next login goes on from the token the outcome left
        host.post(null, 0L);
        assertEquals(List.of("t0/OTHER", "t1/OTHER"), session.logins);
    }

    @Test
    void partialOutcomeIsReportedButDoesNotFinishTheJob() throws Exception {
        // A partial outcome carries an account but must not end the job.
        Outcome<AccountRecord> partial = Outcome.partial(ACCOUNT, "tp");
        DefaultDialogHost host = new DefaultDialogHost(new Session(null), FeedbackSource.OTHER);
        Recorder bus = new Recorder();
        CompletableFuture<Outcome<AccountRecord>> request = new CompletableFuture<>();
        host.subscribe(0L, bus);
        host.register(0L, new FutureCallback(request));
        // Built directly on the host instead of posted, so the bus receives no "started" entry.
        BackgroundJob job = new BackgroundJob(host, new Task(() -> partial, null), true, null);
        Recorder recorder = watch(job);

        job.submit("code", 0L);
        await(recorder.result);
        // No finish latch opens for a partial outcome, so a fixed 200 ms pause gives a wrongful
        // finish time to appear before the checks.
        Thread.sleep(200);
        flushEdt();

        assertEquals(List.of("RUNNING", "result"), recorder.events);
        assertEquals(List.of("result"), bus.events);
        assertSame(partial, bus.outcomes.get(0));
        assertFalse(job.isDone(0L));
        assertFalse(request.isDone());
        // After a partial outcome the host stays logged out and the request future stays open.
        assertEquals(StringTable.LOGGED_OUT, host.getState());
    }

    @Test
    void failuresOfPrepareAndOfTheWorkArriveAsErrorOutcomes() throws Exception {
        DefaultDialogHost host = new DefaultDialogHost(new Session(null), FeedbackSource.OTHER);
        JobException badCode = new JobException("bad code");
        BackgroundJob rejected = new BackgroundJob(host, new Task(null, badCode), true, null);
        Recorder first = watch(rejected);
        // No await follows, so the error is expected to be reported before submit returns.
        rejected.submit("x", 0L);

        // A rejected text skips RUNNING and goes straight to FINISHED with an error outcome.
        assertEquals(List.of("FINISHED", "result", "finished:false"), first.events);
        assertSame(badCode, first.outcomes.get(0).getError());
        assertFalse(first.outcomes.get(0).isSuccess());
        assertTrue(rejected.isDone(0L));

        IllegalStateException boom = new IllegalStateException("boom");
        // Here prepare succeeds and the work itself throws; that exception becomes the outcome's
        // error after RUNNING.
        BackgroundJob failing = new BackgroundJob(host, new Task(() -> {
            throw boom;
        }, null), true, null);
        Recorder second = watch(failing);
        failing.submit("code", 0L);
        await(second.end);

        assertEquals(List.of("RUNNING", "FINISHED", "result", "finished:false"), second.events);
        assertSame(boom, second.outcomes.get(0).getError());
        assertEquals(StringTable.LOGGED_OUT, host.getState());
    }

    @Test
    void cancellationGivesCancelledOutcomeOrNoneWhenWorkIsInterrupted() throws Exception {
        DefaultDialogHost host = new DefaultDialogHost(new Session(null), FeedbackSource.OTHER);
        Recorder bus = new Recorder();
        host.subscribe(0L, bus);
        BackgroundJob idle = new BackgroundJob(host, new Task(null, null), true, null);
        Recorder first = watch(idle);
        // Cancelling a job that never received a text still gives a cancelled outcome and
        // "finished:true", which the bus also receives.
        idle.cancel('a', 'b', 0);
        flushEdt();

        assertEquals(List.of("FINISHED", "result", "finished:true"), first.events);
        assertTrue(first.outcomes.get(0).isCancelled());
        assertTrue(idle.isDone(0L));
        assertEquals(List.of("result", "finished:true"), bus.events);

        // Work that throws InterruptedException counts as cancellation: observers get onCancelled,
        // no result arrives and the job is not done.
        BackgroundJob interrupted = new BackgroundJob(host, new Task(() -> {
            throw new InterruptedException();
        }, null), true, null);
        Recorder second = watch(interrupted);
        interrupted.submit("code", 0L);
        await(second.end);

        assertEquals(List.of("RUNNING", "cancelled"), second.events);
        assertFalse(interrupted.isDone(0L));
    }
}
