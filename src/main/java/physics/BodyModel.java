package physics;

import com.vivo.oricollision.box2d.BodyDef;

import org.jbox2d.common.Vec2;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One body of a physics body file, read for a view of the given size: its name, the body
 * definition a world builds it from, and its fixtures. The file keeps shapes as ratios of the
 * view's width and height:
 * {"name": ..., "fixtures": [{"density", "friction", "restitution", "circle": {"r": ratio of
 * width}, "polygons": [[x0, y0, x1, y1, ...], ...]}]}; this model holds them in pixels.
 */
public final class BodyModel {
    public final String name;
    public final BodyDef bodyDef = new BodyDef();
    public final ArrayList<FixtureModel> fixtures = new ArrayList<>();

    public BodyModel(JSONObject body, Vec2 size) {
        try {
            this.name = body.getString("name");
            JSONArray fixtureList = body.optJSONArray("fixtures");
            for (int i = 0; fixtureList != null && i < fixtureList.length(); i++) {
                fixtures.add(new FixtureModel(fixtureList.getJSONObject(i), size));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad physics body: " + body, e);
        }
    }
}
