package no.tv2.android.lib.data.sumo.user.model

/**
 * The terms kinds; the constant's name is the request value.
 */
enum class TermsTypeApi { PLAY, MYGAME }
