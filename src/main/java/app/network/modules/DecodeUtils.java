/*
 * Static helpers for the network factories. validateArgs is the argument step run by each factory
 * here that calls ServiceCreator.create, stageName turns a stage number into its label, and
 * stageValues and buildDescription are small standalone helpers that share no state with the rest.
 */
package app.network.modules;

import java.util.Objects;

import app.motion.IntHashing;
import config.RequestConfiguration;
import gz.y_2;
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;
import tn.j_2;

public final class DecodeUtils {

    /**
     * Delegates to IntHashing.values with the argument 6 and returns that array as it comes.
     */
    public static int[] stageValues() {
        return IntHashing.values(6);
    }

    /**
     * Concatenates the three parts in order with no separator; a null string or marker is appended
     * as the text "null" by StringBuilder.append.
     */
    public static StringBuilder buildDescription(String callSignature, SimpleTypeMarker marker, String stackTrace) {
        StringBuilder builder = new StringBuilder();
        builder.append(callSignature);
        builder.append(marker);
        builder.append(stackTrace);
        return builder;
    }

    /**
     * A null module throws NullPointerException before j_2.e is called; config and retrofitBuilder
     * then go to j_2.e each paired with the name the caller supplied.
     */
    public static void validateArgs(PlayerPositionSource module, RequestConfiguration config, String configName, y_2.b_2 retrofitBuilder, String builderName) {
        Objects.requireNonNull(module);
        j_2.e(config, configName);
        j_2.e(retrofitBuilder, builderName);
    }

    /**
     * Tests run in ascending order and stop at the first match; for example stageName(3) fails the
     * tests for 1 and 2 and returns "DATA_CACHE".
     */
    public static String stageName(int status) {
        if (status == 1) {
            return "INITIALIZE";
        }
        if (status == 2) {
            return "RESOURCE_CACHE";
        }
        if (status == 3) {
            return "DATA_CACHE";
        }
        if (status == 4) {
            return "SOURCE";
        }
        if (status == 5) {
            return "ENCODE";
        }

        // Zero, negatives and anything above 6 yield the four-character string "null", not a null
        // reference.
        return status == 6 ? "FINISHED" : "null";
    }
}
