/*
 * Wraps a response's return code and its DataBean payload; toString prints both.
 */
package news.subject;

public final class SubjectNewsListEntry {

    public int retcode;
    public DataBean data;

    @Override
    public final String toString() {
        return "SubjectNewsListEntry{" +
                "retcode=" + retcode +
                ", data=" + data +
                '}';
    }
}
