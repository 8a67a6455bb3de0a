package role;

import com.vivo.widget.hover.base.AbsHoverView;
import com.vivo.widget.hover.base.Scene;
import com.vivo.widget.hover.view.TargetView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The multi-target hover helper's default scene: the pointer stays in it while it is over the hot
 * spot of any mapped target. It adds no effect of its own beyond the helper's move (the base
 * scene's move offsets and duration).
 */
public final class RoleProvider extends Scene {
    public List targets = new ArrayList();

    @Override
    public void applyEffect(int dx, int dy, int x, int y, AbsHoverView hoverView) {
    }

    @Override
    public List getTargets() {
        return targets;
    }

    @Override
    public boolean shouldTrigger(int x, int y, Scene targetScene) {
        for (Object target : targets) {
            if (((TargetView) target).getHotSpot().contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setTargets(List targets) {
        this.targets = targets;
    }

    /** Takes every target of the helper's map (parent view -> its targets). */
    @Override
    public void onTargetsMapped(ConcurrentHashMap mapData) {
        List all = new ArrayList();
        for (Object list : mapData.values()) {
            all.addAll((List) list);
        }
        targets = all;
    }
}
