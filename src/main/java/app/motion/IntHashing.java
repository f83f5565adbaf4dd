package app.motion;

/**
 * The project's enums stand as plain ints from 1 to n (AssetType, TextTheme, ...); these helpers
 * list them and turn one into its position.
 */
public final class IntHashing {

    /** The values 1 to count, in order. */
    public static int[] range(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int[] values(int count) {
        return range(count);
    }

    /** The zero-based position of a value from range. */
    public static int ordinal(int value) {
        return value - 1;
    }
}
