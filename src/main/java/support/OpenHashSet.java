/*
 * Set of non-null values kept in one array with linear probing. add hashes a value, walks forward
 * from its home slot to a free slot or an equal value, and doubles the table once size reaches
 * three quarters of capacity. backShiftDelete removes a value by closing the gap, so probe chains
 * stay unbroken. All index math relies on mask being capacity minus one.
 */
package support;

import util.CoroutinesKt;

/** Open-addressing hash set with linear probing. */
public final class OpenHashSet<T> {

    private static final float LOAD_FACTOR = 0.75f;
    public T[] table;
    public int mask;
    public int size;
    public int threshold;

    @SuppressWarnings("unchecked")
    public OpenHashSet() {
        // If this yields 16, mask is 15 and threshold is 12.
        int c = CoroutinesKt.roundToPowerOfTwo(16);
        mask = c - 1;
        threshold = (int) (c * LOAD_FACTOR);
        table = (T[]) new Object[c];
    }

    public boolean add(T value) {
        T[] keys = table;
        int _mask = mask;

        // value must be non-null, since hashCode() is called on it.
        int h = hash(value.hashCode()) & _mask;
        T v = keys[h];

        if (v != null) {
            if (v.equals(value)) {
                return false;
            }
            // probe the following slots until a free one or the value is found
            for (;;) {
                h = (h + 1) & _mask;
                v = keys[h];
                if (v == null) {
                    break;
                }
                if (v.equals(value)) {
                    return false;
                }
            }
        }

        keys[h] = value;

        // Growing before the table fills keeps at least one null slot, so the probe loops above
        // always terminate.
        if (++size >= threshold) {
            // grow the table to twice its size and reinsert all values
            keys = table;

            int _size = keys.length;
            int newSize = _size << 1;

            _mask = newSize - 1;

            @SuppressWarnings("unchecked")
            T[] array = (T[]) new Object[newSize];

            Object t;
            for (int i = size; i != 0; i--) {
                do {
                    --_size;
                } while (keys[_size] == null);

                // Positions are recomputed with the wider mask, so entries move: a hash of 0x1F
                // sits at slot 15 under mask 15 but at slot 31 under mask 31.
                h = hash(keys[_size].hashCode()) & _mask;

                t = array[h];
                if (t != null) {
                    do {
                        h = (h + 1) & _mask;
                        t = array[h];
                    } while (t != null);
                }
                array[h] = keys[_size];
            }

            mask = _mask;
            threshold = (int) ((float) newSize * LOAD_FACTOR);
            table = array;
        }
        return true;
    }

    public boolean backShiftDelete(int index, T[] keys, int mask) {
        size--;

        int indexToRemove = index;
        int indexToShift = index;
        T key;

        for (;;) {
            indexToShift = (indexToShift + 1) & mask;
            key = keys[indexToShift];
            if (key == null) {
                // Reached end of chain. Clear the hole.
                keys[indexToRemove] = null;
                return true;
            }
            int h = hash(key.hashCode()) & mask;
            // Moves the key back only if its home h lies outside the cyclic range after the hole.
            // For example, with the hole at 3, a key at 5 with home 2 moves to 3, but a key at 5
            // with home 4 stays.
            if (indexToRemove <= indexToShift
                    ? indexToRemove >= h || h > indexToShift
                    : indexToRemove >= h && h > indexToShift) {
                keys[indexToRemove] = key;
                indexToRemove = indexToShift;
            }
        }
    }

    public static int hash(int x) {
        // Multiply by the golden-ratio constant.
        x *= 0x9E3779B9;

        // Mix the high bits into the low bits.
        x ^= x >>> 16;

        return x;
    }
}
