package view

/**
 * Lets views control the zoom of the player output
 */
interface ZoomControl {
  /**
   * setZoom
   *
   * @param zoomOut boolean that signals whether the zoom-out should be enabled or disabled
   */
  fun setZoom(zoomOut: Boolean)
}
