/*
 * Compose function object with two parameters that either skips its group or calls locationTitle
 * with the captured loader, viewModel and options.
 */
package app.render

import androidx.compose.runtime.Composer
import app.model.Location2
import app.weather.ui.WindowSizeClass
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class RenderLambda(val loader: Location2, val viewModel: FilterType, val options: WindowSizeClass, val flags: Int) :
    Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            // Skip when the composer reports nothing has changed
            if (((changed and 0xb) xor 2) == 0 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The flags expression moves bits 0–2 of flags to bits 3–5, sets bit 3, and moves
                // bits 22–24 to bits 7–9; for example, flags = 2 gives 16 or 8 = 24.
                locationTitle(
                    loader,
                    viewModel,
                    options,
                    composer,
                    ((flags shl 3) and 0x70) or 8 or ((flags shr 15) and 0x380),
                    0
                )
            }
        }
    }
