/*
 * Renders each value it observes as HTML in a WebView. The asset folder is the base URL, so
 * relative links and images resolve against the bundled assets. The mime type and encoding are
 * fixed at construction.
 */
package app.help;

import android.webkit.WebView;

import androidx.lifecycle.Observer;

public final class HelpHtmlObserver implements Observer<Object> {

    public final WebView webView;
    public final String mimeType;
    public final String encoding;

    public HelpHtmlObserver(final WebView webView, final String mimeType, final String encoding) {
        this.webView = webView;
        this.mimeType = mimeType;
        this.encoding = encoding;
    }

    @Override
    public final void onChanged(Object o) {
        // A value that is not a String throws ClassCastException here.
        String html = (String) o;
        webView.loadDataWithBaseURL(
                "file:///android_asset/",
                html,
                this.mimeType,
                this.encoding,
                ""
        );
    }

}
