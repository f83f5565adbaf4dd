/*
 * Bundles the session provider, the HTTP data source and load error policy providers, and the DRM
 * session manager provider used for building media sources.
 */
package drm

import app.session4.SessionProvider
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import javax.inject.Provider

class SourceFactoryConfig(
    val config: SessionProvider?,
    val playerSourceProvider: Provider<HttpDataSource.Factory>,
    val errorHandlingPolicyProvider: Provider<LoadErrorHandlingPolicy>,
    val drmSessionManagerProvider: ExoDrmSessionManagerProvider,
)
