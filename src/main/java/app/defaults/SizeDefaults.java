/*
 * Returns the int array that IntHashing.values gives for 3.
 */
package app.defaults;

import app.motion.IntHashing;

public final class SizeDefaults {
    public static int[] getSizes() {
        return IntHashing.values(3);
    }
}
