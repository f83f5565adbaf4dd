package app.playback

/** What SessionModule calls the playback data: the play-request library's token store. */
typealias PlaybackData = authstorage.AuthStorage
