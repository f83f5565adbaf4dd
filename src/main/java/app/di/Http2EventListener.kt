/*
 * Implements q_2 with callbacks that accept every stream event: b and c return true, d passes
 * byteCount as a Long to c on the source cast to e_2 and returns true, and a does nothing.
 */
package app.di

import dz.e_2
import dz.g_2
import vy.a_2
import vy.q_2

open class Http2EventListener : q_2 
{


    override fun b(streamId: Int, requestHeaders: MutableList<*>): Boolean = true


    override fun c(
        streamId: Int,
        responseHeaders: MutableList<*>,
        inFinished: Boolean
    ): Boolean  = true


    override fun d(
        streamId: Int,
        source: g_2,
        byteCount: Int,
        inFinished: Boolean
    ): Boolean {
        (source as e_2).c(byteCount.toLong())

        return true
    }

    override fun a(streamId: Int, errorCode: a_2) {

    }

    companion object {
        @JvmField
        var flags = BooleanArray(3)

        @JvmStatic
        infix fun Int.hasFlag(flag: Int) =
            this and flag == flag
    }
}
