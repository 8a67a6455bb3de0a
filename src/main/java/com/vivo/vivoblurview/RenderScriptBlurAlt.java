/*
 * Blurs bitmaps through RenderScript's ScriptIntrinsicBlur. The first prepare builds the context
 * and script, and every prepare sets the radius and recreates the input and output allocations
 * from the bitmap it receives. blur copies a bitmap of that size in, runs the script and copies
 * the result into the output bitmap. release tears all of it down, so the next prepare builds the
 * context again.
 */
package com.vivo.vivoblurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public final class RenderScriptBlurAlt implements BlurStrategy {

    /**
     * Static, so one cached answer serves every instance; it is filled on the first creation
     * failure that has a non-null context.
     */
    public static Boolean debuggable;

    public RenderScript renderScript;
    public ScriptIntrinsicBlur blurScript;
    public Allocation inputAllocation;
    public Allocation outputAllocation;

    /**
     * 输入位图->模糊处理->输出图像
     *
     * @param input  输入图像
     * @param output 输出图像
     */
    @Override
    public final void blur(Bitmap input, Bitmap output) {
        // Valid only after prepare returned true for a bitmap with this size and config.
        inputAllocation.copyFrom(input);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(output);
    }

    /**
     * 模糊处理的准备工作
     *
     * @param context 上下文
     * @param input   输入图像
     * @param radius  模糊半径
     * @return 准备工作是否完成
     */
    @Override
    public final boolean prepare(Context context, Bitmap input, float radius) {
        // A null context field means first use or use after release; otherwise the existing script
        // is reused.
        if (renderScript == null) {
            try {
                renderScript = RenderScript.create(context);
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            } catch (RSRuntimeException e) {
                if (debuggable == null && context != null) {
                    debuggable = (context.getApplicationInfo().flags & 0X2) != 0;
                }
                // Autoboxing gives the cached Boolean.TRUE, so this identity test matches a set
                // flag. A set flag rethrows the error, while a clear or unknown flag releases the
                // partial objects and returns false.
                if (debuggable == Boolean.TRUE) {
                    throw e;
                }
                release();
                return false;
            }
        }
        blurScript.setRadius(radius);
        // Each old allocation is destroyed and cleared before new ones are built, so a changed
        // bitmap size gets fresh allocations.
        if (inputAllocation != null) {
            inputAllocation.destroy();
            inputAllocation = null;
        }
        if (outputAllocation != null) {
            outputAllocation.destroy();
            outputAllocation = null;
        }
        inputAllocation = Allocation.createFromBitmap(renderScript, input, Allocation.MipmapControl.MIPMAP_NONE, 1);
        // Copying the input's type gives the output the same dimensions and element format.
        outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
        return true;
    }

    /**
     * 释放资源,若已创建，则销毁inputAllocation和outputAllocation，不使用后并清空
     */

    @Override
    public final void release() {
        // Frees resources in reverse creation order. Clearing the fields makes a second call
        // harmless and lets prepare start over.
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
