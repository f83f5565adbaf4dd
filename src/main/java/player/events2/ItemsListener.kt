/*
 * Callback that receives a whole list of ExoPlayer text cues at once.
 */
package player.events2

import com.google.android.exoplayer2.text.Cue

interface ItemsListener {
  fun onItems(list: List<Cue>)
}
