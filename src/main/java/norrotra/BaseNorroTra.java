package norrotra;

import android.content.Context;
import android.graphics.Canvas;

import com.vivo.systemlighteffect.node.EffectNode;

import animation2.AnimationDispatcher;
import animation2.AnimationGroup;
import animation2.AnimationItem;
import animation2.GroupTask;

import app.like.sync.MultiTypeHolder;

import effect.NorroTra;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseNorroTra extends NorroTra {

    public boolean playing = false;
    /**
     * Animation items grouped by id; each group is started or stopped as one unit.
     */
    public final MultiTypeHolder groups = new MultiTypeHolder(15);
    public int effectType;
    /** The effect's nodes (lights), drawn in list order. */
    public final ArrayList<EffectNode> lights = new ArrayList<>();

    public BaseNorroTra(Context context) {
        super(context);
        // The renderer's scheduler is the dispatcher that runs this effect's animation groups.
        this.renderer.scheduler = groups.payload;
    }

    public final void addNode(EffectNode node) {
        lights.add(node);
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < lights.size(); i++) {
            lights.get(i).draw(canvas);
        }
    }

    /** The drawable's size change, as the light effects receive it. */
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    }

    @Override
    public void resize(int width, int height, int oldWidth, int oldHeight) {
        onSizeChanged(width, height, oldWidth, oldHeight);
    }

    /** The frame rate of this effect's animations: handed to the dispatcher that runs its groups. */
    public void setFrameRate(int fps) {
        ((AnimationDispatcher) groups.payload).setFrameRate(fps);
    }

    /** Shows or hides the effect: its nodes draw only while it is shown; the host view redraws. */
    public void setShown(boolean shown) {
        for (EffectNode node : lights) {
            node.visible = shown;
        }
        if (viewCallback != null) {
            viewCallback.run();
        }
    }

    public final void addEffect(int groupId, AnimationItem effectItem) {
        groups.addItem(groupId, effectItem);
    }

    public final void addEffect(AnimationItem effectItem) {
        // Items added without a group id go to group 0.
        groups.addItem(0, effectItem);
    }

    public final void playTogether(int groupId) {
        com.bumptech.glide.AppEnvironmentUtils.i("BaseNorroTra", "playTogether groupId:" + groupId + " id:" + effectId);
        MultiTypeHolder holder = groups;
        AnimationGroup group = (AnimationGroup) ((HashMap) holder.store).get(groupId);
        // An unknown group id does nothing.
        if (group != null) {
            AnimationDispatcher dispatcher = (AnimationDispatcher) holder.payload;
            // Both tasks are posted to the dispatcher's handler, so they run later, in this order,
            // on the handler's thread.
            dispatcher.handler.post(new GroupTask(dispatcher, group, 1));
            // Start a fresh copy of the group that refers back to the original one.
            AnimationDispatcher copyDispatcher = (AnimationDispatcher) holder.payload;
            AnimationGroup copy = new AnimationGroup(group.owner);
            // The copy takes a snapshot of the item list, so items added to the group afterwards
            // are not in it.
            copy.items.addAll(group.items);
            copy.parent = group;
            copyDispatcher.handler.post(new GroupTask(copyDispatcher, copy, 0));
        }
    }

    public final void stop() {
        com.bumptech.glide.AppEnvironmentUtils.i("BaseNorroTra", "stop id:" + effectId);
        MultiTypeHolder holder = groups;
        AnimationDispatcher dispatcher = (AnimationDispatcher) holder.payload;
        // Posted like the play tasks, so it runs only after any already queued play tasks.
        dispatcher.handler.post(new androidx.emoji2.text.TripleArgTaskDispatcher(5, dispatcher, holder, null));
    }

    public final void stopGroup(int groupId) {
        com.bumptech.glide.AppEnvironmentUtils.i("BaseNorroTra", "stop groupId:" + groupId + " id:" + effectId);
        // Unlike stop(), this is called directly rather than posted to the dispatcher's handler.
        groups.finish(groupId);
    }
}
