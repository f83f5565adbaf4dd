/*
 * Marks the multistream strings API as a priority library and adds no members.
 */
package app.multistream.api

import app.library.PriorityLibrary

interface MultistreamStringsApi : PriorityLibrary
