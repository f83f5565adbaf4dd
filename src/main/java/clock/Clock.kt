package clock

/** The player analytics' name for the SDK's time source. */
typealias Clock = app.time.Clock
