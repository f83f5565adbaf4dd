package app.di

import kotlinx.serialization.json.JsonBuilder

/**
 * Builder callback that sets ignoreUnknownKeys to true on every builder it receives.
 */
val JsonSettings: (JsonBuilder) -> Unit = {
		builder ->
		builder.ignoreUnknownKeys = true
}
