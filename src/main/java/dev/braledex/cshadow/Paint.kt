/*
 * Holds the default blur radius and builds the Paint used to draw shadows.
 */
package dev.braledex.cshadow

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val DefaultBlurRadius : Dp = 8.dp

fun createPaint(blur: Float, color: Color): Paint {
    val paint = Paint()

    // A blur of zero skips applyBlur entirely.
    if (blur != 0f) {
        paint.applyBlur(blur)
    }

    paint.color = color

    return paint
}
