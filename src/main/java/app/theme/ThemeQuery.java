/*
 * A theme record whose equality and hash depend only on themeId, so two instances with the same id
 * but different download, use or display fields match each other in sets and maps.
 */
package app.theme;

import android.text.TextUtils;

public final class ThemeQuery {
    public String themeId;
    public int downloadStatus = 0;
    public float downloadProgress = 0;
    public int useStatus = 0;
    public String name;
    public String description;
    public int showOrder;
    public long createTime;
    public int version;

    public ThemeQuery(String themeId) {
        this.themeId = themeId;
    }

    public ThemeQuery() {
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof ThemeQuery) {
            ThemeQuery query = (ThemeQuery) o;
            // A null or empty id equals nothing but the same instance, not even another query with
            // an empty id, which agrees with hashCode returning 0 for such ids.
            if (TextUtils.isEmpty(this.themeId)) {
                return false;
            }
            return this.themeId.equals(query.themeId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return TextUtils.isEmpty(this.themeId) ? 0 : this.themeId.hashCode();
    }

    @Override
    public String toString() {
        return "ThemeQuery{themeId='" + this.themeId + '\'' + ", downloadStatus=" + this.downloadStatus + ", downloadProgress=" + this.downloadProgress + ", useStatus=" + this.useStatus + ", name='" + this.name + '\'' + ", description='" + this.description + '\'' + ", showOrder=" + this.showOrder + ", createTime=" + this.createTime + ", version=" + this.version + '}';
    }
}
