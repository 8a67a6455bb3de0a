/*
 * Base sprite for shapes drawn through a shared ShapeDrawer, which holds the active debug drawer
 * and reusable vectors, matrix and color. draw reads the drawer's flag bits and runs up to five
 * passes in order: sprite texture, outline or fill, pair segment, bounding box and transform push.
 * Each pass has a GL batch branch and an Android Canvas branch. Subclasses supply computeAABB, and
 * refreshAABB stores its result in a lazily created scratch buffer, which the bounding-box pass
 * later reads.
 */
package app.physics.shape;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.fragment.app.LogStringUtils;

import com.vivo.symeno.entity.shapes.IEShape;
import com.vivo.oriengine.render.common.Color;
import org.jbox2d.common.Mat22;
import org.jbox2d.common.Rot;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;
import com.vivo.oriengine.render.opengl.GLRender;
import com.vivo.oriengine.render.texture.Texture;
import com.vivo.symeno.render.texture.TextureData;

import java.lang.reflect.Method;

import adbase.AppUiUtils;

import com.vivo.oriengine.render.opengl.BatchDrawer;

import news.view.cache.ViewHolderManager;

import com.vivo.oriengine.render.canvas.CanvasDebugDraw;

import org.jbox2d.common.MathUtils;
import org.jbox2d.common.Settings;

import com.vivo.symeno.utils.ColorMatrixUtils;
import debug.TraceUtil;

import physics.draw.DebugDraw;
import physics.draw.ShapeDrawer;

import com.vivo.symeno.entity.Sprite;

import app.sprite.TextureSprite;
import app.sprite.TexturedShape;

public abstract class DebugShape extends Sprite {
	public final boolean colorByBodyType;
	public final IEShape.BodyType bodyType;
	/**
	 * Holds the last bounding box from computeAABB, with the lower corner in data and the upper
	 * corner in target. It is created on first use by getScratchBuffer.
	 */
	public ViewHolderManager scratchBuffer;
	/**
	 * Subclasses use this to pad their bounding boxes and to set the radius of drawn circles.
	 */
	public float radius;
	/**
	 * Shared drawing state, including the active debug drawer, the cached renderer, transform,
	 * color and temporary vectors. draw overwrites these scratch values on every call.
	 */
	public ShapeDrawer drawContext;
	public final IEShape.ShapeType shapeType;
	public final boolean useCustomColor;

	public DebugShape() {
		this.useCustomColor = false;
		this.colorByBodyType = false;
		this.shapeType = IEShape.ShapeType.POLYGON;
		this.bodyType = IEShape.BodyType.DYNAMIC;
	}

	public DebugShape(float f, float f2, float f3, float f4, IEShape.ShapeType shapeType, IEShape.BodyType bodyType, ShapeDrawer shapeDrawer) {
		super(f, f2, f3, f4);
		this.useCustomColor = false;
		this.colorByBodyType = false;
		this.shapeType = shapeType;
		this.bodyType = bodyType;
		this.drawContext = shapeDrawer;
	}

	/**
	 * Implementations must write the lower corner into viewHolderManager.data and the upper corner
	 * into viewHolderManager.target, both as Vec2.
	 */
	public abstract void computeAABB(ViewHolderManager viewHolderManager, Transform transform);

	@Override
	public final void draw() {
		ShapeDrawer shapeDrawer = this.drawContext;
		DebugDraw debugDraw = shapeDrawer.debugDraw;
		// Nothing is drawn when no debug drawer is attached or when it declines to start a frame.
		if (debugDraw == null) {
			return;
		}
		if (!debugDraw.start()) {
			return;
		}
		int n = shapeDrawer.debugDraw.getFlags();
		DebugDraw debugDraw2 = shapeDrawer.debugDraw;
		// The concrete drawer type is cached on the ShapeDrawer so the later passes can reach GL
		// batching or Canvas calls directly.
		if ((debugDraw2 instanceof BatchDrawer)) {
			shapeDrawer.glRender = (BatchDrawer) debugDraw2;
		} else if ((debugDraw2 instanceof CanvasDebugDraw)) {
			shapeDrawer.sceneRenderer = (CanvasDebugDraw) debugDraw2;
		}
		BatchDrawer batchDrawer = shapeDrawer.glRender;
		if (batchDrawer != null) {
			// The GL batch must be able to switch shape types on its own. Otherwise this throws
			// before anything is drawn, and the batch is then never ended.
			if (!batchDrawer.autoShapeType) {
				throw new IllegalStateException("autoShapeType must be true to use this method.");
			}
			batchDrawer.setShapeType(GLRender.ShapeType.Line);
		}
		// Flag bit 0x100 enables the sprite pass, and only TexturedShape instances take part in
		// it.
		if (this instanceof TexturedShape && (n & 0x100) != 0) {
			TraceUtil.beginSection("drawSprite");
			TexturedShape texturedShape = (TexturedShape) this;
			debugDraw2 = shapeDrawer.debugDraw;
			if ((debugDraw2 instanceof BatchDrawer)) {
				if (debugDraw2 != null) {
					BatchDrawer batchDrawer2 = shapeDrawer.glRender = (BatchDrawer) debugDraw2;
					// The GL path assumes every TexturedShape is a TextureSprite and sends its
					// texture and vertex array straight to the batch.
					TextureSprite textureSprite = (TextureSprite) texturedShape;
					Texture texture = textureSprite.textureFrame.texture;
					float[] fArray = textureSprite.getVertices();
					TraceUtil.beginSection("batchDraw");
					batchDrawer2.batch.draw(texture, fArray);
					TraceUtil.endSection();
				}
			} else if ((debugDraw2 instanceof CanvasDebugDraw) && debugDraw2 != null) {
				Matrix matrix = shapeDrawer.matrix;
				if (matrix != null && (shapeDrawer.sceneRenderer = (CanvasDebugDraw) debugDraw2).canvas != null) {
					matrix.reset();
					// Operations are post-concatenated, so the bitmap is first shifted so its
					// center lands on (x, y), then rotated and scaled about that center. For
					// example, x=100, y=50, width 20 and height 10 put the bitmap's top-left
					// corner at (90,45) before rotation.
					matrix.postTranslate(texturedShape.x - texturedShape.width / 2.0f, texturedShape.y - texturedShape.height / 2.0f);
					matrix.postRotate(texturedShape.rotation, texturedShape.x, texturedShape.y);
					matrix.postScale(texturedShape.scaleX, texturedShape.scaleY, texturedShape.x, texturedShape.y);
					CanvasDebugDraw canvasDebugDraw = shapeDrawer.sceneRenderer;
					Bitmap bitmap = ((TextureData) texturedShape.texture.data).getBitmap();
					Matrix drawMatrix = shapeDrawer.matrix;
					if (canvasDebugDraw.canvas != null) {
						TraceUtil.beginSection("setColorMatrix");
						Object[] objectArray = new Object[1];
						ColorMatrix colorMatrix = canvasDebugDraw.colorMatrix;
						objectArray[0] = colorMatrix;
						Color color = texturedShape.color;
						float red = color.r;
						float green = color.g;
						float blue = color.b;
						float alpha = color.a;
						Method method = ColorMatrixUtils.filterMethod;
						// scale each RGBA channel by the sprite color
						float[] fArray = canvasDebugDraw.matrixValues;
						// In a 4x5 Android ColorMatrix, indices 0, 6, 12 and 18 are the diagonal
						// gains for red, green, blue and alpha. The other entries of matrixValues
						// keep whatever they already held.
						fArray[0] = red;
						fArray[6] = green;
						fArray[12] = blue;
						fArray[18] = alpha;
						colorMatrix.set(fArray);
						ColorMatrixColorFilter colorMatrixColorFilter = canvasDebugDraw.colorFilter;
						// The matrix is pushed into the reused filter by reflection. On failure
						// the error is only logged, and drawing goes on with the filter's previous
						// matrix.
						try {
							method.invoke(colorMatrixColorFilter, objectArray);
						} catch (Exception exception) {
							AppUiUtils.logException("ColorMatrixUtils", "setFilterMatrix error", exception);
						}
						TraceUtil.endSection();
						TraceUtil.beginSection("setColorFilter");
						Paint paint = canvasDebugDraw.paint;
						paint.setColorFilter(colorMatrixColorFilter);
						TraceUtil.endSection();
						TraceUtil.beginSection("drawBitmap");
						canvasDebugDraw.canvas.drawBitmap(bitmap, drawMatrix, paint);
						TraceUtil.endSection();
						// The paint's filter is reset after the bitmap so the tint does not carry
						// into later draws that use the same paint.
						paint.setColorFilter(ColorMatrixUtils.resetFilter);
					}
				}
			}
			TraceUtil.endSection();
		}
		Transform transform = shapeDrawer.xf;
		Color drawColor = shapeDrawer.color;
		boolean shapeDrawn;
		// Flag bit 2 enables the shape pass. shapeDrawn records whether the transform was loaded,
		// so the transform pass can skip reloading it.
		if ((n & 2) != 0) {
			TraceUtil.beginSection("drawShape");
			transform.set(this.getTransform());
			Color shapeColor = this.color;
			// Color choice runs in this order: the sprite's own color, then a fixed hex color when
			// useCustomColor is false, then grey when colorByBodyType is false, and last a tint by
			// body type.
			if (shapeColor != null) {
				drawColor.set(shapeColor);
			} else if (!this.useCustomColor) {
				drawColor.getClass();
				Color.setHex(drawColor, 6970061);
			} else if (!this.colorByBodyType) {
				drawColor.setRgb(0.5f, 0.5f, 0.5f);
			} else {
				IEShape.BodyType bodyType = this.bodyType;
				if (bodyType == IEShape.BodyType.STATIC) {
					drawColor.setRgb(0.5f, 0.9f, 0.3f);
				} else if (bodyType == IEShape.BodyType.KINEMATIC) {
					drawColor.setRgb(0.5f, 0.5f, 0.9f);
				} else {
					drawColor.setRgb(0.9f, 0.7f, 0.7f);
				}
			}
			// Flag bit 0x80 selects outline-only drawing. Without it, shapes are filled and then
			// stroked.
			boolean wireframe = (n & 0x80) != 0;
			debugDraw2 = shapeDrawer.debugDraw;
			if ((debugDraw2 instanceof BatchDrawer)) {
				// On the GL path, drawing for every shape type is handed to the ShapeDrawer.
				shapeDrawer.drawShape(this, transform, drawColor, wireframe);
			} else if ((debugDraw2 instanceof CanvasDebugDraw)) {
				CanvasDebugDraw canvasDebugDraw = shapeDrawer.sceneRenderer;
				this.updateTransform();
				canvasDebugDraw.getClass();
				switch (this.shapeType) {
					case CIRCLE: {
						CircleShape2 circleShape2 = (CircleShape2) this;
						Vec2 vec2 = circleShape2.localCenter;
						Vec2 center = shapeDrawer.center;
						// The circle center is moved to world space, and the rotation's x axis is
						// kept so a radius line can show the orientation.
						Transform.mulToOutUnsafe(transform, vec2, center);
						float f = circleShape2.radius;
						Rot rot = transform.q;
						Vec2 axis = shapeDrawer.axis;
						rot.getXAxis(axis);
						Object tag = this.tag;
						if (tag != null && tag.equals(1234598372)) {
							shapeDrawer.spritePosition.set(null);
							throw null;
						}
						if (wireframe) {
							CanvasDebugDraw canvasDraw = shapeDrawer.sceneRenderer;
							Vec2 screen = canvasDraw.screenVec;
							// The canvas is translated to the center in screen space and scaled by
							// the diagonal of the viewport matrix, so the circle is drawn at the
							// origin with its world radius. save and restore keep these changes
							// out of later draws.
							canvasDraw.getWorldToScreen(center, screen);
							Mat22 mat22 = canvasDraw.viewportTransform.box.rotation;
							canvasDraw.canvas.save();
							canvasDraw.canvas.translate(screen.x, screen.y);
							canvasDraw.canvas.scale(mat22.ex.x, mat22.ey.y);
							Paint paint = canvasDraw.paint;
							paint.setColor(CanvasDebugDraw.toArgb(drawColor, 1.0f));
							paint.setStyle(Paint.Style.STROKE);
							canvasDraw.canvas.drawCircle(0.0f, 0.0f, f, paint);
							if (axis != null) {
								// The axis angle from atan2 is in radians. It is converted to
								// degrees and negated before Canvas.rotate, then the radius line
								// is drawn along the rotated x axis.
								canvasDraw.canvas.rotate((float) (-MathUtils.atan2(axis.y, axis.x) * 180.0f / 3.141592653589793));
								canvasDraw.canvas.drawLine(0.0f, 0.0f, f, 0.0f, paint);
							}
							canvasDraw.canvas.restore();
							break;
						}
						CanvasDebugDraw canvasDraw = shapeDrawer.sceneRenderer;
						canvasDraw.getClass();
						// The filled style paints the interior at 0.4 alpha and then strokes the
						// edge at full alpha, both with the same paint. The paint is left in
						// STROKE style afterwards.
						int fillColor = CanvasDebugDraw.toArgb(drawColor, 0.4f);
						int strokeColor = CanvasDebugDraw.toArgb(drawColor, 1.0f);
						Vec2 screen = canvasDraw.screenVec;
						canvasDraw.getWorldToScreen(center, screen);
						Mat22 mat22 = canvasDraw.viewportTransform.box.rotation;
						canvasDraw.canvas.save();
						canvasDraw.canvas.translate(screen.x, screen.y);
						canvasDraw.canvas.scale(mat22.ex.x, mat22.ey.y);
						Paint paint = canvasDraw.paint;
						paint.setColor(fillColor);
						paint.setStyle(Paint.Style.FILL);
						canvasDraw.canvas.drawCircle(0.0f, 0.0f, f, paint);
						paint.setColor(strokeColor);
						paint.setStyle(Paint.Style.STROKE);
						canvasDraw.canvas.drawCircle(0.0f, 0.0f, f, paint);
						if (axis != null) {
							canvasDraw.canvas.rotate((float) (-MathUtils.atan2(axis.y, axis.x) * 180.0f / 3.141592653589793));
							canvasDraw.canvas.drawLine(0.0f, 0.0f, f, 0.0f, paint);
						}
						canvasDraw.canvas.restore();
						break;
					}
					case POLYGON: {
						PolygonShape2 polygonShape2 = (PolygonShape2) this;
						int n3 = polygonShape2.vertexCount;
						// Transformed vertices go into a pooled array sized for the largest
						// polygon, and only the first vertexCount slots are written.
						Vec2[] vecs = shapeDrawer.polyVecs.get(Settings.maxPolygonVertices);
						for (int n4 = 0; n4 < n3; ++n4) {
							Transform.mulToOutUnsafe(transform, polygonShape2.vertices[n4], vecs[n4]);
						}
						if (wireframe) {
							shapeDrawer.sceneRenderer.drawPolygon(vecs, n3, drawColor);
							break;
						}
						CanvasDebugDraw canvasDraw = shapeDrawer.sceneRenderer;
						// The outline is drawn first, then canvasDraw.path is filled at 0.4 alpha
						// with the paint switched to FILL.
						canvasDraw.drawPolygon(vecs, n3, drawColor);
						int fillColor = CanvasDebugDraw.toArgb(drawColor, 0.4f);
						Paint paint = canvasDraw.paint;
						paint.setStyle(Paint.Style.FILL);
						paint.setColor(fillColor);
						canvasDraw.canvas.drawPath(canvasDraw.path, paint);
						break;
					}
					case EDGE: {
						LogStringUtils.r(this);
						Vec2 vec3 = shapeDrawer.start;
						Transform.mulToOutUnsafe(transform, null, vec3);
						Vec2 vec4 = shapeDrawer.end;
						Transform.mulToOutUnsafe(transform, null, vec4);
						shapeDrawer.sceneRenderer.drawSegment(vec3, vec4, drawColor);
						break;
					}
					case CHAIN:
						LogStringUtils.r(this);
						throw null;
					default: {
						break;
					}
				}
			}
			TraceUtil.endSection();
			shapeDrawn = true;
		} else {
			shapeDrawn = false;
		}
		// Flag bit 0x10 draws a segment between shapeDrawer.A and B, each filled in by
		// computeMidpoint on the scratch buffer.
		if ((n & 0x10) != 0) {
			TraceUtil.beginSection("drawPair");
			drawColor.setRgb(0.3f, 0.9f, 0.9f);
			ViewHolderManager viewHolderManager = this.getScratchBuffer();
			Vec2 vec2 = shapeDrawer.A;
			viewHolderManager.computeMidpoint(vec2);
			ViewHolderManager viewHolderManager2 = this.getScratchBuffer();
			Vec2 vec22 = shapeDrawer.B;
			viewHolderManager2.computeMidpoint(vec22);
			shapeDrawer.debugDraw.drawSegment(vec2, vec22, drawColor);
			TraceUtil.endSection();
		}
		// Flag bit 8 outlines the stored box. It uses whatever refreshAABB last wrote, so the box
		// lags the shape unless refreshAABB runs before draw.
		if ((n & 8) != 0) {
			TraceUtil.beginSection("drawAABB");
			drawColor.setRgb(0.9f, 0.3f, 0.9f);
			ViewHolderManager viewHolderManager3 = this.getScratchBuffer();
			if (viewHolderManager3 != null) {
				Vec2[] vecs = shapeDrawer.tempVecs.get(4);
				// The corners go counterclockwise from the lower corner. With data (1,2) and
				// target (4,6), the corners are (1,2), (4,2), (4,6) and (1,6).
				vecs[0].set(((Vec2) viewHolderManager3.data).x, ((Vec2) viewHolderManager3.data).y);
				vecs[1].set(((Vec2) viewHolderManager3.target).x, ((Vec2) viewHolderManager3.data).y);
				vecs[2].set(((Vec2) viewHolderManager3.target).x, ((Vec2) viewHolderManager3.target).y);
				vecs[3].set(((Vec2) viewHolderManager3.data).x, ((Vec2) viewHolderManager3.target).y);
				shapeDrawer.debugDraw.drawPolygon(vecs, 4, drawColor);
			}
			TraceUtil.endSection();
		}
		// Flag bit 0x20 pushes the shape's transform onto the debug drawer. The transform is
		// loaded here only when the shape pass did not already load it.
		if ((n & 0x20) != 0) {
			TraceUtil.beginSection("drawCenterOfMass");
			if (!shapeDrawn) {
				transform.set(this.getTransform());
			}
			shapeDrawer.debugDraw.pushTransform(transform);
			TraceUtil.endSection();
		}
		BatchDrawer batchDrawer3 = shapeDrawer.glRender;
		// A cached GL batch is ended, which also happens when this frame drew through Canvas but
		// an earlier frame had cached a batch.
		if (batchDrawer3 != null) {
			batchDrawer3.end();
		}
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void refreshAABB() {
		// The box is computed from the current transform and stored in the scratch buffer for the
		// bounding-box pass and other readers.
		this.computeAABB(this.getScratchBuffer(), this.getTransform());
	}

	public final ViewHolderManager getScratchBuffer() {
		// The buffer is created once and then reused, so each computeAABB call overwrites the
		// previous box.
		if (this.scratchBuffer == null) {
			this.scratchBuffer = new ViewHolderManager(20);
		}
		return this.scratchBuffer;
	}
}
