/*
 * Survey-entry DAO that adds a check for whether a name already exists.
 */
package app.location2

import app.model.SurveyEntry

abstract class NameDao : EntityDao<SurveyEntry>() {

    abstract suspend fun existsByName(name: String): Boolean
}
