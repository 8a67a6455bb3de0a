/*
 * Opens a video's deeplink when it is tapped and records the tap. When the device is online and
 * the video has a deeplink, it starts an ACTION_VIEW intent in a new task. It then sends a trace
 * event carrying the 1-based click position and the owner's title as the channel name.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.VcdcTracker;

import java.util.HashMap;

public final class VideoDeeplinkClickListener implements View.OnClickListener {
   public final LifeVideoAdapter owner;
   public final NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.VideoInfoBean video;
   public final int position;

   public VideoDeeplinkClickListener(LifeVideoAdapter owner, NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.VideoInfoBean video, int position) {
      this.owner = owner;
      this.video = video;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      LifeVideoAdapter owner = this.owner;
      // When offline, the tap does nothing and sends no event.
      if (WeatherUtils.isNetworkConnected(owner.context)) {
         NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.VideoInfoBean video = this.video;
         if (!TextUtils.isEmpty(video.getDeeplink())) {
            Uri uri = Uri.parse(video.getDeeplink());
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            try {
               owner.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
               // If no app handles the link, the tap returns silently and no event is sent.
               return;
            }
            DcReporter.getInstance();
            String channelName = owner.title;
            int position = this.position;
            // A negative position such as -1 skips the trace; position 0 is reported as "1".
            if (position >= 0) {
               HashMap params = new HashMap();
               StringBuilder builder = new StringBuilder();
               // Reported click positions are 1-based.
               int clickPosition = position + 1;
               String clickPos = builder.append(clickPosition).toString();
               params.put("cli_pos", clickPos);
               params.put("channel_name", channelName);
               VcdcTracker tracker = VcdcTracker.getInstance();
               tracker.sendTraceEvent("014|22|10|10", params);
            }
         }
      }

   }
}
