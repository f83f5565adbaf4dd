/*
 * Immutable four-sided inset value with conversion to and from the platform Insets. The static of
 * factory reuses the shared EMPTY instance for all-zero values, and max combines two insets side
 * by side. Equality and hashing compare all four sides.
 */
package core.graphics;

import android.graphics.Insets;

public final class Insets2 {
    public static final Insets2 EMPTY = new Insets2(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Insets2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes the larger value for each side separately; for example, (10,0,5,0) and (0,20,3,0) give
     * (10,20,5,0).
     */
    public static Insets2 max(Insets2 insets1, Insets2 insets2) {
        return of(Math.max(insets1.left, insets2.left), Math.max(insets1.top, insets2.top), Math.max(insets1.right, insets2.right), Math.max(insets1.bottom, insets2.bottom));
    }

    public static Insets2 of(int n, int n2, int n3, int n4) {
        // All-zero sides reuse EMPTY instead of allocating, but the public constructor bypasses
        // this, so a zero inset is not always identical to EMPTY and equals is needed to compare.
        if (n == 0 && n2 == 0 && n3 == 0 && n4 == 0) {
            return EMPTY;
        }
        return new Insets2(n, n2, n3, n4);
    }

    public static Insets2 fromPlatform(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public Insets toPlatformInsets() {
        return Insets.of(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Insets2 insets2 = (Insets2) obj;
        return this.bottom == insets2.bottom && this.left == insets2.left && this.right == insets2.right && this.top == insets2.top;
    }

    @Override
    public int hashCode() {
        // Combines the sides with the multiplier 31 in left, top, right, bottom order; overflow
        // simply wraps.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override
    public String toString() {
        return "Insets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + '}';
    }
}
