/*
 * A translucent GLSurfaceView, placed on top of its window, that renders a list of Particle
 * objects only on request. Callers add particles with addParticle, then call start to resume
 * rendering and start every particle. stopImmediately resets each particle's state, and release
 * pauses rendering and releases the particles. The started and surfaceCreated flags gate these
 * calls: onPause clears both, start sets started, and release acts only when both are true. The
 * lock object keeps the particle loops in release and stopImmediately from running at the same
 * time.
 */
package com.vivo.glparticlesystemkit;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

import support.Logger;

public class GLSurfaceParticleView extends GLSurfaceView {
    public long timestamp;
    public final ArrayList particles = new ArrayList();
    public boolean touchMode = false;
    public boolean started = false;
    public boolean stopped = false;
    public boolean surfaceCreated = false;
    public final Object lock = new Object();
    public int maxFps = 60;

    public GLSurfaceParticleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setEGLContextClientVersion(2);
        // Requests an RGBA 8888 config with a 16-bit depth buffer and no stencil; together with
        // format -3 (PixelFormat.TRANSLUCENT), the alpha channel lets content behind the view show
        // through.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(-3);
        setZOrderOnTop(true);
        setRenderer(new ParticleRenderer(this, 1));
        // Mode 0 is RENDERMODE_WHEN_DIRTY; the onPause that follows keeps the view idle until
        // start calls onResume.
        setRenderMode(0);
        onPause();
    }

    public final void addParticle(Particle particle) {
        // Adding a particle while running pauses rendering, so start must be called again
        // afterwards to resume.
        if (started) {
            onPause();
            started = false;
        }
        int i = maxFps;
        // Rounds the frame period in milliseconds to the nearest whole number: at 60 fps, 1000 /
        // 60 + 0.5 = 17.17, which truncates to 17.
        particle.frameInterval = (long) (1000.0f / ((float) i) + 0.5f);
        particles.add(particle);
    }

    public final void release() {
        Logger.info("GLTextureParticleView", "release");
        // Does nothing but log a warning unless start has run and surfaceCreated has since been
        // set true; because onPause clears surfaceCreated, a release right after a pause has no
        // effect.
        if (!started) {
            Logger.warn("GLTextureParticleView", "release, but has not started");
        } else if (surfaceCreated) {
            started = false;
            onPause();
            if (!particles.isEmpty()) {
                // Held so that stopImmediately cannot reset particles while they are being
                // released.
                synchronized (this.lock) {
                    Iterator it = particles.iterator();
                    while (it.hasNext()) {
                        ((Particle) it.next()).release();
                    }
                    surfaceCreated = false;
                }
            }
        } else {
            Logger.warn("GLTextureParticleView", "release, but has not mIsSurfaceCreated");
        }
    }

    public final void start() {
        Logger.info("GLTextureParticleView", "start");
        // A repeated start skips onResume but still restarts every particle below.
        if (started) {
            Logger.info("GLTextureParticleView", "start, but has already started");
        } else {
            started = true;
            onResume();
        }
        ArrayList arrayList = particles;
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((Particle) it.next()).start();
            }
        }
    }

    public int getMaxFPS() {
        return maxFps;
    }

    /**
     * Rendering is not paused here. Each particle's running and emitting flags are cleared, its
     * duration, elapsed time and emitted count are reset, and its active list is emptied.
     */
    public final void stopImmediately() {
        synchronized (lock) {
            Logger.info("GLTextureParticleView", "stopImmediately");
            if (!particles.isEmpty()) {
                Iterator it = particles.iterator();
                while (it.hasNext()) {
                    Particle particle = (Particle) it.next();
                    Logger.info("ParticleSystem", "stopSystemImmediately");
                    particle.running = false;
                    particle.emitting = false;
                    particle.currentDuration = particle.duration;
                    particle.elapsedTime = 0.0f;
                    particle.emittedCount = 0;
                    particle.activeParticles.clear();
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger.info("GLTextureParticleView", "onPause");
        started = false;
        surfaceCreated = false;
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
                // On a down, each particle is started and positioned, then start resumes rendering
                // if needed and starts every particle.
                start();
            }
        }
        return true;
    }

    /**
     * Only particles added after this call are affected, because frameInterval is computed in
     * addParticle; a value of 0 gives an infinite quotient, which casts to Long.MAX_VALUE.
     */
    public void setMaxFps(int i) {
        maxFps = i;
    }

    /**
     * Only particles already in the list get the value; particles added later keep their own
     * showAlpha.
     */
    public void setShowAlpha(float f2) {
        Iterator it = particles.iterator();
        while (it.hasNext()) {
            ((Particle) it.next()).showAlpha = f2;
        }
    }

    public void setTouchMode(boolean z) {
        touchMode = z;
    }
}
