/*
 * Wraps a string-keyed map of JsonElement values as a JsonElement that also serves as a read-only
 * Map by delegating every Map member to content.
 */
package json

import json.util.JsonStringEncoder
import kotlinx.serialization.Serializable

@Serializable(with = JsonObjectSerializer::class)
public class JsonObject(
    public val content: Map<String, JsonElement>,
) : JsonElement(), Map<String, JsonElement> by content {
    override fun equals(other: Any?): Boolean = content == other

    override fun hashCode(): Int = content.hashCode()

    override fun toString(): String {
      // Emits entries comma-separated inside braces, each as the key passed through
      // JsonStringEncoder.printQuoted, a colon, then the value's own toString text.
      return content.entries.joinToString(",", "{", "}") { (key, value) ->
          buildString {
              JsonStringEncoder.printQuoted(this, key)
              append(':')
              append(value)
          }
      }
    }
}
