/*
 * Kept from code shrinking, this bean's only field holds a list of KNVideo entries.
 */
package com.quadedor.news.ad.model;

import com.quadedor.news.base.data.KNVideo;

import androidx.annotation.Keep;
import java.util.List;

@Keep
public class KNNewsAdOutput {

    public List<KNVideo> videoBOList;

}
