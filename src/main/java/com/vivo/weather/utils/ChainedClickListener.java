/*
 * Click listener that pairs a dialog button's optional follow-up listener with a dismissal of the
 * dialogs tracked by PreferenceUtils, where the action value picks the order of the two steps.
 * Actions 1 and 4 dismiss before the follow-up runs; all other values call the follow-up first, so
 * it still sees those dialogs open.
 */
package com.vivo.weather.utils;

import android.content.DialogInterface;

public final class ChainedClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final DialogInterface.OnClickListener next;

    public ChainedClickListener(int action, DialogInterface.OnClickListener next) {
        this.action = action;
        this.next = next;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        final int id = action;
        final DialogInterface.OnClickListener mSubListener = next;
        switch (id) {
            case 0: {
                if (null != mSubListener) {
                    mSubListener.onClick(arg0, arg1);
                }
                PreferenceUtils.dismissDialogs();
                break;
            }
            case 1: {
                // Action 1 alone also clears mLoadingShowing, and does so before dismissing and
                // before the follow-up listener runs.
                PreferenceUtils.mLoadingShowing = false;
                PreferenceUtils.dismissDialogs();
                if (null != mSubListener) {
                    mSubListener.onClick(arg0, arg1);
                }
                break;
            }
            case 2: {
                if (null != mSubListener) {
                    mSubListener.onClick(arg0, arg1);
                }
                PreferenceUtils.dismissDialogs();
                break;
            }
            case 3: {
                if (null != mSubListener) {
                    mSubListener.onClick(arg0, arg1);
                }
                PreferenceUtils.dismissDialogs();
                break;
            }
            case 4: {
                // Dismisses first, like action 1, but leaves mLoadingShowing unchanged.
                PreferenceUtils.dismissDialogs();
                if (null != mSubListener) {
                    mSubListener.onClick(arg0, arg1);
                }
                break;
            }
            case 5: {
                if (null != mSubListener) {
                    mSubListener.onClick(arg0, arg1);
                }
                PreferenceUtils.dismissDialogs();
                break;
            }
            // Values other than 0 to 5 use the follow-up-then-dismiss order; a null follow-up is
            // skipped in every case.
            default: {
                if (null != mSubListener) {
                    mSubListener.onClick(arg0, arg1);
                }
                PreferenceUtils.dismissDialogs();
                break;
            }
        }
}}
