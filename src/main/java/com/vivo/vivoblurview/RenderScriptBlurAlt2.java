/*
 * Performs bitmap blurs with RenderScript's ScriptIntrinsicBlur. prepare creates the context and
 * script on first use, sets the radius and builds input and output allocations matching the given
 * bitmap. blur routes a same-size bitmap through them into the output. release destroys all four
 * objects so a later prepare starts fresh.
 */
package com.vivo.vivoblurview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public final class RenderScriptBlurAlt2 implements BlurStrategy {

  /**
   * Shared across instances and computed on the first creation failure with a context.
   */
  public static Boolean debuggable;

  public RenderScript renderScript;
  public ScriptIntrinsicBlur blurScript;
  public Allocation inputAllocation;
  public Allocation outputAllocation;

  @Override
  public final void blur(Bitmap input, Bitmap output) {
    // Depends on a successful prepare with a bitmap of matching size and config.
    inputAllocation.copyFrom(input);
    blurScript.setInput(inputAllocation);
    blurScript.forEach(outputAllocation);
    outputAllocation.copyTo(output);
  }

  @Override
  public final boolean prepare(Context context, Bitmap input, float radius) {
    // Creates the context and script only when none exist.
    if (renderScript == null) {
      try {
        renderScript = RenderScript.create(context);
        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
      } catch (RSRuntimeException e) {
        if (debuggable == null && context != null) {
          debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        // Autoboxing yields the cached Boolean.TRUE, so identity comparison works.
        if (debuggable == Boolean.TRUE) {
          throw e;
        }
        // In release mode, just ignore.
        release();
        return false;
      }
    }
    blurScript.setRadius(radius);
    // The destroyed allocations are not nulled here because both fields are reassigned just below.
    if (inputAllocation != null) {
      inputAllocation.destroy();
    }
    if (outputAllocation != null) {
      outputAllocation.destroy();
    }
    inputAllocation = Allocation.createFromBitmap(renderScript, input, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
    outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
    return true;
  }

  @Override
  public final void release() {
    // Destroys allocations, script, then context, nulling each field so repeat calls do nothing.
    if (inputAllocation != null) {
      inputAllocation.destroy();
      inputAllocation = null;
    }
    if (outputAllocation != null) {
      outputAllocation.destroy();
      outputAllocation = null;
    }
    if (blurScript != null) {
      blurScript.destroy();
      blurScript = null;
    }
    if (renderScript != null) {
      renderScript.destroy();
      renderScript = null;
    }
  }
}
