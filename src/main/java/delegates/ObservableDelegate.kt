/*
 * An abstract property delegate that lets subclasses veto or react to writes. setValue passes the
 * old and new values to beforeChange. Only when that returns true does it store the new value and
 * then call afterChange.
 */
package delegates

import kotlin.reflect.KProperty

abstract class ObservableDelegate<V>(private var value: V) : PropertyDelegate<Any?, V> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): V = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue: V = this.value

        // Both hooks receive the value held before this write. Because afterChange runs after the
        // store, a read inside it already sees the new value.
        if (beforeChange(property, oldValue, value)) {
            this.value = value
            afterChange(property, oldValue, value)
        }
    }

    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {
    }

    open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true
}
