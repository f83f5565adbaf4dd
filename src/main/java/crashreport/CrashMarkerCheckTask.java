/*
 * Answers with a Boolean when called, for example on an executor. It returns true when a leftover
 * marker file exists, and deletes that file so it counts once. With no marker, it returns true
 * only when the current session is held in the session store.
 */
package crashreport;

import android.util.Log;

import java.util.concurrent.Callable;

public class CrashMarkerCheckTask implements Callable {
    public final CrashReporter reporter;

    public CrashMarkerCheckTask(CrashReporter crashReporter) {
        this.reporter = crashReporter;
    }

    @Override
    public Object call() {
        CrashReportingCore crashReportingCore = this.reporter.core;
        boolean exists = crashReportingCore.markerStore.markerFile().exists();
        boolean result = true;
        if (!exists) {
            String currentSessionId = crashReportingCore.currentSessionId();
            // A null session id, or an id the store lacks, gives false.
            if (currentSessionId == null || !crashReportingCore.sessionStore.hasSession(currentSessionId)) {
                result = false;
            }
            return Boolean.valueOf(result);
        }
        // A leftover marker means the previous run crashed; it is consumed here.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", "Found previous crash marker.", null);
        }
        // Once the marker is deleted, a second call returns true only if the session check passes.
        crashReportingCore.markerStore.markerFile().delete();
        return Boolean.TRUE;
    }
}
