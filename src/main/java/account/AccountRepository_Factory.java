/*
 * Builds AccountRepository objects from twelve injected providers. The constructor only stores the
 * providers. Each get() call creates a new repository: nine providers are resolved on that call,
 * configProvider and assetProvider are handed over as providers, and networkProvider is wrapped
 * with LazyProviders.lazy instead of being called.
 */
package account;

import content.AssetRepository;
import content.CatalogRepository;
import content.ConfigRepository;
import core.AppContext;
import di.Factory;
import di.LazyProviders;
import inject.Provider;
import links.LinkRepository;
import links.StorageRepository;
import network.NetworkClient;
import playback.AdsRepository;
import playback.PlayerRepository;
import reporting.Reporter;
import app.session3.SessionStore;
import session.UserStore;

public final class AccountRepository_Factory implements Factory {
  public final Provider<SessionStore> sessionProvider;

  public final Provider<UserStore> userProvider;

  public final Provider<CatalogRepository> catalogProvider;

  public final Provider<LinkRepository> linkProvider;

  public final Provider<ConfigRepository> configProvider;

  public final Provider<AssetRepository> assetProvider;

  public final Provider<StorageRepository> storageProvider;

  public final Provider<PlayerRepository> playerProvider;

  /**
   * Supplies an AppContext whatever its name says. It is resolved in get() and passed as the ninth
   * constructor argument.
   */
  public final Provider<AppContext> analyticsProvider;

  public final Provider<AdsRepository> adsProvider;

  public final Provider<NetworkClient> networkProvider;

  public final Provider<Reporter> reportingProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory never creates any
   * dependency.
   */
  public AccountRepository_Factory(Provider<SessionStore> sessionProvider,
      Provider<UserStore> userProvider, Provider<CatalogRepository> catalogProvider,
      Provider<LinkRepository> linkProvider, Provider<ConfigRepository> configProvider,
      Provider<AssetRepository> assetProvider, Provider<StorageRepository> storageProvider,
      Provider<PlayerRepository> playerProvider, Provider<AppContext> analyticsProvider,
      Provider<AdsRepository> adsProvider, Provider<NetworkClient> networkProvider,
      Provider<Reporter> reportingProvider) {
    this.sessionProvider = sessionProvider;
    this.userProvider = userProvider;
    this.catalogProvider = catalogProvider;
    this.linkProvider = linkProvider;
    this.configProvider = configProvider;
    this.assetProvider = assetProvider;
    this.storageProvider = storageProvider;
    this.playerProvider = playerProvider;
    this.analyticsProvider = analyticsProvider;
    this.adsProvider = adsProvider;
    this.networkProvider = networkProvider;
    this.reportingProvider = reportingProvider;
  }

  @Override
  public Object get() {
    // Arguments must follow the AccountRepository constructor's order. The nine resolved values
    // are whatever their providers return at this moment, so two get() calls can share or differ
    // in them depending on each provider's scoping.
    return new AccountRepository(sessionProvider.get(), userProvider.get(), catalogProvider.get(), linkProvider.get(), configProvider, assetProvider, storageProvider.get(), playerProvider.get(), analyticsProvider.get(), adsProvider.get(), LazyProviders.lazy(networkProvider), reportingProvider.get());
  }
}
