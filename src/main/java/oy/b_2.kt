/*
 * Single-method interface with a shared default instance held in t0.
 */
package oy

import f0.u0_2

interface b_2 {
  fun a(p0: g0_2, p1: d0_2): b0_2

  companion object {
    @JvmField
    val t0: b_2 = u0_2()
  }
}
