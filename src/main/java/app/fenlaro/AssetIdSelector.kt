package app.fenlaro

import session.entities.AccessType
import app.garrinia.SeldenixAction

/**
 * A stateless single instance, usable wherever an SeldenixAction-to-AccessType function is expected.
 */
object AssetIdSelector : (SeldenixAction) -> AccessType {
    override fun invoke(it: SeldenixAction) = it.accessType
}
