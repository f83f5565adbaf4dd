/*
 * Lists the kinds of solution outcome. Serialization goes through the companion object, built with
 * NOT_INCLUDED and every constant from values().
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import app.serialization.CaseInsensitiveEnumSerializer

/**
 * Naming the companion here makes every SolutionResultId field use that serializer instead of the
 * default enum one.
 */
@Serializable(with = SolutionResultId.Companion::class)
enum class SolutionResultId {
    NOT_SUPPORTED,

    CHANGE_PRODUCT,

    BUY_ADDON,

    CHANGE_PRODUCT_AND_BUY_ADDON,

    ALREADY_INCLUDED,

    NOT_INCLUDED,
    ;

    // Falls back to NOT_INCLUDED for unrecognised values
    companion object : CaseInsensitiveEnumSerializer<SolutionResultId>(NOT_INCLUDED, values())
}
