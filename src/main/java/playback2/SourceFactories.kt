package playback2

/**
 * Pairs the single-asset and multi-asset source providers so callers can pick either kind.
 */
internal class SourceFactories(
    val single: gn.a_2<SingleAssetSource>,
    val multi: gn.a_2<MultiAssetSource>,
)
