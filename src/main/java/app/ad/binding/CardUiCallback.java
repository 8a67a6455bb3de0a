/*
 * Callbacks a card view implements so callers can push title, score, images, progress and download
 * state, inflate the card into a container and read its package name; button text and closeable
 * default to doing nothing.
 */
package app.ad.binding;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

public interface CardUiCallback {
    void setTitle(String title);
    void setScore(float score, String subtitle, String iconUrl);
    void setImages(List imageUrls);
    default void setButtonText(String text) {}
    void inflateInto(Context context, ViewGroup container);
    void setProgress(int progress);
    void setSubtitle(String text);
    void updateDownloadState(int state, String versionName, String packageName, String status);
    void onShow();
    String getPackageName();
    default void setCloseable(boolean closeable) {}
}
