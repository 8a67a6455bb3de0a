/*
 * Registry of the classes whose search providers feed the weather search provider.
 */
package com.vivo.weather.search;

import java.util.Collection;

public interface SearchIndexableResources {
    public Collection<Class> getProviderValues();
    public void addIndex(Class clazz);
}
