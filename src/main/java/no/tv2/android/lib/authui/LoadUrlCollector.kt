package no.tv2.android.lib.authui

import jz.a_2
import kotlinx.coroutines.flow.FlowCollector

class LoadUrlCollector(private val activity: WebviewActivity) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        a_2.a.s("WebviewActivity")
        a_2.a.a("webview loadUrl $value")
        activity.title = value
        activity.binding.authuiActivityWebview.loadUrl(value)
    }

}
