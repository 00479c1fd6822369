package schoolservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * P13: the authorisation inbox of a teacher (the posts of other teachers that wait for the
 * teacher's approval, and those the teacher approved or rejected), each post's details and the
 * approve/reject actions. The recipients and achievers of a post under review are served by the
 * parts that own them (GalleryRecipients, ConsentRecipients, AchievementRecipients,
 * MessageRecipients, Achievers), the recipients from the Item's own Recipients.
 *
 * Collection "authorisations": one record per post under review, Authorisation model fields (Id,
 * Type, Title, Detail, DateTime, Sender, Status, ApprovedRejectedBy, ApprovedRejectedDateTime,
 * ModuleName, isSelfRead) + TeacherId (the approver), ModifiedOn, and Item: the post as its
 * review screen reads it (AuthHomework, AuthAssignment, AuthGallery, AuthEvent, AuthAchievement,
 * AuthMessage, AuthConsent, AuthVideoModel; its id is its own, not that of a published post). When
 * a post leaves a status, LeftStatus and LeftOn say which and when, so that the inbox of that
 * status drops it at its next sync.
 */
public class AuthorisationEndpoints implements Endpoints {

    /** Posts in one page of the inbox. */
    static final int PAGE = 10;

    @Override
    public void register(Router router, Store store) {
        // authorisationUpParams: BoardId, UserId, SchoolId, Status, SyncDateTime, Password. The
        // posts of that status changed since the sync time; those that left it go in DeleteResult.
        router.add("Authorisation", request -> {
            JsonObject account = store.session(request);
            if (account == null)
                return Reply.logout();
            String status = request.get("Status");
            String since = request.get("SyncDateTime");
            JsonArray changed = new JsonArray();
            JsonArray left = new JsonArray();
            for (JsonObject record : inbox(store, account)) {
                if (status.equalsIgnoreCase(Store.text(record, "Status")) && after(record, "ModifiedOn", since))
                    changed.add(entry(record));
                else if (status.equalsIgnoreCase(Store.text(record, "LeftStatus")) && after(record, "LeftOn", since))
                    left.add(entry(record));
            }
            return Reply.ok(changed).put("UpdateResult", new JsonArray()).put("DeleteResult", left).put("Type", status);
        });
        // authorisationDownParams: BoardId, UserId, PageIndex, SchoolId, Status, SyncDateTime,
        // Password. The posts of that status by page, newest first; past the last page "Not Found".
        router.add("AuthorisationRefresh", request -> {
            JsonObject account = store.session(request);
            if (account == null)
                return Reply.logout();
            String status = request.get("Status");
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject record : inbox(store, account))
                if (status.equalsIgnoreCase(Store.text(record, "Status")))
                    records.add(record);
            int page = 1;
            try {
                page = Math.max(1, Integer.parseInt(request.get("PageIndex").trim()));
            } catch (NumberFormatException ignored) {
            }
            int from = (page - 1) * PAGE;
            if (from >= records.size())
                return Reply.notFound();
            JsonArray result = new JsonArray();
            for (JsonObject record : records.subList(from, Math.min(records.size(), from + PAGE)))
                result.add(entry(record));
            return Reply.ok(result).put("UpdateResult", new JsonArray()).put("DeleteResult", new JsonArray()).put("Type", status);
        });

        // <kind>AuthorisationDetailsParams: SchoolId, UserId (either order), the post's id,
        // Status, GUId or Password. The post as its review screen reads it.
        detail(router, store, "HomeworkAuthorisationDetails", "Homework", "HomeworkId");
        detail(router, store, "AssignmentAuthorisationDetails", "Assignment", "AssignmentId");
        detail(router, store, "GalleryAuthorisationDetails", "Gallery", "GalleryId");
        detail(router, store, "EventAuthorisationDetails", "Event", "EventId");
        detail(router, store, "AchievementAuthorisationDetails", "Achievement", "AchievementId");
        detail(router, store, "MessageAuthorisationDetails", "Message", "MessageId");
        detail(router, store, "ConsentAuthorisationDetails", "Consent", "ConsentId");
        detail(router, store, "ELectureAuthorisationDetails", "ELecture", "ELectureId");

        // approve/rejectAuthorisationParams: SchoolId, UserId, ItemId, Module, GUId.
        router.add("ApproveAuthorisation", request -> decide(store, request, "Approved"));
        router.add("RejectAuthorisation", request -> decide(store, request, "Rejected"));
    }

    private static void detail(Router router, Store store, String path, String type, String idField) {
        router.add(path, request -> {
            JsonObject account = store.session(request);
            if (account == null)
                return Reply.logout();
            JsonObject record = find(store, account, type, request.get(idField));
            if (record == null || !record.has("Item"))
                return Reply.notFound();
            return Reply.ok(record.get("Item"));
        });
    }

    private static Reply decide(Store store, Request request, String status) {
        JsonObject account = store.session(request);
        if (account == null)
            return Reply.logout();
        JsonObject record = find(store, account, request.get("Module"), request.get("ItemId"));
        if (record == null)
            return Reply.notFound();
        String current = Store.text(record, "Status");
        if (!"Pending".equalsIgnoreCase(current))
            return Reply.fail("This " + Store.text(record, "Type").toLowerCase() + " is already " + current.toLowerCase() + ".");
        String now = Store.now();
        JsonObject teacher = store.get("teachers", "TeacherId", Store.text(account, "TeacherId"));
        record.addProperty("LeftStatus", current);
        record.addProperty("LeftOn", now);
        record.addProperty("Status", status);
        record.addProperty("ApprovedRejectedBy", teacher == null ? "" : Store.text(teacher, "TeacherName"));
        record.addProperty("ApprovedRejectedDateTime", now);
        record.addProperty("ModifiedOn", now);
        return Reply.ok().put("Message", Store.text(record, "Type") + " " + status.toLowerCase() + " successfully");
    }

    /** The posts that wait for (or waited for) this teacher's decision, newest first. */
    private static List<JsonObject> inbox(Store store, JsonObject account) {
        List<JsonObject> records = new ArrayList<>(store.find("authorisations", "TeacherId", Store.text(account, "TeacherId")));
        records.sort(Collections.reverseOrder((a, b) -> Store.text(a, "DateTime").compareTo(Store.text(b, "DateTime"))));
        return records;
    }

    private static JsonObject find(Store store, JsonObject account, String type, String id) {
        for (JsonObject record : inbox(store, account))
            if (Store.text(record, "Type").equalsIgnoreCase(type) && Store.text(record, "Id").equals(id))
                return record;
        return null;
    }

    /** The inbox row: the record without the post itself and the service's own fields. */
    private static JsonObject entry(JsonObject record) {
        JsonObject entry = record.deepCopy();
        for (String field : new String[]{"Item", "TeacherId", "ModifiedOn", "LeftStatus", "LeftOn"})
            entry.remove(field);
        return entry;
    }

    /**
     * Whether the record's time field is not before the given sync time (text compare): a change
     * in the second of the last sync is sent again rather than missed.
     */
    private static boolean after(JsonObject record, String field, String since) {
        return Store.text(record, field).compareTo(since.trim()) >= 0;
    }
}
