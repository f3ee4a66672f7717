// Stand-in for AgentWeb's com.just.agentweb.IWebLayout (com.just.agentweb, not served): a custom
// layout that holds the WebView AgentWeb shows.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout<T extends WebView, V extends ViewGroup> {
    /** The layout added to the AgentWeb parent. */
    V getLayout();

    /** The WebView inside the layout. */
    T getWebView();
}
