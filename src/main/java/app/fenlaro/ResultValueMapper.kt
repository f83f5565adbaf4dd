/*
 * A stateless function object that maps each SeldenixAction to its accessType, typed only as Any?.
 */
package app.fenlaro

import app.garrinia.SeldenixAction

object ResultValueMapper : (SeldenixAction) -> Any? {

    override fun invoke(value: SeldenixAction): Any? = value.accessType
}
