/*
 * Runs the earthquake alert demo screen. onCreate sets window insets and navigation bar styling,
 * fills the toolbar, and places an EarthquakeDemoFragment in the container with the
 * launch_from_weather flag. It may also show a policy dialog. onClick acts on the clicked view's
 * Integer tag: tags 1 and 2 play a sound and mark the fragment active, 5 stops playback and marks
 * it inactive, and 3 and 4 finish the activity. The handler is shared: onCreate can post the
 * delayed dialog through it, and onStop and onDestroy clear its queue.
 */
package com.vivo.weather.earthquake;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ViewClickDispatcher;
import androidx.appcompat.app.WeakOwnerHandler;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.LogStringUtils;

import com.bumptech.glide.ViewAnimatorListenerAdapter;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.weather.R;
import com.vivo.weather.search.Indexable;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.PermissionUtils;
import app.earthquake.EarthquakeDemoDialogListener;
import app.earthquake.EarthquakeDemoFragment;
import app.earthquake.EarthquakeSearchIndexProvider2;
import pager.StringHelper;
import app.sound.SoundPlayer;
import app.tasks.TaskRunnable;

public class EarthquakeDemoActivity extends DemoBaseActivity {
    private static final String TAG = "EarthquakeDemoActivity";
    public EarthquakeDemoFragment demoFragment;
    public EarthquakeDemoActivity activity;
    public FragmentManager fragmentManager = null;
    public VToolbar toolbar;
    /**
     * Holds the delayed policy-dialog task that onCreate may post; onDestroy empties it so that
     * task cannot run after the activity is destroyed.
     */
    public final WeakOwnerHandler handler = new WeakOwnerHandler(this);

    @Override
    public final void attachBaseContext(Context newBase) {
        // The base context is wrapped before super runs, so resources the activity resolves later
        // use the adjusted density.
        super.attachBaseContext(DensityUtils2.applyDefaultDensity(newBase));
    }

    @Override
    public void onClick(View view) {
        WeatherLog.verbose(TAG, "onClick");
        // A view without a tag unboxes null and throws, and so does a tag that is not an Integer;
        // either way the exception is logged, tag stays 0 and no branch below runs.
        int tag = 0;
        try {
            tag = (Integer) view.getTag();
        } catch (Exception e) {
            WeatherLog.error(TAG, e.getMessage());
        }
        if (tag == 1) {
            SoundPlayer.getInstance(this).playWithDingdong();
            if (demoFragment != null) {
                demoFragment.updateActionState(true);
            }
        } else if (tag == 2) {
            SoundPlayer.getInstance(this).playSirenDemo();
            if (demoFragment != null) {
                demoFragment.updateActionState(true);
            }
        } else if (tag == 3) {
            WeatherLog.verbose(TAG, "set false result and finish");
            Intent resultIntent = new Intent();
            resultIntent.putExtra("status", false);
            // The caller receives RESULT_FIRST_USER with an extra status=false; tag 4 below
            // finishes without calling setResult in this method.
            setResult(RESULT_FIRST_USER, resultIntent);
            finish();
        } else if (tag == 4) {
            WeatherLog.verbose(TAG, "set true result and finish");
            finish();
        } else if (tag == 5) {
            SoundPlayer.getInstance(this).stop();
            if (demoFragment != null) {
                demoFragment.updateActionState(false);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.activity_demo);
        // On API 35 and later the insets go to the layout's demo_root view; older releases use the
        // window's content view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WeatherUtils.applyStatusBarInsets(this, findViewById(R.id.demo_root));
        } else {
            WeatherUtils.applyStatusBarInsets(this, getWindow().getDecorView().findViewById(android.R.id.content));
        }
        try {
            // Navigation bar styling is wrapped in try, so a failing check or settings read is
            // only logged and onCreate carries on.
            boolean isBreakScreenAllowed = OsUtils.isRomVersionAtLeast15() && ViewAnimatorListenerAdapter.v(this);
            if (isBreakScreenAllowed) {
                // The setting defaults to 0 when absent, and 0 selects the adaptive immersive
                // call; any other value sets the ROM 15 background colour instead.
                boolean isGestureMode = Settings.Secure.getInt(getContentResolver(), "navigation_gesture_on", 0) == 0;
                if (isGestureMode) {
                    ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, true);
                } else {
                    ActivityWindowUtils.setNonImmerNavigationBarBackColor(this, androidx.core.content.ContextCompat.getColor(this, R.color.vigour_os_widget_rom15_bg_color_immersive));
                }
            } else {
                ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, false);
            }
        } catch (Exception e) {
            StringHelper.logError(e, new StringBuilder("setNavigationBar error:"), TAG);
        }
        activity = this;
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.earthquake_alerts));
            toolbar.setNavigationIcon(3859);
            toolbar.setNavigationOnClickListener(new ViewClickDispatcher(this, 22));
            toolbar.setNavigationContentDescription(getString(R.string.go_back));
        }
        fragmentManager = getSupportFragmentManager();
        // Arguments are always attached to the fragment; they stay empty when there is no
        // launching intent.
        Bundle arguments = new Bundle();
        Intent intent = getIntent();
        boolean fromWeather = false;
        if (intent != null) {
            try {
                fromWeather = intent.getBooleanExtra("launch_from_weather", false);
            } catch (Exception e2) {
                WeatherLog.errorWithException(TAG, "get fromWeather error!", e2);
            }
            // If reading the extra threw, false is stored.
            arguments.putBoolean("launch_from_weather", fromWeather);
        }
        demoFragment = new EarthquakeDemoFragment();
        demoFragment.setArguments(arguments);
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out any fragment already in fragment_container, so the container ends up
        // holding this one.
        transaction.replace(R.id.fragment_container, demoFragment, null);
        transaction.commit();
        // The dialog is only set up while the policy is not agreed; the two listeners differ only
        // in their integer argument.
        if (PermissionUtils.isPolicyNotAgreed(this)){
            WeatherLog.debug(TAG, "onCreate: EarthquakeDemoFragment activity is show");
            EarthquakeDemoDialogListener positiveListener = new EarthquakeDemoDialogListener(this, 0);
            EarthquakeDemoDialogListener negativeListener = new EarthquakeDemoDialogListener(this, 1);
            if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                if (this.handler != null) {
                    // On foldable devices the dialog is shown 400 ms later through the handler,
                    // and the early return skips the immediate show below.
                    this.handler.postDelayed(new TaskRunnable(18, this, positiveListener, negativeListener), 400);
                    return;
                }
            }
            PermissionUtils.showPolicyAlertDialog(activity, positiveListener, negativeListener);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, including the delayed dialog
        // task.
        handler.removeCallbacksAndMessages(null);
        PermissionUtils.dismissPolicyDialogs();
    }

    @Override
    public final void onStop() {
        // Only messages with what 8001 are dropped here; other posted work stays queued until
        // onDestroy.
        handler.removeMessages(8001);
        super.onStop();
    }

    /**
     * Scrolls the demo fragment to the top; it does nothing while demoFragment is still null.
     */
    public final void onRefresh() {
        if (demoFragment != null) {
            demoFragment.scrollToTop();
        }
    }

    public static final Indexable.SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER =
            new EarthquakeSearchIndexProvider2();
}
