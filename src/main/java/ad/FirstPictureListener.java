/*
 * WebView picture listener that hides the web activity's retry layout when the first frame is
 * drawn and ignores every later frame.
 */
package ad;

import android.graphics.Picture;
import android.view.View;
import android.webkit.WebView;

import com.vivo.weather.advertisement.WebActivity;
import com.vivo.weather.utils.WeatherLog;

public final class FirstPictureListener implements WebView.PictureListener {
    public final WebActivity activity;
    public boolean firstFrame;

    public FirstPictureListener(WebActivity activity) {
        this.activity = activity;
        this.firstFrame = true;
    }

    //获取第一帧回调
    @Override
    public void onNewPicture(WebView view, Picture picture) {
        // firstFrame starts true and is cleared here, so the hide runs at most once per listener
        // instance.
        if (firstFrame) {
            WeatherLog.d("WebActivity", "onNewPicture first frame finish");

            firstFrame = false;
            if (activity.retryLayout != null) {
                activity.retryLayout.setVisibility(View.GONE);
            }
        }
    }
}
