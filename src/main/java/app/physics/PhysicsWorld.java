/*
 * Owns the Box2D world and advances it once per frame as an UpdateListener. Queued updaters run
 * first, then the world steps, then the connector manager receives the same frame's delta, with
 * the step and the connector pass each timed in their own trace section.
 */
package app.physics;

import com.vivo.oricollision.box2d.Body;
import com.vivo.oricollision.box2d.World;
import com.vivo.oricollision.physics.PhysicsConnectorManager;
import org.jbox2d.common.Vec2;

import app.frame2.RunnableQueue;
import app.render.update.UpdateListener;
import debug.TraceUtil;

public final class PhysicsWorld implements UpdateListener {
  static {
    // The native library loads once at class initialisation, before the constructor can build a
    // World.
    System.loadLibrary("orienginecollision");
  }

  public final World world;
  public final PhysicsConnectorManager connectorManager = new PhysicsConnectorManager();
  public final RunnableQueue updaters;

  public int velocityIterations = 8;
  public int positionIterations = 8;
  /**
   * The only constructor sets this to 1, so steps use the raw frame delta.
   */
  public final float timeScale;

  public PhysicsWorld(Vec2 gravity) {
    updaters = new RunnableQueue();
    this.timeScale = 1f;
    this.world = new World(gravity, false);
    this.velocityIterations = 8;
    this.positionIterations = 8;
  }

  public final void destroyBody(Body body) {
    world.destroyBody(body);
  }

  @Override public final void onUpdate(float deltaTime) {
    // Queued runnables run before the step, so their changes take effect within this frame's step.
    updaters.onUpdate(deltaTime);

    TraceUtil.beginSection("worldStep");

    final float timeStep = deltaTime * timeScale;

    world.step(timeStep, velocityIterations, positionIterations);

    TraceUtil.endSection();
    TraceUtil.beginSection("connectorUpdate");

    // The connector manager receives the unscaled deltaTime, not timeStep.
    connectorManager.onUpdate(deltaTime);

    TraceUtil.endSection();
  }

  /**
   * Only the connectors and queue are reset; bodies already in the world are left in place.
   */
  @Override public final void reset() {
    connectorManager.reset();
    updaters.reset();
  }
}
