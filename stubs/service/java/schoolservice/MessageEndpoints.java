package schoolservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * P07, messages: the received and sent lists (paged and since a sync time), the recipients of a
 * sent message, and what the composers load (teachers, groups, message types, class divisions).
 *
 * A message lives where P03's endpoints (NotificationEndpoints) keep it: in "messages" under the
 * keys of both MyMessage and SendMessage (MessageId, Message / Description, SenderName / Sender,
 * MessageDate, MessageType, Attachment, AttachmentPath, ...), here with SenderId (the teacher who
 * sent it) and its Recipients; each teacher it reaches gets a "notifications" record with
 * NotificationType "Message" and NotificationDetailId = MessageId, which is what the received list
 * shows and MessageDetails opens. Other collections: "messageTypes" (MessageTypeId, MessageType,
 * BoardId), "groups" (GroupId, GroupName, GroupType, BoardId, TeacherIds: the members).
 *
 * The upload SendMessage is registered by P05 (the lowest part that calls it, from the offline
 * queue) with {@link #sendMessage}, which stores a message the way these lists read it.
 */
public class MessageEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        // messagesParams: UserId, SchoolId, PageIndex (from 1), GUId. "Not Found" ends the pages.
        router.add("MessagesMethod", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return NotificationEndpoints.page(NotificationEndpoints.notificationsOf(store, request.get("UserId"), true), request.get("PageIndex"));
        });
        // messagesSyncParams: UserId, SchoolId, SyncDateTime, GUId: the received messages changed
        // since SyncDateTime.
        router.add("MessagesSyncMethod", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return Reply.ok(NotificationEndpoints.since(NotificationEndpoints.notificationsOf(store, request.get("UserId"), true), request.get("SyncDateTime")));
        });
        router.add("SentMessagesMethod", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return NotificationEndpoints.page(sentBy(store, request.get("UserId")), request.get("PageIndex"));
        });
        router.add("SentMessagesSyncMethod", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> changed = new ArrayList<>();
            for (JsonObject message : changedSince(sentBy(store, request.get("UserId")), request.get("SyncDateTime")))
                changed.add(NotificationEndpoints.withDays(message));
            return Reply.ok(changed);
        });

        // messageRecipientsParams: SchoolId, UserId, ItemId (the MessageId), GUId.
        router.add("MessageRecipients", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject message = store.get("messages", "MessageId", request.get("ItemId"));
            if (message == null)
                message = GalleryConsentEndpoints.underReview(store, "MessageId", request.get("ItemId"));
            if (message == null || !message.has("Recipients"))
                return Reply.notFound();
            return Reply.ok(message.get("Recipients"));
        });

        // allTeacherDetailsParams: BoardId, TeacherId, GUId. The board's teachers, as Teacher_List.
        router.add("AllTeacherDetails", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> teachers = new ArrayList<>();
            for (JsonObject teacher : store.find("teachers", "BoardId", request.get("BoardId"))) {
                JsonObject item = new JsonObject();
                item.addProperty("TeacherId", Store.text(teacher, "TeacherId"));
                item.addProperty("TeacherName", Store.text(teacher, "TeacherName"));
                item.addProperty("Photo", Store.text(teacher, "TeacherPhoto"));
                item.addProperty("IsClassTeacher", teacher.has("ClassTeacher") && teacher.getAsJsonArray("ClassTeacher").size() > 0 ? "1" : "0");
                item.addProperty("ClassSectionName", teacher.has("ClassTeacher") && teacher.getAsJsonArray("ClassTeacher").size() > 0
                        ? Store.text(teacher.getAsJsonArray("ClassTeacher").get(0).getAsJsonObject(), "ClassTeachers") : "");
                item.addProperty("ServiceCategoryId", Store.text(teacher, "ServiceCategoryId"));
                item.addProperty("ServiceCategoryName", Store.text(teacher, "ServiceCategory"));
                teachers.add(item);
            }
            if (teachers.isEmpty())
                return Reply.notFound();
            return Reply.ok().put("Resultdata", teachers);
        });

        // teacherGroupsParams: BoardId, TeacherId, UserType, GUId. The groups of the board.
        router.add("TeacherGroups", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> groups = store.find("groups", "BoardId", request.get("BoardId"));
            if (groups.isEmpty())
                return Reply.notFound();
            return Reply.ok(groups);
        });

        // messageTypesParams: BoardId (no session key).
        router.add("MessageTypes", request -> {
            List<JsonObject> types = store.find("messageTypes", "BoardId", request.get("BoardId"));
            if (types.isEmpty())
                return Reply.notFound();
            return Reply.ok(types);
        });

        // classDivisionParams: BoardId, TeacherId, AcademicYearId, GUId. The class divisions of
        // the board (ClassDevision: ClassDivisionId, ClassId, ClassName, DivisionId, DivisionName).
        router.add("ClassDivisionService", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> divisions = store.all("divisions");
            if (divisions.isEmpty())
                return Reply.notFound();
            return Reply.ok(divisions);
        });
    }

    /**
     * SendMessage (multipart; sendMessageParams: ClassDivisionId, StudentId, MessageTypeId,
     * TeacherId, Message, TeacherIds, GroupId, BoardId, GUId; files userfile0..). StudentId,
     * TeacherIds and GroupId are comma lists, "0" when unused; the app sends Message URL-encoded.
     * The message goes to "messages" with its Recipients, and a message notification to each
     * teacher it reaches (named or in the group), the sender excepted.
     */
    public static Reply sendMessage(Store store, Request request) {
        JsonObject account = store.session(request);
        if (account == null)
            return Reply.logout();
        String text = urlDecoded(request.get("Message")).trim();
        List<String> teacherIds = ids(request.get("TeacherIds"));
        List<String> studentIds = ids(request.get("StudentId"));
        List<String> groupIds = ids(request.get("GroupId"));
        JsonObject type = store.get("messageTypes", "MessageTypeId", request.get("MessageTypeId"));
        if (teacherIds.isEmpty() && studentIds.isEmpty() && groupIds.isEmpty())
            return Reply.fail("Please select the recipients.");
        if (type == null)
            return Reply.fail("Please Select Message Type");
        if (text.isEmpty())
            return Reply.fail("Please Enter Message");

        String senderId = request.get("TeacherId");
        JsonObject sender = store.get("teachers", "TeacherId", senderId);
        String now = Store.now();
        JsonArray attachments = new JsonArray();
        for (Request.Upload file : request.files()) {
            String address = store.saveFile(file.fileName, file.data);
            JsonObject attachment = new JsonObject();
            // The app loads AttachmentPath + AttachmentName, and caches the file by name.
            attachment.addProperty("AttachmentName", address.substring("{base}Files/".length()));
            attachment.addProperty("AttachmentType", extension(file.fileName));
            attachment.addProperty("AttachmentId", String.valueOf(attachments.size() + 1));
            attachments.add(attachment);
        }

        JsonArray recipients = new JsonArray();
        Set<String> receivers = new LinkedHashSet<>();
        for (String id : teacherIds) {
            JsonObject teacher = store.get("teachers", "TeacherId", id);
            if (teacher != null) {
                recipients.add(recipient(Store.text(teacher, "TeacherName"), "T"));
                receivers.add(id);
            }
        }
        for (String id : groupIds) {
            JsonObject group = store.get("groups", "GroupId", id);
            if (group != null) {
                recipients.add(recipient(Store.text(group, "GroupName"), "G"));
                receivers.addAll(ids(Store.text(group, "TeacherIds")));
            }
        }
        JsonObject division = store.get("divisions", "ClassDivisionId", request.get("ClassDivisionId"));
        for (String id : studentIds) {
            JsonObject student = store.get("students", "StudentId", id);
            if (student != null)
                recipients.add(recipient(Store.text(student, "StudentName"), division == null ? Store.text(student, "RollNumber")
                        : Store.text(division, "ClassName") + " " + Store.text(division, "DivisionName")));
        }
        if (recipients.size() == 0)
            return Reply.fail("Please select the recipients.");

        receivers.remove(senderId);
        String senderName = sender == null ? "" : Store.text(sender, "TeacherName");
        JsonObject message = new JsonObject();
        message.addProperty("SenderId", senderId);
        message.addProperty("SenderName", senderName);
        message.addProperty("Sender", senderName);
        message.addProperty("Message", text);
        message.addProperty("Description", text);
        message.addProperty("MessageDate", now);
        message.addProperty("MessageTypeId", Store.text(type, "MessageTypeId"));
        message.addProperty("MessageType", Store.text(type, "MessageType"));
        message.addProperty("Status", "Approved");
        message.add("Attachment", attachments);
        message.addProperty("AttachmentPath", "{base}Files/");
        message.addProperty("TotalPerson", String.valueOf(receivers.size() + studentIds.size()));
        message.addProperty("TotalDelivered", String.valueOf(receivers.size() + studentIds.size()));
        message.addProperty("TotalRead", "0");
        message.addProperty("BoardId", request.get("BoardId"));
        message.addProperty("ClassDivisionId", request.get("ClassDivisionId"));
        message.addProperty("StudentId", request.get("StudentId"));
        message.addProperty("TeacherIds", request.get("TeacherIds"));
        message.addProperty("GroupId", request.get("GroupId"));
        message.add("Recipients", recipients);
        message.addProperty("ModifiedOn", now);
        store.add("messages", "MessageId", message);

        for (String receiver : receivers) {
            JsonObject notification = new JsonObject();
            String id = store.nextId("notifications", "NotificationId");
            notification.addProperty("NotificationId", id);
            notification.addProperty("Id", id);
            notification.addProperty("TeacherId", receiver);
            notification.addProperty("NotificationType", "Message");
            notification.addProperty("Notification", text);
            notification.addProperty("NotificationDetailId", Store.text(message, "MessageId"));
            notification.addProperty("Sender", senderName);
            notification.addProperty("NotificationDate", now);
            notification.add("Attachment", attachments);
            notification.addProperty("AttachmentPath", "{base}Files/");
            notification.addProperty("IsFavourite", "0");
            notification.addProperty("IsRead", "0");
            notification.addProperty("ModifiedOn", now);
            store.add("notifications", "NotificationId", notification);
        }
        return Reply.ok().put("Message", "Message sent successfully.");
    }

    // ---------------------------------------------------------------- helpers shared with QueryEndpoints

    /** The messages the teacher sent, newest first. */
    static List<JsonObject> sentBy(Store store, String teacherId) {
        return NotificationEndpoints.newestFirst(store.find("messages", "SenderId", teacherId), "MessageDate");
    }

    /**
     * The records changed (ModifiedOn, else their date) at or after the sync time; all when no
     * time. Times have whole seconds, so a change in the second of the last sync is sent again.
     */
    static List<JsonObject> changedSince(List<JsonObject> records, String syncDateTime) {
        List<JsonObject> changed = new ArrayList<>();
        for (JsonObject record : records)
            if (NotificationEndpoints.days(NotificationEndpoints.changedOn(record)).compareTo(syncDateTime.trim()) >= 0)
                changed.add(record);
        return changed;
    }

    /** The ids of a comma list, without blanks and the "0" that stands for none. */
    static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : list.split(","))
            if (!id.trim().isEmpty() && !id.trim().equals("0"))
                ids.add(id.trim());
        return ids;
    }

    /** A value the app URL-encoded before sending it. */
    static String urlDecoded(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return value;
        }
    }

    static String extension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
    }

    private static JsonObject recipient(String name, String startText) {
        JsonObject recipient = new JsonObject();
        recipient.addProperty("RecipientName", name);
        recipient.addProperty("StartText", startText);
        recipient.addProperty("SortOrder", startText.equals("T") ? "1" : startText.equals("G") ? "2" : "3");
        return recipient;
    }
}
