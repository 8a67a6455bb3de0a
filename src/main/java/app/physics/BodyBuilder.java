/*
 * Turns a pixel-space DebugShape into a Box2D body. createBody fills a BodyDef from the body type,
 * position and rotation, creates the body in the PhysicsWorld's world, then attaches fixtures
 * chosen by the shape's runtime class. Polygons and circles get one fixture each, and rounded
 * rectangles go to createRectFixtures, which adds many small fixtures. A TexturedShape is
 * unwrapped once to its sprite shape. Every length is divided by 64 to turn pixels into metres,
 * and the caller's FixtureDef is reused for each fixture with only its shape replaced, so all
 * fixtures share its other settings.
 */
package app.physics;

import com.vivo.oricollision.box2d.Body;
import com.vivo.oricollision.box2d.BodyDef;
import com.vivo.oricollision.box2d.CircleShape;
import com.vivo.oricollision.box2d.FixtureDef;
import com.vivo.oricollision.box2d.PolygonShape;
import com.vivo.oricollision.box2d.Shape;
import com.vivo.symeno.entity.shapes.IEShape.BodyType;
import org.jbox2d.common.Vec2;

import app.physics.shape.CircleShape2;
import app.physics.shape.DebugShape;
import app.physics.shape.PolygonShape2;
import app.physics.shape.RoundRectShape;
import app.sprite.TexturedShape;
import org.jbox2d.common.MathUtils;

public abstract class BodyBuilder {
// 팩토리(빌더) 역할

    public static Body createBody(PhysicsWorld world, DebugShape shape, BodyType bodyType, FixtureDef fdef) {
        // A bodyType outside the three cases below leaves bodyDef.type as the BodyDef constructor
        // set it.
        final BodyDef bodyDef = new BodyDef();

        // Body type
        switch (bodyType) {
            case DYNAMIC:
                bodyDef.type = BodyDef.BodyType.DynamicBody;
                break;
            case STATIC:
                bodyDef.type = BodyDef.BodyType.StaticBody;
                break;
            case KINEMATIC:
                bodyDef.type = BodyDef.BodyType.KinematicBody;
                break;
        }

        // position
        bodyDef.position.x = shape.x / 64; // NOTE READ THIS!: 
        bodyDef.position.y = shape.y / 64;
    // 나눠야됨. PPM (Pixels Per Meter). Box2D는 내부적으로 미터 단위를 사용.
    // 픽셀 기반 좌표 (스프라이트, 사용자 입력 등)에서 변환해야 하며 64를 나누어야 합니다.
    // 64 픽셀 = 1 미터
    // 그래서 물리 객체를 800x600 픽셀 화면 공간에 배치하려면 800/64 = 12.5, 600/64 = 9.375의 위치를 사용해야 합니다.
    
        // Angle 
        bodyDef.angle = shape.getRotation() * 0.017453292f; // 도 -> 라디안

        // The angle is converted with pi/180, so a 90 degree rotation becomes about 1.5708 radians
        // before the body is created.
        final Body body = world.world.createBody(bodyDef); // NOTE read this!:
        // physics body 는 상태 정보(위치, 각도, 속도)만 저장합니다.
        // shape 는 아래에서 fixture 로 붙입니다.

        if (shape instanceof PolygonShape2) {
            // Polygon vertices are scaled inside createPolygonFixture; the circle branches below
            // scale only the radius.
            createPolygonFixture(body, (PolygonShape2) shape, fdef);
        } else if (shape instanceof CircleShape2) {
            CircleShape2 circleShape2 = (CircleShape2) shape;
            Shape circle = new CircleShape();
            circle.setRadius(circleShape2.radius / 64);
            fdef.shape = circle;

            // The circle gets no position, so it is centred on the body origin, which is the
            // shape's x, y converted to metres.
            body.createFixture(fdef);

            // The temporary shape is disposed as soon as its fixture exists, and fdef.shape still
            // points at it, so each later fixture must assign a new shape first.
            circle.dispose();
        } else if (shape instanceof TexturedShape) {
            TexturedShape texShape = (TexturedShape) shape;
            // Only one level of wrapping is removed. A wrapped shape of any other class adds no
            // fixture.
            DebugShape wrapped = texShape.sprite;

            if (wrapped instanceof PolygonShape2) {
                createPolygonFixture(body, (PolygonShape2) wrapped, fdef);
            } else if (wrapped instanceof CircleShape2) {
                CircleShape2 circleShape = (CircleShape2) wrapped;
                Shape circle = new CircleShape();
                circle.setRadius(circleShape.radius / 64);
                fdef.shape = circle;

                body.createFixture(fdef);

                circle.dispose();
            } else if (wrapped instanceof RoundRectShape) {
                RoundRectShape roundShape = (RoundRectShape) wrapped;
                createRectFixtures(body, roundShape, fdef);
            }
        } else if (shape instanceof RoundRectShape) {
            RoundRectShape roundShape = (RoundRectShape) shape;
            createRectFixtures(body, roundShape, fdef);
        }

        // If no branch matched, the body is returned with no fixtures at all.
        return body;
    }

    public static void createPolygonFixture(Body body, PolygonShape2 ps, FixtureDef fdef) {
        PolygonShape shape = new PolygonShape();
        // Only the first vertexCount entries of ps.vertices are used, and they stay relative to
        // the body origin.
        Vec2[] local = new Vec2[ps.vertexCount];
        for (int i = 0; i < ps.vertexCount; i++) {
            local[i] = new Vec2(ps.vertices[i].x / 64, ps.vertices[i].y / 64);
        }
        shape.set(local);
        fdef.shape = shape;
        body.createFixture(fdef);
        shape.dispose();
    }

    public static void createRectFixtures(Body body, RoundRectShape roundRect, FixtureDef fdef) {
        // A nonzero radius selects circular corners; zero falls through to the elliptical version
        // built from cornerRadiusX and cornerRadiusY.
        if (roundRect.radius != 0) {

            final float radius = roundRect.radius;
            float width = roundRect.width;
            float height = roundRect.height;

            // The check compares pixel values before scaling, and a size exactly twice the radius
            // is allowed.
            if(Math.min(width, height) < 2 * radius)
                throw new IllegalArgumentException("The width and height of the rectangle must be greater than twice the radius of the rounded corners.");

            width /= 64;
            height /= 64;

            final float hw = width * 0.5f; // w/2
            final float hh = height * 0.5f;
            
            final float r = radius / 64;

            // Corner centres sit one radius in from each side; e.g. 128x64 px with radius 16 gives
            // hw 1, hh 0.5, r 0.25, chw 0.75, chh 0.25.
            float chw = hw - r;
            float chh = hh - r;

            final Vec2 c = new Vec2();
            final Vec2 e1 = new Vec2();
            final Vec2 e2 = new Vec2();

            // Each pass adds a circle at one corner centre and a straight edge along one side:
            // corner 0 gives the right side, 1 the bottom, 2 the left, 3 the top. The eight
            // fixtures outline the rectangle without filling its middle; in the example above
            // corner 0 draws an edge from (1, 0.25) to (1, -0.25).
            for (int corner = 0; corner < 4; corner++) {
                switch (corner) {
                    case 0: // right-top
                        c.x = chw; c.y = chh;
                        e1.x = hw; e1.y = chh;
                        e2.x = hw; e2.y = -chh;
                        break;
                    case 1: // right-bottom
                        c.x = chw; c.y = -chh;
                        e1.x = chw; e1.y = -hh;
                        e2.x = -chw; e2.y = -hh;
                        break;
                    case 2: // left-bottom
                        c.x = -chw; c.y = -chh;
                        e1.x = -hw; e1.y = -chh;
                        e2.x = -hw; e2.y = chh;
                        break;
                    default: // left-top
                        c.x = -chw; c.y = chh;
                        e1.x = -chw; e1.y = hh;
                        e2.x = chw; e2.y = hh;
                        break;
                }

                // corner fillet
                CircleShape cornerCircle = new CircleShape();
                cornerCircle.setPosition(c);
                cornerCircle.setRadius(r);
                fdef.shape = cornerCircle;

                body.createFixture(fdef);
                cornerCircle.dispose();

                // edge
                PolygonShape edge = new PolygonShape();
                edge.setAsEdge(e1, e2);
                fdef.shape = edge;

                body.createFixture(fdef);
                edge.dispose();
            }
            return;
        }

        final float cornerRadiusX = roundRect.cornerRadiusX;
        final float cornerRadiusY = roundRect.cornerRadiusY;
        float width = roundRect.width;
        float height = roundRect.height;

        // Unlike the circular case, each axis is checked against its own corner radius.
        if(width < 2 * cornerRadiusX || height < 2 * cornerRadiusY)
            throw new IllegalArgumentException("The width must be greater than twice the rx and the height must be greater than twice the ry.");

        width /= 64;
        height /= 64;

        float rx = cornerRadiusX / 64;
        float ry = cornerRadiusY / 64;

        float hw = width * 0.5f;
        float hh = height * 0.5f;

        // segment count for the corner arc
        final int arcSegments = Math.max(1, (int) ((float) Math.cbrt(Math.max(hw, hh)) * 12f));
        // The step spans a full turn divided by arcSegments, so the inner loop traces a complete
        // ellipse of arcSegments edges around each corner centre.
        float step = (2f * (float) Math.PI) / arcSegments;

        float chw = hw - rx;
        float chh = hh - ry;

        Vec2 c = new Vec2();
        Vec2 e1 = new Vec2();
        Vec2 e2 = new Vec2();

        for (int corner = 0; corner < 4; corner++) {
            switch (corner) {
                case 0: // right-top
                    c.x = chw; c.y = chh;
                    e1.x = hw - 1; e1.y = 0;
                    e2.x = 1; e2.y = chh;
                    break;
                case 1: // right-bottom
                    c.x = chw; c.y = -chh;
                    e1.x = 0; e1.y = -hh + 1;
                    e2.x = chw; e2.y = 1;
                    break;
                case 2: // left-bottom
                    c.x = -chw; c.y = -chh;
                    e1.x = -hw + 1; e1.y = 0;
                    e2.x = 1; e2.y = chh;
                    break;
                default: // left-top
                    c.x = -chw; c.y = chh;
                    e1.x = 0; e1.y = hh - 1;
                    e2.x = chw; e2.y = 1;
                    break;
            }

            Vec2 p1 = new Vec2(), p2 = new Vec2();
            for (int i = 0; i < arcSegments; i++) {
                p1.x = c.x + rx * MathUtils.cos(step * i);
                p1.y = c.y + ry * MathUtils.sin(step * i);
                p2.x = c.x + rx * MathUtils.cos(step * (i + 1));
                p2.y = c.y + ry * MathUtils.sin(step * (i + 1));

                PolygonShape e = new PolygonShape();
                e.setAsEdge(p1, p2);
                fdef.shape = e;
                body.createFixture(fdef);
                e.dispose();
            }

            PolygonShape e = new PolygonShape();
            // setAsBox takes half-width e2.x and half-height e2.y, centred at e1 with no rotation,
            // so each corner also adds one box fixture alongside its ellipse.
            e.setAsBox(e2.x, e2.y, e1, 0);
            fdef.shape = e;
            body.createFixture(fdef);
            e.dispose();
        }
    }
}
