/*
 * Holds a list of mix items, each giving a scene its ad interval, top index, double-column
 * positions and int switches.
 */
package com.quadedor.news.ad.config;

import androidx.annotation.Keep;
import java.util.List;

@Keep
public class KNAdMixAbConfig {

    public List<MixArrayItem> adConfigList;


    @Keep
    public static class MixArrayItem {
        public int adInterval;
        public int topIndex;
        public String scene;
        public KNAdMixExportAdConfig doubleColumnMixArray;
        public int mixArraySwitch;
        public int useServer;
    }
}
