/*
 * Row holder with a single WebView field, left null by the constructor.
 */
package app.adapter;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

public final class WebViewHolder extends RecyclerView.ViewHolder {
        public WebView webView;

        public WebViewHolder(View itemView) {
            super(itemView);

        }
    }
