/*
 * Sealed set of ad-slot kinds. NoSlot is the single-instance case declared here.
 */
package app.ads

sealed class AdSlotType {

    object NoSlot : AdSlotType()
}
