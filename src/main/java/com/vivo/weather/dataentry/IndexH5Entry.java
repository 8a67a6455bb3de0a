package com.vivo.weather.dataentry;

/**
 * The web page an index detail page shows instead of news (link and where it comes from).
 */
public class IndexH5Entry {
    private String link;
    private String linkSource;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkSource() {
        return linkSource;
    }

    public void setLinkSource(String linkSource) {
        this.linkSource = linkSource;
    }

    @Override
    public String toString() {
        return "link:" + link + ", linkSource:" + linkSource;
    }
}
