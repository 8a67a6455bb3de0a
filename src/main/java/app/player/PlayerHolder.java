/*
 * Abstract class holding a single public KNPlayerEntity field, with no behavior.
 */
package app.player;

import com.quadedor.news.player.model.KNPlayerEntity;

public abstract class PlayerHolder {

    public KNPlayerEntity player;

}
