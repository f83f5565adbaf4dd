/*
 * One target object, chosen by the constructor, backs list, loader, coefficient-table, logging,
 * settings-parsing and task-callback operations. Each method casts target to the type it needs, so
 * a caller may use only the methods that match what the holder was built with. Any other call
 * fails at the cast. The loader methods combine the results of an array of r_2, the list methods
 * work on an ArrayList, and then() is the one method that branches on kind. target is a var, so it
 * can be replaced after construction.
 */
package app.util3

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroupOverlay
import com.google.android.exoplayer2.source.r_2
import com.google.android.gms.common.api.ApiException
import d8.h_2
import eh.p_2
import f8.t_2
import ff.k_2
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import app.util2.c2_2
import app.util2.d1_2
import app.util2.j2_2
import m8.s_2
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException
import xc.l_2

/**
 * Wraps a [target] whose meaning depends on [kind].
 */
@Suppress("UNCHECKED_CAST")
class ObjectHolder(var target: Any?, val kind: Int) :
    r8.c_2<Bitmap, BitmapDrawable>,
    r_2,
    qd.a_2<Any?, Any?>,
    qd.e_2<Void?>,
    k_2,
    bg.a_2 {

    /**
     * Grid form with kind 0: rows ColorConverter entries, each built with columns and 0.
     * getElement, getCoefficient and setCoefficient read and write this grid.
     */
    constructor(rows: Int, columns: Int) : this((Array(rows) { ColorConverter(columns, 0) }), 0)
    /**
     * List form: an empty ArrayList presized to capacity, used by addSpread, addElement and size.
     * kind is taken as given.
     */
    constructor(capacity: Int, kind: Int, marker: android.support.v4.media.a_2?) : this(ArrayList<Any?>(capacity), kind)
    /**
     * No target and kind 8. Every casting method fails until target is assigned.
     */
    constructor() : this(null, 8)
    /**
     * Keeps the group's overlay so that removeView can detach views from it.
     */
    constructor(viewGroup: ViewGroup) : this(viewGroup.getOverlay(), 1)
    constructor(resources: Resources) : this(resources, 2)
    constructor(context: Context) : this(context, 15)


    /**
     * Smallest b() across the loaders, skipping Long.MIN_VALUE. For example, 500, MIN_VALUE and
     * 200 give 200. An empty array, or one where every loader reports MIN_VALUE, gives MIN_VALUE.
     */
    override fun b(): Long {
        var position = Long.MAX_VALUE
        for (loader in target as Array<r_2>) {
            val loaderPosition: Long = loader.b()
            if (loaderPosition != Long.MIN_VALUE) {
                position = minOf(position, loaderPosition)
            }
        }
        return if (position == Long.MAX_VALUE) Long.MIN_VALUE else position
    }

    override fun i(resource: t_2<Bitmap>?, options: h_2?): t_2<BitmapDrawable>? {
        return s_2.e((target as Resources), resource)
    }

    /**
     * Same reduction as b(), applied to each loader's g().
     */
    override fun g(): Long {
        var position: Long = Long.MAX_VALUE
        for (loader in target as Array<r_2>) {
            val loaderPosition: Long = loader.g()
            if (loaderPosition != Long.MIN_VALUE) {
                position = minOf(position, loaderPosition)
            }
        }
        return if (position == Long.MAX_VALUE) Long.MIN_VALUE else position
    }

    override fun h(position: Long) {
        for (loader in target as Array<r_2>) {
            loader.h(position)
        }
    }

    /**
     * Returns true at the first loader whose d() is true, and later loaders are not asked. An
     * empty array gives false.
     */
    override fun d(): Boolean {
        for (loader in target as Array<r_2>) {
            if (loader.d()) {
                return true
            }
        }
        return false
    }

    /**
     * Repeats rounds, recomputing b() each time, until a round makes no progress or b() is
     * Long.MIN_VALUE. It returns whether any round made progress.
     */
    override fun c(position: Long): Boolean {
        var madeProgress: Boolean = false
        while (true) {
            val next: Long = b()
            if (next != Long.MIN_VALUE) {
                var madeProgressThisRound: Boolean = false
                for (loader: r_2 in target as Array<r_2>) {
                    val loaderNext: Long = loader.b()
                    // Only loaders at the shared minimum, or at or before position, get
                    // c(position), because && skips the call otherwise. For example, loaders at
                    // 100 and 300 with position 200 and next 100 call only the first.
                    if ((loaderNext == next || (loaderNext != Long.MIN_VALUE && loaderNext <= position)) && loader.c(position)) {
                        madeProgressThisRound = true
                    }
                }
                madeProgress = madeProgress or madeProgressThisRound
                if (!madeProgressThisRound) {
                    return madeProgress
                }
            } else {
                return madeProgress
            }
        }
    }

    /**
     * Forwards name and params to the target's d(), with the fixed first argument "clx".
     */
    override fun f(name: String?, params: Bundle?) {
        (target as sf.a_2).d("clx", name, params)
    }



    /**
     * Ignores the result and calls b() on the target.
     */
    override fun a(result: Void?) {
        (target as qd.f_2).b()
    }

    /**
     * Appends the items of an array, collection, other iterable or iterator to the list target.
     * null adds nothing, and any other type throws UnsupportedOperationException. Collection is
     * tested before Iterable so that collections go through a single addAll.
     */
    fun addSpread(any: Any?) {
        if (any != null) {
            when (any) {
                is Array<*> -> {
                    // Empty arrays are skipped. Otherwise capacity grows once before the copy.
                    if (any.size > 0) {
                        (target as ArrayList<Any?>).ensureCapacity((target as ArrayList<Any?>).size + any.size)
                        Collections.addAll(target as ArrayList<Any?>, *any)
                    }
                }
                is Collection<*> -> {
                    (target as ArrayList<Any?>).addAll(any)
                }
                is Iterable<*> -> {
                    for (next in any as Iterable<Any?>) {
                        (target as ArrayList<Any?>).add(next)
                    }
                }
                is Iterator<*> -> {
                    val iterator: Iterator<*> = any
                    while (iterator.hasNext()) {
                        (target as ArrayList<Any?>).add(iterator.next())
                    }
                }
                else -> throw UnsupportedOperationException(
                    "Don't know how to spread " + any.javaClass
                )
            }
        }
    }

    /**
     * Both indices go straight into arrays, so an out-of-range value throws
     * ArrayIndexOutOfBoundsException.
     */
    fun getCoefficient(index: Int, coefficientIndex: Int): Float {
        return ((target as Array<ColorConverter>)[index].b as Array<Float>)[coefficientIndex]
    }

    fun getElement(index: Int): ColorConverter {
        return ((target as Array<ColorConverter>)[index])
    }

    /**
     * Kind 4 treats target as l_2 and may swap the incoming task for another. Every other kind
     * treats target as p_2 and turns the task's bundle into a string or an IOException.
     */
    override fun then(task: qd.h_2<Any?>): Any? {
        when {
            kind == 4 -> {
                val client: l_2 = target as l_2
                var result: qd.h_2<out Any?> = task
                // Status codes are examined only when q() and o() are both false and l() is an
                // ApiException. Otherwise the task is returned as it came in.
                if (!result.q() && !result.o()) {
                    val exception = result.l()
                    if (exception is ApiException) {
                        val statusCode = exception.a.c
                        // Codes 43001, 43002, 43003 and 17 fall back to client.b.a(). Codes 43000
                        // and 15 become qd.k_2.d tasks with fixed messages. Any other code keeps
                        // the original task.
                        if (statusCode == 43001 || statusCode == 43002 || statusCode == 43003 || statusCode == 17) {
                            result = client.b.a()

                        } else if (statusCode == 43000) {
                            result = qd.k_2.d(
                                Exception(
                                    "Failed to get app set ID due to an internal error. Please try again later."
                                )
                            )
                        } else if (statusCode == 15) {
                            result = qd.k_2.d(
                                Exception(
                                    "The operation to get app set ID timed out. Please try again later."
                                )
                            )
                        }
                    }
                }
                return result
            }
            else -> {
                Objects.requireNonNull(target as p_2)
                val bundle: Bundle? = task.n(IOException::class.java) as Bundle?
                if (bundle == null) {

                    throw IOException("SERVICE_NOT_AVAILABLE")
                }

                // Lookup order is registration_id, then unregistered, then error. A bundle whose
                // only entry is error "RST" throws INSTANCE_ID_RESET. A bundle with none of the
                // three keys is logged with a stack trace and throws SERVICE_NOT_AVAILABLE.
                var string: String? = bundle.getString("registration_id")

                if (string == null) {
                    string = bundle.getString("unregistered")
                    if (string == null) {
                        val error: String? = bundle.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        } else if (error != null) {
                            throw IOException(error)
                        } else {
                            val response: String = bundle.toString()
                            Log.w(
                                "FirebaseMessaging",
                                "Unexpected response: $response",
                                Throwable()
                            )
                            throw IOException("SERVICE_NOT_AVAILABLE")
                        }
                    }
                }
                return string
            }
        }
    }

    fun logEvent(type: Int, message: String, list: List<Any?>?, primary: Boolean, secondary: Boolean) {
        val source: c2_2 = (target as c2_2)
        val logger: d1_2 = when (type) {
            1 -> source.a.b().n
            // Types 2 and 5 pick a logger by the flags: primary wins first, and otherwise
            // secondary false and secondary true each pick a different logger. Any type other than
            // 1, 2, 4 or 5 uses m.
            2 -> if (primary) source.a.b().h else if (!secondary) source.a.b().i else source.a.b().g
            4 -> source.a.b().o
            5 -> if (primary) source.a.b().k else if (!secondary) source.a.b().l else source.a.b().j
            else -> source.a.b().m
        }
        // A null list throws here. Lists of one to three items are passed as arguments. Empty or
        // longer lists log only the message, so a four-item list drops all four items.
        when (list!!.size) {
            1 -> logger.b(message, list.get(0))
            2 -> logger.c(message, list.get(0), list.get(1))
            3 -> logger.d(message, list.get(0), list.get(1), list.get(2))
            else -> logger.a(message)
        }
    }

    fun isLoggable(): Boolean {
        // Log.isLoggable is consulted only when h() is true. The tag comes from b().w() and the
        // level is 3.
        return (target as j2_2).h() && Log.isLoggable((target as j2_2).b().w(), 3)
    }

    @Throws(JSONException::class)
    fun parseSettings(jsonObject: JSONObject): lg.d_2 {
        // getInt throws JSONException when settings_version is missing or cannot be read as an
        // int. Version 3 uses t7.d_2(11), any other version uses l1.c_2(), and either one parses
        // the object together with target.
        val task = if (jsonObject.getInt("settings_version") != 3) {
            l1.c_2()
        } else {
            t7.d_2(11)
        }
        return task.d(target as t7.d_2, jsonObject)
    }

    fun addElement(element: Any?) {
        (target as ArrayList<Any?>).add(element)
    }

    fun removeView(view: View) {
        (target as ViewGroupOverlay).remove(view)
    }

    /**
     * Valid only for the list form. Other targets fail the cast.
     */
    fun size(): Int {

        return (target as ArrayList<*>).size
    }

    fun setCoefficient(index: Int, coefficientIndex: Int, value: Float) {
        ((target as Array<ColorConverter>)[index].b as Array<Float>)[coefficientIndex] = value
    }

    /**
     * Every defaultErrorCode attribute sets parser.b.a in turn, so a repeated attribute leaves the
     * last value and a missing one leaves the value untouched. Afterwards parser.a is called with
     * split-install-error and th.c_2(parser, 9).
     */
    @Throws(IOException::class, XmlPullParserException::class)
    override fun zza() {
        val parser: ff.l_2 = target as ff.l_2
        var i = 0
        while (i < parser.a.getAttributeCount()) {
            if ("defaultErrorCode" == parser.a.getAttributeName(i)) {
                parser.b.a = ef.a_2.a(parser.a.getAttributeValue(i))
            }
            i += 1
        }

        parser.a("split-install-error", th.c_2(parser, 9))
    }
}
