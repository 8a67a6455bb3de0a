/*
 * Tracks, under the instance lock, what the GL driver allows for GL threads and which thread is
 * current. checkGlesVersion reads the system GLES version once by reflection and marks multiple
 * contexts allowed when the value is at least 131072. checkGlDriver runs that check first, then
 * inspects the renderer string once to settle the flag for lower versions and derives
 * limitedGlesContexts from it. releaseThread marks a thread exited, clears it as current and wakes
 * waiters with notifyAll.
 */
package app.glview;

import android.util.Log;

import adbase.AppUiUtils;

import com.vivo.symeno.view.GLTextureView;

import javax.microedition.khronos.opengles.GL10;

public final class GlThreadManager {
    public GLThread currentThread;
    public boolean driverChecked;
    public int glesVersion;
    public boolean limitedGlesContexts;
    public boolean multipleContextsAllowed;
    public boolean versionChecked;

    /**
     * Does its work only on the first call, since driverChecked is set at the end and later calls
     * return at once.
     */
    public final synchronized void checkGlDriver(GL10 gl) {
        if(!this.driverChecked) {
            this.checkGlesVersion();
            String renderer = gl.glGetString(7937);
            // Below 131072 the renderer string decides: multiple contexts are allowed unless the
            // string starts with the given prefix, and waiters are woken because the flag may have
            // changed. At or above 131072 the flag stays as checkGlesVersion set it.
            if(this.glesVersion < 131072) {
                boolean allowed = !renderer.startsWith("Q3Dimension MSM7500 ") ? true : false;
                this.multipleContextsAllowed = allowed;
                this.notifyAll();
            }

            // Computed for every version, so it is true exactly when multiple contexts end up not
            // allowed.
            this.limitedGlesContexts = !this.multipleContextsAllowed;
            if(GLTextureView.LOG_GL) {
                Log.w("GLThreadManager", "checkGLDriver renderer = \"" + renderer + "\" multipleContextsAllowed = " + this.multipleContextsAllowed + " mLimitedGLESContexts = " + this.limitedGlesContexts);
            }

            this.driverChecked = true;
        }
    }

    /**
     * Not synchronized itself; both callers shown, checkGlDriver and needsSingleContext, already
     * hold the lock when they call it.
     */
    public final void checkGlesVersion() {
        if(!this.versionChecked) {
            int version = 0;
            try {
                Class systemProperties = Class.forName("android.os.SystemProperties");
                // Calls SystemProperties.getInt through reflection with a default of 0. Any
                // exception is logged and leaves version at 0, which counts as below the 131072
                // threshold.
                version = ((Integer) systemProperties.getDeclaredMethod("getInt", String.class, Integer.TYPE).invoke(systemProperties, "ro.opengles.version", 0)).intValue();
            }
            catch(Exception e) {
                AppUiUtils.logDebug("EngineUtils", "get(<int>), e = " + e);
            }

            this.glesVersion = version;
            // This method only ever sets the flag to true; a lower version leaves the decision to
            // checkGlDriver.
            if(this.glesVersion >= 131072) {
                this.multipleContextsAllowed = true;
            }

            if(GLTextureView.LOG_GL) {
                Log.w("GLThreadManager", "checkGLESVersion mGLESVersion = " + this.glesVersion + " mMultipleGLESContextsAllowed = " + this.multipleContextsAllowed);
            }

            this.versionChecked = true;
        }
    }

    public final synchronized boolean getLimitedGlesContexts() {
        return this.limitedGlesContexts;
    }

    /**
     * Runs the version check but not the driver check. Below the threshold it therefore returns
     * true until checkGlDriver has run and allowed multiple contexts.
     */
    public final synchronized boolean needsSingleContext() {
        this.checkGlesVersion();
        return this.multipleContextsAllowed ? false : true;
    }

    /**
     * Sets exited and wakes all waiters even when the thread was not the current one, so anything
     * waiting on this manager can re-check its state.
     */
    public final synchronized void releaseThread(GLThread thread) {
        if(GLTextureView.LOG_SURFACE) {
            Log.i("GLThread", "exiting tid=" + thread.getId());
        }

        thread.exited = true;
        if(this.currentThread == thread) {
            this.currentThread = null;
        }

        this.notifyAll();
    }
}
