/*
 * Empty callback type; RecommendIndexClickListener casts implementations to WeatherFragmentHolder.
 */
package app.adapter;

public interface RecommendClickCallback {
}
