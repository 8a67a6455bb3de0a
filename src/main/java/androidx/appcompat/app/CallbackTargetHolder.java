package androidx.appcompat.app;

import android.view.View;

import animation2.OnStartListener;
import app.lighting.ShaderLightPaint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torviria.widget.blank.VBlankView;
import com.torviria.widget.fenladex.VModalContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * target is what the instance works on: a ConcurrentHashMap cache (no-argument constructor, keys from
 * f), a queue of reusable locks (int constructor), a weak reference to an ad download binding
 * (one-argument constructor), or the owner given with a kind.
 * Kinds: 5 Glide builder (default request options), 10 analytics initializer (held only),
 * 11 VBlankView (blank page builder: j text, i icon, h buttons, e show), 12 VModalContainer (blur
 * result), 18 ShaderLightPaint (animation start), 19 EarthquakeFragment (held only),
 * 20 WeatherShareFragment (share adapter host, read back through target).
 */
public final class CallbackTargetHolder implements Glide.RequestOptionsFactory, Function1, OnStartListener {
    public final int kind;
    public final Object target;

    public CallbackTargetHolder() {
        this.kind = 0;
        this.target = new ConcurrentHashMap();
    }

    public CallbackTargetHolder(int capacity) {
        this.kind = 1;
        this.target = new ArrayDeque(capacity);
    }

    public CallbackTargetHolder(Object binding) {
        this.kind = 2;
        this.target = new WeakReference(binding);
    }

    public CallbackTargetHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Cache key of an address on a network.
     */
    public static String f(String address, String networkId) {
        return address + networkId;
    }

    @Override // com.bumptech.glide.Glide.RequestOptionsFactory
    public final RequestOptions build() {
        return new RequestOptions();
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object result) {
        if (this.kind == 12 && Boolean.TRUE.equals(result)) {
            // As the other blurred layouts do, the view is redrawn once the blur is in place.
            ((VModalContainer) this.target).invalidate();
        }
        return Unit.INSTANCE;
    }

    @Override // animation2.OnStartListener
    public final void onStart() {
        if (this.kind == 18) {
            ((ShaderLightPaint) this.target).getClass();
        }
    }

    /**
     * Blank page: the two centre buttons with their texts and listeners; null leaves one out.
     */
    public final void h(CharSequence firstText, CharSequence secondText, View.OnClickListener firstListener,
                        View.OnClickListener secondListener) {
        VBlankView blankView = (VBlankView) this.target;
        if (blankView == null) {
            return;
        }
        blankView.firstCenterButtonText = firstText;
        blankView.secondCenterButtonText = secondText;
        blankView.firstCenterButtonClickListener = firstListener;
        blankView.secondCenterButtonClickListener = secondListener;
    }

    /**
     * Blank page: the icon resource.
     */
    public final void i(int iconResId) {
        VBlankView blankView = (VBlankView) this.target;
        if (blankView != null && blankView.iconResId != iconResId) {
            blankView.iconResId = iconResId;
            VBlankView.initIconDrawable = false;
        }
    }

    /**
     * Blank page: the text.
     */
    public final void j(CharSequence text) {
        VBlankView blankView = (VBlankView) this.target;
        if (blankView != null) {
            blankView.blankText = text;
        }
    }

    /**
     * Blank page: applies what was set and shows it.
     */
    public final void e() {
        VBlankView blankView = (VBlankView) this.target;
        if (blankView == null) {
            return;
        }
        blankView.initDimensions();
        blankView.updateButtons();
        blankView.updateBackgroundColor();
        blankView.setVisibility(View.VISIBLE);
        blankView.showWithAnimation();
    }
}
