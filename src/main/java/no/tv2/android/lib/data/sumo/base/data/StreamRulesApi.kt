/*
 * Optional stream limit rules kept as strings, both serializable and Parcelable, with every field
 * defaulting to null.
 */
package no.tv2.android.lib.data.sumo.base.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class StreamRulesApi(
    val categoryLimitName: String? = null,
    val categoryLimitValue: String? = null,
    val subscriptionLimitConcurrentStream: String? = null
):Parcelable
