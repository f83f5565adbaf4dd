/*
 * Holds one edit-form snapshot: a general error text and one per field, all empty by default, with
 * continue disabled.
 */
package registration

data class EditFormState(
    val errorGeneral: String = "",
    val errorEmail: String = "",
    val errorMobileNumber: String = "",
    val errorFirstName: String = "",
    val errorLastName: String = "",
    val errorDateOfBirth: String = "",
    val errorGender: String = "",
    val buttonContinueEnabled: Boolean = false
)
