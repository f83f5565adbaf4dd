/*
 * Base for JSON scalar values whose text form is exactly their content string.
 */
package json

import kotlinx.serialization.Serializable

@Serializable(with = JsonPrimitiveSerializer::class)
public abstract class JsonPrimitive : JsonElement() {
    abstract val content: String

    override fun toString(): String {
        return content
    }
}
