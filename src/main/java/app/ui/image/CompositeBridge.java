/*
 * One class serves many unrelated callbacks, and the constructor used decides which of them work.
 * The Object field target holds the collaborator, and each interface method casts target to the
 * class it expects: a list of encoder entries, an Executor, a floating action button, a scrollable
 * ViewGroup, a tab layout, a settings fragment, a glow effect or a parsed physics model. The int
 * type records the mode; only the one-argument constructor picks target from it, and onUpdate
 * branches on it. A method must only be called on an instance whose target has the class that
 * method casts to.
 */
package app.ui.image;

import android.content.Context;
import android.os.Handler;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegateAccess;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.PairTaskDispatcher;
import androidx.lifecycle.Observer;

import com.android.volley.VolleyError;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.model.ByteArrayLoader;
import com.google.android.material.datepicker.ValueTaskDispatcher;
import com.google.android.material.floatingactionbutton.ExtendedFabAccess;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.torviria.widget.dialog.VCustomScrollView;
import com.torviria.widget.tabs.VTabLayoutWithIcon;
import com.vivo.oricollision.box2d.Body;
import com.vivo.oricollision.box2d.BodyDef;
import com.vivo.oricollision.box2d.FixtureDef;
import com.vivo.oricollision.box2d.PolygonShape;
import com.vivo.oricollision.box2d.Shape;
import com.vivo.oricollision.box2d.World;
import org.jbox2d.common.Vec2;
import com.vivo.oriengine.utils.exception.SymeNoRuntimeException;
import com.vivo.oriengine.utils.exception.SerializationException;
import com.vivo.weather.utils.DescriptionUtils;
import com.vivo.weather.utils.WeatherLog;

import id.EffectShader;

import app.earthquake.alert.EarthquakeAlertSettingFragment;
import app.expose.ViewExposeUtils;
import app.fab.ButtonSize;
import app.lighting.ShaderLightPaint;
import app.like.sync.MultiTypeHolder;
import app.polygon.Polygon;
import app.scrollbar.FastViewHelper;
import app.scrollbar.ScrollAction;
import app.zalrinix.ScrollStateListener;
import app.task.BannerAnimListener;
import app.tasks.TaskRunnable;
import animation2.OnEndListener;
import animation2.OnUpdateListener;
import data.registry.EncoderEntry;
import effect.GlowEffect;
import file.handle.FileHandle;
import glow.GlowAnimatorUtils;
import hover.helper.RejectionCallback;
import org.jbox2d.common.MathUtils;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Request;
import com.android.volley.Response;
import physics.BodyModel;
import physics.CircleModel;
import physics.FixtureModel;
import physics.PolygonModel;
import scrollmetrics.ScrollMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class CompositeBridge implements BannerAnimListener, MenuPresenter.Callback, ScrollMetrics, ButtonSize, MenuBuilder.Callback, ByteArrayLoader.Converter, FastViewHelper, ScrollStateListener, OnUpdateListener, OnEndListener, Observer, ErrorListener, RejectionCallback {
    /**
     * Set lazily by getInstance; volatile, so the double-checked lock there publishes a fully
     * built instance to other threads.
     */
    public static volatile CompositeBridge instance = null;
    public Object target;
    public int type;
    public OnEndListener endListener;

    public CompositeBridge() {
        this(17);
    }

    /**
     * Types 3 and 17 get an empty ConcurrentHashMap and type 8 an empty ArrayList; any other type
     * leaves target null, e.g. getInstance's type 0.
     */
    public CompositeBridge(int type) {
        this.type = type;
        if (type != 3) {
            if (type != 8) {
                if (type != 17) {
                    return;
                }
                this.target = new ConcurrentHashMap();
                return;
            }
            this.target = new ArrayList();
            return;
        }
        this.target = new ConcurrentHashMap();
    }

    /**
     * Type is stored as given here and has no effect on target.
     */
    public CompositeBridge(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public CompositeBridge(Object target, OnEndListener endListener, int type) {
        this(target, type);
        this.endListener = endListener;
    }

    /**
     * Type 18 reads the whole file as UTF-8 text, parses it as a JSON object and stores it with
     * the vertices in a MultiTypeHolder, which createBody reads. Any failure, including bad JSON,
     * surfaces as a SerializationException naming the file.
     */
    public CompositeBridge(FileHandle file, Vec2[] vertices) {
        this.type = 18;
        JSONObject adReporter;
        try {
            InputStream inputStream = file.openStream();
            Reader reader;
            try {
                reader = new InputStreamReader(inputStream, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                ViewExposeUtils.closeQuietly(inputStream);
                throw new SymeNoRuntimeException("Error reading file: " + file, e);
            }
            try {
                char[] buffer = new char[1024];
                int offset = 0;
                while (true) {
                    // Reads into the unused tail of the buffer; once it is full the requested
                    // length is zero, read returns 0 and the buffer doubles. For 1500 chars, 1024
                    // fill it, a zero read grows it to 2048, 476 more arrive, then -1 ends the
                    // loop.
                    int read = reader.read(buffer, offset, buffer.length - offset);
                    if (read == -1) {
                        break;
                    }
                    if (read == 0) {
                        // Buffer is full: double it and keep reading
                        char[] grown = new char[buffer.length * 2];
                        System.arraycopy(buffer, 0, grown, 0, buffer.length);
                        buffer = grown;
                    } else {
                        offset += read;
                    }
                }
                adReporter = new JSONObject(new String(buffer, 0, offset));
            } catch (IOException e) {
                throw new SerializationException(e);
            } finally {
                ViewExposeUtils.closeQuietly(reader);
            }
        } catch (Exception e) {
            throw new SerializationException("Error parsing file: " + file, e);
        }
        this.target = new MultiTypeHolder(adReporter, vertices);
    }

    /**
     * Type 6 makes target an Executor that posts each task to the handler, so deliverResponse runs
     * its tasks on that handler's thread.
     */
    public CompositeBridge(Handler handler) {
        this.type = 6;
        this.target = (Executor) handler::post;
    }

    /**
     * Creates one shared type-0 instance on first call; its target stays null, so only methods
     * that ignore target work on it.
     */
    public static CompositeBridge getInstance() {
        if (instance == null) {
            synchronized (CompositeBridge.class) {
                if (instance == null) {
                    instance = new CompositeBridge(0);
                }
            }
        }
        return instance;
    }

    /**
     * Expects target to be the type-8 List of EncoderEntry. Returns the encoder of the first entry
     * whose dataClass is the given class or a supertype of it, so earlier entries win when several
     * match, and null when none match. The scan holds this instance's lock.
     */
    public final Encoder findByClass(Class dataClass) {
        synchronized (this) {
            int size = ((List) this.target).size();
            for (int i = 0; i < size; i++) {
                EncoderEntry encoderEntry = (EncoderEntry) ((List) this.target).get(i);
                if (encoderEntry.dataClass.isAssignableFrom(dataClass)) {
                    return encoderEntry.encoder;
                }
            }
            return null;
        }
    }

    /**
     * The request is marked delivered and tagged before the TaskRunnable is handed to the Executor
     * target, so both are already set when the task runs.
     */
    public final void deliverResponse(Request httpRequest, Response operateViewHolder, PairTaskDispatcher callback) {
        httpRequest.markDelivered();
        httpRequest.addMarker("post-response");
        ((Executor) this.target).execute(new TaskRunnable(httpRequest, operateViewHolder, callback, 4));
    }

    @Override
    public final void onRejected() {
    }

    @Override
    public final Class getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusClosing) {
        // Forwards to AppCompatDelegateAccess with target as the owner; onOpenSubMenu forwards the
        // same way.
        AppCompatDelegateAccess.onCloseMenu(this.target, menu, allMenusClosing);
    }

    @Override
    public final int getButtonHeight() {
        // Uses the measured height, so the value reflects the last measure pass of the button.
        return ((ExtendedFloatingActionButton) this.target).getMeasuredHeight();
    }

    @Override
    public final int getButtonWidth() {
        // Example: measured width 200, collapsed padding 16, extended paddings 12 and 12 give 200 - 32 + 24 =
        // 192.
        return ((((ExtendedFloatingActionButton) this.target).getMeasuredWidth() - (ExtendedFabAccess.getCollapsedPadding((ExtendedFloatingActionButton) this.target) * 2)) + ExtendedFabAccess.getExtendedPaddingStart((ExtendedFloatingActionButton) this.target)) + ExtendedFabAccess.getExtendedPaddingEnd((ExtendedFloatingActionButton) this.target);
    }

    @Override
    public final void reset() {
    }

    @Override
    public final int getScrollRange() {
        // Every scroll metric returns 0 unless target is a VCustomScrollView; this one reports its
        // vertical scroll extent.
        ViewGroup viewGroup = (ViewGroup) this.target;
        if (viewGroup instanceof VCustomScrollView) {
            return ((VCustomScrollView) viewGroup).getVerticalScrollExtent();
        }
        return 0;
    }

    @Override
    public final int getPaddingEnd() {
        return ExtendedFabAccess.getExtendedPaddingEnd((ExtendedFloatingActionButton) this.target);
    }

    @Override
    public final int getPaddingStart() {
        return ExtendedFabAccess.getExtendedPaddingStart((ExtendedFloatingActionButton) this.target);
    }

    @Override
    public final void setScrollListener(ScrollAction scrollAction) {
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        // Returning false leaves the menu item unhandled here.
        return false;
    }

    /**
     * scrollBy moves relative to the current position, so y is a delta; x is ignored.
     */
    @Override
    public final void setPosition(int x, int y) {
        ((ViewGroup) this.target).scrollBy(0, y);
    }

    @Override
    public final int getPosition() {
        ViewGroup viewGroup = (ViewGroup) this.target;
        if (viewGroup instanceof VCustomScrollView) {
            // Reports the horizontal scroll offset of the view.
            return ((VCustomScrollView) viewGroup).getHorizontalScrollOffset();
        }
        return 0;
    }

    @Override
    public final void setStyleCallback(CompositeBridge compositeBridge) {
    }

    @Override
    public final ViewGroup.LayoutParams createLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used for both width and height.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public final ViewGroupOverlay getOverlay2() {
        return ((ViewGroup) this.target).getOverlay();
    }

    @Override
    public final int getThumbHeight() {
        ViewGroup viewGroup = (ViewGroup) this.target;
        if (viewGroup instanceof VCustomScrollView) {
            // Reports the vertical scroll offset of the view.
            return ((VCustomScrollView) viewGroup).getVerticalScrollOffset();
        }
        return 0;
    }

    @Override
    public final int getThumbWidth() {
        // A fixed -1 rather than a measured width.
        return -1;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
    }

    @Override
    public final Object convert(byte[] bytes) {
        // ByteBuffer.wrap shares the byte array rather than copying it, so later changes to bytes
        // show through the buffer; the result matches getDataClass.
        return ByteBuffer.wrap(bytes);
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menu) {
        return AppCompatDelegateAccess.onOpenSubMenu(this.target, menu);
    }

    @Override
    public final int getTrackLength() {
        ViewGroup viewGroup = (ViewGroup) this.target;
        if (viewGroup instanceof VCustomScrollView) {
            // Reports the horizontal scroll extent.
            return ((VCustomScrollView) viewGroup).getHorizontalScrollOExtent();
        }
        return 0;
    }

    @Override
    public final void onStateChanged(boolean state) {
        // Only a false state acts: the stored background colour resource is reapplied unless a
        // global theme has been applied.
        if (!state) {
            VTabLayoutWithIcon vTabLayoutWithIcon = (VTabLayoutWithIcon) this.target;
            if (!vTabLayoutWithIcon.globalThemeApplied) {
                vTabLayoutWithIcon.setBackgroundColorResId(vTabLayoutWithIcon.backgroundColorResId);
            }
        }
    }

    @Override
    public final int getViewHeight() {
        ViewGroup viewGroup = (ViewGroup) this.target;
        if (viewGroup instanceof VCustomScrollView) {
            // Reports the vertical scroll range.
            return ((VCustomScrollView) viewGroup).getVerticalScrollRange();
        }
        return 0;
    }

    @Override
    public final void setThumbAlpha(int alpha) {
        ViewGroup viewGroup = (ViewGroup) this.target;
        if (viewGroup instanceof VCustomScrollView) {
            VCustomScrollView vCustomScrollView = (VCustomScrollView) viewGroup;
            // The alpha change is posted to the view's message queue rather than applied at once.
            vCustomScrollView.post(new ValueTaskDispatcher(alpha, 2, vCustomScrollView));
        }
    }

    @Override
    public final int getViewWidth() {
        ViewGroup viewGroup = (ViewGroup) this.target;
        if (viewGroup instanceof VCustomScrollView) {
            // Reports the horizontal scroll range.
            return ((VCustomScrollView) viewGroup).getHorizontalScrollRange();
        }
        return 0;
    }

    @Override
    public final void onChanged(Object value) {
        boolean checked;
        Integer state = (Integer) value;
        WeatherLog.debug("EarthquakeRouterActivity", "vm NightWarningSwitch onChanged = " + state);
        // Only the value 1 checks the night warning switch; null or any other value unchecks it.
        if (state != null && state.intValue() == 1) {
            checked = true;
        } else {
            checked = false;
        }
        ((EarthquakeAlertSettingFragment) this.target).nightWarningSwitch.setChecked(checked);
        Context context = ((EarthquakeAlertSettingFragment) this.target).getContext();
        // Without a context the string resources cannot be loaded, so the content description is
        // left unchanged; the checked state it uses is read back from the switch set just above.
        if (context != null) {
            String title = context.getString(2131690354);
            String summary = context.getString(2131690351);
            boolean isChecked = ((EarthquakeAlertSettingFragment) this.target).nightWarningSwitch.isChecked();
            ((EarthquakeAlertSettingFragment) this.target).nightReminderItem
                    .setContentDescription(DescriptionUtils.getSummaryDescription(context, title, summary, isChecked));
        }
    }

    /**
     * Looks up the named BodyModel in the type-18 holder's payload map and returns null for an
     * unknown name. Pixel x 128 becomes world x 2.0. The model's BodyDef and shapes are changed in
     * place and reused, so each call overwrites the previous call's position, radius and points.
     */
    public final Body createBody(String name, World world, float x, float y, float originX, float originY) {
        Body body;
        BodyModel bodyModel = (BodyModel) ((HashMap) ((MultiTypeHolder) this.target).payload).get(name);
        if (bodyModel == null) {
            body = null;
        } else {
            // Pixel coordinates are converted to world units (1/64)
            BodyDef bodyDef = bodyModel.bodyDef;
            Vec2 position = bodyDef.position;
            position.x = x / 64.0f;
            position.y = y / 64.0f;
            Random random = new Random();
            // The angle is reset to zero on every call, whatever the model stored.
            bodyDef.angle = 0.0f;
            body = world.createBody(bodyDef);
            Iterator fixtures = bodyModel.fixtures.iterator();
            while (fixtures.hasNext()) {
                FixtureModel fixtureModel = (FixtureModel) fixtures.next();
                FixtureDef fixtureDef = fixtureModel.fixtureDef;
                CircleModel circle = fixtureModel.circle;
                // A fixture can add both a circle and polygons; the shared FixtureDef has its
                // shape swapped before each createFixture, and the circle is added first.
                if (circle != null) {
                    float radius = circle.radius * 1.0f / 64.0f;
                    Shape shape = circle.shape;
                    shape.setRadius(radius);
                    fixtureDef.shape = shape;
                    body.createFixture(fixtureDef);
                }
                ArrayList polygons = fixtureModel.polygons;
                if (polygons != null) {
                    Iterator polygonIterator = polygons.iterator();
                    while (polygonIterator.hasNext()) {
                        PolygonModel polygonModel = (PolygonModel) polygonIterator.next();
                        Polygon polygon = polygonModel.polygon;
                        float[] transformed = polygon.transformedPoints;
                        float[] points = polygon.points;
                        // The output array is reused while its length matches points and
                        // reallocated otherwise.
                        if (transformed == null || transformed.length != points.length) {
                            polygon.transformedPoints = new float[points.length];
                        }
                        float[] output = polygon.transformedPoints;
                        MathUtils.sin(0.0f);
                        MathUtils.cos(0.0f);
                        int length = points.length;
                        // Points are x,y pairs shifted by the origin and scaled by 0.015625, so
                        // point (96, 32) with origin (32, 0) becomes (1.0, 0.5).
                        for (int index = 0; index < length; index += 2) {
                            float dx = points[index] - originX;
                            int next = index + 1;
                            float dy = points[next] - originY;
                            output[index] = dx * 0.015625f + 0.0f;
                            output[next] = dy * 0.015625f + 0.0f;
                        }
                        PolygonShape polygonShape = polygonModel.shape;
                        polygonShape.set(output);
                        fixtureDef.shape = polygonShape;
                        body.createFixture(fixtureDef);
                    }
                }
            }
        }
        return body;
    }

    @Override
    public final void onUpdate(float progress) {
        // Type 19 drives a GlowEffect; every other type drives a ShaderLightPaint.
        switch (this.type) {
            case 19: {
                GlowEffect glowEffect = (GlowEffect) this.target;
                // Inner and outer progress each get half the progress, so progress 1 sets both to
                // 0.5.
                float half = progress * 0.5f;
                glowEffect.setInnerProgress(half);
                ((GlowEffect) this.target).setOuterProgress(half);
                return;
            }
            default: {
                ShaderLightPaint glowLayer = (ShaderLightPaint) this.target;
                float baseValue = glowLayer.intensity;
                // The shader value fades from the intensity to zero: intensity 0.8 at progress
                // 0.25 gives 0.6. The offset is written as 0 on every frame.
                float remaining = 1.0f - progress;
                EffectShader animator = glowLayer.shader;
                GlowAnimatorUtils.applyValue(animator, baseValue * remaining);
                GlowAnimatorUtils.setOffset(((ShaderLightPaint) this.target).shader, 0.0f * remaining);
                return;
            }
        }
    }

    /**
     * Type 20 (a keyboard light paint's last animation item) hands the end on to the caller's
     * listener.
     */
    @Override
    public final void onEnd() {
        // Does nothing when no listener was passed to the three-argument constructor.
        if (this.endListener != null) {
            this.endListener.onEnd();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // The error is only logged here.
        WeatherLog.debug("FeedBackLayout", "feedback onClick onErrorResponse:" + volleyError);
    }
}
