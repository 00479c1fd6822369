/*
 * Keeps link navigation inside the WebView and injects the MaterialViewPager header after each
 * page load.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MaterialWebViewClient extends WebViewClient
    {
        SchoolDetailFragment2 owner;
        MaterialWebViewClient(SchoolDetailFragment2 fragment2) {
            owner = fragment2;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL is loaded into the same view, and returning true marks the navigation as
            // handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The header is injected into the owner's webView field, not into the view argument.
            com.github.florent37.materialviewpager.MaterialViewPagerHelper.injectHeader(owner.webView, true);

        }
    }
