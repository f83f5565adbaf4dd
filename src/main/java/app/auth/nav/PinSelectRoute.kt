/*
 * Declares a route type that is an AssetInfoContract and adds nothing.
 */
package app.auth.nav

import app.playback2.AssetInfoContract

interface PinSelectRoute : AssetInfoContract {

}
