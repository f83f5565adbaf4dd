package app.di;

import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class FirebaseMessagingFactory
{
    /**
     * The module is only null-checked. getInstance runs with the default app while holding
     * the FirebaseMessaging class monitor.
     */
    public static FirebaseMessaging provideFirebaseMessaging(final t7.d_2 loggingModule) {
        Objects.requireNonNull(loggingModule);
        final FirebaseMessaging firebaseMessaging;
        synchronized (FirebaseMessaging.class) {
            firebaseMessaging = FirebaseMessaging.getInstance();
        }
        Intrinsics.checkNotNullExpressionValue(firebaseMessaging, "getInstance()");
        return firebaseMessaging;
    }
}
