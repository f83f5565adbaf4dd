/*
 * Draws its text itself in one color, with an underline beneath it in another color, and reports
 * the plain measured text width as its size.
 */
package app.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan

class UnderlinedTextSpan(
    private val underlineColor: Int,
    private val textColor: Int
) : DynamicDrawableSpan(ALIGN_BASELINE){
        /**
         * The overridden draw and getSize never ask for a drawable.
         */
        override fun getDrawable(): Drawable? {
            return null
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            val spanWidth = paint.measureText(text.subSequence(start, end).toString()).toInt()
            paint.color = underlineColor
            paint.strokeWidth = 3f
            // With a stroke of 3, a line centred 1.5 above bottom covers bottom-3 to bottom, so it
            // stays inside the line box.
            canvas.drawLine(x, bottom.toFloat() - 1.5f, x + spanWidth, bottom.toFloat() - 1.5f, paint)
            // The shared paint keeps textColor and the stroke width after this call.
            paint.color = textColor
            canvas.drawText(text.subSequence(start, end).toString(), x, y.toFloat(), paint)
        }

        override fun getSize(
            paint: Paint,
            text: CharSequence,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            // The font metrics are left untouched, so the line height follows the surrounding
            // text.
            val spanWidth = paint.measureText(text, start, end).toInt()
            return spanWidth.toInt()
        }
    }
