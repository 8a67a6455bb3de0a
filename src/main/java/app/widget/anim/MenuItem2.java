/*
 * A popup menu item holding an icon, a title and a sort order, with value equality over all three
 * fields and a readable toString.
 */
package app.widget.anim;

import android.graphics.drawable.Drawable;

import app.toolbar.CommonUtils;

public final class MenuItem2 {

    public Drawable icon;

    public String title;

    public int order;

    public MenuItem2() {
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass is compared instead of using instanceof, so only exact MenuItem2 instances can
        // be equal.
        if (obj == null || MenuItem2.class != obj.getClass()) {
            return false;
        }
        MenuItem2 menuItem = (MenuItem2) obj;
        // Icons use Drawable.equals, which is identity unless a subclass overrides it, so two
        // items with separately loaded copies of the same image are unequal.
        if (this.order != menuItem.order
                || (this.icon == null ? menuItem.icon != null : !this.icon.equals(menuItem.icon))
                || (this.title == null ? menuItem.title != null : !this.title.equals(menuItem.title))) {
            return false;
        }
        return true;
    }

    public final String toString() {
        return CommonUtils.appendIntCharAndReturn(
                new StringBuilder("MenuView{icon=").append(this.icon).append(", title='").append(this.title).append("', order="),
                this.order, '}');
    }
}
