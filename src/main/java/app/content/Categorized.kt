package app.content

/**
 * Content that belongs to a category, shown under the category's title.
 */
interface Categorized {
    var categoryTitle: String?
}
