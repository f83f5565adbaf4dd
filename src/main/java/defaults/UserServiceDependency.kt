package defaults

import app.analytics3.SessionModule
import app.library.LibraryDependency

/** The library that registers the account core (UserService2): the session module. */
fun getDefaultUserService2Dependency() = LibraryDependency(SessionModule::class.java)
