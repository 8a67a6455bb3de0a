/*
 * Carries one of several deferred actions as a Consumer, where the action code decides how
 * payload, extra and the accepted object are cast and used. Codes 0 to 2 adjust light effects or
 * their host view, and any other code sends a network request built from a WeatherMain, a URL and
 * a parameter map. The casts assume the caller pairs each code with matching argument types, and a
 * mismatch throws ClassCastException.
 */
package app.ambient;

import android.view.View;

import com.bumptech.glide.AppEnvironmentUtils;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.bean.MainScreenConfigEntry;
import com.vivo.weather.WeatherMainRedPointListener;
import app.net2.GsonRequest;
import animation2.AnimationDispatcher;
import norrotra.BaseNorroTra;
import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import lighteffect.ViewEffect;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.function.Consumer;

public final class EffectActionConsumer implements Consumer {
    public final int action;
    public final Object payload;
    public final Object extra;

    public EffectActionConsumer(Object payload, int action, Object extra) {
        this.action = action;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void accept(Object o) {
        int act = action;
        Object extra = this.extra;
        Object payload = this.payload;
        switch (act) {
            case 0:
                //setColorPositions
                int[] colorArr = (int[]) payload;
                float[] posArr = (float[]) extra;
                BorderHighLightEffect borderEff = (BorderHighLightEffect) o;
                // Applies the sweep only when both arrays exist and each holds exactly 9 entries;
                // otherwise the effect is left unchanged and isUpdateEdgePos is not raised.
                if (colorArr != null && posArr != null && colorArr.length == posArr.length && colorArr.length == 9) {
                    borderEff.isUpdateEdgePos = true;
                    borderEff.sweepColors = colorArr;
                    borderEff.sweepPositions = posArr;
                }
                return;
            case 1:
                ViewEffect ve = (ViewEffect) payload;
                BaseNorroTra sle = (AmbientLightEffect) extra;
                View vEff = (View) o;
                // Nothing happens unless the effect is playing; the inner mode is remapped, so
                // innerMode 2 gives lightMode 1, and modes outside 0 to 3 give 0.
                if (sle.playing) {
                    int effectMode = sle.effectType;
                    int lightMode;
                    switch (ve.innerMode) {
                        case 0:
                            lightMode = 0x2;
                            break;
                        case 1:
                            lightMode = 0x3;
                            break;
                        case 2:
                            lightMode = 0x1;
                            break;
                        case 3:
                            lightMode = 0x4;
                            break;
                        default:
                            lightMode = 0x0;
                            break;
                    }
                    AppEnvironmentUtils.M(vEff, effectMode, lightMode, 0x1, 0x0);
                }
                return;
            case 2:
                ViewEffect ve2 = (ViewEffect) payload;
                BaseNorroTra sle2 = (BaseNorroTra) extra;
                AnimationDispatcher ad;
                // On first use the dispatcher is taken from the effect's groups payload, given the
                // frame rate and cached weakly on the ViewEffect, so groups.payload must hold an
                // AnimationDispatcher at that point; later calls reuse the cached one.
                if (ve2.fpsListenerRef == null) {
                    ad = (AnimationDispatcher) (sle2.groups).payload;
                    ad.setFrameRate(ve2.fps);
                    ve2.fpsListenerRef = new WeakReference(ad);
                } else {
                    ad = (AnimationDispatcher) ve2.fpsListenerRef.get();
                }
                // A cleared weak reference yields null, and groups.payload then keeps its current
                // value.
                if (ad != null) {
                    (sle2.groups).payload = ad;
                }
                sle2.setFrameRate(ve2.fps);
                return;
            default:
                WeatherMain wm = (WeatherMain) payload;
                String url = (String) extra;
                Map map = (Map) o;
                Request req = new GsonRequest(url, map, MainScreenConfigEntry.class, new WeatherMainRedPointListener(wm), 0);
                // Volley policy: 20000 ms initial timeout, one retry, backoff multiplier 1.0.
                req.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
                // Response caching is off, so each call reaches the server.
                req.setShouldCache(false);
                // The tag lets queued requests of this kind be cancelled together.
                req.setTag("tag_get_red_point");
                WeatherApplication.instance.getServiceClient().add(req);
        }
    }
}
