package parentalcontrol

import app.ui.binding2.ParentalControlBinding

// ParentalControlFragment's names for the binding's views (the layout's ids in camel case).
internal val ParentalControlBinding.rootLayout get() = root
internal val ParentalControlBinding.authuiParentalControlButtonSecondary get() = secondaryButton
internal val ParentalControlBinding.authuiParentalControlCustomDescription get() = customDescription
internal val ParentalControlBinding.descriptionView get() = description
internal val ParentalControlBinding.authuiParentalControlLayoutLoading get() = loadingLayout
