/*
 * Contract for blur handlers: onLayout and onScrolled push top and bottom blur levels to a
 * BlurCallback, and reset does nothing by default.
 */
package app.zalrinix;

import android.view.View;

public interface ZalriNixHandler {

    int getScrollOffset();

    void onLayout(View view, int marginTop, int marginBottom, View topView, View bottomView, BlurCallback callback);

    void onScrolled(View view, int marginTop, int marginBottom, View topView, View bottomView, float scrollY, BlurCallback callback);

    default public void reset() {}
}
