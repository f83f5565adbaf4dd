package app.scalars

import com.apollographql.apollo3.api.CustomScalarType

class DateTime(
) {
    companion object {
        /**
         * Maps the GraphQL scalar "DateTime" to java.time.OffsetDateTime (OffsetDateTimeAdapter).
         */
        val descriptor: CustomScalarType = CustomScalarType("DateTime", "java.time.OffsetDateTime")
    }
}
