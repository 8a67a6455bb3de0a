package newsinit;

import com.quadedor.news.base.utils.KNThreadUtils;

import java.util.ArrayList;

import app.common.KNBaseManager;
import app.contexthandler.ContextHandler;
import app.startup.ModuleRegistry;
import newsentry.NewsEntry;
import newstask.InitTask;

/**
 * The news SDK's init steps (newstask.InitTask) and its debug flag, set from the KNNewsConfig.
 * The steps make the app's news module the SDK's host callback, then run the SDK's start-up
 * handlers (app.startup.ModuleRegistry): the primary ones on the calling thread, the secondary
 * ones on the SDK's task thread.
 */
public final class InitTaskManager {
    public static boolean debug;
    public static final ArrayList<InitTask> tasks = new ArrayList<>();

    static {
        tasks.add(context -> {
            KNBaseManager.getInstance().target = NewsEntry.instance;
            for (Object handler : ModuleRegistry.primaryTasks) {
                ((ContextHandler) handler).handle(context);
            }
        });
        tasks.add(context -> KNThreadUtils.getTaskThread().execute(() -> {
            for (Object handler : ModuleRegistry.secondaryTasks) {
                ((ContextHandler) handler).handle(context);
            }
        }));
    }

    private InitTaskManager() {
    }
}
