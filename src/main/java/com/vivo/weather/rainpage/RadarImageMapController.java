/*
 * Draws on the Baidu map taken from a MapView. moveCameraToLatLng animates the camera to a point
 * and replaces a single location marker. updateRadarCloudImage lays a radar cloud bitmap over the
 * map as one ground overlay, created on first use and afterwards reused by swapping its image and
 * bounds. onDestroy clears the activity reference and removes that overlay. The activity is held
 * only through a WeakReference, and the application context is kept for later image requests.
 */
package com.vivo.weather.rainpage;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlay;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.vivo.weather.utils.LocationUtils;
import com.vivo.weather.utils.WeatherLog;

import java.lang.ref.WeakReference;

//百度地图控制类
public class RadarImageMapController {

    private static final String TAG = "RadarImageMapController";
    private WeakReference<MinuteRainActivity> mAttachmentActivityRef;
    private BaiduMap mBaiduMap;
    private Context mContext;

    private GroundOverlay mSingleGroundOverlay = null;
    private Marker mMarker;

    /**
     * The BaiduMap is fetched once here and reused by every later call.
     */
    public RadarImageMapController(MinuteRainActivity activity, MapView mapView) {
        mAttachmentActivityRef = new WeakReference<>(activity);
        mContext = activity.getApplicationContext();
        mBaiduMap = mapView.getMap();
    }

    public void moveCameraToLatLng(LatLng latLng) {
        try {
            // 移动到对应的经纬度
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
            mBaiduMap.animateMapStatus(mapStatusUpdate);
            // 定位标记图标资源
            BitmapDescriptor markerIcon = BitmapDescriptorFactory
                    .fromResource(2131231887);
            MarkerOptions options = new MarkerOptions()
                    .position(latLng)  //经纬度
                    .icon(markerIcon); //图标
            // Removing the previous marker before adding the new one keeps at most one location
            // marker across repeated calls.
            if (mMarker != null) {
                mMarker.remove();
            }

            if (mBaiduMap != null) {
                mMarker = (Marker) mBaiduMap.addOverlay(options);
            }
        } catch (Exception e) {
            // Any exception from the map calls is logged and not rethrown, so callers never see
            // it.
            WeatherLog.errorWithException(TAG, "moveCameraToLatLng()", e);
        }
    }

    public void onDestroy() {
        if (mAttachmentActivityRef != null) {
            mAttachmentActivityRef.clear();
        }
        if (mSingleGroundOverlay != null) {
            mSingleGroundOverlay.remove();
            mSingleGroundOverlay = null;
        }
    }

    /**
     * 更新雨云图
     * @param entry 雨云图片信息
     */
    public void updateRadarCloudImage(RadarCloudImageEntry entry) {

        if (null == entry) {
            return;
        }

        Bitmap rainfallBitmap = entry.getCloudImageBitmap();
        // With no bitmap yet, or no map, the entry is handed to
        // RadarCloudSession.getRadarCloudImage and nothing is drawn in this call.
        if (rainfallBitmap == null || mBaiduMap == null) {
            RadarCloudSession.getRadarCloudImage(mContext, entry);
            return;
        }

        // A zero-sized bitmap is skipped, leaving any existing overlay as it was.
        if (entry.getCloudImageBitmap().getHeight() <= 0 ||
                entry.getCloudImageBitmap().getWidth() <= 0) {
            return;
        }

        BitmapDescriptor groundBitmap = BitmapDescriptorFactory.fromBitmap(entry.getCloudImageBitmap());
        // 通过经纬度坐标转化获取雨云图区域坐标信息
        LatLng locBL = LocationUtils.transformFromGCJ02ToBD09(entry.getLeftBottomLatitude(), entry.getLeftBottomLongitude());
        LatLng locTR = LocationUtils.transformFromGCJ02ToBD09(entry.getRightTopLatitude(), entry.getRightTopLongitude());
        // Both corners are converted from GCJ-02 to BD-09 first; including them gives the
        // rectangle they span, with the converted bottom-left as south-west and the converted
        // top-right as north-east.
        LatLngBounds bounds = new LatLngBounds.Builder().include(locTR).include(locBL).build();
        if (mSingleGroundOverlay == null) {
            mSingleGroundOverlay = (GroundOverlay)mBaiduMap.addOverlay(new GroundOverlayOptions()
                    .anchor(0.5f, 0.5f)
                    .transparency(1f)
                    .image(groundBitmap)
                    .positionFromBounds(bounds));
        } else {
            // The existing overlay is reused instead of adding another, and it is made visible
            // again in case it was hidden.
            mSingleGroundOverlay.setImage(groundBitmap);
            mSingleGroundOverlay.setPositionFromBounds(bounds);
            mSingleGroundOverlay.setVisible(true);
        }
    }
}
