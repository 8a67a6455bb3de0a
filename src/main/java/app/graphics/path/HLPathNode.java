/*
 * An effect node that draws a single path through an inner PathNode. That inner node is created
 * from this node's paint on the first setPath call, and until then draw does nothing.
 */
package app.graphics.path;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.vivo.systemlighteffect.node.EffectNode;
import com.vivo.systemlighteffect.node.PathNode;

public final class HLPathNode extends EffectNode {
    public PathNode pathNode = null;
    public String nodeName = "drawHLPathNode";

    public HLPathNode(Paint paint) {
        super(paint);
    }

    public final void setIndex(int i) {

    }

    @Override
    public final String getName() {
        return this.nodeName;
    }

    public final void setPath(Path path) {
        // The inner node is built once and reused, so later calls only replace its path.
        if (this.pathNode == null) {
            this.pathNode = new PathNode(this.paint);
            this.nodeName = "drawHLPathNode";
        }
        this.pathNode.path = path;
    }

    @Override
    public final void draw(Canvas canvas) {
        PathNode node = this.pathNode;
        if (node != null) {
            node.draw(canvas);
        }
    }
}
