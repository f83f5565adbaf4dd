package no.tv2.android.lib.authui

/**
 * The sign-in screens' host on a phone held upright (the manifest locks it to portrait).
 */
internal class SumoAuthPortraitActivity : SumoAuthActivity()
