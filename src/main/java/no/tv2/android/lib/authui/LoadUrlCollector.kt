/*
 * Logs each string a flow emits, sets it as the activity title, then loads it in the activity's
 * WebView.
 */
package no.tv2.android.lib.authui

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

class LoadUrlCollector(private val activity: WebviewActivity) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        Timber.tag("WebviewActivity")
        Timber.d("webview loadUrl $value")
        activity.title = value
        activity.binding.authuiActivityWebview.loadUrl(value)
    }

}
