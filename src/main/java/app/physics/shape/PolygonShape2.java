/*
 * Convex polygon shape with up to Settings.maxPolygonVertices vertices and one outward normal per
 * edge. setAsBox fills in a centered rectangle. computeAABB transforms each vertex, takes the
 * per-axis minimum and maximum, and pads the box by radius. DebugShape.draw reads vertices and
 * vertexCount to draw the outline.
 */
package app.physics.shape;

import com.vivo.symeno.entity.shapes.IEShape;
import org.jbox2d.common.Rot;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

import news.view.cache.ViewHolderManager;

import org.jbox2d.common.Settings;

import physics.draw.ShapeDrawer;

import pager.StringHelper;

public final class PolygonShape2 extends DebugShape {
	public final Vec2 centroid;
	public final Vec2[] normals;

	public final Vec2[] vertices;
	public int vertexCount;

	public PolygonShape2(float f, float f2, float f3, float f4, IEShape.BodyType bodyType, ShapeDrawer shapeDrawer) {
		super(f, f2, f3, f4, IEShape.ShapeType.POLYGON, bodyType, shapeDrawer);
		this.centroid = new Vec2();
		new Vec2();
		new Vec2();
		new Vec2();
		new Vec2();
		this.vertexCount = 0;
		// Vertex slots start as null and are allocated on demand by setAsBox. The normal slots are
		// all allocated just below.
		this.vertices = new Vec2[Settings.maxPolygonVertices];
		this.normals = new Vec2[this.vertices.length];
		int n = 0;
		do {
			Vec2[] vec2Array;
			if (n >= (vec2Array = this.normals).length) {
				break;
			}
			vec2Array[n] = new Vec2();
			++n;
		} while (true);
		// The default skin radius widens the bounding box by that amount on every side.
		this.radius = Settings.polygonRadius;
		this.centroid.setZero();
	}

	@Override
	public final Object clone() {
		PolygonShape2 polygonShape2 = new PolygonShape2(this.x, this.y, this.width, this.height, this.bodyType, this.drawContext);
		polygonShape2.centroid.set(this.centroid);
		// The loop walks every normal slot, so unused normals are copied too. Only non-null
		// vertices get a fresh Vec2, so the clone shares no vectors with the original.
		int n = 0;
		do {
			Vec2[] vec2Array;
			if (n >= (vec2Array = polygonShape2.normals).length) break;
			vec2Array[n].set(this.normals[n]);
			if (this.vertices[n] != null) {
				polygonShape2.vertices[n] = new Vec2(this.vertices[n]);
			}
			++n;
		} while (true);
		polygonShape2.radius = this.radius;
		polygonShape2.vertexCount = this.vertexCount;
		return polygonShape2;
	}

	@Override
	public final float getRadius() {
		return this.radius;
	}

	@Override
	public final void computeAABB(ViewHolderManager viewHolderManager, Transform transform) {
		Vec2 vec2 = (Vec2) viewHolderManager.data;
		Vec2 vec22 = (Vec2) viewHolderManager.target;
		Vec2 vec23 = this.vertices[0];
		Rot rot = transform.q;
		float f = rot.c;
		float f2 = rot.s;
		Vec2 vec24 = transform.p;
		float f3 = vec24.x;
		float f4 = vec24.y;
		// World x is c*x - s*y plus the position's x. World y comes from StringHelper.mulAdd,
		// using the cosine, the vertex y, the vertex x times the sine, and the position's y.
		float f5 = f * vec23.x - f2 * vec23.y + f3;
		float f6 = StringHelper.mulAdd(f, vec23.y, vec23.x * f2, f4);
		vec2.x = f5;
		vec2.y = f6;
		vec22.x = f5;
		vec22.y = f6;
		for (int i2 = 1; i2 < this.vertexCount; ++i2) {
			vec23 = this.vertices[i2];
			float f7 = vec23.x;
			float f8 = vec23.y;
			f5 = f * f7 - f2 * f8 + f3;
			f6 = StringHelper.mulAdd(f, f8, f7 * f2, f4);
			vec2.x = Math.min(vec2.x, f5);
			vec2.y = Math.min(vec2.y, f6);
			vec22.x = Math.max(vec22.x, f5);
			vec22.y = Math.max(vec22.y, f6);
		}
		// Padding by the skin radius keeps the box around the rounded hull. With corners (-1,-1)
		// to (1,1) and radius 0.01, the box runs from (-1.01,-1.01) to (1.01,1.01).
		f4 = this.radius;
		vec2.x -= f4;
		vec2.y -= f4;
		vec22.x = f4 + vec22.x;
		vec22.y = f4 + vec22.y;
	}

	/**
	 * f and f2 are half extents. setAsBox(2, 1) gives width 4, height 2 and vertices (-2,-1),
	 * (2,-1), (2,1), (-2,1).
	 */
	public final void setAsBox(float f, float f2) {
		this.width = f * 2.0f;
		this.height = f2 * 2.0f;
		this.vertexCount = 4;
		Vec2[] vec2Array = this.vertices;
		int n = 0;
		do {
			if (n >= this.vertexCount) {
				// The vertices run counterclockwise, and each normal points outward from the edge
				// that starts at the vertex with the same index, so edge 0 (the bottom) gets
				// (0,-1).
				vec2Array[0].set(-f, -f2);
				vec2Array[1].set(f, -f2);
				vec2Array[2].set(f, f2);
				vec2Array[3].set(-f, f2);
				vec2Array = this.normals;
				vec2Array[0].set(0.0f, -1.0f);
				vec2Array[1].set(1.0f, 0.0f);
				vec2Array[2].set(0.0f, 1.0f);
				vec2Array[3].set(-1.0f, 0.0f);
				this.setRotation(0.0f);
				return;
			}
			if (vec2Array[n] == null) {
				vec2Array[n] = new Vec2();
			}
			++n;
		} while (true);
	}
}
