package schoolservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * P05, assignments and the offline queue: the teacher's assignments (by page and since a sync
 * time), an assignment's details, new assignments with their files and their updates, and the
 * upload SendMessage (the lowest part that calls it is P05, from the offline queue; the message is
 * stored by {@link MessageEndpoints#sendMessage} the way P07's lists read it).
 *
 * Collection "assignments": the Assignment model (AssignmentId, GivenDate and SubmissionDate as
 * yyyy-MM-dd, Assignment, SubjectId, SubjectName, ClassDivisionId, StageClassId, ClassName,
 * SectionName, Sender, Attachment [{AttachmentId, AttachmentName, AttachmentType}],
 * AttachmentPath, AddedOn, IsFavourite, isSelfRead, Id) + TeacherId, BoardId, ModifiedOn. The
 * app sends the dates as dd-MM-yyyy and the text URL-encoded; both are stored as the lists show
 * them. Dates in the seed may be relative ("{today}", "{day-3}": CalendarEndpoints.dates).
 */
public class AssignmentEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        // assignmentsUpParams: SchoolId, TeacherId, AcademicYearId, SyncDateTime, GUId. The
        // teacher's assignments added or changed since the sync time.
        router.add("Assignments", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> changed = new ArrayList<>();
            for (JsonObject assignment : assignmentsOf(store, request.get("TeacherId")))
                if (CalendarEndpoints.dates(NotificationEndpoints.changedOn(assignment)).compareTo(request.get("SyncDateTime").trim()) > 0)
                    changed.add(CalendarEndpoints.withDates(assignment));
            return Reply.ok(changed);
        });
        // assignmentsDownParams: SchoolId, TeacherId, PageIndex (from 1), AcademicYearId, GUId.
        // Older assignments by page, newest first; past the last page "Not Found".
        router.add("AssignmentsRefresh", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> assignments = assignmentsOf(store, request.get("TeacherId"));
            int from = (pageIndex(request.get("PageIndex")) - 1) * NotificationEndpoints.PAGE_SIZE;
            if (from >= assignments.size())
                return Reply.notFound();
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject assignment : assignments.subList(from, Math.min(assignments.size(), from + NotificationEndpoints.PAGE_SIZE)))
                page.add(CalendarEndpoints.withDates(assignment));
            return Reply.ok(page);
        });
        // assignmentDetailsParams: SchoolId, UserId, NotificationDetailId (the AssignmentId),
        // GUId.
        router.add("AssignmentDetails", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject assignment = store.get("assignments", "AssignmentId", request.get("NotificationDetailId"));
            if (assignment == null)
                return Reply.notFound();
            return Reply.ok(CalendarEndpoints.withDates(assignment));
        });
        // AddAssignment (multipart; addAssignmentParams: BoardId, ClassDivisionId, SubjectId,
        // TeacherId, Assignment, AssignmentDate, SubmissionDate, GUId; files userfile0..).
        router.add("AddAssignment", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject assignment = new JsonObject();
            assignment.addProperty("TeacherId", request.get("TeacherId"));
            assignment.addProperty("BoardId", request.get("BoardId"));
            String refused = fill(store, assignment, request);
            if (refused != null)
                return Reply.fail(refused);
            String now = Store.now();
            assignment.addProperty("AssignmentId", store.nextId("assignments", "AssignmentId"));
            assignment.addProperty("Id", Store.text(assignment, "AssignmentId"));
            assignment.addProperty("AddedOn", now);
            assignment.addProperty("ModifiedOn", now);
            assignment.addProperty("isSelfRead", "1");
            assignment.addProperty("IsFavourite", "0");
            assignment.addProperty("AttachmentPath", "{base}Files/");
            assignment.add("Attachment", new JsonArray());
            addFiles(store, assignment, request);
            store.add("assignments", "AssignmentId", assignment);
            return Reply.ok().put("Message", "Assignment added successfully.");
        });
        // UpdateAssignment (multipart; updateAssignmentParams: BoardId, AssignmentId,
        // ClassDivisionId, SubjectId, TeacherId, Assignment, AssignmentDate, SubmissionDate,
        // IsImagePDFDelete, GUId). IsImagePDFDelete is "Yes" from the offline queue to drop all
        // earlier files ("No" keeps them); the edit screen puts there the ids (comma list) of the
        // earlier files the teacher took out. New files are added.
        router.add("UpdateAssignment", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject assignment = store.get("assignments", "AssignmentId", request.get("AssignmentId"));
            if (assignment == null || !Store.text(assignment, "TeacherId").equals(request.get("TeacherId")))
                return Reply.fail("Assignment not found.");
            JsonObject edited = assignment.deepCopy();
            String refused = fill(store, edited, request);
            if (refused != null)
                return Reply.fail(refused);
            for (String field : new String[]{"Assignment", "GivenDate", "SubmissionDate", "SubjectId", "SubjectName",
                    "ClassDivisionId", "StageClassId", "ClassName", "SectionName", "Sender"})
                assignment.add(field, edited.get(field));
            JsonArray kept = new JsonArray();
            if (!request.get("IsImagePDFDelete").equalsIgnoreCase("Yes")) {
                List<String> removed = MessageEndpoints.ids(request.get("IsImagePDFDelete"));
                for (JsonElement attachment : attachmentsOf(assignment))
                    if (!removed.contains(Store.text(attachment.getAsJsonObject(), "AttachmentId")))
                        kept.add(attachment);
            }
            assignment.add("Attachment", kept);
            addFiles(store, assignment, request);
            assignment.addProperty("ModifiedOn", Store.now());
            return Reply.ok().put("Message", "Assignment updated successfully.");
        });
        // sendMessageParams: ClassDivisionId, StudentId, MessageTypeId, TeacherId, Message,
        // TeacherIds, GroupId, BoardId, GUId (multipart).
        router.add("SendMessage", request -> MessageEndpoints.sendMessage(store, request));
    }

    /** The teacher's assignments, newest first. */
    static List<JsonObject> assignmentsOf(Store store, String teacherId) {
        List<JsonObject> assignments = new ArrayList<>();
        for (JsonObject assignment : store.find("assignments", "TeacherId", teacherId))
            assignments.add(assignment);
        assignments.sort((a, b) -> CalendarEndpoints.dates(Store.text(b, "AddedOn")).compareTo(CalendarEndpoints.dates(Store.text(a, "AddedOn"))));
        return assignments;
    }

    /**
     * Writes the class, subject, dates and text the request names into the record; the refusal
     * message when one of them is missing or unknown, else null.
     */
    static String fill(Store store, JsonObject assignment, Request request) {
        JsonObject division = store.get("divisions", "ClassDivisionId", request.get("ClassDivisionId"));
        if (division == null)
            return "Please Select Division";
        JsonObject subject = store.get("subjects", "SubjectId", request.get("SubjectId"));
        if (subject == null)
            return "Please Select Subject";
        String given = isoDate(request.get("AssignmentDate"));
        if (given == null)
            return "Please Select Assignment Date";
        String submission = isoDate(request.get("SubmissionDate"));
        if (submission == null)
            return "Please Select Submission Date";
        JsonObject teacher = store.get("teachers", "TeacherId", request.get("TeacherId"));
        assignment.addProperty("Assignment", MessageEndpoints.urlDecoded(request.get("Assignment")).trim());
        assignment.addProperty("GivenDate", given);
        assignment.addProperty("SubmissionDate", submission);
        assignment.addProperty("SubjectId", Store.text(subject, "SubjectId"));
        assignment.addProperty("SubjectName", Store.text(subject, "SubjectName"));
        assignment.addProperty("ClassDivisionId", Store.text(division, "ClassDivisionId"));
        assignment.addProperty("StageClassId", Store.text(division, "ClassId"));
        assignment.addProperty("ClassName", Store.text(division, "ClassName"));
        assignment.addProperty("SectionName", Store.text(division, "DivisionName"));
        assignment.addProperty("Sender", teacher == null ? "" : Store.text(teacher, "TeacherName"));
        return null;
    }

    /** The uploaded files, added to the record's Attachment under names of their own. */
    static void addFiles(Store store, JsonObject assignment, Request request) {
        JsonArray attachments = attachmentsOf(assignment);
        int id = 0;
        for (JsonElement attachment : attachments)
            id = Math.max(id, pageIndex(Store.text(attachment.getAsJsonObject(), "AttachmentId")));
        for (Request.Upload file : request.files()) {
            String name = "Assignment_" + Store.text(assignment, "AssignmentId") + "_" + (++id) + "_"
                    + file.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            store.putFile("Files/" + name, file.data);
            JsonObject attachment = new JsonObject();
            attachment.addProperty("AttachmentId", String.valueOf(id));
            attachment.addProperty("AttachmentName", name);
            attachment.addProperty("AttachmentType", MessageEndpoints.extension(file.fileName));
            attachments.add(attachment);
        }
        assignment.add("Attachment", attachments);
    }

    static JsonArray attachmentsOf(JsonObject assignment) {
        JsonElement attachments = assignment.get("Attachment");
        return attachments != null && attachments.isJsonArray() ? attachments.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /** yyyy-MM-dd of a dd-MM-yyyy date (the pickers' form), or of a yyyy-MM-dd one; else null. */
    static String isoDate(String date) {
        for (String pattern : new String[]{"dd-MM-yyyy", "yyyy-MM-dd"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(format.parse(date.trim()));
            } catch (ParseException e) {
                // the other form
            }
        }
        return null;
    }

    static int pageIndex(String text) {
        try {
            return Math.max(1, Integer.parseInt(text.trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
