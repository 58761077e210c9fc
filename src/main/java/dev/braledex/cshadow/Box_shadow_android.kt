/*
 * Gives an IDE preview of the rounded-rectangle shadow on a 200dp red box, with the offsets and
 * blur driven by the values that PreviewSliders passes to its lambda.
 */
package dev.braledex.cshadow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun PreviewShadowBox() {
    // shadow comes before size, so its draw scope is the 200dp box, and it paints beneath the red
    // background.
    PreviewSliders { offsetX, offsetY, blurRadius ->
        Box(
            Modifier
                .shadow(
                    borderRadius = DefaultCornerRadius,
                    offsetX = offsetX,
                    offsetY = offsetY,
                    blurRadius = blurRadius,
                )
                .size(200.dp)
                .background(Color.Red)
        )
    }
}
