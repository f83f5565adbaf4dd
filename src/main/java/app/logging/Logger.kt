package app.logging

/** What SessionModule calls its logger: the SDK's coroutine dispatchers. */
typealias Logger = app.coroutines.AppCoroutineDispatchers
