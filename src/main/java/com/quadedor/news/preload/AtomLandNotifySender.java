/*
 * Builds and posts a system notification from an AdInfo, packing nested Bundles under
 * "notification.superx.*" keys that describe the base and short info and, when requested, an
 * island and a capsule. On one ROM style the resource icon is replaced by a theme icon fetched
 * through reflection and trimmed to its visible pixels by calculateCropRect. The class is a lazily
 * created singleton that also implements several interfaces. Most of those interface methods store
 * nothing or return a fixed value.
 */
package com.quadedor.news.preload;

import android.animation.Animator;
import android.app.Notification;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.LogStringUtils;
import androidx.fragment.app.FragmentManagerViewModelAccess;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.Key;
import com.quadedor.news.base.utils.KNStringUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.vivo.network.okhttp3.NotifyHttpMarker;
import com.vivo.weather.utils.NotificationHelper;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WindowInfoProvider;

import app.factory.ViewHolderFactory;
import pager.StringHelper;
import app.fragment.GridSystem;
import gridop.ItemSpec;
import notice.AdInfo;
import app.toolbar.CommonUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class AtomLandNotifySender implements DiskCache, ViewHolderFactory, NotifyHttpMarker, WindowInfoProvider, ViewModelProvider.Factory {
    /**
     * Holds the instance made by getInstance; it stays null until the first call.
     */
    public static AtomLandNotifySender instance;

    // Finds the bounds of the pixels whose alpha is above 100
    public static void calculateCropRect(Bitmap cropBitmap, Rect cropRect) {
        // A null bitmap returns at once and leaves cropRect unchanged, so the caller keeps
        // whatever rect it passed in.
        if (cropBitmap == null) {
            return;
        }
        int width = cropBitmap.getWidth();
        int height = cropBitmap.getHeight();
        int[] pixels = new int[width * height];
        // Pixels are read row by row with a stride equal to the width, so the pixel at (col, row)
        // sits at index row*width+col.
        cropBitmap.getPixels(pixels, 0, cropBitmap.getWidth(), 0, 0, cropBitmap.getWidth(), cropBitmap.getHeight());
        int originWidth = cropBitmap.getWidth();
        int originHeight = cropBitmap.getHeight();
        // Despite their names, maxX holds the left edge, maxY the top, minX the right and minY the
        // bottom. These starting values make a bitmap with no pixel above the threshold yield (0,
        // 0, width, height), the whole image, because no scan overwrites them.
        int minX = originWidth;
        int minY = originHeight;
        int maxX = 0;
        int maxY = 0;
        // Top edge: rows are scanned downward, and the flag stops both loops at the first
        // qualifying pixel, whose row becomes the top.
        boolean isFinded = true;
        for (int row = 0; row < originHeight && isFinded; row++) {
            for (int col = 0; col < originWidth && isFinded; col++) {
                if (Color.alpha(pixels[(row * originWidth) + col]) > 100) {
                    isFinded = false;
                    maxY = row;
                }
            }
        }
        // Left edge: columns are scanned left to right, each from top to bottom, and the first
        // column holding a qualifying pixel becomes the left.
        boolean isFinded2 = true;
        for (int col2 = 0; col2 < originWidth && isFinded2; col2++) {
            for (int row2 = 0; row2 < originHeight && isFinded2; row2++) {
                if (Color.alpha(pixels[(row2 * originWidth) + col2]) > 100) {
                    isFinded2 = false;
                    maxX = col2;
                }
            }
        }
        boolean isFinded3 = true;
        // Column scan from right to left gives the right edge, as one past the index of the last
        // qualifying column.
        for (int col3 = originWidth - 1; col3 >= 0 && isFinded3; col3--) {
            for (int row3 = 0; row3 < originHeight && isFinded3; row3++) {
                if (Color.alpha(pixels[(row3 * originWidth) + col3]) > 100) {
                    isFinded3 = false;
                    minX = col3 + 1;
                }
            }
        }
        boolean isFinded4 = true;
        // Row scan from the bottom up gives the bottom edge, as one past the index of the last
        // qualifying row.
        for (int row4 = originHeight - 1; row4 >= 0 && isFinded4; row4--) {
            for (int col4 = 0; col4 < originWidth && isFinded4; col4++) {
                if (Color.alpha(pixels[(row4 * originWidth) + col4]) > 100) {
                    isFinded4 = false;
                    minY = row4 + 1;
                }
            }
        }
        // Example: a 10×10 bitmap with qualifying pixels only in rows 2–7 and columns 3–6 gives
        // (3, 2, 7, 8), which Rect reports as width 4 and height 6.
        cropRect.set(maxX, maxY, minX, minY);
    }

    /**
     * Uses reflection to get a platform icon manager's singleton through a static
     * getInstance(Context), then asks it for the default theme icon of a fixed package and
     * activity with a false flag. A missing class or method, a failed call, or a result that is
     * not a Bitmap yields null; exceptions are logged, not thrown.
     */
    public static Bitmap getVivoThemeIcon(Context context) {
        Bitmap bitmap = null;
        try {
            Class<?> redrawIconCls = Class.forName("com.vivo.content.IconRedrawManger");
            Method getInstanceMethod = redrawIconCls.getMethod("getInstance", Context.class);
            getInstanceMethod.setAccessible(true);
            Object iconRedrawManger = getInstanceMethod.invoke(null, context);
            Method getDefaultVivoThemeIconMethod = redrawIconCls.getDeclaredMethod("getDefaultVivoThemeIcon", Context.class, String.class, String.class, Boolean.TYPE);
            Object iconObj = getDefaultVivoThemeIconMethod.invoke(iconRedrawManger, context, "com.vivo.weather", "com.vivo.weather.WeatherMain", false);
            if (iconObj instanceof Bitmap) {
                bitmap = (Bitmap) iconObj;
            }
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("getDefaultVivoThemeIcon error:"), "AtomLandNotifySender");
        }
        return bitmap;
    }

    /**
     * Double-checked lazy creation: the second null test inside the class lock keeps two threads
     * that both saw null from each building an instance.
     */
    public static AtomLandNotifySender getInstance() {
        if (instance == null) {
            synchronized (AtomLandNotifySender.class) {
                if (instance == null) {
                    instance = new AtomLandNotifySender();
                }
            }
        }
        return instance;
    }

    /**
     * Null, empty and "hiboard_double_column" all map to the bare base key, so that column shares
     * one key with the unset case. Any other value is joined to the base key through
     * CommonUtils.concat.
     */
    public static String buildLastLoadCacheKey(String value) {
        if (KNStringUtils.isNullOrEmpty(value) || TextUtils.equals(value, "hiboard_double_column")) {
            return "last_first_load_cache_key";
        }
        return CommonUtils.concat("last_first_load_cache_key_", value);
    }

    /**
     * As a DiskCache this holds nothing: put never calls the writer, get returns null for every
     * key, and delete and clear do nothing.
     */
    @Override
    public void put(Key key, DiskCache.Writer writer) {

    }

    @Override
    public File get(Key key) {
        return null;
    }

    @Override
    public void delete(Key key) {
    }

    @Override
    public void clear() {
    }

    /**
     * Ignores the requested class and returns FragmentManagerViewModelAccess.create(true) on every
     * call.
     */
    @Override
    public ViewModel create(Class cls) {
        return FragmentManagerViewModelAccess.create(true);
    }

    /**
     * Returns no holder for any view type or item spec.
     */
    @Override
    public GridSystem createHolder(int viewType, ItemSpec itemSpec) {
        return null;
    }

    /**
     * obj must be an Animator, otherwise the cast throws.
     */
    public void resetTarget(Object obj) {
        ((Animator) obj).setTarget(null);
    }

    /**
     * Casts obj to AssetFileDescriptor, throwing ClassCastException otherwise. The retriever then
     * reads only the descriptor's slice, from its start offset for its length, so an asset stored
     * inside a larger file is read on its own.
     */
    public void i(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) obj;
        mediaMetadataRetriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
    }

    @Override
    public int[] getRegionRects() {
        // A new array is built on each call, so a caller that changes it affects no other caller.
        return new int[]{6, 18, 25, 35};
    }

    /**
     * Builds one notification from adInfo and posts it under adInfo.notificationId. The extras
     * Bundle collects the superx sub-bundles and reaches the notification through setExtras near
     * the end.
     */
    public void showAtomNotification(Context context, AdInfo adInfo) {
        WeatherLog.debug("NotificationUtils", adInfo.toString());
        Bundle extras = new Bundle();
        extras.putInt("notification.superx.operation", 0);
        extras.putBoolean("notification.superx.islandNotify", false);
        extras.putBoolean("notification.superx.showNotify", true);
        extras.putInt("notification.superx.template", 4);
        // The same clickResp goes to the notification, island, capsule and short-info image, so
        // each tap target gets one response.
        extras.putParcelable("notification.superx.clickResp", adInfo.clickResp);
        extras.putString("notification.superx.scene", "WEATHER");
        extras.putInt("notification.superx.changedRecord", 0);
        extras.putBoolean("notification.superx.sound", true);
        extras.putInt("notification.superx.keepDuration", 0);
        extras.putInt("notification.superx.displays", 257);
        extras.putString("notification.superx.eventInfo", adInfo.eventInfo);
        extras.putBoolean("notification.superx.dismissWhenKill", true);
        if (adInfo.showIsland) {
            Bundle islandBundle = new Bundle();
            islandBundle.putInt("island.superx.leftTemplate", 1);
            islandBundle.putInt("island.superx.rightTemplate", 4);
            islandBundle.putInt("island.superx.islandClick", 1);
            islandBundle.putInt("island.superx.template", 4);
            islandBundle.putParcelable("island.superx.clickResp", adInfo.clickResp);
            JSONObject jsonObject = new JSONObject();
            // The catch is empty, so a failed put would store landingInfo with fewer fields
            // instead of stopping the notification.
            try {
                jsonObject.put("type", "app");
                jsonObject.put("pkn", "com.vivo.weather");
            } catch (JSONException e) {

            }
            islandBundle.putString("island.superx.landingInfo", jsonObject.toString());
            islandBundle.putString("island.superx.scene", "weather");
            islandBundle.putString("island.superx.callbackInfos", "weather");
            islandBundle.putInt("island.superx.showTime", 10);
            Bundle leftInfo = new Bundle();
            leftInfo.putParcelable("island.superx.leftInfo.icon", adInfo.leftIcon);
            islandBundle.putParcelable("island.superx.leftInfo", leftInfo);
            Bundle rightInfo = new Bundle();
            rightInfo.putString("island.superx.rightInfo.content", adInfo.rightContent);
            islandBundle.putParcelable("island.superx.rightInfo", rightInfo);
            extras.putParcelable("notification.superx.island", islandBundle);
            Bundle capsuleBundle = new Bundle();
            capsuleBundle.putInt("notification.superx.capsule.state", 1);
            // The capsule icon, content and background color are each left out when unset: a null
            // icon, null or empty text, or a color of 0. A color of 0 therefore cannot be sent,
            // though it is a valid fully transparent value.
            if (adInfo.capsuleIcon != null) {
                capsuleBundle.putParcelable("notification.superx.capsule.icon", adInfo.capsuleIcon);
            }
            if (!TextUtils.isEmpty(adInfo.capsuleContent)) {
                capsuleBundle.putString("notification.superx.capsule.content", adInfo.capsuleContent);
            }
            if (adInfo.capsuleBgColor != 0) {
                capsuleBundle.putInt("notification.superx.capsule.bgColor", adInfo.capsuleBgColor);
            }
            capsuleBundle.putInt("notification.superx.capsule.showTime", 10);
            capsuleBundle.putParcelable("notification.superx.capsule.clickResp", adInfo.clickResp);
            extras.putParcelable("notification.superx.capsule", capsuleBundle);
        }
        Bundle baseInfos = new Bundle();
        // The resource icon is the default; on the matching ROM style it is swapped for the theme
        // icon cropped to its visible bounds.
        Icon createWithResource = Icon.createWithResource(context, adInfo.iconRes);
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            try {
                Bitmap themeIcon = getVivoThemeIcon(context);
                Rect cropRect = new Rect();
                calculateCropRect(themeIcon, cropRect);
                // If the theme icon is null, calculateCropRect leaves the rect empty and
                // createBitmap throws on the null source. That throw, and a zero-size crop, are
                // caught below, so the resource icon stays.
                Bitmap btResult = Bitmap.createBitmap(themeIcon, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
                if (btResult != null) {
                    createWithResource = Icon.createWithBitmap(btResult);
                }
            } catch (Exception e) {
                StringHelper.logErrorWithBuilder(e, new StringBuilder("createAtomNotificationIcon: "), "AtomLandNotifySender");
            }
        }
        baseInfos.putParcelable("notification.superx.baseInfos.icon", createWithResource);
        baseInfos.putString("notification.superx.baseInfos.title", adInfo.title);
        baseInfos.putString("notification.superx.baseInfos.content", adInfo.content);
        baseInfos.putInt("notification.superx.baseInfos.subInfo", 3);
        baseInfos.putParcelable("notification.superx.baseInfos.subImage", adInfo.image);
        extras.putParcelable("notification.superx.baseInfos", baseInfos);
        Bundle shortInfos = new Bundle();
        shortInfos.putParcelable("notification.superx.shortInfos.image", adInfo.image);
        shortInfos.putParcelable("notification.superx.shortInfos.imageClickResp", adInfo.clickResp);
        shortInfos.putParcelable("notification.superx.shortInfos.OriginBImage", adInfo.image);
        shortInfos.putString("notification.superx.shortInfos.describeShort", adInfo.content);
        shortInfos.putString("notification.superx.shortInfos.coreInfoShort", adInfo.title);
        extras.putParcelable("notification.superx.shortInfos", shortInfos);
        String channelId = adInfo.channelId;
        ArrayList actions = new ArrayList();
        ArrayList persons = new ArrayList();
        ArrayList invisibleActions = new ArrayList();
        // A blank Notification supplies the field values that the builder reads below. Only when,
        // icon and flags are set, so every other field passes its default, such as null intents
        // and zero lights.
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
        ArrayList people = new ArrayList();
        String title = adInfo.title;
        CharSequence contentTitle = title;
        // A title or text longer than 5120 characters is cut to its first 5120, e.g. a
        // 6000-character title keeps characters 0 to 5119; null stays null.
        if (title != null && title.length() > 5120) {
            contentTitle = title.subSequence(0, 5120);
        }
        String content = adInfo.content;
        CharSequence contentText = content;
        if (content != null && content.length() > 5120) {
            contentText = content.subSequence(0, 5120);
        }
        notification.icon = adInfo.iconRes;
        // Bit 16 is FLAG_AUTO_CANCEL, so setAutoCancel below gets true, while the ongoing (2),
        // only-alert-once (8) and full-screen (128) tests read false.
        notification.flags |= 16;
        new ArrayList();
        Bundle builderExtras = new Bundle();
        Notification.Builder builder = new Notification.Builder(context, channelId);
        builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView).setTicker(notification.tickerText, null).setVibrate(notification.vibrate).setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS).setOngoing((notification.flags & 2) != 0).setOnlyAlertOnce((notification.flags & 8) != 0).setAutoCancel((notification.flags & 16) != 0).setDefaults(notification.defaults).setContentTitle(contentTitle).setContentText(contentText).setContentInfo(null).setContentIntent(null).setDeleteIntent(notification.deleteIntent).setFullScreenIntent(null, (notification.flags & 128) != 0).setLargeIcon((Bitmap) null).setNumber(0).setProgress(0, 0, false);
        builder.setSubText(null).setUsesChronometer(false).setPriority(0);
        // The action, person and invisible action lists are always empty, so these branches never run
        Iterator actionIterator = actions.iterator();
        if (actionIterator.hasNext()) {
            LogStringUtils.r(actionIterator.next());
            throw null;
        }
        builderExtras.putAll(extras);
        builder.setShowWhen(true);
        builder.setLocalOnly(false).setGroup(null).setGroupSummary(false).setSortKey(null);
        builder.setCategory(null).setColor(0).setVisibility(0).setPublicVersion(null).setSound(notification.sound, notification.audioAttributes);
        if (!people.isEmpty()) {
            for (String person : (ArrayList<String>) people) {
                builder.addPerson(person);
            }
        }
        if (invisibleActions.size() > 0) {
            Bundle carExtensions = extras.getBundle("android.car.EXTENSIONS");
            if (carExtensions == null) {
                carExtensions = new Bundle();
            }
            Bundle carExtensionsCopy = new Bundle(carExtensions);
            Bundle invisibleActionsBundle = new Bundle();
            if (invisibleActions.size() > 0) {
                Integer.toString(0);
                LogStringUtils.r(invisibleActions.get(0));
                new Bundle();
                throw null;
            }
            carExtensions.putBundle("invisible_actions", invisibleActionsBundle);
            carExtensionsCopy.putBundle("invisible_actions", invisibleActionsBundle);
            extras.putBundle("android.car.EXTENSIONS", carExtensions);
            builderExtras.putBundle("android.car.EXTENSIONS", carExtensionsCopy);
        }
        // Attaches the extras Bundle with every superx entry built above to the notification.
        builder.setExtras(extras).setRemoteInputHistory((CharSequence[]) null);
        // 21600000 ms is six hours, after which the system removes the notification if it is still
        // shown.
        builder.setBadgeIconType(0).setSettingsText(null).setShortcutId(null).setTimeoutAfter(21600000L).setGroupAlertBehavior(0);
        // With a non-empty channel id, the per-notification sound, defaults, lights and vibration
        // are cleared, leaving alerting to the channel. The superx sound extra is a separate value
        // and is not changed.
        if (!TextUtils.isEmpty(channelId)) {
            builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
        }
        Iterator personIterator = persons.iterator();
        if (personIterator.hasNext()) {
            LogStringUtils.r(personIterator.next());
            throw null;
        }
        builder.setAllowSystemGeneratedContextualActions(true);
        builder.setBubbleMetadata(null);
        Notification builtNotification = builder.build();
        // Cancelling first removes any notification already posted under this id, so notify posts
        // a new one instead of updating the old one in place.
        NotificationHelper.getInstance().getNotificationManager(context).cancel(adInfo.notificationId);
        NotificationHelper.getInstance().getNotificationManager(context).notify(adInfo.notificationId, builtNotification);
    }

    @Override
    public int getDockedPosition() {
        return 18;
    }
}
