package progress;

import animator.AnimatorTarget;

/** A float progress callback: the form fenladex.ProgressListener takes to follow an AnimatorTarget's value. */
public interface FloatCallback extends AnimatorTarget.ProgressListener {
}
