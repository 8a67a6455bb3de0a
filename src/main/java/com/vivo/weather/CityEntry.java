/*
 * Plain holder for a city's id, name and two selection flags.
 */
package com.vivo.weather;

public final class CityEntry {
    public String id;
    public String name;
    public boolean selected;
    public boolean checked;
}
