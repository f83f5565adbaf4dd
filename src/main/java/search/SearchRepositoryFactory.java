/*
 * One class serves two bindings, told apart by whether module is null rather than by a kind
 * number. The public constructor takes a module and builds an ApolloClient. create() passes a null
 * module and builds the location search repository. The four providers mean different things in
 * each mode: the client, cache and server URL (with fourth null), or the logger, fetcher, place
 * mapper and resource callback.
 */
package search;

import apollo.adapter.time.LocalDateAdapter;
import apollo.adapter.time.OffsetDateTimeAdapter;
import app.factory.LocationSearchRepository;
import app.factory2.Logger2;
import app.fetch.Fetcher;
import app.mappers.PlaceMapper;
import app.resource.ResourceCallback;
import app.scalars.DateTime;
import app.weather.model.Date2;
import com.apollographql.apollo3.ApolloClient;
import com.apollographql.apollo3.network.OkHttpExtensionsKt;
import dagger.internal.Factory;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

/**
 * Dagger factory for two bindings: built with the API module, the ApolloClient for the weather
 * server (OkHttp client with the HTTP cache, the server URL, the date scalars); built by
 * create(), the LocationSearchRepository.
 */
public final class SearchRepositoryFactory implements Factory {
    public final Object module;

    public final Provider first;

    public final Provider second;

    public final Provider third;

    public final Provider fourth;

    /**
     * In this mode fourth stays null, and get() reads only the first three providers.
     */
    public SearchRepositoryFactory(Object module, Provider httpClient, Provider cache, Provider serverUrl) {
        this(module, httpClient, cache, serverUrl, null);
    }

    private SearchRepositoryFactory(Object module, Provider first, Provider second, Provider third, Provider fourth) {
        this.module = module;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public static SearchRepositoryFactory create(Provider logger, Provider fetcher, Provider placeMapper, Provider resourceCallback) {
        // The null module is what switches get() to the repository branch.
        return new SearchRepositoryFactory(null, logger, fetcher, placeMapper, resourceCallback);
    }

    @Override
    public Object get() {
        // The public constructor therefore needs a non-null module. With a null one, get() would
        // cast the client providers as repository parts and throw ClassCastException.
        if (module == null) {
            return new LocationSearchRepository((Logger2) first.get(), (Fetcher) second.get(),
                    (PlaceMapper) third.get(), (ResourceCallback) fourth.get());
        }
        // newBuilder keeps the injected client's connection pool and dispatcher, but only this
        // copy gets the HTTP cache.
        OkHttpClient client = ((OkHttpClient) first.get()).newBuilder().cache((Cache) second.get()).build();
        ApolloClient.Builder builder = new ApolloClient.Builder().serverUrl((String) third.get());
        // The two adapters let the schema's DateTime and Date2 scalars be parsed into date-time
        // and date values in responses.
        return OkHttpExtensionsKt.okHttpClient(builder, client)
                .addCustomScalarAdapter(DateTime.Companion.getDescriptor(), new OffsetDateTimeAdapter())
                .addCustomScalarAdapter(Date2.Companion.getDescriptor(), new LocalDateAdapter())
                .build();
    }
}
