package schoolservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * P03: the teacher's notifications (all, and the daily messages among them), the read and the
 * favourite (My Box) marks, message details, the dashboard with its lists, the messages sent today
 * and yesterday, and the achievements with their achievers.
 *
 * Collections: "notifications" (Notification model + TeacherId, ModifiedOn), "messages" (one
 * message under the keys of both MyMessage and SendMessage), "favourites" (MyBox model + UserId,
 * ModifiedOn, Deleted), "dashboardPeople" (Student / DashboardTeacher fields + List),
 * "achievements" (Achievement model + ModifiedOn), "achievers" (Achiever model + AchievementId).
 * Dates in the seed may start with "{today}" or "{yesterday}": they are given as the real day when
 * read, so that the today and yesterday lists always have something to show.
 */
public class NotificationEndpoints implements Endpoints {

    /** Records in one page of a paged list (PageIndex 1, 2, ...). */
    static final int PAGE_SIZE = 10;

    /** Dashboard tile title -> the List of "dashboardPeople" it counts and opens. */
    static final Map<String, String> LISTS = new LinkedHashMap<>();

    static {
        LISTS.put("Students Absent", "AbsentStudents");
        LISTS.put("Students on Leave", "LeaveStudents");
        LISTS.put("Birthday Students", "BirthdayStudents");
        LISTS.put("Teachers Absent", "AbsentTeachers");
        LISTS.put("Teachers on Leave", "LeaveTeachers");
        LISTS.put("Birthday Teachers", "BirthdayTeachers");
    }

    @Override
    public void register(Router router, Store store) {
        // dailyNotificationUpParams: BoardId, TeacherId, SyncDateTime, Password. What changed since.
        router.add("DailyNotification", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return Reply.ok(since(notificationsOf(store, request.get("TeacherId"), false), request.get("SyncDateTime")))
                    .put("IsChangeRights", 0);
        });
        // dailyNotificationDownParams: BoardId, TeacherId, PageIndex, Password. Newest first.
        router.add("DailyNotificationRefresh", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return page(notificationsOf(store, request.get("TeacherId"), false), request.get("PageIndex"))
                    .put("IsChangeRights", 0);
        });
        // dailyMessagesUpParams: UserId, SchoolId, SyncDateTime, GUId. The message notifications.
        router.add("DailyMessages", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return Reply.ok(since(notificationsOf(store, request.get("UserId"), true), request.get("SyncDateTime")));
        });
        // dailyMessagesDownParams: UserId, SchoolId, PageIndex, GUId.
        router.add("DailyMessagesRefresh", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return page(notificationsOf(store, request.get("UserId"), true), request.get("PageIndex"));
        });

        // readNotificationParams: SchoolId, UserId, NotificationId, GUId.
        router.add("ReadNotification", request -> {
            JsonObject account = store.session(request);
            if (account == null)
                return Reply.logout();
            JsonObject notification = store.get("notifications", "NotificationId", request.get("NotificationId"));
            if (notification == null)
                return Reply.notFound();
            notification.addProperty("IsRead", "1");
            notification.addProperty("ModifiedOn", Store.now());
            return Reply.ok();
        });
        // favouriteNotificationParams: SchoolId, UserId, NotificationId, NotificationDetailId,
        // Module, Favourite ("1" adds to My Box, "0" takes out), GUId.
        router.add("FavouriteNotification", request -> {
            JsonObject account = store.session(request);
            if (account == null)
                return Reply.logout();
            String userId = Store.text(account, "TeacherId");
            boolean add = "1".equals(request.get("Favourite"));
            JsonObject notification = store.get("notifications", "NotificationId", request.get("NotificationId"));
            if (notification != null) {
                notification.addProperty("IsFavourite", add ? "1" : "0");
                notification.addProperty("ModifiedOn", Store.now());
            }
            JsonObject favourite = favouriteOf(store, userId, request.get("NotificationId"), request.get("NotificationDetailId"));
            if (add) {
                if (favourite == null) {
                    favourite = new JsonObject();
                    favourite.addProperty("UserId", userId);
                    favourite.addProperty("NotificationId", request.get("NotificationId"));
                    favourite.addProperty("NotificationDetailId", request.get("NotificationDetailId"));
                    favourite.addProperty("NotificationType", request.get("Module"));
                    favourite.addProperty("ModuleId", request.get("Module"));
                    favourite.addProperty("Notification", notification != null ? Store.text(notification, "Notification")
                            : titleOf(store, request.get("Module"), request.get("NotificationDetailId")));
                    store.add("favourites", "FavouriteId", favourite);
                }
                favourite.addProperty("NotificationDate", notification != null
                        ? days(Store.text(notification, "NotificationDate")) : Store.now());
                favourite.addProperty("Deleted", "0");
                favourite.addProperty("ModifiedOn", Store.now());
            } else if (favourite != null) {
                favourite.addProperty("Deleted", "1");
                favourite.addProperty("ModifiedOn", Store.now());
            }
            return Reply.ok().put("Message", add ? "Added to My Box." : "Removed from My Box.");
        });
        // boxDownParams: SchoolId, UserId, PageIndex, AcademicYearId, GUId.
        router.add("Box", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return page(boxOf(store, request.get("UserId"), false), request.get("PageIndex"))
                    .put("DeleteResult", new JsonArray());
        });
        // boxRefreshParams: SchoolId, UserId, AcademicYearId, SyncDateTime, GUId. Added and taken out since.
        router.add("BoxRefresh", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            String sync = request.get("SyncDateTime");
            return Reply.ok(since(boxOf(store, request.get("UserId"), false), sync))
                    .put("DeleteResult", since(boxOf(store, request.get("UserId"), true), sync));
        });

        // messageDetailsParams: UserId, SchoolId, NotificationId, UserType, Password. The message
        // that a message notification (NotificationDetailId) tells of, under the notification's id.
        router.add("MessageDetails", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            // The today / yesterday lists open a message by its MessageId under the same name; it
            // then tells of itself, as a notification of type Message.
            JsonObject notification = store.get("notifications", "NotificationId", request.get("NotificationId"));
            JsonObject message = store.get("messages", "MessageId", notification == null
                    ? request.get("NotificationId") : Store.text(notification, "NotificationDetailId"));
            if (notification == null && message == null)
                return Reply.notFound();
            JsonObject result = message == null ? new JsonObject() : withDays(message);
            result.addProperty("MessageId", request.get("NotificationId"));
            result.addProperty("NotificationType", "Message");
            if (notification != null) {
                result.addProperty("Id", Store.text(notification, "Id"));
                result.addProperty("NotificationType", Store.text(notification, "NotificationType"));
                result.addProperty("IsFavourite", Store.text(notification, "IsFavourite"));
                result.addProperty("IsRead", Store.text(notification, "IsRead"));
            }
            if (message == null) {
                result.addProperty("Description", Store.text(notification, "Notification"));
                result.addProperty("Sender", Store.text(notification, "Sender"));
                result.addProperty("MessageDate", days(Store.text(notification, "NotificationDate")));
                result.add("Attachment", notification.has("Attachment") ? notification.get("Attachment") : new JsonArray());
                result.addProperty("AttachmentPath", Store.text(notification, "AttachmentPath"));
            }
            return Reply.ok(result);
        });
        // MESSAGE_LIST_PARAMS: SchoolId, TeacherId, PageIndex, GUId. Messages sent today, by page.
        router.add("MESSAGE_LIST_SERVICE", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return page(messagesOn(store, 0), request.get("PageIndex"));
        });
        // MESSAGE_SYNC_PARAMS: SchoolId, TeacherId, SyncDateTime, GUId. Today's messages since.
        router.add("MESSAGE_SYNC_SERVICE", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return Reply.ok(since(messagesOn(store, 0), request.get("SyncDateTime")));
        });
        // yesterdayMessageParams: SchoolId, TeacherId, PageIndex, GUId.
        router.add("YesterdayMessage", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return page(messagesOn(store, 1), request.get("PageIndex"));
        });

        // dashboardParams: UserId, AuthToken, GUId. One tile (Title, Count) per figure.
        router.add("Dashboard", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> tiles = new ArrayList<>();
            tiles.add(tile("Total Students", store.all("students").size()));
            tiles.add(tile("Students Absent", store.find("dashboardPeople", "List", "AbsentStudents").size()));
            tiles.add(tile("Students on Leave", store.find("dashboardPeople", "List", "LeaveStudents").size()));
            tiles.add(tile("Total Teachers", store.all("teachers").size()));
            tiles.add(tile("Teachers Absent", store.find("dashboardPeople", "List", "AbsentTeachers").size()));
            tiles.add(tile("Teachers on Leave", store.find("dashboardPeople", "List", "LeaveTeachers").size()));
            tiles.add(tile("Birthday Students", store.find("dashboardPeople", "List", "BirthdayStudents").size()));
            tiles.add(tile("Birthday Teachers", store.find("dashboardPeople", "List", "BirthdayTeachers").size()));
            tiles.add(tile("Messages Today", messagesOn(store, 0).size()));
            tiles.add(tile("Messages Yesterday", messagesOn(store, 1).size()));
            return Reply.ok(tiles);
        });
        // dashboard*Params: UserId, SchoolId, Password. The people behind one tile.
        for (String list : LISTS.values())
            router.add("Dashboard" + list, request -> {
                if (store.session(request) == null)
                    return Reply.logout();
                return Reply.ok(store.find("dashboardPeople", "List", list));
            });

        // achievementsUpParams: SchoolId, TeacherId, AcademicYearId, SyncDateTime, Password.
        router.add("Achievements", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return Reply.ok(since(newestFirst(store.all("achievements"), "AddedOn"), request.get("SyncDateTime")));
        });
        // achievementsDownParams: SchoolId, TeacherId, PageIndex, AcademicYearId, Password.
        router.add("AchievementsRefresh", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return page(newestFirst(store.all("achievements"), "AddedOn"), request.get("PageIndex"));
        });
        // achievementDetailsParams: SchoolId, UserId, NotificationDetailId (the AchievementId),
        // RoleId, Password.
        router.add("AchievementDetails", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject achievement = store.get("achievements", "AchievementId", request.get("NotificationDetailId"));
            return achievement == null ? Reply.notFound() : Reply.ok(withDays(achievement));
        });
        // achieversParams: SchoolId, UserId, AchievementId, GUId.
        router.add("Achievers", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> achievers = store.find("achievers", "AchievementId", request.get("AchievementId"));
            return achievers.isEmpty() ? Reply.notFound() : Reply.ok(achievers);
        });

        // loginWithTeacherParams: TeacherId, BoardIds. The teacher's profiles, as at sign-in.
        router.add("LoginWithTeacher", request -> {
            List<JsonObject> teachers = StartEndpoints.teachersOf(store, request.get("TeacherId"));
            return teachers.isEmpty() ? Reply.fail("Teacher not found.") : Reply.ok(teachers);
        });
    }

    /** The notifications of a teacher (only the message ones when messages), newest first. */
    static List<JsonObject> notificationsOf(Store store, String teacherId, boolean messages) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject notification : store.find("notifications", "TeacherId", teacherId))
            if (!messages || "Message".equalsIgnoreCase(Store.text(notification, "NotificationType")))
                result.add(notification);
        return newestFirst(result, "NotificationDate");
    }

    /** The favourites of a user: those in My Box, or those taken out when deleted. */
    static List<JsonObject> boxOf(Store store, String userId, boolean deleted) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject favourite : store.find("favourites", "UserId", userId))
            if ("1".equals(Store.text(favourite, "Deleted")) == deleted)
                result.add(favourite);
        return newestFirst(result, "NotificationDate");
    }

    static JsonObject favouriteOf(Store store, String userId, String notificationId, String detailId) {
        for (JsonObject favourite : store.find("favourites", "UserId", userId))
            if (Store.text(favourite, "NotificationId").equals(notificationId)
                    && Store.text(favourite, "NotificationDetailId").equals(detailId))
                return favourite;
        return null;
    }

    /** The title of the record a favourite without notification names (an achievement, ...). */
    static String titleOf(Store store, String module, String detailId) {
        JsonObject achievement = store.get("achievements", "AchievementId", detailId);
        if ("Achievement".equalsIgnoreCase(module) && achievement != null)
            return Store.text(achievement, "Achievement");
        return module;
    }

    /** The messages sent the given number of days ago (0 today, 1 yesterday), newest first. */
    static List<JsonObject> messagesOn(Store store, int daysAgo) {
        String day = day(daysAgo);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject message : store.all("messages"))
            if (days(Store.text(message, "MessageDate")).startsWith(day))
                result.add(message);
        return newestFirst(result, "MessageDate");
    }

    /** A page (1-based) of the list; an empty page is "Not Found", which ends the app's paging. */
    static Reply page(List<JsonObject> records, String pageIndex) {
        int index;
        try {
            index = Math.max(1, Integer.parseInt(pageIndex.trim()));
        } catch (NumberFormatException e) {
            index = 1;
        }
        int from = (index - 1) * PAGE_SIZE;
        if (from >= records.size())
            return Reply.fail("Not Found");
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject record : records.subList(from, Math.min(records.size(), from + PAGE_SIZE)))
            result.add(withDays(record));
        return Reply.ok(result);
    }

    /** The records changed after the sync time (ModifiedOn, else their date); all when no time. */
    static List<JsonObject> since(List<JsonObject> records, String syncDateTime) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject record : records) {
            String changed = days(changedOn(record));
            if (syncDateTime.isEmpty() || changed.compareTo(syncDateTime) > 0)
                result.add(withDays(record));
        }
        return result;
    }

    static String changedOn(JsonObject record) {
        for (String field : new String[]{"ModifiedOn", "NotificationDate", "MessageDate", "AddedOn"})
            if (!Store.text(record, field).isEmpty())
                return Store.text(record, field);
        return "";
    }

    static List<JsonObject> newestFirst(List<JsonObject> records, String dateField) {
        List<JsonObject> result = new ArrayList<>(records);
        Collections.sort(result, (a, b) -> days(Store.text(b, dateField)).compareTo(days(Store.text(a, dateField))));
        return result;
    }

    static JsonObject tile(String title, int count) {
        JsonObject tile = new JsonObject();
        tile.addProperty("Title", title);
        tile.addProperty("Count", String.valueOf(count));
        return tile;
    }

    /** A copy of the record with "{today}" / "{yesterday}" in its texts given as the real days. */
    static JsonObject withDays(JsonObject record) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> field : record.entrySet()) {
            JsonElement value = field.getValue();
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString())
                copy.addProperty(field.getKey(), days(value.getAsString()));
            else
                copy.add(field.getKey(), value.deepCopy());
        }
        return copy;
    }

    static String days(String text) {
        return text.replace("{today}", day(0)).replace("{yesterday}", day(1));
    }

    /** yyyy-MM-dd of the day the given number of days before today. */
    static String day(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }
}
