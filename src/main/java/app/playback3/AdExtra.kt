package app.playback3

/**
 * What an ad's info carries beside its own values (ads.FeedbackParams: the ad event it came from).
 */
interface AdExtra
