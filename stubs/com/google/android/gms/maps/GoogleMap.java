// Stand-in for Google Maps' GoogleMap (play-services-maps), which needs Google Play services on a
// device. The map keeps its markers and its camera and shows them in a plain view: each marker is
// its icon, placed by a Web Mercator projection around the camera target (anchored at the bottom
// centre). A tap on a marker reaches the marker-click listener, a tap elsewhere the map-click
// listener. Enabling my-location needs a location permission, as in the real map.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws markers as image views over a plain background without tiles; its view takes no pan or
 * zoom gestures, so only animateCamera moves the camera.
 */
public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final double TILE_SIZE = 256;

    private final Context context;
    final FrameLayout view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<ImageView> markerViews = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f);
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    GoogleMap(Context context) {
        this.context = context;
        view = new FrameLayout(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Any finished touch is a map click here, even a drag, which would pan the real
                // map.
                if (event.getAction() == MotionEvent.ACTION_UP && mapClickListener != null) {
                    mapClickListener.onMapClick(fromScreen(event.getX(), event.getY()));
                }
                return true;
            }
        };
        view.setBackgroundColor(Color.rgb(229, 227, 223));
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> placeMarkers());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::removeMarker);
        ImageView icon = new ImageView(context);
        // Without an icon the marker shows nothing, where the real map draws its default pin.
        Bitmap bitmap = options.getIcon() == null ? null : options.getIcon().getBitmap();
        icon.setImageBitmap(bitmap);
        // The listener's result is ignored; returning false does not centre the camera or open an
        // info window as the real map does.
        icon.setOnClickListener(v -> {
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(marker);
            }
        });
        markers.add(marker);
        markerViews.add(icon);
        view.addView(icon, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        placeMarkers();
        return marker;
    }

    private void removeMarker(Marker marker) {
        int index = markers.indexOf(marker);
        if (index >= 0) {
            markers.remove(index);
            view.removeView(markerViews.remove(index));
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        // Jumps straight to the target, ignoring durationMs, and calls onFinish at once rather
        // than after an animation.
        cameraPosition = new CameraPosition(update.target, update.zoom);
        placeMarkers();
        if (callback != null) {
            callback.onFinish();
        }
    }

    // World pixels per world width at the camera's zoom.
    private double scale() {
        return TILE_SIZE * Math.pow(2, cameraPosition.zoom) * context.getResources().getDisplayMetrics().density;
    }

    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private LatLng fromScreen(float x, float y) {
        double scale = scale();
        double wx = worldX(cameraPosition.target.longitude) + (x - view.getWidth() / 2.0) / scale;
        double wy = worldY(cameraPosition.target.latitude) + (y - view.getHeight() / 2.0) / scale;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(latitude, wx * 360 - 180);
    }

    private void placeMarkers() {
        double scale = scale();
        double centreX = worldX(cameraPosition.target.longitude);
        double centreY = worldY(cameraPosition.target.latitude);
        for (int i = 0; i < markers.size(); i++) {
            LatLng position = markers.get(i).getPosition();
            ImageView icon = markerViews.get(i);
            Bitmap bitmap = markers.get(i).getIcon() == null ? null : markers.get(i).getIcon().getBitmap();
            int width = bitmap == null ? 0 : bitmap.getWidth();
            int height = bitmap == null ? 0 : bitmap.getHeight();
            double x = (worldX(position.longitude) - centreX) * scale + view.getWidth() / 2.0;
            double y = (worldY(position.latitude) - centreY) * scale + view.getHeight() / 2.0;
            icon.setTranslationX((float) (x - width / 2.0));
            icon.setTranslationY((float) (y - height));
        }
    }
}
