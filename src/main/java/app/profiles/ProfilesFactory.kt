package app.profiles

import javax.inject.Provider

/** [kind] 1: the profiles service the profile controller works through. */
class ProfilesFactory(
    private val profilesService: Provider<*>,
    private val profileMapper: Provider<*>,
    private val profilesStore: Provider<*>,
    private val sessionManager: Provider<*>,
    private val clock: Provider<*>,
    kind: Int,
) : Provider<Any> {
    override fun get(): Any = profilesService.get()!!
}
