/*
 * Serves two Dagger bindings from one Factory class. The constructor stores a module and up to
 * three providers, and get() reads only the providers its kind needs, on every call. Kind 0 builds
 * a new Retrofit instance and API object each time.
 */
package providers;

import android.content.Context;

import app.competition.PhotoContestApi;
import com.google.firebase.analytics.FirebaseAnalytics;
import dagger.internal.Factory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import kotlinx.serialization.json.Json;
import okhttp3.MediaType;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Dagger factory: kind 0 the photo contest API (Retrofit on the shared OkHttp client and the
 * contest base URL), kind 1 Firebase Analytics for the application context.
 */
public final class ClientProviderFactory implements Factory {
    public final Object module;

    public final Provider first;

    public final Provider second;

    public final Provider third;

    public final int kind;

    public ClientProviderFactory(Object module, Provider first, Provider second, Provider third, int kind) {
        this.module = module;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Throws NullPointerException when module is null, although neither case reads it.
        Objects.requireNonNull(module);
        switch (kind) {
            case 0:
                // first must yield an OkHttpClient, second a String and third a Json; any other
                // type fails with ClassCastException here. Retrofit also rejects a base URL whose
                // path does not end in '/'.
                return new Retrofit.Builder()
                        .client((OkHttpClient) first.get())
                        .baseUrl((String) second.get())
                        .addConverterFactory(KotlinSerializationConverterFactory.create((Json) third.get(), MediaType.get("application/json")))
                        .build()
                        .create(PhotoContestApi.class);
            case 1:
                // Only first is read, so second and third may be null for this kind.
                return FirebaseAnalytics.getInstance((Context) first.get());
            default:
                // Any other kind, such as 2, fails here with the kind as the message.
                throw new AssertionError(kind);
        }
    }
}
