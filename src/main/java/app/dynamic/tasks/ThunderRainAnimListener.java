/*
 * Listener that the thunder-rain layout attaches to its lightning PAG view, resetting the layout's
 * shared flash interval whenever a flash starts, ends or is cancelled. At the end of a flash it
 * also loads the next flash file, chosen at random from the layout's list.
 */
package app.dynamic.tasks;

import com.vivo.weather.dynamic.ThunderRainLayout;

import org.libpag.PAGFile;
import org.libpag.PAGView;

public final class ThunderRainAnimListener implements PAGView.PAGViewListener {
    /**
     * Its fields are read and written directly by this listener, so both sides share state.
     */
    public final ThunderRainLayout layout;

    public ThunderRainAnimListener(ThunderRainLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationStart(PAGView view) {
        // The interval is set to -4900 while a flash plays; the end and cancel callbacks reset it
        // to 0.
        this.layout.flashIntervalMs = -4900L;
    }

    @Override
    public final void onAnimationEnd(PAGView view) {
        if (this.layout.lightningView != null) {
            this.layout.lightningView.clearAnimation();
            // nextInt(3) returns 0, 1 or 2, so only the first three entries of flashFiles are ever
            // picked, and the array must have at least three.
            PAGFile file = PAGFile.Load(this.layout.context.getAssets(), this.layout.flashFiles[this.layout.random.nextInt(3)]);
            this.layout.lightningView.setComposition(file);
        }
        this.layout.flashIntervalMs = 0L;
    }

    @Override
    public final void onAnimationCancel(PAGView view) {
        // Unlike the end callback, a cancel clears the view without loading a new composition.
        if (this.layout.lightningView != null) {
            this.layout.lightningView.clearAnimation();
        }
        this.layout.flashIntervalMs = 0L;
    }

    @Override
    public final void onAnimationRepeat(PAGView view) {
    }

    @Override
    public final void onAnimationUpdate(PAGView view) {
    }
}
