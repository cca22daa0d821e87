/*
 * Owns the report pipeline: init keeps a weak reference to the Activity and builds a fixed,
 * ordered list of eight uploaders. startScheduling then hands a ReportDispatchTask to the shared
 * thread pool to repeat at one-second intervals. init must come before startScheduling, because
 * the dispatch task reads reporters and activityRef directly and both are null until init runs.
 */
package com.galvafen.gamedata.report;

import android.app.Activity;

import com.galvafen.gamedata.b.batch.SocketReporter;
import com.galvafen.gamedata.jobs.SocketSendJob;
import com.galvafen.gamedata.jobs.SupplyJob;
import com.galvafen.gamedata.b.timely.ChannelReporter;
import com.galvafen.gamedata.b.timely.GenerousReporter;
import com.galvafen.gamedata.b.timely.MgReporter;
import com.galvafen.gamedata.b.timely.PendingReporter;
import com.galvafen.gamedata.b.timely.TimelyReporter;
import com.galvafen.sdk.common.manager.thread.ThreadPoolManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReportScheduler {

    private static ReportScheduler instance = null;

    WeakReference<Activity> activityRef;

    List<ReportUploader> reporters;

    public ReportScheduler() {
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static ReportScheduler getInstance() {
        if (instance == null) {
            synchronized (ReportScheduler.class) {
                if (instance == null) {
                    instance = new ReportScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * Init.
     */
    public void init(final Activity activity) {

        this.activityRef = new WeakReference<>(activity);

        this.reporters = Collections.synchronizedList(new ArrayList());

        // List order is the order in which each pass reports; calling init again replaces the
        // whole list with fresh uploaders.
        reporters.add(new TimelyReporter());
        reporters.add(new PendingReporter());
        reporters.add(new GenerousReporter());
        reporters.add(new ChannelReporter());
        reporters.add(new MgReporter());

        reporters.add(new SupplyJob());

        reporters.add(new SocketReporter());

        reporters.add(new SocketSendJob());
    }

    /**
     * Start scheduling.
     */
    public void startScheduling() {

        // Each call schedules another ReportDispatchTask, so calling it twice runs every uploader
        // twice per interval.
        ThreadPoolManager.getInstance()
                .scheduleWithFixedDelay(new ReportDispatchTask(this), 1L, 1L, TimeUnit.SECONDS);
    }

}
