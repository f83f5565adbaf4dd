package navigation

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import dagger.android.HasAndroidInjector

/**
 * The activity that shows the sign-in screens: the screens tell it when they are shown, and the
 * navigation runs its fragment transactions through it. It injects the screens' fragments.
 */
interface AuthHost : HasAndroidInjector {
    fun onFragmentAttached(fragment: Fragment)

    fun transact(transaction: (FragmentTransaction) -> FragmentTransaction)

    fun getContext(): Context

    fun attach(fragment: Fragment) = onFragmentAttached(fragment)

    /** The parental screens' names for attach. */
    fun registerFragment(fragment: Fragment) = onFragmentAttached(fragment)

    /** The purchase screen's name for attach. */
    fun attachPopup(fragment: Fragment) = onFragmentAttached(fragment)

    /** The parental and multistream screens' name for attach (they pass themselves as a fragment or a listener). */
    fun register(listener: Any) { (listener as? Fragment)?.let { onFragmentAttached(it) } }
}
