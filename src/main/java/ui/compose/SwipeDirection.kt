/*
 * The two horizontal swipe directions. RIGHT slides content out toward positive translation.
 */
package ui.compose

enum class SwipeDirection {
    LEFT, RIGHT
}
