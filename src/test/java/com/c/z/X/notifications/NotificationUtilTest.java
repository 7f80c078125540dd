/*
 * Drives NotificationUtil against the platform stubs: each test installs a fresh Application and
 * sets the loading stage to APP_STARTED, then advances the stage or disposes the application and
 * checks when scheduleLater and runWhenReady run their work. Teardown removes the application and
 * resets the stage to BOOTSTRAP, since both live in static state that would otherwise carry into
 * the next test.
 */
package com.c.z.X.notifications;

import static org.junit.jupiter.api.Assertions.*;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Work deferred until the host application is ready, and what happens once it has been disposed.
class NotificationUtilTest {
    private Application app;

    @BeforeEach
    void startHost() {
        app = new Application();
        ApplicationManager.setApplication(app);
        // APP_STARTED comes before APP_READY, so work that waits for readiness stays pending until
        // a test moves the stage on.
        LoadingState.setCurrentState(LoadingState.APP_STARTED);
    }

    @AfterEach
    void stopHost() {
        ApplicationManager.setApplication(null);
        LoadingState.setCurrentState(LoadingState.BOOTSTRAP);
    }

    @Test
    void scheduledWorkRunsOnceOnlyAfterTheApplicationIsReady() throws Exception {
        List<Object> accounts = new CopyOnWriteArrayList<>();
        AtomicInteger fallbacks = new AtomicInteger();
        CountDownLatch ran = new CountDownLatch(1);
        NotificationUtil.scheduleLater(account -> {
            accounts.add(String.valueOf(account));
            ran.countDown();
        }, fallbacks::incrementAndGet);

        // The 400 ms pause gives an early run time to happen before the check that nothing ran.
        Thread.sleep(400);
        assertTrue(accounts.isEmpty(), "ran before the application was ready");
        LoadingState.setCurrentState(LoadingState.APP_READY);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // Waiting again after the latch lets a second, unwanted run show up as an extra entry.
        Thread.sleep(300);
        // The task receives a null account, which String.valueOf turns into "null"; the single
        // entry proves exactly one run.
        assertEquals(List.of("null"), accounts);
        assertEquals(0, fallbacks.get());
    }

    @Test
    void disposedApplicationGetsTheFallbackOrRunsAtOnce() throws Exception {
        LoadingState.setCurrentState(LoadingState.APP_READY);
        // With the stage ready but the application disposed, scheduleLater is expected to call the
        // fallback instead of the task.
        app.dispose();
        AtomicInteger tasks = new AtomicInteger();
        CountDownLatch fallback = new CountDownLatch(1);
        NotificationUtil.scheduleLater(account -> tasks.incrementAndGet(), fallback::countDown);
        assertTrue(fallback.await(5, TimeUnit.SECONDS));
        // Flushes the event queue, so a task already queued there would have run before the count
        // is checked.
        SwingUtilities.invokeAndWait(() -> {
        });
        assertEquals(0, tasks.get());

        AtomicInteger runs = new AtomicInteger();
        // The count is read straight after the call, so on a disposed application the work must
        // run synchronously.
        NotificationUtil.runWhenReady(runs::incrementAndGet, 0L);
        assertEquals(1, runs.get());
    }

    @Test
    void runWhenReadyWaitsForLoadingAndThenForTheAppStartedEvent() throws Exception {
        AppLifecycleListener publisher = app.getMessageBus().syncPublisher(AppLifecycleListener.TOPIC);
        AtomicInteger runs = new AtomicInteger();
        NotificationUtil.runWhenReady(runs::incrementAndGet, 0L);
        // The event fires while the stage is still APP_STARTED, so the work must not run yet.
        publisher.appStarted();
        assertEquals(0, runs.get(), "ran before the application was ready");

        LoadingState.setCurrentState(LoadingState.APP_READY);
        long deadline = System.currentTimeMillis() + 10_000;
        // Republishes appStarted every 200 ms for up to 10 seconds until the work runs; repeated
        // events must still give exactly one run.
        while (runs.get() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(200);
            publisher.appStarted();
        }
        assertEquals(1, runs.get());
    }
}
