/*
 * Builds the compiled Apollo selection tree for the user-images query, with a non-null root
 * userImages of the PageInfoImage type whose sub-selections are __typename plus a PageInfoImage
 * fragment that takes ImagePageSelections.rootFields. rootSelections reads pageInfoImageSelections
 * during object initialization, so their declaration order must be kept.
 */
package api.query

import app.weather.model.PageInfoImage
import app.selections.ImagePageSelections
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

object PageInfoImageQuery {

    /**
     * The fragment's type condition and its single possible type are both PageInfoImage, so it
     * applies to every returned object.
     */
    val pageInfoImageSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
        CompiledFragment.Builder("PageInfoImage", listOf("PageInfoImage")).selections(ImagePageSelections.rootFields).build(),
    )

    /**
     * Root field userImages; the language argument is paired with CompiledVariable("lang"), not "language",
     * while limit and page keep their own names.
     */
    val rootSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder("userImages", PageInfoImage.descriptor.notNull()).arguments(listOf(
                CompiledArgument("language", CompiledVariable("lang")),
                CompiledArgument("limit", CompiledVariable("limit")),
                CompiledArgument("page", CompiledVariable("page")),
            )).selections(pageInfoImageSelections).build(),
    )
}
