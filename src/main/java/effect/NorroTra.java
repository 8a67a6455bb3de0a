package effect;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Base of the light effects a NorroTraDrawable draws behind or over a view: the effect's id, the
 * callback that asks the host view to redraw (viewCallback), and its renderer, whose scheduler is
 * the animation dispatcher driving the effect. draw paints one frame; subclasses paint on top of
 * what the base paints (nothing). resize tells the effect the drawable's new and old size.
 */
public abstract class NorroTra {
    public final Context context;
    public int effectId;
    public Runnable viewCallback;
    public final Renderer renderer = new Renderer();

    public NorroTra(Context context) {
        this.context = context;
    }

    public void draw(Canvas canvas) {
    }

    public void drawEffect(Canvas canvas) {
        draw(canvas);
    }

    public void resize(int width, int height, int oldWidth, int oldHeight) {
    }

    /** What runs the effect's animations: scheduler is its animation2.AnimationDispatcher. */
    public static final class Renderer {
        public Object scheduler;
    }
}
