/*
 * Each INSTANCE is read once, when its InstanceHolder object is first touched, and then keeps
 * referring to the factory the matching app.provider holder gave at that moment; @JvmField makes
 * it a plain static field for Java callers.
 */
package app.player.source

import app.provider.AssetMetadataProcessorFactory
import app.provider.AssetTitleHandlerFactory
import app.provider.ProcessFetchingAdsUrlFactory

/* PlayerApiFeature's names for three processors' factories (the Java factories of app/provider). */

object SourceSelectorFactory {
    object InstanceHolder {
        @JvmField val INSTANCE: AssetMetadataProcessorFactory = AssetMetadataProcessorFactory.InstanceHolder.instance
    }
}

object SourceMapperFactory {
    object InstanceHolder {
        @JvmField val INSTANCE: AssetTitleHandlerFactory = AssetTitleHandlerFactory.InstanceHolder.instance
    }
}

object SourceFilterFactory {
    object InstanceHolder {
        @JvmField val INSTANCE: ProcessFetchingAdsUrlFactory = ProcessFetchingAdsUrlFactory.InstanceHolder.instance
    }
}
