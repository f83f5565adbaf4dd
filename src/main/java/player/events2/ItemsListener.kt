package player.events2

import com.google.android.exoplayer2.text.Cue as a_2

interface ItemsListener {
  fun onItems(list: List<a_2>)
}
