package player.events2

import mb.a_2

interface ItemsListener {
  fun onItems(list: List<a_2>)
}
