/*
 * Plain holder for an id, a name, a description and a nullable enabled flag.
 */
package news.subject;

public final class SubjectExtraBean {
    public String id;
    public String name;
    public String desc;
    public Boolean enabled;
}
