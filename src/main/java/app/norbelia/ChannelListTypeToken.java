/*
 * Gson TypeToken subclass that keeps the generic type List of WeatherChannelEntry.DataBean
 * available at runtime for deserializing.
 */
package app.norbelia;

import com.google.gson.reflect.TypeToken;
import com.vivo.weather.json.WeatherChannelEntry;

import java.util.List;

public final class ChannelListTypeToken extends TypeToken<List<WeatherChannelEntry.DataBean>>
{

}
