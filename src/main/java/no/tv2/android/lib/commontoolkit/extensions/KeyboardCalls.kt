package no.tv2.android.lib.commontoolkit.extensions

import android.app.Activity
import android.view.View

/** The PIN screens' form of the keyboard extensions: the activity or view as the argument. */
fun hideSoftKeyboard(activity: Activity) = activity.hideSoftKeyboard()

fun hideKeyboard(view: View) = view.hideKeyboard()
