/*
 * Single analytics parameter key, handed out through getParam for ParamInfo.
 */
package app.profiles2

import analytics.ParamInfo

internal enum class KidsProfileParam(private val param: String) : ParamInfo {

    KIDS_PROFILE(param = "kidsProfile")
;

    override fun getParam(): String = param
}
