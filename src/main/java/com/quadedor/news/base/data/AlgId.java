/*
 * Holds the scene string that KNVideo.transAlgIdToScene decodes from alg_id.
 */
package com.quadedor.news.base.data;

import androidx.annotation.Keep;
/**
 * alg_id保存的字段信息，记录scene字段
 */
@Keep
public class AlgId {
    public String scene;
}
