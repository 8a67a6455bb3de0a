/*
 * Picks a TransitionResult from a load's data source and first-resource flag.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public interface TransitionFactory {
    TransitionResult create(DataSource dataSource, boolean isFirstResource);
}
