/*
 * Converts dp to whole pixels, rounded to nearest. For example, 8dp at density 2.5 gives 20.
 */
package com.normevel.kingsflight.utils

import android.content.Context
import kotlin.math.roundToInt

fun dpToPx(dp: Float, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()
