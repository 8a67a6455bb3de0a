/*
 * Decides whether an exposure may be reported, from two flags taken from ExposeFlags. The
 * flag-based constructors set type 2, so toString prints both flags. The shared instance from
 * getInstance uses type 0 with every flag false.
 */
package app.background;

import com.vivo.expose.root.ExposeFlags;

public final class ExposeConfig {
    public static volatile ExposeConfig INSTANCE = null;
    public boolean reportAtDelayed;
    public boolean reportAtExposeEnd;
    public boolean shouldReport;
    public int type;

    public ExposeConfig(int type) {
        this.type = type;
    }

    public ExposeConfig(ExposeFlags exposeFlags, int i) {
        this(exposeFlags);
    }

    public ExposeConfig(ExposeFlags exposeFlags) {
        this.type = 2;
        boolean enabled = exposeFlags.enabled;
        this.reportAtDelayed = enabled;
        // Set when either flag is on, e.g. enabled false and visible true gives reportAtDelayed
        // false and reportAtExposeEnd true.
        this.reportAtExposeEnd = enabled || exposeFlags.visible;
        this.shouldReport = isReportConsistent();
    }

    public static ExposeConfig getInstance() {
        if (INSTANCE == null) {
            synchronized (ExposeConfig.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ExposeConfig(0);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Tracing the branches, this returns false only when reportAtDelayed is false and
     * reportAtExposeEnd is true, the example above.
     */
    public final boolean isReportConsistent() {
        if (this.reportAtDelayed && this.reportAtExposeEnd) {
            return true;
        }
        if (!this.reportAtDelayed && !this.reportAtExposeEnd) {
            return true;
        }
        if (this.reportAtDelayed || !this.reportAtExposeEnd) {
            return true;
        }
        return false;
    }

    /**
     * Requires reportAtDelayed. With flags as the constructor sets them, a true reportAtDelayed
     * already makes shouldReport true, so the result equals reportAtDelayed.
     */
    public final boolean canReport() {
        return (this.shouldReport || this.reportAtExposeEnd) && this.reportAtDelayed;
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 2:
                return "{reportAtDelayed:" + this.reportAtDelayed + ", reportAtExposeEnd:" + this.reportAtExposeEnd + "}";
        }
        return super.toString();
    }
}
