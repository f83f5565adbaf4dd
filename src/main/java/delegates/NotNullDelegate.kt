/*
 * A property delegate that holds a non-null value assigned later, and throws IllegalStateException
 * naming the property if read before any assignment.
 */
package delegates

import kotlin.reflect.KProperty

class NotNullDelegate<T : Any> : PropertyDelegate<Any?, T> {
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
