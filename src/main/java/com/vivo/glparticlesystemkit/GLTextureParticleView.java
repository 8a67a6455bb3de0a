/*
 * A translucent GLTextureView that renders a list of Particle objects on request and, when touch
 * mode is on, drives them from finger gestures. It starts out paused. The first touch down sets
 * started and calls resumeRendering; later downs only restart and reposition the particles.
 */
package com.vivo.glparticlesystemkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vivo.widget.hover.core.RendererAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import support.Logger;

public class GLTextureParticleView extends GLTextureView {
    public long timestamp;
    public final ArrayList particles = new ArrayList();
    public boolean touchMode = false;
    public boolean started = false;
    public boolean released = false;
    public final Object lock = new Object();
    public int maxFps = 60;

    public GLTextureParticleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(new ConfigChooser(this, 8, 16));
        // A non-opaque texture view lets content behind it show through the transparent parts of
        // each frame.
        setOpaque(false);
        setRenderer(new RendererAdapter(this, 12));
        setRenderMode(0);
        // Mode 0 renders only on request, and the GL thread is paused directly here so that the
        // started flag and the thread begin in the same paused state.
        glThread.onPause();
        Logger.info("GLTextureParticleView", "onPause");
        started = false;
    }

    public int getMaxFPS() {
        return maxFps;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (!touchMode) {
            return super.onTouchEvent(motionEvent);
        }
        ArrayList arrayList = particles;
        if (arrayList.isEmpty()) {
            return true;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        for (Particle particle : (ArrayList<Particle>) arrayList) {
            // Actions 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE: down starts and
            // positions the particle, up stops it and move repositions it; any other value is
            // ignored but still consumed.
            int action = motionEvent.getAction();
            if (action != 0) {
                if (action == 1) {
                    particle.stop();
                } else if (action == 2) {
                    particle.setPosition(x, y);
                }
            } else {
                particle.start();
                particle.setPosition(x, y);
                Logger.info("GLTextureParticleView", "start");
                if (started) {
                    Logger.info("GLTextureParticleView", "start, but has already started");
                } else {
                    started = true;
                    resumeRendering();
                }
                // On each down every particle is started again, so all particles emit no matter
                // which one the outer loop has reached.
                if (!arrayList.isEmpty()) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ((Particle) it.next()).start();
                    }
                }
            }
        }
        return true;
    }

    public void setMaxFps(int i) {
        maxFps = i;
    }

    public void setTouchMode(boolean z) {
        touchMode = z;
    }
}
