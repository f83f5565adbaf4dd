/*
 * Function object that builds a fixed sample profile with a name and e-mail.
 */
package app.feedback

object SampleUserProvider : () -> UserProfileData {
    override fun invoke(): UserProfileData {
        return UserProfileData(name = "Jane Sample", email = "jane.sample@example.com")
    }
}
