package mapping

/**
 * Marker type of the setter interfaces that a library's component builder implements; it adds
 * no members.
 */
interface Mapper
