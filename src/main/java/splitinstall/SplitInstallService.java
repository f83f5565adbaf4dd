package splitinstall;

import android.content.Context;
import android.content.Intent;

import logging.Logger;

import playcore.ServiceAvailability;
import playcore.ServiceConnector;
import playcore.ServiceInterface;

import threads.ThreadPools;

/** Service class that talks to Play Store app to install new split APKs. */
public final class SplitInstallService {

  public static final Logger LOGGER = new Logger("SplitInstallService");

  /** The intent that is needed to bind to the Split Install Service. */
  public static final Intent SERVICE_INTENT =
      new Intent("com.google.android.play.core.splitinstall.BIND_SPLIT_INSTALL_SERVICE")
          .setPackage("com.android.vending");

  /**
   * Stays null when ServiceAvailability reports the service unavailable, and installs then fail
   * with -14.
   */
  public ServiceConnector<ServiceInterface> service;

  /** Package name sent with each install request. */
  public final String packageName;

  public SplitInstallService(Context context, String packageName) {
    this.packageName = packageName;
    if (ServiceAvailability.isAvailable(context)) {
      // The application context is used when present, so the connector does not hold the context
      // passed in.
      Context applicationContext = context.getApplicationContext();
      this.service =
          new ServiceConnector<ServiceInterface>(
              applicationContext != null ? applicationContext : context,
              LOGGER,
              "SplitInstallService",
              SERVICE_INTENT,
              ThreadPools.DEFAULT,
              null);
    }
  }

}
