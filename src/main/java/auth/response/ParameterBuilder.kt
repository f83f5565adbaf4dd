package auth.response

import util.ScopeUtils

/**
 * Helper class used to create the base authorization params for any request. Mainly used to create the default parameters for any type of request.
 */
internal class ParameterBuilder private constructor(parameters: Map<String, String>) {

    /**
     * The passed map is copied, so the caller's map is never modified.
     */
    val params: MutableMap<String, String> = parameters.toMutableMap()

    fun withClientId(clientId: String): ParameterBuilder {
        putParam("client_id", clientId)
        return this
    }

    /**
     * A null value removes the key, which clears any earlier value for that name.
     */
    fun putParam(name: String, value: String?): ParameterBuilder {
        if (value == null) {
            params.remove(name)
        } else {
            params[name] = value
        }
        return this
    }

    /**
     * Returns a copy, so later builder changes do not affect it.
     */
    fun toMap(): Map<String, String> {
        return params.toMap()
    }

    companion object {
        fun newBuilder(parameters: Map<String, String> = mutableMapOf()): ParameterBuilder {
            return ParameterBuilder(parameters)
        }

        // Defined internally to populate it with default values
        fun defaultParams(): ParameterBuilder {
            val builder = newBuilder()
            builder.putParam(ParameterBuilder.SCOPE_KEY, ScopeUtils.normalizeScope(ParameterBuilder.DEFAULT_AUTHENTICATION_SCOPE))
            return builder
        }

        const val SCOPE_KEY: String = "scope"

        internal const val DEFAULT_AUTHENTICATION_SCOPE: String = "openid profile email"
    }
}
