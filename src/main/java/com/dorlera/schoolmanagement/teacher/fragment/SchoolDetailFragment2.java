/*
 * Shows the current school's name and address as an HTML card in a web view. onCreateView inflates
 * the layout, takes the school from SchoolDetailFragment.currentSchool and logs an analytics
 * event. onViewCreated binds the web view, enables JavaScript and builds the page from a joined,
 * HTML-escaped address and name.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.common.CustomWebview;
import com.dorlera.schoolmanagement.teacher.model.SchoolDetail;

public class SchoolDetailFragment2 extends ThemedFragment {
    CustomWebview webView;
    View rootView;
    SchoolDetail schoolDetail;
    private FirebaseAnalytics analytics;

    /**
     * String.valueOf turns null into the text "null" before escaping, so a null school name shows
     * as that word; characters such as <, > and & become entities.
     */
    private static String encodeText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    void showSchoolDetail() {
        String address = "";
        if (schoolDetail.getAddress1() != null && !schoolDetail.getAddress1().equals("")) {
            address = address + schoolDetail.getAddress1();
        }
        if (schoolDetail.getAddress2() != null && !schoolDetail.getAddress2().equals("")) {
            // The endsWith(", ") test drops the separator when the text so far already ends with
            // one, so a part such as "Block A, " followed by "Main St" gives "Block A, Main St",
            // not a doubled comma.
            if (address.equals("") || address.endsWith(", ")) {
                address = address + schoolDetail.getAddress2();
            } else {
                address = address + ", " + schoolDetail.getAddress2();
            }
        }
        if (schoolDetail.getLandmark() != null && !schoolDetail.getLandmark().equals("")) {
            if (address.equals("") || address.endsWith(", ")) {
                address = address + schoolDetail.getLandmark();
            } else {
                address = address + ", " + schoolDetail.getLandmark();
            }
        }
        if (schoolDetail.getCity() != null && !schoolDetail.getCity().equals("")) {
            if (address.equals("") || address.endsWith(", ")) {
                address = address + schoolDetail.getCity();
            } else {
                address = address + ", " + schoolDetail.getCity();
            }
        }
        if (schoolDetail.getState() != null && !schoolDetail.getState().equals("")) {
            if (address.equals("") || address.endsWith(", ")) {
                address = address + schoolDetail.getState();
            } else {
                address = address + ", " + schoolDetail.getState();
            }
        }
        if (schoolDetail.getCountry() != null && !schoolDetail.getCountry().equals("")) {
            if (address.equals("") || address.endsWith(", ")) {
                address = address + schoolDetail.getCountry();
            } else {
                address = address + ", " + schoolDetail.getCountry();
            }
        }
        if (schoolDetail.getPincode() != null && !schoolDetail.getPincode().equals("")) {
            if (address.equals("") || address.endsWith(", ")) {
                address = address + schoolDetail.getPincode();
            } else {
                address = address + ", " + schoolDetail.getPincode();
            }
        }
        // The address is escaped only after joining, so the ", " separators pass through
        // unchanged. The base URL is null, and the stylesheet link in the page is absolute.
        webView.loadDataWithBaseURL(null, "<!DOCTYPE html>\n<html>\n<title>W3.CSS</title>\n<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n<link rel=\"stylesheet\" href=\"http://www.w3schools.com/lib/w3.css\">\n<body>\n\n<div class=\"w3-container\">\n\n  <div class=\"w3-card-4 w3-white\" style=\"text-align: center;font-size:18px;\">\n  \n    <div class=\"w3-container\">\n      <br/><br/>\n      <h3 style=\"color:#FF1744\"><b>" + encodeText(schoolDetail.getSchoolName()) + "</b></h3>\n      <p>" + encodeText(address) + "</p>\n      <br/><br/>\n    </div>\n\n  </div>\n</div>\n\n</body>\n</html>", "text/html", "UTF-8", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.child1st.citizen.teacher.R.layout.fragment_webview, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        // currentSchool must be set before this fragment is created, because showSchoolDetail
        // dereferences schoolDetail without a null check.
        schoolDetail = SchoolDetailFragment.currentSchool;
        Bundle params = new Bundle();
        params.putString("screenId", SchoolDetailFragment2.class.getSimpleName());
        params.putString("webService", "null");
        // The event name and screenId are both this class's simple name; webService is the literal
        // string "null", not a null value.
        analytics.logEvent(SchoolDetailFragment2.class.getSimpleName(), params);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (CustomWebview) view.findViewById(com.child1st.citizen.teacher.R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MaterialWebViewClient(this));
        // Runs only after webView is bound; earlier, loadDataWithBaseURL would hit a null field.
        showSchoolDetail();
    }
}
