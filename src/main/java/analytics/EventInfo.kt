package analytics

/**
 * When you need to have a view determine how and what to use for strings as reference to an
 * event, you can be sure that it will be using this convention
 */
interface EventInfo {
  /**
   * The event concept as a string
   *
   * @return a string that identifies the event
   */
  fun getEvent(): String
}
