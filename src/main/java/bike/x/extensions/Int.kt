package bike.x.extensions

import android.content.res.Resources

/**
 * Converts this many density-independent pixels to pixels of the screen
 */
fun Int.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density
