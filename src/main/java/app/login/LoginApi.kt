package app.login

/** What SessionModule calls the login API: the API component's cookie jar, which logout clears. */
typealias LoginApi = app.state2.Clearable
