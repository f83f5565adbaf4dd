/*
 * Contract for forwarding Android key and motion events, each returning a Boolean result.
 */
package app.input

import android.view.KeyEvent
import android.view.MotionEvent

interface InputEventListener {
    fun dispatchKeyEvent(event: KeyEvent): Boolean
    fun dispatchMotionEvent(event: MotionEvent): Boolean
}
