/*
 * View label whose text is exactly the reference string it was given.
 */
package app.ui4

import app.ui3.ViewComponent

class ReferenceKey(private val reference: String) : ViewComponent.ViewLabel {
    override val text get() = reference
}
