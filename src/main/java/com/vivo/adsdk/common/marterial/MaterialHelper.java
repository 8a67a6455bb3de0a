package com.vivo.adsdk.common.marterial;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;

/**
 * Stand-in for the ad SDK: looks up cached materials (an interactive ad's zip) by the URL they
 * were downloaded from.
 */
public final class MaterialHelper {
    private static final MaterialHelper INSTANCE = new MaterialHelper();

    private MaterialHelper() {
    }

    public static MaterialHelper from() {
        return INSTANCE;
    }

    public MaterialUtil.MaterialResource getInteractiveSnapshot(String materialUrl) throws FileNotFoundException {
        File file = new File(MaterialDownload.getPath(materialUrl, false));
        if (!file.isFile()) {
            throw new FileNotFoundException("no cached material for " + materialUrl);
        }
        return new MaterialUtil.MaterialResource(Collections.singletonList(file));
    }
}
