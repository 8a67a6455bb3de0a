/*
 * Holds a shared, mutable list of package names, seeded with one entry when the class loads.
 */
package app.config;

import java.util.ArrayList;

public abstract class KnownPackages {
    public static final ArrayList packages = new ArrayList<>();

    static {
        packages.add("com.vivo.findphone");
    }
    
}
