package app.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledIntType
import com.apollographql.apollo3.api.CompiledSelection

/**
 * Single leaf field, the EXIF orientation (an Int; the adapter reads it untyped), with no nested
 * selections.
 */
object OrientationSelections {
    val orientationFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("orientation", CompiledIntType).build(),
    )
}
