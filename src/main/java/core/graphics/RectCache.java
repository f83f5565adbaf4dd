/*
 * Holds a per-thread slot for a pair of Rects; each thread sees null until it sets one.
 */
package core.graphics;

import android.graphics.Rect;

import util.Pair2;

public final class RectCache {
    public static final ThreadLocal<Pair2<Rect, Rect>> cache = new ThreadLocal<>();
}
