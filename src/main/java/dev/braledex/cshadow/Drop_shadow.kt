/*
 * Provides a Modifier.shadow overload that fills an arbitrary Path behind the content, using paint
 * from createPaint.
 */
package dev.braledex.cshadow

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Draws a blurred copy of the given path behind the content, shifted by the offsets.
fun Modifier.shadow(
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    blurRadius: Dp = DefaultBlurRadius,
    color: Color = DefaultShadowColor,
    path: Path,
): Modifier = this.drawWithCache {
    onDrawBehind {
        // The path is drawn in the content's pixel coordinates, so it must already be sized in
        // pixels.
        val canvas = drawContext.canvas
        val paint = createPaint(blurRadius.toPx(), color)
        canvas.save()
        // Translating between save and restore moves only the path, so the content that draws
        // afterwards is not shifted.
        canvas.translate(offsetX.toPx(), offsetY.toPx())
        canvas.drawPath(path, paint)
        canvas.restore()
    }
}
