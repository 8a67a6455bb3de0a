package androidx.core.view;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.cloud.RootRenderer;
import app.security.key.VivoAnalytics;

import com.vivo.weather.dynamic.opengl.BackGroundSurfaceView;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.widget.AsyncQueryHandler;

/**
 * Handler on a given looper; kind chooses how target handles the messages.
 * Kinds: 4 button delegate, 9 menu shadow helper and 11 city list adapter (no messages of their
 * own), 10 VivoAnalytics (4097: the idle report thread is let go), 12 BackGroundSurfaceView (1:
 * one frame is rendered), 13 RootRenderer (1: the pending scene becomes current), 14
 * AsyncQueryHandler worker (arg1 1: runs the query and replies to the requesting handler).
 */
public final class LooperMessageHandler extends Handler {
    public final int kind;
    public final Object target;

    public LooperMessageHandler(Object target, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.target = target;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        switch (this.kind) {
            case 10:
                if (msg.what == 4097) {
                    VivoAnalytics analytics = (VivoAnalytics) this.target;
                    synchronized (this) {
                        if (analytics.workerHandler != null) {
                            analytics.workerHandler.getLooper().quitSafely();
                            analytics.workerHandler = null;
                        }
                    }
                }
                return;
            case 12:
                if (msg.what == 1) {
                    ((BackGroundSurfaceView) this.target).requestRender();
                }
                return;
            case 13:
                if (msg.what == 1) {
                    RootRenderer renderer = (RootRenderer) this.target;
                    // As updateBackground does for a first scene, after the old one has faded.
                    renderer.currentRenderManager = renderer.pendingRenderManager;
                    renderer.setTemp(renderer.backgroundEffectParams.backupName);
                    if (renderer.pendingOverlayRender != null) {
                        renderer.overlayRender = renderer.pendingOverlayRender;
                    }
                    renderer.pendingRenderManager = null;
                    renderer.pendingOverlayRender = null;
                    renderer.surfaceView.requestRefresh();
                }
                return;
            case 14:
                runQuery((AsyncQueryHandler) this.target, msg);
                return;
            default:
                return;
        }
    }

    /**
     * Worker side of AsyncQueryHandler: the result goes back in the same AdInfo with the same token
     * and arg1.
     */
    private static void runQuery(AsyncQueryHandler queryHandler, Message msg) {
        AsyncQueryHandler.AdInfo args = (AsyncQueryHandler.AdInfo) msg.obj;
        ContentResolver resolver = (ContentResolver) queryHandler.resolverRef.get();
        if (resolver == null) {
            return;
        }
        if (msg.arg1 == 1) {
            Cursor cursor;
            try {
                cursor = resolver.query(args.uri, args.projection, args.selection, args.selectionArgs, args.orderBy);
                if (cursor != null) {
                    cursor.getCount();
                }
            } catch (Exception e) {
                WeatherLog.warn("AsyncQuery", "query failed: " + e);
                cursor = null;
            }
            args.result = cursor;
        }
        Message reply = args.handler.obtainMessage(msg.what);
        reply.obj = args;
        reply.arg1 = msg.arg1;
        reply.sendToTarget();
    }
}
