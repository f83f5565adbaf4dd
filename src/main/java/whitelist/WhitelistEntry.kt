package whitelist

/**
 * One entry of the account settings' allowedUrls or allowedHosts (RequestConfiguration), as the
 * web page checks an address or a host against it: the same value, or, for an entry that ends in
 * "*", any value that begins with what stands before it.
 */
class WhitelistEntry(private val entry: String) {
    fun isWhitelisted(value: String): Boolean =
        if (entry.endsWith("*")) value.startsWith(entry.dropLast(1)) else value == entry
}
