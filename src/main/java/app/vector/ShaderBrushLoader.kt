package app.vector

import d1.l_2
import d1.m0_2
import d1.m_2
import d3.d_2
import fd.tb_2
import fd.ub_2
import app.util2.q0_2
import app.util2.s0_2
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object ShaderBrushLoader : q0_2 {

    /**
     * Brush for a complex color: a shader brush when it carries a shader, otherwise a solid color brush.
     */
    @JvmStatic
    fun createBrush(complexColor: d_2): l_2? {
        var brush: l_2? = null
        // When e() is false, no brush is built and null is returned.
        if (complexColor.e()) {
            val shader = complexColor.a
            // A shader takes precedence over the color c.
            brush = if (shader != null) m_2(shader) else m0_2(f.a_2.b(complexColor.c))
        }
        return brush
    }

    /**
     * Advances the parser to the first start tag.
     */
    @JvmStatic
    fun seekToStartTag(parser: XmlPullParser): XmlPullParser {
        var next = parser.next()
        // Non-start events such as text are skipped. END_DOCUMENT stops the loop so it cannot run
        // past the end.
        while (next != XmlPullParser.START_TAG && next != XmlPullParser.END_DOCUMENT) {
            next = parser.next()
        }
        // A document with no element ends here with an exception.
        if (next != XmlPullParser.START_TAG) {
            throw XmlPullParserException("No start tag found")
        }
        return parser
    }

    override fun zza(): Any? {
        s0_2.c
        return (tb_2.c.a.zza_2() as ub_2).zza()
    }
}
