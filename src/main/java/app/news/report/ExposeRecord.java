/*
 * Holds a raw, untyped list of content ids in one public field.
 */
package app.news.report;

import java.util.ArrayList;

public final class ExposeRecord {
    public ArrayList contentIds;
}
