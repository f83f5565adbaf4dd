package common

/** The component builder install's callback receives, under the name PlayRequestLibrary gives it. */
typealias CommonApiBuilder = app.common.CommonApi
