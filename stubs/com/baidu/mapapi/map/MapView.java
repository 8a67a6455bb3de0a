package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the maps SDK's map view. It draws no tiles; it draws the overlays of its BaiduMap
 * with an equirectangular projection around the camera target (256 px per 360 degrees at zoom 0,
 * doubling per zoom level), ground overlays first and markers on top.
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty here. In the SDK, onResume and onPause resume and pause the map's rendering; this view
     * only redraws when it is invalidated.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Only drops the overlays. The SDK's onDestroy releases the whole map, while this view stays
     * usable afterwards.
     */
    public void onDestroy() {
        map.overlays.clear();
    }

    /**
     * Ignored, like showScaleControl and setLogoPosition: no zoom buttons, scale bar or logo are
     * drawn. The SDK shows, hides or moves them.
     */
    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    public void setLogoPosition(LogoPosition position) {
    }

    private float pixelsPerDegree() {
        return (float) (256.0 * Math.pow(2, map.zoom) / 360.0) * getResources().getDisplayMetrics().density;
    }

    private float screenX(double longitude) {
        float centerX = map.targetScreen != null ? map.targetScreen.x : getWidth() / 2f;
        return centerX + (float) (longitude - map.target.longitude) * pixelsPerDegree();
    }

    private float screenY(double latitude) {
        float centerY = map.targetScreen != null ? map.targetScreen.y : getHeight() / 2f;
        return centerY - (float) (latitude - map.target.latitude) * pixelsPerDegree();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof GroundOverlay && overlay.visible) {
                GroundOverlay ground = (GroundOverlay) overlay;
                Bitmap bitmap = ground.image == null ? null : ground.image.resolve(getContext());
                if (bitmap != null && ground.bounds != null) {
                    rect.set(screenX(ground.bounds.southwest.longitude), screenY(ground.bounds.northeast.latitude),
                            screenX(ground.bounds.northeast.longitude), screenY(ground.bounds.southwest.latitude));
                    paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, ground.transparency))));
                    canvas.drawBitmap(bitmap, null, rect, paint);
                }
            }
        }
        paint.setAlpha(255);
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker && overlay.visible) {
                Marker marker = (Marker) overlay;
                Bitmap bitmap = marker.icon == null ? null : marker.icon.resolve(getContext());
                LatLng position = marker.position;
                if (bitmap != null && position != null) {
                    float left = screenX(position.longitude) - bitmap.getWidth() * marker.anchorX;
                    float top = screenY(position.latitude) - bitmap.getHeight() * marker.anchorY;
                    canvas.drawBitmap(bitmap, left, top, paint);
                }
            }
        }
    }
}
