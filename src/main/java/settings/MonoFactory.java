/*
 * Maps a fixed kind to one of seventeen objects that each take a single dependency. Most branches
 * resolve source once and cast its value to the constructor's parameter type. Kinds 8 to 12
 * instead hand over source itself, leaving its resolution to the object they build. Several
 * branches consume types made elsewhere: kind 1 reads the LocaleReader type from UnaryFactory kind
 * 2, and kinds 6 and 7 read the ContentRepository and PlaybackRepository types built by
 * SingleFactory kind 7 and TripleFactory kind 7.
 */
package settings;

import android.content.Context;

import usecases.SkipPlaybackUseCase;
import usecases.TrackPlaybackUseCase;
import usecases.ReportPlaybackUseCase;

import java.util.Set;

import no.tv2.android.lib.data.sumo.products.ProductsService;
import no.tv2.android.lib.data.sumo.user.UserService;

// Builds the instance selected by kind from a single dependency provider.
public final class MonoFactory implements inject.InstanceFactory {
    /**
     * Values 0 to 15 select their own case, and anything else, for example 16 or -3, wraps the
     * source value in a PlayerHolder.
     */
    public final int kind;
    /**
     * Read at most once per get call, and branches 8 to 12 never read it.
     */
    public final provision.ValueProvider source;

    public MonoFactory(provision.ValueProvider source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Fixes kind 0, so source must supply a FeatureParser.
     */
    public static MonoFactory forFeatureReader(provision.ValueProvider source) {
        return new MonoFactory(source, 0);
    }

    /**
     * Fixes kind 1, so source must supply a LocaleReader.
     */
    public static MonoFactory forLocaleProvider(provision.ValueProvider source) {
        return new MonoFactory(source, 1);
    }

    @Override
    public Object get() {
        // A value of the wrong type throws ClassCastException at the cast. A null value passes the
        // cast and reaches the constructor.
        switch (kind) {
            case 0:
                {
                    FeatureParser featureParser = (FeatureParser) this.source.get();
                    return new FeatureReader(featureParser);
                }
            case 1:
                {
                    LocaleReader localeReader = (LocaleReader) this.source.get();
                    return new LocaleProvider(localeReader);
                }
            case 2:
                {
                    ProductsService service = (ProductsService) this.source.get();
                    return new profiles.ProductLoader(service);
                }
            case 3:
                {
                    api.ApiClient apiClient = (api.ApiClient) this.source.get();
                    return new banners.BannerRepository(apiClient);
                }
            case 4:
                {
                    UserService service = (UserService) this.source.get();
                    return new account.AccountDetails(service);
                }
            case 5:
                {
                    Context context = (Context) this.source.get();
                    return new webview.WebViewHelper(context);
                }
            case 6:
                {
                    repositories.ContentRepository contentRepository = (repositories.ContentRepository) this.source.get();
                    return new usecases.GetContentUseCase(contentRepository);
                }
            case 7:
                {
                    repositories.PlaybackRepository playbackRepository = (repositories.PlaybackRepository) this.source.get();
                    return new usecases.StartPlaybackUseCase(playbackRepository);
                }
            case 8:
                {
                    // The local copy shadows the field. Only the provider is passed, so source is
                    // not read while this use case or those of kinds 9 to 12 are built.
                    provision.ValueProvider source = this.source;
                    return new usecases.SeekPlaybackUseCase(source);
                }
            case 9:
                {
                    provision.ValueProvider source = this.source;
                    return new TrackPlaybackUseCase(source);
                }
            case 10:
                {
                    provision.ValueProvider source = this.source;
                    return new ReportPlaybackUseCase(source);
                }
            case 11:
                {
                    provision.ValueProvider source = this.source;
                    return new SkipPlaybackUseCase(source);
                }
            case 12:
                {
                    provision.ValueProvider source = this.source;
                    return new live.LiveScheduleLoader(source);
                }
            case 13:
                {
                    Context context = (Context) this.source.get();
                    return new cast.CastOptions(context);
                }
            case 14:
                {
                    // Raw Set: the cast checks only that the value is a Set, not the type of its
                    // elements.
                    Set set = (Set) this.source.get();
                    return new interceptors.InterceptorChain(set);
                }
            case 15:
                {
                    scopes.AppScope appScope = (scopes.AppScope) this.source.get();
                    return new ads.AdScheduler(appScope);
                }
            // Reached by every kind outside 0 to 15.
            default:
                {
                    com.google.android.exoplayer2.j_2 player = (com.google.android.exoplayer2.j_2) this.source.get();
                    return new playback.PlayerHolder(player);
                }
        }
    }
}
