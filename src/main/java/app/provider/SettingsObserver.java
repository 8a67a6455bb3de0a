/*
 * A single ContentObserver class serves many owners: kind decides both how target is cast and what
 * a change does. Kinds 0, 3–6 and 9–14 act in onChange(boolean). Kinds 1, 7 and 8 act in the uri
 * overload, and kind 2 in the uri-and-flags overload. Every other pairing of kind and overload
 * falls through to ContentObserver, which forwards the richer overloads down to the plainer ones,
 * so the plain handlers are still reached. Most handlers re-read one setting or ask the owner to
 * re-lay out, and most log exceptions instead of letting them out.
 */
package app.provider;

import android.accounts.Account;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.emoji2.text.FontRequestLoaderAccess;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAccess;

import account.core.AccountSdkInitHelper;
import account.core.AccountUpdateListener;
import account.proxy.AccountManagerProxy;

import app.accessibility.HighTextContrastManager;
import app.earthquake.EarthquakeDemoFragment;
import app.norbelia.LifeMainFragment;
import app.norbelia.LifeDeferredAction;
import app.norbelia.LifeIndexTabFragment;
import app.weather.share.WeatherShareFragment;
import app.window.insets.WindowInsetsPadder;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.torviria.core.utils.VAccessibilityUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.about.VAboutView;
import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.weather.WeatherCityManagerActivity;
import com.vivo.weather.WeatherDynamicActivity;
import com.vivo.weather.norbelia.WeatherNorbeLiaActivity;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import eventbus.MultiListener;

import experience.ExperienceSettings;

import feedback.ui.FeedBackFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class SettingsObserver extends ContentObserver {
    /**
     * The runtime type of target must match kind, because each case casts it without checking.
     */
    public final Object target;
    /**
     * Codes: 0 cursor holder, 1 font loader, 2 preference fragment, 3 login presenter, 4 high-text
     * manager, 5 about view, 6 bold-font padder, 7 city manager, 8 dynamic activity, 9 earthquake
     * demo, 10 feedback fragment, 11 norbelia activity, 12 share fragment, 13 experience settings,
     * 14 feedback activity.
     */
    public int kind;

    public SettingsObserver(final CursorHolder cursorHolder) {
        // new Handler() binds to the Looper of the calling thread. This constructor must therefore
        // run on a thread that has a Looper, and changes are then delivered on that thread.
        super(new Handler());
        this.kind = 0;
        this.target = cursorHolder;
    }
    public SettingsObserver(final Object target, final Handler handler, final int kind) {
        super(handler);
        this.kind = kind;
        this.target = target;
    }

    public SettingsObserver(final MultiListener presenter) {
        // With a null handler, the platform calls onChange on a binder thread rather than the main
        // thread.
        super(null);
        this.kind = 3;
        this.target = presenter;
    }


    @Override
    public boolean deliverSelfNotifications() {
        // Kind 0 also receives changes made through the cursor it is registered with, so the
        // holder requeries even after its own writes.
        switch(this.kind) {
            case 0:
                return true;
            default:
                return super.deliverSelfNotifications();
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        switch(this.kind) {
            case 0:
                CursorHolder holder = (CursorHolder)this.target;
                // Requery runs only when auto-requery is on and the cursor is open. dataValid
                // takes requery's result, so a failed requery marks the data invalid. This branch
                // never calls the base handler.
                if (holder.autoRequery && holder.cursor != null && !holder.cursor.isClosed()) {
                    holder.dataValid = holder.cursor.requery();
                    return;
                }
                return;
            case 3:
                super.onChange(selfChange);
                ResponsiveDisplayUtils.logInfo("AccountProviderLoginPresenter", "onAccountsUpdated ...");
                // Login state is coded 1 for logged in and -1 for logged out. The previous code is
                // kept in the presenter's AtomicInteger extra.
                int loginState = AccountManagerProxy.getInstance().isLogin() ? 1 : -1;
                MultiListener presenter = (MultiListener)this.target;
                ResponsiveDisplayUtils.logDebug("AccountProviderLoginPresenter", "last login state is: " + ((AtomicInteger) presenter.extra).get() + ",current login state is " + loginState);
                // Listeners are told only when the state flips, so repeated account broadcasts
                // with an unchanged state are dropped. The new code is stored before any listener
                // runs.
                if (((AtomicInteger) presenter.extra).get() == loginState) {
                    ResponsiveDisplayUtils.logDebug("AccountProviderLoginPresenter", (loginState == 1) ? "lastLogin is Login && currentAccount is login,do not call back" :"lastLogin is logoff && currentAccount is null,do not call back");
                    return;
                } else {
                    ((AtomicInteger) presenter.extra).set(loginState);
                    ResponsiveDisplayUtils.logDebug("AccountProviderLoginPresenter", "mListeners size is: " + ((CopyOnWriteArrayList) presenter.target).size());
                    AccountSdkInitHelper.getInstance();
                    AccountManagerProxy proxy = AccountManagerProxy.getInstance();
                    String username = proxy.delegate.getUserName(false);
                    ArrayList accounts = new ArrayList();
                    if (!TextUtils.isEmpty(username)) {
                        accounts.add(new Account(username, "BBKOnLineService"));
                        ResponsiveDisplayUtils.logDebug("AccountProviderLoginPresenter", "login callback");
                    } else {
                        ResponsiveDisplayUtils.logDebug("AccountProviderLoginPresenter", "username is null, logout callback");
                    }
                    Account[] arr = (Account[]) accounts.toArray(new Account[accounts.size()]);
                    // The loop iterates over the presenter's CopyOnWriteArrayList. Listeners added
                    // or removed during the callbacks therefore do not disturb this pass.
                    for (AccountUpdateListener listener : (CopyOnWriteArrayList<AccountUpdateListener>) presenter.target) {
                        ResponsiveDisplayUtils.logDebug("AccountProviderLoginPresenter", "----------------accountUpdateListener---------");
                        listener.onAccountUpdated();
                    }
                    return;
                }
            case 5:
                Object aboutView = this.target;
                super.onChange(selfChange);
                try {
                    ((VAboutView)aboutView).taskBarVisibleForOthers = ((VAboutView)aboutView).isTaskBarVisibleForOthers(((VAboutView)aboutView).contextBridge);
                    if (((VAboutView)aboutView).responsiveState != null) {
                        ((VAboutView)aboutView).updateMargins(((VAboutView)aboutView).responsiveState);
                    }
                } catch (Exception e) {
                    VLogUtils.e("VAboutView", "taskbar show SettingNotFoundException", e);
                }
                return;
            // Kinds 9, 10, 12 and 14 share one pattern. They forward to the base handler, ask the
            // owner to re-lay out its buttons or margins, and log any exception instead of passing
            // it out of the observer.
            case 9:
                super.onChange(selfChange);
                try {
                    ((EarthquakeDemoFragment)this.target).updateButtonLayout();
                } catch (Exception e) {
                    WeatherLog.warnWithThrowable("EarthquakeDemoFragment", "taskbar show SettingNotFoundException", e);
                }
                return;
            case 10:
                super.onChange(selfChange);
                try {
                    ((FeedBackFragment)this.target).updateButtonMargins();
                } catch (Exception e) {
                    WeatherLog.warnWithThrowable("FeedBackFragment", "taskbar show SettingNotFoundException", e);
                }
                return;
            case 14:
                super.onChange(selfChange);
                try {
                    ((com.vivo.weather.FeedBackActivity) this.target).adjustButtonMargins();
                } catch (Exception e) {
                    WeatherLog.warnWithThrowable("FeedBackActivity", "taskbar show SettingNotFoundException", e);
                }
                return;
            case 11:
                super.onChange(selfChange);
                try {
                    List list;
                    // Acts only when all of these hold: the first fragment is a LifeMainFragment,
                    // its adapter and pager exist, and the pager's current item is a valid index
                    // into the adapter's fragment list. Otherwise it returns quietly. Example:
                    // with 3 fragments and current item 3, nothing happens.
                    if ((list = ((WeatherNorbeLiaActivity)this.target).getSupportFragmentManager().getFragments()) != null && list.size() > 0 && list.get(0) instanceof LifeMainFragment) {
                        LifeMainFragment mainFragment = (LifeMainFragment) list.get(0);
                        if (mainFragment.tabPagerAdapter != null && mainFragment.lifeNewsViewPager != null) {
                            List fragments = mainFragment.tabPagerAdapter.fragments;
                            int currentItem = mainFragment.lifeNewsViewPager.getCurrentItem();
                            if (fragments != null && fragments.size() > currentItem) {
                                LifeIndexTabFragment tab = (LifeIndexTabFragment) fragments.get(currentItem);
                                Handler handler = tab.mainHandler;
                                if (handler != null && tab.recyclerView != null) {
                                    // Posted 30 ms later, and only if the tab still has both a
                                    // handler and its list.
                                    handler.postDelayed(new LifeDeferredAction(tab, 0), 30L);
                                }
                                return;
                            }
                        }
                        return;
                    }
                } catch (Exception e) {
                    WeatherLog.warnWithThrowable("WeatherNorbeLiaActivity", "taskbar show SettingNotFoundException", e);
                    return;
                }
                return;
            case 12:
                super.onChange(selfChange);
                try {
                    ((WeatherShareFragment)this.target).updateLayoutMargins();
                } catch (Exception e) {
                    WeatherLog.warnWithThrowable("WeatherShareFragment", "taskbar show SettingNotFoundException", e);
                }
                return;
            case 13:
                ExperienceSettings settings = (ExperienceSettings)this.target;
                boolean planEnabled = true;
                // The plan counts as enabled only when the system value is exactly 1. A missing
                // setting reads as 0 and so counts as disabled. Unlike most kinds, this branch
                // does not call the base handler.
                if (Settings.System.getInt(settings.context.getContentResolver(), "user_experience_improve_plan", 0) != 1) {
                    planEnabled = false;
                }

                settings.improvePlanEnabled = planEnabled;
                LogUtil.i(ExperienceSettings.TAG, "onChange:" + ((ExperienceSettings)this.target).improvePlanEnabled);
                return;
            // Kinds 4 and 6 each re-read one switch on every change and log it. They write the
            // owner's field only when the value differs from the stored one.
            case 4:
                super.onChange(selfChange);
                boolean enabled = VAccessibilityUtils.isAccessibilityEnabled((Context) ((HighTextContrastManager)this.target).context);
                CommonUtils.logWithFlag("isAccessOpen:", enabled, "VAccessHighTextManager");
                HighTextContrastManager manager = (HighTextContrastManager)this.target;
                if (manager.highTextEnabled != enabled) {
                    manager.highTextEnabled = enabled;
                }
                return;
            case 6:
                super.onChange(selfChange);
                enabled = WindowInsetsPadder.readBoldFontWeightSetting((Context) ((WindowInsetsPadder)this.target).appContext);
                CommonUtils.logWithFlag("isBoldFontWeightOpen:", enabled, "VFontWeightManger");
                WindowInsetsPadder padder = (WindowInsetsPadder)this.target;
                if (padder.boldFontEnabled != enabled) {
                    padder.boldFontEnabled = enabled;
                }
                return;
            default:
                super.onChange(selfChange);
                return;
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        switch(this.kind) {
            case 1:
                // Kind 1 reloads its font loader target on every change, whatever the uri.
                FontRequestLoaderAccess.reload(this.target);
                return;
            case 7:
                super.onChange(selfChange, uri);
                // Kind 7 ignores every uri except the taskbar-for-others setting. A failure to
                // re-pad is logged with its message only.
                if (uri.equals(Settings.System.getUriFor("pref_task_bar_show_for_others"))) {
                    try {
                        ((WeatherCityManagerActivity)this.target).updateNavBottomPadding();
                    } catch (Exception e) {
                        WeatherLog.warn("WeatherCityManagerActivity", "taskbar show adjustMenuViewPaddingBottom: " + e.getMessage());
                    }
                }
                return;
            case 8:
                super.onChange(selfChange, uri);
                if (uri.equals(Settings.System.getUriFor("pref_task_bar_show_for_others"))) {
                    try {
                        ((WeatherDynamicActivity)this.target).updateTaskBarLayout();
                    } catch (Exception e) {
                        WeatherLog.warnWithThrowable(WeatherDynamicActivity.TAG, "taskbar show SettingNotFoundException", e);
                    }
                } else if (uri.equals(Settings.Secure.getUriFor("navigation_gesture_on"))) {
                    if (WeatherUtils.isGestureNavigation()) {
                        ((WeatherDynamicActivity)this.target).navigationGestureMode = 1;
                    } else  {
                        ((WeatherDynamicActivity)this.target).navigationGestureMode = 0;
                    }
                } else if (uri.equals(Settings.System.getUriFor("vivo_multi_task_mode"))) {
                    try {
                        ((WeatherDynamicActivity)this.target).updateTaskBarLayout();
                    } catch (Exception e) {
                        WeatherLog.warnWithThrowable(WeatherDynamicActivity.TAG, "taskbar show SettingNotFoundException", e);
                    }
                }
                return;
            default:
                super.onChange(selfChange, uri);
                return;
        }
    }

    /**
     * Delegates with a null handler, so kind 13 reads its setting and stores the boolean on a
     * binder thread.
     */
    public SettingsObserver(final ExperienceSettings settings) {
        this(settings, null, 13);
        this.kind = 13;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri, int flags) {
        switch(this.kind) {
            case 2:
                // Kind 2 refreshes the fragment's preference screen, and does nothing while the
                // fragment has no screen yet.
                PreferenceGroup g = ((PreferenceFragmentCompat)this.target).getPreferenceScreen();
                if (g != null) {
                    PreferenceGroupAccess.refresh(g);
                }
                return;
            default:
                super.onChange(selfChange, uri, flags);
                return;
        }
    }

}
