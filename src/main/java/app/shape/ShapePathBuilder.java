/*
 * Records a sequence of straight lines and elliptical arcs with a moving pen, and replays them
 * onto an Android Path. moveTo and reset set the pen point and heading and clear both lists.
 * lineTo and addArc append a drawable item to shapes and an operation to pathOps, and advance
 * lastX, lastY and the heading. rotateTo inserts a turn arc into pathOps whenever the heading
 * changes. addToPath replays only shapes, in the order they were added. Types 0 and 1 behave the
 * same; the particle-system constructor stores other objects in the two fields.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

import com.google.android.material.shape.ShapePath;

import java.util.ArrayList;
import java.util.List;

/**
 * A path builder class that records arcs and lines and adds them to a {@link Path}.
 */
public final class ShapePathBuilder {
  /**
   * Point given to the most recent reset; lineTo and addArc move only lastX and lastY, never this
   * point.
   */
  public float startX;
  public float startY;
  /**
   * Current pen point: it becomes the start of the next LineOperation and the place where rotateTo
   * draws a turn arc.
   */
  public float lastX;
  public float lastY;
  /**
   * Current heading in degrees: moveTo sets 270, and rotateTo, lineTo and addArc replace it.
   */
  public float angle;
  /**
   * Set by reset to (startAngle + sweep) % 360; after moveTo this is 270.
   */
  public float sweepAngle;
  /**
   * Particle emission (type 2, the transform of a ParticleSystem): base speed, spin and their
   * variances, and the variance of angle; startX/startY are the emitter position.
   */
  public float speed;
  public float speedVariance;
  public float angleVariance;
  public float spin;
  public float spinVariance;
  /**
   * For types 0 and 1, a list of PathLine and arc items that addToPath replays; the
   * particle-system constructor stores a TypedPoint here.
   */
  public final Object shapes;
  /**
   * For types 0 and 1, a list of LineOperation and ArcOperation objects, including turn arcs from
   * rotateTo; the particle-system constructor stores the system itself here.
   */
  public final Object pathOps;
  // 0 and 1 record path shapes (the same kinds); 2 is the transform of a particle system.
  public final int type;

  /**
   * Both branches are identical. The lists are created before moveTo because reset clears them,
   * and the pen starts at (0, 0) with heading 270.
   */
  public ShapePathBuilder(int type) {
    this.type = type;
    if (type != 1) {
      shapes = new ArrayList<>();
      pathOps = new ArrayList<>();
      moveTo(0F, 0F);
    } else {
      shapes = new ArrayList<>();
      pathOps = new ArrayList<>();
      moveTo(0F, 0F);
    }
  }

  /**
   * No lists are made and moveTo is not called, so the position and heading fields keep their
   * default of 0.
   */
  public ShapePathBuilder(com.vivo.weather.dynamic.particle.ParticleSystem effect) {
    type = 2;
    pathOps = effect;
    shapes = new geometry.TypedPoint(6, 0.0F, 0.0F);
  }

  /** Resets the path builder so that it starts at the given point. */
  public final void moveTo(float x, float y) {
    // Every type resets to (x, y) with heading 270 and zero sweep, which discards everything
    // recorded so far.
    switch (type) {
      case 0:
        reset(x, y, 270.0F, 0.0F);
        return;
      default:
        reset(x, y, 270.0F, 0.0F);
        return;
    }
  }

  /** Resets the path builder to its initial state. */
  public final void reset(float x, float y, float startAngle, float sweepAngle) {
    // Both branches do the same thing. The start and current points become (x, y) and the heading
    // becomes startAngle. sweepAngle holds the end heading modulo 360; for example, start 300 with
    // sweep 90 gives 30. Both lists are then emptied.
    int mode = type;
    if (mode != 1) {
      switch (type) {
        case 0:
          startX = x;
          break;
        default:
          startX = x;
          break;
      }
      
      switch (type) {
        case 0:
          startY = y;
          break;
        default:
          startY = y;
          break;
      }
      
      setLastX(x);
      setLastY(y);
      setAngle(startAngle);
      switch (type) {
        case 0:
          this.sweepAngle = (startAngle + sweepAngle) % 360;
          break;
        default:
          this.sweepAngle = (startAngle + sweepAngle) % 360;
          break;
      }
      ((List) shapes).clear();
      ((List) pathOps).clear();
    } else {
      switch (type) {
        case 0:
          startX = x;
          break;
        default:
          startX = x;
          break;
      }
      
      switch (type) {
        case 0:
          startY = y;
          break;
        default:
          startY = y;
          break;
      }
      
      setLastX(x);
      setLastY(y);
      setAngle(startAngle);
      switch (type) {
        case 0:
          this.sweepAngle = (startAngle + sweepAngle) % 360;
          break;
        default:
          this.sweepAngle = (startAngle + sweepAngle) % 360;
          break;
      }
      ((List) shapes).clear();
      ((List) pathOps).clear();
    }
  }

  /** Add a line to the path. */
  public final void lineTo(float x, float y) {
    switch (type) {
      case 0:
      {
        // The target point goes into shapes, so addToPath draws a straight segment to it.
        final PathLine pathLine = new PathLine();
        pathLine.x = x;
        pathLine.y = y;
        ((List) shapes).add(pathLine);
        // The LineOperation takes the pen point before setLastX and setLastY move it. Updating the
        // pen first would give a zero-length line.
        final LineOperation pathLineOp = new LineOperation(pathLine, getLastX(), getLastY());
        // The heading is the line's angle plus 270. Start and end headings are equal because a
        // straight segment does not turn; rotateTo adds the corner turn before the line is
        // recorded.
        final float startAngle = pathLineOp.getAngle() + 270;
        final float endAngle = pathLineOp.getAngle() + 270;
        rotateTo(startAngle);
        ((List) pathOps).add(pathLineOp);
        setAngle(endAngle);
        setLastX(x);
        setLastY(y);
        return;
      }
      default:
      {
        final PathLine point = new PathLine();
        point.x = x;
        point.y = y;
        ((List) shapes).add(point);
        final LineOperation pathLine = new LineOperation(point, getLastX(), getLastY());
        final float startAngle = pathLine.getAngle() + 270;
        final float endAngle = pathLine.getAngle() + 270;
        rotateTo(startAngle);
        ((List) pathOps).add(pathLine);
        setAngle(endAngle);
        setLastX(x);
        setLastY(y);
        return;
      }
    }
  }

  /**
   * Rotates the path to the input angle (in degrees). This is used to rotate the path to the start
   * of the arc.
   */
  public final void rotateTo(float angle) {
    switch (type) {
      case 0:
        if (getAngle() != angle) {
          // The clockwise turn is taken into 0..359. From heading 270 to 0, for example, ((0 -
          // 270) + 360) % 360 = 90.
          final float rotationAngle = ((angle - getAngle()) + 360) % 360;
          // Turns over 180 degrees add no arc and leave the heading unchanged. From 270 to 180 the
          // turn is 270, so nothing happens.
          if (rotationAngle > 180) {
            return;
          }
          float lastX = getLastX();
          float lastY = getLastY();
          // The oval has zero size at the pen point, so the arc records a turn in place without
          // moving the pen.
          final ShapePath.PathArcOperation pathRotate = new ShapePath.PathArcOperation(lastX, lastY, lastX, lastY);
          pathRotate.startAngle = getAngle();
          pathRotate.sweepAngle = rotationAngle;
          ((List) pathOps).add(new ArcOperation(pathRotate));
          setAngle(angle);
        }
        return;
      default:
        if (getAngle() == angle) {
          return;
        }
        final float sweepAngle = ((angle - getAngle()) + 360) % 360;
        if (sweepAngle > 180) {
          return;
        }
        float lastX = getLastX();
        float lastY = getLastY();
        final ShapePath.PathArcOperation arc = new ShapePath.PathArcOperation(lastX, lastY, lastX, lastY);
        arc.startAngle = getAngle();
        arc.sweepAngle = sweepAngle;
        ((List) pathOps).add(new ArcOperation(arc));
        setAngle(angle);
        return;
    }
  }

  /** Applies all recorded shapes to the given path. */
  public final void addToPath(Matrix transform, Path path) {
    switch (type) {
      case 0:
      {
        // Only shapes are applied, in insertion order, all with the same transform; the operations
        // in pathOps do not take part.
        final int size = ((List) shapes).size();
        for (int i = 0; i < size; i++) {
          ((ShapePath.PathOperation) ((List) shapes).get(i)).applyToPath(transform, path);
        }
        break;
      }
      default:
      {
        final int size1 = ((List) shapes).size();
        for (int i = 0; i < size1; i++) {
          ((ShapePath.PathOperation) ((List) shapes).get(i)).applyToPath(transform, path);
        }
        break;
      }
    }
  }

  
  public final float getStartX() {
    switch (type) {
      case 0:
        return startX;
      default:
        return startX;
    }
  }

  
  public final float getStartY() {
    switch (type) {
      case 0:
        return startY;
      default:
        return startY;
    }
  }

  
  public final float getLastX() {
    switch (type) {
      case 0:
        return lastX;
      default:
        return lastX;
    }
  }

  
  public final float getLastY() {
    switch (type) {
      case 0:
        return lastY;
      default:
        return lastY;
    }
  }

  
  public final void setLastX(float value) {
    switch (type) {
      case 0:
        lastX = value;
        break;
      default:
        lastX = value;
        break;
    }
  }

  
  public final void setLastY(float value) {
    switch (type) {
      case 0:
        lastY = value;
        break;
      default:
        lastY = value;
        break;
    }
  }

  
  public final float getAngle() {
    switch (type) {
      case 0:
        return angle;
      default:
        return angle;
    }
  }

  
  public final void setAngle(float value) {
    switch (type) {
      case 0:
        angle = value;
        break;
      default:
        angle = value;
        break;
    }
  }

  /**
   * Add an arc to the path.
   * @param endAngle is degrees
   */
  public final void addArc(float left, float top, float right, float bottom, float startAngle, float endAngle) {
    switch (type) {
      case 0:
      {
        // Despite its name, the endAngle parameter is used as the sweep of the arc.
        final ShapePath.PathArcOperation pathArc = new ShapePath.PathArcOperation(left, top, right, bottom);
        pathArc.startAngle = startAngle;
        pathArc.sweepAngle = endAngle;
        ((List) shapes).add(pathArc);
        final ArcOperation arcOp = new ArcOperation(pathArc);
        // The locals named lastX and lastY hold headings here: the end heading is start + sweep,
        // and the start heading is startAngle.
        float lastX2 = startAngle + endAngle;
        // A negative sweep traces the arc backwards, so both headings are turned by 180. For start
        // 90 and sweep -90, the start heading is 270 and the end heading is (180 + 0) % 360 = 180.
        boolean drawInsideOut = endAngle < 0;
        float lastX = drawInsideOut ? ((180 + lastX2) % 360) : lastX2;
        float lastY = drawInsideOut ? ((startAngle + 180) % 360) : startAngle;
        rotateTo(lastY);
        ((List) pathOps).add(arcOp);
        setAngle(lastX);
        // The pen moves to the point on the bounds' ellipse at angle start + sweep. For bounds (0,
        // 0, 100, 100) with start 0 and sweep 90, the pen lands at (50 + 50·cos 90°, 50 + 50·sin
        // 90°) = (50, 100).
        double end = Math.toRadians(endAngle + startAngle);
        lastX2 = (right + left) * 0.5F + (right - left) / 2 * (float) (Math.cos(end));
        lastY = (top + bottom) * 0.5F + (bottom - top) / 2 * (float) (Math.sin(end));
        setLastX(lastX2);
        setLastY(lastY);
        break;
      }
      default:
      {
        final ShapePath.PathArcOperation pathArc = new ShapePath.PathArcOperation(left, top, right, bottom);
        pathArc.startAngle = startAngle;
        pathArc.sweepAngle = endAngle;
        ((List) shapes).add(pathArc);
        final ArcOperation arcOp = new ArcOperation(pathArc);
        float lastX2 = startAngle + endAngle;
        boolean drawInsideOut = endAngle < 0;
        float lastX = drawInsideOut ? ((180 + lastX2) % 360) : lastX2;
        float lastY = drawInsideOut ? ((startAngle + 180) % 360) : startAngle;
        rotateTo(lastY);
        ((List) pathOps).add(arcOp);
        setAngle(lastX);
        double end = Math.toRadians(endAngle + startAngle);
        lastX2 = (right + left) * 0.5F + (right - left) / 2 * (float) (Math.cos(end));
        lastY = (top + bottom) * 0.5F + (bottom - top) / 2 * (float) (Math.sin(end));
        setLastX(lastX2);
        setLastY(lastY);
        break;
      }
    }
  }
}
