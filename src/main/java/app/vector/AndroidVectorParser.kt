/*
 * Wraps an XmlPullParser and ORs into config the changingConfigurations of every TypedArray it
 * obtains or reads through its helpers. config ends as the union of configuration-change flags
 * over all attributes touched.
 */
package app.vector

import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import d3.d_2
import d3.i_2
import org.xmlpull.v1.XmlPullParser

internal data class AndroidVectorParser(val xmlParser: XmlPullParser, var config: Int = 0) {
    fun TypedArray.getAttributeValue(
        theme: Resources.Theme?,
        themeAttrId: String,
        attrId: Int,
        default: Int
    ): d_2 {
        val value = i_2.d(
            this, xmlParser, theme, themeAttrId, attrId,
            default
        )
        // Each read adds the array's change flags, even when the value read is missing.
        addChangingConfigurations(changingConfigurations)
        return value
    }

    fun TypedArray.getStringAttribute(index: Int): String? {
        val value = getString(index)
        addChangingConfigurations(changingConfigurations)
        return value
    }

    fun obtainAttributes(
        res: Resources,
        theme: Resources.Theme?,
        set: AttributeSet?,
        attrs: IntArray?
    ): TypedArray {
        val array: TypedArray = i_2.l(res, theme, set, attrs)
        addChangingConfigurations(array.changingConfigurations)
        return array
    }

    fun addChangingConfigurations(otherChangingConfigurations: Int) {
        // OR only adds flags and never clears them, e.g. config 0b01 with 0b10 gives 0b11.
        config = otherChangingConfigurations or config
    }
}
