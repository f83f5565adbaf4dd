/*
 * The integer codes 1 to 4 map to the names AVOD, SVOD, TVOD_DTR and TVOD_EST, and the names map
 * back to those codes.
 */
package app.background;

import java.util.Objects;

import app.motion.IntHashing;

public final class AssetType {

    public static int[] allValues() {
        // Delegates to IntHashing.range with 4, the number of codes this class names.
        return IntHashing.range(4);
    }

    public static String nameOf(int value) {
        if (value == 1) {
            return "AVOD";
        }
        else if (value == 2) {
            return "SVOD";
        }
        else if (value == 3) {
            return "TVOD_DTR";
        }
        else if (value == 4) {
            return "TVOD_EST";
        }
        else {
            // Codes outside 1 to 4 throw a NullPointerException here, whereas nameOrNull returns
            // the text "null" for them.
            throw null;
        }
    }

    public static String nameOrNull(int value) {
        if (value == 1) {
            return "AVOD";
        }
        else if (value == 2) {
            return "SVOD";
        }
        else if (value == 3) {
            return "TVOD_DTR";
        }
        else if (value == 4) {
            return "TVOD_EST";
        }
        else {
            return "null";
        }
    }

    public static int fromName(String name) {
        // A null name throws NullPointerException with a message. Names are matched exactly and
        // case-sensitively, so "avod" throws IllegalArgumentException.
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("AVOD")) {
            return 1;
        }
        else if (name.equals("SVOD")) {
            return 2;
        }
        else if (name.equals("TVOD_DTR")) {
            return 3;
        }
        else if (name.equals("TVOD_EST")) {
            return 4;
        }
        else {
            throw new IllegalArgumentException("No enum constant no.tv2.android.lib.auth.presentation.entities.AssetType.".concat(name));
        }
    }

    /** LoginMetadata's name for nameOrNull. */
    public static String describe(int value) {
        return nameOrNull(value);
    }
}
