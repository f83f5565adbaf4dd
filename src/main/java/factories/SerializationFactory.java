/*
 * Supplies a Json instance configured by the JsonSettings callback on top of Json.Default; each
 * get() builds a new one.
 */
package factories;

import app.di.JsonSettingsKt;
import dagger.internal.Factory;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import java.util.Objects;

/** Dagger factory for the app's kotlinx Json (kind 2), built with the JsonSettings callback. */
public final class SerializationFactory implements Factory {
    public final Object module;

    public final int kind;

    public SerializationFactory(Object module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Only kind 2 is valid; any other value fails with an AssertionError carrying the kind.
        if (kind != 2) {
            throw new AssertionError(kind);
        }
        Objects.requireNonNull(module);
        return JsonKt.Json(Json.Default, JsonSettingsKt.getJsonSettings());
    }
}
