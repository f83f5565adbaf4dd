package app.config.defaults

import app.asset.SingletonProvider

/** PlayerApiFeature's name for the DRM mapper's factory (app/asset/SingletonProvider). */
object ConfigDefaultsFactory {
    object InstanceHolder {
        @JvmField val INSTANCE: SingletonProvider = SingletonProvider.SingletonHolder.INSTANCE
    }
}
