/*
 * Returns the ProcessFetchingAdsUrl from the injected Provider on each get() call, and reports
 * MultiDependencySpec as its node.
 */
package app.provider

import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import javax.inject.Provider

class PlaybackProcessorProvider(private val provider: Provider<ProcessFetchingAdsUrl>) : ProcessProvider<ProcessResolver> {
    override val node: ProcessResolver.ProcessNode get() = MultiDependencySpec
    override fun get(): ProcessResolver = provider.get()
}
