/*
 * Base activity that subclasses extend to share helpers, theme colours and lifecycle handling.
 * onCreate builds the helper objects around this activity. It then picks a primary and a dark
 * colour from the board id stored in preferences, derives two alpha variants, and colours the
 * system bars. The apply methods reuse those resolved values to tint toolbars, collapsing headers,
 * text and buttons, so they belong after super.onCreate and, for the lookups by id, after the
 * layout is set. A static wasInBackground flag in TeacherAppConfig is set in onStop and cleared in
 * onResume, onDestroy and onBackPressed, which ties lifecycle events together across screens.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.ConnectivityChecker;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.common.ImageResizer;
import com.dorlera.schoolmanagement.teacher.common.MessageJsonBuilder;
import com.dorlera.schoolmanagement.teacher.common.NetworkHelper;
import com.dorlera.schoolmanagement.teacher.common.ProgressDialogHelper;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.common.Validator;

public class BaseActivity extends AppCompatActivity {
        //Android App Utilities
    public FontProvider fontUtility;
    public ProgressDialogHelper dialogUtility;
    public NetworkHelper apiUtility;
    public ConnectivityChecker networkStatus;
    public Validator validationUtility;
    public AppPreferences preferenceUtility;
    public TeacherDatabaseHelper databaseHelper;
    public MessageJsonBuilder jsonUtility;
    /**
     * Set to this activity in onCreate and handed to every helper and to ContextHolder; it is null
     * until then.
     */
    Context context;

    //Color Utility
    String primaryColor="#FF1744";
    String darkPrimaryColor="#e6002e";
    /**
     * The header and light strings are overwritten in onCreate by inserting an alpha byte after
     * the '#' of primaryColor, so these initial values only matter before onCreate runs.
     */
    String headerPrimaryColor="#DDff3333";
    String lightPrimaryColor="#DDff3333";
    /**
     * ARGB ints parsed from the strings at the end of onCreate. They stay 0, which Android treats
     * as fully transparent, if an apply method runs before that.
     */
    public int primaryColorValue=0,primaryDarkColorValue=0;
    public int primaryHeaderColorValue=0;
    public int primaryLightColorValue=0;

    ImageResizer compress_images;

    /**
     * Parses primaryColor on each call rather than using primaryColorValue. An unparsable string
     * throws IllegalArgumentException, which the catch prints, leaving the text colour unchanged.
     */
    public void applyTextColor(TextView textView){
        try{
            if(textView!=null && !primaryColor.equalsIgnoreCase("")) {
                textView.setTextColor(Color.parseColor(primaryColor));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Installs the toolbar as the support action bar so getSupportActionBar returns it, then fills
     * it with primaryColorValue; a null toolbar only logs.
     */
    public void applyToolbarColor(Toolbar toolbar){
        try{

            if(toolbar!=null){

                setSupportActionBar(toolbar);
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(primaryColorValue));
                AppLogger.logDebug("in coor",""+primaryColorValue);
            }
            AppLogger.logDebug("primaryColorValue",""+primaryColorValue);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void finish() {
        super.finish();
    }

    /**
     * Must run right after startActivity or finish for the fade resources to replace the default
     * transition, which is why startActivity calls it immediately.
     */
    protected void runTransitionAnimation() {
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Looks up R.id.collapsing in the current content view, so it only has an effect after
     * setContentView with a layout holding that view.
     */
    public void applyCollapsingScrim(){
        try{

            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.findViewById(R.id.collapsing);
            if(collapsingToolbarLayout!=null){

                collapsingToolbarLayout.setContentScrim(new ColorDrawable(primaryColorValue));
            }
            AppLogger.logDebug("primaryColorValue",""+primaryColorValue);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // wasInBackground is static and shared by every screen. Clearing it before finishing means
        // the screen resumed next skips the ContextHolder branch.
        TeacherAppConfig.wasInBackground=false;
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces this thread's StrictMode policy with one that permits every check, so later
        // work on the main thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The helpers below all receive this activity as their context; preferenceUtility must
        // exist before the board-id switch reads it.
        context = this;
        fontUtility = new FontProvider(context);
        dialogUtility = new ProgressDialogHelper(context);
        apiUtility = new NetworkHelper(context);
        networkStatus = new ConnectivityChecker(context);
        validationUtility = new Validator(context);
        preferenceUtility = new AppPreferences(context);
        databaseHelper = new TeacherDatabaseHelper(context);
        jsonUtility = new MessageJsonBuilder(context);
        compress_images = new ImageResizer(context);


        // Theme colours depend on the stored board id
        switch (preferenceUtility.getBoardId()) {
            // Several ids share one palette by falling through. A null board id would throw
            // NullPointerException here, as switching on a null String does.
            case "52":
            case "58":
            case "107":
                primaryColor = "#FF1744";
                darkPrimaryColor = "#e6002e";
                break;
            case "67":
            case "68":
                primaryColor = "#f6610f";
                darkPrimaryColor = "#bb490a";
                break;

            case "35":
            case "36":
            case "37":
            case "38":
            case "82":
            case "83":
                primaryColor = "#ff5e62";
                darkPrimaryColor = "#d5363a";
                break;
            case "40":
            case "41":
            case "43":
            case "1159":
            case "1160":
                primaryColor = "#c52f31";
                darkPrimaryColor = "#a22220";
                break;
            case "39":
                primaryColor = "#e31e24";
                darkPrimaryColor = "#b6161c";
                break;
            case "25":
            case "27":
            case "28":
                primaryColor = "#d82318";
                darkPrimaryColor = "#b11a11";
                break;
            case "54":
                primaryColor = "#ea312f";
                darkPrimaryColor = "#bb2726";
                break;
            case "108":
                primaryColor = "#e31e24";
                darkPrimaryColor = "#b6181d";
                break;
            case "60":
                primaryColor = "#b4995f";
                darkPrimaryColor = "#907a4c";
                break;
            case "105":
                primaryColor = "#ea312f";
                darkPrimaryColor = "#bb2726";
                break;
            case "111":
                primaryColor = "#6d255c";
                darkPrimaryColor = "#4c1a40";
                break;
            case "112":
                primaryColor = "#281e75";
                darkPrimaryColor = "#15103d";
                break;
            case "113":
                primaryColor = "#009b3d";
                darkPrimaryColor = "#006629";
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
                darkPrimaryColor = "#b0036d";
                break;
            case "1124":
                primaryColor = "#a25541";
                darkPrimaryColor="#7a4334";
                break;
            case "1127":
                primaryColor="#24356d";
                darkPrimaryColor = "#19254d";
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
                darkPrimaryColor = "#184a68";
                break;
            case "1131":
                primaryColor = "#ed1c24";
                darkPrimaryColor = "#bd0f15";
                break;
            case "33":
                primaryColor = "#da251c";
                darkPrimaryColor = "#b51f17";
                break;
            case "110":
                primaryColor = "#0098da";
                darkPrimaryColor = "#007db3";
                break;
            case "1143":
            case "1144":
            case "1145":
            case "1146":
                primaryColor = "#a5383a";
                darkPrimaryColor = "#8f282a";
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
                darkPrimaryColor = "#e31e24";
                break;
            case "1204":
                primaryColor = "#801b69";
                darkPrimaryColor = "#410834";
                break;
            case "1221":
            case "1222":
            case "1223":
            case "1224":
                primaryColor = "#b4995f";
                darkPrimaryColor = "#907a4c";
                break;
            case "1169":
                primaryColor = "#24356d";
                darkPrimaryColor = "#19254d";
                break;
            case "1236":
            case "1237":
            case "1238":
                primaryColor = "#003399";
                darkPrimaryColor = "#011E59";
                break;
            // Any id not listed, including an empty string, takes the same colours as ids 52, 58
            // and 107.
            default:
                primaryColor = "#FF1744";
                darkPrimaryColor = "#e6002e";
                break;

        }
        // Example: primaryColor #ff5e62 gives header #DDff5e62 and light #22ff5e62, the same RGB
        // with alpha DD and 22 in the #AARRGGBB form parseColor accepts. This relies on the hex
        // holding exactly one '#'.
        headerPrimaryColor=primaryColor.replace("#","#DD");
        lightPrimaryColor=primaryColor.replace("#","#22");
        primaryColorValue= Color.parseColor(primaryColor);
        primaryDarkColorValue= Color.parseColor(darkPrimaryColor);
        primaryHeaderColorValue=Color.parseColor(headerPrimaryColor);
        primaryLightColorValue=Color.parseColor(lightPrimaryColor);
        // Lollipop and later can colour the status and navigation bars directly; older versions
        // only get the window flags set.
        Window window =getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(darkPrimaryColor));
            window.setNavigationBarColor(Color.parseColor(darkPrimaryColor));
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        try {
            // Stores the resolved primary hex in preferences; a failure here is printed and does
            // not stop onCreate.
            preferenceUtility.setPrimaryColor(primaryColor);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onStop normally runs before this and sets the flag, so a destroyed screen leaves it
        // false for whichever screen resumes next.
        TeacherAppConfig.wasInBackground = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When a resume sees the flag, it is cleared first so ContextHolder is created only once
        // per return to the foreground.
        if(TeacherAppConfig.wasInBackground) {
            TeacherAppConfig.wasInBackground=false;
            new ContextHolder(context);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks that this screen left the foreground; any BaseActivity resumed afterwards,
        // including this one, acts on it.
        TeacherAppConfig.wasInBackground=true;
    }
    /**
     * Same as applyToolbarColor, but finds the toolbar itself by R.id.toolbar_actionbar, so the
     * layout must already be set.
     */
    public void applyActionBarColor(){
        try{
            Toolbar colorToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
            if(colorToolbar!=null){


                setSupportActionBar(colorToolbar);
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(primaryColorValue));
            }
            AppLogger.logDebug("primaryColorValue",""+primaryColorValue);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        runTransitionAnimation();
    }

    public void applyButtonColor(Button button){
        try{
            if(button!=null && !primaryColor.equalsIgnoreCase("")) {
                button.setBackgroundColor(Color.parseColor(primaryColor));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds a rectangle drawable filled and outlined with a 3 px stroke in primaryColorValue. A
     * null button throws inside the try and is only printed.
     */
    public void applyButtonBackground(Button button){
        try{

            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(2.1311653E09F);
            gd.setColor(primaryColorValue);
            gd.setStroke(3, primaryColorValue);
            button.setBackgroundDrawable(gd);

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
