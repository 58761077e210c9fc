package dev.braledex.cshadow

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Preview only: offset X, offset Y and blur sliders above the content, which the shadow follows
// live; blurRadius is where the blur slider starts.
@Composable
internal fun PreviewSliders(
    blurRadius: Dp = DefaultBlurRadius,
    content: @Composable (offsetX: Dp, offsetY: Dp, blurRadius: Dp) -> Unit,
) {
    var offsetX by remember { mutableStateOf(0f) }
    var offsetY by remember { mutableStateOf(0f) }
    // remember has no key, so blurRadius only sets the starting value; later changes to it do not
    // move the slider.
    var blur by remember { mutableStateOf(blurRadius.value) }
    Column {
        Text("Offset X")
        // Offsets range from -50 to 50 so the shadow can be moved to either side. At 0 it sits
        // right under the content.
        Slider(offsetX, { offsetX = it }, valueRange = -50f..50f)
        Text("Offset Y")
        Slider(offsetY, { offsetY = it }, valueRange = -50f..50f)
        Text("Blur")
        Slider(blur, { blur = it }, valueRange = 0f..50f)
        // Slider floats become dp one to one, so a value of 30f arrives as 30.dp.
        content(offsetX.dp, offsetY.dp, blur.dp)
    }
}
