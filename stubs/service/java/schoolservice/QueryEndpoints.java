package schoolservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * P12, queries: the parents' and teachers' queries forwarded to a teacher, the teacher's replies to
 * them, and the teacher's own messages to the school.
 *
 * Collections: "parentQueries" (the ParentQuery model, plus TeacherId: the teacher it is forwarded
 * to), "teacherQueries" (the TeacherQuery model, plus TeacherId), "schoolMessages" (the
 * MessageToSchool model, plus TeacherId: the writer). Status is "Pending" until a reply is stored,
 * then "Answered". Every record keeps AddedOn, and ModifiedOn once changed, for the sync endpoints; dates may
 * start with "{today}" / "{yesterday}" as in P03's seed.
 */
public class QueryEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        // parentQueryParams: SchoolId, TeacherId, PageIndex, Status, DeviceId, GUId.
        router.add("ParentQueryService", request -> paged(store, "parentQueries", "TeacherId", request, "UpdateResult"));
        // forwardedParentQueryParams: SchoolId, TeacherId, Status, DeviceId, SyncDateTime, GUId.
        router.add("ForwardedParentQueryService", request -> synced(store, "parentQueries", "TeacherId", request, "UpdateResult"));
        router.add("TeacherQueryService", request -> paged(store, "teacherQueries", "TeacherId", request, "UpdateResult"));
        router.add("ForwardedTeacherQueryService", request -> synced(store, "teacherQueries", "TeacherId", request, "UpdateResult"));

        // parentQueryReplyParams / teacherQueryReplyParams (multipart): BoardId, TeacherId, the
        // query id, Title, Description, IsManagement, GUId; files userfile0..
        router.add("ParentQueryReply", request -> reply(store, "parentQueries", "ParentQueryId", request));
        router.add("TeacherQueryReply", request -> reply(store, "teacherQueries", "TeacherQueryId", request));

        // messageToSchoolParams (multipart): BoardId, TeacherId, QueryTo, Title, Description, GUId;
        // the app sends the three texts URL-encoded.
        router.add("MessageToSchoolService", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            String queryTo = MessageEndpoints.urlDecoded(request.get("QueryTo")).trim();
            String title = MessageEndpoints.urlDecoded(request.get("Title")).trim();
            String description = MessageEndpoints.urlDecoded(request.get("Description")).trim();
            if (queryTo.isEmpty())
                return Reply.fail("Please Enter Query To");
            if (title.isEmpty())
                return Reply.fail("Please Enter Title");
            if (description.isEmpty())
                return Reply.fail("Please Enter Description");
            String now = Store.now();
            String id = store.nextId("schoolMessages", "TeacherQueryId");
            JsonObject message = new JsonObject();
            message.addProperty("TeacherQueryId", id);
            message.addProperty("Id", id);
            message.addProperty("TeacherId", request.get("TeacherId"));
            message.addProperty("BoardId", request.get("BoardId"));
            message.addProperty("Token", String.format("MTS%04d", Integer.parseInt(id)));
            message.addProperty("SendDate", now);
            message.addProperty("QueryTo", queryTo);
            message.addProperty("Title", title);
            message.addProperty("Description", description);
            message.add("Attachment", attachments(store, request));
            message.addProperty("AttachmentPath", "{base}Files/");
            message.addProperty("RepliedBy", "");
            message.addProperty("RepliedDate", "");
            message.addProperty("RepliedTitle", "");
            message.addProperty("RepliedDescription", "");
            message.add("RepliedAttachment", new JsonArray());
            message.addProperty("Status", "Pending");
            message.addProperty("Type", "Teacher");
            message.addProperty("isSelfRead", "1");
            message.addProperty("AddedOn", now);
            message.addProperty("ModifiedOn", now);
            store.add("schoolMessages", "TeacherQueryId", message);
            return Reply.ok().put("Message", "Your message is sent to the school.");
        });

        // pendingQueriesDownParams / repliedQueriesDownParams: UserId, SchoolId, PageIndex,
        // Password. pendingQueriesUpParams / repliedQueriesUpParams: UserId, SchoolId,
        // SyncDateTime, Password.
        router.add("PendingQueriesRefresh", request -> paged(store, "schoolMessages", "UserId", withStatus(request, "Pending"), "ChangedResult"));
        router.add("PendingQueries", request -> synced(store, "schoolMessages", "UserId", withStatus(request, "Pending"), "ChangedResult"));
        router.add("RepliedQueriesRefresh", request -> paged(store, "schoolMessages", "UserId", withStatus(request, "Answered"), "ChangedResult"));
        router.add("RepliedQueries", request -> synced(store, "schoolMessages", "UserId", withStatus(request, "Answered"), "ChangedResult"));
    }

    /** A page of the teacher's records of the status; the changed list is empty. */
    private static Reply paged(Store store, String collection, String teacherField, Filter request, String changedKey) {
        if (store.session(request.request) == null)
            return Reply.logout();
        Reply reply = NotificationEndpoints.page(ofStatus(store, collection, request.get(teacherField), request.status()), request.get("PageIndex"));
        return reply.json.get("Success").getAsBoolean() ? reply.put(changedKey, new JsonArray()) : reply;
    }

    private static Reply paged(Store store, String collection, String teacherField, Request request, String changedKey) {
        return paged(store, collection, teacherField, new Filter(request, null), changedKey);
    }

    /**
     * Since SyncDateTime: the records of the status added since then as Result, and the
     * teacher's older records changed since then (a reply, whatever the status now) as the
     * changed list.
     */
    private static Reply synced(Store store, String collection, String teacherField, Filter request, String changedKey) {
        if (store.session(request.request) == null)
            return Reply.logout();
        String since = request.get("SyncDateTime").trim();
        List<JsonObject> added = new ArrayList<>();
        for (JsonObject record : ofStatus(store, collection, request.get(teacherField), request.status()))
            if (NotificationEndpoints.days(Store.text(record, "AddedOn")).compareTo(since) >= 0)
                added.add(NotificationEndpoints.withDays(record));
        List<JsonObject> changed = new ArrayList<>();
        for (JsonObject record : MessageEndpoints.changedSince(NotificationEndpoints.newestFirst(
                store.find(collection, "TeacherId", request.get(teacherField)), "AddedOn"), since))
            if (NotificationEndpoints.days(Store.text(record, "AddedOn")).compareTo(since) < 0)
                changed.add(NotificationEndpoints.withDays(record));
        return Reply.ok(added).put(changedKey, changed);
    }

    private static Reply synced(Store store, String collection, String teacherField, Request request, String changedKey) {
        return synced(store, collection, teacherField, new Filter(request, null), changedKey);
    }

    /** Stores the teacher's reply to the query and marks it answered. */
    private static Reply reply(Store store, String collection, String idField, Request request) {
        if (store.session(request) == null)
            return Reply.logout();
        JsonObject query = store.get(collection, idField, request.get(idField));
        if (query == null)
            return Reply.fail("The query was not found.");
        if (request.get("Title").trim().isEmpty())
            return Reply.fail("Please Enter Title");
        if (request.get("Description").trim().isEmpty())
            return Reply.fail("Please Enter Description");
        JsonObject teacher = store.get("teachers", "TeacherId", request.get("TeacherId"));
        String now = Store.now();
        query.addProperty("RepliedTitle", request.get("Title").trim());
        query.addProperty("RepliedDescription", request.get("Description").trim());
        query.addProperty("RepliedBy", teacher == null ? "" : Store.text(teacher, "TeacherName"));
        query.addProperty("RepliedDate", now);
        query.add("RepliedAttachment", attachments(store, request));
        query.addProperty("Status", "Answered");
        query.addProperty("ModifiedOn", now);
        return Reply.ok().put("Message", "Your reply is sent.");
    }

    /** The teacher's records of the status, newest first. */
    private static List<JsonObject> ofStatus(Store store, String collection, String teacherId, String status) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : NotificationEndpoints.newestFirst(store.find(collection, "TeacherId", teacherId), "AddedOn"))
            if (Store.text(record, "Status").equalsIgnoreCase(status))
                records.add(record);
        return records;
    }

    /** The uploaded files as Attachment records, named below AttachmentPath "{base}Files/". */
    private static JsonArray attachments(Store store, Request request) {
        JsonArray attachments = new JsonArray();
        for (Request.Upload file : request.files()) {
            String address = store.saveFile(file.fileName, file.data);
            JsonObject attachment = new JsonObject();
            attachment.addProperty("AttachmentName", address.substring("{base}Files/".length()));
            attachment.addProperty("AttachmentType", MessageEndpoints.extension(file.fileName));
            attachment.addProperty("AttachmentId", String.valueOf(attachments.size() + 1));
            attachments.add(attachment);
        }
        return attachments;
    }

    private static Filter withStatus(Request request, String status) {
        return new Filter(request, status);
    }

    /** The request, with the status its endpoint stands for (the query lists send it). */
    private static final class Filter {
        final Request request;
        final String status;

        Filter(Request request, String status) {
            this.request = request;
            this.status = status;
        }

        String get(String key) {
            return request.get(key);
        }

        String status() {
            return status == null ? request.get("Status") : status;
        }
    }
}
