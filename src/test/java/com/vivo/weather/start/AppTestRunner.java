package com.vivo.weather.start;

import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * Robolectric's runner, except that the sandbox also loads the classes under kotlin.*: the app's own merged helper
 * kotlin.jvm.internal.m_2 takes Android types (Context ...), which a class loaded outside the sandbox can't link.
 * Before each test the app's own test-host setting (dev.weather.test, dev.weather.test.host) points at this machine,
 * so no screen's request leaves it; a test that serves answers points the setting at its own server.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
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
