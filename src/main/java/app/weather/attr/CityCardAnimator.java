/*
 * Animates city cards in a RecyclerView: removals fade to transparent while shrinking to 85%,
 * moves and changes slide by translation, and added views are made transparent before their batch
 * runs. RecyclerView first calls the animate methods, which reset each view and queue it in a
 * pending list. runPendingAnimations then copies each pending list into a batch and starts it
 * through AnimatorStarter, delaying changes and additions behind removals. endAnimation and
 * endAnimations drain the pending lists, batches and running lists, restore view properties and
 * send finish callbacks. dispatchFinishedWhenDone sends the all-finished callback only when
 * isRunning finds all eleven lists empty.
 */
package app.weather.attr;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.vivo.weather.utils.WeatherLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * SimpleItemAnimator turns RecyclerView's appearance, disappearance, persistence and change calls
 * into the animateAdd, animateRemove, animateMove and animateChange overrides below.
 */
public final class CityCardAnimator extends SimpleItemAnimator {
    /**
     * Shared by every instance and created on the first resetAnimation call; the four values are
     * the cubic Bezier control points (0.25, 0.1) and (0.25, 1.0), with the curve's ends fixed at
     * (0, 0) and (1, 1).
     */
    public static PathInterpolator interpolator;
    /**
     * This and the next three pending lists hold holders or MoveInfo/ChangeInfo records queued by
     * the animate methods; runPendingAnimations copies each non-empty list into a batch and clears
     * it.
     */
    public ArrayList pendingRemovals = new ArrayList();
    public ArrayList pendingAdditions = new ArrayList();
    public ArrayList pendingMoves = new ArrayList();
    public ArrayList pendingChanges = new ArrayList();
    /**
     * This and the next two lists hold batches: each entry is a list copied from a pending list by
     * runPendingAnimations and handed to an AnimatorStarter; endAnimation removes a batch once it
     * is empty.
     */
    public ArrayList additionsLists = new ArrayList();
    public ArrayList movesLists = new ArrayList();
    public ArrayList changesLists = new ArrayList();
    /**
     * This and the next three lists hold holders whose view animators are running; isRunning reads
     * them and endAnimations cancels them. Within this class only removeAnimations gains entries,
     * in runPendingAnimations.
     */
    public ArrayList addAnimations = new ArrayList();
    public ArrayList moveAnimations = new ArrayList();
    public ArrayList removeAnimations = new ArrayList();
    public ArrayList changeAnimations = new ArrayList();

    /**
     * A non-empty payload list lets RecyclerView rebind the same holder, so animateChange then
     * gets oldHolder == newHolder and animates a move instead of a cross-fade; with no payloads
     * the superclass decides.
     */
    @Override
    public final boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder holder, List payloads) {
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(holder, payloads);
    }

    /**
     * Ends every animation of one holder, whether pending, batched or running, resets what each
     * kind changed on the view and sends the holder's finish callback for each entry found.
     */
    @Override
    public final void endAnimation(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        // Cancelling the view's animator first stops any running animation before the lists are
        // cleaned, so no later frame overwrites the properties reset below.
        itemView.animate().cancel();

        int index;
        // Walks backwards so removing at the current index leaves the indexes still to be visited
        // unchanged.
        for(int moveIndex = this.pendingMoves.size() - 1; moveIndex >= 0; --moveIndex) {
            if (((MoveInfo)this.pendingMoves.get(moveIndex)).holder == holder) {
                itemView.setTranslationY(0.0F);
                itemView.setTranslationX(0.0F);
                dispatchAnimationFinished(holder);
                this.pendingMoves.remove(moveIndex);
            }
        }

        this.endChangeAnimation(holder, this.pendingChanges);
        // Pending removals have not started, but resetting alpha and both scales to 1 covers every
        // value the removal animation changes.
        if (this.pendingRemovals.remove(holder)) {
            itemView.setAlpha(1.0F);
            itemView.setScaleX(1.0F);
            itemView.setScaleY(1.0F);
            dispatchAnimationFinished(holder);
        }

        // animateAdd set alpha to 0, so a pending addition is made visible again.
        if (this.pendingAdditions.remove(holder)) {
            itemView.setAlpha(1.0F);
            dispatchAnimationFinished(holder);
        }

        ArrayList list;
        // Batches whose holders have all been cleared are dropped so isRunning can return false.
        for(index = this.changesLists.size() - 1; index >= 0; --index) {
            list = (ArrayList)this.changesLists.get(index);
            this.endChangeAnimation(holder, list);
            if (list.isEmpty()) {
                this.changesLists.remove(index);
            }
        }

        int itemIndex;
        for(index = this.movesLists.size() - 1; index >= 0; --index) {
            ArrayList moves = (ArrayList)this.movesLists.get(index);

            for(itemIndex = moves.size() - 1; itemIndex >= 0; --itemIndex) {
                if (((MoveInfo)moves.get(itemIndex)).holder == holder) {
                    itemView.setTranslationY(0.0F);
                    itemView.setTranslationX(0.0F);
                    dispatchAnimationFinished(holder);
                    moves.remove(itemIndex);
                    if (moves.isEmpty()) {
                        this.movesLists.remove(index);
                    }
                    // Stops at the first match in each batch; the batch itself is removed once its
                    // last move is gone.
                    break;
                }
            }
        }

        for(index = this.additionsLists.size() - 1; index >= 0; --index) {
            list = (ArrayList)this.additionsLists.get(index);
            if (list.remove(holder)) {
                itemView.setAlpha(1.0F);
                dispatchAnimationFinished(holder);
                if (list.isEmpty()) {
                    this.additionsLists.remove(index);
                }
            }
        }

        // The logged text states the holder should already be gone from these running lists after
        // the cancel; if it is still there it is removed and the case is only logged.
        if (this.removeAnimations.remove(holder)) {
            WeatherLog.debug("CityCardAnim", "after animation is cancelled, item should not be in mRemoveAnimations list");
        }

        if (this.addAnimations.remove(holder)) {
            WeatherLog.debug("CityCardAnim", "after animation is cancelled, item should not be in mAddAnimations list");
        }

        if (this.changeAnimations.remove(holder)) {
            WeatherLog.debug("CityCardAnim", "after animation is cancelled, item should not be in mChangeAnimations list");
        }

        if (this.moveAnimations.remove(holder)) {
            WeatherLog.debug("CityCardAnim", "after animation is cancelled, item should not be in mMoveAnimations list");
        }

        // Sends the all-finished callback only when every list is now empty.
        this.dispatchFinishedWhenDone();
    }

    /**
     * Finishes everything at once: the pending lists are always flushed, while batches and running
     * animators are handled only when isRunning still reports work after that.
     */
    @Override
    public final void endAnimations() {
        int index;
        int itemIndex;
        for(index = this.pendingMoves.size() - 1; index >= 0; --index) {
            MoveInfo moveInfo = (MoveInfo)this.pendingMoves.get(index);
            View view = moveInfo.holder.itemView;
            view.setTranslationY(0.0F);
            view.setTranslationX(0.0F);
            dispatchAnimationFinished(moveInfo.holder);
            this.pendingMoves.remove(index);
        }

        // Pending removals have not been animated yet, so they need only their finish callback.
        for(index = this.pendingRemovals.size() - 1; index >= 0; --index) {
            RecyclerView.ViewHolder removed = (RecyclerView.ViewHolder)this.pendingRemovals.get(index);
            dispatchAnimationFinished(removed);
            this.pendingRemovals.remove(index);
        }

        for(index = this.pendingAdditions.size() - 1; index >= 0; --index) {
            RecyclerView.ViewHolder added = (RecyclerView.ViewHolder)this.pendingAdditions.get(index);
            added.itemView.setAlpha(1.0F);
            dispatchAnimationFinished(added);
            this.pendingAdditions.remove(index);
        }

        RecyclerView.ViewHolder changed;
        ChangeInfo changeInfo;
        // Each pending change can carry two holders and each gets its own finish callback; the
        // list is cleared afterwards because these calls only null out the holders.
        for(index = this.pendingChanges.size() - 1; index >= 0; --index) {
            changeInfo = (ChangeInfo)this.pendingChanges.get(index);
            changed = changeInfo.oldHolder;
            if (changed != null) {
                this.endChangeAnimationIfNecessary(changeInfo, changed);
            }

            changed = changeInfo.newHolder;
            if (changed != null) {
                this.endChangeAnimationIfNecessary(changeInfo, changed);
            }
        }

        this.pendingChanges.clear();
        if (this.isRunning()) {
            List list;
            for(index = this.movesLists.size() - 1; index >= 0; --index) {
                list = (List)this.movesLists.get(index);

                for(itemIndex = list.size() - 1; itemIndex >= 0; --itemIndex) {
                    MoveInfo moveInfo = (MoveInfo)list.get(itemIndex);
                    View view = moveInfo.holder.itemView;
                    view.setTranslationY(0.0F);
                    view.setTranslationX(0.0F);
                    dispatchAnimationFinished(moveInfo.holder);
                    list.remove(itemIndex);
                    if (list.isEmpty()) {
                        this.movesLists.remove(list);
                    }
                }
            }

            for(index = this.additionsLists.size() - 1; index >= 0; --index) {
                list = (List)this.additionsLists.get(index);

                for(itemIndex = list.size() - 1; itemIndex >= 0; --itemIndex) {
                    RecyclerView.ViewHolder added = (RecyclerView.ViewHolder)list.get(itemIndex);
                    added.itemView.setAlpha(1.0F);
                    dispatchAnimationFinished(added);
                    list.remove(itemIndex);
                    if (list.isEmpty()) {
                        this.additionsLists.remove(list);
                    }
                }
            }

            for(index = this.changesLists.size() - 1; index >= 0; --index) {
                list = (List)this.changesLists.get(index);

                for(itemIndex = list.size() - 1; itemIndex >= 0; --itemIndex) {
                    changeInfo = (ChangeInfo)list.get(itemIndex);
                    changed = changeInfo.oldHolder;
                    if (changed != null) {
                        this.endChangeAnimationIfNecessary(changeInfo, changed);
                    }

                    changed = changeInfo.newHolder;
                    if (changed != null) {
                        this.endChangeAnimationIfNecessary(changeInfo, changed);
                    }

                    if (list.isEmpty()) {
                        this.changesLists.remove(list);
                    }
                }
            }

            // Running animators are cancelled after the batches are finished, and the all-finished
            // callback is sent here without checking isRunning again.
            this.cancelAll(this.removeAnimations);
            this.cancelAll(this.moveAnimations);
            this.cancelAll(this.addAnimations);
            this.cancelAll(this.changeAnimations);
            this.dispatchAnimationsFinished();
        }
    }

    /**
     * True while any of the eleven lists holds an entry, whether pending, batched or running.
     */
    @Override
    public final boolean isRunning() {
        return !this.pendingAdditions.isEmpty() || !this.pendingChanges.isEmpty() || !this.pendingMoves.isEmpty() || !this.pendingRemovals.isEmpty() || !this.moveAnimations.isEmpty() || !this.removeAnimations.isEmpty() || !this.addAnimations.isEmpty() || !this.changeAnimations.isEmpty() || !this.movesLists.isEmpty() || !this.additionsLists.isEmpty() || !this.changesLists.isEmpty();
    }

    /**
     * Starts queued work in this order: removals at once, moves at once, changes after the remove
     * duration when removals ran, and additions after removals plus the longer of moves and
     * changes. Does nothing when all four pending lists are empty.
     */
    @Override
    public final void runPendingAnimations() {
        boolean removalsPending = !this.pendingRemovals.isEmpty();
        boolean movesPending = !this.pendingMoves.isEmpty();
        boolean changesPending = !this.pendingChanges.isEmpty();
        boolean additionsPending = !this.pendingAdditions.isEmpty();
        if (removalsPending || movesPending || additionsPending || changesPending) {
            Iterator iterator = this.pendingRemovals.iterator();

            while(iterator.hasNext()) {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder)iterator.next();
                View view = holder.itemView;
                ViewPropertyAnimator animator = view.animate();
                // The holder is recorded as running before its animator starts, so isRunning
                // already sees it.
                this.removeAnimations.add(holder);
                RemoveAnimatorListener listener = new RemoveAnimatorListener(this, holder, animator, view);
                long duration = 350L;
                // The fade-and-shrink runs for a fixed 350 ms to alpha 0 and 85% scale;
                // getRemoveDuration is only used to delay changes and additions.
                animator.setDuration(duration).alpha(0.0F).scaleX(0.85F).scaleY(0.85F).setListener(listener).start();
            }

            this.pendingRemovals.clear();
            long delay;
            AnimatorStarter starter;
            // Moves are not delayed behind removals; the batch is a copy, so new pending moves can
            // queue while it runs.
            if (movesPending) {
                ArrayList moves = new ArrayList();
                moves.addAll(this.pendingMoves);
                this.movesLists.add(moves);
                this.pendingMoves.clear();
                // The last argument picks the batch kind: 0 for moves here, 1 for changes and 2
                // for additions below.
                starter = new AnimatorStarter(this, moves, 0);
                starter.run();
            }

            if (changesPending) {
                ArrayList changes = new ArrayList();
                changes.addAll(this.pendingChanges);
                this.changesLists.add(changes);
                this.pendingChanges.clear();
                starter = new AnimatorStarter(this, changes, 1);
                // The delayed start is posted on the first change's old view, so that holder must
                // be non-null when removals are pending.
                if (removalsPending) {
                    delay = this.getRemoveDuration();
                    View view = ((ChangeInfo)changes.get(0)).oldHolder.itemView;
                    ViewCompat.postOnAnimationDelayed(view, starter, delay);
                } else {
                    starter.run();
                }
            }

            if (additionsPending) {
                ArrayList additions = new ArrayList();
                additions.addAll(this.pendingAdditions);
                this.additionsLists.add(additions);
                this.pendingAdditions.clear();
                starter = new AnimatorStarter(this, additions, 2);
                // Example: with remove, move and change durations of 120, 250 and 250 ms and all
                // three kinds pending, additions wait 120 + max(250, 250) = 370 ms; with none
                // pending they start at once.
                if (!removalsPending && !movesPending && !changesPending) {
                    starter.run();
                } else {
                    long removeDuration = 0L;
                    if (removalsPending) {
                        removeDuration = this.getRemoveDuration();
                    }

                    long moveDuration = 0L;
                    if (movesPending) {
                        moveDuration = this.getMoveDuration();
                    }

                    long changeDuration = 0L;
                    if (changesPending) {
                        changeDuration = this.getChangeDuration();
                    }

                    // additions start once removals and the longer of moves/changes are done
                    long totalDelay = removeDuration + Math.max(moveDuration, changeDuration);
                    View view = ((RecyclerView.ViewHolder)additions.get(0)).itemView;
                    ViewCompat.postOnAnimationDelayed(view, starter, totalDelay);
                }
            }

        }
    }

    /**
     * Ends any running animation, hides the view with alpha 0 and queues it; returning true asks
     * RecyclerView to call runPendingAnimations.
     */
    @Override
    public final boolean animateAdd(RecyclerView.ViewHolder holder) {
        this.resetAnimation(holder);
        holder.itemView.setAlpha(0.0F);
        this.pendingAdditions.add(holder);
        return true;
    }

    /**
     * Sets up a cross-fade between two holders: the old view keeps its current offset and alpha,
     * and the new view starts transparent at the old view's visible position. The same holder on
     * both sides is handled as a plain move.
     */
    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        if (oldHolder == newHolder) {
            return this.animateMove(oldHolder, fromX, fromY, toX, toY);
        } else {
            // The old view's translation and alpha are saved because resetAnimation ends its
            // animations, which may reset them; they are put back right after.
            float translationX = oldHolder.itemView.getTranslationX();
            float translationY = oldHolder.itemView.getTranslationY();
            float alpha = oldHolder.itemView.getAlpha();
            this.resetAnimation(oldHolder);
            // Example: fromX 0, toX 100 and an old translation of 20 give deltaX 80, so the new
            // view, laid out at 100, starts at translationX -80 and is drawn at 20, where the old
            // view is shown.
            int deltaX = (int)((float)(toX - fromX) - translationX);
            int deltaY = (int)((float)(toY - fromY) - translationY);
            oldHolder.itemView.setTranslationX(translationX);
            oldHolder.itemView.setTranslationY(translationY);
            oldHolder.itemView.setAlpha(alpha);
            // newHolder may be null, in which case only the old view is animated; oldHolder is
            // dereferenced above and must not be null.
            if (newHolder != null) {
                this.resetAnimation(newHolder);
                newHolder.itemView.setTranslationX((float)(-deltaX));
                newHolder.itemView.setTranslationY((float)(-deltaY));
                newHolder.itemView.setAlpha(0.0F);
            }

            ArrayList changes = this.pendingChanges;
            ChangeInfo info = new ChangeInfo();
            info.oldHolder = oldHolder;
            info.newHolder = newHolder;
            info.fromX = fromX;
            info.fromY = fromY;
            info.toX = toX;
            info.toY = toY;
            changes.add(info);
            return true;
        }
    }

    /**
     * RecyclerView has already laid the view out at the target, so the view is pushed back to its
     * visible start with translation and a MoveInfo is queued.
     */
    @Override
    public final boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // An in-flight translation is added to the start point so the move continues from where
        // the view is drawn; e.g. fromX 0 with translationX 30 starts from 30, and toX 100 then
        // gives deltaX 70 and translationX -70.
        fromX += (int)view.getTranslationX();
        fromY += (int)holder.itemView.getTranslationY();
        this.resetAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // A move of zero length is finished at once and returns false, so it requests no
        // runPendingAnimations call.
        if (deltaX == 0 && deltaY == 0) {
            dispatchAnimationFinished(holder);
            return false;
        } else {
            if (deltaX != 0) {
                view.setTranslationX((float)(-deltaX));
            }

            if (deltaY != 0) {
                view.setTranslationY((float)(-deltaY));
            }

            ArrayList moves = this.pendingMoves;
            MoveInfo info = new MoveInfo();
            info.holder = holder;
            info.fromX = fromX;
            info.fromY = fromY;
            info.toX = toX;
            info.toY = toY;
            moves.add(info);
            return true;
        }
    }

    /**
     * Only queues the holder; the fade and shrink start in runPendingAnimations.
     */
    @Override
    public final boolean animateRemove(RecyclerView.ViewHolder holder) {
        this.resetAnimation(holder);
        this.pendingRemovals.add(holder);
        return true;
    }

    /**
     * Cancels each holder's view animator, walking backwards so entries removed from the list
     * during a cancel callback do not cause others to be skipped.
     */
    public final void cancelAll(ArrayList holders) {
        for(int index = holders.size() - 1; index >= 0; --index) {
            ((RecyclerView.ViewHolder)holders.get(index)).itemView.animate().cancel();
        }

    }

    /**
     * Used after ending one holder, so the all-finished callback is sent only once every list is
     * empty.
     */
    public final void dispatchFinishedWhenDone() {
        if (!this.isRunning()) {
            this.dispatchAnimationsFinished();
        }

    }

    /**
     * Clears the holder from each ChangeInfo in the list and drops an entry once both its old and
     * new holder are gone.
     */
    public final void endChangeAnimation(RecyclerView.ViewHolder holder, ArrayList changes) {
        for(int index = changes.size() - 1; index >= 0; --index) {
            ChangeInfo info = (ChangeInfo)changes.get(index);
            if (this.endChangeAnimationIfNecessary(info, holder) && info.oldHolder == null && info.newHolder == null) {
                changes.remove(info);
            }
        }

    }

    /**
     * Matches the holder against the new holder first, then the old one. On a match it clears that
     * slot, restores alpha 1 and zero translation, sends the finish callback and returns true;
     * with no match it returns false and changes nothing.
     */
    public final boolean endChangeAnimationIfNecessary(ChangeInfo info, RecyclerView.ViewHolder holder) {
        if (info.newHolder == holder) {
            info.newHolder = null;
        } else {
            if (info.oldHolder != holder) {
                return false;
            }

            info.oldHolder = null;
        }

        holder.itemView.setAlpha(1.0F);
        holder.itemView.setTranslationX(0.0F);
        holder.itemView.setTranslationY(0.0F);
        dispatchAnimationFinished(holder);
        return true;
    }

    /**
     * Sets the shared interpolator on the view's animator, where it stays for later animations,
     * then ends any animation of the holder through endAnimation.
     */
    public final void resetAnimation(RecyclerView.ViewHolder holder) {
        if (interpolator == null) {
            interpolator = new PathInterpolator(0.25F, 0.1F, 0.25F, 1.0F);
        }

        holder.itemView.animate().setInterpolator(interpolator);
        this.endAnimation(holder);
    }
}
