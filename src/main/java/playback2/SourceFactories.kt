/*
 * Bundles providers that create single- and multi-asset playback sources on demand.
 */
package playback2

internal class SourceFactories(
    val single: javax.inject.Provider<SingleAssetSource>,
    val multi: javax.inject.Provider<MultiAssetSource>,
)
