package app.library

/**
 * The sign-in screens' API as the SDK session hands it out (AuthUiApi).
 */
interface AuthUi : SdkLibraryApi
