/*
 * A GLSurfaceView that renders a list of Particle objects and, when touch mode is on, drives them
 * from finger gestures. Rendering stays paused from construction until the first touch down calls
 * onResume. The started flag records that resume, and onPause clears it so the next touch down
 * resumes again.
 */
package com.vivo.glparticlesystemkit;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

import support.Logger;

public class GLParticleView extends GLSurfaceView {
    public long timestamp;
    public final ArrayList particles = new ArrayList();
    public boolean touchMode = false;
    public boolean started = false;
    public boolean surfaceCreated = false;

    public GLParticleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setEGLContextClientVersion(2);
        setRenderer(new ParticleRenderer(this, 0));
        // Mode 1 is RENDERMODE_CONTINUOUSLY, so once resumed the renderer draws every frame rather
        // than only on request.
        setRenderMode(1);
        onPause();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger.info("GLParticleView", "onPause");
        started = false;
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
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Particle particle = (Particle) it.next();
            // Actions 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; any other value
            // leaves the particles untouched but the event is still consumed.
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
                if (started) {
                    Logger.info("GLParticleView", "start, but has already started");
                } else {
                    started = true;
                    onResume();
                }
                // After the current particle is started and positioned, every particle in the list
                // is started too, so all of them emit from the first down even before the outer
                // loop reaches them.
                if (!arrayList.isEmpty()) {
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        ((Particle) it2.next()).start();
                    }
                }
            }
        }
        return true;
    }

    public void setTouchMode(boolean z) {
        touchMode = z;
    }
}
