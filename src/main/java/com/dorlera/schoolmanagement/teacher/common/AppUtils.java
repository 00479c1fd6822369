/*
 * Static helpers with no shared state apart from overlayRequestCode: date parsing, reformatting
 * and range expansion on SimpleDateFormat, title-casing, file size checks, status-to-color
 * mapping, a database file rename, a running-service check, an overlay permission request and a
 * background download. The date helpers catch ParseException and report unparseable input by
 * returning an empty list, an empty string, false or 0 instead of throwing.
 */
package com.dorlera.schoolmanagement.teacher.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.child1st.citizen.teacher.R;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    /**
     * filePath is appended directly to the external storage root, so it needs its own leading
     * separator. The download runs asynchronously and its outcome is only logged by
     * ImageDownloadListener, so this returns before the file exists.
     */
    public static void downloadFile(Context context,String url, String fileName, String filePath) {

        String destinationFilePath = Environment.getExternalStorageDirectory().toString() + filePath;
        com.downloader.PRDownloader.download(url,
                new File(destinationFilePath).getAbsolutePath(), fileName)
                .build().start(new ImageDownloadListener());

    }

    /**
     * Returns every day from startDate to endDate inclusive as yyyy-MM-dd strings. Equal dates
     * give one entry, and an end before the start gives an empty list because the loop test fails
     * at once.
     */
    public static List<String> getDatesBetween(String startDate, String endDate){

        List<String> datesInRange = new ArrayList<>();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        // Both empty means no range, while an empty end alone collapses the range to the single
        // start day.
        if(startDate.equals("") && endDate.equals("")){
            return datesInRange;
        }
        else if(!startDate.equals("") && endDate.equals(""))
            endDate = startDate;
        Date stDate = null;
        Date enDate = null;

        try {
            stDate = formatter.parse(startDate);
            enDate = formatter.parse(endDate);

        } catch (ParseException e) {
            e.printStackTrace();
            return datesInRange;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(stDate);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(enDate);

        while (calendar.after(endCalendar) == false) {
            datesInRange.add(formatter.format(calendar.getTime()));
            calendar.add(Calendar.DATE, 1);
        }

        return datesInRange;
    }

    /**
     * Parses with a lenient SimpleDateFormat, then requires the text to come back unchanged when
     * formatted again. This rejects input that lenient parsing accepts but alters, such as day 31
     * in a 30-day month rolling into the next month, a missing leading zero where the pattern has
     * dd, or trailing characters after the date.
     */
    public static boolean isValidDate(String pattern, String date){
        String inputToParse = date;

        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date someDate = null;
        try {
            someDate = dateFormat.parse(inputToParse);
            if (!inputToParse.equals(dateFormat.format(someDate)))
                someDate = null;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (someDate == null)
            return false;

        return true;
    }

    /**
     * Title-cases the first non-whitespace character at the start and after each whitespace run,
     * and lower-cases every other character. Whitespace is kept as is, so "  hELLO wORLD" becomes
     * "  Hello World". Null input returns null.
     */
    public static String toTitleCase(String givenString) {

        if(givenString == null){
            return null;
        }

        StringBuilder titleCase = new StringBuilder(givenString);
        boolean nextTitleCase = true;

        for (int i = 0; i < titleCase.length(); i++) {

            char c = titleCase.charAt(i);

            if (nextTitleCase) {
                if(!Character.isWhitespace(c)){
                    c = Character.toTitleCase(c);
                    titleCase.setCharAt(i, c);
                    nextTitleCase = false;
                }

            } else if (Character.isWhitespace(c)) {
                nextTitleCase = true;
            }
            else{
                c = Character.toLowerCase(c);
                titleCase.setCharAt(i, c);
            }
        }

        return titleCase.toString();
    }

    /**
     * If a file with the fixed alternate name exists in the app's private databases directory, it
     * is renamed to TeacherAppConfig.databaseFileName in the same directory. Otherwise the method
     * only logs.
     */
    public static void moveOldDatabase() {
        File file = new File("/data/data/com.child1st.citizen.teacher/databases/");
        if (file.exists()) {
            File newFile = new File("/data/data/com.child1st.citizen.teacher/databases/", "CHILD1ST_TEACHER1.sqlite");
            File oldFile = new File("/data/data/com.child1st.citizen.teacher/databases/", TeacherAppConfig.databaseFileName);

            AppLogger.logError("old_database",newFile.getAbsolutePath());
            AppLogger.logError("new_database",oldFile.getAbsolutePath());

            if(newFile.exists()){
                newFile.renameTo(oldFile);
                AppLogger.logError("database","rename");
            }
            else{
                AppLogger.logError("database","no need to rename database");
            }
        }
        else{
            AppLogger.logError("database","path not available");
        }
    }

    /**
     * Case-insensitive: Pending is red, Approved green and Not Completed orange, and null or any
     * other text is black. getStatusColor differs: Pending uses the app's pink and Rejected
     * replaces Not Completed.
     */
    public static int getStatusTint(Context context, String status) {
        if (status != null) {
            if (status.equalsIgnoreCase("Pending")) {
                return ContextCompat.getColor(context, android.R.color.holo_red_dark);
            } else if (status.equalsIgnoreCase("Approved")) {
                return ContextCompat.getColor(context, android.R.color.holo_green_dark);
            } else if (status.equalsIgnoreCase("Not Completed")) {
                return ContextCompat.getColor(context, android.R.color.holo_orange_dark);
            } else {
                return ContextCompat.getColor(context, android.R.color.black);
            }
        } else {
            return ContextCompat.getColor(context, android.R.color.black);
        }
    }

    /**
     * Parsing and formatting use the default locale, and parsing is lenient, so out-of-range
     * fields roll over instead of failing. An unparseable date returns "", which callers must read
     * as failure.
     */
    public static String reformatDate(String fromPattern,String toPattern,String date){
        SimpleDateFormat sdf1 = new SimpleDateFormat(fromPattern);
        SimpleDateFormat sdf2 = new SimpleDateFormat(toPattern);

        String formattedDate;
        try {
            // Date from your current date string format
            Date d1 = sdf1.parse(date);
            // Date string into desired format
            formattedDate = sdf2.format(d1);
        } catch (ParseException e) {
            formattedDate = "";
            e.printStackTrace();
        }
        return formattedDate;
    }

    //Method to indicate whether the service is running or not
    public static boolean isServiceRunning(Context context,Class<?> serviceClass) {
        ActivityManager manager;
        manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name against the services the system reports. On
        // Android 8.0 and later that list holds only the caller's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Each division truncates, so the limit is just under 2 MiB. 2,097,151 bytes gives 2047 KB and
     * 1 MB and passes, while 2,097,152 bytes gives 2048 KB and 2 MB and fails. A missing file has
     * length 0 and passes.
     */
    public static boolean isFileUnder2Mb(String file) {
        File selectedFile = new File(file);
        long file_size_kb = selectedFile.length()/1024;
        long file_size_mb = file_size_kb/1024;
        AppLogger.logDebug("selected_file_size", " mb " +file_size_mb+" kb "+file_size_kb);
        return file_size_mb<2;
    }
    /**
     * Request code for the overlay settings screen. The calling activity's onActivityResult
     * receives it back, so that handler must match this value.
     */
    public static int overlayRequestCode=1;
    //Method used to request for app to draw overlay permission
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestOverlayPermission(Context context ) {
        //check for draw over permission
        if (!Settings.canDrawOverlays(context)) {
            Toast.makeText(context, "need app overlay permission", Toast.LENGTH_LONG).show();
            // The cast below requires context to be an Activity. Settings.canDrawOverlays needs
            // API 23, so callers must check the version first.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            ((Activity)context).startActivityForResult(intent, overlayRequestCode);
        }
    }

    /**
     * Parses in the default time zone. An unparseable date returns 0, which cannot be told apart
     * from the epoch itself.
     */
    public static long parseDateToMillis(String date,String pattern){
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        long millis=0;
        try {
            Date mDate = sdf.parse(date);
            millis = mDate.getTime();
            System.out.println("Date in milli :: " + millis);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    public static String formatDateTime(long millis){
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault());

        // DateFormat.format accepts a Number as epoch milliseconds. The output is 12-hour time
        // with an AM/PM marker.
        return sdf.format(millis);
    }

    public static int getStatusColor(Context context,String status){
        if(status!=null){
            if(status.equalsIgnoreCase("Pending")){
                return ContextCompat.getColor(context,R.color.pink);
            }
            else if(status.equalsIgnoreCase("Approved")){
                return ContextCompat.getColor(context,android.R.color.holo_green_dark);
            }
            else if(status.equalsIgnoreCase("Rejected")){
                return ContextCompat.getColor(context,android.R.color.holo_red_dark);
            }
            else{
                return ContextCompat.getColor(context,android.R.color.black);
            }
        }
        else{
            return ContextCompat.getColor(context,android.R.color.black);
        }
    }

    /**
     * Same truncating arithmetic as isFileUnder2Mb, with a 100 MiB bound: up to 104,857,599 bytes
     * passes.
     */
    public static boolean isFileUnder100Mb(String file) {
        File selectedFile = new File(file);
        long file_size_kb = selectedFile.length()/1024;
        long file_size_mb = file_size_kb/1024;
        AppLogger.logDebug("selected_file_size", " mb " +file_size_mb+" kb "+file_size_kb);
        return file_size_mb<100;
    }

    // Attachments are checked against the same 2 MB cap under these names.
    public static boolean isWithinSizeLimit(String file) {
        return isFileUnder2Mb(file);
    }

    public static boolean isSizeAllowed(String file) {
        return isFileUnder2Mb(file);
    }

    public static boolean isFileSizeAllowed(String file) {
        return isFileUnder2Mb(file);
    }

    public static boolean isDocumentSizeValid(String file) {
        return isFileUnder2Mb(file);
    }

    // Lecture videos may be up to 100 MB.
    public static boolean isVideoSizeValid(String file) {
        return isFileUnder100Mb(file);
    }

    public static boolean matchesDateFormat(String pattern, String date) {
        return isValidDate(pattern, date);
    }

    public static String convertDateFormat(String fromPattern, String toPattern, String date) {
        return reformatDate(fromPattern, toPattern, date);
    }
}
