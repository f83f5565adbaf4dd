/*
 * Builds one of five dependency types from two providers, with kind choosing which. Each get call
 * constructs a new instance from values fetched at that moment.
 */
package app.factory2;

import android.content.Context;

import app.codec.ValueCodec;
import app.cookies.PersistentCookieJar;
import app.fenlaro.PurchaseDependencies;
import ads.AdsProvider;
import cookie.CookieStore;
import core.providers.ErrorResolver;
import factories.DependencyFactory;
import factories.LazyProviders;
import inject.DependencyProvider;
import items2.ItemCollection;
import source.DataSource;
import cache.ProfilesCache;
import tracking.UserService;

import java.util.List;

import no.tv2.android.lib.data.sumo.products.ProductsService;

public final class ServiceFactory implements DependencyFactory {

    /**
     * Values 0 to 3 pick a specific type, and any other value builds AdsProvider.
     */
    public final int kind;
    public final DependencyProvider first;
    public final DependencyProvider second;

    public ServiceFactory(DependencyProvider p1, DependencyProvider p2, int kind) {
        this.kind = kind;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: {
                // Provider values are cast to the constructor parameter types, so a provider bound
                // to another type throws ClassCastException here.
                return new ExifMapper((DataSource) first.get(), (ErrorResolver) second
                        .get());
            }
            case 1: {
                return new ProfilesCache((Context) first.get(), (ValueCodec) second
                        .get());
            }
            case 2: {
                return new PurchaseDependencies((UserService) this.first.get(), (ProductsService) this.second.get());
            }
            case 3: {
                return new PersistentCookieJar((CookieStore) first.get(), (ItemCollection) second.get());
            }
            default: {
                // first is passed wrapped by LazyProviders.lazy instead of being resolved here,
                // while second is resolved now and cast to List.
                return new AdsProvider(LazyProviders.lazy(first), (List) this.second.get());
            }

        }
    }
}
