/*
 * Plain data holder for one city subject entry: its texts, banner, click action, deep link and web
 * link, plus show and type flags. toString prints each field and quotes every string except id.
 */
package news.subject;

public final class CitySubjectBean {

    public String id;
    public String name;
    public String subjectDesc;
    public String subjectNo;
    public String banner;
    public int clickAction;
    public String deepLinkUrl;
    public String url;
    public int show;
    public int type;

    @Override
    public final String toString() {
        return "CitySubjectBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", subjectDesc='" + subjectDesc + '\'' +
                ", subjectNo='" + subjectNo + '\'' +
                ", banner='" + banner + '\'' +
                ", clickAction=" + clickAction +
                ", deepLinkUrl='" + deepLinkUrl + '\'' +
                ", url='" + url + '\'' +
                ", show=" + show +
                ", type=" + type +
                '}';
    }
}
