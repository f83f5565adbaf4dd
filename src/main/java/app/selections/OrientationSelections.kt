package app.selections

import splitinstall.OrientationHolder
import app.store.m_2
import app.store.s_2

/**
 * Single leaf field whose type comes from OrientationHolder, with no nested selections.
 */
object OrientationSelections {
    val orientationFields: List<s_2> = listOf(
        m_2("orientation", OrientationHolder.orientationType, null, emptyList(), emptyList(), emptyList()),
    )
}
