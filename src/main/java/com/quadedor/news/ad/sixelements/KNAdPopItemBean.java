package com.quadedor.news.ad.sixelements;

/**
 * One row of an ad's app-info dialog (developer, version, function ...): its label and its text.
 */
public class KNAdPopItemBean {
    public String mTitle;
    public String mContent;

    public KNAdPopItemBean(String title, String content) {
        this.mTitle = title;
        this.mContent = content;
    }
}
