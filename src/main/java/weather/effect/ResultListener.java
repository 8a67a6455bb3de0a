/*
 * Callback that receives a RootLayer result.
 */
package weather.effect;

import app.render.RootLayer;

public interface ResultListener {
	public void onResult(RootLayer output);
}
