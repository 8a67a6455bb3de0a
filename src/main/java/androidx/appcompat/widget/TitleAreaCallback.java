package androidx.appcompat.widget;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Callback of the UI kit toolbar's title area. b is told the title area's new size; the others
 * follow title text, colours, alpha and offsets and do nothing unless a listener needs them.
 */
public interface TitleAreaCallback {
    default void a(CharSequence title) {
    }

    void b(int width, int height);

    default void c(CharSequence subtitle) {
    }

    default void d(ColorStateList titleColor) {
    }

    default void e(float alpha) {
    }

    default void f(ColorStateList subtitleColor) {
    }

    default void g(float offset) {
    }

    default void h(CharSequence text) {
    }

    default View i() {
        return null;
    }

    default void j(float value) {
    }

    default void k(float value) {
    }

    default boolean l(Drawable drawable) {
        return false;
    }

    default void m(boolean flag) {
    }

    default void n(View view, float value) {
    }
}
