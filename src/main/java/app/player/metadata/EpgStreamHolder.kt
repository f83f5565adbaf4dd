/*
 * Nests a sealed emitter hierarchy whose empty variant is shared through one companion instance.
 */
package app.player.metadata

interface EpgStreamHolder {
    sealed class EpgStreamEmitterBase {
        class EmptyEpgStreamEmitter : EpgStreamEmitterBase() {
            companion object {
                val instance: EmptyEpgStreamEmitter = EmptyEpgStreamEmitter()
            }
        }
    }
}
