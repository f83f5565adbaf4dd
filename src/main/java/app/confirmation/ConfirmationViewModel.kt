/*
 * Maps login metadata to a purchase state exposed as LiveData, and on retry formats a link from
 * that state's asset id and publishes it through the messages stream.
 */
package app.confirmation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.login.LoginState
import app.login.model.LoginMetadata
import app.presentation.SeldenixViewModel
import app.seldenix.SeldenixUriFormatter
import app.util.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConfirmationViewModel(
    private val seldenixUriFormatter: SeldenixUriFormatter
) : SeldenixViewModel() {
    private val mutablePurchaseState = MutableLiveData<LoginState>()
    private val errorMessage = SingleLiveEvent<String>()
    override val messages: LiveData<String>
        get() = errorMessage
    override val purchaseState: LiveData<LoginState>
        get() = mutablePurchaseState

    override fun onRetry() {
        // Read before launching, so the link reflects the state at retry time; null if no login
        // has set one.
        val assetId = mutablePurchaseState.value?.loginMetadata?.assetId
        viewModelScope.launch {
            val errorUri = seldenixUriFormatter.formatLink(assetId)
            withContext(Dispatchers.Main) {
                errorMessage.value = errorUri
            }
        }
    }

    override fun onLogin(loginMetadata: LoginMetadata?) {
        // Asset type wins over showBrandInfo: assetType 2 gives AssetLogin even with brand info
        // hidden; null metadata falls through to the elvis, giving BrandLogin without metadata.
        mutablePurchaseState.value = when {
            loginMetadata == null -> null
            loginMetadata.assetType != 0 -> LoginState.AssetLogin(loginMetadata)
            !loginMetadata.showBrandInfo -> LoginState.NoAssetLogin(loginMetadata)
            else -> LoginState.BrandLogin(loginMetadata)
        } ?: LoginState.BrandLogin()
    }
}
