package playback

import app.authui.AuthUiApi
import app.authui.events.AuthUiEventsApi
import app.di.AppComponent2
import app.factory2.Logger2
import app.library.SdkLibraryApi
import app.player.feature.PlayerApi as AssetResolverApi
import app.playerapi.PlayerApi
import dagger.internal.DoubleCheck

/*
 * The player screen's providers, one per input of its use case and view model, taken from the
 * application component: the libraries from its SDK session, the logger from the component.
 */
private fun <T : SdkLibraryApi> AppComponent2.library(type: Class<T>): T =
    requireNotNull(sessionFactoryProvider.get().getLibrary(type)) { "${type.name} is not installed" }

fun PlaybackDataSource(component: AppComponent2): PlayerApi = component.library(PlayerApi::class.java)
fun PlaybackRemoteSource(component: AppComponent2): AssetResolverApi = component.library(AssetResolverApi::class.java)
fun PlaybackCache(component: AppComponent2): AuthUiEventsApi = component.library(AuthUiEventsApi::class.java)
fun PlaybackApi(component: AppComponent2): dagger.Lazy<AuthUiApi> =
    DoubleCheck.lazy { component.library(AuthUiApi::class.java) }
fun PlaybackAnalytics(component: AppComponent2): Logger2 = component.logger
