/*
 * Carries one session's items, settings, claims and metadata as a Java Serializable object.
 */
package app.auth5

import java.io.Serializable
import java.util.Date

/**
 * Only the four parameters declared with val become properties; at runtime their Any values must
 * also be Serializable for Java serialization to succeed.
 */
class SessionData(sessionId: String?,
                  userId: String?,
                  deviceId: String?,
                  token: String?,
                  locale: String?, isActive: Boolean?, createdBy: String?, createdAt: Date?,
                  val items: List<Any>?,
                  val settings: Map<String, Any>?,
                  val claims: Map<String, Any>?, val metadata: Map<String, Any>?,
                  source: String?) : Serializable
