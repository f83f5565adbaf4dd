/*
 * Wraps the session build as a Callable so it can run on an executor. It hands the reporter and
 * settings captured at construction to CrashReporter.buildSession and returns whatever that
 * produces.
 */
package crashreport;

import settings.AppSettings;

import java.util.concurrent.Callable;

public class SessionReportTask implements Callable {
    public final CrashReporter reporter;
    public final AppSettings settings;

    public SessionReportTask(CrashReporter crashReporter, AppSettings appSettings) {
        this.reporter = crashReporter;
        this.settings = appSettings;
    }

    @Override
    public Object call() {
        CrashReporter reporter = this.reporter;
        return CrashReporter.buildSession(reporter, this.settings);
    }
}
