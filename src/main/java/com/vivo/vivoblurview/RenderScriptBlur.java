/*
 * Blurs bitmaps with RenderScript's ScriptIntrinsicBlur. prepare creates the RenderScript context
 * and script once, sets the radius and rebuilds the input and output allocations from the given
 * bitmap. blur then passes a bitmap of that same size through the script into the output bitmap.
 * release destroys everything, after which prepare starts again from a new context.
 */
package com.vivo.vivoblurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public final class RenderScriptBlur implements BlurStrategy
{
    /**
     * Shared by all instances and set on the first failure that has a context; it stays null until
     * then.
     */
    public static Boolean debuggable;
    public android.renderscript.RenderScript renderScript;
    public ScriptIntrinsicBlur blurScript;
    public Allocation inputAllocation;
    public Allocation outputAllocation;

    /**
     * 输入位图->模糊处理->输出图像
     * @param input  输入图像
     * @param output 输出图像
     */
    @Override
    public final void blur(Bitmap input, Bitmap output){
        // Needs a prior successful prepare with a bitmap of this size and config, since the
        // allocations were built from that bitmap.
        inputAllocation.copyFrom(input);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(output);
    }

    /**
     * 模糊处理的准备工作
     * @param context               上下文
     * @param input                 输入图像
     * @param radius                模糊半径
     * @return 准备工作是否完成
     */
    @Override
    public final boolean prepare(Context context, Bitmap input, float radius){
        // Only the first call, or the first call after release, creates the context and script;
        // later calls only change the radius and allocations.
        if (renderScript == null){
            try {
                renderScript = RenderScript.create(context);
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            }
            catch (RSRuntimeException e){
                if (debuggable == null && context != null){
                    debuggable = (context.getApplicationInfo().flags & 0X2) != 0;
                }
                // The identity check against Boolean.TRUE works because autoboxing yields the
                // cached Boolean.TRUE. When the flag is set the error is rethrown. Otherwise the
                // partly built objects are released and false tells the caller to skip blurring.
                if (debuggable == Boolean.TRUE){
                    throw e;
                }
                release();
                return false;
            }
        }
        blurScript.setRadius(radius);
        // Old allocations are destroyed and nulled before new ones are made, so a new input size
        // always gets matching allocations.
        if (inputAllocation != null){
            inputAllocation.destroy();
            inputAllocation = null;
        }
        if (outputAllocation != null){
            outputAllocation.destroy();
            outputAllocation = null;
        }
        inputAllocation = Allocation.createFromBitmap(renderScript, input, Allocation.MipmapControl.MIPMAP_NONE, 1);
        // The output takes the input's type, so both share size and element format.
        outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
        return true;
    }

    /**
     * 释放资源
     */
    @Override
    public final void release(){
        // Destroys in reverse order of creation: allocations, then script, then context. Nulling
        // each field makes repeat calls do nothing and lets prepare rebuild.
        if (inputAllocation != null){
            inputAllocation.destroy();
            inputAllocation = null;
        }

        if (outputAllocation != null){
            outputAllocation.destroy();
            outputAllocation = null;
        }

        if (blurScript != null){
            blurScript.destroy();
            blurScript = null;
        }

        if (renderScript != null){
            renderScript.destroy();
            renderScript = null;
        }
    }
}
