// Stand-in for MaterialViewPager's MaterialViewPagerHelper (com.github.florent37:materialviewpager,
// not served): injectHeader gives the page in a WebView a top margin as tall as the action bar, so
// that the header drawn over the WebView does not hide the start of the page.
package com.github.florent37.materialviewpager;

import android.content.res.TypedArray;
import android.webkit.WebView;

public class MaterialViewPagerHelper {

    private MaterialViewPagerHelper() {
    }

    public static void injectHeader(WebView webView, boolean withAnimation) {
        if (webView == null) {
            return;
        }
        TypedArray attrs = webView.getContext().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int headerPx = attrs.getDimensionPixelSize(0, 0);
        attrs.recycle();
        // CSS pixels are density-independent pixels
        int headerCss = Math.round(headerPx / webView.getResources().getDisplayMetrics().density);
        String transition = withAnimation ? "document.body.style.transition='margin-top 0.3s';" : "";
        webView.loadUrl("javascript:(function(){" + transition
                + "document.body.style.marginTop='" + headerCss + "px';})()");
    }
}
