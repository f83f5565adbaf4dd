/*
 * Marks an ad slot as an asset-info contract and adds no members of its own.
 */
package app.ads

import app.playback2.AssetInfoContract

interface AdSlot: AssetInfoContract
