/*
 * Runs Task and Project graphs through the AlphaManager singleton and records each task's thread
 * and completion in events. task builds an ExceptionTask that logs name@ui or name@bg on entry,
 * sleeps, may throw, and logs name:done only when it does not throw. A successful task therefore
 * adds two events, a failing one only its entry event. The first test checks that a task placed
 * after a project waits for all of that project's tasks, the failing one included. The second
 * checks that start runs only the projects added since the previous start.
 */
package com.galvafen.sdk.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.priravex.cwct.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AlphaManagerTest {

    /**
     * Copy-on-write because tasks add to it from the main thread and from background threads at
     * once.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    private Task task(final String name, final boolean inUiThread, final long sleepMs, final boolean fail) {
        return new ExceptionTask(name, inUiThread) {
            @Override
            public void IgnoreExceptionRun() {
                // Compares loopers to record which thread the manager picked from the inUiThread
                // flag.
                events.add(name + (Looper.myLooper() == Looper.getMainLooper() ? "@ui" : "@bg"));
                try {
                    Thread.sleep(sleepMs);
                } catch (InterruptedException ignored) {
                }
                if (fail) {
                    // Thrown after the entry event; ExceptionTask is expected to absorb it so that
                    // the project still completes.
                    throw new IllegalStateException(name);
                }
                events.add(name + ":done");
            }
        };
    }

    /** As in the SDK's init: the tasks after a project start only when all of its tasks ended. */
    @Test
    public void tasksAfterAProjectWaitForAllOfItsTasksAndFailuresDoNotStopThem() {
        Task slow = task("slow", false, 300, false);
        Task failing = task("failing", false, 0, true);
        Task ui = task("ui", true, 0, false);
        // inner holds slow (300 ms, background), failing and ui; after depends on inner, while
        // parallel depends on nothing.
        Project inner = new Project.Builder().add(slow).add(failing).add(ui).create();
        Task after = task("after", true, 0, false);
        Task parallel = task("parallel", false, 0, false);
        AlphaManager.getInstance(RuntimeEnvironment.getApplication()).addProject(
                new Project.Builder().add(inner).add(after).after(inner).add(parallel).create());
        AlphaManager.getInstance(RuntimeEnvironment.getApplication()).start();

        assertTrue(GameHost.waitFor(() -> events.contains("after:done"), 5000));
        assertTrue(events.contains("slow@bg") && events.contains("ui@ui") && events.contains("failing@bg"));
        assertTrue(events.contains("after@ui"));
        // after starts only once slow finished, although failing had already thrown.
        assertTrue(events.indexOf("after@ui") > events.indexOf("slow:done"));
        // parallel has no dependency, so it finishes while slow is still sleeping.
        assertTrue(events.indexOf("parallel:done") < events.indexOf("slow:done"));
    }

    /** start() runs what was added since the last start, once. */
    @Test
    public void eachStartRunsTheNewlyAddedProjectsOnce() {
        AlphaManager manager = AlphaManager.getInstance(RuntimeEnvironment.getApplication());
        manager.addProject(new Project.Builder().add(task("first", false, 0, false)).create());
        manager.start();
        assertTrue(GameHost.waitFor(() -> events.contains("first:done"), 5000));
        manager.addProject(new Project.Builder().add(task("second", false, 0, false)).create());
        manager.start();
        assertTrue(GameHost.waitFor(() -> events.contains("second:done"), 5000));
        // Four events, an entry and a done for each of first and second, show that the second
        // start did not run first again.
        assertEquals(4, events.size());
    }
}
