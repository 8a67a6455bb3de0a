package physics.draw;

import app.engine.pool.Vec2Pool;

// 局部 Vec 池
public final class VecPool extends Vec2Pool {

}
