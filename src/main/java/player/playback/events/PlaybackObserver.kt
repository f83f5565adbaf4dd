/*
 * Marks a Library subtype that adds no members of its own.
 */
package player.playback.events

import app.library.Library

interface PlaybackObserver : Library
