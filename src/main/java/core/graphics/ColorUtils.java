/*
 * Static color helpers working on packed ARGB ints: replacing alpha, clamping, converting CIE XYZ
 * to sRGB, and compositing one translucent color over another.
 */
package core.graphics;

import android.graphics.Color;

public final class ColorUtils {
    static {
        new ThreadLocal<>();
    }

    public static int setAlphaComponent(int i, int i2) {
        if (i2 < 0 || i2 > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Keeps the low 24 RGB bits and puts alpha in the top byte; for example, alpha 128 applied
        // to 0xFF112233 gives 0x80112233.
        return (i2 << 24) | (i & 16777215);
    }
    public static int clamp(int i, int i2, int i3) {
        return i < i2 ? i2 : i > i3 ? i3 : i;
    }
    // XYZ to linear RGB, then sRGB gamma encoding and clamping to 0..255
    public static int xyzToColor(double d, double d2, double d3) {
        double d4 = (((3.2406d * d) + ((-1.5372d) * d2)) + ((-0.4986d) * d3)) / 100.0d;
        double d5 = (((-0.9689d) * d) + (1.8758d * d2) + (0.0415d * d3)) / 100.0d;
        double d6 = ((0.0557d * d) + ((-0.204d) * d2) + (1.057d * d3)) / 100.0d;
        // Values at or below 0.0031308 take the linear 12.92 segment; larger ones use the 1/2.4
        // power curve.
        double pow = d4 > 0.0031308d ? (1.055d * Math.pow(d4, 0.4166666666666667d)) - 0.055d : d4 * 12.92d;
        double pow2 = d5 > 0.0031308d ? (1.055d * Math.pow(d5, 0.4166666666666667d)) - 0.055d : d5 * 12.92d;
        double pow3 = d6 > 0.0031308d ? (1.055d * Math.pow(d6, 0.4166666666666667d)) - 0.055d : d6 * 12.92d;

        return Color.rgb(clamp((int) Math.round(pow * 255.0d), 0, 255), clamp((int) Math.round(pow2 * 255.0d), 0, 255), clamp((int) Math.round(pow3 * 255.0d), 0, 255));
    }
    /**
     * The first argument is drawn over the second: alpha2 belongs to i, and the second color's
     * channel is weighted by its own alpha and by the transparency left in i.
     */
    public static int compositeColors(int i, int i2) {
        int alpha = Color.alpha(i2);
        int alpha2 = Color.alpha(i);
        // Result alpha is 255 minus the product of both transparencies over 255; for example, two
        // alphas of 128 give 255 - 127*127/255 = 255 - 63 = 192.
        int a = 255 - (((255 - alpha2) * (255 - alpha)) / 255);
        return Color.argb(a, compositeComponent(Color.red(i), alpha2, Color.red(i2), alpha, a), compositeComponent(Color.green(i), alpha2, Color.green(i2), alpha, a), compositeComponent(Color.blue(i), alpha2, Color.blue(i2), alpha, a));
    }
    public static int compositeComponent(int i, int i2, int i3, int i4, int i5) {
        // A fully transparent result would divide by zero, so the channel is set to 0.
        if (i5 == 0) {
            return 0;
        }
        return (((255 - i2) * (i3 * i4)) + (255 * i * i2)) / (i5 * 255);
    }
}
