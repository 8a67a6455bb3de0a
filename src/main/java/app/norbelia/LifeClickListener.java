/*
 * Click listener whose behaviour comes from an action type fixed at construction. Type 0 performs
 * back navigation on the host activity. Type 1 sets a shared static flag and runs a ScheduledTask
 * 1.5 s later. Any other value finishes the activity. The activity is cast to the type each action
 * needs only at click time.
 */
package app.norbelia;

import android.app.Activity;
import android.view.View;

import com.vivo.weather.norbelia.SubjectNewsActivity;
import com.vivo.weather.norbelia.WeatherNorbeLiaActivity;

import app.sensor.ScheduledTask;

import java.util.Timer;
import java.util.TimerTask;

//点击事件监听
public final class LifeClickListener implements View.OnClickListener {
    public final int actionType;//事件类型
    public final Activity activity;

    /**
     * type 0 needs a WeatherNorbeLiaActivity and any type other than 0 or 1 needs a
     * SubjectNewsActivity. Otherwise the cast throws.
     */
    public LifeClickListener(Activity activity, int type) {
        actionType = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int type = actionType;
        Activity activity = this.activity;
        switch (type) {
            case 0: { //返回按钮
                WeatherNorbeLiaActivity act = (WeatherNorbeLiaActivity) activity;
                act.onBackPressed();
                break;
            }
            case 1: {
                // The first click sets the static isHoverSupported flag and schedules the task.
                // While the flag stays set, later clicks schedule nothing.
                if (!WeatherNorbeLiaActivity.isHoverSupported) {
                    WeatherNorbeLiaActivity.isHoverSupported = true;
                    // Each scheduling creates a new Timer, which is cancelled in finally after its
                    // single run, so its thread ends even if the task throws. The task runs on
                    // that Timer thread, not on the UI thread.
                    final Timer timer = new Timer();
                    final ScheduledTask task = new ScheduledTask(this, 2);
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                task.run();
                            } finally {
                                timer.cancel();
                            }
                        }
                    }, 1500L);
                    break;
                }
                WeatherNorbeLiaActivity act = (WeatherNorbeLiaActivity) activity;
                break;
            }
            default: { //二级页返回按钮
                SubjectNewsActivity act = (SubjectNewsActivity) activity;
                act.finish();
                break;
            }
        }
    }
}
