/*
 * Routes clicks from the search view's parts to their behaviour: the right button leaves search
 * mode, the edit field or indicator enters it, and the clear button and two icons reset state or
 * forward the click. Only instances built with action 0 react. The firstIconEnabled flag on the
 * search view marks search mode, and each branch checks it together with isSearchFocused before
 * switching, then flips it before any animation starts. Animators are created lazily, stored on
 * the search view or its animator holder and reused on later clicks, so values captured when each
 * one is built, such as slide offsets, stay fixed afterwards.
 */
package app.search;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;

import account.info.MultiModeDelegate;

import com.torviria.core.utils.VViewUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import com.torviria.widget.search.VSearchView;

public final class SearchClickListener2 implements View.OnClickListener {

    /**
     * Any value but 0 turns onClick into a no-op.
     */
    public final int action;
    public final VSearchView searchView;

    public SearchClickListener2(VSearchView searchView, int action) {
        this.action = action;
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View view) {
        if (this.action != 0) {
            return;
        }

        VSearchView searchView = this.searchView;

        // The helper's button is null-checked first, so a right button that was never created
        // never matches and the click falls through to the other branches.
        if (searchView.rightButtonHelper.button != null && searchView.getRightButton().equals(view)) {
            // Exit runs only while in search mode with the search field unfocused; the caller's
            // right-button listener further down is called either way.
            if (searchView.firstIconEnabled && !searchView.isSearchFocused()) {
                if (searchView.useSystemSearch) {
                    // With the system search view in use, the exit is handed to its search control
                    // and none of the local state below changes.
                    searchView.systemSearchView.getSearchControl().switchToNormal();
                } else if (searchView.firstIconEnabled && !searchView.isSearchFocused()) {
                    // The flag is cleared before the text reset and the animations, so a second
                    // click during the animation no longer passes the check above.
                    searchView.firstIconEnabled = false;
                    // suppressTextChange is true only while the field is being emptied and returns
                    // to false straight after.
                    searchView.suppressTextChange = true;
                    searchView.searchEdit.setText("");
                    searchView.suppressTextChange = false;

                    // Each icon reappears only if its view exists and its visible flag is set.
                    if (searchView.firstIconView != null && searchView.firstIconVisible) {
                        searchView.firstIconView.setVisibility(View.VISIBLE);
                    }

                    if (searchView.secondIconView != null && searchView.secondIconVisible) {
                        searchView.secondIconView.setVisibility(View.VISIBLE);
                    }

                    // Three exit styles follow: top-entered search, animated switching, or an
                    // immediate exitSearch(false).
                    if (searchView.topEnter) {
                        searchView.clearHelper.reset();
                        if (searchView.facialRomSupported) {
                            // One delegate with mode 17 is created on first need and shared by
                            // every facial animator, here and in the enter path.
                            if (searchView.animDelegate == null) {
                                searchView.animDelegate = new MultiModeDelegate(searchView, 17);
                            }

                            ValueAnimator backAnimator = searchView.animatorHolder.createAnimator(false, searchView.animDelegate);

                            SearchAnimator animatorHolder = searchView.animatorHolder;
                            MultiModeDelegate delegate = searchView.animDelegate;
                            PathInterpolator standardInterpolator = SearchAnimator.standardInterpolator;
                            // Collapse runs from 1 to 0 over 200 ms; its update listener is
                            // attached only at creation, bound to the delegate present then.
                            if (animatorHolder.collapseAnimator == null) {
                                animatorHolder.collapseAnimator = ValueAnimator.ofFloat(1, 0);
                                animatorHolder.collapseAnimator.setInterpolator(standardInterpolator);
                                animatorHolder.collapseAnimator.setDuration(200);
                                animatorHolder.collapseAnimator.addUpdateListener(new FacialAnimUpdateListener(delegate, 5));
                            }
                            ValueAnimator collapseAnim = animatorHolder.collapseAnimator;

                            // Expand runs from 0 to 1 over 300 ms after a 150 ms delay, so it
                            // begins 50 ms before the collapse ends and finishes at 450 ms.
                            if (animatorHolder.expandAnimator == null) {
                                animatorHolder.expandAnimator = ValueAnimator.ofFloat(0, 1);
                                animatorHolder.expandAnimator.setInterpolator(SearchAnimator.fadeInInterpolator);
                                animatorHolder.expandAnimator.setDuration(300).setStartDelay(150);
                                animatorHolder.expandAnimator.addUpdateListener(new FacialAnimUpdateListener(delegate, 1));
                            }
                            ValueAnimator expandAnim = animatorHolder.expandAnimator;

                            ArrayList<Animator> animatorList = new ArrayList<>();
                            animatorList.add(backAnimator);
                            animatorList.add(collapseAnim);
                            animatorList.add(expandAnim);

                            // The indicator fade joins only while the indicator is shown: it runs
                            // from 1 to 0 over 100 ms after a 100 ms delay, finishing at 200 ms
                            // together with the collapse.
                            if (searchView.isIndicatorShown()) {
                                if (animatorHolder.indicatorAnimator == null) {
                                    animatorHolder.indicatorAnimator = ValueAnimator.ofFloat(1, 0);
                                    animatorHolder.indicatorAnimator.setInterpolator(standardInterpolator);
                                    animatorHolder.indicatorAnimator.setDuration(100).setStartDelay(100);
                                    animatorHolder.indicatorAnimator.addUpdateListener(new FacialAnimUpdateListener(delegate, 7));
                                    animatorHolder.indicatorAnimator.addListener(new FacialAnimListener(animatorHolder, 0, delegate));
                                }
                                animatorList.add(animatorHolder.indicatorAnimator);
                            }

                            AnimatorSet animatorSet = new AnimatorSet();
                            // playTogether starts every animator at the same moment; the
                            // staggering comes from each animator's own start delay.
                            animatorSet.playTogether(animatorList);
                            animatorSet.addListener(new SearchTitleAnimatorListener(searchView, 5));
                            animatorSet.start();
                        } else {
                            AnimatorSet animatorSet2 = new AnimatorSet();
                            // The slide distance is the top layout's measured height, or the title
                            // view's collapsed height when the top layout is the root layout
                            // itself.
                            int offset = searchView.topSearchLayout != searchView.rootLayout ?
                                    searchView.topSearchLayout.getMeasuredHeight() : SearchMenuHelper.getCollapsedHeight(searchView.titleView);
                            // The offset is captured only when the animator is first created;
                            // later clicks compute it again, but an existing animator keeps its
                            // original value.
                            if (searchView.topSlideAnimator == null) {
                                searchView.topSlideAnimator = ValueAnimator.ofFloat(0, 1);
                                searchView.topSlideAnimator.setDuration(500);
                                searchView.topSlideAnimator.setInterpolator(SearchAnimator.decelerateInterpolator);
                                // Mode 1 moves the top layout's Y from 0 to -offset, for example
                                // to -60 halfway through with an offset of 120.
                                searchView.topSlideAnimator.addUpdateListener(new SlideAnimListener(searchView, offset, 1));
                            }

                            if (searchView.topFadeAnimator == null) {
                                searchView.topFadeAnimator = ValueAnimator.ofFloat(1, 0);
                                searchView.topFadeAnimator.setDuration(200);
                                searchView.topFadeAnimator.setInterpolator(SearchAnimator.standardInterpolator);
                                searchView.topFadeAnimator.addUpdateListener(new SearchTitleAnimatorUpdate(searchView, 3));
                            }

                            ValueAnimator fadeAnim_1 = searchView.iconFadeAnimator(false);
                            int offset_2 = searchView.topSearchLayout != searchView.rootLayout ?
                                    searchView.topSearchLayout.getMeasuredHeight() : SearchMenuHelper.getCollapsedHeight(searchView.titleView);

                            if (searchView.listPaddingAnimator == null) {
                                searchView.listPaddingAnimator = ValueAnimator.ofFloat(0, 1);
                                searchView.listPaddingAnimator.setDuration(500);
                                searchView.listPaddingAnimator.setInterpolator(SearchAnimator.decelerateInterpolator);
                                // Mode 3 shrinks the list's top padding from offset to 0, in step
                                // with the slide above.
                                searchView.listPaddingAnimator.addUpdateListener(new SlideAnimListener(searchView, offset_2, 3));
                            }

                            // The exit alpha animator gets both an update listener and an animator
                            // listener, and each is attached only once.
                            if (searchView.exitAlphaAnimator == null) {
                                searchView.exitAlphaAnimator = ValueAnimator.ofFloat(1, 0);
                                searchView.exitAlphaAnimator.setDuration(500);
                                searchView.exitAlphaAnimator.setInterpolator(SearchAnimator.emphasizedInterpolator);
                                searchView.exitAlphaAnimator.addUpdateListener(new SearchTitleAnimatorUpdate(searchView, 1));
                                searchView.exitAlphaAnimator.addListener(new SearchTitleAnimatorListener(searchView, 1));
                            }

                            // The keyboard is hidden before the five animators start together.
                            searchView.hideSoftInput(true);
                            animatorSet2.playTogether(searchView.topSlideAnimator, searchView.topFadeAnimator, fadeAnim_1, searchView.listPaddingAnimator, searchView.exitAlphaAnimator);
                            animatorSet2.start();
                        }
                    } else if (searchView.switchWithAnimator) {
                        searchView.clearHelper.reset();
                        AnimatorSet animatorSet3 = new AnimatorSet();

                        // Without a title view, no search-bar animator is added.
                        if (searchView.titleView != null) {
                            ValueAnimator titleAnim = searchView.searchBarAnimator(false);
                            // Each playTogether call adds to the same set, so everything added
                            // before start() runs at once.
                            animatorSet3.playTogether(titleAnim);
                        }

                        ValueAnimator fadeAnim_2 = searchView.iconFadeAnimator(false);

                        if (searchView.facialRomSupported) {
                            if (searchView.animDelegate == null) {
                                searchView.animDelegate = new MultiModeDelegate(searchView, 17);
                            }

                            ValueAnimator backAnim = searchView.animatorHolder.createAnimator(false, searchView.animDelegate);
                            animatorSet3.playTogether(fadeAnim_2, backAnim);
                        } else {
                            ValueAnimator shadowAnim = searchView.shadowAnimator(false);
                            ValueAnimator alphaAnim = searchView.fadeAnimator(false);
                            ValueAnimator maskAnim = searchView.maskAnimator(false);
                            ValueAnimator slideAnim = searchView.slideAnimator(false);
                            animatorSet3.playTogether(alphaAnim, fadeAnim_2, slideAnim);

                            // The shadow and mask animators join the set only for the non-facial
                            // style.
                            if (!searchView.facialStyle) {
                                animatorSet3.playTogether(shadowAnim, maskAnim);
                            }
                        }

                        animatorSet3.start();
                    } else {
                        // Without animated switching, the exit is done directly.
                        searchView.exitSearch(false);
                    }
                }

                // After any of the exit paths, the popup is marked as not showing.
                VViewUtils.setVisibility(null, View.GONE);
                searchView.popupShowing = false;
            }

            // The caller's right-button listener runs after the built-in handling, whether or not
            // an exit took place.
            if (searchView.rightButtonClickListener != null) {
                searchView.rightButtonClickListener.onClick(view);
            }
        } else if (searchView.searchEdit.equals(view) || searchView.indicatorImage.equals(view)) {
            if (!searchView.firstIconEnabled && !searchView.isSearchFocused()) {
                // The system search view's showSearch is reached by reflection, with access forced
                // on.
                if (searchView.useSystemSearch) {
                    // The system search view only exposes showSearch as a hidden method
                    try {
                        Method showSearchMethod = searchView.systemSearchView.getClass().getDeclaredMethod("showSearch");
                        showSearchMethod.setAccessible(true);
                        showSearchMethod.invoke(searchView.systemSearchView);
                    } catch (Exception e) {
                        androidx.fragment.app.LogStringUtils.q(e,
                                new StringBuilder("System SearchView switchToSearch error, Exception: "),
                                "vsearchview_6.0.2.1_de");
                    }
                } else if (!searchView.firstIconEnabled && !searchView.isSearchFocused()) {
                    // The flag is set before the animations, so repeat clicks are ignored until
                    // the view leaves search mode again.
                    searchView.firstIconEnabled = true;
                    if (searchView.switchWithAnimator) {
                        if (searchView.rightButtonHelper.button == null) {
                            searchView.rightButtonHelper.createButton();
                        }
                        // Width and start margin are read after making sure the button exists: a
                        // width of 96 plus a margin of 24 gives a delta of 120, and the full width
                        // is the content view's current width.
                        int rightButtonWidth = searchView.rightButtonHelper.width;
                        if (searchView.rightButtonHelper.button == null) {
                            searchView.rightButtonHelper.createButton();
                        }
                        int rightButtonStartMargin = searchView.rightButtonHelper.startMargin;
                        searchView.searchWidthDelta = rightButtonWidth + rightButtonStartMargin;
                        searchView.searchFullWidth = searchView.contentView.getWidth();
                        AnimatorSet animatorSet = new AnimatorSet();
                        // A title view adds the search-bar animator; the facial path replaces the
                        // shadow, alpha, mask and slide animators with the holder's expand
                        // animator.
                        if (searchView.titleView != null) {
                            ValueAnimator titleAnim = searchView.searchBarAnimator(true);
                            ValueAnimator fadeAnim = searchView.iconFadeAnimator(true);
                            if (searchView.facialRomSupported) {
                                if (searchView.animDelegate == null) {
                                    searchView.animDelegate = new MultiModeDelegate(searchView, 17);
                                }

                                ValueAnimator expandAnim = searchView.animatorHolder.createAnimator(true, searchView.animDelegate);
                                animatorSet.playTogether(titleAnim, fadeAnim, expandAnim);
                            } else {
                                ValueAnimator shadowAnim = searchView.shadowAnimator(true);
                                ValueAnimator alphaAnim = searchView.fadeAnimator(true);
                                ValueAnimator maskAnim = searchView.maskAnimator(true);
                                ValueAnimator slideAnim = searchView.slideAnimator(true);
                                animatorSet.playTogether(titleAnim, shadowAnim, alphaAnim, maskAnim, fadeAnim, slideAnim);
                            }
                        } else {
                            ValueAnimator shadowAnim_2 = searchView.shadowAnimator(true);
                            ValueAnimator alphaAnim_2 = searchView.fadeAnimator(true);
                            ValueAnimator maskAnim_2 = searchView.maskAnimator(true);
                            ValueAnimator fadeAnim_2 = searchView.iconFadeAnimator(true);
                            ValueAnimator slideAnim_2 = searchView.slideAnimator(true);
                            animatorSet.playTogether(shadowAnim_2, alphaAnim_2, maskAnim_2, fadeAnim_2, slideAnim_2);
                        }

                        animatorSet.start();
                    } else {
                        // Without animated switching, entry goes straight through
                        // exitSearch(true).
                        searchView.exitSearch(true);
                    }
                }
            }
        } else {
            // The clear button refocuses the search field, hides the popup and empties the text,
            // in that order.
            if (searchView.clearHelper.button != null && searchView.getSearchClear().equals(view)) {
                VSearchView.requestSearchFocus(searchView);
                VViewUtils.setVisibility(null, View.GONE);
                searchView.popupShowing = false;
                searchView.searchEdit.setText("");
            } else if (searchView.firstIconView != null && searchView.firstIconView.equals(view)) {
                // Icon clicks reach the caller only when the icon is visible, search is unfocused
                // and a listener is set; otherwise they are dropped.
                if (searchView.firstIconVisible && !searchView.isSearchFocused() && searchView.firstIconClickListener != null) {
                    searchView.firstIconClickListener.onClick(searchView.firstIconView);
                }
            } else if (searchView.secondIconView != null && searchView.secondIconView.equals(view) &&
                    searchView.secondIconVisible && !searchView.isSearchFocused() && searchView.secondIconClickListener != null) {
                searchView.secondIconClickListener.onClick(searchView.secondIconView);
            }
        }
    }
}
