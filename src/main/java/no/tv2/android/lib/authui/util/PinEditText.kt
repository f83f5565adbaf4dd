package no.tv2.android.lib.authui.util

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class PinEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {
    // keeps the cursor at the end of the text
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        setSelection(length())
    }
}
