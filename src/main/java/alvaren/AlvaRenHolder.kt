/*
 * Implements AdSlot with a mutable state flow of the current slot type, which starts as NoSlot.
 */
package alvaren

import app.ads.AdSlot
import app.ads.AdSlotType
import app.asset.ContentServiceHolder
import kotlinx.coroutines.flow.MutableStateFlow

class AlvaRenHolder(alvaRenTrackingUseCase: ContentServiceHolder, tag: String?) : AdSlot {
    val alvaRen = MutableStateFlow<AdSlotType>(AdSlotType.NoSlot)
}
