package entities

/**
 * What AccountRepository.getSettings hands on: the account state of a user fetch, under the name
 * it imports it by.
 */
typealias AccessToken = app.user.state.UserState
