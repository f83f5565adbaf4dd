/*
 * Enumerates user form fields; SerialName maps each constant to the exact key text used in
 * serialized data.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("EnumNaming")
@Serializable
enum class UserFieldName {
    @SerialName("conditionsAccepted")
    CONDITIONS_ACCEPTED,
    @SerialName("email")
    EMAIL,
    /**
     * Keys match case-sensitively, so FIRSTNAME decodes only from all-lowercase firstname, unlike
     * camelCase keys such as mobileNumber.
     */
    @SerialName("firstname")
    FIRSTNAME,
    @SerialName("lastname")
    LASTNAME,
    @SerialName("newPassword")
    NEWPASSWORD,
    @SerialName("oldPassword")
    OLDPASSWORD,
    @SerialName("password")
    PASSWORD,
    @SerialName("mobileNumber")
    MOBILE_NUMBER,
    @SerialName("dateOfBirth")
    DATE_OF_BIRTH,
    @SerialName("username")
    USERNAME,
}
