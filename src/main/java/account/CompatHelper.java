package account;

import android.accounts.AccountManager;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.ImageDecoder;
import android.view.ContextThemeWrapper;
import android.webkit.SslErrorHandler;
import android.webkit.WebHistoryItem;

import com.android.volley.VolleyError;
import com.vivo.ic.webkit.HistoryItem;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.vivo.weather.R;
import com.vivo.weather.bean.Feedback;

import org.json.JSONArray;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import account.core.AccountUpdateListener;
import accountapi.AccountLogin;
import adbase.AppUiUtils;
import animation2.OnEndListener;
import app.net2.ResponseListener;
import app.network.cache2.ConnectionRecord;
import app.transition.AnimatorEndListener;
import app.transition.TransitionResult;
import feedback.ui.FeedBackFragment;

/**
 * Small helpers that share one class, told apart by kind (the int given to the constructor):
 * <ul>
 *   <li>0: the login delegate for a system app (AccountLoginProxy keeps it in {@link #instance}).</li>
 *   <li>9: a transition result that hands the cross-fade delegate's result on (secondary).</li>
 *   <li>13: the compress scroll effect of an app bar child: the child's rect and its ghost.</li>
 *   <li>14: an exposure analytics spec: event id (primary) and the JSON key of the items
 *   (secondary).</li>
 *   <li>17: a web history item (secondary: the platform WebHistoryItem).</li>
 *   <li>18: an SSL error handler over the platform SslErrorHandler (secondary).</li>
 *   <li>19: a safe browsing response over the platform SafeBrowsingResponse (secondary).</li>
 *   <li>21: the end listener of a loading light animation (nothing left to do at its end).</li>
 *   <li>24: the answer to a feedback submit (primary: the FeedBackFragment, secondary: the
 *   submitted log info): the loading dialog goes away, then thanks and close, or a retry.</li>
 *   <li>25: a queue of pending event posts.</li>
 *   <li>no kind: the in-memory table of connection records.</li>
 *   <li>the drawable loader base (Context, theme, drawable), which subclasses specialise.</li>
 * </ul>
 * For the glide decoders primary holds the image header parsers and secondary the array pool.
 */
public class CompatHelper implements TransitionResult, OnEndListener, ResponseListener, HistoryItem, com.vivo.ic.webkit.WebSslErrorHandler, com.vivo.ic.webkit.SafeBrowsingHandler, AccountLogin {
    public static volatile CompatHelper instance;

    public final int kind;
    public Object primary;
    public Object secondary;
    public Object relativeRect;
    public Object ghostRect;

    private final ArrayDeque<Object> queue = new ArrayDeque<>();
    private final List<ConnectionRecord> records = new ArrayList<>();

    public CompatHelper() {
        this(-1);
    }

    public CompatHelper(int kind) {
        this.kind = kind;
        if (kind == 13) {
            relativeRect = new Rect();
            ghostRect = new Rect();
        }
    }

    public CompatHelper(int kind, int unused) {
        this(kind);
    }

    public CompatHelper(Object primary, Object secondary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public CompatHelper(String eventId, int kind, String jsonKey) {
        this.kind = kind;
        this.primary = eventId;
        this.secondary = jsonKey;
    }

    /** Drawable loader: primary is the drawable loaded for drawableId under themeId. */
    public CompatHelper(Context context, int themeId, int drawableId) {
        this.kind = -1;
        this.primary = loadDrawable(context, themeId, drawableId);
        setAnimationCallback((Drawable) primary);
    }

    /**
     * Kind 0: tells updateListener when the system account (type BBKOnLineService) signs in or
     * out, through the platform AccountManager; the current accounts are read at once.
     */
    @Override
    public void registerAccountsUpdateListener(AccountUpdateListener updateListener) {
        AccountsUpdateListener accountsListener = new AccountsUpdateListener();
        accountsListener.callback = updateListener;
        AccountManager.get(AppUiUtils.getAppContext()).addOnAccountsUpdatedListener(accountsListener, null, true);
    }

    /** Kind 17: the url of the web history item; other kinds hold none. */
    @Override
    public String getUrl() {
        return kind == 17 ? ((WebHistoryItem) secondary).getUrl() : null;
    }

    @Override
    public String getOriginalUrl() {
        return kind == 17 ? ((WebHistoryItem) secondary).getOriginalUrl() : null;
    }

    public Drawable loadDrawable(Context context, int themeId, int drawableId) {
        return new ContextThemeWrapper(context, themeId).getDrawable(drawableId);
    }

    public void setAnimationCallback(Drawable drawable) {
    }

    public void onDrawableChanged(Drawable drawable) {
    }

    public Drawable mutateDrawable() {
        return ((Drawable) primary).mutate();
    }

    public void onLogEvent(int color, String pathName) {
    }

    /** Decodes an animated image to a drawable of at most width x height and starts it. */
    public static Resource decodeAnimatedWebp(ImageDecoder.Source source, final int width, final int height, Options options) throws IOException {
        final Drawable drawable = ImageDecoder.decodeDrawable(source, (decoder, info, src) -> {
            if (width > 0 && height > 0) {
                decoder.setTargetSize(width, height);
            }
        });
        if (drawable instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) drawable).start();
        }
        return new Resource() {
            @Override
            public Class getResourceClass() {
                return Drawable.class;
            }

            @Override
            public Object get() {
                return drawable;
            }

            @Override
            public int getSize() {
                return Math.max(1, drawable.getIntrinsicWidth()) * Math.max(1, drawable.getIntrinsicHeight()) * 4;
            }

            @Override
            public void recycle() {
                if (drawable instanceof AnimatedImageDrawable) {
                    ((AnimatedImageDrawable) drawable).stop();
                }
            }
        };
    }

    public void insertConnectionInfoRecord(ConnectionRecord record) {
        synchronized (records) {
            records.add(record);
        }
    }

    /** The exposure analytics parameters: the exposed items under the spec's JSON key. */
    public HashMap buildExposureParams(JSONArray items) {
        HashMap<String, String> params = new HashMap<>();
        params.put((String) secondary, items.toString());
        return params;
    }

    /** Takes the next pending post, or null when none is queued. */
    public synchronized Object getCachedValue() {
        return queue.poll();
    }

    /** Waits up to a second for a pending post and takes it (null if none came). */
    public synchronized Object waitForValue() throws InterruptedException {
        if (queue.isEmpty()) {
            wait(1000);
        }
        return queue.poll();
    }

    public void proceed() {
        ((SslErrorHandler) secondary).proceed();
    }

    public void cancel() {
        ((SslErrorHandler) secondary).cancel();
    }

    @Override
    public boolean onResult(Object data, AnimatorEndListener listener) {
        return ((TransitionResult) secondary).onResult(data, listener);
    }

    @Override
    public void onEnd() {
    }

    /**
     * Kind 24: the server's answer. Accepted (retcode 0): thanks, and the screen closes. Refused:
     * a failure notice, and the report can be sent again.
     */
    @Override
    public void onSuccessResponse(Object response) {
        FeedBackFragment fragment = (FeedBackFragment) primary;
        fragment.loadingDialog.dismiss();
        if (response instanceof Feedback && ((Feedback) response).getRetcode() == 0) {
            AppUiUtils.showToastById(R.string.feedback_thanks, fragment.activity);
            fragment.activity.finish();
        } else {
            onErrorResponse(null);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FeedBackFragment fragment = (FeedBackFragment) primary;
        fragment.loadingDialog.dismiss();
        AppUiUtils.showToastById(R.string.feedback_failed, fragment.activity);
        fragment.setCommitClickable(true);
    }
}
