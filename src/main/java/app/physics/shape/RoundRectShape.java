/*
 * Rounded rectangle made of an inner box polygon plus four corner circles. setRoundRect builds
 * these parts from the half extents and corner radii, placing each corner circle's center inset by
 * the radius from one corner of the rectangle.
 */
package app.physics.shape;

import com.vivo.symeno.entity.shapes.IEShape;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

import adbase.AppUiUtils;

import news.view.cache.ViewHolderManager;

import physics.draw.ShapeDrawer;

public final class RoundRectShape extends DebugShape {
	/**
	 * There are four entries, one per corner in the order set by the switch in setRoundRect. The
	 * array is built only when both corner radii are equal.
	 */
	public CircleShape2[] cornerCircles;
	public float cornerRadiusX;
	public float cornerRadiusY;
	public PolygonShape2 innerPolygon;

	public RoundRectShape(float f, float f2, IEShape.BodyType bodyType, ShapeDrawer shapeDrawer) {
		super(f, f2, 0.0f, 0.0f, IEShape.ShapeType.ROUND_RECT, bodyType, shapeDrawer);
	}

	@Override
	public final Object clone() {
		return null;
	}

	@Override
	public final void computeAABB(ViewHolderManager viewHolderManager, Transform transform) {
	}

	/**
	 * f and f2 are half width and half height, and f3 and f4 are the corner radii along x and y.
	 * When the radii differ, radius becomes 0 and no circles are built, so cornerCircles keeps its
	 * previous value.
	 */
	public final void setRoundRect(float f, float f2, float f3, float f4) {
		this.width = f * 2.0f;
		this.height = 2.0f * f2;
		this.cornerRadiusX = f3;
		this.cornerRadiusY = f4;
		if (f3 == f4) {
			this.radius = f3;
		} else {
			this.radius = 0.0f;
		}
		this.innerPolygon = new PolygonShape2(this.x, this.y, this.width, this.height, this.bodyType, this.drawContext);
		// The inner box is built with the full half extents, f and f2, not extents reduced by the
		// corner radius.
		this.innerPolygon.setAsBox(this.width / 2.0f, this.height / 2.0f);
		// Each part receives this shape's current color, so set the color before this call when
		// the parts should match it.
		this.innerPolygon.setColor(this.color);
		AppUiUtils.logDebug("DrawDebug", "createPolygonShape mWidth=" + this.width + " , mHeight=" + this.height + " , mX=" + this.x + " , mY=" + this.y);
		AppUiUtils.logDebug("DrawDebug", "createCircleShape mRadius=" + this.radius);
		if (this.cornerRadiusX == this.cornerRadiusY) {
			this.cornerCircles = new CircleShape2[4];
			float f5 = this.width * 0.5f;
			float f6 = this.height * 0.5f;
			Vec2 vec2 = new Vec2();
			int n = 0;
			while (true) {
				float f7;
				if (n >= 4) {
					return;
				}
				block15: {
					switch (n) {
						default: {
							vec2.x = this.x;
							vec2.y = this.y;
							break block15;
						}
						// Case 0 falls out of the switch to the shared assignment below, and the
						// other cases skip it. With center (0,0), half extents 3 and 2, and radius
						// 1, the centers for indices 0 to 3 are (2,1), (-2,1), (-2,-1) and (2,-1).
						case 3: {
							vec2.x = this.x + f5 - this.radius;
							vec2.y = this.y - f6 + this.radius;
							break block15;
						}
						case 2: {
							vec2.x = this.x - f5 + this.radius;
							vec2.y = this.y - f6 + this.radius;
							break block15;
						}
						case 1: {
							vec2.x = this.x - f5 + this.radius;
							vec2.y = this.y + f6 - this.radius;
							break block15;
						}
						case 0: 
					}
					vec2.x = this.x + f5 - this.radius;
					vec2.y = this.y + f6 - this.radius;
				}
				this.cornerCircles[n] = new CircleShape2(vec2.x, vec2.y, this.bodyType, this.drawContext);
				CircleShape2 circleShape2 = this.cornerCircles[n];
				// Each corner circle gets the shared radius, and its width and height are set to
				// that same radius value.
				circleShape2.radius = f7 = this.radius;
				circleShape2.width = f7;
				circleShape2.height = f7;
				this.cornerCircles[n].setColor(this.color);
				AppUiUtils.logDebug("DrawDebug", "circlePosition x=" + vec2.x + " , y=" + vec2.y);
				++n;
			}
		}
	}
}
