/*
 * Gives the time 24 hours before now in epoch milliseconds; DAY is 86,400,000 ms.
 */
package com.normevel.kingsflight.utils

object Clock {
    private const val DAY = 24 * 60 * 60 * 1000L

    fun getTimeBefore24Hours(): Long = System.currentTimeMillis() - DAY
}
