package app.network.modules

import api.ApiClient
import app.util2.Provider
import app.util2.ProviderFactory
import app.util2.ProviderResult

object PlayerPositionSource : Provider {
    override fun currentPosition(): Any {
        // Reading the shared result makes sure ProviderFactory is initialised first.
        val shared: ProviderResult = ProviderFactory.shared
        // toInt() narrows or truncates the client value, so callers always receive an Int.
        return ApiClient.instance.getClient().value().toInt()
    }
}
