/*
 * Unchecked exception type whose only content is the description passed up as its message.
 */
package dk.tallazo.android.stormgeo.data.repositories

class CriticalAPIException(description: String) : RuntimeException(description)
