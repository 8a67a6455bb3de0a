/*
 * Plain data holder for one article with its number, link, title, image, details, source and
 * publish time; toString prints every field for logging.
 */
package news.subject;

public final class ArticlesBean {
    public String articleNo;
    public String url;
    public String title;
    public String image;
    public String details;
    public String source;
    public String publishTime;

    @Override
    public final String toString() {
        return "ArticlesBean{" +
                "articleNo='" + articleNo + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", details='" + details + '\'' +
                ", source='" + source + '\'' +
                ", publishTime='" + publishTime + '\'' +
                '}';
    }
}
