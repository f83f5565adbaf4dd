package scope

import javax.inject.Scope

/** The scope of an SDK library's component (one instance of a binding per component). */
@Scope
annotation class ComponentScope
