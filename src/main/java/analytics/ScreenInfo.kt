package analytics

/**
 * When you need to have a view determine how and what to use for strings as reference to
 * a screen, you can be sure that it will be using this convention
 */
interface ScreenInfo {
  /**
   * The name of the screen.
   *
   * @return the screen name as a string
   */
  fun getScreen(): String
}
