package newsinit;

import java.util.ArrayList;

import newstask.InitTask;

/**
 * The news SDK's init steps (newstask.InitTask) and its debug flag, set from the KNNewsConfig.
 */
public final class InitTaskManager {
    public static boolean debug;
    public static final ArrayList<InitTask> tasks = new ArrayList<>();

    private InitTaskManager() {
    }
}
