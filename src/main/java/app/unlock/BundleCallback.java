/*
 * Single-method callback that receives a Bundle as its result.
 */
package app.unlock;

import android.os.Bundle;

public interface BundleCallback {
    void accept(Bundle result);
}
