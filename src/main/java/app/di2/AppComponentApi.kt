package app.di2

/**
 * The sign-in screens' component as AuthUiLibrary keeps it for the screens' activity
 * (SumoAuthActivity reads it as the built app.di2.AppComponent).
 */
interface AppComponentApi
