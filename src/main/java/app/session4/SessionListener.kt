/*
 * Declares a marker interface that adds no members beyond PriorityLibrary.
 */
package app.session4

import app.library.PriorityLibrary

interface SessionListener : PriorityLibrary {

}
