/*
 * Runs one report pass, calling report on each uploader in list order with the scheduler's
 * Activity, which is null once collected.
 */
package com.galvafen.gamedata.report;

class ReportDispatchTask implements Runnable {

    final ReportScheduler scheduler;

    ReportDispatchTask(final ReportScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        for (final ReportUploader reporter : scheduler.reporters) {
            reporter.report(scheduler.activityRef.get());
        }
    }
}
