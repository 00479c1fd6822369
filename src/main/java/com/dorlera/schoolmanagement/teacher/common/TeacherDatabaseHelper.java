package com.dorlera.schoolmanagement.teacher.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorlera.schoolmanagement.teacher.model.Achievement;
import com.dorlera.schoolmanagement.teacher.model.Achiever;
import com.dorlera.schoolmanagement.teacher.model.AdmissionRequest;
import com.dorlera.schoolmanagement.teacher.model.Assignment;
import com.dorlera.schoolmanagement.teacher.model.Attendance;
import com.dorlera.schoolmanagement.teacher.model.AuthAchievement;
import com.dorlera.schoolmanagement.teacher.model.AuthAssignment;
import com.dorlera.schoolmanagement.teacher.model.AuthConsent;
import com.dorlera.schoolmanagement.teacher.model.AuthEvent;
import com.dorlera.schoolmanagement.teacher.model.AuthGallery;
import com.dorlera.schoolmanagement.teacher.model.AuthHomework;
import com.dorlera.schoolmanagement.teacher.model.AuthMessage;
import com.dorlera.schoolmanagement.teacher.model.Authorisation;
import com.dorlera.schoolmanagement.teacher.model.CalendarAssignment;
import com.dorlera.schoolmanagement.teacher.model.CalendarEvent;
import com.dorlera.schoolmanagement.teacher.model.CalendarHoliday;
import com.dorlera.schoolmanagement.teacher.model.CalendarHomework;
import com.dorlera.schoolmanagement.teacher.model.Calender;
import com.dorlera.schoolmanagement.teacher.model.ChatGroup;
import com.dorlera.schoolmanagement.teacher.model.ChatMessage;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;
import com.dorlera.schoolmanagement.teacher.model.Consent;
import com.dorlera.schoolmanagement.teacher.model.Dashboard;
import com.dorlera.schoolmanagement.teacher.model.Document;
import com.dorlera.schoolmanagement.teacher.model.Event;
import com.dorlera.schoolmanagement.teacher.model.EventCalendar;
import com.dorlera.schoolmanagement.teacher.model.ExamSchedule;
import com.dorlera.schoolmanagement.teacher.model.Food;
import com.dorlera.schoolmanagement.teacher.model.Gallery;
import com.dorlera.schoolmanagement.teacher.model.GalleryPhoto;
import com.dorlera.schoolmanagement.teacher.model.Group;
import com.dorlera.schoolmanagement.teacher.model.Holiday;
import com.dorlera.schoolmanagement.teacher.model.Homework;
import com.dorlera.schoolmanagement.teacher.model.Leave;
import com.dorlera.schoolmanagement.teacher.model.LeaveType;
import com.dorlera.schoolmanagement.teacher.model.Leave_Approval;
import com.dorlera.schoolmanagement.teacher.model.Leave_Approval_Teacher;
import com.dorlera.schoolmanagement.teacher.model.MessageToSchool;
import com.dorlera.schoolmanagement.teacher.model.MessageType;
import com.dorlera.schoolmanagement.teacher.model.MyBox;
import com.dorlera.schoolmanagement.teacher.model.MyLink;
import com.dorlera.schoolmanagement.teacher.model.MyMessage;
import com.dorlera.schoolmanagement.teacher.model.Notification;
import com.dorlera.schoolmanagement.teacher.model.OfflineHomework;
import com.dorlera.schoolmanagement.teacher.model.ParentQuery;
import com.dorlera.schoolmanagement.teacher.model.PaySlipModel;
import com.dorlera.schoolmanagement.teacher.model.Recipient;
import com.dorlera.schoolmanagement.teacher.model.SchoolDetail;
import com.dorlera.schoolmanagement.teacher.model.SchoolInformation;
import com.dorlera.schoolmanagement.teacher.model.SelfTransport;
import com.dorlera.schoolmanagement.teacher.model.SendMessage;
import com.dorlera.schoolmanagement.teacher.model.ServiceCategory;
import com.dorlera.schoolmanagement.teacher.model.StudentTeacherResponse;
import com.dorlera.schoolmanagement.teacher.model.SubjectM;
import com.dorlera.schoolmanagement.teacher.model.Teacher;
import com.dorlera.schoolmanagement.teacher.model.TeacherProfile;
import com.dorlera.schoolmanagement.teacher.model.TeacherQuery;
import com.dorlera.schoolmanagement.teacher.model.Teacher_List;
import com.dorlera.schoolmanagement.teacher.model.Transport;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvaria.AuthVideoModel;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The app's local SQLite store. Each kind of record has its own table (schema in
 * assets/databases/schema.sql): the columns callers look records up or update them by carry the
 * same names as the record's JSON keys and are filled from them, and Data holds the whole record
 * as JSON, which is what the getters hand back.
 *
 * Sync times: every list download stores its SyncDateTime under a name, and the getters of the
 * several sync-time names read it back; "1900-01-01 00:00:00" means never synced. A list save
 * whose flag is 1 (a first load or an older page) keeps a sync time that is already stored; a
 * flag of 0 (a refresh for newer rows) always stores the new one.
 *
 * Single-record getters return an empty record (its key "") when nothing is stored, since their
 * callers test the key; only the forwarded-query getters, whose callers test for null, return
 * null. The read/favourite flags are "1"/"0" strings.
 */
public class TeacherDatabaseHelper extends SQLiteOpenHelper {

    /** The database version; SplashStartupRunnable copies the bundled file in below it. */
    public static final int DATABASE_VERSION = 30;
    /**
     * Asset read by schemaStatements each time onCreate or onUpgrade runs.
     */
    static final String SCHEMA_ASSET = "databases/schema.sql";
    /**
     * Returned by getLastSyncDateTime when a name has no stored row or an empty value.
     */
    static final String NEVER_SYNCED = "1900-01-01 00:00:00";
    /**
     * SharedPreferences file and key that getDatabaseVersion and saveDatabaseVersion share. The
     * key is separate from the version SQLiteOpenHelper keeps inside the database file.
     */
    private static final String VERSION_PREFERENCES = "TeacherDatabase";
    private static final String VERSION_KEY = "DatabaseVersion";

    /**
     * Used for the assets, the SharedPreferences and the schema reading after construction.
     */
    private final Context context;
    private final Gson gson = new Gson();
    /**
     * Table name to its column names, filled the first time columns() meets a table and kept for
     * the life of this helper object. A table altered later in the same object's life is still
     * seen with its old columns.
     */
    private final Map<String, Set<String>> tableColumns = new HashMap<>();

    /**
     * SQLiteOpenHelper calls onCreate when the file has no schema yet. It calls onUpgrade when the
     * file's stored version is below DATABASE_VERSION.
     */
    public TeacherDatabaseHelper(Context context) {
        // The file name comes from TeacherAppConfig, so every helper instance opens the same
        // database file.
        super(context, TeacherAppConfig.databaseFileName, null, DATABASE_VERSION);
        // Keeping the application context where there is one means the helper does not hold a
        // reference to the activity that made it.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Runs inside the transaction SQLiteOpenHelper opens for creation, so a failing statement
     * leaves no half-built schema.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each statement is run on its own because execSQL runs a single statement.
        for (String statement : schemaStatements(context)) {
            db.execSQL(statement);
        }
    }

    /**
     * Reruns the full bundled schema on the existing file for any older version. What happens to
     * tables that already exist depends on how schema.sql writes its statements.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No data is copied or dropped here; the outcome rests entirely on the schema asset.
        onCreate(db);
    }

    /** The statements of the bundled schema, without comments and the version pragma. */
    static List<String> schemaStatements(Context context) {
        // Statements are returned in file order, so a table must be created in the file before
        // anything that refers to it.
        List<String> statements = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(SCHEMA_ASSET), "UTF-8"))) {
            StringBuilder statement = new StringBuilder();
            String line;
            // Parsing is line based. A statement may span many lines and ends at the first line
            // whose trimmed text ends with ";".
            while ((line = reader.readLine()) != null) {
                // Only whole comment lines starting with "--" are skipped. A "--" after code on
                // the same line stays in the statement text.
                if (line.trim().startsWith("--") || line.trim().isEmpty()) {
                    continue;
                }
                // Lines are joined with newlines. For example "CREATE TABLE A (", "Id TEXT" and
                // ");" give "CREATE TABLE A (\nId TEXT\n)" once the final ";" is cut.
                statement.append(line).append('\n');
                if (line.trim().endsWith(";")) {
                    String sql = statement.toString().trim();
                    if (!sql.toUpperCase(Locale.US).startsWith("PRAGMA")) {
                        // The closing ";" is removed. Text after the last line ending in ";" is
                        // never added.
                        statements.add(sql.substring(0, sql.length() - 1));
                    }
                    // Clearing the builder starts the next statement empty, whether or not the
                    // finished one was kept.
                    statement.setLength(0);
                }
            }
        } catch (IOException e) {
            // An unreadable asset becomes an unchecked exception, so onCreate and the database
            // open that triggered it fail.
            throw new IllegalStateException("Missing database schema " + SCHEMA_ASSET, e);
        }
        return statements;
    }

    // ---------------------------------------------------------------- database version

    public int getDatabaseVersion() {
        // Returns 0 until saveDatabaseVersion has run once on this install.
        return context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE).getInt(VERSION_KEY, 0);
    }

    public void saveDatabaseVersion() {
        // Stores the constant DATABASE_VERSION, not a value read from the open file. apply writes
        // it in the background.
        context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE).edit().putInt(VERSION_KEY, DATABASE_VERSION).apply();
    }

    // ---------------------------------------------------------------- generic row helpers

    private Set<String> columns(SQLiteDatabase db, String table) {
        Set<String> names = tableColumns.get(table);
        if (names == null) {
            names = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            try {
                while (cursor.moveToNext()) {
                    names.add(cursor.getString(cursor.getColumnIndex("name")));
                }
            } finally {
                cursor.close();
            }
            tableColumns.put(table, names);
        }
        return names;
    }

    /**
     * A JsonObject is used as is, so callers that add properties before saving keep them
     * (saveTeacherList, queueOffline).
     */
    private JsonObject json(Object record) {
        if (record instanceof JsonObject) {
            return (JsonObject) record;
        }
        // Any other record goes through Gson.
        JsonElement element = gson.toJsonTree(record);
        // A record that does not serialize to an object gives an empty object, which put still
        // stores with Data "{}". A null record, for example, becomes JsonNull.
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /**
     * A missing key, a JSON null, an array or a nested object all read as "". A number reads as
     * its text, so 7 gives "7".
     */
    private static String text(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : "";
    }

    /** Inserts or replaces one record: its same-named keys fill the columns, extra wins over them. */
    private long put(SQLiteDatabase db, String table, Object record, ContentValues extra) {
        // Non-primitive values, such as nested objects and lists, reach only the Data column.
        JsonObject json = json(record);
        ContentValues values = new ContentValues();
        // Only keys that match a column of the table are copied. Key names must match column names
        // exactly, including case.
        for (String column : columns(db, table)) {
            JsonElement element = json.get(column);
            // Data is skipped here so a record key named "Data" cannot overwrite the serialized
            // copy. Example: {"HomeworkId":"7","IsFavourite":"1","Files":[...]} in a table with
            // HomeworkId, IsFavourite and Data columns fills HomeworkId "7" and IsFavourite "1".
            if (!column.equals("Data") && element != null && element.isJsonPrimitive()) {
                values.put(column, element.getAsString());
            }
        }
        // Values from extra are applied after the record's own, so they replace same-named keys.
        // That is how ListStatus, Year/Month and the Kind/Id tags are forced onto every row.
        if (extra != null) {
            values.putAll(extra);
        }
        // Data is set last, so neither the record nor extra can change the stored JSON. Extra
        // values live only in columns, not in Data.
        values.put("Data", json.toString());
        // Rows that clash with the table's unique keys in schema.sql are replaced rather than
        // duplicated. The rowid is returned, or -1 when the insert fails.
        return db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * A null collection is a no-op. Every record gets the same extra values.
     */
    private void putAll(SQLiteDatabase db, String table, Collection<?> records, ContentValues extra) {
        if (records != null) {
            for (Object record : records) {
                put(db, table, record, extra);
            }
        }
    }

    /** Deletes the rows whose keyColumn equals the same-named key of each record. */
    private void deleteAll(SQLiteDatabase db, String table, Collection<?> records, String keyColumn) {
        if (records != null) {
            for (Object record : records) {
                // One DELETE per record. No transaction is opened here.
                db.delete(table, keyColumn + " = ?", new String[]{text(json(record), keyColumn)});
            }
        }
    }

    /**
     * Every caller selects Data as the first column, because only column 0 of each row is read and
     * parsed into type.
     */
    private <T> ArrayList<T> rows(Type type, String sql, String... args) {
        ArrayList<T> list = new ArrayList<>();
        // Reads through getReadableDatabase. SQLiteOpenHelper returns the same open database that
        // the write methods use.
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                T record = gson.fromJson(cursor.getString(0), type);
                list.add(record);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The first matching record, or an empty one whose emptyKey is "" when none is stored. */
    private <T> T first(Class<T> type, String emptyKey, String sql, String... args) {
        // " LIMIT 1" is appended, so sql must end where a LIMIT may follow, after any ORDER BY.
        ArrayList<T> list = rows(type, sql + " LIMIT 1", args);
        if (!list.isEmpty()) {
            return list.get(0);
        }
        // The placeholder is built from {emptyKey: ""} through Gson. Callers that test that key
        // against "" can then tell "not stored" from a real record.
        JsonObject empty = new JsonObject();
        empty.addProperty(emptyKey, "");
        return gson.fromJson(empty, type);
    }

    private String value(String sql, String... args) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            // Both "no row" and a SQL NULL give null, which the getters turn into their own
            // defaults.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Only used with COUNT(*) queries, whose result is always integer text.
     */
    private int count(String sql, String... args) {
        String count = value(sql, args);
        return count == null ? 0 : Integer.parseInt(count);
    }

    /** Sets field to value in the column of that name (where the table has one) and in Data. */
    private void setField(String table, String keyColumn, String key, String field, String value) {
        // Updates every row that matches key and creates none, so a key that is not stored changes
        // nothing.
        SQLiteDatabase db = getWritableDatabase();
        // Checking the column first avoids updating a column the table lacks. The field is still
        // written into Data either way.
        boolean hasColumn = columns(db, table).contains(field);
        // Rows are addressed by rowid in the update below, so each matching row is rewritten
        // exactly once even when keyColumn is not unique. Table and column names are concatenated,
        // values are bound.
        Cursor cursor = db.rawQuery("SELECT rowid, Data FROM " + table + " WHERE " + keyColumn + " = ?", new String[]{key});
        try {
            while (cursor.moveToNext()) {
                // A row with NULL Data starts from an empty object, so afterwards its Data holds
                // only the new field.
                JsonObject json = cursor.isNull(1) ? new JsonObject() : new JsonParser().parse(cursor.getString(1)).getAsJsonObject();
                // For example, setField("Notification", "NotificationId", "12", "IsRead", "1")
                // turns Data {"NotificationId":"12","IsRead":"0"} into
                // {"NotificationId":"12","IsRead":"1"}, and the IsRead column also becomes "1".
                json.addProperty(field, value);
                ContentValues values = new ContentValues();
                values.put("Data", json.toString());
                if (hasColumn) {
                    values.put(field, value);
                }
                db.update(table, values, "rowid = ?", new String[]{cursor.getString(0)});
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads alternating names and values. values("Year", "Y", "Month", "5") gives Year=Y and
     * Month=5. A trailing name without a value is ignored.
     */
    private static ContentValues values(String... namesAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            values.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return values;
    }

    /** "yyyy-MM" of a year and a month number as the callers pass them ("2024", "5"). */
    private static String monthPrefix(String year, String month) {
        // Zero-pads to match the "yyyy-MM" start of stored dates, so month "5" becomes "05".
        try {
            return String.format(Locale.US, "%04d-%02d", Integer.parseInt(year.trim()), Integer.parseInt(month.trim()));
        } catch (NumberFormatException e) {
            // Non-numeric parts are joined unpadded, so the prefix may then match no stored date.
            return year + "-" + month;
        }
    }

    private static String now() {
        // Same pattern as NEVER_SYNCED, so queue dates sort as text in time order. A new formatter
        // is made each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    // ---------------------------------------------------------------- sync times and settings

    public String getLastSyncDateTime(String name) {
        // One row per Name in SyncTime. The stored text is handed back as it was saved.
        String syncDateTime = value("SELECT SyncDateTime FROM SyncTime WHERE Name = ?", name);
        // An empty stored value counts as never synced, the same as a missing row.
        return syncDateTime == null || syncDateTime.equals("") ? NEVER_SYNCED : syncDateTime;
    }

    /**
     * This and the four methods below read the same SyncTime row as getLastSyncDateTime.
     */
    public String getLastSyncDate(String name) {
        return getLastSyncDateTime(name);
    }

    public String getLastSyncTime(String name) {
        return getLastSyncDateTime(name);
    }

    public String getSyncDateTime(String name) {
        return getLastSyncDateTime(name);
    }

    public String getSyncDate(String name) {
        return getLastSyncDateTime(name);
    }

    public String getSyncTime(String name) {
        return getLastSyncDateTime(name);
    }

    /**
     * With flag 1 an existing row is kept, even one whose value is empty. For example, a stored T1
     * stays T1 after a flag-1 page with T2. A flag-0 save with T2 replaces it with T2.
     */
    private void saveSyncTime(SQLiteDatabase db, String name, String syncDateTime, int flag) {
        // A null sync time writes nothing, so a reply without one leaves the old time in place.
        if (syncDateTime == null || (flag == 1 && value("SELECT SyncDateTime FROM SyncTime WHERE Name = ?", name) != null)) {
            return;
        }
        // Replaces by Name, following the SyncTime key in the schema.
        db.insertWithOnConflict("SyncTime", null, values("Name", name, "SyncDateTime", syncDateTime), SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void saveSyncTime(SQLiteDatabase db, String name, String syncDateTime) {
        // No flag means 0, so list saves that call this overload always store the new time.
        saveSyncTime(db, name, syncDateTime, 0);
    }

    /**
     * Setting is a name-to-text table shared by weekly offs and the timetable reply.
     */
    public void saveSetting(String name, String value) {
        getWritableDatabase().insertWithOnConflict("Setting", null, values("Name", name, "Value", value), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Stored as a plain setting under the caller's name.
     */
    public void saveWeeklyOff(String name, String weeklyOff) {
        saveSetting(name, weeklyOff);
    }

    /** The weekly off days stored for a screen, split at commas; null when none is stored. */
    public String[] getWeeklyOff(String name) {
        // Reads what saveWeeklyOff stored under the same name.
        String weeklyOff = value("SELECT Value FROM Setting WHERE Name = ?", name);
        if (weeklyOff == null || weeklyOff.trim().equals("")) {
            return null;
        }
        // "Sunday, Saturday" gives ["Sunday", "Saturday"] after trimming. A value with no comma
        // gives a one-element array.
        String[] days = weeklyOff.split(",");
        for (int i = 0; i < days.length; i++) {
            days[i] = days[i].trim();
        }
        return days;
    }

    /** Keeps the teacher's own timetable reply whole, with its sync time. */
    public void saveTimeTable(String json, String syncDateTime) {
        // The two writes are not in one transaction, so the reply can be stored without its sync
        // time if the second write fails.
        saveSetting("TimeTable", json);
        saveSyncTime(getWritableDatabase(), "TimeTable", syncDateTime);
    }

    /** The stored timetable reply; "" when none is stored. */
    public String getTimeTable() {
        // Shares the Setting table and the fixed name "TimeTable" with saveTimeTable.
        String json = value("SELECT Value FROM Setting WHERE Name = ?", "TimeTable");
        return json == null ? "" : json;
    }

    /** The teacher's current academic year: the latest YearId of the stored boards. */
    public String getCurrentYearId() {
        // CAST compares numerically, so "10" ranks above "9". value() returns the first row only,
        // so this is the highest YearId. Rows with an empty YearId are left out.
        String yearId = value("SELECT YearId FROM Teacher WHERE YearId <> '' ORDER BY CAST(YearId AS INTEGER) DESC");
        return yearId == null ? "" : yearId;
    }

    // ---------------------------------------------------------------- menus (bundled)

    private ArrayList<String> menu(String menuType) {
        // Menu rows come from the bundled database and are never written by this class.
        ArrayList<String> titles = new ArrayList<>();
        // Only titles are returned, ordered by SortOrder, for a given MenuType.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT Title FROM Menu WHERE MenuType = ? ORDER BY SortOrder", new String[]{menuType});
        try {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return titles;
    }

    /**
     * The menu type names used below are the MenuType values of the bundled Menu table.
     */
    public ArrayList<String> getMenuTitles() {
        return menu("Main");
    }

    public ArrayList<String> getMenuItems() {
        return menu("MyMenu");
    }

    public ArrayList<String> getCalendarMenuItems() {
        return menu("Calendar");
    }

    public ArrayList<String> getAdminMenuItems() {
        return menu("Admin");
    }

    public ArrayList<String> getOtherMenuItems() {
        return menu("Other");
    }

    // ---------------------------------------------------------------- read and favourite flags

    /** Sets isSelfRead on the rows of table whose keyColumn is id. */
    public void updateReadStatus(String id, String table, String keyColumn, int value) {
        // The int becomes "1" or "0" in both Data and, where the table has it, the isSelfRead
        // column that unread() counts on.
        setField(table, keyColumn, id, "isSelfRead", String.valueOf(value));
    }

    /**
     * This and the next two methods are the same update as updateReadStatus.
     */
    public void markAsRead(String id, String table, String keyColumn, int value) {
        updateReadStatus(id, table, keyColumn, value);
    }

    public void updateReadFlag(String id, String table, String keyColumn, int value) {
        updateReadStatus(id, table, keyColumn, value);
    }

    public void updateSelfReadFlag(String id, String table, String keyColumn, int value) {
        updateReadStatus(id, table, keyColumn, value);
    }

    public boolean isNotificationRead(String notificationId) {
        // Only "1" counts as read. A missing notification reads as unread.
        return "1".equals(value("SELECT IsRead FROM Notification WHERE NotificationId = ?", notificationId));
    }

    /**
     * Sets IsRead in both the IsRead column and the notification's Data.
     */
    public void markNotificationRead(String notificationId) {
        setField("Notification", "NotificationId", notificationId, "IsRead", "1");
    }

    public boolean isMessageRead(String messageId) {
        // The two subqueries are added, so a read mark in either table is enough. The id is bound
        // twice, once per subquery.
        return count("SELECT (SELECT COUNT(*) FROM MessageDetail WHERE MessageId = ? AND IsRead = '1')"
                + " + (SELECT COUNT(*) FROM Messages WHERE NotificationId = ? AND IsRead = '1')", messageId, messageId) > 0;
    }

    /**
     * Both tables are marked because the same message can be stored as a detail and as a list
     * entry.
     */
    public void setMessageRead(String messageId) {
        setField("MessageDetail", "MessageId", messageId, "IsRead", "1");
        setField("Messages", "NotificationId", messageId, "IsRead", "1");
    }

    /**
     * Whether the record with this detail (or notification) id is a favourite: the value last set
     * here, else the IsFavourite of a stored notification that points at it.
     */
    public boolean isFavorite(String id) {
        // A value saved through saveFavourite wins over whatever the notifications say.
        String favourite = value("SELECT IsFavourite FROM Favourite WHERE Id = ?", id);
        if (favourite == null) {
            // ORDER BY IsFavourite DESC puts "1" before "0" as text, so any matching notification
            // marked "1" decides the result.
            favourite = value("SELECT IsFavourite FROM Notification WHERE NotificationDetailId = ? OR NotificationId = ? "
                    + "ORDER BY IsFavourite DESC", id, id);
        }
        // A missing value anywhere reads as not a favourite.
        return "1".equals(favourite);
    }

    /**
     * Same lookup as isFavorite.
     */
    public boolean isFavourite(String id) {
        return isFavorite(id);
    }

    /**
     * One Favourite row per id, replaced on each change.
     */
    private void saveFavourite(String id, String favourite) {
        getWritableDatabase().insertWithOnConflict("Favourite", null, values("Id", id, "IsFavourite", favourite), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Sets the favourite flag of a notification and of the record it points at. */
    public void updateNotificationFavorite(String notificationId, String detailId, String favourite) {
        // Only the notification row and the Favourite table change. The record's own table is left
        // as it is.
        setField("Notification", "NotificationId", notificationId, "IsFavourite", favourite);
        // isFavorite(detailId) now finds this value first, so the detail screen agrees with the
        // list.
        saveFavourite(detailId, favourite);
    }

    /**
     * This and the next method run updateNotificationFavorite unchanged.
     */
    public void updateNotificationFavourite(String notificationId, String detailId, String favourite) {
        updateNotificationFavorite(notificationId, detailId, favourite);
    }

    public void setNotificationFavorite(String notificationId, String detailId, String favourite) {
        updateNotificationFavorite(notificationId, detailId, favourite);
    }

    /** Favourite of a message opened by its notification or message id. */
    public void setFavorite(String id, String favourite) {
        setField("Notification", "NotificationId", id, "IsFavourite", favourite);
        setField("Messages", "NotificationId", id, "IsFavourite", favourite);
        setField("MessageDetail", "MessageId", id, "IsFavourite", favourite);
        saveFavourite(id, favourite);
    }

    /**
     * The flag is written into the record's own row and into Favourite, so isFavorite(id) and that
     * table's Data agree.
     */
    private void setRecordFavourite(String table, String keyColumn, String id, String favourite) {
        setField(table, keyColumn, id, "IsFavourite", favourite);
        saveFavourite(id, favourite);
    }

    /**
     * The methods below pick the table and key column for setRecordFavourite.
     */
    public void updateAssignmentFavorite(String assignmentId, String favourite) {
        setRecordFavourite("Assignment", "AssignmentId", assignmentId, favourite);
    }

    public void updateHomeworkFavourite(String homeworkId, String favourite) {
        setRecordFavourite("Homework", "HomeworkId", homeworkId, favourite);
    }

    /** Called by the teacher leave approval and the homework detail screens with their own ids. */
    public void updateFavorite(String detailId, String favourite) {
        // The same id is tried as a teacher leave id here and as a homework id next. Only tables
        // holding that id change, and the Favourite row is written once, by setRecordFavourite.
        setField("Leave_Approval_Teacher", "LeaveId", detailId, "IsFavourite", favourite);
        setRecordFavourite("Homework", "HomeworkId", detailId, favourite);
    }

    public void updateLeaveApprovalFavorite(String leaveId, String favourite) {
        setRecordFavourite("Leave_Approval", "LeaveId", leaveId, favourite);
    }

    public void updateLeaveFavorite(String leaveId, String favourite) {
        setRecordFavourite("Leave", "LeaveId", leaveId, favourite);
    }

    public void updateEventFavorite(String eventId, String favourite) {
        setRecordFavourite("Event", "EventId", eventId, favourite);
    }

    public void updateGalleryFavorite(String galleryId, String favourite) {
        setRecordFavourite("Gallery", "GalleryId", galleryId, favourite);
    }

    public void setAchievementFavorite(String achievementId, String favourite) {
        setRecordFavourite("Achievement", "AchievementId", achievementId, favourite);
    }

    // ---------------------------------------------------------------- unread counts (menu badges)

    private int unread(String table) {
        // Only rows with exactly '0' count; NULL and other values do not. The table name is
        // concatenated into the query.
        return count("SELECT COUNT(*) FROM " + table + " WHERE isSelfRead = '0'");
    }

    /**
     * The counts below feed the menu badges.
     */
    public int getMessageCount(String teacherId, String schoolId) {
        return unread("Messages");
    }

    public int getGalleryCount(String teacherId, String schoolId) {
        // DISTINCT counts galleries, not photos. Three unread photos spread over two galleries
        // give 2.
        return count("SELECT COUNT(DISTINCT GalleryId) FROM GalleryPhoto WHERE isSelfRead = '0'");
    }

    public int getAuthorisationCount(String teacherId, String schoolId) {
        return unread("Authorisation");
    }

    public int getQueryCount(String teacherId, String schoolId) {
        // The badge adds the unread rows of both forwarded-query tables.
        return unread("ForwardedParentQuery") + unread("ForwardedTeacherQuery");
    }

    public int getMessageToSchoolCount(String teacherId, String schoolId) {
        return unread("MessageToSchool");
    }

    public int getAdmissionRequestCount(String teacherId, String schoolId) {
        return unread("AdmissionRequest");
    }

    // ---------------------------------------------------------------- notifications and messages

    public void saveNotifications(List<Notification> notifications, String syncDateTime) {
        // Notifications are upserted and none are removed here.
        SQLiteDatabase db = getWritableDatabase();
        putAll(db, "Notification", notifications, null);
        saveSyncTime(db, "Notification", syncDateTime);
    }

    public ArrayList<Notification> getNotifications() {
        // Dates are compared as stored text. rowid DESC puts the most recently inserted row first
        // when dates tie.
        return rows(Notification.class, "SELECT Data FROM Notification ORDER BY NotificationDate DESC, rowid DESC");
    }

    public Notification getNotification(String notificationId) {
        // A missing notification comes back with NotificationId "".
        return first(Notification.class, "NotificationId", "SELECT Data FROM Notification WHERE NotificationId = ?", notificationId);
    }

    /** The daily message list (notifications of messages), under the sync name "Messages". */
    public void saveMessages(List<Notification> messages, String syncDateTime, int flag) {
        SQLiteDatabase db = getWritableDatabase();
        putAll(db, "Messages", messages, null);
        saveSyncTime(db, "Messages", syncDateTime, flag);
    }

    /** Replaces the stored messages that these are newer copies of; adds none. */
    public void updateMessages(List<Notification> messages, String syncDateTime) {
        SQLiteDatabase db = getWritableDatabase();
        if (messages != null) {
            for (Notification message : messages) {
                JsonObject json = json(message);
                String notificationId = text(json, "NotificationId");
                // Counts rows with that NotificationId. A message without the key is looked up
                // with "".
                if (count("SELECT COUNT(*) FROM Messages WHERE NotificationId = ?", notificationId) > 0) {
                    // Passing the JsonObject lets json() use it as it is, without a second Gson
                    // pass.
                    put(db, "Messages", json, null);
                }
            }
        }
        // The sync time is stored even when no message matched.
        saveSyncTime(db, "Messages", syncDateTime);
    }

    public ArrayList<Notification> getMessages() {
        return rows(Notification.class, "SELECT Data FROM Messages ORDER BY NotificationDate DESC, rowid DESC");
    }

    public void insertMessage(MyMessage message) {
        // Stored by its MessageId column and replaced on a clashing key.
        put(getWritableDatabase(), "MessageDetail", message, null);
    }

    public MyMessage getMessage(String messageId) {
        // A missing detail comes back with MessageId "".
        return first(MyMessage.class, "MessageId", "SELECT Data FROM MessageDetail WHERE MessageId = ?", messageId);
    }

    /**
     * Sent messages are upserted, and the sync time is stored with flag 0.
     */
    public void saveSendMessages(List<SendMessage> messages, String syncDateTime) {
        SQLiteDatabase db = getWritableDatabase();
        putAll(db, "SendMessage", messages, null);
        saveSyncTime(db, "SendMessage", syncDateTime);
    }

    public ArrayList<SendMessage> getSendMessages() {
        return rows(SendMessage.class, "SELECT Data FROM SendMessage ORDER BY MessageDate DESC, rowid DESC");
    }

    /**
     * A missing sent message comes back with MessageId "".
     */
    public SendMessage getSendMessage(String messageId) {
        return first(SendMessage.class, "MessageId", "SELECT Data FROM SendMessage WHERE MessageId = ?", messageId);
    }

    // ---------------------------------------------------------------- homework, assignments, achievements, consents

    public void saveHomework(List<Homework> homeworks, String syncDateTime, int flag) {
        // Rows are upserted by the Homework table's keys. The flag only decides whether the sync
        // time is kept.
        SQLiteDatabase db = getWritableDatabase();
        putAll(db, "Homework", homeworks, null);
        saveSyncTime(db, "Homework", syncDateTime, flag);
    }

    /**
     * Single saves write no sync time.
     */
    public void saveHomework(Homework homework) {
        put(getWritableDatabase(), "Homework", homework, null);
    }

    public void insertHomework(Homework homework) {
        saveHomework(homework);
    }

    public ArrayList<Homework> getHomeworkList() {
        // Newest HomeworkDate first, as text. rowid DESC breaks ties.
        return rows(Homework.class, "SELECT Data FROM Homework ORDER BY HomeworkDate DESC, rowid DESC");
    }

    public Homework getHomework(String homeworkId) {
        return first(Homework.class, "HomeworkId", "SELECT Data FROM Homework WHERE HomeworkId = ?", homeworkId);
    }

    public int getHomeworkCount(String teacherId, String schoolId) {
        // Counts unread homework rows stored on this device.
        return unread("Homework");
    }

    /**
     * Same pattern as saveHomework, under its own sync name.
     */
    public void saveAssignments(List<Assignment> assignments, String syncDateTime, int flag) {
        SQLiteDatabase db = getWritableDatabase();
        putAll(db, "Assignment", assignments, null);
        saveSyncTime(db, "Assignment", syncDateTime, flag);
    }

    public void saveAssignment(Assignment assignment) {
        put(getWritableDatabase(), "Assignment", assignment, null);
    }

    public ArrayList<Assignment> getAssignments() {
        // GivenDate is compared as stored text.
        return rows(Assignment.class, "SELECT Data FROM Assignment ORDER BY GivenDate DESC, rowid DESC");
    }

    public Assignment getAssignment(String assignmentId) {
        return first(Assignment.class, "AssignmentId", "SELECT Data FROM Assignment WHERE AssignmentId = ?", assignmentId);
    }

    public int getAssignmentCount(String teacherId, String schoolId) {
        return unread("Assignment");
    }

    /**
     * Sync name "Achievement", with the same flag rule.
     */
    public void saveAchievements(List<Achievement> achievements, String syncDateTime, int flag) {
        SQLiteDatabase db = getWritableDatabase();
        putAll(db, "Achievement", achievements, null);
        saveSyncTime(db, "Achievement", syncDateTime, flag);
    }

    public void insertAchievement(Achievement achievement) {
        put(getWritableDatabase(), "Achievement", achievement, null);
    }

    public ArrayList<Achievement> getAchievements() {
        return rows(Achievement.class, "SELECT Data FROM Achievement ORDER BY AchievementDate DESC, rowid DESC");
    }

    public Achievement getAchievement(String achievementId) {
        return first(Achievement.class, "AchievementId", "SELECT Data FROM Achievement WHERE AchievementId = ?", achievementId);
    }

    public int getAchievementCount(String teacherId, String schoolId) {
        return unread("Achievement");
    }

    /**
     * Sync name "Consent", with the same flag rule.
     */
    public void saveConsents(List<Consent> consents, String syncDateTime, int flag) {
        SQLiteDatabase db = getWritableDatabase();
        putAll(db, "Consent", consents, null);
        saveSyncTime(db, "Consent", syncDateTime, flag);
    }

    public void saveConsent(Consent consent) {
        put(getWritableDatabase(), "Consent", consent, null);
    }

    /** The consents added on or before the date ("yyyy-MM-dd"), newest first. */
    public ArrayList<Consent> getConsentsByDate(String date) {
        // The first 10 characters of AddedOn are compared as text, which orders correctly for
        // "yyyy-MM-dd". Consents added later in the given day are included.
        return rows(Consent.class, "SELECT Data FROM Consent WHERE substr(AddedOn, 1, 10) <= ? ORDER BY AddedOn DESC, rowid DESC", date);
    }

    public Consent getConsent(String consentId) {
        // A missing consent comes back with ConsentId "".
        return first(Consent.class, "ConsentId", "SELECT Data FROM Consent WHERE ConsentId = ?", consentId);
    }

    public int getConsentCount(String teacherId, String schoolId) {
        return unread("Consent");
    }

    // ---------------------------------------------------------------- recipients and achievers (JSON lists by parent id)

    private void saveList(String kind, String parentId, String json) {
        // Replaced per Kind and ParentId, following the RecipientList key in the schema.
        getWritableDatabase().insertWithOnConflict("RecipientList", null, values("Kind", kind, "ParentId", parentId, "Data", json), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Parsing happens only here, on read.
     */
    private <T> ArrayList<T> getList(String kind, String parentId, Type type) {
        String json = value("SELECT Data FROM RecipientList WHERE Kind = ? AND ParentId = ?", kind, parentId);
        ArrayList<T> list = new ArrayList<>();
        // No stored list gives an empty list, never null.
        if (json != null) {
            Collection<T> stored = gson.fromJson(json, type);
            // A stored "null" text parses to null and also gives an empty list.
            if (stored != null) {
                list.addAll(stored);
            }
        }
        return list;
    }

    public void saveAchievers(String achievementId, String json) {
        saveList("Achiever", achievementId, json);
    }

    public ArrayList<Achiever> getAchievers(String achievementId) {
        // The type token supplies the element type Gson needs to build Achiever objects, not plain
        // maps.
        return getList("Achiever", achievementId, new AchieverListType(this).getType());
    }

    public void saveAchievementRecipients(String achievementId, String json) {
        // Kind "Achievement" holds recipients, while "Achiever" above holds the achievers of the
        // same id.
        saveList("Achievement", achievementId, json);
    }

    public ArrayList<Recipient> getAchievementRecipients(String achievementId) {
        return getList("Achievement", achievementId, new RecipientListType(this).getType());
    }

    public void saveGalleryRecipients(String galleryId, String json) {
        saveList("Gallery", galleryId, json);
    }

    public ArrayList<Recipient> getGalleryRecipients(String galleryId) {
        // Stored under Kind "Gallery" and read with its own token.
        return getList("Gallery", galleryId, new RecipientListType2(this).getType());
    }

    public void saveConsentRecipients(String consentId, String json) {
        saveList("Consent", consentId, json);
    }

    public ArrayList<Recipient> getConsentRecipients(String consentId) {
        // Stored under Kind "Consent".
        return getList("Consent", consentId, new RecipientListType3(this).getType());
    }

    /**
     * Kind "AuthMessage" keeps authorisation recipients apart from the "Message" lists below,
     * though both parse into Recipient.
     */
    public void saveMessageRecipients(String messageId, String json) {
        saveList("AuthMessage", messageId, json);
    }

    public ArrayList<Recipient> getMessageRecipients(String messageId) {
        return getList("AuthMessage", messageId, new RecipientListType4(this).getType());
    }

    /**
     * Recipients of the teacher's own messages, stored under Kind "Message".
     */
    public void saveRecipients(String messageId, String json) {
        saveList("Message", messageId, json);
    }

    public ArrayList<Recipient> getRecipients(String messageId) {
        return getList("Message", messageId, new RecipientListType4(this).getType());
    }

    /**
     * The delete and the inserts commit together. A failure part way rolls back and the old
     * responses stay.
     */
    public void saveStudentTeacherResponses(String homeworkId, String homeworkStudentId, List<StudentTeacherResponse> responses) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Only this student's responses to this homework are cleared first, so saving an empty
            // or null list just removes them.
            db.delete("StudentTeacherResponse", "HomeworkId = ? AND HomeworkStudentId = ?", new String[]{homeworkId, homeworkStudentId});
            // The extra values stamp both ids on every row, whatever the response objects carry.
            putAll(db, "StudentTeacherResponse", responses, values("HomeworkId", homeworkId, "HomeworkStudentId", homeworkStudentId));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList<StudentTeacherResponse> getStudentTeacherResponses(String homeworkId, String homeworkStudentId) {
        // rowid order is the order of the list last saved.
        return rows(StudentTeacherResponse.class, "SELECT Data FROM StudentTeacherResponse WHERE HomeworkId = ? AND HomeworkStudentId = ? ORDER BY rowid",
                homeworkId, homeworkStudentId);
    }

    // ---------------------------------------------------------------- authorisations

    public void saveAuthorisations(List<Authorisation> authorisations, String status, String syncDateTime,
                                   List<Authorisation> updated, List<Authorisation> deleted, int flag) {
        // New and updated entries are both stored under the status tab they were fetched for.
        SQLiteDatabase db = getWritableDatabase();
        // The same ContentValues is reused for both lists because put only reads it.
        ContentValues listStatus = values("ListStatus", status);
        putAll(db, "Authorisation", authorisations, listStatus);
        putAll(db, "Authorisation", updated, listStatus);
        if (deleted != null) {
            for (Authorisation authorisation : deleted) {
                JsonObject json = json(authorisation);
                // Both Id and Type must match, so an entry of another type with the same Id stays.
                db.delete("Authorisation", "Id = ? AND Type = ?", new String[]{text(json, "Id"), text(json, "Type")});
            }
        }
        // Each status tab has its own sync time, named "Authorisation" followed by the status.
        saveSyncTime(db, "Authorisation" + status, syncDateTime, flag);
    }

    public ArrayList<Authorisation> getAuthorisations(String status) {
        // Only entries last saved under this status are listed.
        return rows(Authorisation.class, "SELECT Data FROM Authorisation WHERE ListStatus = ? ORDER BY DateTime DESC, rowid DESC", status);
    }

    /**
     * All authorisation detail kinds share AuthDetail. Kind and Id are forced from the arguments,
     * not read from the record.
     */
    private void saveAuthDetail(String kind, String id, Object record) {
        put(getWritableDatabase(), "AuthDetail", record, values("Kind", kind, "Id", id));
    }

    /**
     * A missing detail comes back with emptyKey set to "".
     */
    private <T> T getAuthDetail(Class<T> type, String emptyKey, String kind, String id) {
        return first(type, emptyKey, "SELECT Data FROM AuthDetail WHERE Kind = ? AND Id = ?", kind, id);
    }

    public void insertAuthAchievement(AuthAchievement achievement) {
        // The id comes from the record itself, so saving and reading use the same key.
        saveAuthDetail("Achievement", achievement.getAchievementId(), achievement);
    }

    public AuthAchievement getAuthAchievement(String achievementId) {
        return getAuthDetail(AuthAchievement.class, "AchievementId", "Achievement", achievementId);
    }

    public void saveAuthAssignment(AuthAssignment assignment) {
        saveAuthDetail("Assignment", assignment.getAssignmentId(), assignment);
    }

    public AuthAssignment getAuthAssignment(String assignmentId) {
        return getAuthDetail(AuthAssignment.class, "AssignmentId", "Assignment", assignmentId);
    }

    public void insertAuthConsent(AuthConsent consent) {
        saveAuthDetail("Consent", consent.getConsentId(), consent);
    }

    public AuthConsent getAuthConsent(String consentId) {
        return getAuthDetail(AuthConsent.class, "ConsentId", "Consent", consentId);
    }

    public void saveAuthElecture(AuthVideoModel electure) {
        // The id is read straight from the public ELectureId field.
        saveAuthDetail("Electure", electure.ELectureId, electure);
    }

    public AuthVideoModel getAuthElecture(String electureId) {
        // A missing lecture comes back with ELectureId "".
        return getAuthDetail(AuthVideoModel.class, "ELectureId", "Electure", electureId);
    }

    public void saveAuthEvent(AuthEvent event) {
        saveAuthDetail("Event", event.getEventId(), event);
    }

    public AuthEvent getAuthEvent(String eventId) {
        return getAuthDetail(AuthEvent.class, "EventId", "Event", eventId);
    }

    public void saveAuthGallery(AuthGallery gallery) {
        saveAuthDetail("Gallery", gallery.getGalleryId(), gallery);
    }

    public AuthGallery getAuthGallery(String galleryId) {
        return getAuthDetail(AuthGallery.class, "GalleryId", "Gallery", galleryId);
    }

    public void insertAuthHomework(AuthHomework homework) {
        saveAuthDetail("Homework", homework.getHomeworkId(), homework);
    }

    public AuthHomework getAuthHomework(String homeworkId) {
        return getAuthDetail(AuthHomework.class, "HomeworkId", "Homework", homeworkId);
    }

    public void insertAuthMessage(AuthMessage message) {
        saveAuthDetail("Message", message.getMessageId(), message);
    }

    public AuthMessage getAuthMessage(String messageId) {
        return getAuthDetail(AuthMessage.class, "MessageId", "Message", messageId);
    }

    // ---------------------------------------------------------------- events, holidays, food, calendar, exams

    public void saveEvent(Event event) {
        // Single event details live in Event, apart from the EventCalendar month lists.
        put(getWritableDatabase(), "Event", event, null);
    }

    public Event getEvent(String eventId) {
        // A missing event comes back with EventId "".
        return first(Event.class, "EventId", "SELECT Data FROM Event WHERE EventId = ?", eventId);
    }

    /**
     * The sync name joins both range dates with no separator, so each fetched range keeps its own
     * time.
     */
    public void saveEvents(List<EventCalendar> events, String syncDateTime, String startDate, String endDate) {
        SQLiteDatabase db = getWritableDatabase();
        putAll(db, "EventCalendar", events, null);
        saveSyncTime(db, "Event" + startDate + endDate, syncDateTime);
    }

    /**
     * Rows go by SchoolEventId alone, whatever their date range.
     */
    public void deleteEvents(List<EventCalendar> events, String startDate, String endDate) {
        deleteAll(getWritableDatabase(), "EventCalendar", events, "SchoolEventId");
    }

    public ArrayList<EventCalendar> getEvents(String year, String month) {
        // The first 7 characters of SchoolEventDate are compared with the padded "yyyy-MM" from
        // monthPrefix.
        return rows(EventCalendar.class, "SELECT Data FROM EventCalendar WHERE substr(SchoolEventDate, 1, 7) = ? ORDER BY SchoolEventDate",
                monthPrefix(year, month));
    }

    /**
     * Removals run before the inserts, so a holiday both deleted and listed in one reply ends up
     * stored.
     */
    public void saveHolidays(List<Holiday> deleted, List<Holiday> holidays, String syncDateTime, String year, String month) {
        SQLiteDatabase db = getWritableDatabase();
        deleteHolidays(deleted, year, month);
        // Year and Month are stored as passed, while the sync name uses the padded prefix.
        // getHolidays must be called with the same text, because "5" and "05" are different rows.
        putAll(db, "Holiday", holidays, values("Year", year, "Month", month));
        saveSyncTime(db, "Holiday" + monthPrefix(year, month), syncDateTime);
    }

    public void deleteHolidays(List<Holiday> holidays, String year, String month) {
        if (holidays != null) {
            for (Holiday holiday : holidays) {
                // Only the copy listed for this year and month goes. Copies under other months
                // stay.
                getWritableDatabase().delete("Holiday", "HolidayId = ? AND Year = ? AND Month = ?",
                        new String[]{holiday.getHolidayId(), year, month});
            }
        }
    }

    public ArrayList<Holiday> getHolidays(String year, String month) {
        // rowid order keeps the order of the reply.
        return rows(Holiday.class, "SELECT Data FROM Holiday WHERE Year = ? AND Month = ? ORDER BY rowid", year, month);
    }

    /** The holiday, preferably as listed for the month ("5"), else as stored for any month. */
    public Holiday getHoliday(String holidayId, String month) {
        // Month = ? is 1 for the requested month, so DESC puts that copy first and falls back to
        // any other. Month "5" prefers a row with Month "5" over one with "".
        return first(Holiday.class, "HolidayId", "SELECT Data FROM Holiday WHERE HolidayId = ? ORDER BY Month = ? DESC", holidayId, month);
    }

    /** Replaces the stored copies of this holiday, or stores it when none is listed yet. */
    public void saveHoliday(Holiday holiday) {
        // Only Data changes, in every stored copy. Year, Month and the other columns stay as they
        // were.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = values("Data", json(holiday).toString());
        // update returns the number of rows changed. 0 means this holiday is not stored under any
        // month.
        if (db.update("Holiday", values, "HolidayId = ?", new String[]{holiday.getHolidayId()}) == 0) {
            // A new holiday gets Year and Month "", so getHoliday finds it but no month list shows
            // it.
            put(db, "Holiday", holiday, values("Year", "", "Month", ""));
        }
    }

    /**
     * Deletions run before the inserts, so a food both deleted and listed ends up stored.
     */
    public void saveFoods(List<Food> deleted, List<Food> foods, String syncDateTime, String year, String month) {
        SQLiteDatabase db = getWritableDatabase();
        if (deleted != null) {
            for (Food food : deleted) {
                JsonObject json = json(food);
                // Both ids must match, so only that one detail row goes.
                db.delete("Food", "FoodId = ? AND FoodDetailsId = ?", new String[]{text(json, "FoodId"), text(json, "FoodDetailsId")});
            }
        }
        // Rows are stamped with year and month exactly as passed, which getFoods must match.
        putAll(db, "Food", foods, values("Year", year, "Month", month));
        saveSyncTime(db, "Food" + monthPrefix(year, month), syncDateTime);
    }

    public ArrayList<Food> getFoods(String year, String month) {
        // FoodDate is compared as text, and rowid keeps reply order within a day.
        return rows(Food.class, "SELECT Data FROM Food WHERE Year = ? AND Month = ? ORDER BY FoodDate, rowid", year, month);
    }

    /**
     * Six kinds share the Calendar table. Kind plus the kind's own id tell rows apart, for example
     * Kind "Homework" with Id "9" for a homework whose HomeworkId is "9".
     */
    private void saveCalendarRows(SQLiteDatabase db, String kind, String idKey, List<?> records, List<?> deleted, String year, String month) {
        if (deleted != null) {
            for (Object record : deleted) {
                // Deleted entries go by kind and id in whatever month they were stored.
                db.delete("Calendar", "Kind = ? AND Id = ?", new String[]{kind, text(json(record), idKey)});
            }
        }
        if (records != null) {
            for (Object record : records) {
                // Each row carries the month it was fetched for, which getCalendarRows filters on.
                put(db, "Calendar", record, values("Kind", kind, "Id", text(json(record), idKey), "Year", year, "Month", month));
            }
        }
    }

    /**
     * The transaction makes all six kinds and the sync time land together or not at all.
     */
    public void saveCalendar(Calender calendar, String syncDateTime, String year, String month) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The kind, id key, new list and deleted list for each call come from the matching
            // getters of the Calender reply.
            saveCalendarRows(db, "Homework", "HomeworkId", calendar.getTeacherCalendarStudentHomeworkResult(),
                    calendar.getTeacherCalendarDeleteStudentHomeworkResult(), year, month);
            saveCalendarRows(db, "Assignment", "AssignmentId", calendar.getTeacherCalendarStudentAssignmentResult(),
                    calendar.getTeacherCalendarDeleteStudentAssignmentResult(), year, month);
            saveCalendarRows(db, "ExamSchedule", "ExamScheduleId", calendar.getTeacherCalendarExamScheduleResult(),
                    calendar.getTeacherCalendarDeleteExamScheduleResult(), year, month);
            saveCalendarRows(db, "Holiday", "SchoolHolidayId", calendar.getTeacherCalendarSchoolHolidayResult(),
                    calendar.getTeacherCalendarDeleteSchoolHolidayResult(), year, month);
            saveCalendarRows(db, "Event", "SchoolEventId", calendar.getTeacherCalendarSchoolEventResult(),
                    calendar.getTeacherCalendarDeleteSchoolEventResult(), year, month);
            saveCalendarRows(db, "Food", "FoodDetailsId", calendar.getTeacherCalendarFoodResult(),
                    calendar.getTeacherCalendarDeleteFoodResult(), year, month);
            // Sync name is "Calender" plus the padded "yyyy-MM", one per month.
            saveSyncTime(db, "Calender" + monthPrefix(year, month), syncDateTime);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Filters on Year and Month exactly as saveCalendar stored them. rowid keeps reply order.
     */
    private <T> ArrayList<T> getCalendarRows(Class<T> type, String kind, String year, String month) {
        return rows(type, "SELECT Data FROM Calendar WHERE Kind = ? AND Year = ? AND Month = ? ORDER BY rowid", kind, year, month);
    }

    public ArrayList<CalendarHomework> getCalendarHomework(String year, String month) {
        return getCalendarRows(CalendarHomework.class, "Homework", year, month);
    }

    public ArrayList<CalendarAssignment> getCalendarAssignments(String year, String month) {
        return getCalendarRows(CalendarAssignment.class, "Assignment", year, month);
    }

    public ArrayList<ExamSchedule> getExamSchedules(String year, String month) {
        return getCalendarRows(ExamSchedule.class, "ExamSchedule", year, month);
    }

    public ArrayList<CalendarHoliday> getCalendarHolidays(String year, String month) {
        return getCalendarRows(CalendarHoliday.class, "Holiday", year, month);
    }

    public ArrayList<CalendarEvent> getCalendarEvents(String year, String month) {
        return getCalendarRows(CalendarEvent.class, "Event", year, month);
    }

    /**
     * Reads Calendar rows of kind "Food", not the Food table that getFoods reads.
     */
    public ArrayList<Food> getFoodList(String year, String month) {
        return getCalendarRows(Food.class, "Food", year, month);
    }

    /**
     * Deletions go by ExamScheduleId in any class. One sync name serves every class and section.
     */
    public void saveExamSchedules(List<ExamSchedule> schedules, List<ExamSchedule> deleted, String syncDateTime, String classId, String sectionId) {
        SQLiteDatabase db = getWritableDatabase();
        if (deleted != null) {
            for (ExamSchedule schedule : deleted) {
                db.delete("ExamSchedule", "ExamScheduleId = ?", new String[]{text(json(schedule), "ExamScheduleId")});
            }
        }
        // Rows are stamped with the class and section they were fetched for, which the two getters
        // below filter on.
        putAll(db, "ExamSchedule", schedules, values("ClassId", classId, "SectionId", sectionId));
        saveSyncTime(db, "ExamSchedule", syncDateTime);
    }

    /**
     * today is compared with the first 10 characters of ExamDate, so it must be "yyyy-MM-dd". An
     * exam on today counts as upcoming.
     */
    public ArrayList<ExamSchedule> getUpcomingExamSchedules(String today, String classId, String sectionId) {
        return rows(ExamSchedule.class, "SELECT Data FROM ExamSchedule WHERE ClassId = ? AND SectionId = ? AND substr(ExamDate, 1, 10) >= ? "
                + "ORDER BY ExamDate", classId, sectionId, today);
    }

    public ArrayList<ExamSchedule> getPastExamSchedules(String today, String classId, String sectionId) {
        // Strictly before today, newest first.
        return rows(ExamSchedule.class, "SELECT Data FROM ExamSchedule WHERE ClassId = ? AND SectionId = ? AND substr(ExamDate, 1, 10) < ? "
                + "ORDER BY ExamDate DESC", classId, sectionId, today);
    }

    // ---------------------------------------------------------------- attendance

    public void saveAttendance(List<Attendance> attendances, List<Attendance.DeleteResult> deleted, String teacherId, String syncDateTime) {
        // Days listed as deleted are removed before the new attendances are written.
        SQLiteDatabase db = getWritableDatabase();
        if (deleted != null) {
            for (Attendance.DeleteResult result : deleted) {
                // A delete result without a day list is skipped.
                if (result.Attendance == null) {
                    continue;
                }
                for (Attendance.DeleteResult.Attendances day : result.Attendance) {
                    // A day is matched by its date, class name and section name.
                    db.delete("Attendance", "AttendanceDate = ? AND ClassName = ? AND SectionName = ?",
                            new String[]{day.Date, day.ClassName, day.SectionName});
                }
            }
        }
        putAll(db, "Attendance", attendances, null);
        saveSyncTime(db, "Attendance", syncDateTime);
    }

    public void saveAttendances(List<Attendance> attendances, List<Attendance.DeleteResult> deleted, String userId, String syncDateTime) {
        saveAttendance(attendances, deleted, userId, syncDateTime);
    }

    /**
     * Writes rows only, with no sync time.
     */
    public void insertAttendanceList(List<Attendance> attendances) {
        putAll(getWritableDatabase(), "Attendance", attendances, null);
    }

    public ArrayList<Attendance> getAttendanceList() {
        // Newest date first, then class and section names, compared as text.
        return rows(Attendance.class, "SELECT Data FROM Attendance ORDER BY AttendanceDate DESC, ClassName, SectionName");
    }

    public ArrayList<Attendance> getAttendances() {
        return getAttendanceList();
    }

    public Attendance getAttendance(String date, String className, String sectionName) {
        // A missing day comes back with AttendanceDate "".
        return first(Attendance.class, "AttendanceDate", "SELECT Data FROM Attendance WHERE AttendanceDate = ? AND ClassName = ? AND SectionName = ?",
                date, className, sectionName);
    }

    // ---------------------------------------------------------------- leaves

    public void saveLeaves(List<Leave> leaves, String syncDateTime) {
        // Leaves are upserted, and the sync time is stored with flag 0.
        SQLiteDatabase db = getWritableDatabase();
        putAll(db, "Leave", leaves, null);
        saveSyncTime(db, "Leave", syncDateTime);
    }

    public void insertLeave(Leave leave) {
        put(getWritableDatabase(), "Leave", leave, null);
    }

    public ArrayList<Leave> getLeaves() {
        // Newest AddedOn first, compared as text.
        return rows(Leave.class, "SELECT Data FROM Leave ORDER BY AddedOn DESC, rowid DESC");
    }

    public Leave getLeave(String leaveId) {
        // A missing leave comes back with LeaveId "".
        return first(Leave.class, "LeaveId", "SELECT Data FROM Leave WHERE LeaveId = ?", leaveId);
    }

    /**
     * Student and teacher requests come in one reply and share the sync name "LeaveApp".
     */
    public void saveLeaveApprovals(List<Leave_Approval> studentLeaves, List<Leave_Approval_Teacher> teacherLeaves, String syncDateTime, int flag) {
        SQLiteDatabase db = getWritableDatabase();
        putAll(db, "Leave_Approval", studentLeaves, null);
        putAll(db, "Leave_Approval_Teacher", teacherLeaves, null);
        saveSyncTime(db, "LeaveApp", syncDateTime, flag);
    }

    public void saveLeaveApproval(Leave_Approval leave) {
        put(getWritableDatabase(), "Leave_Approval", leave, null);
    }

    public void insertLeaveApprovalTeacher(Leave_Approval_Teacher leave) {
        put(getWritableDatabase(), "Leave_Approval_Teacher", leave, null);
    }

    public ArrayList<Leave_Approval> getStudentLeaveApprovals() {
        return rows(Leave_Approval.class, "SELECT Data FROM Leave_Approval ORDER BY AddedOn DESC, rowid DESC");
    }

    public ArrayList<Leave_Approval_Teacher> getTeacherLeaveApprovals() {
        return rows(Leave_Approval_Teacher.class, "SELECT Data FROM Leave_Approval_Teacher ORDER BY AddedOn DESC, rowid DESC");
    }

    public Leave_Approval getLeaveApproval(String leaveId) {
        return first(Leave_Approval.class, "LeaveId", "SELECT Data FROM Leave_Approval WHERE LeaveId = ?", leaveId);
    }

    public Leave_Approval_Teacher getLeaveApprovalTeacher(String leaveId) {
        return first(Leave_Approval_Teacher.class, "LeaveId", "SELECT Data FROM Leave_Approval_Teacher WHERE LeaveId = ?", leaveId);
    }

    /** Unread student and teacher leave requests awaiting approval. */
    public int getLeaveCount(String teacherId, String schoolId) {
        // Adds the unread rows of both approval tables.
        return unread("Leave_Approval") + unread("Leave_Approval_Teacher");
    }

    public void insertLeaveTypes(List<LeaveType> leaveTypes) {
        // Leave types are replaced as a whole list each time.
        replaceAll("LeaveType", leaveTypes);
    }

    public ArrayList<LeaveType> getLeaveTypes() {
        return rows(LeaveType.class, "SELECT Data FROM LeaveType ORDER BY rowid");
    }

    // ---------------------------------------------------------------- classes, divisions, subjects

    private void replaceAll(String table, Collection<?> records) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Clears every row of the table, not just those being replaced.
            db.delete(table, null, null);
            putAll(db, table, records, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Each call replaces the full class-division list.
     */
    public void saveClassDivisions(List<ClassDevision> classDivisions) {
        replaceAll("ClassDivision", classDivisions);
    }

    public void saveClassList(List<ClassDevision> classDivisions) {
        saveClassDivisions(classDivisions);
    }

    public void saveClasses(List<ClassDevision> classDivisions) {
        saveClassDivisions(classDivisions);
    }

    public void insertClasses(List<ClassDevision> classDivisions) {
        saveClassDivisions(classDivisions);
    }

    public void insertClassList(List<ClassDevision> classDivisions) {
        saveClassDivisions(classDivisions);
    }

    /** One entry per class, in the school's order. */
    public ArrayList<ClassDevision> getClasses() {
        // One row per ClassId, ordered by the smallest StageOrder, then ClassOrder, then rowid
        // among that class's rows.
        return rows(ClassDevision.class, "SELECT Data FROM ClassDivision GROUP BY ClassId ORDER BY MIN(StageOrder), MIN(ClassOrder), MIN(rowid)");
    }

    public ArrayList<ClassDevision> getClassList() {
        return getClasses();
    }

    /** Every class-division pair, in the school's order. */
    public ArrayList<ClassDevision> getClassDivisions() {
        // Stage, class and section order, with rowid last to keep reply order.
        return rows(ClassDevision.class, "SELECT Data FROM ClassDivision ORDER BY StageOrder, ClassOrder, SectionOrder, rowid");
    }

    public ArrayList<ClassDevision> getAllClassDivisions() {
        return getClassDivisions();
    }

    /** The divisions (sections) of a class. */
    public ArrayList<ClassDevision> getDivisions(String classId) {
        // Only the divisions whose ClassId matches, in section order.
        return rows(ClassDevision.class, "SELECT Data FROM ClassDivision WHERE ClassId = ? ORDER BY SectionOrder, rowid", classId);
    }

    public ArrayList<ClassDevision> getDivisionList(String classId) {
        return getDivisions(classId);
    }

    public ArrayList<ClassDevision> getDivisionsByClass(String classId) {
        return getDivisions(classId);
    }

    public ArrayList<ClassDevision> getDivisionsByClassId(String classId) {
        return getDivisions(classId);
    }

    public ArrayList<ClassDevision> getDivisionsForClass(String classId) {
        return getDivisions(classId);
    }

    public ArrayList<ClassDevision> getSections(String classId) {
        return getDivisions(classId);
    }

    /** Replaces the subjects stored for a division. */
    public void saveSubjects(List<SubjectM> subjects, String divisionId) {
        // Transaction per division: the old subjects go and the new ones arrive together, or
        // neither changes.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("Subject", "DivisionId = ?", new String[]{divisionId});
            // The division id is stamped on each subject, which getSubjects filters on.
            putAll(db, "Subject", subjects, values("DivisionId", divisionId));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void saveSubjectList(List<SubjectM> subjects, String divisionId) {
        saveSubjects(subjects, divisionId);
    }

    public void insertSubjects(List<SubjectM> subjects, String divisionId) {
        saveSubjects(subjects, divisionId);
    }

    public void insertSubjectList(List<SubjectM> subjects, String divisionId) {
        saveSubjects(subjects, divisionId);
    }

    public ArrayList<SubjectM> getSubjects(String divisionId) {
        // rowid order keeps the service's order.
        return rows(SubjectM.class, "SELECT Data FROM Subject WHERE DivisionId = ? ORDER BY rowid", divisionId);
    }

    public ArrayList<SubjectM> getSubjectList(String divisionId) {
        return getSubjects(divisionId);
    }

    // ---------------------------------------------------------------- teachers (boards) and staff list

    public void saveTeachers(List<Teacher> teachers) {
        // Replaces the stored boards whole. getCurrentYearId reads YearId from these rows.
        replaceAll("Teacher", teachers);
    }

    public void insertTeachers(List<Teacher> teachers) {
        saveTeachers(teachers);
    }

    public ArrayList<Teacher> getTeachers() {
        return rows(Teacher.class, "SELECT Data FROM Teacher ORDER BY rowid");
    }

    /**
     * Upserts each staff entry after adding its presence, so a refreshed list keeps the online
     * state already recorded.
     */
    public void saveTeacherList(List<Teacher_List> teachers, String syncDateTime) {
        SQLiteDatabase db = getWritableDatabase();
        if (teachers != null) {
            for (Teacher_List teacher : teachers) {
                JsonObject json = json(teacher);
                // isOnline is added as a JSON boolean. put copies it as "true" or "false" into an
                // isOnline column if the table has one, the same text setOnline writes.
                json.addProperty("isOnline", isUserOnline(text(json, "TeacherId")));
                put(db, "TeacherList", json, null);
            }
        }
        saveSyncTime(db, "TeacherList", syncDateTime);
    }

    public ArrayList<Teacher_List> getTeacherList() {
        // Sorted by name as text, with rowid breaking ties.
        return rows(Teacher_List.class, "SELECT Data FROM TeacherList ORDER BY TeacherName, rowid");
    }

    /** The school's staff list; the stored list is the list of the school signed in to. */
    public ArrayList<Teacher_List> getTeacherList(String schoolId) {
        // Returns the whole stored list; schoolId plays no part in the query.
        return getTeacherList();
    }

    /** The staff list without the given teacher (the one forwarding). */
    public ArrayList<Teacher_List> getTeachers(String teacherId) {
        // Every stored teacher except the given id.
        return rows(Teacher_List.class, "SELECT Data FROM TeacherList WHERE TeacherId <> ? ORDER BY TeacherName, rowid", teacherId);
    }

    public String getClassSectionName(String teacherId) {
        // "" when the teacher is not stored or the value is NULL.
        String name = value("SELECT ClassSectionName FROM TeacherList WHERE TeacherId = ?", teacherId);
        return name == null ? "" : name;
    }

    /**
     * Replaced as a whole list each time.
     */
    public void saveServiceCategories(List<ServiceCategory> categories) {
        replaceAll("ServiceCategory", categories);
    }

    public ArrayList<ServiceCategory> getServiceCategories() {
        return rows(ServiceCategory.class, "SELECT Data FROM ServiceCategory ORDER BY rowid");
    }

    // ---------------------------------------------------------------- group messages: types and groups

    public void saveMessageTypes(List<MessageType> messageTypes) {
        // Message types and groups are each replaced as a whole list.
        replaceAll("MessageType", messageTypes);
    }

    public ArrayList<MessageType> getMessageTypes() {
        return rows(MessageType.class, "SELECT Data FROM MessageType ORDER BY rowid");
    }

    public void saveGroups(List<Group> groups) {
        replaceAll("MessageGroup", groups);
    }

    public ArrayList<Group> getGroups() {
        return rows(Group.class, "SELECT Data FROM MessageGroup ORDER BY rowid");
    }

    // ---------------------------------------------------------------- chat

    public void saveChatGroups(List<ChatGroup> groups, String syncDateTime) {
        // replaceAll commits first. The sync time is a separate write afterwards.
        replaceAll("ChatGroup", groups);
        saveSyncTime(getWritableDatabase(), "ChatGroup", syncDateTime);
    }

    public ArrayList<ChatGroup> getChatGroups() {
        // Most recently updated first, as text.
        return rows(ChatGroup.class, "SELECT Data FROM ChatGroup ORDER BY LastUpdatedTime DESC, rowid");
    }

    public ArrayList<ChatGroup> loadChatGroups() {
        return getChatGroups();
    }

    /** The group, or an empty one when it is not stored. */
    public ChatGroup getChatGroup(String groupId) {
        // A missing group comes back with ChatGroupId "".
        return first(ChatGroup.class, "ChatGroupId", "SELECT Data FROM ChatGroup WHERE ChatGroupId = ?", groupId);
    }

    /** Stores a group's member list (the service's JSON list) on the group. */
    public void saveGroupMembers(String membersJson, String groupId, String syncDateTime) {
        // The member list is stored as a JSON string value inside Data, not as a nested array.
        // Readers must parse it a second time. A group not stored yet is not created.
        setField("ChatGroup", "ChatGroupId", groupId, "ChatGroupMember", membersJson);
        // Each group has its own sync time, named "ChatGroupMember" followed by the group id.
        saveSyncTime(getWritableDatabase(), "ChatGroupMember" + groupId, syncDateTime);
    }

    public void saveChatGroupMembers(String membersJson, String groupId, String syncDateTime) {
        saveGroupMembers(membersJson, groupId, syncDateTime);
    }

    /**
     * Same as saveGroupMembers.
     */
    public void updateChatGroupMember(String membersJson, String groupId, String syncDateTime) {
        saveGroupMembers(membersJson, groupId, syncDateTime);
    }

    public void saveChatMessage(ChatMessage message) {
        // Upserted by the ChatMessage table's keys, so a resent copy with the same key replaces
        // the stored one.
        put(getWritableDatabase(), "ChatMessage", message, null);
    }

    public void insertMessage(ChatMessage message) {
        saveChatMessage(message);
    }

    /** The conversation with a teacher or group (SenderId holds the partner's id), oldest first. */
    public ArrayList<ChatMessage> getChatMessages(String partnerId) {
        // Oldest first by DateTime as text. rowid orders messages that share a time.
        return rows(ChatMessage.class, "SELECT Data FROM ChatMessage WHERE SenderId = ? ORDER BY DateTime, rowid", partnerId);
    }

    /** Received messages of the conversation that are delivered ("2") but not read yet. */
    public ArrayList<ChatMessage> getUnreadMessages(String partnerId) {
        // Only messages received (IsReceive '1') with Status exactly '2'.
        return rows(ChatMessage.class, "SELECT Data FROM ChatMessage WHERE SenderId = ? AND IsReceive = '1' AND Status = '2' ORDER BY DateTime, rowid",
                partnerId);
    }

    public void updateChatMessageStatus(String messageId, String status) {
        // Changes Status in the column and in Data together.
        setField("ChatMessage", "MessageId", messageId, "Status", status);
    }

    public void updateAttachmentPath(String messageId, String path) {
        // Writes the new text into the Message field, which updateChatMessageText reuses for
        // edits.
        setField("ChatMessage", "MessageId", messageId, "Message", path);
    }

    public void updateChatMessageText(String messageId, String text) {
        updateAttachmentPath(messageId, text);
    }

    public void deleteMessage(String messageId, String partnerId) {
        // Both ids must match, so only this conversation's copy goes.
        getWritableDatabase().delete("ChatMessage", "MessageId = ? AND SenderId = ?", new String[]{messageId, partnerId});
    }

    /** A partner deleted a message: it goes from this side of the conversation as well. */
    public void markChatMessageDeleted(String messageId, String userId) {
        // Deletes by MessageId alone, from every conversation.
        getWritableDatabase().delete("ChatMessage", "MessageId = ?", new String[]{messageId});
    }

    /** Stores what became of a group message for one member: "0" queued, "1" sent, "2" delivered, "3" read. */
    public void saveGroupMessageForUser(String messageId, String userId, String status, String json, String groupId) {
        // Replaces the row that clashes with the ChatReceipt key in the schema, so only the newest
        // status stays.
        getWritableDatabase().insertWithOnConflict("ChatReceipt", null,
                values("MessageId", messageId, "UserId", userId, "GroupId", groupId, "Status", status, "Json", json),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertMessageReceipt(String messageId, String userId, String json, String status) {
        // This and the next method store the receipt with an empty group id.
        saveGroupMessageForUser(messageId, userId, status, json, "");
    }

    public void saveGroupMessage(String messageId, String userId, String json, String status) {
        saveGroupMessageForUser(messageId, userId, status, json, "");
    }

    /** A member's copy of a group message, typed by the last message about it (3 delivered, 4 read). */
    public ChatMessage getGroupMessage(String messageId, String userId) {
        // The result is never null. Id and user are set even when no receipt is stored, and then
        // Status and Json stay unset.
        ChatMessage message = new ChatMessage();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT Status, Json FROM ChatReceipt WHERE MessageId = ? AND UserId = ?",
                new String[]{messageId, userId});
        try {
            message.setMessageId(messageId);
            message.setSenderId(userId);
            if (cursor.moveToFirst()) {
                // Status and Json are set before the JSON is parsed, so malformed JSON still
                // leaves them filled.
                message.setStatus(cursor.getString(0));
                message.setJson(cursor.getString(1));
                JSONObject json = new JSONObject(cursor.getString(1));
                // optString yields "" for a missing key instead of throwing.
                message.setMessageType(json.optString("messageType"));
                message.setDateTime(json.optString("datetime"));
            }
        } catch (JSONException e) {
            // A malformed receipt is logged and the partly filled message is returned.
            AppLogger.logError("TeacherDatabaseHelper", "receipt " + messageId + ": " + e.getMessage());
        } finally {
            cursor.close();
        }
        return message;
    }

    /** Records who of the roster is online, from each entry's presence and the changed presence. */
    public void updateOnlineStatus(Context context, Collection<?> rosterEntries, Roster roster, Presence presence) {
        // Each roster entry's presence is recorded first. Elements that are not RosterEntry are
        // skipped.
        if (rosterEntries != null && roster != null) {
            for (Object entry : rosterEntries) {
                if (entry instanceof RosterEntry) {
                    RosterEntry rosterEntry = (RosterEntry) entry;
                    setOnline(rosterEntry.getJid().toString(), roster.getPresence(rosterEntry.getJid()).isAvailable());
                }
            }
        }
        // The changed presence is applied last, so for the same user it overrides what the roster
        // reported.
        if (presence != null && presence.getFrom() != null) {
            setOnline(presence.getFrom().toString(), presence.isAvailable());
        }
    }

    private void setOnline(String jid, boolean online) {
        // The user id is the part of the JID before "@", so "42@host/res" gives "42".
        String userId = jid.split("@")[0];
        // OnlineStatus keeps "1" or "0" per user, which isUserOnline and saveTeacherList read.
        getWritableDatabase().insertWithOnConflict("OnlineStatus", null, values("UserId", userId, "IsOnline", online ? "1" : "0"),
                SQLiteDatabase.CONFLICT_REPLACE);
        SQLiteDatabase db = getWritableDatabase();
        // The staff rows of that user are rewritten too, so a list read later shows the change
        // without a new download.
        Cursor cursor = db.rawQuery("SELECT rowid, Data FROM TeacherList WHERE TeacherId = ?", new String[]{userId});
        try {
            while (cursor.moveToNext()) {
                JsonObject json = new JsonParser().parse(cursor.getString(1)).getAsJsonObject();
                json.addProperty("isOnline", online);
                // Data gets a JSON boolean and the column gets "true" or "false", matching what
                // saveTeacherList stores.
                db.update("TeacherList", values("Data", json.toString(), "isOnline", String.valueOf(online)), "rowid = ?",
                        new String[]{cursor.getString(0)});
            }
        } finally {
            cursor.close();
        }
    }

    public boolean isUserOnline(String userId) {
        // A user never seen reads as offline.
        return "1".equals(value("SELECT IsOnline FROM OnlineStatus WHERE UserId = ?", userId));
    }

    // ---------------------------------------------------------------- gallery

    public void insertGallery(Gallery gallery) {
        // Gallery details are kept apart from the GalleryPhoto list.
        put(getWritableDatabase(), "Gallery", gallery, null);
    }

    public Gallery getGallery(String galleryId) {
        // A missing gallery comes back with GalleryId "".
        return first(Gallery.class, "GalleryId", "SELECT Data FROM Gallery WHERE GalleryId = ?", galleryId);
    }

    /**
     * Deleted entries go by GalleryId, so each one removes every photo row of that gallery.
     */
    public void saveGalleryPhotos(List<GalleryPhoto> photos, List<GalleryPhoto> deleted, String syncDateTime, String boardId, String teacherId, int flag) {
        SQLiteDatabase db = getWritableDatabase();
        deleteAll(db, "GalleryPhoto", deleted, "GalleryId");
        putAll(db, "GalleryPhoto", photos, null);
        // Sync name "GalleryPhoto", where the flag decides whether an existing time stays.
        saveSyncTime(db, "GalleryPhoto", syncDateTime, flag);
    }

    public void syncGalleryItems(List<GalleryPhoto> photos, List<GalleryPhoto> deleted, String syncDateTime, String schoolId, String teacherId, int flag) {
        // Same as saveGalleryPhotos.
        saveGalleryPhotos(photos, deleted, syncDateTime, schoolId, teacherId, flag);
    }

    public ArrayList<GalleryPhoto> getGalleryPhotos() {
        // Newest date first. Within a date the numeric cast puts gallery "10" before "9".
        return rows(GalleryPhoto.class, "SELECT Data FROM GalleryPhoto ORDER BY GalleryDate DESC, CAST(GalleryId AS INTEGER) DESC, rowid");
    }

    // ---------------------------------------------------------------- documents, my box, links, pay slips, school

    public void saveDocuments(List<Document> documents, String syncDateTime) {
        // Documents are upserted, with no deletions.
        SQLiteDatabase db = getWritableDatabase();
        putAll(db, "Document", documents, null);
        saveSyncTime(db, "Document", syncDateTime);
    }

    public ArrayList<Document> getDocuments() {
        return rows(Document.class, "SELECT Data FROM Document ORDER BY AddedOn DESC, rowid DESC");
    }

    public void syncMyBoxes(List<MyBox> boxes, List<MyBox> deleted, String syncDateTime) {
        SQLiteDatabase db = getWritableDatabase();
        // Removed boxes are matched by FavouriteId.
        deleteAll(db, "MyBox", deleted, "FavouriteId");
        putAll(db, "MyBox", boxes, null);
        saveSyncTime(db, "MyBox", syncDateTime);
    }

    public ArrayList<MyBox> getMyBoxes() {
        return rows(MyBox.class, "SELECT Data FROM MyBox ORDER BY NotificationDate DESC, rowid DESC");
    }

    public void saveMyLinks(List<MyLink> links, List<MyLink> deleted, String syncDateTime) {
        SQLiteDatabase db = getWritableDatabase();
        // Removed links are matched by LinkId.
        deleteAll(db, "MyLink", deleted, "LinkId");
        putAll(db, "MyLink", links, null);
        saveSyncTime(db, "MyLink", syncDateTime);
    }

    public ArrayList<MyLink> getMyLinks() {
        return rows(MyLink.class, "SELECT Data FROM MyLink ORDER BY AddedOn DESC, rowid DESC");
    }

    public void savePaySlips(List<PaySlipModel> paySlips, List<PaySlipModel> deleted, String syncDateTime) {
        SQLiteDatabase db = getWritableDatabase();
        // Removed pay slips are matched by MonthYear. The sync name is "PaySlipMaster".
        deleteAll(db, "PaySlip", deleted, "MonthYear");
        putAll(db, "PaySlip", paySlips, null);
        saveSyncTime(db, "PaySlipMaster", syncDateTime);
    }

    public ArrayList<PaySlipModel> getPaySlipList() {
        return rows(PaySlipModel.class, "SELECT Data FROM PaySlip ORDER BY rowid");
    }

    public void saveSchoolInformation(SchoolDetail schoolDetail, List<SchoolInformation> informations, List<SchoolInformation> deleted, String syncDateTime) {
        SQLiteDatabase db = getWritableDatabase();
        // The single detail row is replaced only when a detail came back. A null keeps the stored
        // one.
        if (schoolDetail != null) {
            db.delete("SchoolDetail", null, null);
            put(db, "SchoolDetail", schoolDetail, null);
        }
        // Removed entries are matched by SchoolInformationId.
        deleteAll(db, "SchoolInformation", deleted, "SchoolInformationId");
        putAll(db, "SchoolInformation", informations, null);
        saveSyncTime(db, "SchoolDetail", syncDateTime);
    }

    public SchoolDetail getSchoolDetail() {
        // No filter: the one stored detail row, or one with SchoolId "".
        return first(SchoolDetail.class, "SchoolId", "SELECT Data FROM SchoolDetail");
    }

    public ArrayList<SchoolInformation> getSchoolInformationList() {
        // SortOrder is cast to a number, so "10" sorts after "2".
        return rows(SchoolInformation.class, "SELECT Data FROM SchoolInformation ORDER BY CAST(SortOrder AS INTEGER), rowid");
    }

    public void saveDashboards(List<Dashboard> dashboards, String syncDateTime) {
        // Replaced whole, then the sync time is written separately.
        replaceAll("Dashboard", dashboards);
        saveSyncTime(getWritableDatabase(), "Dashboard", syncDateTime);
    }

    public ArrayList<Dashboard> getDashboards() {
        return rows(Dashboard.class, "SELECT Data FROM Dashboard ORDER BY rowid");
    }

    // ---------------------------------------------------------------- profile and transport

    public void saveTeacherProfile(TeacherProfile profile, String vehicleSyncDateTime, String syncDateTime) {
        // The profile is kept as the only row of its table.
        replaceAll("TeacherProfile", Collections.singletonList(profile));
        SQLiteDatabase db = getWritableDatabase();
        saveSyncTime(db, "TeacherProfile", syncDateTime);
        // The vehicle sync name is shared with saveSelfTransport, so the later of the two saves
        // decides it.
        saveSyncTime(db, "TeacherVehicle", vehicleSyncDateTime);
    }

    public TeacherProfile getTeacherProfile() {
        // A missing profile comes back with FirstName "".
        return first(TeacherProfile.class, "FirstName", "SELECT Data FROM TeacherProfile");
    }

    public void saveSelfTransport(SelfTransport selfTransport, String vehicleSyncDateTime, String syncDateTime) {
        // Single row as well, with its own sync time plus the shared vehicle time.
        replaceAll("SelfTransport", Collections.singletonList(selfTransport));
        SQLiteDatabase db = getWritableDatabase();
        saveSyncTime(db, "SelfTransport", syncDateTime);
        saveSyncTime(db, "TeacherVehicle", vehicleSyncDateTime);
    }

    public SelfTransport getSelfTransport() {
        // A missing entry comes back with VehicleType "".
        return first(SelfTransport.class, "VehicleType", "SELECT Data FROM SelfTransport");
    }

    public void saveTransports(List<Transport> transports, String syncDateTime) {
        SQLiteDatabase db = getWritableDatabase();
        // Transports are upserted with no deletions.
        putAll(db, "Transport", transports, null);
        saveSyncTime(db, "Transport", syncDateTime);
    }

    public ArrayList<Transport> getTransports() {
        return rows(Transport.class, "SELECT Data FROM Transport ORDER BY rowid");
    }

    // ---------------------------------------------------------------- admission requests, messages to school, queries

    public void saveAdmissionRequests(List<AdmissionRequest> requests, String status, String syncDateTime, int flag) {
        SQLiteDatabase db = getWritableDatabase();
        // Rows are stamped with the status tab they were fetched for.
        putAll(db, "AdmissionRequest", requests, values("ListStatus", status));
        // Each status has its own sync time, named "AdmissionRequests" followed by the status.
        saveSyncTime(db, "AdmissionRequests" + status, syncDateTime, flag);
    }

    public ArrayList<AdmissionRequest> getAdmissionRequests(String status) {
        // Only requests last saved under this status.
        return rows(AdmissionRequest.class, "SELECT Data FROM AdmissionRequest WHERE ListStatus = ? ORDER BY RequestOn DESC, rowid DESC", status);
    }

    public AdmissionRequest getAdmissionRequest(String admissionRequestId) {
        // A missing request comes back with AdmissionRequestId "".
        return first(AdmissionRequest.class, "AdmissionRequestId", "SELECT Data FROM AdmissionRequest WHERE AdmissionRequestId = ?", admissionRequestId);
    }

    public void saveMessagesToSchool(List<MessageToSchool> messages, List<MessageToSchool> changed, String syncDateTime, String status, int flag) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues listStatus = values("ListStatus", status);
        // A record stands in one status tab at a time: its copy under the other tab goes.
        deleteAll(db, "MessageToSchool", messages, "TeacherQueryId");
        deleteAll(db, "MessageToSchool", changed, "TeacherQueryId");
        // New entries take the tab being synced.
        putAll(db, "MessageToSchool", messages, listStatus);
        if (changed != null) {
            for (MessageToSchool message : changed) {
                // Changed entries take their own status, so a record can move tabs during this
                // sync.
                put(db, "MessageToSchool", message, values("ListStatus", message.getStatus()));
            }
        }
        // Sync name "MessageToSchool" followed by the status, with the flag rule of saveSyncTime.
        saveSyncTime(db, "MessageToSchool" + status, syncDateTime, flag);
    }

    public ArrayList<MessageToSchool> getMessagesToSchool(String status) {
        // Only entries stored under this tab.
        return rows(MessageToSchool.class, "SELECT Data FROM MessageToSchool WHERE ListStatus = ? ORDER BY SendDate DESC, rowid DESC", status);
    }

    public MessageToSchool getMessageToSchool(String teacherQueryId) {
        // Reads any tab's copy, and a missing one comes back with TeacherQueryId "".
        return first(MessageToSchool.class, "TeacherQueryId", "SELECT Data FROM MessageToSchool WHERE TeacherQueryId = ?", teacherQueryId);
    }

    public void saveParentQueries(List<ParentQuery> queries, List<ParentQuery> updated, String status, String syncDateTime, int flag) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues listStatus = values("ListStatus", status);
        // A record stands in one status tab at a time: its copy under the other tab goes.
        deleteAll(db, "ForwardedParentQuery", queries, "ParentQueryId");
        deleteAll(db, "ForwardedParentQuery", updated, "ParentQueryId");
        // Listed queries go under the tab being synced.
        putAll(db, "ForwardedParentQuery", queries, listStatus);
        if (updated != null) {
            for (ParentQuery query : updated) {
                // Updated queries go under their own status.
                put(db, "ForwardedParentQuery", query, values("ListStatus", query.getStatus()));
            }
        }
        // Sync name "ForwardedParentQuery" followed by the status.
        saveSyncTime(db, "ForwardedParentQuery" + status, syncDateTime, flag);
    }

    /** The status tab's queries of the year ("" for every year). */
    public ArrayList<ParentQuery> getParentQueries(String status, String yearId) {
        // yearId is bound twice: the first test lets "" match every row, the second filters by
        // year.
        return rows(ParentQuery.class, "SELECT Data FROM ForwardedParentQuery WHERE ListStatus = ? AND (? = '' OR YearId = ?) "
                + "ORDER BY Date DESC, rowid DESC", status, yearId, yearId);
    }

    /** The query as listed under status, else as listed under any status; null when not stored. */
    public ParentQuery getForwardedParentQuery(String parentQueryId, String status) {
        // ListStatus = ? is 1 for the requested tab, so DESC tries that copy before any other.
        ArrayList<ParentQuery> queries = rows(ParentQuery.class, "SELECT Data FROM ForwardedParentQuery WHERE ParentQueryId = ? "
                + "ORDER BY ListStatus = ? DESC LIMIT 1", parentQueryId, status);
        // No matching row gives null, unlike the empty records of first().
        return queries.isEmpty() ? null : queries.get(0);
    }

    public void saveTeacherQueries(List<TeacherQuery> queries, List<TeacherQuery> updated, String status, String syncDateTime, int flag) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues listStatus = values("ListStatus", status);
        // A record stands in one status tab at a time: its copy under the other tab goes.
        deleteAll(db, "ForwardedTeacherQuery", queries, "TeacherQueryId");
        deleteAll(db, "ForwardedTeacherQuery", updated, "TeacherQueryId");
        // Same tab handling as saveParentQueries, for teacher queries.
        putAll(db, "ForwardedTeacherQuery", queries, listStatus);
        if (updated != null) {
            for (TeacherQuery query : updated) {
                put(db, "ForwardedTeacherQuery", query, values("ListStatus", query.getStatus()));
            }
        }
        saveSyncTime(db, "ForwardedTeacherQuery" + status, syncDateTime, flag);
    }

    public ArrayList<TeacherQuery> getTeacherQueries(String status, String yearId) {
        // Same year rule as getParentQueries.
        return rows(TeacherQuery.class, "SELECT Data FROM ForwardedTeacherQuery WHERE ListStatus = ? AND (? = '' OR YearId = ?) "
                + "ORDER BY Date DESC, rowid DESC", status, yearId, yearId);
    }

    public TeacherQuery getForwardedTeacherQuery(String teacherQueryId, String status) {
        // Prefers the copy under status, and a missing query gives null.
        ArrayList<TeacherQuery> queries = rows(TeacherQuery.class, "SELECT Data FROM ForwardedTeacherQuery WHERE TeacherQueryId = ? "
                + "ORDER BY ListStatus = ? DESC LIMIT 1", teacherQueryId, status);
        return queries.isEmpty() ? null : queries.get(0);
    }

    // ---------------------------------------------------------------- offline queue (homework, assignments, group messages)
    // A queued item's Status is "0" (to send), "1" (being sent) or "2" (refused, with the Reason).

    private static final String HOMEWORK = "Homework", ASSIGNMENT = "Assignment", MESSAGE = "Message";

    /**
     * Queues an item, or when recordId names a queued item of the module (the edit screens of
     * queued items pass it), replaces that item's values and makes it sendable again.
     */
    private void queueOffline(String module, String recordId, JsonObject item) {
        // A match needs both the id and the module, so an id given for another module queues a new
        // item.
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT Data FROM Offline WHERE id = ? AND Module = ?", new String[]{recordId, module});
        try {
            if (cursor.moveToFirst()) {
                // Editing a queued item: the stored JSON is the base, and the new values are laid
                // over it.
                JsonObject stored = new JsonParser().parse(cursor.getString(0)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : item.entrySet()) {
                    // A Type equal to recordId is the record id passed in the type slot, so the
                    // stored Type stays. If queued item "5" is of Type "Add" and the edit passes
                    // type "5", it stays "Add".
                    if (!entry.getKey().equals("Type") || !entry.getValue().getAsString().equals(recordId)) {
                        stored.add(entry.getKey(), entry.getValue());
                    }
                }
                // An edited item becomes sendable again, and its refusal reason is cleared.
                stored.addProperty("Status", "0");
                stored.addProperty("Reason", "");
                // The stored row is written back with its own id.
                put(db, "Offline", stored, values("id", recordId));
                return;
            }
        } finally {
            cursor.close();
        }
        // An item with no Type of its own is queued as "Add". insertOfflineAssignment passes none.
        if (!item.has("Type")) {
            item.addProperty("Type", "Add");
        }
        item.addProperty("Module", module);
        item.addProperty("Status", "0");
        item.addProperty("Reason", "");
        item.addProperty("AddedDate", now());
        // put returns the new rowid, or -1 if the insert fails.
        long id = put(db, "Offline", item, null);
        // The new row's id is written into its id column and into Data, so records read back carry
        // the id that later status and delete calls pass in.
        setField("Offline", "id", String.valueOf(id), "id", String.valueOf(id));
    }

    /**
     * Every value is stored as a string, and a null becomes "". A later getAsString on an edit
     * therefore never meets a JSON null.
     */
    private static JsonObject offlineItem(String... namesAndValues) {
        JsonObject item = new JsonObject();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            item.addProperty(namesAndValues[i], namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1]);
        }
        return item;
    }

    /**
     * Queues a homework for upload; type is "Add" or "Update", or, from the screen that edits a
     * queued homework, that item's record id.
     */
    public void saveOfflineHomework(String boardId, String classDivisionId, String subjectId, String teacherId, String homework,
                                    String attachment, String homeworkId, String isImagePdfDelete, String type, String subjectName,
                                    String className, String sectionName, String stageName, String stageClassId) {
        // type doubles as the record id. A queued item's id edits that item, while "Add" or
        // "Update" match no item and queue a new one.
        queueOffline(HOMEWORK, type, offlineItem("BoardId", boardId, "ClassDivisionId", classDivisionId, "SubjectId", subjectId,
                "TeacherId", teacherId, "Homework", homework, "Attachment", attachment, "HomeworkId", homeworkId,
                "IsImagePDFDelete", isImagePdfDelete, "Type", type, "SubjectName", subjectName, "ClassName", className,
                "SectionName", sectionName, "StageName", stageName, "StageClassId", stageClassId));
    }

    /** Queues an assignment for upload ("Add" or "Update"); the text goes in Homework. */
    public void saveOfflineAssignment(String boardId, String classDivisionId, String subjectId, String teacherId, String assignment,
                                      String attachment, String assignmentDate, String submissionDate, String assignmentId,
                                      String isImagePdfDelete, String type, String subjectName, String className, String sectionName,
                                      String stageName, String stageClassId) {
        // Same as homework, with the assignment text under the Homework key so both modules read
        // back as OfflineHomework.
        queueOffline(ASSIGNMENT, type, offlineItem("BoardId", boardId, "ClassDivisionId", classDivisionId, "SubjectId", subjectId,
                "TeacherId", teacherId, "Homework", assignment, "Attachment", attachment, "AssignmentDate", assignmentDate,
                "SubmissionDate", submissionDate, "HomeworkId", assignmentId, "IsImagePDFDelete", isImagePdfDelete, "Type", type,
                "SubjectName", subjectName, "ClassName", className, "SectionName", sectionName, "StageName", stageName,
                "StageClassId", stageClassId));
    }

    /** Saves the edit of the queued assignment recordId. */
    public void insertOfflineAssignment(String boardId, String classDivisionId, String subjectId, String teacherId, String assignment,
                                        String attachment, String assignmentDate, String submissionDate, String assignmentId,
                                        String isImagePdfDelete, String subjectName, String className, String sectionName,
                                        String stageName, String stageClassId, String recordId) {
        // No Type key, so an edit keeps the stored Type. An unknown recordId queues a new item as
        // "Add".
        queueOffline(ASSIGNMENT, recordId, offlineItem("BoardId", boardId, "ClassDivisionId", classDivisionId, "SubjectId", subjectId,
                "TeacherId", teacherId, "Homework", assignment, "Attachment", attachment, "AssignmentDate", assignmentDate,
                "SubmissionDate", submissionDate, "HomeworkId", assignmentId, "IsImagePDFDelete", isImagePdfDelete,
                "SubjectName", subjectName, "ClassName", className, "SectionName", sectionName, "StageName", stageName,
                "StageClassId", stageClassId));
    }

    /** Queues a group message; recordId names the queued message being edited, if any. */
    public void saveOfflineMessage(String boardId, String teacherId, String messageTypeId, String message, String groupId,
                                   String attachment, String type, String groupName, String groupType, String messageType,
                                   String recordId) {
        // recordId picks the queued message to edit, and "" or an unknown id queues a new one.
        queueOffline(MESSAGE, recordId, offlineItem("BoardId", boardId, "TeacherId", teacherId, "MessageTypeId", messageTypeId,
                "Message", message, "GroupId", groupId, "Attachment", attachment, "Type", type, "GroupName", groupName,
                "GroupType", groupType, "MessageType", messageType));
    }

    public void insertOfflineMessage(String boardId, String teacherId, String messageTypeId, String message, String groupId,
                                     String attachment, String type, String groupName, String groupType, String messageType) {
        // Passes recordId "", which matches no queued item, so a new message is queued.
        saveOfflineMessage(boardId, teacherId, messageTypeId, message, groupId, attachment, type, groupName, groupType, messageType, "");
    }

    /**
     * Oldest first. AddedDate as text keeps time order, and id breaks ties.
     */
    private ArrayList<OfflineHomework> offline(String where, String... args) {
        return rows(OfflineHomework.class, "SELECT Data FROM Offline WHERE " + where + " ORDER BY AddedDate, id", args);
    }

    /** The queued homework to upload. */
    public ArrayList<OfflineHomework> getOfflineHomework() {
        // Only items still to send. Items being sent ("1") or refused ("2") are left out.
        return offline("Module = ? AND Status = '0'", HOMEWORK);
    }

    /** The queued assignments to upload. */
    public ArrayList<OfflineHomework> getOfflineAssignments() {
        return offline("Module = ? AND Status = '0'", ASSIGNMENT);
    }

    /** The queued group messages to upload. */
    public ArrayList<OfflineHomework> getOfflineGroupMessages() {
        return offline("Module = ? AND Status = '0'", MESSAGE);
    }

    /** Every queued item to add, of any module. */
    public ArrayList<OfflineHomework> getOfflineHomeworks() {
        // Any module and any status, unlike the module getters above.
        return offline("Type = 'Add'");
    }

    /** Every queued update, of any module. */
    public ArrayList<OfflineHomework> getOfflineHomeworkUpdates() {
        return offline("Type = 'Update'");
    }

    /** Every queued item neither to add nor to update. */
    public ArrayList<OfflineHomework> getOfflineHomeworkDeletes() {
        // Any Type other than "Add" and "Update", at any status.
        return offline("Type NOT IN ('Add', 'Update')");
    }

    public int getOfflineCount(String teacherId, String schoolId) {
        // Counts every queued item of the teacher, whatever its module or status.
        return count("SELECT COUNT(*) FROM Offline WHERE TeacherId = ?", teacherId);
    }

    private void deleteOffline(String module, String id, String boardId, String teacherId) {
        // All four values must match. A wrong board or teacher deletes nothing.
        getWritableDatabase().delete("Offline", "Module = ? AND id = ? AND BoardId = ? AND TeacherId = ?", new String[]{module, id, boardId, teacherId});
    }

    private String offlineStatus(String module, String id, String boardId, String teacherId) {
        // null when no item matches all four, which the status getters report to their callers.
        return value("SELECT Status FROM Offline WHERE Module = ? AND id = ? AND BoardId = ? AND TeacherId = ?", module, id, boardId, teacherId);
    }

    private void setOfflineStatus(String module, String id, String boardId, String teacherId, String status, String reason) {
        // Does nothing unless an item matches all four values. The update then goes by id.
        if (offlineStatus(module, id, boardId, teacherId) == null) {
            return;
        }
        setField("Offline", "id", id, "Status", status);
        // A null reason leaves the stored Reason as it was.
        if (reason != null) {
            setField("Offline", "id", id, "Reason", reason);
        }
    }

    public void deleteOfflineHomework(String id, String boardId, String teacherId) {
        deleteOffline(HOMEWORK, id, boardId, teacherId);
    }

    public void rejectOfflineHomework(String id, String boardId, String teacherId, String reason) {
        // Status "2" marks the homework refused and keeps it with its reason.
        setOfflineStatus(HOMEWORK, id, boardId, teacherId, "2", reason);
    }

    public void updateOfflineHomeworkStatus(String id, String boardId, String teacherId, String status) {
        // Takes the caller's status code as it is.
        setOfflineStatus(HOMEWORK, id, boardId, teacherId, status, null);
    }

    /** The status of a queued homework, or null when it is no longer queued. */
    public String getHomeworkStatus(String id, String boardId, String teacherId) {
        // "0", "1" or "2" while queued.
        return offlineStatus(HOMEWORK, id, boardId, teacherId);
    }

    public String getOfflineHomeworkStatus(String id, String boardId, String teacherId) {
        return getHomeworkStatus(id, boardId, teacherId);
    }

    public void deleteOfflineAssignment(String id, String boardId, String teacherId) {
        deleteOffline(ASSIGNMENT, id, boardId, teacherId);
    }

    public void updateOfflineAssignmentReason(String id, String boardId, String teacherId, String reason) {
        // Marks the assignment refused ("2") with the given reason.
        setOfflineStatus(ASSIGNMENT, id, boardId, teacherId, "2", reason);
    }

    public void updateOfflineAssignmentStatus(String id, String boardId, String teacherId, String status) {
        setOfflineStatus(ASSIGNMENT, id, boardId, teacherId, status, null);
    }

    public String getOfflineAssignmentStatus(String id, String boardId, String teacherId) {
        return offlineStatus(ASSIGNMENT, id, boardId, teacherId);
    }

    public void deleteOfflineGroupMessage(String id, String boardId, String teacherId) {
        deleteOffline(MESSAGE, id, boardId, teacherId);
    }

    public void deleteOfflineMessage(String id, String boardId, String teacherId) {
        deleteOfflineGroupMessage(id, boardId, teacherId);
    }

    public void rejectOfflineGroupMessage(String id, String boardId, String teacherId, String reason) {
        // Marks the group message refused ("2") with the given reason.
        setOfflineStatus(MESSAGE, id, boardId, teacherId, "2", reason);
    }

    public void setOfflineGroupMessageStatus(String id, String boardId, String teacherId, String status) {
        setOfflineStatus(MESSAGE, id, boardId, teacherId, status, null);
    }

    public void updateSendingStatus(String id, String boardId, String teacherId, String status) {
        // Same as setOfflineGroupMessageStatus.
        setOfflineGroupMessageStatus(id, boardId, teacherId, status);
    }

    public String getSendingStatus(String id, String boardId, String teacherId) {
        // null once the group message has been deleted from the queue.
        return offlineStatus(MESSAGE, id, boardId, teacherId);
    }
}
