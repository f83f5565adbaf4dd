package tasks

import app.tasks.SuspendTask

/**
 * A resolved playback result.
 */
interface PlaybackResolver : SuspendTask
