/*
 * Shows one SchoolInformation description as styled HTML in a WebView and logs a screen event to
 * Firebase Analytics. The item comes in through the constructor and is read in onCreateView, which
 * inflates the layout, builds the page, loads it and logs the event. All of this repeats each time
 * the view is recreated.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.child1st.citizen.teacher.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.CustomWebview;
import com.dorlera.schoolmanagement.teacher.model.SchoolInformation;

@SuppressLint("ValidFragment")
public class SchoolInformationFragment extends Fragment {
    View rootView;
    SchoolInformation information;
    private FirebaseAnalytics analytics;
    public SchoolInformationFragment(SchoolInformation item) {
        this.information = item;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView =  inflater.inflate(R.layout.fragment_webview, container, false);

        analytics = FirebaseAnalytics.getInstance(getContext());

        String mimeType = "text/html";
        String encoding = "UTF-8";
        // The description is HTML-escaped first and only then are newlines turned into <br/>. This
        // way the text cannot add markup, while its line breaks still render as breaks.
        String html = "<!DOCTYPE html><html>" +
                "<title>W3.CSS</title>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                "<body>" +
                "<div>" +
                "  <div style=\"text-align: justify;font-size:18px;\">" +
                "    <div>" +
                "      <p style=\"color:#595959\">" + TextUtils.htmlEncode(information.getDescription()).replace("\n", "<br/>")
                + "</p>" +
                "    </div>" +
                "  </div>" +
                "</div></body></html>";
        AppLogger.logDebug("schoolInformation.getDe", information.getDescription()+"");

        // The layout's webView must be a CustomWebview, or this cast throws ClassCastException.
        WebView webView = (CustomWebview) rootView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Relative references in the page resolve under the app's assets folder. The final empty
        // string is the history URL.
        webView.loadDataWithBaseURL("file:///android_asset/", html, mimeType, encoding, "");
        /* firebaseAnalytics starts here */
        Bundle bundle = new Bundle();
        // The event name and screenId are both the class's simple name. webService carries the
        // literal text null because this screen makes no service call.
        bundle.putString("screenId", SchoolInformationFragment.class.getSimpleName());
        bundle.putString("webService", "null");
        analytics.logEvent(SchoolInformationFragment.class.getSimpleName(), bundle);
        /* firebase Analytics ends here */
        return  rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
