package schoolservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * P08, chat: the chat partners (teachers of the board) and the chat groups of a teacher, a
 * group's members, and the upload of a chat attachment. The messages themselves go through the
 * XMPP server (tools/chat-server.sh), not through this service.
 *
 * Collection "chatGroups": ChatGroupId, ChatGroupName, BoardId, Members (teacher ids),
 * LastUpdatedTime.
 */
public class ChatEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        // chatTeachersParams: UserId, SchoolId, SyncDateTime, Password. The other teachers of the board, as
        // Teacher_List.
        router.add("Uc", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> teachers = new ArrayList<>();
            for (JsonObject teacher : store.find("teachers", "BoardId", request.get("SchoolId")))
                if (!Store.text(teacher, "TeacherId").equals(request.get("UserId")))
                    teachers.add(teacherItem(teacher));
            return Reply.ok(teachers);
        });

        // chatGroupsParams: UserId, SchoolId, SyncDateTime, Password. The groups of the board the teacher is a
        // member of; ChatGroupMember holds the members as JSON text.
        router.add("Ff", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject group : store.find("chatGroups", "BoardId", request.get("SchoolId"))) {
                if (!isMember(group, request.get("UserId")))
                    continue;
                JsonObject item = new JsonObject();
                item.addProperty("ChatGroupId", Store.text(group, "ChatGroupId"));
                item.addProperty("ChatGroupName", Store.text(group, "ChatGroupName"));
                item.addProperty("ChatGroupMember", members(store, group).toString());
                item.addProperty("LastUpdatedTime", Store.text(group, "LastUpdatedTime"));
                groups.add(item);
            }
            return Reply.ok(groups);
        });

        // chatGroupTeachersParams: BoardId, TeacherId, GroupId, SyncDateTime, GUId. The members
        // of a group the teacher belongs to (TeacherId, TeacherName, TeacherPhoto, ClassSection).
        router.add("ChatGroupTeachers", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject group = store.get("chatGroups", "ChatGroupId", request.get("GroupId"));
            if (group == null || !isMember(group, request.get("TeacherId")))
                return Reply.notFound();
            return Reply.ok(members(store, group));
        });

        // chatAttachmentParams (multipart fields): BoardId, TeacherId, GUId; the file as
        // userfile0. Path: where the file can be fetched, sent on to the chat partners.
        router.add("AddChatAttachment", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            if (request.files().isEmpty())
                return Reply.fail("Please select a file.");
            Request.Upload file = request.files().get(0);
            return Reply.ok().put("Path", store.saveFile(file.fileName, file.data));
        });
    }

    private static boolean isMember(JsonObject group, String teacherId) {
        for (JsonElement member : group.getAsJsonArray("Members"))
            if (member.getAsString().equals(teacherId))
                return true;
        return false;
    }

    private static JsonArray members(Store store, JsonObject group) {
        JsonArray members = new JsonArray();
        for (JsonElement id : group.getAsJsonArray("Members")) {
            JsonObject teacher = store.get("teachers", "TeacherId", id.getAsString());
            if (teacher == null)
                continue;
            JsonObject member = new JsonObject();
            member.addProperty("TeacherId", Store.text(teacher, "TeacherId"));
            member.addProperty("TeacherName", Store.text(teacher, "TeacherName"));
            member.addProperty("TeacherPhoto", Store.text(teacher, "TeacherPhoto"));
            member.addProperty("ClassSection", classSection(teacher));
            members.add(member);
        }
        return members;
    }

    /** A teacher as the app's Teacher_List model. */
    static JsonObject teacherItem(JsonObject teacher) {
        JsonObject item = new JsonObject();
        item.addProperty("TeacherId", Store.text(teacher, "TeacherId"));
        item.addProperty("TeacherName", Store.text(teacher, "TeacherName"));
        item.addProperty("Photo", Store.text(teacher, "TeacherPhoto"));
        item.addProperty("IsClassTeacher", classSection(teacher).isEmpty() ? "0" : "1");
        item.addProperty("ClassSectionName", classSection(teacher));
        item.addProperty("ServiceCategoryId", Store.text(teacher, "ServiceCategoryId"));
        item.addProperty("ServiceCategoryName", Store.text(teacher, "ServiceCategory"));
        return item;
    }

    private static String classSection(JsonObject teacher) {
        if (!teacher.has("ClassTeacher") || teacher.getAsJsonArray("ClassTeacher").size() == 0)
            return "";
        return Store.text(teacher.getAsJsonArray("ClassTeacher").get(0).getAsJsonObject(), "ClassTeachers");
    }
}
