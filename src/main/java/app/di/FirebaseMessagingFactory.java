package app.di;

import com.google.firebase.messaging.FirebaseMessaging;

import firebasecore.DefaultApp;

import network.LoggingModule;

import java.util.Objects;

public final class FirebaseMessagingFactory implements si.c_2
{
    /**
     * The logging module is only null-checked. getInstance runs with the default app while holding
     * the FirebaseMessaging class monitor.
     */
    public static FirebaseMessaging provideFirebaseMessaging(final LoggingModule loggingModule) {
        Objects.requireNonNull(loggingModule);
        final com.google.firebase.messaging.a_2 holder = FirebaseMessaging.m;
        final FirebaseMessaging firebaseMessaging;
        synchronized (FirebaseMessaging.class) {
            firebaseMessaging = FirebaseMessaging.getInstance(DefaultApp.getInstance());
        }
        tn.j_2.d(firebaseMessaging, "getInstance()");
        return firebaseMessaging;
    }
}
