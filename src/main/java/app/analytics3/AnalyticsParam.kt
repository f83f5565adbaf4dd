/*
 * Lists the parameter keys attached to analytics events, and each constant exposes its key string
 * only through getParam(). AnalyticsEvent reads ERROR and DESCRIPTION from this class to set the
 * label keys of LOGIN_ERROR and REGISTRATION_ERROR.
 */
package app.analytics3

import analytics.ParamInfo

enum class AnalyticsParam(private val param: String) : ParamInfo {
    TERMS_USER_ID("userId"),
    TERMS_REVISION("termsrevision"),

    USER_PROFILE_ID("profileId"),

    ERROR("error"),

    DESCRIPTION("analytics_key_description"),

    REGISTRATION_STEP("step"),
    REGISTRATION_CONSENT("consent"),

    ASSET_ID("assetId"),
    ASSET_NAME("assetName"),
    OPTIONS("options"),

    POSTER_NAME("posterName"),
    POSTER_TITLE("posterTitle"),
    PRODUCT_ID("productId"),
    PRODUCT_NAME("productName"),
    BUTTON_CLICKED("buttonClicked"),
    ITEM_ID("item_id"),
    ITEM_NAME("item_name"),
    ITEM_BRAND("item_brand"),
    PRICE("price"),
    QUANTITY("quantity"),
    TRANSACTION_ID("transaction_id"),
    ITEMS("items");

    override fun getParam(): String = param
}
