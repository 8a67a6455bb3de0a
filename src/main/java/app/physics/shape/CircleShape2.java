/*
 * Circle shape whose center sits at localCenter relative to the body and is placed in world space
 * by a transform. computeAABB writes the circle's bounding box into a scratch buffer, with the
 * lower corner in data and the upper corner in target. clone copies the center and radius into a
 * fresh instance.
 */
package app.physics.shape;

import com.vivo.symeno.entity.shapes.IEShape;
import org.jbox2d.common.Rot;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

import news.view.cache.ViewHolderManager;

import physics.draw.ShapeDrawer;

public final class CircleShape2 extends DebugShape {
	public final Vec2 localCenter = new Vec2();
	/** The circle's radii along x and y as the effects set them (equal to radius for a circle). */
	public float radiusX;
	public float radiusY;

	public CircleShape2(float f, float f2, IEShape.BodyType bodyType, ShapeDrawer shapeDrawer) {
		this(f, f2, 0.0f, 0.0f, bodyType, shapeDrawer);
	}

	public CircleShape2(float f, float f2, float f3, float f4, IEShape.BodyType bodyType, ShapeDrawer shapeDrawer) {
		super(f, f2, f3, f4, IEShape.ShapeType.CIRCLE, bodyType, shapeDrawer);
		// The radius starts at zero, so computeAABB returns a single-point box until a caller sets
		// radius.
		this.radius = 0.0f;
	}

	@Override
	public final Object clone() {
		// The copy is built from position, size, body type and drawer, then the center is copied
		// field by field so the two shapes never share one Vec2.
		CircleShape2 circleShape2 = new CircleShape2(this.x, this.y, this.width, this.height, this.bodyType, this.drawContext);
		Vec2 vec2 = this.localCenter;
		float f = vec2.x;
		Vec2 vec22 = circleShape2.localCenter;
		vec22.x = f;
		vec22.y = vec2.y;
		circleShape2.radius = this.radius;
		return circleShape2;
	}

	@Override
	public final void computeAABB(ViewHolderManager viewHolderManager, Transform transform) {
		Rot rot = transform.q;
		Vec2 vec2 = transform.p;
		float f = rot.c;
		Vec2 vec22 = this.localCenter;
		float f2 = vec22.x;
		float f3 = rot.s;
		float f4 = vec22.y;
		// The world center is the rotation applied to localCenter plus p. With localCenter (1,0),
		// a 90 degree rotation (c=0, s=1) and p=(2,3), the center is (2,4). A radius of 0.5 then
		// gives a box from (1.5,3.5) to (2.5,4.5).
		float f5 = ((f * f2) - (f3 * f4)) + vec2.x;
		float f6 = ((f2 * f3) + (f * f4)) + vec2.y;
		Vec2 vec23 = (Vec2) viewHolderManager.data;
		float f7 = this.radius;
		vec23.x = f5 - f7;
		vec23.y = f6 - f7;
		Vec2 vec24 = (Vec2) viewHolderManager.target;
		vec24.x = f5 + f7;
		vec24.y = f6 + f7;
	}
}
