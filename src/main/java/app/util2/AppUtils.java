/*
 * Collects mostly independent static helpers: weather text formatting through string resources,
 * checks on pairs of numeric status codes, Bundle binder access with a reflective path below SDK
 * level 18, serializer lookup through a SerializerRegistry, and small array, collection,
 * coroutine-exception and Outcome helpers. A few methods delegate to others here, such as
 * formatPrecipitationDefault to formatPrecipitation and serializerFor to serializerForType. The
 * mutable state held here is only the two lazily cached reflection Method fields used by getBinder
 * and putBinder. No call order is required between methods, and the class also acts as a Provider
 * through its INSTANCE.
 */
package app.util2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;

import dk.tallazo.android.stormgeo.R;

import shared.ApiClient;
import shared.SharedUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.di.IterableUtilsKt;
import builtins.PrimitiveSerializers;
import collections.CollectionSettings;
import collections.CollectionUtils;
import coroutines.CompletableTask;
import coroutines.DefaultExceptionHandling;
import coroutines.ExceptionHandler;
import coroutines.TaskHandle;
import coroutines.TaskHandleImpl;
import execution.ExecutionContext;
import formatting.TextHelper;
import kinds.DescriptorKind;
import lookup.CoroutinesKt;
import platform.DeviceInfo;
import platform.Logger;
import reflectutil.ReflectionHelpers;
import results.Outcome;
import runtime.ArrayElementIterator;
import runtime.NullChecks;
import serialization.SerializerRegistry;
import serialmodules.EmptyRegistry;
import serialtypes.TypeSerializers;
import strings.StringUtils;

import kotlin.reflect.KClass;
import kotlin.reflect.KType;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

public class AppUtils implements Provider {
    /**
     * Shared instance through which the class serves as a Provider; every other method is static
     * and needs no instance.
     */
    public static final AppUtils INSTANCE = new AppUtils();
    /**
     * Cached handle to Bundle.getIBinder, set on the first successful lookup in getBinder and
     * reused afterwards; it stays null after a failed lookup, so the next call looks it up again.
     */
    public static Method getIBinderMethod;
    /**
     * Cached handle to Bundle.putIBinder, filled and reused by putBinder in the same way as
     * getIBinderMethod is by getBinder.
     */
    public static Method putIBinderMethod;

    @Override // app.util2.Provider
    public Object get() {
        ProviderResult result = ProviderFactory.DEFAULT;
        // The value comes from the default ApiClient's resolved value, unwrapped with value().
        return ApiClient.DEFAULT.resolveValue().value();
    }

    /**
     * Returns true for the combinations of the two codes that do not go together.
     */
    public static boolean conflicts(int trafficLight, int specialStatus) {
        // Traced by traffic light: 5 conflicts with every special status except 5; 6 with all but
        // 5 and 6; 4 with all but 4; 3 only with 1, 2, 7 and 8; 2 only with 1 and 8; any other
        // light never conflicts. For example (3, 7) gives true and (2, 7) gives false.
        return trafficLight != 5 ? trafficLight != 6 ? trafficLight == 4 ? specialStatus != 4 : trafficLight == 3 && (specialStatus == 2 || specialStatus == 7 || specialStatus == 1 || specialStatus == 8) || trafficLight == 2 && (specialStatus == 1 || specialStatus == 8) : specialStatus != 6 && specialStatus != 5 : specialStatus != 5;
    }

    /**
     * Get the value associated with a key. Values are returned from Bundle.getBinder
     * or, on older platform versions, from Bundle.getIBinder via reflection.
     *
     * @param bundle The bundle to get the value from
     * @param key    The key that is associated with the IBinder object
     * @return The value referenced by key, or null if it could not be read.
     */
    public static IBinder getBinder(Bundle bundle, String key) {
        // Bundle.getBinder is public from level 18; below that the method is looked up by name and
        // called reflectively.
        if (DeviceInfo.SDK_LEVEL >= 18) {
            return bundle.getBinder(key);
        } else {
            if (getIBinderMethod == null) {
                try {
                    getIBinderMethod = Bundle.class.getMethod("getIBinder", String.class);
                    // setAccessible is applied once, when the Method is first cached, and the flag
                    // stays on the cached object.
                    getIBinderMethod.setAccessible(true);
                } catch (NoSuchMethodException e) {
                    Logger.log("BundleUtil", "Failed to retrieve getIBinder method", e);
                    // Nothing is cached on this path, so each later call repeats the lookup and
                    // logs again.
                    return null;
                }
            }
            try {
                // Any invocation failure is logged and falls through to the null below, while the
                // cached Method is kept for later calls.
                return (IBinder) getIBinderMethod.invoke(bundle, key);
            } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
                Logger.log("BundleUtil", "Failed to invoke getIBinder via reflection", e);
            }
            return null;
        }
    }

    /**
     * Get a date/time formatter for the specified style.  The defaults are always
     * in the en-US locale.
     **/
    public static DateFormat getDateTimeFormat(int dateStyle, int timeStyle) {
        // The pattern is built as date part, one space, time part; for example MEDIUM and SHORT
        // give "MMM d, yyyy h:mm a".
        String formatString = "";
        switch (dateStyle) {
            case DateFormat.FULL:
                formatString += "EEEE, MMMM d, yyyy";
                break;
            case DateFormat.LONG:
                formatString += "MMMM d, yyyy";
                break;
            case DateFormat.MEDIUM:
                formatString += "MMM d, yyyy";
                break;
            case DateFormat.SHORT:
                formatString += "M/d/yy";
                break;
            default:
                throw new IllegalArgumentException(TextHelper.concat("Unknown DateFormat style: ", dateStyle));
        }
        formatString += " ";
        switch (timeStyle) {
            // FULL and LONG share one time pattern, the only one that includes the zone.
            case DateFormat.FULL:
            case DateFormat.LONG:
                formatString += "h:mm:ss a z";
                break;
            case DateFormat.MEDIUM:
                formatString += "h:mm:ss a";
                break;
            case DateFormat.SHORT:
                formatString += "h:mm a";
                break;
            default:
                throw new IllegalArgumentException(TextHelper.concat("Unknown DateFormat style: ", timeStyle));
        }

        // Locale.US fixes month and day names and the AM/PM marker whatever the device locale is.
        return new SimpleDateFormat(formatString, Locale.US);
    }

    public static String formatPrecipitationDefault(Double precipitation,
                                                    Context context,
                                                    double significanceThreshold,
                                                    int mask) {
        // Bit 2 of mask replaces the given threshold with 0.1; mask 2 or 3 uses 0.1, while mask 0
        // or 1 keeps the argument.
        if ((mask & 2) != 0) {
            significanceThreshold = 0.1;
        }
        return formatPrecipitation(precipitation, context, significanceThreshold);
    }


    /**
     * Values below 10mm keep one decimal place, larger values are rounded to whole mm.
     * @param significanceThreshold values below it are rendered as an empty string
     */
    public static final String formatPrecipitation(Double precipitation, Context context, double significanceThreshold) {
        NullChecks.requireParameter(context, "context");
        String result = "";
        // A null value or one below the threshold leaves the result empty; with threshold 0.1,
        // 0.05 gives "" while 0.1 is rendered.
        if (precipitation != null && precipitation >= significanceThreshold) {
            double rawValue = precipitation;
            Comparable valueToRender;
            // Reached only when the threshold is 0.0 or lower, and then shown as the integer 0.
            if (rawValue == 0.0) {
                valueToRender = 0;
            } else if (rawValue < 10.0) {
                // BigDecimal.valueOf takes the decimal that the double prints as, so 0.15 rounds
                // up to 0.2 and 2.25 to 2.3.
                BigDecimal bd = BigDecimal.valueOf(rawValue);
                // One decimal place with HALF_UP, so 4.96 becomes 5.0 and 4.94 becomes 4.9.
                bd = bd.setScale(1, RoundingMode.HALF_UP);
                NullChecks.requireValue(bd, "bd.setScale(places, java\u2026ath.RoundingMode.HALF_UP)");
                Double scaledRawValue = bd.doubleValue();
                // A scaled value like 5.0 prints with a trailing ".0" and is shown as the integer
                // 5; 4.9 stays a double and keeps its decimal.
                if (StringUtils.endsWith(String.valueOf(scaledRawValue), ".0", false, 2)) {
                    valueToRender = (int) (scaledRawValue + 0.0);
                } else {
                    valueToRender = scaledRawValue;
                }
            } else {
                // From 10.0 up only the int from roundToIntDouble is shown, so no decimal point
                // comes from the number itself.
                valueToRender = IterableUtilsKt.roundToIntDouble(rawValue);
            }
            // The number goes in as a string argument, so the unit text and its placement come
            // from the resource.
            String valueString = context.getString(R.string.precipitation_unit, valueToRender.toString());
            NullChecks.requireValue(valueString, "context.getString(R.stri\u2026valueToRender.toString())");
            // The decimal point is shown as a comma
            result = StringUtils.replace(valueString, ".", ",", false, 4);
        }
        return result;
    }

    /**
     * Mirrors getBinder: the public putBinder from level 18, otherwise the cached reflective
     * putIBinder; a lookup or invocation failure is logged and the value is then not stored.
     */
    public static void putBinder(Bundle bundle, String key,
                                 IBinder value) {
        if (DeviceInfo.SDK_LEVEL >= 18) {
            bundle.putBinder(key, value);
        } else {
            if (putIBinderMethod == null) {
                try {
                    putIBinderMethod = Bundle.class.getMethod("putIBinder", String.class, IBinder.class);
                    putIBinderMethod.setAccessible(true);
                } catch (NoSuchMethodException e) {
                    Logger.log("BundleUtil", "Failed to retrieve putIBinder method", e);
                    return;
                }
            }
            try {
                putIBinderMethod.invoke(bundle, key, value);
            } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
                Logger.log("BundleUtil", "Failed to invoke putIBinder via reflection", e);
            }
        }
    }

    public static final String formatTemperature(Context context, Double temperature) {
        NullChecks.requireParameter(context, "context");
        String result = "";
        if (temperature != null) {
            // The rounded int is passed as text to the resource; a null temperature skips
            // formatting and the result stays empty.
            String temperatureString = String.valueOf(IterableUtilsKt.roundToIntDouble(temperature));
            String tempUnit = context.getString(R.string.temperature_unit, temperatureString);
            // Avoid null here
            if (tempUnit != null) {
                result = tempUnit;
            }
        }
        return result;
    }

    public static final String formatWindGusts(Context context, Double windGusts) {
        NullChecks.requireParameter(context, "context");
        // A null gust value is rendered as 0 instead of an empty string, unlike formatTemperature.
        String string = context.getString(R.string.wind_gusts_unit_long, String.valueOf((windGusts != null ? IterableUtilsKt.roundToIntDouble(windGusts) : 0)));
        NullChecks.requireValue(string, "context.getString(R.stri\u2026ToInt() ?: 0).toString())");
        return string;
    }

    public static final String formatWindStrength(Context context, Double windStrength) {
        NullChecks.requireParameter(context, "context");
        // Same rule as formatWindGusts: a null strength is rendered as 0.
        String string = context.getString(R.string.wind_strength_unit, String.valueOf((windStrength != null ? IterableUtilsKt.roundToIntDouble(windStrength) : 0)));
        NullChecks.requireValue(string, "context.getString(R.stri\u2026ToInt() ?: 0).toString())");
        return string;
    }

    public static final String formatWeatherInfo(Context context,
                                                 Double windStrength,
                                                 Double windGusts,
                                                 boolean isTopTabBar) {
        NullChecks.requireParameter(context, "context");
        String strengthText = String.valueOf((windStrength != null ? IterableUtilsKt.roundToIntDouble(windStrength) : 0));
        String gustsText = String.valueOf((windGusts != null ? IterableUtilsKt.roundToIntDouble(windGusts) : 0));
        // Both resources receive strength first and gusts second; isTopTabBar only selects which
        // string wraps them.
        int ri = isTopTabBar ? R.string.detailed_weather_info_parentheses : R.string.wind_strength_gusts_unit;
        String string = context.getString(ri, strengthText, gustsText);
        NullChecks.requireValue(string, "context.getString(\n    i\u2026oInt() ?: 0).toString()\n)");
        return string;
    }

    public static boolean isSpecialStatus(int event) {
        // True only for codes 2, 3 and 7.
        switch (event) {
            case 7:
            case 3:
            case 2:
                return true;
            default:
                return false;
        }
    }

    public static boolean isSevereCode(int code) {
        // True only for codes 4, 5 and 6, the traffic lights for which conflicts rejects most
        // special statuses.
        switch (code) {
            case 6:
            case 5:
            case 4:
                return true;
            default:
                return false;
        }
    }

    public static CompletableTask createEmpty(TaskHandle parent, int mask) {
        // Each call builds a fresh TaskHandleImpl with a null argument.
        return new TaskHandleImpl(null);
    }

    public static final Object[] arrayOfCapacity(int maxCacheSize) {
        // Zero is allowed and yields an empty array; only negative values are rejected, with a
        // message rather than the allocation failing.
        if (maxCacheSize < 0) {
            throw new IllegalArgumentException("capacity must be non-negative.");
        }
        return new Object[maxCacheSize];
    }

    public static final KSerializer serializerFor(Type type) {
        // Uses EmptyRegistry.INSTANCE as the registry and then follows serializerForType.
        return serializerForType(EmptyRegistry.INSTANCE, type);
    }

    public static final KSerializer serializerForType(SerializerRegistry registry, final Type type) {
        NullChecks.requireParameter(registry, "<this>");
        // Called with true, and a null result leads to the error path below; serializerOrNull
        // makes the same call with false and returns its result unchecked.
        KSerializer serializer = SharedUtils.serializerForJavaType(registry, type, true);
        if (serializer == null) {
            ReflectionHelpers.serializerNotRegistered(SharedUtils.classOf(type));
            throw null;
        } else {
            return serializer;
        }
    }

    public static final KSerializer serializerForClass(KClass kClass) {
        NullChecks.requireParameter(kClass, "<this>");
        // A companion serializer takes precedence; the BUILTINS map is consulted only when none is
        // found, and the result is null if neither has one.
        KSerializer serializer = CoroutinesKt.companionSerializer(kClass);
        if (serializer == null) {
            Map builtins = PrimitiveSerializers.BUILTINS;
            serializer = PrimitiveSerializers.BUILTINS.get(kClass);
        }
        return serializer;
    }

    public static final KSerializer serializerOrNull(SerializerRegistry registry, final Type type) {
        NullChecks.requireParameter(registry, "<this>");
        // Same lookup as serializerForType but with false as the flag and no null check, so a null
        // result reaches the caller.
        return SharedUtils.serializerForJavaType(registry, type, false);
    }

    public static final KSerializer findSerializer(SerializerRegistry registry, KClass kClass,
                                                   List serializers) {
        NullChecks.requireParameter(registry, "<this>");
        NullChecks.requireParameter(kClass, "kClass");
        KSerializer fastSerializer = serializerForClass(kClass);
        // The registry's contextual lookup, given the serializers list, runs only when
        // serializerForClass returns null.
        return fastSerializer != null ? fastSerializer : registry.findContextual(kClass, serializers);
    }

    public static final KSerializer serializerForKType(SerializerRegistry registry, KType type) {
        NullChecks.requireParameter(registry, "<this>");
        NullChecks.requireParameter(type, "type");
        // Lookup by KType with true as the flag; a null result leads to the error path below.
        KSerializer serializer = TypeSerializers.forKType(registry, type, true);
        if (serializer == null) {
            // The KClass is derived from the type only to report which class has no registered
            // serializer.
            KClass kClass = ReflectionHelpers.classOf(type);
            NullChecks.requireParameter(kClass, "<this>");
            ReflectionHelpers.serializerNotRegistered(kClass);
            throw null;
        } else {
            return serializer;
        }
    }

    /**
     * Returns the iterable as a collection for repeated lookups of the elements of the other iterable.
     */
    public static final Collection asCollection(Iterable iterable, Iterable other) {
        Collection collection;
        if (iterable instanceof Set) {
            // A Set is returned unchanged, without copying.
            collection = (Collection) iterable;
        } else if (iterable instanceof Collection) {
            // An other that is not a Collection counts as having unknown size. With fewer than
            // two elements in other, the source is kept as it is.
            if (other instanceof Collection && ((Collection) other).size() < 2) {
                collection = (Collection) iterable;
            } else {
                Collection source = (Collection) iterable;
                // Only an ArrayList of more than two elements is converted, and only when
                // optimizeContains is on; for example an ArrayList of 5 checked against a list of
                // 3 becomes a set, while an ArrayList of 2 is returned as is.
                collection = CollectionSettings.optimizeContains && source.size() > 2 && source instanceof ArrayList
                        ? CollectionUtils.toSet(iterable) : source;
            }
        } else {
            // A non-collection Iterable is always copied, into a set or a list by
            // optimizeContains, so repeated lookups don't run its iterator again.
            collection = CollectionSettings.optimizeContains ? CollectionUtils.toSet(iterable) : CollectionUtils.toList(iterable);
        }
        return collection;
    }

    public static final Object[] copyArray(final Object[] goalWishBalance, int startIndex) {

        NullChecks.requireParameter(goalWishBalance, "<this>");
        // startIndex is the new length: a larger value pads with nulls (length 3 to 5 adds two
        // nulls), a smaller one truncates, and a negative one makes Arrays.copyOf throw
        // NegativeArraySizeException.
        Object[] cacheArray = Arrays.copyOf(goalWishBalance, startIndex);
        NullChecks.requireValue(cacheArray, "copyOf(this, newSize)");
        return cacheArray;
    }

    public static final void handleCoroutineException(ExecutionContext context, Throwable t) {
        try {
            // A handler installed in the context takes precedence over the default handling.
            ExceptionHandler handler = context.get(ExceptionHandler.Key.INSTANCE);
            if (handler != null) {
                handler.handleException(context, t);
                return;
            }
        } catch (Throwable handlerError) {
            // If the handler throws something other than t, that error becomes the cause of a
            // wrapper and t is attached as suppressed, so neither is lost; if it rethrows t
            // itself, t is passed on unchanged.
            if (t != handlerError) {
                RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                SharedUtils.addSuppressed(wrapped, t);
                t = wrapped;
            }
            // Default handling also runs after a failing handler, so the exception is still
            // delivered.
            DefaultExceptionHandling.handle(context, t);
            return;
        }
        // Reached when the context has no handler.
        DefaultExceptionHandling.handle(context, t);
    }

    public static final <T> Iterator<T> arrayIterator(T[] array) {
        NullChecks.requireParameter(array, "array");
        // Iteration is delegated to ArrayElementIterator over the given array.
        return new ArrayElementIterator<T>(array);
    }

    public static final void nullifyAt(final Object[] keys, int index) {
        NullChecks.requireParameter(keys, "<this>");
        // An index outside the array throws ArrayIndexOutOfBoundsException.
        keys[index] = null;
    }

    public static final void nullifyRange(final Object[] keys, int begin, int endExclusive) {
        NullChecks.requireParameter(keys, "<this>");

        // Clears from begin up to but not including endExclusive; begin greater than or equal to
        // endExclusive clears nothing.
        while (begin < endExclusive) {
            nullifyAt(keys, begin);
            ++begin;
        }

    }

    /*
     * Combines the hash of the serial name and the type parameters with the hashes
     * of the names and of the kinds of all elements.
     */
    public static final int descriptorHashCode(SerialDescriptor serialDescriptor, SerialDescriptor[] typeParams) {
        NullChecks.requireParameter(serialDescriptor, "<this>");
        NullChecks.requireParameter(typeParams, "typeParams");

        // The serial name's hash is multiplied by 31 before adding the array hash of the type
        // parameters, whose order therefore matters.
        int result = serialDescriptor.getSerialName().hashCode() * 31 + Arrays.hashCode(typeParams);

        int namesHashCode = 1;
        for (int remaining = serialDescriptor.getElementsCount(); remaining > 0; --remaining) {
            int count = serialDescriptor.getElementsCount();
            // count - remaining walks the indices upward: with 3 elements, remaining 3, 2, 1 reads
            // elements 0, 1, 2.
            SerialDescriptor element = serialDescriptor.getElementDescriptor(count - remaining);
            String name = element.getSerialName();
            // A null name adds 0 but still multiplies by 31, so the element's position still
            // affects the hash.
            namesHashCode = namesHashCode * 31 + (name != null ? name.hashCode() : 0);
        }

        int kindsHashCode = 1;
        for (int remaining = serialDescriptor.getElementsCount(); remaining > 0; --remaining) {
            int count = serialDescriptor.getElementsCount();
            DescriptorKind kind = serialDescriptor.getElementDescriptor(count - remaining).getKind();
            kindsHashCode = kindsHashCode * 31 + (kind != null ? kind.hashCode() : 0);
        }

        // Folds the three parts in fixed order, so names and kinds are not interchangeable in the
        // result.
        return (result * 31 + namesHashCode) * 31 + kindsHashCode;
    }

    public static final Object createFailure(Throwable throwable) {
        NullChecks.requireParameter(throwable, "exception");
        // Wraps the throwable in an Outcome.Failure, which throwOnFailure recognises.
        return new Outcome.Failure(throwable);
    }

    public static final void throwOnFailure(Object result) {
        try {
            // Any other result, null included, returns normally.
            if (result instanceof Outcome.Failure) {
                throw ((Outcome.Failure) result).exception;
            }
        } catch (Throwable ex) {
            // The caught throwable is the failure's own exception and is rethrown unwrapped, even
            // when it is checked.
            throw rethrow(ex);
        }
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(final Throwable throwable) throws T {

        // T is erased, so the cast performs no runtime check; at the call site T is inferred as an
        // unchecked type, letting checked throwables pass without a throws clause.
        throw (T) throwable;
    }
}
