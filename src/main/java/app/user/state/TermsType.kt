/*
 * The two terms types, each mapped to its API counterpart.
 */
package app.user.state

import no.tv2.android.lib.data.sumo.user.model.TermsTypeApi

enum class TermsType {
    Play,
    MyGame;

    /**
     * The when is exhaustive, so adding a constant forces a new mapping here.
     */
    fun toApi() = when (this) {
        Play -> TermsTypeApi.PLAY
        MyGame -> TermsTypeApi.MYGAME
    }
}
