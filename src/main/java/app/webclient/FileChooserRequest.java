/*
 * Carries the platform file-chooser parameters, unchanged, in the WebFileChooserParams type that
 * forwarded file-chooser callbacks expect.
 */
package app.webclient;

import android.webkit.WebChromeClient;

import com.vivo.ic.webkit.WebFileChooserParams;

public final class FileChooserRequest extends WebFileChooserParams {

    public final WebChromeClient.FileChooserParams params;
    
    public FileChooserRequest(WebChromeClient.FileChooserParams params) {
        this.params = params;
    }
}
