package ui2

import javax.inject.Provider

/**
 * Three providers handed on as one; [third] may itself be a group. [id] numbers the group as the
 * component's switching providers do. ViewModelProviderEntry reads the members by position.
 */
class ProviderGroup(val first: Provider<*>, val second: Provider<*>, val third: Any, val id: Int) {

    companion object {
        fun create(first: Provider<*>, second: Provider<*>, third: Provider<*>) = ProviderGroup(first, second, third, 0)
    }
}
