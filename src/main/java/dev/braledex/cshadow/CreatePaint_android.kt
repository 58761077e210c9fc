/*
 * Sets an Android BlurMaskFilter of NORMAL style and the given radius on the framework paint.
 */
package dev.braledex.cshadow

import android.graphics.BlurMaskFilter
import androidx.compose.ui.graphics.Paint

internal fun Paint.applyBlur(blur: Float) {
    asFrameworkPaint().maskFilter = BlurMaskFilter(
        blur,
        BlurMaskFilter.Blur.NORMAL,
    )
}
