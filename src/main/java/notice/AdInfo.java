package notice;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

/**
 * What an island ("atom") notification shows: NotificationHelper fills it and
 * AtomLandNotifySender.showAtomNotification turns it into the system's superx extras.
 */
public class AdInfo {
    public String title;
    public String content;
    public PendingIntent clickResp;
    public String channelId;
    public int iconRes;
    public Icon leftIcon;
    public Icon image;
    public int notificationId;
    public String rightContent;
    public boolean showIsland;
    public String eventInfo;
    public Icon capsuleIcon;
    public String capsuleContent;
    public int capsuleBgColor;
}
