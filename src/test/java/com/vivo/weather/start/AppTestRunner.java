package com.vivo.weather.start;

import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * Robolectric's runner, except that the sandbox also loads the classes under kotlin.*: the app's own merged helper
 * kotlin.jvm.internal.SystemNetworkUtils takes Android types (Context ...), which a class loaded outside the sandbox can't link.
 * Before each test the app's own test-host setting (dev.weather.test, dev.weather.test.host) points at this machine,
 * so no screen's request leaves it; a test that serves answers points the setting at its own server.
 * Os.readlink answers as a device does (see {@link DeviceReadlink}).
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * The system's readlink: a link's target, else ErrnoException, as on a device (Robolectric's own answers null,
     * which no device does; the app's font check, VivoFontUtils.isBbkFontInUse, reads the system font's link).
     */
    @Implements(Os.class)
    public static class DeviceReadlink {
        @Implementation
        protected static String readlink(String path) throws ErrnoException {
            try {
                return Files.readSymbolicLink(Paths.get(path)).toString();
            } catch (IOException | UnsupportedOperationException e) {
                throw new ErrnoException("readlink", OsConstants.ENOENT);
            }
        }
    }

    /** DeviceReadlink first, so that a test's own shadows come after it. */
    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        List<Class<?>> shadows = new ArrayList<>();
        shadows.add(DeviceReadlink.class);
        shadows.addAll(Arrays.asList(super.getExtraShadows(method)));
        return shadows.toArray(new Class<?>[0]);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        builder.packagesToNotAcquire.remove("kotlin.");
        return builder.build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Method override = sandbox.bootstrappedClass(ShadowSystemProperties.class).getMethod("override", String.class, String.class);
        override.invoke(null, "dev.weather.test", "yes");
        override.invoke(null, "dev.weather.test.host", "http://127.0.0.1:9");
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
