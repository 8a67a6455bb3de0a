/*
 * Static registry of startup handlers: a primary list of eight and a secondary list of two, both
 * filled once when the class loads.
 */
package app.startup;

import brivoza.AdInitializer;

import java.util.ArrayList;

/**
 * 模块注册表
 * 保存启动时要执行的ContextHandler
 */
public abstract class ModuleRegistry {
    public static boolean initialized = false;
    public static final ArrayList primaryTasks;
    public static final ArrayList secondaryTasks;

    static {
        primaryTasks = new ArrayList<>();
        secondaryTasks = new ArrayList<>();
        // ArrayList keeps insertion order, so a caller iterating this list runs the handlers in
        // this order. The analytics initializer and the handler initializer sit between the
        // AdInitializer instances.
        primaryTasks.add(new AdInitializer(5));
        primaryTasks.add(new AdInitializer(2));
        primaryTasks.add(new VivoAnalyticsInitializer());
        primaryTasks.add(new AdInitializer(1));
        primaryTasks.add(new HandlerInitializer());
        primaryTasks.add(new AdInitializer(7));
        primaryTasks.add(new AdInitializer(0));
        primaryTasks.add(new AdInitializer(6));
        secondaryTasks.add(new AdInitializer(3));
        secondaryTasks.add(new AdInitializer(4));
    }
}
