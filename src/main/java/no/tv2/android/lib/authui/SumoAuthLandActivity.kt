package no.tv2.android.lib.authui

/**
 * The sign-in screens' host on a phone held sideways (the manifest locks it to landscape).
 */
internal class SumoAuthLandActivity : SumoAuthActivity()
