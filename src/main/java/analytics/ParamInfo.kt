package analytics

/**
 * When you need to have a view determine how and what to use for strings as reference to a
 * param, you can be sure that it will be using this convention
 */
interface ParamInfo {
  /**
   * The name of the parameter for the event.
   *
   * @return a string title for the param
   */
  fun getParam(): String
}
