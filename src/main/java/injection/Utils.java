package injection;

import do_.h0_2;

import m0.g_2;
import m0.w_2;

public final class Utils {
    /**
     * Joins the parts in order, with the numbers as decimal text: ("a", 1, "b", 2, "c") gives
     * "a1b2c".
     */
    public static String concat(String first, int firstNumber, String second, int secondNumber, String third) {
        return first + firstNumber + second + secondNumber + third;
    }

    // Wraps the scope and registers the wrapper with the composer.
    public static final w_2 createAndAttach(h0_2 scope, g_2 composer) {
        w_2 wrapper = new w_2(scope);
        composer.H(wrapper);
        return wrapper;
    }
}
