package json

/** The sign-in service repository's JSON: kotlinx-serialization's Json. */
typealias JsonCodec = kotlinx.serialization.json.Json
