/*
 * Pairs the ParentalControlSpec node with the injected Provider, and get() returns the Provider's
 * ProcessRetrievingBasicPlayback on each call.
 */
package app.provider

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import javax.inject.Provider

class ContentProviderFactory(
    private val provider: Provider<ProcessRetrievingBasicPlayback>
) : ProcessProvider<ProcessRetrievingBasicPlayback> {

    override val node: ProcessResolver.ProcessNode = ParentalControlSpec

    override fun get(): ProcessRetrievingBasicPlayback {
        return provider.get()
    }
}
