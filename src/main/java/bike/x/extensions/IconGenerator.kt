/*
 * Builds a map marker whose icon is the given text drawn over the marker drawable, centred by
 * padding that shrinks as the text gets longer.
 */
package bike.x.extensions

import android.content.Context
import androidx.core.content.ContextCompat
import bike.x.R
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.ui.IconGenerator

fun IconGenerator.markerOptions(context: Context, position: LatLng, text: String) : MarkerOptions {

    // For 2 characters this gives (34 - 2 * 10) / 2 = 7, in dpToPx units, on each side.
    val padding = ((34.dpToPx() - text.length * 10.dpToPx()) / 2).toInt()

    this.setContentPadding(padding, 0, padding, 0) // padding  ideal text 34
    this.setTextAppearance(R.style.map_marker_text)
    this.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker))

    // makeIcon uses the padding, style and background set just above.
    return MarkerOptions()
        .icon(BitmapDescriptorFactory.fromBitmap(makeIcon(text)))
        .position(position)
}
