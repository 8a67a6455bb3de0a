package playerror;

import com.quadedor.news.player.KNPlayerErrorType;

/**
 * A news video player error: its code and type, a message, and the platform player's what/extra.
 */
public class PlayerErrorInfo {
    public Object errorCode;
    public KNPlayerErrorType errorType;
    public String errorMsg;
    public String what;
    public String extra;
}
