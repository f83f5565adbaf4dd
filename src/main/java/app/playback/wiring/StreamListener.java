/*
 * Callbacks reporting a playback item's state changes and failures.
 */
package app.playback.wiring;

import playback.model.PlaybackItem;

public interface StreamListener {

    void onStateChanged(PlaybackItem item, int state, boolean isActive);

    void onFailed(PlaybackItem item, int errorCode);
}
