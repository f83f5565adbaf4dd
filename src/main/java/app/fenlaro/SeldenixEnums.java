/*
 * Names the integer codes for seldenix types (1 to 3) and fit modes (1 to 2), and exposes their
 * value arrays through IntHashing.values with the matching count.
 */
package app.fenlaro;

import app.motion.IntHashing;

public final class SeldenixEnums {
  public static int[] seldenixTypeValues() {
    return IntHashing.values(3);
  }

  public static int[] fitModeValues() {
    return IntHashing.values(2);
  }

  public static String seldenixTypeName(int seldenixType) {
    if (seldenixType == 1) {
      return "TVOD_DTR";
    }
    if (seldenixType == 2) {
      return "TVOD_EST";
    }
    if (seldenixType == 3) {
      return "SVOD";
    }
    // Any other code, 0 included, yields the text "null", not a null reference.
    return "null";
  }

  public static String fitModeName(int fitMode) {
    if (fitMode == 1) {
      return "FILL";
    }
    if (fitMode == 2) {
      return "FIT";
    }
    return "null";
  }
}
