/*
 * Selects one page of images: three non-null Int paging counters plus a non-null list of non-null
 * Image entries, whose fields come from ImageDetailSelections through an inline fragment.
 */
package app.selections

import app.weather.model.Image
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledIntType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object ImagePageSelections {
    val imageSelections: List<CompiledSelection> = listOf<CompiledSelection>(
        CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
        CompiledFragment.Builder("Image", listOf("Image")).selections(ImageDetailSelections.fields).build(),
    )

    /**
     * imageSelections must stay declared above this list, because object properties initialize in
     * declaration order.
     */
    val rootFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("page", CompiledIntType.notNull()).build(),
        CompiledField.Builder("totalItems", CompiledIntType.notNull()).build(),
        CompiledField.Builder("totalPages", CompiledIntType.notNull()).build(),
        CompiledField.Builder("result", Image.descriptor.notNull().list().notNull()).selections(imageSelections).build(),
    )
}
