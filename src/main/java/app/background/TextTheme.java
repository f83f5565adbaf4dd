/*
 * The class has two roles. Static helpers map the codes 1 and 2 to LIGHT and DARK and back. As a
 * ComponentFactory, create first initializes TransportRuntime with the container's Context, then
 * asks the runtime for a factory for the legacy CCT destination.
 */
package app.background;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.motion.IntHashing;

public final class TextTheme implements ComponentFactory {

    /**
     * The class holds no fields, so this one shared object can serve every caller.
     */
    public static final TextTheme instance = new TextTheme();

    public static int[] allValues() {
        // range(2) matches the two names LIGHT and DARK; allValues2 asks for 5 instead.
        return IntHashing.range(2);
    }

    public static int[] allValues2() {
        return IntHashing.range(5);
    }

    public static Map unmodifiableCopy(HashMap map) {
        // The map is copied before it is wrapped, so later changes to the argument do not show
        // through the returned view, and writes to that view throw UnsupportedOperationException.
        return Collections.unmodifiableMap(new HashMap(map));
    }

    public static String nameOf(int value) {
        if (value == 1) {
            return "LIGHT";
        }
        else if (value == 2) {
            return "DARK";
        }
        else {
            // Codes other than 1 and 2 throw NullPointerException here, whereas nameOrNull returns
            // "null" for them.
            throw null;
        }
    }

    public static String nameOrNull(int value) {
        if (value == 1) {
            return "LIGHT";
        }
        else if (value == 2) {
            return "DARK";
        }
        else {
            return "null";
        }
    }

    public static int fromName(String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("LIGHT")) {
            return 1;
        }
        else if (name.equals("DARK")) {
            return 2;
        }
        else {
            throw new IllegalArgumentException("No enum constant no.tv2.android.lib.auth.presentation.entities.ButtonTheme.TextTheme.".concat(name));
        }
    }

    /** Background's names for nameOrNull and fromName. */
    public static String describe(int value) {
        return nameOrNull(value);
    }

    public static int valueOf(String name) {
        // Behaves like fromName: an exact match, and IllegalArgumentException for an unknown name.
        return fromName(name);
    }

    @Override
    public Object create(ComponentContainer container) {
        // initialize must run before getInstance, so the runtime already has a Context when the
        // factory is requested.
        TransportRuntime.initialize(container.get(Context.class));
        return TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE);
    }
}
