package model;

/**
 * One festival or holiday day: its date (yyyyMMdd), the language of its names and the names.
 */
public class AlertInfo {
    public String date;
    public String language;
    public String[] names;

    /** Appends a name to the day's names. */
    public final void addName(String name) {
        String[] old = names == null ? new String[0] : names;
        String[] grown = new String[old.length + 1];
        System.arraycopy(old, 0, grown, 0, old.length);
        grown[old.length] = name;
        names = grown;
    }
}
