/*
 * Keeps a live blurred copy of the weather background that fades in as the page scrolls, and shows
 * a static blurred snapshot in its place while paused. setBackground starts an AsyncTask that
 * decodes the theme file or bundled resource off the main thread. Its result becomes lastBgBitmap,
 * the render source of the blur view, and handleScroll maps the scroll offset onto that view's
 * alpha. pauseWithSnapshot blurs a downscaled copy with RenderScript into an ImageView; after
 * resumeBlur, the blur view's first-frame callback posts a message that hides and recycles that
 * snapshot. onFinishInflate must run first, since it finds both child views and creates the
 * RenderScript objects that releaseResources destroys.
 */
package com.vivo.weather.widget.BlurEffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.common.blur.BlurRenderView;
import com.vivo.weather.R;
import com.vivo.weather.theme.ThemeBgResolver;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.WeatherLog;
import java.lang.ref.WeakReference;

public class DynamicGroup extends RelativeLayout {

    private static final String TAG = "DynamicGroup";

    /**
     * Message code sent by scheduleClearLayoutBg and checked by onClearLayoutBgMessage; the
     * handler is given no other code.
     */
    private static final int MSG_CLEAR_LAYOUTBG_WHAT = 10001;
    /**
     * Scroll distance in dp over which the blur alpha rises from 0 to 1; the constructor converts
     * it to blurRangePx once.
     */
    private static int blurRangeDp = 266;
    /**
     * Passed to the blur view and used by scaleBrightness to scale the snapshot's RGB to 85%, so
     * the live blur and the snapshot match.
     */
    private static final float BLUR_BRIGHT_VALUE = 0.85f;
    /**
     * Fraction of the screen size the source is shrunk to before blurring; for example, a
     * 1080x2340 screen gives a 65x140 bitmap in blurBitmap.
     */
    private static final float BLURRATIO = 0.06f;

    private BlurRenderView blurView = null;
    RenderListener renderListener = null;
    private Context context = null;
    /**
     * True only while the last alpha set through setBlurAlpha was exactly 1.0, so handleScroll and
     * showFullBlur can skip repeat setAlpha calls.
     */
    private boolean blurFullyApplied = false;
    private boolean changingBg = false;
    private int scrollOffset = 0;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int blurRangePx = 0;
    private ImageView bgImageView = null;
    /**
     * Set by resumeBlur and cleared by pauseWithSnapshot; the clear message removes the snapshot
     * only while this is true.
     */
    private boolean resumed = false;
    /**
     * Set when the first frame after a resume has been handled; until then handleScroll does not
     * recompute blurPercent from the scroll.
     */
    private boolean blurShown = false;
    /**
     * Blur fraction in 0..1, shared by handleScroll, pauseWithSnapshot (snapshot alpha) and the
     * clear message (blur view alpha).
     */
    private float blurPercent;
    private int themeType;
    private boolean nightMode;
    /**
     * -1 marks that no background is set yet, so a first call with a real resource id is never
     * skipped as a repeat.
     */
    private int bgResId = -1;
    /**
     * Blurred, dimmed snapshot shown in bgImageView while paused; it is recycled by the clear
     * message, setBackground or releaseResources.
     */
    private Bitmap pauseBitmap;
    /**
     * Full decoded background that feeds both the blur view and the snapshot; it is null until a
     * decode finishes, and while it is null handleScroll only records the offset.
     */
    private Bitmap lastBgBitmap = null;
    private RenderScript renderScript = null;
    private ScriptIntrinsicBlur blurScript = null;
    private DecodeBitmapTask decodeTask = null;
    /**
     * Created at field initialisation, so its messages run on the looper of the thread that
     * constructs the view.
     */
    private ClearHandler handler = new ClearHandler(this);

    public DynamicGroup(Context context) {
    this(context, null);
    }

    public DynamicGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        blurRangePx = WeatherUtils.dpToPx(context, (float) blurRangeDp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        blurView = findViewById(R.id.blurbackview);
        bgImageView = findViewById(R.id.dynamic_bg);
        // Both child views are looked up before setUpViews, which needs blurView to register the
        // listener.
        loadScreenSize();
        setUpViews();
    }

    private void loadScreenSize() {
        this.screenWidth = WeatherUtils.getScreenWidth(this.context);
        this.screenHeight = WeatherUtils.getScreenHeight(this.context);
    }

    private void setUpViews() {
        WeatherLog.d(TAG, "setUpViews");
        renderListener = new RenderListener(this);
        if (blurView != null) {
            blurView.setRenderListener(renderListener);
            blurView.create();
            blurView.setBright(BLUR_BRIGHT_VALUE, 0.0f);
            // The RenderScript objects exist only when the blur view exists; pauseWithSnapshot
            // checks them for null before it builds a snapshot.
            renderScript = RenderScript.create(context);
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blurView.setRenderScript(renderScript, blurScript);
        }
    }

    /**
     * Holds the group weakly so a queued message does not keep a detached view alive; once the
     * group is collected, messages are dropped.
     */
    private static class ClearHandler extends Handler

    {
        private WeakReference<DynamicGroup> groupRef = null;

        public ClearHandler(DynamicGroup group) {
            groupRef = new WeakReference(group);
        }

        public void handleMessage(Message msg) {
            DynamicGroup group = (DynamicGroup)groupRef.get();
            if (group != null) {
                group.onClearLayoutBgMessage(msg);
            }
        }
    }


    /**
     * Forwards the blur view's callbacks to the group: ready sets the radius, the first frame
     * schedules snapshot removal, and a radius change re-syncs the alpha. Each callback does
     * nothing once the group is collected.
     */
    private static class RenderListener implements BlurRenderView.OnRenderListener {

        private WeakReference<DynamicGroup> groupRef = null;

        RenderListener(DynamicGroup group) {
            groupRef = new WeakReference<>(group);
            DynamicGroup ref = groupRef.get();
        }

        @Override
        public void onFirstFrameFinished() {
            WeatherLog.d(TAG, "onFirstFrameFinished");
            DynamicGroup group = groupRef.get();
            if (group != null) {
                group.scheduleClearLayoutBg();
            }
        }

        @Override
        public void onRenderReady() {
            WeatherLog.d(TAG, "onRenderReady");
            DynamicGroup group = groupRef.get();
            if (group != null) {
                group.applyBlurRadius();
            }
        }

        @Override
        public void onBlurRadiusChanged(int radius) {
            WeatherLog.d(TAG, "onBlurRadiusChanged radius = " + radius) ;
            DynamicGroup group = groupRef.get();
            if (group != null) {
                group.updateBlurAlpha(radius);
            }
        }
    }

    // Once the blur view has drawn its first frame, the static snapshot image is no longer needed.
    private void onClearLayoutBgMessage(Message msg) {
        if (handler == null) {
            return;
        }

        if (msg.what == MSG_CLEAR_LAYOUTBG_WHAT) {
            WeatherLog.d(TAG, "handleMessage MSG_CLEAR_LAYOUTBG_WHAT isResumed = " + resumed + " , mBlurPercent = "
                    + blurPercent + " , mPauseBitmap = " + pauseBitmap);
            // If the view was paused again before this message ran, the snapshot stays, so the
            // paused screen still shows blur.
            if (resumed) {
                if (blurView != null) {
                    blurView.setAlpha(blurPercent);
                    blurShown = true;
                }
                if (bgImageView != null) {
                    bgImageView.setImageBitmap(null);
                    bgImageView.setVisibility(View.GONE);
                }
                if (pauseBitmap != null && !pauseBitmap.isRecycled()) {
                    pauseBitmap.recycle();
                    pauseBitmap = null;
                }
            }
        }
    }

    /**
     * Only an exact 1.0 counts as fully applied; for example, 0.999 from a scroll just short of
     * the range keeps the flag false.
     */
    private void setBlurAlpha(float fillRadio) {

        if (Float.compare(fillRadio, 1.0f) == 0) {
            blurFullyApplied = true;
        } else {
            blurFullyApplied = false;
        }

        if (blurView != null) {
            blurView.setAlpha(fillRadio);
        }
    }

    public void setBackground(int resId, int themeType, boolean nightMode, boolean setBgOnly) {
        // The same resource is skipped unless setBgOnly forces a reload, for example when the
        // theme or night mode changes but the id does not.
        if (bgResId == resId && !setBgOnly) {
            return;
        }
        this.themeType = themeType;
        this.nightMode = nightMode;
        changingBg = true;
        WeatherLog.d(TAG, "setBackground **********mChangeBg = " + changingBg + ",resId = " + resId + " , mPauseBitmap = "
                + pauseBitmap + " , mLastBgBitmap = " + lastBgBitmap);

        if (bgImageView != null) {
            bgImageView.setImageBitmap(null);
        }
        if (pauseBitmap != null && !pauseBitmap.isRecycled()) {
            pauseBitmap.recycle();
        }
        // Reset even when the bitmap was already recycled, so the next pause builds a new snapshot
        // from the new background.
        pauseBitmap = null;

        bgResId = resId;
        if (lastBgBitmap != null && !lastBgBitmap.isRecycled()) {
            lastBgBitmap.recycle();
        }
        // Until the new decode finishes, lastBgBitmap stays null and handleScroll only stores the
        // offset.
        lastBgBitmap = null;

        // Only a task whose status is RUNNING is cancelled; its decodeBitmap then recycles its own
        // result instead of returning it.
        if (decodeTask != null && !decodeTask.isCancelled()
                && decodeTask.getStatus() == AsyncTask.Status.RUNNING) {
            decodeTask.cancel(true);
        }

        // The task reads themeType, nightMode and bgResId from this object on its worker thread,
        // which is why they are assigned above before execute; decodeBitmap ignores the string
        // argument.
        decodeTask = new DecodeBitmapTask(context);
        decodeTask.execute("");
    }

    // Blur alpha follows the scroll offset up to the blur range, then stays fully blurred.
    public void handleScroll(int scrollY) {
        scrollOffset = scrollY;
        // The offset is stored before the null check so that onBitmapDecoded can replay it when
        // the bitmap arrives.
        if (lastBgBitmap == null) {
            return;
        }

        // At the very top the blur view stops rendering and leaves the layout entirely.
        if (scrollOffset == 0) {
            WeatherLog.d(TAG, "handleScroll  111");
            if (blurView != null) {
                blurView.onPause();
                blurView.setVisibility(View.GONE);
            }
            changingBg = true;
        } else if (scrollOffset <= blurRangePx) {
            if (changingBg) {
                WeatherLog.d(TAG, "handleScroll  222");
            }
            // Visibility acts as the flag here: the render source is reattached and rendering
            // resumed only when the view is coming back from GONE, for example on scrolling away
            // from zero.
            if (blurView != null && blurView.getVisibility() != View.VISIBLE) {
                blurView.setVisibility(View.VISIBLE);
                blurView.setRenderSource(lastBgBitmap, screenWidth, screenHeight, BLURRATIO);
                blurView.onResume();
            }

            if (blurShown) {
                // For example, with blurRangePx 800, scrollY 200 gives 0.25, and scrollY 800 gives
                // exactly 1.0, which marks the blur as fully applied.
                blurPercent = (float)scrollOffset / (float)blurRangePx;
                setBlurAlpha(blurPercent);
            }
            changingBg = false;
        } else {
            if (changingBg) {
                WeatherLog.d(TAG, "handleScroll  333");
            }
            if (blurView != null && blurView.getVisibility() != View.VISIBLE) {
                blurView.setVisibility(View.VISIBLE);
                blurView.setRenderSource(lastBgBitmap, screenWidth, screenHeight, BLURRATIO);
                blurView.onResume();
            }
            // Past the range the alpha is pinned at 1 and, once it is fully applied, further
            // scrolling makes no setAlpha calls; if blurShown is false, the previous blurPercent
            // is applied unchanged.
            if (blurShown) {
                blurPercent = 1f;
            }
            if (!blurFullyApplied) {
                setBlurAlpha(blurPercent);
            }
            changingBg = false;
        }
    }

    public void showFullBlur() {
        if (!blurFullyApplied) {
            setBlurAlpha(1.0f);
        }
    }

    private void applyBlurRadius() {
        if (blurView != null) {
            blurView.setBlurRadius(25);
        }
    }

    private void scheduleClearLayoutBg() {
        if (handler != null) {
            // Removing any pending message first folds repeated first-frame callbacks into a
            // single clear.
            handler.removeMessages(MSG_CLEAR_LAYOUTBG_WHAT);
            handler.sendEmptyMessage(MSG_CLEAR_LAYOUTBG_WHAT);
        }
    }

    private void updateBlurAlpha(int radius) {
        if (blurView == null) {
            return;
        }

        // A zero or negative radius hides the blur; a positive radius re-runs handleScroll to
        // restore the scroll-based alpha unless the alpha is already 1.
        if (radius <= 0) {
            float fillRatio = blurView.getAlpha();
            if (fillRatio != 0) {
                blurView.setAlpha(0.0f);
            }
        } else {
            float fillRatio = blurView.getAlpha();
            if (fillRatio != 1f) {
                handleScroll(scrollOffset);
            }
        }
    }

    /**
     * A non-static inner class: it reads the group's theme fields on the worker thread and, on
     * completion, sets lastBgBitmap and the blur view's source.
     */
    public class DecodeBitmapTask extends AsyncTask<String, String, Object> {
        private final String logTag = TAG + "-DecodeBitmapTask";

        private WeakReference<Context> contextRef;

        public DecodeBitmapTask(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        protected Object doInBackground(String... strings) {
            return decodeBitmap(strings);
        }
        // Prefers the theme's background file; falls back to the bundled resource.
        protected Bitmap decodeBitmap(String... params) {
            WeatherLog.d(logTag, "doInBackground...");
            Context context = contextRef.get();
            Bitmap bitmap = null;
            if (context != null) {
                try {
                    String resPath = ThemeBgResolver.getThemeBgPath(context, themeType, nightMode);
                    // An empty path means there is no theme file, so the bundled bgResId is
                    // decoded; any exception is caught and leaves bitmap null.
                    if (TextUtils.isEmpty(resPath)) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), bgResId);
                } else {
                    bitmap = BitmapFactory.decodeFile(resPath);
                }
                WeatherLog.d(logTag, "res decoded to bitmap");
                } catch (Exception ce) {
                    ce.printStackTrace();
                }
            }

            // A task cancelled mid-decode recycles its bitmap here, because AsyncTask then calls
            // onCancelled rather than onPostExecute and nothing else would take the bitmap.
            if (isCancelled() && bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Object decodeBitmap) {
            onBitmapDecoded((Bitmap) decodeBitmap);
        }

        protected void onBitmapDecoded(Bitmap bitmap) {
            WeatherLog.d(logTag, "onPostExecute...");

            Context context = contextRef.get();
            // If the context has been collected, nothing in the group is updated.
            if (context == null) {
                return;
            }

            // A null bitmap from a failed decode leaves the blur view untouched, and lastBgBitmap
            // stays null after setBackground cleared it.
            if (blurView != null && bitmap != null) {
                try {
                    blurView.setVisibility(View.VISIBLE);
                    blurView.setRenderSource(bitmap, screenWidth, screenHeight, BLURRATIO);
                    blurView.setBlurRadius(25);
                    blurView.onResume();
                    lastBgBitmap = bitmap;
                    WeatherLog.d(logTag, "mLastBgBitmap = " + lastBgBitmap);
                    // Replays the latest scroll offset so the blur's visibility and alpha match
                    // the page position at the moment the bitmap arrives.
                    handleScroll(scrollOffset);
                } catch (Exception ce) {
                    WeatherLog.e(logTag, "DecodeAndRenderViewTask onPostExecute exception:" + ce.getMessage());
                }

            }
        }
    }

    /**
     * Pending messages are dropped first so that no clear runs against released views. Afterwards
     * the RenderScript fields are null, so pauseWithSnapshot no longer builds snapshots.
     */
    public void releaseResources() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (blurView != null) {
            blurView.onPause();
            blurView.setRenderListener(null);
            blurView.release();
            blurView.setVisibility(View.GONE);
        }

        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }

        if (blurScript != null) {
            blurScript.destroy();
            blurScript = null;
        }

        if (bgImageView != null) {
            bgImageView.setImageBitmap(null);
        }

        WeatherLog.i(TAG, "releaseRes mPauseBitmap = " + pauseBitmap + " , mLastBgBitmap = " + lastBgBitmap);
        if (pauseBitmap != null && !pauseBitmap.isRecycled()) {
            pauseBitmap.recycle();
            pauseBitmap = null;
        }

        if (lastBgBitmap != null && !lastBgBitmap.isRecycled()) {
            lastBgBitmap.recycle();
            lastBgBitmap = null;
        }

        if (decodeTask != null && !decodeTask.isCancelled()
                && decodeTask.getStatus() == AsyncTask.Status.RUNNING) {
            decodeTask.cancel(true);
        }
    }

    // Shows a static blurred snapshot in place of the live blur view while paused.
    public void pauseWithSnapshot() {
        if (blurView != null) {
            // The snapshot is built once per background; later pauses reuse it until the clear
            // message or setBackground recycles it.
            if (pauseBitmap == null && renderScript != null && blurScript != null) {
                pauseBitmap = blurBitmap(lastBgBitmap, screenWidth, screenHeight, BLURRATIO, renderScript,
                        blurScript, 25, BLUR_BRIGHT_VALUE);
            }
            // Clamped because the scroll can exceed the range; for example, 1600 over a range of
            // 800 gives 1.
            blurPercent = Math.min(1f, (float)scrollOffset / (float)blurRangePx);
            WeatherLog.i(TAG, "onPause mBlurPercent = " + blurPercent + " , mPauseBitmap = " + pauseBitmap);
            bgImageView.setImageBitmap(pauseBitmap);
            bgImageView.setAlpha(blurPercent);
            bgImageView.setVisibility(View.VISIBLE);

            // Clearing these stops handleScroll from recomputing blurPercent until the first frame
            // after the next resume hides the snapshot.
            blurShown = false;
            resumed = false;
        }

        // If no snapshot could be made, for example before any background was decoded, the live
        // blur keeps running.
        if (blurView != null && pauseBitmap != null) {
            blurView.onPause();
        }
    }

    public void resumeBlur() {
        if (blurView != null && lastBgBitmap != null) {
            blurView.setVisibility(View.VISIBLE);
            blurView.setRenderSource(lastBgBitmap, screenWidth, screenHeight, BLURRATIO);
            blurView.setBright(BLUR_BRIGHT_VALUE, 1.0f);
            blurView.setBlurRadius(25);
            blurView.onResume();
            WeatherLog.d(TAG, "onresume");
            handleScroll(scrollOffset);
        }
        // Set even when there is no bitmap, so a later first-frame callback can still clear the
        // snapshot.
        resumed = true;
    }


    /**
     * Shrinks to the screen size times bitmapRatio, blurs at that size, then dims with
     * scaleBrightness; it returns null for a null or recycled input. For example, 1080x2340 at
     * 0.06 gives (int)(64.8+0.5)=65 by (int)(140.4+0.5)=140.
     */
    public Bitmap blurBitmap(Bitmap bitmap, int w, int h, float bitmapRatio,
                             RenderScript renderScript, ScriptIntrinsicBlur blurScript, int blurRadius, float light) {

        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int width = (int) (w * bitmapRatio + 0.5f);
        int height = (int) (h * bitmapRatio + 0.5f);

        // Adding 0f forces float division; integer division would give 0 for any source larger
        // than the target.
        float scaleWidth = width / (bitmap.getWidth() + 0f);
        float scaleHeight = height / (bitmap.getHeight() + 0f);

        Bitmap renderSrcBitmap = scaleBitmap(bitmap, scaleWidth, scaleHeight);
        if (renderSrcBitmap == null) {
            WeatherLog.e(TAG, "test gpu blur renderSrcBitmap is null");
            return null;
        }

        // Uses the same size and config as the shrunk copy so the RenderScript allocations match.
        Bitmap blurredBitmap = Bitmap.createBitmap(renderSrcBitmap.getWidth(), renderSrcBitmap.getHeight(), renderSrcBitmap.getConfig());
        applyRenderScriptBlur(renderScript, blurScript, renderSrcBitmap, blurredBitmap, blurRadius);

        if (renderSrcBitmap != null && !renderSrcBitmap.isRecycled()) {
            renderSrcBitmap.recycle();
        }

        return scaleBrightness(blurredBitmap, light);
    }

    private void applyRenderScriptBlur(RenderScript rs, ScriptIntrinsicBlur blurScript, Bitmap input, Bitmap output, int blurRadius) {

        // Any null or recycled argument makes this a no-op and leaves the output blank.
        if (output == null || output.isRecycled() || input == null || input.isRecycled()
                || rs == null || blurScript == null) {
            return;
        }
        Allocation inAlloc = Allocation.createFromBitmap(rs, input);
        blurScript.setInput(inAlloc);
        Allocation outAlloc = null;
        if (inAlloc != null) {
            // The output allocation takes the input's type, so forEach writes the same dimensions
            // and element layout.
            outAlloc = Allocation.createTyped(rs, inAlloc.getType());
        }
        try {
            // ScriptIntrinsicBlur accepts radii above 0 up to 25; any other value throws, is
            // caught below, and leaves the output blank.
            blurScript.setRadius(blurRadius);
            blurScript.forEach(outAlloc);
            if (outAlloc != null) {
                outAlloc.copyTo(output);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both allocations are freed in finally, whether the blur succeeded or threw.
            if (inAlloc != null) {
                inAlloc.destroy();
            }

            if (outAlloc != null) {
                outAlloc.destroy();
            }
        }
    }

    private Bitmap scaleBitmap(Bitmap sourceBitmap, float widthRatio, float heightRatio) {
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return null;
        }

        final Matrix matrix = new Matrix();
        matrix.postScale(widthRatio , heightRatio);

        // Filtering set to true smooths the image while it is being shrunk.
        return  Bitmap.createBitmap(sourceBitmap, 0 ,0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix,
                true);
    }

    private Bitmap scaleBrightness(Bitmap sourceBitmap, float light) {
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return null;
        }

        // The output is always ARGB_8888, whatever the source config.
        Bitmap outBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix colorMatrix = new ColorMatrix();
        // Multiplies R, G and B by light and keeps alpha; at 0.85, a channel value of 200 becomes
        // 170.
        colorMatrix.setScale(light, light, light, 1.0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        Canvas canvas = new Canvas(outBitmap);
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        return outBitmap;
    }
}
