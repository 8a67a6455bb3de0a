/*
 * Runs one small deferred task, picked by the kind given at construction, against an untyped
 * target whose real type each kind assumes. The tasks include finishing the pad search activity,
 * stepping a sound playlist, and reading the local city area from a content provider. Others
 * refresh city and list adapters, tint a toolbar, fade in Lottie animations, or save two share
 * screenshots as PNG files. Kind 9 wraps itself in a kind-8 runnable and submits it to the
 * application's task executor, so kind 8 reaches the share fragment through two levels of target.
 * Kind 1 reposts itself on the player's handler until the playlist is empty.
 */
package app.earthquake.alert;

import android.content.ContentProviderClient;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.dynamic.view.RainView;
import com.vivo.weather.earthquake.controller.EarthquakeRouterPadSearchActivity;
import com.vivo.weather.faq.FAQActivity;
import com.vivo.weather.linechart.DisplayFormListActivity;
import com.vivo.weather.theme.lottie.LottieAnimationLayout;
import com.vivo.weather.theme.lottie.LottieThunderRainLayout;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.independent.utils.ReflectionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;


import app.earthquake.ActionRunnable;
import app.earthquake.TaggedListener;
import cityadd.CityAddFragment;
import cityadd.CityListAdapter;
import feedback.ui.FeedBackFragment;
import pager.StringHelper;
import app.weather.share.ManyDaysFragment;
import app.weather.share.SituationFragment;
import app.weather.share.WeatherShareFragment;
import app.sound.ResultCallback2;
import app.sound.SoundPlayer;
import app.dynamic.tasks.ViewRefreshTask;
import app.ui.LocalWeatherTable;

public final class WeatherTaskRunnable implements Runnable {
    public final int kind;
    /**
     * The real type depends on kind. A mismatched target fails with ClassCastException at the cast
     * in run.
     */
    public final Object target;

    public WeatherTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Delayed finish of the pad search activity
                EarthquakeRouterPadSearchActivity activity = (EarthquakeRouterPadSearchActivity) this.target;
                activity.finish();
                // Same finish and close transition as the immediate path in
                // EarthquakePadClickListener; here it runs after the 300 ms delay. Enter is passed
                // before exit.
                int exitAnim = activity.getResources().getIdentifier("activity_close_exit", "anim", "android");
                int enterAnim = activity.getResources().getIdentifier("activity_close_enter", "anim", "android");
                activity.overridePendingTransition(enterAnim, exitAnim);
                break;
            }
            case 1: { // SoundPlayer handler runnable
                SoundPlayer player = (SoundPlayer) this.target;
                // Nothing plays unless playback is active and exactly 15 sounds have loaded. In
                // that case the task returns without reposting, so it does not retry by itself.
                if (!player.playing || player.loadedCount != 15) return;
                int listSize = player.playList.size();
                // An empty playlist ends the sequence: the pending player task is removed and the
                // callback, if set, receives onDone.
                if (listSize == 0) {
                    player.handler.removeCallbacks(player.pendingTask);
                    ResultCallback2 callback = player.callback;
                    if (callback != null) callback.onDone();
                    return;
                }
                // The list holds sound pool ids, and its head is the next sound to play.
                int soundId = ((Integer) player.playList.get(0)).intValue();
                // With dingdong enabled, reaching the id stored under key 14 ends the sequence
                // through onDone without playing it. If no callback is set, that sound plays like
                // any other.
                if (player.dingdongEnabled) {
                    int dingdongId = ((Integer) player.soundIds.get((Integer) 14)).intValue();
                    if (dingdongId == soundId) {
                        ResultCallback2 callback = player.callback;
                        if (callback != null) {
                            callback.onDone();
                            return;
                        }
                    }
                }
                // Plays the head at full volume on both channels, priority 0, no loop and normal
                // rate, keeps its stream id, then removes it from the list.
                player.soundStreamId = player.soundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
                player.playList.remove(0);
                // listSize was read before the removal. Above 300 entries the next step comes
                // after 485 ms, otherwise after 1280 ms. Example: 5 entries plays one, leaves 4
                // and reposts after 1280 ms.
                if (listSize > 300L) {
                    player.handler.postDelayed((Runnable)this, 485);
                } else {
                    player.handler.postDelayed((Runnable)this, 1280L);
                }
                break;
            }
            case 2: { // FAQActivity query local city info runnable
                FAQActivity activity = (FAQActivity) this.target;
                Cursor cursor = null;
                // Try-with-resources closes the unstable client. A null client or a failing query
                // ends in an exception that is only logged.
                try (ContentProviderClient client = activity.getContentResolver().acquireUnstableContentProviderClient(LocalWeatherTable.CONTENT_URI)) {
                    cursor = client.query(LocalWeatherTable.CONTENT_URI,
                            new String[]{"weather_local_city_area"},
                            null, null, null);
                    // Only the first row's single column is read, into the static
                    // FAQActivity.sourceTag. An empty result leaves the tag unchanged.
                    if (cursor != null && cursor.moveToFirst()) {
                        FAQActivity.sourceTag = cursor.getString(0);
                    }
                } catch (Exception e) {
                    WeatherLog.errorWithException("FAQActivity", "queryLocalCityInfo Exception", e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
            }
            case 3: { // FeedBackFragment radio groups
                FeedBackFragment fragment = (FeedBackFragment) this.target;
                // Both radio groups get night mode value 0 through ReflectionUtils.
                ReflectionUtils.setNightMode(fragment.tempRadioGroup, 0);
                ReflectionUtils.setNightMode(fragment.feedbackRadioGroup2, 0);
                break;
            }
            case 4: {
                // The overseas flag decides which adapter pair is used: RecyclerView adapters when
                // set, cursor-backed BaseAdapters otherwise. Each adapter is refreshed only if it
                // is non-null.
                if (WeatherUtils.overseas) {
                    ActionRunnable actionRunnable = (ActionRunnable) this.target;
                    // The target is an ActionRunnable whose own target is the CityAddFragment.
                    CityAddFragment fragment = (CityAddFragment) actionRunnable.target;
                    RecyclerView.Adapter hotCityAdapter = fragment.hotCityAdapter;
                    if (hotCityAdapter != null) {
                        hotCityAdapter.notifyDataSetChanged();
                    }
                    RecyclerView.Adapter oseasCityAdapter = fragment.overseasCityAdapter;
                    if (oseasCityAdapter != null) {
                        oseasCityAdapter.notifyDataSetChanged();
                    }
                } else {
                    ActionRunnable actionRunnable = (ActionRunnable) this.target;
                    CityAddFragment fragment = (CityAddFragment) actionRunnable.target;
                    BaseAdapter hotCityAdapter = fragment.hotCityCursorAdapter;
                    if (hotCityAdapter != null) {
                        hotCityAdapter.notifyDataSetChanged();
                    }
                    BaseAdapter oseasCityAdapter = fragment.overseasCursorAdapter;
                    if (oseasCityAdapter != null) {
                        oseasCityAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            case 5: {
                TaggedListener listener = (TaggedListener) this.target;
                // Here the wrapper is a TaggedListener. Every row of the city list is marked
                // changed, then the same hot and overseas refresh as kind 4 follows.
                CityListAdapter cityListAdapter = ((CityAddFragment) listener.target).cityListAdapter;
                if (cityListAdapter != null) {
                    cityListAdapter.notifyItemRangeChanged(0, cityListAdapter.getItemCount());
                }
                if (WeatherUtils.overseas) {
                    CityAddFragment fragment = (CityAddFragment) listener.target;
                    RecyclerView.Adapter hotCityAdapter = fragment.hotCityAdapter;
                    if (hotCityAdapter != null) {
                        hotCityAdapter.notifyDataSetChanged();
                    }
                    RecyclerView.Adapter oseasCityAdapter = fragment.overseasCityAdapter;
                    if (oseasCityAdapter != null) {
                        oseasCityAdapter.notifyDataSetChanged();
                    }
                } else {
                    CityAddFragment fragment = (CityAddFragment) listener.target;
                    BaseAdapter hotCityAdapter = fragment.hotCityCursorAdapter;
                    if (hotCityAdapter != null) {
                        hotCityAdapter.notifyDataSetChanged();
                    }
                    BaseAdapter oseasCityAdapter = fragment.overseasCursorAdapter;
                    if (oseasCityAdapter != null) {
                        oseasCityAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            case 6: {
                DisplayFormListActivity activity = (DisplayFormListActivity) this.target;
                // Night mode takes priority; the ROM version check only chooses between the two
                // day colours.
                if (WeatherUtils.isNightMode(activity)) {
                    activity.toolbar.setBackgroundColor(activity.getColor(2131099867));
                } else if (OsUtils.isRomVersionAtLeast7()) {
                    activity.toolbar.setBackgroundColor(activity.getColor(2131101348));
                } else {
                    activity.toolbar.setBackgroundColor(activity.getColor(2131099814));
                }
                break;
            }
            case 7: {
                // Two levels: the ActionRunnable's target is the activity whose adapter is
                // refreshed.
                DisplayFormListActivity activity = (DisplayFormListActivity) ((ActionRunnable) this.target).target;
                RecyclerView.Adapter adapter = activity.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 8: {
                // Kind 9 creates this runnable with itself as the target, and that runnable's
                // target is the WeatherShareFragment.
                WeatherTaskRunnable originalRunnable = (WeatherTaskRunnable) this.target;
                WeatherShareFragment shareFragment = (WeatherShareFragment) originalRunnable.target;
                ArrayList fragments = shareFragment.fragments;
                // Needs at least two pages: index 0 is cast to SituationFragment and index 1 to
                // ManyDaysFragment. With fewer pages, neither file path is assigned.
                if (fragments != null && fragments.size() >= 2) {
                    SituationFragment situationFragment = (SituationFragment) shareFragment.fragments.get(0);
                    WeatherShareFragment target = (WeatherShareFragment) originalRunnable.target;
                    String path;
                    // Without an attached activity the path is empty and no capture is made.
                    if (situationFragment.activity == null) {
                        path = "";
                    } else {
                        // The fixed directory under external storage is a fallback. The app's
                        // external pictures directory replaces it whenever one is returned.
                        String shareDirPath = Environment.getExternalStorageDirectory().getPath() + "/cache/vivoWeather/share";
                        StringHelper.logTextWith("shared mShareDirPath= ", shareDirPath, "SituationFragment");
                        File externalFilesDir = situationFragment.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        if (externalFilesDir != null) {
                            shareDirPath = externalFilesDir.getAbsolutePath();
                        }
                        WeatherUtils.getInstance();
                        // The name is a prefix, the current time in milliseconds and .png, so each
                        // capture gets a new file name.
                        String filePath = StringHelper.joinStrings(shareDirPath, "/", "situation" + System.currentTimeMillis() + ".png");
                        WeatherLog.debug("SituationFragment", StringHelper.createBuilderTriple("shared shareFilePath= ", filePath, " ,shareCity= ").append(situationFragment.city).toString());
                        File shareDir = new File(shareDirPath);
                        File shareFile = new File(filePath);
                        try {
                            // A missing directory is created along with an empty file, and an
                            // existing file with the same name is replaced. Otherwise
                            // FileOutputStream creates the file below. IOExceptions are logged and
                            // the steps go on.
                            if (!shareDir.exists()) {
                                shareDir.mkdirs();
                                shareFile.createNewFile();
                            } else if (shareFile.exists()) {
                                shareFile.delete();
                                shareFile.createNewFile();
                            }
                        } catch (IOException e) {
                            WeatherLog.verbose("SituationFragment", "shared createNewFile IOException=" + e.getMessage());
                        }
                        View shareLayout = situationFragment.rootView.findViewById(2131297729);
                        shareLayout.clearFocus();
                        // Uses the layout's current size. A null bitmap skips drawing and scaling,
                        // and the canvas is detached once drawing ends.
                        Bitmap bitmap = SituationFragment.createBitmap(shareLayout.getWidth(), shareLayout.getHeight(), Bitmap.Config.ARGB_8888, 1);
                        if (bitmap != null) {
                            Canvas canvas = new Canvas(bitmap);
                            shareLayout.draw(canvas);
                            canvas.setBitmap(null);
                        }
                        int screenWidth = WeatherUtils.getScreenWidth(situationFragment.activity);
                        // Scales to the screen width and keeps the aspect ratio. Example: a
                        // 540x900 layout on a 1080-wide screen gives 1080 by (1080/540)*900 =
                        // 1800.
                        Bitmap scaledBitmap = bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, screenWidth, (int)((screenWidth * 1.0F / shareLayout.getWidth()) * shareLayout.getHeight()), true);
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(filePath);
                            // Without a bitmap the stream is still opened and flushed, so the file
                            // is left empty, and the path below becomes empty.
                            if (scaledBitmap != null) {
                                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            }
                            fos.flush();
                        } catch (Exception e) {
                            WeatherLog.error("SituationFragment", "savePic() exception:" + e.getMessage());
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    WeatherLog.verbose("SituationFragment", e.getMessage());
                                }
                            }
                        }
                        // Only the scaled copy is recycled, after it has been written.
                        if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                            scaledBitmap.recycle();
                        }
                        // The path is recorded even if creating or writing the file failed,
                        // because those errors are only logged. It is empty when no bitmap
                        // could be captured.
                        path = scaledBitmap != null ? filePath : "";
                    }
                    // Stored on the share fragment; an empty value means no bitmap was captured.
                    target.situationFilePath = path;


                    // Repeats the capture for the multi-day page, with its own file prefix and log
                    // tag, into manyDaysFilePath.
                    ManyDaysFragment manyDaysFragment = (ManyDaysFragment) ((WeatherShareFragment) originalRunnable.target).fragments.get(1);
                    WeatherShareFragment target2 = (WeatherShareFragment) originalRunnable.target;
                    String path2;
                    if (manyDaysFragment.activity == null) {
                        path2 = "";
                    } else {
                        String shareDirPath = Environment.getExternalStorageDirectory().getPath() + "/cache/vivoWeather/share";
                        StringHelper.logTextWith("shared mShareDirPath= ", shareDirPath, "ManyDaysFragment");
                        File externalFilesDir = manyDaysFragment.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        if (externalFilesDir != null) {
                            shareDirPath = externalFilesDir.getAbsolutePath();
                        }
                        WeatherUtils.getInstance();
                        String filePath = StringHelper.joinStrings(shareDirPath, "/", "manyDays" + System.currentTimeMillis() + ".png");
                        WeatherLog.debug("ManyDaysFragment", StringHelper.createBuilderTriple("shared shareFilePath= ", filePath, " ,shareCity= ").append(manyDaysFragment.city).toString());
                        File shareDir = new File(shareDirPath);
                        File shareFile = new File(filePath);
                        try {
                            if (!shareDir.exists()) {
                                shareDir.mkdirs();
                                shareFile.createNewFile();
                            } else if (shareFile.exists()) {
                                shareFile.delete();
                                shareFile.createNewFile();
                            }
                        } catch (IOException e) {
                            WeatherLog.verbose("ManyDaysFragment", "shared createNewFile IOException=" + e.getMessage());
                        }
                        View shareLayout = manyDaysFragment.rootView.findViewById(2131297729);
                        shareLayout.clearFocus();
                        Bitmap bitmap = ManyDaysFragment.createBitmapSafely(shareLayout.getWidth(), shareLayout.getHeight(), Bitmap.Config.ARGB_8888, 1);
                        if (bitmap != null) {
                            Canvas canvas = new Canvas(bitmap);
                            shareLayout.draw(canvas);
                            canvas.setBitmap(null);
                        }
                        int screenWidth = WeatherUtils.getScreenWidth(manyDaysFragment.activity);
                        Bitmap scaledBitmap = bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, screenWidth, (int)((screenWidth * 1.0F / shareLayout.getWidth()) * shareLayout.getHeight()), true);
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(filePath);
                            if (scaledBitmap != null) {
                                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            }
                            fos.flush();
                        } catch (Exception e) {
                            WeatherLog.error("ManyDaysFragment", "savePic() exception:" + e.getMessage());
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    WeatherLog.verbose("ManyDaysFragment", e.getMessage());
                                }
                            }
                        }
                        if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                            scaledBitmap.recycle();
                        }
                        path2 = scaledBitmap != null ? filePath : "";
                    }
                    target2.manyDaysFilePath = path2;
                    // Logs whether each stored path is empty, meaning that page was skipped or
                    // could not be captured.
                    WeatherLog.debug("WeatherShareFragment", "filePath is null: " + TextUtils.isEmpty(target2.situationFilePath) + ", " + TextUtils.isEmpty(target2.manyDaysFilePath));
                }
                break;
            }
            case 9: {
                // Hands the work to kind 8 on the application's task executor. This runnable
                // becomes kind 8's target, so its share fragment stays reachable.
                ExecutorService taskExecutor = WeatherApplication.instance.getTaskExecutor();
                WeatherTaskRunnable nextRunnable = new WeatherTaskRunnable(this, 8);
                ((ThreadPoolExecutor) taskExecutor).execute(nextRunnable);
                break;
            }
            case 10: {
                LottieAnimationLayout layout = (LottieAnimationLayout) this.target;
                // Without an animation view nothing is made visible.
                if (layout.animationView != null) {
                    layout.animationView.setVisibility(View.VISIBLE);
                    // Fades the view in from transparent to opaque over 300 ms. Because fillAfter
                    // is false, the fade's transform is dropped once it ends.
                    AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
                    animation.setDuration(300L);
                    animation.setFillAfter(false);
                    layout.animationView.startAnimation(animation);
                    layout.animationView.playAnimation();
                    // When the shared instance's enabled flag is false, the animation is cancelled
                    // right after it starts and held at progress 0.
                    if (!WeatherUtils.getInstance().enabled) {
                        layout.animationView.cancelAnimation();
                        layout.animationView.setProgress(0.0f);
                    }
                }
                break;
            }
            case 11: {
                LottieThunderRainLayout layout = (LottieThunderRainLayout) this.target;
                if (layout.animationView != null) {
                    layout.animationView.setVisibility(View.VISIBLE);
                    AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
                    animation.setDuration(300L);
                    animation.setFillAfter(false);
                    layout.animationView.startAnimation(animation);
                    layout.animationView.playAnimation();
                    if (!WeatherUtils.getInstance().enabled) {
                        layout.animationView.cancelAnimation();
                        layout.animationView.setProgress(0.0f);
                    }
                    // A present rain view is made visible and refreshed by a kind-4
                    // ViewRefreshTask, run on the task executor's threads rather than the calling
                    // thread.
                    if (layout.rainView != null) {
                        layout.rainView.setVisibility(View.VISIBLE);
                        RainView rainView = layout.rainView;
                        ExecutorService taskExecutor = WeatherApplication.instance.getTaskExecutor();
                        ViewRefreshTask refreshTask = new ViewRefreshTask(rainView, 4);
                        ((ThreadPoolExecutor) taskExecutor).execute(refreshTask);
                    }
                }
                break;
            }
            case 12: {
                // nothing left to run for this kind
                break;
            }
            default: {
                // Kind 12 does nothing, and no caller posts kind 13 or above.
                break;
            }
        }
    }
}
