package splitinstall;

import android.content.Context;

/** Holds the context handed to the split install providers. */
public final class ContextModule {
  /**
   * Read by every provider built from this module.
   */
  public final Context context;

  public ContextModule(Context context) {
    this.context = context;
  }
}
