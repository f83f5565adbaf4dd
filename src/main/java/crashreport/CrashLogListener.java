/*
 * Turns each log message into an entry stamped with the time since the reporter started and queues
 * it on the core's worker, so nothing is written on the caller's thread.
 */
package crashreport;

import logging.LogSink;

import java.util.Objects;

public final class CrashLogListener implements LogSink {
    public final CrashReporter reporter;

    @Override
    public final void recordLog(String message) {
        CrashReporter crashReporter = this.reporter;
        Objects.requireNonNull(crashReporter);
        // Elapsed time is relative to the reporter's start: a start of 1000 and a current time of
        // 1250 give 250.
        long elapsedMillis = System.currentTimeMillis() - crashReporter.startTimeMillis;
        CrashReportingCore crashReportingCore = crashReporter.core;
        crashReportingCore.worker.submit(new LogEntry(crashReportingCore, elapsedMillis, message));
    }

    public CrashLogListener(CrashReporter crashReporter) {
        this.reporter = crashReporter;
    }
}
