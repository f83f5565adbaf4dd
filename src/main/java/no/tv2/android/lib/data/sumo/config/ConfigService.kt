/*
 * Wraps the data API's translations request for a given URL, so each fetch resubscribes up to
 * twice on error and subscribes on ProviderRegistry.service.
 */
package no.tv2.android.lib.data.sumo.config

import app.registry.ProviderRegistry
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.config.api.TranslationsApi
import reactive2.Observable

class ConfigService(private val configApi: SumoDataApi) {
    fun fetchTranslations(translationsUrl: String): Observable<TranslationsApi> =
        configApi.getTranslations(translationsUrl)
            .retry(2L)
            .subscribeOn(ProviderRegistry.service)
}
