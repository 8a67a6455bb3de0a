package physics;

import com.vivo.oricollision.box2d.FixtureDef;

import org.jbox2d.common.Vec2;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One fixture of a physics body file: its material (density, friction, restitution) and its
 * shape, a circle or convex polygons, in pixels of the view size (see BodyModel).
 */
public final class FixtureModel {
    public final FixtureDef fixtureDef = new FixtureDef();
    public CircleModel circle;
    public ArrayList<PolygonModel> polygons;

    public FixtureModel(JSONObject fixture, Vec2 size) throws JSONException {
        fixtureDef.density = (float) fixture.optDouble("density", fixtureDef.density);
        fixtureDef.friction = (float) fixture.optDouble("friction", fixtureDef.friction);
        fixtureDef.restitution = (float) fixture.optDouble("restitution", fixtureDef.restitution);
        JSONObject circleJson = fixture.optJSONObject("circle");
        if (circleJson != null) {
            circle = new CircleModel((float) circleJson.getDouble("r") * size.x);
        }
        JSONArray polygonList = fixture.optJSONArray("polygons");
        if (polygonList != null) {
            polygons = new ArrayList<>();
            for (int i = 0; i < polygonList.length(); i++) {
                JSONArray ratios = polygonList.getJSONArray(i);
                float[] points = new float[ratios.length()];
                // Even entries are x (ratios of the width), odd entries y (of the height).
                for (int j = 0; j < points.length; j++) {
                    points[j] = (float) ratios.getDouble(j) * (j % 2 == 0 ? size.x : size.y);
                }
                polygons.add(new PolygonModel(points));
            }
        }
    }
}
