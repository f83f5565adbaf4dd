/*
 * Immutable value holding one session's descriptor, its marker file and its id, with the
 * implementation generated by AutoValue.
 */
package crashreport;

import com.google.auto.value.AutoValue;

import report.SessionDescriptor;

import java.io.File;

@AutoValue
public abstract class SessionFiles {
    public abstract SessionDescriptor session();

    public abstract File markerFile();

    public abstract String sessionId();
}
