/*
 * Exposes a chip to accessibility services as two virtual views: id 0 for the chip body and id 1
 * for its close icon. The base helper asks virtualViewAt for hit tests, addVirtualViews for the id
 * list, the populate methods to fill nodes, and performVirtualViewAction to run clicks. Every one
 * of them reads the chip passed as the first constructor argument. The close icon is listed only
 * when chip.d() is true, the content drawable reports the icon visible, and a listener is set in
 * chip.y.
 */
package chip;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public final class ChipAccessibilityHelper extends touchhelper.VirtualViewHelper {
    public final Chip chip;

    /**
     * chip is the one whose state is read and changed; chip2 goes to the base helper as its host
     * view.
     */
    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    @Override // touchhelper.VirtualViewHelper
    public final int virtualViewAt(float x, float y) {
        int i = Chip.M;
        Chip chip = this.chip;
        // Returns 1 only when chip.d() is true and the point lies inside the rectangle from
        // Chip.a(chip); every other point, including all points while d() is false, maps to the
        // body id 0.
        return (chip.d() && Chip.a(chip).contains(x, y)) ? 1 : 0;
    }

    @Override // touchhelper.VirtualViewHelper
    public final void addVirtualViews(ArrayList virtualViewIds) {
        // Id 0 is added unconditionally, so the body is always a virtual view; id 1 follows only
        // when all the checks below pass.
        virtualViewIds.add(0);
        int i = Chip.M;
        Chip chip = this.chip;
        if (chip.d()) {
            ChipContentDrawable drawable = chip.v;
            boolean z = false;
            if (drawable != null && drawable.closeIconVisible) {
                z = true;
            }
            if (z && chip.y != null) {
                virtualViewIds.add(1);
            }
        }
    }

    @Override // touchhelper.VirtualViewHelper
    public final boolean performVirtualViewAction(int virtualViewId, int action, Bundle bundle) {
        // 16 is the accessibility click action; every other action is refused with false.
        if (action != 16) {
            return false;
        }
        Chip chip = this.chip;
        if (virtualViewId == 0) {
            return chip.performClick();
        }
        if (virtualViewId != 1) {
            return false;
        }
        // The click sound plays even with no listener, but the method returns true only if a
        // listener was there to run.
        chip.playSoundEffect(0);
        View.OnClickListener onClickListener = chip.y;
        boolean z = onClickListener != null;
        if (onClickListener != null) {
            onClickListener.onClick(chip);
        }
        // When chip.I is set, the chip's helper in chip.H also sends event type 1, a click in
        // AccessibilityEvent, for the close icon.
        if (chip.I) {
            chip.H.sendVirtualViewEvent(1, 1);
        }
        return z;
    }

    @Override // touchhelper.VirtualViewHelper
    public final void populateHostNode(accessibility.NodeInfoCompat accessibilityNodeInfo) {
        Chip chip = this.chip;
        accessibilityNodeInfo.setCheckable(chip.e());
        accessibilityNodeInfo.setClickable(chip.isClickable());
        accessibilityNodeInfo.setClassName(chip.getAccessibilityClassName());
        CharSequence text = chip.getText();
        accessibilityNodeInfo.info.setText(text);
    }

    @Override // touchhelper.VirtualViewHelper
    public final void populateVirtualViewNode(int virtualViewId, accessibility.NodeInfoCompat node) {
        Chip chip = this.chip;
        if (virtualViewId != 1) {
            // Any id other than 1 gets an empty description and the bounds held in Chip.N.
            node.setContentDescription("");
            node.setBoundsInParent(Chip.N);
            return;
        }
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            node.setContentDescription(closeIconContentDescription);
        } else {
            CharSequence text = chip.getText();
            Context context = chip.getContext();
            int resId = R.string.mtrl_chip_close_icon_content_description;
            Object[] formatArgs = new Object[1];
            // A null or empty chip text is replaced by an empty string before formatting, and the
            // result is trimmed so no stray spaces from the template remain.
            formatArgs[0] = TextUtils.isEmpty(text) ? "" : text;
            node.setContentDescription(context.getString(resId, formatArgs).trim());
        }
        node.setBoundsInParent(Chip.b(chip));
        node.addAction(accessibility.NodeActionCompat.ACTION_CLICK);
        node.setEnabled(chip.isEnabled());
    }

    @Override // touchhelper.VirtualViewHelper
    public final void onVirtualViewFocusChanged(int virtualViewId, boolean z) {
        if (virtualViewId == 1) {
            Chip chip = this.chip;
            // Only the close icon's focus is stored, in chip.D; refreshing drawable state lets the
            // drawn icon pick up the new flag.
            chip.D = z;
            chip.refreshDrawableState();
        }
    }
}
