/*
 * Applies fixed settings to a d_2 builder: serializersModule into m, true into c and a, and
 * "serializationType" into j.
 */
package app.json

import reactive2.f_2
import json.d_2

class JsonConfigurer(val serializersModule: f_2) : (d_2) -> Unit {
    override fun invoke(builder: d_2) {
        builder.run {
            m = serializersModule
            c = true
            a = true
            j = "serializationType"
        }
    }
}
