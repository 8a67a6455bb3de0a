/*
 * Builds a single warp-mesh node from a bitmap and alpha mask, registers it, and starts an
 * animation item in group 0 whose callback is bound to this effect. Construction stops playback
 * and zeroes the node's progress and warp strength before the item is added and group 0 is
 * restarted.
 */
package com.vivo.systemlighteffect.caldeto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.SystemClock;

import animation2.AnimationGroup;
import animation2.AnimationItem;

import norrotra.BaseNorroTra;

import com.bumptech.glide.AppEnvironmentUtils;

import java.util.HashMap;

import caldeto.CaldeToCallback;
import caldeto.CaldeToNode;

public class MeshWarpingEffect extends BaseNorroTra {

    public final CaldeToNode warpMesh;
    public AnimationItem particleEmitter;

    public MeshWarpingEffect(Context context, Bitmap bitmap, int left, int top, byte[] alphaMask) {
        super(context);
        Paint bg = new Paint();

        warpMesh = new CaldeToNode(bitmap, bg, alphaMask);
        warpMesh.offsetX = 0;
        warpMesh.offsetY = 0;
        // The left and top arguments become the node's width and height, while its offsets stay at
        // zero.
        warpMesh.width = left;
        warpMesh.height = top;
        warpMesh.listener = new CaldeToCallback(this);

        addNode(warpMesh);
        stop();
        warpMesh.progress = 0f;
        warpMesh.warpStrength = 0f;
        // Detach the previous animation from group 0 before replacing it
        if (particleEmitter != null) {
            AnimationGroup group = (AnimationGroup) ((HashMap) groups.store).get(0);
            if (group != null) {
                group.items.remove(particleEmitter);
            }
        }

        // The item is built with values 100 and 1600, and addEffect registers it before group 0 is
        // restarted, so the restart includes it.
        particleEmitter = new AnimationItem(100, 1600, new CaldeToCallback(this));
        addEffect(particleEmitter);
        SystemClock.elapsedRealtime();
        AppEnvironmentUtils.i("BaseNorroTra", "play id:" + this.effectId);
        groups.restart(0);
    }
}
