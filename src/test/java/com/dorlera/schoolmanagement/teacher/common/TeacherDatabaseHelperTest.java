/*
 * Exercises TeacherDatabaseHelper under Robolectric by saving models parsed from JSON with Gson,
 * as the app's callers parse service replies, and then asserting what the getters return. The
 * tests cover per-table sync times, read and favourite flags, lookups by parent id, month, status
 * tab or class and division, rows removed through the delete lists the service sends, and the
 * offline send queue. Each test opens its own helper on the Robolectric application context in
 * setUp and closes it in tearDown. Tests that need rows write them first with the save methods.
 */
package com.dorlera.schoolmanagement.teacher.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorlera.schoolmanagement.teacher.model.Achiever;
import com.dorlera.schoolmanagement.teacher.model.AdmissionRequest;
import com.dorlera.schoolmanagement.teacher.model.Assignment;
import com.dorlera.schoolmanagement.teacher.model.Attendance;
import com.dorlera.schoolmanagement.teacher.model.AuthHomework;
import com.dorlera.schoolmanagement.teacher.model.Authorisation;
import com.dorlera.schoolmanagement.teacher.model.Calender;
import com.dorlera.schoolmanagement.teacher.model.ChatGroup;
import com.dorlera.schoolmanagement.teacher.model.ChatMessage;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;
import com.dorlera.schoolmanagement.teacher.model.Consent;
import com.dorlera.schoolmanagement.teacher.model.EventCalendar;
import com.dorlera.schoolmanagement.teacher.model.ExamSchedule;
import com.dorlera.schoolmanagement.teacher.model.Food;
import com.dorlera.schoolmanagement.teacher.model.GalleryPhoto;
import com.dorlera.schoolmanagement.teacher.model.Holiday;
import com.dorlera.schoolmanagement.teacher.model.Homework;
import com.dorlera.schoolmanagement.teacher.model.Leave_Approval;
import com.dorlera.schoolmanagement.teacher.model.Leave_Approval_Teacher;
import com.dorlera.schoolmanagement.teacher.model.MessageToSchool;
import com.dorlera.schoolmanagement.teacher.model.MyLink;
import com.dorlera.schoolmanagement.teacher.model.MyMessage;
import com.dorlera.schoolmanagement.teacher.model.Notification;
import com.dorlera.schoolmanagement.teacher.model.OfflineHomework;
import com.dorlera.schoolmanagement.teacher.model.ParentQuery;
import com.dorlera.schoolmanagement.teacher.model.Recipient;
import com.dorlera.schoolmanagement.teacher.model.SelfTransport;
import com.dorlera.schoolmanagement.teacher.model.SubjectM;
import com.dorlera.schoolmanagement.teacher.model.Teacher;
import com.dorlera.schoolmanagement.teacher.model.Teacher_List;
import com.dorlera.schoolmanagement.teacher.model.TeacherProfile;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * What a caller saves is what later callers read back, per table, as the service's JSON (parsed
 * with Gson as the callers do) goes in and the models come out.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherDatabaseHelperTest {

    /**
     * The Robolectric application; it builds the helper and resolves the database file path in the
     * copy test.
     */
    private Context context;
    /**
     * The helper under test. It is replaced in every setUp, so no test reuses another test's
     * helper instance.
     */
    private TeacherDatabaseHelper db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Constructing the helper does not open the database by itself; the first read or write
        // does.
        db = new TeacherDatabaseHelper(context);
    }

    @After
    public void tearDown() {
        // Releases the helper's SQLite handle after each test. The copy test also closes its
        // second helper itself.
        db.close();
    }

    /**
     * Gson cannot learn a list's element type from a class literal because of erasure. Without the
     * parameterized ArrayList type it would fill the list with generic maps, not models, and the
     * getters under test would fail on cast.
     */
    private static <T> ArrayList<T> list(Class<T> type, String json) {
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    /**
     * Parses one JSON object into a model, as callers do for single-record replies such as a
     * profile or a chat message.
     */
    private static <T> T one(Class<T> type, String json) {
        return new Gson().fromJson(json, type);
    }

    @Test
    public void bundledDatabaseIsCopiedOnceAndItsVersionKept() throws Exception {
        // Before the copy, the stored version read through the helper is below 30.
        assertTrue(db.getDatabaseVersion() < 30);
        // copyDatabase reports the version of the copied file, which must equal the helper's
        // DATABASE_VERSION. saveDatabaseVersion then stores it, so a new helper reads 30 back.
        int copied = DatabaseCopier.copyDatabase(context, TeacherAppConfig.databaseFileName);
        assertEquals(TeacherDatabaseHelper.DATABASE_VERSION, copied);
        db.saveDatabaseVersion();

        TeacherDatabaseHelper reopened = new TeacherDatabaseHelper(context);
        assertEquals(30, reopened.getDatabaseVersion());
        // The menu rows come from the copied file: the first title, a leave entry in the menu
        // items, and the five calendar menu entries in this exact order.
        assertEquals("Notification", reopened.getMenuTitles().get(0));
        assertTrue(reopened.getMenuItems().contains("Leave Approval"));
        assertEquals(Arrays.asList("Active Calendar", "Events", "Holiday", "Exam Schedule", "Food"), reopened.getCalendarMenuItems());
        // The copy must land at the path Android gives for this database name, which is where the
        // helper opens it.
        assertTrue(new File(context.getDatabasePath(TeacherAppConfig.databaseFileName).getPath()).exists());
        reopened.close();
    }

    @Test
    public void databaseMadeWithoutTheCopyHasTheBundledSchema() {
        // With no copy, opening the database still yields DATABASE_VERSION and all seventeen menu
        // titles, so the helper's own create path must match the bundled schema.
        SQLiteDatabase database = db.getReadableDatabase();
        assertEquals(TeacherDatabaseHelper.DATABASE_VERSION, database.getVersion());
        assertEquals(17, db.getMenuTitles().size());
    }

    @Test
    public void syncTimeOfARefreshReplacesAndOfAFirstPageOnlyStarts() {
        // Before any save, a table's last sync date is the fixed default value shown, not null or
        // empty.
        assertEquals("1900-01-01 00:00:00", db.getLastSyncDate("Assignment"));
        ArrayList<Assignment> page = list(Assignment.class, "[{\"AssignmentId\":\"7\",\"Id\":\"70\",\"GivenDate\":\"2024-05-02\",\"isSelfRead\":\"0\"}]");
        // The last argument of saveAssignments is 1 here, a first-page save. With no stored time
        // yet, the given time is stored.
        db.saveAssignments(page, "2024-05-02 10:00:00", 1);
        assertEquals("2024-05-02 10:00:00", db.getLastSyncDate("Assignment"));
        // A second first-page save with an earlier time leaves the stored time unchanged, so the
        // first page only starts the sync time.
        db.saveAssignments(page, "2024-04-01 09:00:00", 1);
        assertEquals("2024-05-02 10:00:00", db.getLastSyncDate("Assignment"));
        // With 0, a refresh, the given time replaces the stored one, even though the same row list
        // is saved again.
        db.saveAssignments(page, "2024-05-03 08:00:00", 0);
        assertEquals("2024-05-03 08:00:00", db.getSyncTime("Assignment"));
    }

    @Test
    public void notificationsAndMessagesKeepTheirReadAndFavouriteFlags() {
        ArrayList<Notification> notifications = list(Notification.class,
                "[{\"NotificationId\":\"11\",\"NotificationDetailId\":\"7\",\"Notification\":\"New assignment\",\"IsRead\":\"0\",\"IsFavourite\":\"0\",\"Id\":\"5\",\"isSelfRead\":\"0\"}]");
        // saveNotifications stores both the rows and the sync time under the name "Notification".
        db.saveNotifications(notifications, "2024-05-01 08:00:00");
        assertEquals("New assignment", db.getNotifications().get(0).getNotification());
        assertEquals("2024-05-01 08:00:00", db.getSyncDateTime("Notification"));

        assertFalse(db.isNotificationRead("11"));
        // The read flag is looked up and set by NotificationId, not by the row Id.
        db.markNotificationRead("11");
        assertTrue(db.isNotificationRead("11"));

        // Favourite is written with both the notification id and the detail id and read back by
        // the detail id alone. Both spellings, isFavorite and isFavourite, must report the change.
        db.updateNotificationFavorite("11", "7", "1");
        assertTrue(db.isFavorite("7"));
        db.updateNotificationFavorite("11", "7", "0");
        assertFalse(db.isFavourite("7"));

        // saveMessages accepts the same Notification list. updateReadStatus takes the table name,
        // a key column and the row's Id value ("5"), not its NotificationId.
        db.saveMessages(notifications, "2024-05-01 09:00:00", 0);
        db.updateReadStatus("5", "Messages", "Id", 1);
        assertEquals("1", db.getMessages().get(0).getIsSelfRead());
        assertEquals("2024-05-01 09:00:00", db.getLastSyncTime("Messages"));

        // An unknown message id returns a model with an empty id rather than null, so callers can
        // test the id instead of checking for null.
        assertEquals("", db.getMessage("21").getMessageId());
        db.insertMessage(one(MyMessage.class, "{\"MessageId\":\"21\",\"Description\":\"Trip on Monday\"}"));
        assertEquals("Trip on Monday", db.getMessage("21").getDescription());
        // A message inserted through insertMessage starts unread until setMessageRead is called
        // with its MessageId.
        assertFalse(db.isMessageRead("21"));
        db.setMessageRead("21");
        assertTrue(db.isMessageRead("21"));
        db.setFavorite("21", "1");
        assertTrue(db.isFavorite("21"));
    }

    @Test
    public void recordsComeBackByTheirDetailIdWithTheirReadAndFavouriteFlags() {
        db.saveHomework(list(Homework.class, "[{\"HomeworkId\":\"3\",\"Id\":\"30\",\"Homework\":\"Page 4\",\"isSelfRead\":\"0\"}]"), "2024-05-01 08:00:00", 0);
        // One unread homework row counts as 1 for this teacher and school pair.
        assertEquals(1, db.getHomeworkCount("T1", "S1"));
        // The read flag is set by the row Id ("30"), while the favourite and the lookup below use
        // HomeworkId ("3"). Mixing them up leaves the flag unchanged.
        db.updateReadStatus("30", "Homework", "Id", 1);
        db.updateHomeworkFavourite("3", "1");
        Homework homework = db.getHomework("3");
        assertEquals("Page 4", homework.getHomework());
        assertEquals("1", homework.getIsSelfRead());
        assertEquals("1", homework.getIsFavourite());
        assertTrue(db.isFavourite("3"));
        // Marking the only row read brings the unread count from 1 to 0.
        assertEquals(0, db.getHomeworkCount("T1", "S1"));
        // An unknown homework id returns an empty model, not null.
        assertEquals("", db.getHomework("4").getHomeworkId());

        // saveAssignment stores one record. Its read flag and favourite are set by Id and
        // AssignmentId the same way as homework.
        db.saveAssignment(one(Assignment.class, "{\"AssignmentId\":\"8\",\"Id\":\"80\",\"isSelfRead\":\"0\"}"));
        db.updateReadStatus("80", "Assignment", "Id", 1);
        db.updateAssignmentFavorite("8", "1");
        assertEquals("1", db.getAssignment("8").getIsSelfRead());
        assertEquals("1", db.getAssignments().get(0).getIsFavourite());

        // Two consents, one added in May and one in June, saved as a first page.
        db.saveConsents(list(Consent.class, "[{\"ConsentId\":\"9\",\"Id\":\"90\",\"AddedOn\":\"2024-05-01 10:00:00\",\"isSelfRead\":\"0\"},"
                + "{\"ConsentId\":\"10\",\"Id\":\"100\",\"AddedOn\":\"2024-06-01 10:00:00\",\"isSelfRead\":\"0\"}]"), "2024-06-01 11:00:00", 1);
        db.updateReadStatus("90", "Consent", "Id", 1);
        // getConsentsByDate returns only consents whose AddedOn falls on or before the given day.
        // A cutoff at the end of May keeps the first consent and drops the June one.
        List<Consent> upToMay = db.getConsentsByDate("2024-05-31");
        assertEquals(1, upToMay.size());
        assertEquals("1", upToMay.get(0).getIsSelfRead());
        // Two unread consents, one of them marked read, leave a count of 1.
        assertEquals(1, db.getConsentCount("T1", "S1"));
    }

    @Test
    public void jsonListsAreKeptPerParentAndKind() {
        // The three JSON strings are stored under the same parent id "4" but as different kinds,
        // so each getter must read back only its own kind.
        db.saveAchievers("4", "[{\"AchieverName\":\"Asha\",\"SortOrder\":\"1\"}]");
        db.saveAchievementRecipients("4", "[{\"RecipientName\":\"Class 5A\"}]");
        db.saveGalleryRecipients("4", "[{\"RecipientName\":\"Parents\"}]");
        ArrayList<Achiever> achievers = db.getAchievers("4");
        assertEquals("Asha", achievers.get(0).getAchieverName());
        ArrayList<Recipient> recipients = db.getAchievementRecipients("4");
        assertEquals("Class 5A", recipients.get(0).getRecipientName());
        assertEquals("Parents", db.getGalleryRecipients("4").get(0).getRecipientName());
        // Nothing was saved as consent recipients for parent "4", and parent "5" has no achievers,
        // so both come back as empty lists rather than null.
        assertTrue(db.getConsentRecipients("4").isEmpty());
        assertTrue(db.getAchievers("5").isEmpty());
    }

    @Test
    public void authorisationsAreListedByStatusTabAndDeletedByTheService() {
        ArrayList<Authorisation> pending = list(Authorisation.class,
                "[{\"Id\":\"1\",\"Type\":\"Homework\",\"isSelfRead\":\"0\"},{\"Id\":\"2\",\"Type\":\"Gallery\",\"isSelfRead\":\"0\"}]");
        // The arguments are the new rows, the status tab, the sync time, the updated rows (empty),
        // the rows the service deleted, and the page flag. Row 2 is in the delete list, so of the
        // two new rows only row 1 remains under Pending.
        db.saveAuthorisations(pending, "Pending", "2024-05-01 08:00:00", new ArrayList<Authorisation>(),
                list(Authorisation.class, "[{\"Id\":\"2\",\"Type\":\"Gallery\"}]"), 1);
        assertEquals(1, db.getAuthorisations("Pending").size());
        assertTrue(db.getAuthorisations("Approved").isEmpty());
        // The sync time is stored under the table name joined with the status tab, so each tab
        // keeps its own time.
        assertEquals("2024-05-01 08:00:00", db.getLastSyncDateTime("AuthorisationPending"));
        // markAsRead takes the same table, column and id arguments as updateReadStatus.
        db.markAsRead("1", "Authorisation", "Id", 1);
        assertEquals("1", db.getAuthorisations("Pending").get(0).getIsSelfRead());

        db.insertAuthHomework(one(AuthHomework.class, "{\"HomeworkId\":\"1\",\"Homework\":\"Essay\"}"));
        assertEquals("Essay", db.getAuthHomework("1").getHomework());
        // An authorised achievement that was never saved comes back as an empty model.
        assertEquals("", db.getAuthAchievement("1").getAchievementId());
    }

    @Test
    public void calendarRowsAreListedForTheMonthTheyWereSavedFor() {
        Calender calendar = one(Calender.class, "{\"TeacherCalendarStudentHomeworkResult\":[{\"HomeworkId\":\"1\",\"HomeworkDate\":\"2024-05-06\"}],"
                + "\"TeacherCalendarFoodResult\":[{\"FoodId\":\"2\",\"FoodDetailsId\":\"20\",\"FoodDate\":\"2024-05-07\"}]}");
        // Calendar rows are saved with the year and month they were fetched for, and are listed
        // only when the same pair is asked for.
        db.saveCalendar(calendar, "2024-05-01 08:00:00", "2024", "5");
        // The weekly-off setting is stored as one comma-separated string.
        db.saveSetting("Calender", "Sunday, Saturday");
        assertEquals("2024-05-06", db.getCalendarHomework("2024", "5").get(0).getHomeworkDate());
        assertEquals(1, db.getFoodList("2024", "5").size());
        assertTrue(db.getCalendarHomework("2024", "6").isEmpty());
        // The stored string is split on commas with the space after each comma dropped, so the
        // test expects exact day names. A kind with no stored setting returns null.
        assertArrayEquals(new String[]{"Sunday", "Saturday"}, db.getWeeklyOff("Calender"));
        assertNull(db.getWeeklyOff("Food"));

        // A reply that holds only a delete list for homework removes that homework id from the
        // saved month.
        Calender deletion = one(Calender.class, "{\"TeacherCalendarDeleteStudentHomeworkResult\":[{\"HomeworkId\":\"1\"}]}");
        db.saveCalendar(deletion, "2024-05-02 08:00:00", "2024", "5");
        assertTrue(db.getCalendarHomework("2024", "5").isEmpty());
    }

    @Test
    public void holidaysFoodAndEventsComeBackByMonth() {
        // saveHolidays is called with an empty first list and the holiday in the second list. The
        // dates, year and month select where the rows are filed.
        db.saveHolidays(new ArrayList<Holiday>(), list(Holiday.class, "[{\"HolidayId\":\"6\",\"Holiday\":\"Summer\"}]"), "2024-05-01", "2024", "5");
        assertEquals("Summer", db.getHolidays("2024", "5").get(0).getHoliday());
        // Saving a holiday with an existing HolidayId overwrites its name, and getHoliday finds it
        // by id and month.
        db.saveHoliday(one(Holiday.class, "{\"HolidayId\":\"6\",\"Holiday\":\"Summer break\"}"));
        assertEquals("Summer break", db.getHoliday("6", "5").getHoliday());
        // Deleting by HolidayId for the month leaves getHoliday returning an empty model.
        db.deleteHolidays(list(Holiday.class, "[{\"HolidayId\":\"6\"}]"), "2024", "5");
        assertEquals("", db.getHoliday("6", "5").getHolidayId());

        db.saveFoods(new ArrayList<Food>(), list(Food.class, "[{\"FoodId\":\"1\",\"FoodDetailsId\":\"2\",\"FoodName\":\"Rice\",\"FoodDate\":\"2024-05-03\"}]"),
                "2024-05-01", "2024", "5");
        assertEquals("Rice", db.getFoods("2024", "5").get(0).getFoodName());

        // Events are saved with a sync time and a date range, and listed by year and month.
        db.saveEvents(list(EventCalendar.class, "[{\"SchoolEventId\":\"4\",\"SchoolEventDate\":\"2024-05-09\"}]"), "2024-05-01", "2024-05-01", "2024-05-31");
        assertEquals(1, db.getEvents("2024", "5").size());
        // The delete list, with the same range, removes the event from the month's list.
        db.deleteEvents(list(EventCalendar.class, "[{\"SchoolEventId\":\"4\"}]"), "2024-05-01", "2024-05-31");
        assertTrue(db.getEvents("2024", "5").isEmpty());
    }

    @Test
    public void examSchedulesSplitAtToday() {
        // Two exam schedules saved for the ids "3" and "31". One falls before the given today and
        // one after.
        db.saveExamSchedules(list(ExamSchedule.class, "[{\"ExamScheduleId\":\"1\",\"ExamDate\":\"2024-05-01\"},{\"ExamScheduleId\":\"2\",\"ExamDate\":\"2024-06-01\"}]"),
                new ArrayList<ExamSchedule>(), "2024-05-10 08:00:00", "3", "31");
        // Upcoming returns the schedule dated after today and past returns the one before. Ids
        // that were never saved return an empty list.
        assertEquals("2024-06-01", db.getUpcomingExamSchedules("2024-05-10", "3", "31").get(0).getExamDate());
        assertEquals("2024-05-01", db.getPastExamSchedules("2024-05-10", "3", "31").get(0).getExamDate());
        assertTrue(db.getUpcomingExamSchedules("2024-05-10", "4", "41").isEmpty());
    }

    @Test
    public void attendanceIsFoundByDayClassAndSectionAndRemovedWhenTheServiceDeletesIt() {
        ArrayList<Attendance> days = list(Attendance.class,
                "[{\"AttendanceDate\":\"2024-05-02\",\"ClassName\":\"5\",\"SectionName\":\"A\",\"TotalPresent\":\"30\"}]");
        // saveAttendance takes the new days, the delete list, the teacher id and the sync time.
        db.saveAttendance(days, new ArrayList<Attendance.DeleteResult>(), "T1", "2024-05-02 09:00:00");
        // A day is found by its date, class name and section name together.
        assertEquals("30", db.getAttendance("2024-05-02", "5", "A").getTotalPresent());
        assertEquals(1, db.getAttendanceList().size());

        Attendance holder = days.get(0);
        // The service's delete reply nests the removed days in an "Attendance" list inside each
        // result, keyed by Date, ClassName and SectionName.
        List<Attendance.DeleteResult> deleted = new Gson().fromJson(
                "[{\"Attendance\":[{\"Date\":\"2024-05-02\",\"ClassName\":\"5\",\"SectionName\":\"A\"}]}]",
                new TypeToken<List<Attendance.DeleteResult>>() {}.getType());
        // Here the deletion goes through saveAttendances with no new days. It removes the day and
        // replaces the Attendance sync time.
        db.saveAttendances(new ArrayList<Attendance>(), deleted, "T1", "2024-05-03 09:00:00");
        // A deleted day comes back as an empty model.
        assertEquals("", db.getAttendance("2024-05-02", "5", "A").getAttendanceDate());
        assertEquals("2024-05-03 09:00:00", db.getLastSyncTime("Attendance"));
        // Saving and deleting must not change the model objects the caller passed in.
        assertEquals("5", holder.getClassName());
    }

    @Test
    public void classesDivisionsAndSubjectsAreLookedUpByClassAndDivision() {
        // Three class and division rows for two classes: class "1" has divisions A and B, class
        // "2" has A.
        db.saveClassDivisions(list(ClassDevision.class, "[{\"ClassId\":\"1\",\"ClassName\":\"I\",\"DivisionId\":\"11\",\"DivisionName\":\"A\",\"SectionOrder\":1},"
                + "{\"ClassId\":\"1\",\"ClassName\":\"I\",\"DivisionId\":\"12\",\"DivisionName\":\"B\",\"SectionOrder\":2},"
                + "{\"ClassId\":\"2\",\"ClassName\":\"II\",\"DivisionId\":\"21\",\"DivisionName\":\"A\",\"ClassOrder\":2}]"));
        ArrayList<ClassDevision> classes = db.getClasses();
        // getClasses returns one row per class, so three rows give two classes, with "I" first.
        assertEquals(2, classes.size());
        assertEquals("I", classes.get(0).getClassName());
        assertEquals(3, db.getAllClassDivisions().size());
        // getDivisions returns the divisions of one class, with B second as the test expects.
        assertEquals("B", db.getDivisions("1").get(1).getDivisionName());

        // Subjects are stored per division id, so division "12" has none.
        db.saveSubjects(list(SubjectM.class, "[{\"SubjectId\":\"5\",\"SubjectName\":\"Maths\"}]"), "11");
        assertEquals("Maths", db.getSubjectList("11").get(0).getSubjectName());
        assertTrue(db.getSubjects("12").isEmpty());
        // Inserting an empty list for division "11" clears the subjects saved there before.
        db.insertSubjects(new ArrayList<SubjectM>(), "11");
        assertTrue(db.getSubjects("11").isEmpty());
    }

    @Test
    public void teachersStaffListAndOnlineStatus() {
        // Two rows for the same teacher on different boards are both kept.
        db.saveTeachers(list(Teacher.class, "[{\"TeacherId\":\"1\",\"BoardId\":\"2\",\"YearId\":\"7\"},{\"TeacherId\":\"1\",\"BoardId\":\"3\",\"YearId\":\"8\"}]"));
        assertEquals(2, db.getTeachers().size());
        // The current year id read back is the YearId of the second saved row here.
        assertEquals("8", db.getCurrentYearId());

        db.saveTeacherList(list(Teacher_List.class, "[{\"TeacherId\":\"1\",\"TeacherName\":\"Anil\",\"ClassSectionName\":\"5 A\"},"
                + "{\"TeacherId\":\"2\",\"TeacherName\":\"Bela\"}]"), "2024-05-01 08:00:00");
        // getTeacherList returns both saved staff rows.
        assertEquals(2, db.getTeacherList("S1").size());
        // getTeachers("1") returns the other staff member, not teacher "1", as this assertion
        // shows.
        assertEquals("Bela", db.getTeachers("1").get(0).getTeacherName());
        assertEquals("5 A", db.getClassSectionName("1"));
        assertEquals("2024-05-01 08:00:00", db.getLastSyncDate("TeacherList"));
        // A user with no online state saved reads as offline.
        assertFalse(db.isUserOnline("2"));
    }

    @Test
    public void chatMessagesReceiptsAndGroups() {
        ChatMessage received = one(ChatMessage.class, "{\"MessageId\":\"m1\",\"Message\":\"Hi\",\"SenderId\":\"7\",\"IsReceive\":\"1\",\"Status\":\"2\",\"DateTime\":\"2024-05-01 10:00:00\"}");
        // A received message, with IsReceive 1 and Status 2, counts as unread for its sender.
        db.saveChatMessage(received);
        db.insertMessage(one(ChatMessage.class, "{\"MessageId\":\"m2\",\"Message\":\"/sdcard/a.jpg\",\"SenderId\":\"7\",\"IsReceive\":\"0\",\"DateTime\":\"2024-05-01 10:01:00\"}"));
        assertEquals(2, db.getChatMessages("7").size());
        assertEquals(1, db.getUnreadMessages("7").size());
        // Status "3" takes the message off the unread list.
        db.updateChatMessageStatus("m1", "3");
        assertTrue(db.getUnreadMessages("7").isEmpty());
        // The sent attachment's local path is replaced by the uploaded address. Messages come back
        // in the order they were saved, so this one is second.
        db.updateAttachmentPath("m2", "http://server/a.jpg");
        assertEquals("http://server/a.jpg", db.getChatMessages("7").get(1).getMessage());
        // Deletion needs both the message id and the sender id.
        db.deleteMessage("m2", "7");
        assertEquals(1, db.getChatMessages("7").size());

        // A receipt is stored per group and user with the raw message JSON and a status.
        db.insertMessageReceipt("g1", "8", "{\"messageType\":\"2\"}", "0");
        // Saving for the same group and user overwrites the stored JSON and status, so the message
        // type read back is "4" and the status "3".
        db.saveGroupMessageForUser("g1", "8", "3", "{\"messageType\":\"4\",\"datetime\":\"2024-05-01 11:00:00\"}", "40");
        ChatMessage receipt = db.getGroupMessage("g1", "8");
        assertEquals("4", receipt.getMessageType());
        assertEquals("3", receipt.getStatus());
        // A user with no receipt gets an empty model, not null.
        assertEquals("", db.getGroupMessage("g1", "9").getMessageType());

        db.saveChatGroups(list(ChatGroup.class, "[{\"ChatGroupId\":\"40\",\"ChatGroupName\":\"Staff\"}]"), "2024-05-01 08:00:00");
        // Members are stored as the raw JSON string and returned unparsed.
        db.saveGroupMembers("[{\"TeacherId\":\"8\"}]", "40", "2024-05-01 09:00:00");
        assertEquals("[{\"TeacherId\":\"8\"}]", db.getChatGroup("40").getChatGroupMember());
        assertEquals("Staff", db.loadChatGroups().get(0).getChatGroupName());
        // An unknown group id returns an empty model.
        assertEquals("", db.getChatGroup("41").getChatGroupName());
    }

    @Test
    public void galleryPhotosAreMarkedSeenAndDroppedByTheService() {
        // GalleryId is a JSON number here but is read and updated as a string. Two unread photos
        // give a count of 2.
        db.saveGalleryPhotos(list(GalleryPhoto.class, "[{\"GalleryId\":5,\"AttachmentId\":\"1\",\"isSelfRead\":\"0\"},{\"GalleryId\":6,\"AttachmentId\":\"2\",\"isSelfRead\":\"0\"}]"),
                new ArrayList<GalleryPhoto>(), "2024-05-01 08:00:00", "B1", "T1", 1);
        assertEquals(2, db.getGalleryCount("T1", "S1"));
        // Marking GalleryId 5 read lowers the count from 2 to 1.
        db.updateSelfReadFlag("5", "GalleryPhoto", "GalleryId", 1);
        assertEquals(1, db.getGalleryCount("T1", "S1"));
        // syncGalleryItems with photo 6 in its delete list leaves one photo and replaces the
        // GalleryPhoto sync time.
        db.syncGalleryItems(new ArrayList<GalleryPhoto>(), list(GalleryPhoto.class, "[{\"GalleryId\":6}]"), "2024-05-02 08:00:00", "S1", "T1", 0);
        assertEquals(1, db.getGalleryPhotos().size());
        assertEquals("2024-05-02 08:00:00", db.getLastSyncDateTime("GalleryPhoto"));
    }

    @Test
    public void offlineQueueItemIsSentOnceRefusedWithAReasonOrDeleted() {
        // "Add" is the ninth argument of a new item. A new homework is queued with status "0" and
        // module "Homework", and counts once in the offline count.
        db.saveOfflineHomework("B1", "11", "5", "T1", "Read page 4", "", "", "", "Add", "Maths", "I", "A", "", "1");
        OfflineHomework queued = db.getOfflineHomework().get(0);
        assertEquals("Homework", queued.getModule());
        assertEquals("0", db.getHomeworkStatus(queued.getId(), "B1", "T1"));
        assertEquals(1, db.getOfflineCount("T1", "S1"));

        // Status "1" marks the item as sent, and getOfflineHomework no longer lists it.
        db.updateOfflineHomeworkStatus(queued.getId(), "B1", "T1", "1");
        assertTrue(db.getOfflineHomework().isEmpty());
        // Rejection sets status "2" and keeps the reason. The refused item is listed by
        // getOfflineHomeworks, the plural getter.
        db.rejectOfflineHomework(queued.getId(), "B1", "T1", "Subject closed");
        OfflineHomework refused = db.getOfflineHomeworks().get(0);
        assertEquals("2", refused.getStatus());
        assertEquals("Subject closed", refused.getReason());

        // Passing an existing id in place of the type edits that same row. The row keeps its type
        // "Add" and getOfflineHomework lists it again with the new text.
        db.saveOfflineHomework("B1", "11", "5", "T1", "Read page 5", "", "", "", queued.getId(), "Maths", "I", "A", "", "1");
        OfflineHomework edited = db.getOfflineHomework().get(0);
        assertEquals(queued.getId(), edited.getId());
        assertEquals("Read page 5", edited.getHomework());
        assertEquals("Add", edited.getType());

        // An assignment saved with "Update" is the one item getOfflineHomeworkUpdates returns.
        db.saveOfflineAssignment("B1", "11", "5", "T1", "Essay", "", "2024-05-01", "2024-05-08", "9", "0", "Update", "English", "I", "A", "", "1");
        assertEquals("Essay", db.getOfflineAssignments().get(0).getHomework());
        assertEquals(1, db.getOfflineHomeworkUpdates().size());
        db.insertOfflineMessage("B1", "T1", "2", "Meeting at 4", "40", "", "Add", "Staff", "", "Notice");
        OfflineHomework message = db.getOfflineGroupMessages().get(0);
        db.deleteOfflineGroupMessage(message.getId(), "B1", "T1");
        // After deletion, the status lookups return null rather than an empty value.
        assertNull(db.getSendingStatus(message.getId(), "B1", "T1"));
        db.deleteOfflineHomework(queued.getId(), "B1", "T1");
        assertNull(db.getOfflineHomeworkStatus(queued.getId(), "B1", "T1"));
    }

    @Test
    public void statusTabsOfQueriesMessagesToSchoolAndAdmissions() {
        // Parent queries are saved per status tab. YearId "7" ties this query to that year.
        db.saveParentQueries(list(ParentQuery.class, "[{\"ParentQueryId\":\"1\",\"id\":\"10\",\"YearId\":\"7\",\"Title\":\"Fees\",\"isSelfRead\":\"0\"}]"),
                new ArrayList<ParentQuery>(), "Pending", "2024-05-01 08:00:00", 1);
        assertEquals(1, db.getParentQueries("Pending", db.getCurrentYearId()).size());
        assertTrue(db.getParentQueries("Replied", "").isEmpty());
        // The Replied tab and year "8" each return an empty list, since the saved query is Pending
        // with year "7".
        assertTrue(db.getParentQueries("Pending", "8").isEmpty());
        assertEquals(1, db.getQueryCount("T1", "S1"));
        // The read flag is set through the lowercase "id" column with the row id "10".
        db.updateReadStatus("10", "ForwardedParentQuery", "id", 1);
        assertEquals("1", db.getForwardedParentQuery("1", "Pending").getIsSelfRead());
        assertEquals("2024-05-01 08:00:00", db.getLastSyncDateTime("ForwardedParentQueryPending"));
        // Unlike most single-record getters here, an unknown parent query returns null.
        assertNull(db.getForwardedParentQuery("2", "Pending"));

        db.saveMessagesToSchool(list(MessageToSchool.class, "[{\"TeacherQueryId\":\"3\",\"Id\":\"30\",\"Title\":\"Leave\",\"isSelfRead\":\"0\"}]"),
                new ArrayList<MessageToSchool>(), "2024-05-01 08:00:00", "Open", 0);
        db.updateReadStatus("30", "MessageToSchool", "Id", 1);
        // Messages to school are listed per status, here "Open", and found singly by
        // TeacherQueryId.
        assertEquals("1", db.getMessagesToSchool("Open").get(0).getIsSelfRead());
        assertEquals("Leave", db.getMessageToSchool("3").getTitle());

        db.saveAdmissionRequests(list(AdmissionRequest.class, "[{\"AdmissionRequestId\":\"4\",\"Id\":\"40\",\"StudentName\":\"Ravi\",\"isSelfRead\":\"0\"}]"),
                "Pending", "2024-05-01 08:00:00", 0);
        db.updateReadStatus("40", "AdmissionRequest", "Id", 1);
        assertEquals("Ravi", db.getAdmissionRequests("Pending").get(0).getStudentName());
        // The only admission request has been marked read, so the unread count is 0.
        assertEquals(0, db.getAdmissionRequestCount("T1", "S1"));
        assertEquals("Ravi", db.getAdmissionRequest("4").getStudentName());
    }

    @Test
    public void aSyncReplyWithoutItsUpdatedListIsStillSaved() {
        // A null updated list must be tolerated: the new rows and the tab's sync time are still
        // saved.
        db.saveParentQueries(list(ParentQuery.class, "[{\"ParentQueryId\":\"1\",\"Title\":\"Fees\"}]"),
                null, "Pending", "2024-05-01 08:00:00", 1);
        assertEquals(1, db.getParentQueries("Pending", "").size());
        assertEquals("2024-05-01 08:00:00", db.getLastSyncDateTime("ForwardedParentQueryPending"));
    }

    @Test
    public void leaveApprovalsAreMarkedSeenAndFavourite() {
        // Student leaves and teacher leaves go to two tables. One unread row in each gives a count
        // of 2.
        db.saveLeaveApprovals(list(Leave_Approval.class, "[{\"LeaveId\":\"1\",\"Id\":\"10\",\"isSelfRead\":\"0\"}]"),
                list(Leave_Approval_Teacher.class, "[{\"LeaveId\":\"2\",\"Id\":\"20\",\"isSelfRead\":\"0\"}]"), "2024-05-01 08:00:00", 1);
        assertEquals(2, db.getLeaveCount("T1", "S1"));
        // Both tables are marked read through the lowercase "id" column, bringing the count from 2
        // to 0.
        db.updateReadStatus("10", "Leave_Approval", "id", 1);
        db.updateReadStatus("20", "Leave_Approval_Teacher", "id", 1);
        assertEquals(0, db.getLeaveCount("T1", "S1"));
        // The favourite for leave is set and read by LeaveId.
        db.updateFavorite("2", "1");
        assertTrue(db.isFavorite("2"));
        assertEquals("1", db.getLeaveApprovalTeacher("2").getIsSelfRead());
        assertEquals("1", db.getStudentLeaveApprovals().get(0).getIsSelfRead());
        // Leave sync time is kept under the short name "LeaveApp".
        assertEquals("2024-05-01 08:00:00", db.getLastSyncDate("LeaveApp"));
    }

    @Test
    public void singleRecordsAndListsWithServiceDeletes() {
        // Before any save, the transport record is an empty model.
        assertEquals("", db.getSelfTransport().getVehicleType());
        // Of the two times passed, the second is the one read back as the sync time. The profile
        // below works the same way.
        db.saveSelfTransport(one(SelfTransport.class, "{\"VehicleType\":\"Car\"}"), "2024-05-01 07:00:00", "2024-05-01 08:00:00");
        assertEquals("Car", db.getSelfTransport().getVehicleType());
        assertEquals("2024-05-01 08:00:00", db.getSyncDateTime("SelfTransport"));
        db.saveTeacherProfile(one(TeacherProfile.class, "{\"FirstName\":\"Anil\"}"), "2024-05-01 07:00:00", "2024-05-01 08:30:00");
        assertEquals("Anil", db.getTeacherProfile().getFirstName());
        assertEquals("2024-05-01 08:30:00", db.getSyncDateTime("TeacherProfile"));

        db.saveMyLinks(list(MyLink.class, "[{\"LinkId\":\"1\",\"Title\":\"Timetable\"},{\"LinkId\":\"2\",\"Title\":\"Syllabus\"}]"),
                new ArrayList<MyLink>(), "2024-05-01 08:00:00");
        // The second save has no new links and deletes link 1, so only the other link remains and
        // the MyLink sync time is replaced.
        db.saveMyLinks(new ArrayList<MyLink>(), list(MyLink.class, "[{\"LinkId\":\"1\"}]"), "2024-05-02 08:00:00");
        assertEquals(Collections.singletonList("Syllabus"), titles(db.getMyLinks()));
        assertEquals("2024-05-02 08:00:00", db.getLastSyncDateTime("MyLink"));
    }

    /**
     * Turns the links into titles so the test compares one list of strings instead of the models.
     */
    private static List<String> titles(List<MyLink> links) {
        List<String> titles = new ArrayList<>();
        for (MyLink link : links) {
            titles.add(link.getTitle());
        }
        return titles;
    }
}
