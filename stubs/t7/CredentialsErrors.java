/*
 * Part of the sign-in service stand-in (README, "Portal login"): makes the served SDK's
 * CredentialsManagerException for the credentials manager stand-in (c_2); its constructor is
 * internal to Kotlin callers, public to Java ones.
 */
package t7;

import com.auth0.android.authentication.storage.CredentialsManagerException;

final class CredentialsErrors {
    private CredentialsErrors() {
    }

    static CredentialsManagerException error(String message, Throwable cause) {
        return new CredentialsManagerException(message, cause);
    }
}
