package auth3

/** The Auth0 strategy, under the name AuthCoordinator builds it by. */
typealias AuthHandlerAuth0 = Auth0AuthHandler
