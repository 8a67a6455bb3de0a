/*
 * Plain holder for one parent-to-child site-map pair, written out by querySiteMapPairs.
 */
package com.vivo.weather.search;

public class SearchIndexableSite {
    public String parentClass;
    public String childClass;
    public String parentTitle;
    public String childTitle;
}
