package auth0

/** The sign-in service's API as Auth0Extension registers it: the PinAuthApi the sign-in library looks up. */
typealias Auth0Api = app.auth.api.PinAuthApi
