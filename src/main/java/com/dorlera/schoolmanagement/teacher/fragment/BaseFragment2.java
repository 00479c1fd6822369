package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.ConnectivityChecker;
import com.dorlera.schoolmanagement.teacher.common.NetworkHelper;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;

/**
 * Base of the list and dashboard fragments: builds the shared helpers in onCreate, like
 * ThemedFragment, and takes the theme colour that the host screen stored for the board.
 */
public class BaseFragment2 extends Fragment {
    static final String DEFAULT_PRIMARY_COLOR = "#FF1744";

    Context context;
    AppPreferences sessionPrefs;
    TeacherDatabaseHelper syncDatabase;
    ConnectivityChecker apiClient;
    ConnectivityChecker networkChecker;
    NetworkHelper downloadManager;
    NetworkHelper networkHelper;
    FontManager fontManager;
    int primaryColorValue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        sessionPrefs = new AppPreferences(context);
        syncDatabase = new TeacherDatabaseHelper(context);
        apiClient = new ConnectivityChecker(context);
        networkChecker = apiClient;
        downloadManager = new NetworkHelper(context);
        networkHelper = downloadManager;
        fontManager = new FontManager();

        // The stored colour is written by the host screen for the board; a missing or malformed
        // one falls back to the default theme colour.
        try {
            String primaryColor = sessionPrefs.getPrimaryColor();
            primaryColorValue = Color.parseColor(primaryColor.equals("") ? DEFAULT_PRIMARY_COLOR : primaryColor);
        } catch (IllegalArgumentException e) {
            primaryColorValue = Color.parseColor(DEFAULT_PRIMARY_COLOR);
        }
    }
}
