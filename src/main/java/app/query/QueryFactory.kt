package app.query

/**
 * The Apollo wrapper under the name the photo-contest repository uses.
 */
typealias QueryFactory = app.fetch.Fetcher
