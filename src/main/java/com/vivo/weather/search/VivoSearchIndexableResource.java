/*
 * Platform SearchIndexableResource extended with a ResultPayload, which queryXmlResources marshals
 * into its extra payload column.
 */
package com.vivo.weather.search;

import android.content.Context;
import android.provider.SearchIndexableResource;

public class VivoSearchIndexableResource extends SearchIndexableResource {

    /**
     * May stay null; the payload column then holds null.
     */
    public ResultPayload resultPayload;

    public VivoSearchIndexableResource(Context context) {
        super(context);
    }

    public VivoSearchIndexableResource(int rank, int xmlResId, String className, int iconResId) {
        super(rank, xmlResId, className, iconResId);
    }

}
