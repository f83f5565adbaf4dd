package app.di

import json.d_2

/**
 * Builder callback that sets c to true on every builder it receives.
 */
val JsonSettings: (d_2) -> Unit = {
		builder ->
		builder.c = true
}
