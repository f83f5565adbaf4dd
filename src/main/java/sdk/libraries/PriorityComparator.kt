/*
 * Sorts pairs by their first element's priority, highest first; missing or null priorities come
 * last.
 */
package sdk.libraries

internal class PriorityComparator<T>(
    val priorities: Map<T, Int?>
) : Comparator<Pair<T, *>> {
    override fun compare(
        entry: Pair<T, *>,
        targetEntry: Pair<T, *>
    ) =
        compareValues(priorities[targetEntry.first], priorities[entry.first])

}
