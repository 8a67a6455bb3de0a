package com.vivo.weather.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * "Start" the app: Application from the manifest, then its LAUNCHER activity and the screens it starts, then a PNG
 * of the last screen.
 * Not matched by surefire's default includes; run with  mvn -q test -Dtest=StartApp
 * Options: -Dstart.activity=fully.qualified.Activity  -Dstart.out=target/screen.png  -Dstart.millis=1000
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> ri = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            if (ri.isEmpty()) throw new AssertionError("no LAUNCHER activity in the manifest");
            name = ri.get(0).activityInfo.name;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        System.out.println("[start] application=" + RuntimeEnvironment.getApplication().getClass().getName() + " activity=" + name);
        // each screen gets window focus, as a phone gives it (the consent screen starts its show animation there)
        Activity a = Robolectric.buildActivity(cls).setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper(Long.getLong("start.millis", 1000L), java.util.concurrent.TimeUnit.MILLISECONDS);
        // Follow the screens the app starts itself (the launcher routes on), up to three hops.
        for (int hop = 0; hop < 3; hop++) {
            Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            System.out.println("[start] started: " + next.getComponent().getClassName());
            a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().windowFocusChanged(true).get();
            ShadowLooper.idleMainLooper(Long.getLong("start.millis", 1000L), java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        File png = Screens.save(a.getWindow().getDecorView(), new File(System.getProperty("start.out", "target/screen.png")));
        System.out.println("[start] screenshot: " + png);
    }
}
