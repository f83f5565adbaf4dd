package app.player

/** What SessionModule calls the player API: the API component's JSON codec. */
typealias PlayerApi = app.codec.ValueCodec
