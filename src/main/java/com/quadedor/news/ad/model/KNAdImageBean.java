package com.quadedor.news.ad.model;

import annotation.Keep;

@Keep
public class KNAdImageBean {
    public String sourceUrl;
}
