/*
 * Puts SeldenixStateUseCase objects into the dependency graph through the Factory interface.
 * Construction only keeps six providers, so their dependencies stay uncreated until a caller asks
 * for an instance.
 */
package app.fenlaro;

import no.tv2.android.lib.data.sumo.products.ProductsService;
import no.tv2.android.lib.data.sumo.urlshortener.UrlShortenerService;

import core.AppContext;
import di.Factory;
import inject.Provider;
import pricing.PriceFormatter;
import app.seldenix.SeldenixUriFormatter;
import user.AccountService;

/**
 * Each get() creates a new SeldenixStateUseCase, resolving all six providers at that moment.
 */
public final class SeldenixStateUseCase_Factory implements Factory {
  public final Provider<AppContext> contextProvider;

  public final Provider<AccountService> accountProvider;

  public final Provider<ProductsService> productsServiceProvider;

  public final Provider<PriceFormatter> priceFormatterProvider;

  /**
   * Supplies a SeldenixUriFormatter whatever its name says. It goes in as the fifth constructor
   * argument.
   */
  public final Provider<SeldenixUriFormatter> couponProvider;

  public final Provider<UrlShortenerService> urlShortenerProvider;

  /**
   * Only assigns the providers and never calls them, so a provider that fails to resolve throws
   * from get(), not from here.
   */
  public SeldenixStateUseCase_Factory(Provider<AppContext> contextProvider,
      Provider<AccountService> accountProvider,
      Provider<ProductsService> productsServiceProvider,
      Provider<PriceFormatter> priceFormatterProvider,
      Provider<SeldenixUriFormatter> couponProvider,
      Provider<UrlShortenerService> urlShortenerProvider) {
    this.contextProvider = contextProvider;
    this.accountProvider = accountProvider;
    this.productsServiceProvider = productsServiceProvider;
    this.priceFormatterProvider = priceFormatterProvider;
    this.couponProvider = couponProvider;
    this.urlShortenerProvider = urlShortenerProvider;
  }

  /**
   * Returns Object to satisfy Factory, so the static type does not carry SeldenixStateUseCase and
   * a caller needs a cast to use the result.
   */
  @Override
  public Object get() {
    // Arguments must match the SeldenixStateUseCase constructor's order.
    return new SeldenixStateUseCase(contextProvider.get(), accountProvider.get(), productsServiceProvider.get(), priceFormatterProvider.get(), couponProvider.get(), urlShortenerProvider.get());
  }
}
