/*
 * Provides a base fragment whose onCreate builds helper objects from the host activity and picks a
 * primary and dark colour pair from the stored board id. It then derives two alpha variants of the
 * primary colour, parses all four strings into ints, colours the window's system bars and stores
 * the primary colour in preferences. The styling methods read fields that onCreate fills, so calls
 * made before it see the initial values.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.ConnectivityChecker;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.common.MessageJsonBuilder;
import com.dorlera.schoolmanagement.teacher.common.NetworkHelper;
import com.dorlera.schoolmanagement.teacher.common.ProgressDialogHelper;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.common.Validator;

/**
 * Builds the shared helpers and picks theme colours from the stored board id. The colour fields
 * keep their initial values until onCreate runs.
 */
public class ThemedFragment extends Fragment {
    /**
     * Each helper below is null until onCreate creates it with the host activity as context.
     */
    Context context;
    FontProvider settings;
    ProgressDialogHelper userStore;
    ConnectivityChecker apiClient;
    NetworkHelper downloadManager;
    TeacherDatabaseHelper syncDatabase;
    AppPreferences sessionPrefs;
    Validator notificationStore;
    MessageJsonBuilder appConfig;
    String defaultPrimaryColor = "#ef9d0b";
    /**
     * These initial primary and dark strings match the default branch, so an unlisted board and a
     * fragment that has not run onCreate share them.
     */
    String primaryColor = "#FF1744";
    String primaryDarkColor = "#e6002e";
    /**
     * Both are recomputed from primaryColor in onCreate; these initial values are seen only before
     * it runs.
     */
    String primaryAlphaColor = "#DDff3333";
    String primaryTranslucentColor = "#DDff3333";
    /**
     * These stay 0, which is fully transparent, until onCreate parses the colour strings. Styling applied
     * before that paints nothing.
     */
    int primaryColorValue = 0;
    int primaryDarkColorValue = 0;
    int primaryAlphaColorValue = 0;
    int primaryTranslucentColorValue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() supplies the context for every helper below and is used again for the
        // window, which works because the fragment is attached by the time onCreate runs.
        context = getActivity();
        settings = new FontProvider(context);
        userStore = new ProgressDialogHelper(context);
        apiClient = new ConnectivityChecker(context);
        downloadManager = new NetworkHelper(context);
        syncDatabase = new TeacherDatabaseHelper(context);
        sessionPrefs = new AppPreferences(context);
        notificationStore = new Validator(context);
        appConfig = new MessageJsonBuilder(context);

        // Theme colours depend on the board the teacher belongs to
        switch (sessionPrefs.getBoardId()) {
            case "52":
            case "58":
            case "107":
                primaryColor = "#FF1744";
                primaryDarkColor = "#e6002e";
                break;
            case "67":
            case "68":
                primaryColor = "#f6610f";
                primaryDarkColor = "#bb490a";
                break;
            case "35":
            case "36":
            case "37":
            case "38":
            case "82":
            case "83":
                primaryColor = "#ff5e62";
                primaryDarkColor = "#d5363a";
                break;
            case "40":
            case "41":
            case "43":
            case "1159":
            case "1160":
                primaryColor = "#c52f31";
                primaryDarkColor = "#a22220";
                break;
            case "39":
                primaryColor = "#e31e24";
                primaryDarkColor = "#b6161c";
                break;
            case "25":
            case "27":
            case "28":
                primaryColor = "#d82318";
                primaryDarkColor = "#b11a11";
                break;
            case "54":
                primaryColor = "#ea312f";
                primaryDarkColor = "#bb2726";
                break;
            case "108":
                primaryColor = "#e31e24";
                primaryDarkColor = "#b6181d";
                break;
            case "60":
                primaryColor = "#b4995f";
                primaryDarkColor = "#907a4c";
                break;
            case "105":
                primaryColor = "#ea312f";
                primaryDarkColor = "#bb2726";
                break;
            case "111":
                primaryColor = "#6d255c";
                primaryDarkColor = "#4c1a40";
                break;
            case "112":
                primaryColor = "#281e75";
                primaryDarkColor = "#15103d";
                break;
            case "113":
                primaryColor = "#009b3d";
                primaryDarkColor = "#006629";
                break;
            case "123":
            case "1130":
            case "1132":
            case "1134":
            case "1135":
            case "1136":
            case "1137":
            case "1138":
            case "1139":
            case "1142":
                primaryColor = "#e7038e";
                primaryDarkColor = "#b0036d";
                break;
            case "1124":
                primaryColor = "#a25541";
                primaryDarkColor = "#7a4334";
                break;
            case "1127":
                primaryColor = "#24356d";
                primaryDarkColor = "#19254d";
                break;
            case "1140":
            case "1141":
            case "1176":
            case "1177":
            case "1178":
            case "1182":
            case "1183":
            case "1184":
            case "1185":
            case "1200":
            case "1202":
            case "1203":
            case "1205":
                primaryColor = "#2573a1";
                primaryDarkColor = "#184a68";
                break;
            case "1131":
                primaryColor = "#ed1c24";
                primaryDarkColor = "#bd0f15";
                break;
            case "33":
                primaryColor = "#da251c";
                primaryDarkColor = "#b51f17";
                break;
            case "110":
                primaryColor = "#0098da";
                primaryDarkColor = "#007db3";
                break;
            case "1143":
            case "1144":
            case "1145":
            case "1146":
                primaryColor = "#a5383a";
                primaryDarkColor = "#8f282a";
                break;
            case "1181":
            case "1186":
            case "1187":
            case "1188":
            case "1189":
            case "1190":
            case "1191":
            case "1192":
            case "1193":
            case "1194":
            case "1195":
            case "1196":
            case "1197":
            case "1198":
            case "1199":
                primaryColor = "#e31e24";
                // Primary and dark are the same string here, so the status and navigation bars get
                // exactly the primary colour.
                primaryDarkColor = "#e31e24";
                break;
            case "1204":
                primaryColor = "#801b69";
                primaryDarkColor = "#410834";
                break;
            case "1221":
            case "1222":
            case "1223":
            case "1224":
                primaryColor = "#b4995f";
                primaryDarkColor = "#907a4c";
                break;
            case "1169":
                primaryColor = "#24356d";
                primaryDarkColor = "#19254d";
                break;
            case "1236":
            case "1237":
            case "1238":
                primaryColor = "#003399";
                primaryDarkColor = "#011E59";
                break;

            // Any board id not listed lands here and gets the same pair as the first group and the
            // field initial values.
            default:
                primaryColor = "#FF1744";
                primaryDarkColor = "#e6002e";
        }

        // Inserting two hex digits after '#' turns #RRGGBB into #AARRGGBB, which parseColor
        // accepts: "#FF1744" becomes "#DDFF1744". Every primaryColor above has six digits, so the
        // result always has nine characters.
        primaryAlphaColor = primaryColor.replace("#", "#DD");
        // Same insertion with 60 as the alpha: "#FF1744" becomes "#60FF1744", a lower alpha than
        // the DD variant.
        primaryTranslucentColor = primaryColor.replace("#", "#60");

        // parseColor throws IllegalArgumentException on a malformed string, and nothing in onCreate
        // catches it.
        primaryColorValue = Color.parseColor(primaryColor);
        primaryDarkColorValue = Color.parseColor(primaryDarkColor);
        primaryAlphaColorValue = Color.parseColor(primaryAlphaColor);
        primaryTranslucentColorValue = Color.parseColor(primaryTranslucentColor);

        // The window belongs to the host activity, so the bar settings below apply to the whole
        // activity window, not only this fragment's views.
        Window window = getActivity().getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // These parse primaryDarkColor again, giving the same value already held in
            // primaryDarkColorValue.
            window.setStatusBarColor(Color.parseColor(primaryDarkColor));
            window.setNavigationBarColor(Color.parseColor(primaryDarkColor));
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // A failure to store the colour is logged and ignored, so the fragment keeps its parsed
        // colours either way.
        try{
            sessionPrefs.setPrimaryColor(primaryColor);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Gives the button a new filled rectangle drawable on each call, with the fill and the 3-pixel
     * stroke both in primaryColorValue, so the border blends into the fill; any exception is
     * logged and the button keeps its old background.
     */
    public void applyButtonStyle(Button btn) {
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(2.1311653E09F);
            gradientDrawable.setColor(primaryColorValue);
            gradientDrawable.setStroke(3, primaryColorValue);  // Border width & color
            btn.setBackgroundDrawable(gradientDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips a null view; unlike applyButtonStyle it parses the primaryColor string on each call,
     * so before onCreate it uses the initial "#FF1744" rather than 0.
     */
    public void applyTextColor(TextView textView) {
        try {
            if (textView != null && !primaryColor.equalsIgnoreCase("")) {
                textView.setTextColor(Color.parseColor(primaryColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
