/*
 * Holds a subject's title, description and banner together with its article list; toString
 * includes each ArticlesBean through the list's own toString.
 */
package news.subject;

import java.util.List;

public final class DataBean {

    public String titleName;
    public String subjectDesc;
    public String banner;
    public List<ArticlesBean> articles;

    @Override
    public final String toString() {
        return "DataBean{" +
                "titleName='" + titleName + '\'' +
                ", subjectDesc='" + subjectDesc + '\'' +
                ", banner='" + banner + '\'' +
                ", articles=" + articles +
                '}';
    }
}
