package auth5

/** The sign-in service's data API (Retrofit) that Auth0Repository holds; no file calls a member of it. */
interface Auth0DataApi
