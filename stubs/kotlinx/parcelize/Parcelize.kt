/*
 * Stand-in for the parcelize compiler plugin's annotation (the plugin is not served for Maven).
 * It only marks a class; such classes write their Parcelable members by hand.
 */
package kotlinx.parcelize

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Parcelize
