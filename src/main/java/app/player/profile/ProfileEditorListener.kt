/*
 * Marker interface that extends PriorityLibrary without adding any members.
 */
package app.player.profile

import app.library.PriorityLibrary

interface ProfileEditorListener : PriorityLibrary
