package authstorage

/**
 * Tells AuthInterceptor which hosts receive the session token: those of the request
 * configuration's allowedHosts (the account, content and player-events APIs).
 */
class AllowedHosts(private val hosts: Collection<String>) : TokenValidator {
    override fun isValid(aToken: String): Boolean = aToken in hosts
}
