/*
 * Represents an automatic session-termination period stored as a week count and shown either in
 * weeks or in months of four weeks. fromWeeks picks months when the count divides by four, so 8
 * gives Months(2) and 6 gives Weeks(6). Equality and hash use weeks only.
 */
package com.tordero.android.settings.domain.model

import kotlin.jvm.JvmStatic

sealed class AutoSessionTerminationDuration(val weeks: Int, val displayValue: Int) {

  companion object {
    val zero = Weeks(0)

    @JvmStatic
    fun fromWeeks(weeks: Int) = if (weeks % 4 == 0) {
      Months(weeks / 4)
    } else {
      Weeks(weeks)
    }
  }

  class Weeks(weeks: Int) : AutoSessionTerminationDuration(weeks, weeks)

  class Months(months: Int) : AutoSessionTerminationDuration(months * 4, months)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AutoSessionTerminationDuration) return false

    return weeks == other.weeks
  }

  override fun hashCode(): Int {
    return weeks
  }

}
