package app.di

import app.authui.AuthLabelsProvider
import app.authui.AuthUiEvents

/**
 * The configuration the app gives AuthUiLibrary in the SDK session: the labels its screens read.
 */
class ExifMapper(override val events: AuthLabelsProvider) : AuthUiEvents
