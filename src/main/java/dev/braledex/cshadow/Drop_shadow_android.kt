/*
 * Draws a drop shadow that follows the outline of a bitmap rather than the layout bounds. The
 * modifier turns the bitmap into a Compose path and passes it, with the offsets, blur and color,
 * to a shadow overload taking a path. A private preview feeds slider values into an image drawn
 * with that modifier.
 */
package dev.braledex.cshadow

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.romainguy.graphics.path.toPath
import org.jetbrains.compose.ui.tooling.preview.Preview

fun Modifier.shadow(
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    blurRadius: Dp = DefaultBlurRadius,
    color: Color = DefaultShadowColor,
    bitmap: Bitmap
) = composed {
    // Remembered with the bitmap as key, so the outline is traced again only for a different
    // bitmap, not when offsets, blur or color change.
    val compPath: androidx.compose.ui.graphics.Path =
        remember(bitmap) { bitmap.toPath().asComposePath() }
    shadow(
        offsetX = offsetX,
        offsetY = offsetY,
        blurRadius = blurRadius,
        color = color,
        path = compPath
    )
}

@Composable
@Preview
private fun PreviewShadowImage() =
    PreviewSliders(blurRadius = 4.dp) { offsetX, offsetY, blur ->
        ImageWithShadow(
            R.drawable.img3,
            offsetX = offsetX,
            offsetY = offsetY,
            blurRadius = blur
        )
    }


@Composable
private fun ImageWithShadow(@DrawableRes image: Int, offsetX: Dp, offsetY: Dp, blurRadius: Dp) {
    val img: Bitmap = LocalContext.current.let {
        remember {
            // This decoded bitmap only supplies the shadow outline; the visible image is painted
            // separately from the same resource.
            ImageBitmap.imageResource(it.resources, image).asAndroidBitmap()
        }
    }
    // ContentScale.None draws the image unscaled, at the size of the bitmap that gives the
    // outline.
    Image(
        painter = painterResource(id = image),
        contentDescription = "",
        modifier = Modifier.shadow(
            offsetX = offsetX,
            offsetY = offsetY,
            blurRadius = blurRadius,
            bitmap = img
        ),
        contentScale = ContentScale.None
    )

}
