/*
 * Abstract holder that fills 100 Vec2 instances when built and allocates an empty 10-slot object
 * array, with poolIndex starting at 0.
 */
package app.engine.pool;

import org.jbox2d.common.Vec2;

public abstract class Vec2Pool {
    public final Object[] vec2Objects = new Object[100];

    public int poolIndex;
    public final Object[] objectPool;//对象缓存集合

    public Vec2Pool() {
        for (int i = 0; i < 100; i++) {
            vec2Objects[i] = new Vec2();
        }
        poolIndex = 0;
        objectPool = new Object[10];
    }

}
