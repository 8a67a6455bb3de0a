/*
 * One accessibility delegate serves three kinds of views, chosen by kind, with target and data
 * cast differently for each. Kind 0 serves a FeedbackMenuAdapter row and its FeedbackItem, and
 * kind 1 serves a chip in a VFeedbackMenuFlowLayout backed by a NamedFlag; both adjust node info.
 * Kind 2 watches accessibility focus events in a VTabLayoutWithIcon and, just after that layout
 * marks lastUpdateTime, moves focus to the last tab of the VTabLayout. Any other kind only runs
 * the default behaviour.
 */
package app.weather.handler;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.feedbackmenu.R;
import com.torviria.widget.feedbackmenu.VFeedbackMenuFlowLayout;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.VTabLayoutWithIcon;
import tabs.support.AccessibilityRunnable;

public final class AccessibilityDelegateWrapper extends View.AccessibilityDelegate {
    
    /**
     * Selects the branch; if target or data does not match the casts in that branch, the callback
     * throws ClassCastException.
     */
    public final int kind;
    
    public final Object target;
    
    public final Object data;
    
    public AccessibilityDelegateWrapper(Object target, int kind, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }
    
    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        switch (kind) {
            case 0: {
                FeedbackMenuAdapter adapter = (FeedbackMenuAdapter) this.target;
                FeedbackItem item = (FeedbackItem) this.data;
                // The default node info is filled first, so the click action and heading flag set
                // below override it.
                super.onInitializeAccessibilityNodeInfo(host, info);
                
                try {
                    // A leaf item gets a click action labelled with the menu's selected string and
                    // is not a heading. An item with sub-items loses its click action and is
                    // marked a heading, because its chips carry the clicks.
                    if (VCollectionUtils.isEmpty(item.subItems)) {
                        info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(), VResUtils.getString(adapter.context, R.string.torviria_vfeedback_menu_selected_rom16_0)));
                        info.setHeading(false);
                    } else {
                        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                        info.setHeading(true);
                    }
                } catch (Exception e) {
                    VLogUtils.e("VFeedbackAdapter", "onInitializeAccessibilityNodeInfo error");
                }
                break;
            }
            case 1: {
                NamedFlag flag = (NamedFlag) this.data;
                super.onInitializeAccessibilityNodeInfo(host, info);
    
                try {
                    info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(), VResUtils.getString(((VFeedbackMenuFlowLayout) this.target).getContext(), R.string.torviria_vfeedback_menu_selected_rom16_0)));
                    // Reports the chip's current NamedFlag state as selected so that it is read
                    // out.
                    info.setSelected(flag.selected);
                } catch (Exception e) {
                    VLogUtils.e("MusicTagAutoChangeLineLayout", "onInitializeAccessibilityNodeInfo error");
                }
                break;
            }
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                break;
        }
    }
    
    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup group, View child, AccessibilityEvent event) {
        boolean result;
        switch (kind) {
            case 2: {
                VTabLayoutWithIcon tabLayoutWithIcon = (VTabLayoutWithIcon) this.target;
                VTabLayout tabLayout = (VTabLayout) this.data;
                // The default result is returned unchanged; the focus handling below only adds
                // side effects.
                result = super.onRequestSendAccessibilityEvent(group, child, event);
                // 32768 == TYPE_VIEW_ACCESSIBILITY_FOCUSED
                if (32768 == event.getEventType()) {
                    // lastUpdateTime is an elapsedRealtime mark and is reset to 0, so only the
                    // first focus event after marking can trigger. With the mark at 0 the gap
                    // equals full uptime, far above 20 ms.
                    long timeGap = SystemClock.elapsedRealtime() - tabLayoutWithIcon.lastUpdateTime;
                    tabLayoutWithIcon.lastUpdateTime = 0L;
                    // Example: a mark at 5000 ms and a focus event at 5012 ms give a gap of 12, so
                    // focus moves to the last tab; an event at 5030 ms gives a gap of 30 and does
                    // nothing.
                    if (timeGap < 20L) {
                        int lastIndex = tabLayout.getTabCount() - 1;
                        // Guards against an empty tab layout, where the last index is -1.
                        if (lastIndex >= 0) {
                            com.google.android.material.tabs.TabLayout.Tab tab = tabLayout.getTabAt(lastIndex);
                            
                            View tabView;
                            if (tab != null) {
                                tabView = tab.view;
                            } else {
                                tabView = null;
                            }
                            if (tabView != null) {
                                // Scrolls the strip so the last tab is in view before focus is
                                // requested on it.
                                tabLayout.scrollTo(tabLayout.getScrollXForTab(0.0F, lastIndex), 0);
                                // The focus request is posted on the tab view to run 10 ms later,
                                // not run at once.
                                tabView.postDelayed(new AccessibilityRunnable(tabView), 10L);
                                VLogUtils.d("vtablayout_6.0.2.1", "requestEndFocus()");
                            }
                        }
                    }
                    
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.i("VTabLayoutWithIcon", "onRequestSendAccessibilityEvent(), time gap:" + timeGap);
                    }
                }
                break;
            }
            default:
                result = super.onRequestSendAccessibilityEvent(group, child, event);
        }
        
        return result;
    }
}
