/*
 * Marks an error reporter as a PriorityLibrary, adding no members of its own.
 */
package app.error

import app.library.PriorityLibrary

interface ErrorReporter : PriorityLibrary
