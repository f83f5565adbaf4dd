/*
 * Wraps an IMA ad event or an ad error event in one sealed type.
 */
package ads2

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

sealed class AdUiEvent {
    data class Event(val event: AdEvent) : AdUiEvent()
    data class Error(val error: AdErrorEvent) : AdUiEvent()
}
