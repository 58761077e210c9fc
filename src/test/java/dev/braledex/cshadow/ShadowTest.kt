/*
 * Renders shadow modifiers in a Robolectric activity with native graphics, then reads single
 * pixels from the drawn bitmap. Each `render` call builds a fresh activity and composes a 40 dp
 * box inside 20 dp of padding. `draw` flushes the main looper and paints the content view into a
 * bitmap. The preview tests open composables through `PreviewActivity` and drive the offset X
 * slider via semantics actions before drawing.
 */
package dev.braledex.cshadow

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.tooling.PreviewActivity
import androidx.compose.ui.unit.dp
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

// Density is 1 under Robolectric, so a dp is a pixel; render puts the content at (20, 20).
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShadowTest {
    private fun draw(activity: ComponentActivity): Bitmap {
        // Idling the main looper lets composition, layout and drawing finish, so the view has a
        // nonzero size before the bitmap is created.
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.findViewById<View>(android.R.id.content)!!
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    private fun render(shadow: Modifier, content: Color = Color.Transparent) = draw(
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply {
            // The content box spans pixels 20 to 60 on each axis, and the pixel coordinates in the
            // tests below rely on this.
            setContent { Box(Modifier.padding(20.dp)) { Box(shadow.size(40.dp).background(content)) } }
        }
    )

    private fun Bitmap.at(x: Int, y: Int) = Color(getPixel(x, y))

    @Test
    fun roundedBoxShadowShowsPastContentWithFadingEdge() {
        // With the shadow moved 10 to (30..70), x=65 lies well inside it and x=70 sits on its
        // blurred edge. x=78 is past the blur, and (69,69) is cut by the rounded corner.
        val bitmap = render(Modifier.shadow(10.dp, 10.dp, 12.dp, 4.dp, Color.Blue), Color.Red)
        assertEquals(Color.Red, bitmap.at(50, 50))
        assertEquals(Color.Blue, bitmap.at(65, 50).copy(alpha = 1f))
        assertTrue(bitmap.at(65, 50).alpha > 0.9f)
        assertTrue(bitmap.at(70, 50).alpha in 0.2f..0.8f)
        assertTrue(bitmap.at(78, 50).alpha < 0.05f)
        assertTrue(bitmap.at(69, 69).alpha < 0.15f)
    }

    @Test
    fun shapeShadowFollowsShapeAndLeavesContentInPlace() {
        // The circle moved 10 is centred at (50,50) with radius 20. (68,50) is 18 from that
        // centre, and (68,68) is about 25.5 away. (21,21) is outside the circle but stays red
        // because the content is not clipped.
        val bitmap = render(Modifier.shadow(10.dp, 10.dp, CircleShape, 0.dp, Color.Blue), Color.Red)
        assertEquals(Color.Red, bitmap.at(21, 21))
        assertEquals(Color.Blue, bitmap.at(68, 50))
        assertEquals(Color.Transparent, bitmap.at(68, 68))
    }

    @Test
    fun pathShadowIsThePathMovedByTheOffset() {
        val path = Path().apply { addRect(Rect(0f, 0f, 10f, 10f)) }
        // The 10 by 10 rect at (20,20) moved by (15,5) covers x 35..45 and y 25..35. So (40,30) is
        // shadow, while the unmoved spot (25,25) is empty.
        val bitmap = render(Modifier.shadow(15.dp, 5.dp, 0.dp, Color.Blue, path))
        assertEquals(Color.Blue, bitmap.at(40, 30))
        assertEquals(Color.Transparent, bitmap.at(25, 25))
    }

    @Test
    fun bitmapShadowTakesTheImageOutline() {
        val circle = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        Canvas(circle).drawCircle(20f, 20f, 20f, android.graphics.Paint())
        // At (32,32) the original circle would be drawn. The moved circle centred at (50,50) is
        // about 25 away there, so the pixel is transparent.
        val bitmap = render(Modifier.shadow(10.dp, 10.dp, 0.dp, Color.Blue, circle))
        assertEquals(Color.Blue, bitmap.at(50, 50))
        assertEquals(Color.Transparent, bitmap.at(32, 32))
    }

    @Test
    fun createPaintBlursOnlyAPositiveRadius() {
        assertNull(createPaint(0f, Color.Blue).asFrameworkPaint().maskFilter)
        val paint = createPaint(3f, Color.Blue)
        assertTrue(paint.asFrameworkPaint().maskFilter is BlurMaskFilter)
        assertEquals(Color.Blue, paint.color)
    }

    @Test
    fun boxPreviewShadowFollowsXSlider() = slideX("Box_shadow_androidKt.PreviewShadowBox", 200)

    @Test
    fun imagePreviewShadowFollowsXSlider() = slideX("Drop_shadow_androidKt.PreviewShadowImage", 48)

    /**
     * Depth-first search for the first view implementing RootForTest, which exposes the semantics
     * tree.
     */
    private fun View.root(): RootForTest? = this as? RootForTest
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).root() } }

    // The content, size by size, sits at the left under the last slider. Setting the offset X
    // slider to 30 puts the shadow right of it, not below it.
    private fun slideX(preview: String, size: Int) {
        val intent = Intent().putExtra("composable", "dev.braledex.cshadow.$preview")
        val activity = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val sliders = activity.window.decorView.root()!!.semanticsOwner.getAllSemanticsNodes(false)
            .filter { SemanticsProperties.ProgressBarRangeInfo in it.config }.sortedBy { it.boundsInRoot.top }
        sliders[0].config[SemanticsActions.SetProgress].action!!(30f)
        val bitmap = draw(activity)
        val top = sliders[2].boundsInRoot.bottom.toInt()
        // A shift of 30 covers x=size+15 beside the content. The point size+15 below the content
        // stays clear because Y is still 0.
        assertTrue(bitmap.at(size + 15, top + size / 2).alpha > 0.9f)
        assertTrue(bitmap.at(size / 2, top + size + 15).alpha < 0.1f)
    }
}
