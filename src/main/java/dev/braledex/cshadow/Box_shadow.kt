/*
 * Provides two Modifier.shadow overloads that paint a shadow behind the content before the content
 * itself draws: one paints a rounded rectangle with a given corner radius, the other paints the
 * outline of any Shape. Both convert their Dp arguments to pixels inside the draw scope, and both
 * get their paint from createPaint, passing the blur in pixels and the color.
 */
package dev.braledex.cshadow

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * This is the default corner radius for the rounded-rectangle overload, and the preview also uses
 * it.
 */
val DefaultCornerRadius = 12.dp

// Draws a blurred rounded rectangle of the content's size behind it, shifted by the offsets.
fun Modifier.shadow(
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    borderRadius: Dp = DefaultCornerRadius,
    blurRadius: Dp = DefaultBlurRadius,
    color: Color = DefaultShadowColor,
): Modifier = this.drawWithCache {
    // onDrawBehind runs before the content, so the shadow stays underneath it, and a new paint is
    // created on every draw pass.
    onDrawBehind {
        val canvas = drawContext.canvas
        // The rectangle is the content's size moved by the offsets; for example, offsetX = 4.dp at
        // density 2 gives left = 8px and right = 8px + width.
        canvas.drawRoundRect(
            top = offsetY.toPx(),
            bottom = offsetY.toPx() + size.height,
            left = offsetX.toPx(),
            right = offsetX.toPx() + size.width,
            radiusX = borderRadius.toPx(),
            radiusY = borderRadius.toPx(),
            paint = createPaint(blurRadius.toPx(), color),
        )
    }
}

// Draws a blurred outline of the given shape behind the content, shifted by the offsets.
fun Modifier.shadow(
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    shape: Shape,
    blurRadius: Dp = DefaultBlurRadius,
    color: Color = DefaultShadowColor,
): Modifier = this.drawWithCache {
    onDrawBehind {
        val canvas = drawContext.canvas
        // The save and translate pair is undone by restore, so the shift does not carry over to
        // the content drawn afterwards.
        canvas.save()
        canvas.translate(offsetX.toPx(), offsetY.toPx())
        // The outline is rebuilt at the current size and layout direction, then drawn at the
        // translated origin.
        canvas.drawOutline(
            outline = shape.createOutline(size, layoutDirection, this),
            paint = createPaint(blurRadius.toPx(), color),
        )
        canvas.restore()
    }
}
