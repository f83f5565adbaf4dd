/*
 * Reads a Bundle int under the key computed from an index, and starts a StringBuilder holding one
 * char.
 */
package app.storage;

import android.os.Bundle;

public final class BundleHelper
{
  public static Integer getIntField(int paramInt, Bundle paramBundle)
  {
    return paramBundle.getInt(com.google.android.exoplayer2.r_2.c(paramInt));
  }
  
  public static StringBuilder charToBuilder(char paramChar)
  {
    return new StringBuilder().append(paramChar);
  }
}
