// Stand-in for the UI kit's com.torviria.widget.search.VSearchView2: a search bar (a magnifier icon, the
// text field and a clear button) over an optional result list (setSearchList: shown while there is
// text, hidden when the field is empty).
package com.torviria.widget.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.toolbar.VToolBarDefaultIcon;
import com.torviria.widget.toolbar.VToolbarSymbolIconUtils;

public class VSearchView2 extends LinearLayout implements VThemeIconUtils.ISystemColorRom14 {
    /** The curve of the kit's search show/hide animations. */
    public static final PathInterpolator PATH_INTERPOLATOR = new PathInterpolator(0.3f, 0f, 0.1f, 1f);

    public final EditText mSearchEdit;
    public final ImageButton mClearImage;
    /** The magnifier at the start of the bar. */
    public final ImageButton mIndicatorImage;
    public Drawable mIndicatorDrawable;
    /** The cancel button at the end, shown while searching. */
    public final TextView mSearchButton;
    /** The back arrow at the start, shown while searching. */
    public final ImageView mBackImage;
    /** The optional first icon after the field (and its click listener). */
    public final ImageView mFirstImageView;
    public boolean mFirstImageVisible;
    public View.OnClickListener mFirstImageClickListener;
    /** The optional function icons at the start and the end of the bar (hidden while searching). */
    public final ImageView mStartFuncIcon;
    public final ImageView mEndFuncIcon;
    public boolean mStartFuncVisible;
    public boolean mEndFuncVisible;
    public View mSearchList;
    private Drawable resultBackground;
    public Object mSearchListener;
    public final Context mResourceBridge;
    /** The view that gets the fallback background colour when the blur fails. */
    public View container = this;
    public int backgroundColorRes = android.R.color.background_light;
    public boolean needShowBackground;
    public boolean globalTheme;
    public boolean followSystemColor;
    public boolean IS_ROM_NEW_STYLE = true;
    public boolean mSearching;
    public boolean mIsRtl;
    /** Whether the content was reset without the back arrow (then the arrow doesn't animate). */
    public boolean mContentReset;
    public Animator mShowAnimator;
    public Animator mShowBackAnimator;
    /** Field margins (normal / while searching) and their differences that the animators step through. */
    public int mStartMargin;
    public int mContentStartMargin;
    public int mStartDiff;
    public int mContentEndMargin;
    public int mContentEndMarginActive;
    public int mEndDiff;
    public int mBackImgMarginStart;
    public int mButtonEndMargin;

    public VSearchView2(Context context) {
        this(context, null);
    }

    public VSearchView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VSearchView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mResourceBridge = context;
        mIsRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = VPixelUtils.dp2Px(context, 12f);
        setPaddingRelative(pad, 0, pad, 0);
        setMinimumHeight(VPixelUtils.dp2Px(context, 48f));
        mIndicatorImage = new ImageButton(context, null, 0, android.R.style.Widget_Material_Button_Borderless);
        mIndicatorImage.setImageDrawable(VToolbarSymbolIconUtils.get().getDrawableForId(context, VToolBarDefaultIcon.ICON_SEARCH, true));
        addView(mIndicatorImage, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBackImage = new ImageView(context);
        mBackImage.setImageResource(android.R.drawable.ic_menu_revert);
        mBackImage.setVisibility(GONE);
        addView(mBackImage, 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mStartFuncIcon = new ImageView(context);
        mStartFuncIcon.setVisibility(GONE);
        addView(mStartFuncIcon, 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSearchEdit = new EditText(context);
        mSearchEdit.setSingleLine(true);
        mSearchEdit.setBackground(null);
        addView(mSearchEdit, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mClearImage = new ImageButton(context, null, 0, android.R.style.Widget_Material_Button_Borderless);
        mClearImage.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mClearImage.setVisibility(GONE);
        mClearImage.setOnClickListener(v -> mSearchEdit.setText(""));
        addView(mClearImage, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFirstImageView = new ImageView(context);
        mFirstImageView.setVisibility(GONE);
        addView(mFirstImageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mEndFuncIcon = new ImageView(context);
        mEndFuncIcon.setVisibility(GONE);
        addView(mEndFuncIcon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSearchButton = new TextView(context);
        mSearchButton.setText(android.R.string.cancel);
        mSearchButton.setPaddingRelative(pad, 0, 0, 0);
        mSearchButton.setVisibility(GONE);
        addView(mSearchButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = s.length() > 0;
                mClearImage.setVisibility(hasText ? VISIBLE : GONE);
                if (mSearchList != null) {
                    mSearchList.setVisibility(hasText ? VISIBLE : GONE);
                    if (hasText && resultBackground != null) {
                        mSearchList.setBackground(resultBackground);
                    }
                }
            }
        });
    }

    public EditText getSearchEdit() {
        return mSearchEdit;
    }

    /** Not activated, the bar is an entry: a first tap on its field is a click, not the focus. */
    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        if (mSearchEdit != null) {
            mSearchEdit.setFocusableInTouchMode(activated);
        }
    }

    public void setSearchHint(CharSequence hint) {
        mSearchEdit.setHint(hint);
    }

    public void setSearchButtonVisibility(boolean visible) {
        mIndicatorImage.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The list of results, shown while the field holds text. */
    public void setSearchList(View list) {
        mSearchList = list;
    }

    public void setSearchResultBackground(Drawable background) {
        resultBackground = background;
    }

    /** The host's search listener (kept for it; text changes reach the host through the field's own watchers). */
    public void setSearchListener(Object listener) {
        mSearchListener = listener;
    }

    public Object getSearchListener() {
        return mSearchListener;
    }

    /** Lays the bar out again for its current settings (hint, button, clear button, result list). */
    public void l() {
        boolean hasText = mSearchEdit.getText().length() > 0;
        mClearImage.setVisibility(hasText ? VISIBLE : GONE);
        if (mSearchList != null) {
            mSearchList.setVisibility(hasText ? VISIBLE : GONE);
        }
        requestLayout();
    }

    /** In the search state: the text field holds a query (its results show). */
    public boolean isSearchActive() {
        return mSearchEdit.getText().length() > 0;
    }

    /** Puts the focus in the text field and opens the keyboard for it. */
    public void q() {
        mSearchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mSearchEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Whether the show (or back) animation is still running. */
    public boolean isAnimating() {
        return (mShowAnimator != null && mShowAnimator.isRunning()) || (mShowBackAnimator != null && mShowBackAnimator.isRunning());
    }

    /** Into the search state: the cancel button (and the back arrow) come up, the function icons go. */
    public void prepareSearchContent() {
        mSearching = true;
        showSearchButton();
        if (!mContentReset) {
            mBackImage.setVisibility(VISIBLE);
        }
        mStartFuncIcon.setVisibility(GONE);
        mEndFuncIcon.setVisibility(GONE);
    }

    /** Back in the normal state: cancel button and back arrow hidden, the function icons as set. */
    public void resetVisibility() {
        mSearching = false;
        mSearchButton.setVisibility(GONE);
        mBackImage.setVisibility(GONE);
        mStartFuncIcon.setVisibility(mStartFuncVisible ? VISIBLE : GONE);
        mEndFuncIcon.setVisibility(mEndFuncVisible ? VISIBLE : GONE);
    }

    public void showSearchButton() {
        mSearchButton.setAlpha(1f);
        mSearchButton.setVisibility(VISIBLE);
    }

    /** Hides the search state's views (the result list and the cancel button). */
    public void hideSearch() {
        mSearchButton.setVisibility(GONE);
        if (mSearchList != null) {
            mSearchList.setVisibility(GONE);
        }
    }

    /** Enters the search state at once (no animation): the focus and keyboard go to the field. */
    public void resetSearch() {
        prepareSearchContent();
        mSearchEdit.setCursorVisible(true);
        toggleSoftInput(true);
    }

    /** Leaves the search state: text cleared, keyboard hidden, the normal views back. */
    public void exitSearch() {
        mSearchEdit.setText("");
        toggleSoftInput(false);
        mSearchEdit.clearFocus();
        hideSearch();
        resetVisibility();
    }

    /** Opens (true) or hides (false) the keyboard for the field. */
    public void toggleSoftInput(boolean show) {
        if (show) {
            q();
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
        }
    }

    /** The show (true) or hide (false) step of the cancel button: it fades in or out. */
    public Animator getShowAnimator(boolean show) {
        ValueAnimator animator = ValueAnimator.ofFloat(show ? 0f : 1f, show ? 1f : 0f);
        animator.setInterpolator(PATH_INTERPOLATOR);
        animator.addUpdateListener(a -> mSearchButton.setAlpha((Float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator a) {
                if (show) {
                    prepareSearchContent();
                    mSearchButton.setAlpha(0f);
                }
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (show) {
                    toggleSoftInput(true);
                } else {
                    resetVisibility();
                }
            }
        });
        return animator;
    }

    /** The back arrow's step: it fades in (true) or out (false) unless the content was reset. */
    public Animator getBackAnimator(boolean show) {
        ValueAnimator animator = ValueAnimator.ofFloat(show ? 0f : 1f, show ? 1f : 0f);
        animator.setInterpolator(PATH_INTERPOLATOR);
        animator.addUpdateListener(a -> {
            if (!mContentReset) {
                mBackImage.setAlpha((Float) a.getAnimatedValue());
            }
        });
        return animator;
    }

    /** Tints the indicator drawable with the field's text colour (the path name is the icon's own name). */
    public void tintVectorDrawable(Drawable drawable, String pathName) {
        drawable.mutate().setTint(mSearchEdit.getCurrentTextColor());
    }

    public void setSearchContentMarginStart(int margin) {
        LayoutParams lp = (LayoutParams) mSearchEdit.getLayoutParams();
        lp.setMarginStart(margin);
        mSearchEdit.setLayoutParams(lp);
    }

    public void setSearchContentMarginEnd(int margin) {
        LayoutParams lp = (LayoutParams) mSearchEdit.getLayoutParams();
        lp.setMarginEnd(margin);
        mSearchEdit.setLayoutParams(lp);
    }
}
