// Stand-in for dev.romainguy:pathway, which no registry here serves: only Bitmap.toPath.
package dev.romainguy.graphics.path

import android.graphics.Bitmap
import android.graphics.Path

/** A path covering the pixels whose alpha is above 0, one rectangle per run of them in a row. */
fun Bitmap.toPath(): Path {
    val path = Path()
    val row = IntArray(width)
    for (y in 0 until height) {
        getPixels(row, 0, width, 0, y, width, 1)
        var x = 0
        while (x < width) {
            val start = x
            while (x < width && row[x] ushr 24 != 0) x++
            if (x > start) path.addRect(start.toFloat(), y.toFloat(), x.toFloat(), y + 1f, Path.Direction.CW)
            else x++
        }
    }
    return path
}
