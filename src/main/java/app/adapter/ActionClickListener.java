package app.adapter;

import android.view.View;

import app.sound.SoundPlayer;
import app.theme.ThemeResUtils;

import com.vivo.weather.R;
import com.vivo.weather.earthquake.AlertDemoPreference;
import com.vivo.weather.theme.ThemePreviewActivity;
import com.vivo.weather.utils.PreferenceUtils;

/**
 * Click listener chosen by kind: 0 submits the dislike dialog (target DislikeAdapter), 1 plays or
 * stops the earthquake alert demo sound (target AlertDemoPreference), 2 handles the download,
 * apply and animation buttons of the theme preview (target ThemePreviewActivity).
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                DislikeAdapter adapter = (DislikeAdapter) target;
                if (adapter.submitListener != null) {
                    adapter.submitListener.onClick(v);
                }
                return;
            }
            case 1: {
                AlertDemoPreference preference = (AlertDemoPreference) target;
                SoundPlayer player = SoundPlayer.getInstance(preference.context);
                if (preference.isPlaying) {
                    player.stop();
                    preference.setPlayingState(false);
                    preference.startBannerLoop();
                } else {
                    preference.stopBannerLoop();
                    player.callback = preference;
                    // Tag 2 is the second banner page (the prompt tone), tag 1 the siren.
                    if (Integer.valueOf(2).equals(v.getTag())) {
                        player.playWithDingdong();
                    } else {
                        player.playSirenDemo();
                    }
                    preference.setPlayingState(true);
                }
                return;
            }
            default: {
                ThemePreviewActivity activity = (ThemePreviewActivity) target;
                if (v == activity.downloadButton) {
                    // 1 is downloading; idle (0) and paused or failed (2) start the download;
                    // 3 (downloaded, "Apply") applies the theme, which then shows as in use (4).
                    int state = activity.downloadButton.getState();
                    if (state == 1) {
                        activity.pauseDownload();
                        activity.downloadButton.setState(2);
                    } else if (state == 0 || state == 2) {
                        activity.downloadButton.setState(1);
                        ThemePreviewActivity.startDownload(activity);
                    } else if (state == 3) {
                        PreferenceUtils.putString2("themeId", activity.themeId);
                        PreferenceUtils.putBoolean2("isInnerTheme", activity.themeId.equals(activity.innerThemeId));
                        activity.downloadButton.setState(4);
                        activity.downloadButton.setTextAndProgress(activity.getString(R.string.theme_state_in_use), 100.0f);
                        activity.downloadButton.setEnabled(false);
                    }
                } else if (v == activity.actionButton) {
                    // The action button carries "Download (size)" / "Update (size)": it hands over to
                    // the download button, which shows the progress.
                    activity.showDownloadButton();
                    activity.downloadButton.setState(1);
                    ThemePreviewActivity.startDownload(activity);
                } else if (v == activity.animButton) {
                    PreferenceUtils.putBoolean2("innerThemeApplied", !ThemeResUtils.isInnerThemeApplied());
                }
                return;
            }
        }
    }
}
