package databinding;

import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of layout authui_activity_webview, whose root is the web view itself.
 * WebviewActivity looks it up and builds it.
 */
public final class AuthuiActivityWebviewBinding implements ViewBinding {
    public final WebView root;
    public final WebView authuiActivityWebview;

    public AuthuiActivityWebviewBinding(WebView root, WebView authuiActivityWebview) {
        this.root = root;
        this.authuiActivityWebview = authuiActivityWebview;
    }

    @Override
    public WebView getRoot() {
        return root;
    }
}
