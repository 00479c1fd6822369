package schoolservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * P04, homework: the class divisions and subjects the composers offer, the approvers of a module,
 * new homework with its files and its updates, the teacher's homework (all, and since a sync
 * time), one homework's details, and the students' submissions with the teacher's reviews.
 * Registered here as the lowest part that calls them: StudentClasses, SubjectsFromClassDivision,
 * SubjectsFromDivision, AuthPerson, AddHomework, UpdateHomework (P05, P07, P09, P10, P15 call some
 * of them too).
 *
 * Collections: "homework" (the Homework model: HomeworkId, HomeworkDate and AddedOn as
 * yyyy-MM-dd HH:mm:ss, Homework (HTML), SubjectId, SubjectName, ClassDivisionId, StageClassId,
 * ClassName, SectionName, Sender, Attachment [{AttachmentId, AttachmentName, AttachmentType}],
 * AttachmentPath, IsFavourite, isSelfRead, Id) + TeacherId, BoardId, ModifiedOn;
 * "homeworkStudents" (HomeworkStudentId, HomeworkId, StudentId, StudentName, RollNumber, Status:
 * Pending, Submitted, Approved, Not Completed or Add On, SubStatus); "homeworkResponses" (the
 * StudentTeacherResponse model: HomeworkStudentDetailsId, HomeworkStudentId, HomeworkId, Type "S"
 * for a student's submission and "T" for the teacher's answer, Description, Status, SubStatus,
 * AddedOn, Attachment, AttachmentPath, HomeworkTeacherDetailsId); "authPersons" (Module, Name).
 * A homework's StudentDetails and its four counts are made from "homeworkStudents" when it is
 * read. The app sends the homework text and the descriptions URL-encoded; they are stored as the
 * screens show them. Files are kept as Files/<own name>, so one AttachmentPath serves them all.
 */
public class HomeworkEndpoints implements Endpoints {

    static final String FILES = "{base}Files/";
    /** The states a teacher's review gives a student's work (the review dialog's choices). */
    static final List<String> REVIEWS = Arrays.asList("Approved", "Not Completed", "Add On");

    @Override
    public void register(Router router, Store store) {
        // studentClassesParams: BoardId, TeacherId, TeacherType, GUId. The class divisions
        // (ClassDevision: ClassDivisionId, ClassId, ClassName, DivisionId, DivisionName, orders).
        router.add("StudentClasses", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return Reply.ok(store.all("divisions"));
        });
        // subjectsFromClassDivisionParams / subjectsFromDivisionParams: BoardId, TeacherId,
        // ClassDivisionId, GUId. The subjects (SubjectId, SubjectName) of the division's class.
        for (String name : new String[]{"SubjectsFromClassDivision", "SubjectsFromDivision"})
            router.add(name, request -> {
                if (store.session(request) == null)
                    return Reply.logout();
                JsonObject division = division(store, request.get("ClassDivisionId"));
                if (division == null)
                    return Reply.notFound();
                List<JsonObject> subjects = new ArrayList<>();
                for (JsonObject subject : store.find("subjects", "ClassId", Store.text(division, "ClassId"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("SubjectId", Store.text(subject, "SubjectId"));
                    row.addProperty("SubjectName", Store.text(subject, "SubjectName"));
                    subjects.add(row);
                }
                return subjects.isEmpty() ? Reply.notFound() : Reply.ok(subjects);
            });
        // authPersonParams: BoardId, TeacherId, Module, GUId. "Resultdata": the names of those who
        // approve what the teacher posts in the module ("Name - Role").
        router.add("AuthPerson", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<String> names = new ArrayList<>();
            for (JsonObject person : store.all("authPersons"))
                if (Store.text(person, "Module").equalsIgnoreCase(request.get("Module")))
                    names.add(Store.text(person, "Name"));
            return Reply.ok().put("Resultdata", names);
        });

        // AddHomework (multipart; addHomeworkParams: BoardId, ClassDivisionId, SubjectId,
        // TeacherId, Homework, GUId; files userfile0..). The division's students get the homework.
        router.add("AddHomework", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject homework = new JsonObject();
            homework.addProperty("HomeworkId", store.nextId("homework", "HomeworkId"));
            String refused = fill(store, homework, request);
            if (refused != null)
                return Reply.fail(refused);
            String now = Store.now();
            homework.addProperty("Id", Store.text(homework, "HomeworkId"));
            homework.addProperty("HomeworkDate", now);
            homework.addProperty("AddedOn", now);
            homework.addProperty("ModifiedOn", now);
            homework.addProperty("IsFavourite", "0");
            homework.addProperty("isSelfRead", "1");
            homework.addProperty("AttachmentPath", FILES);
            homework.add("Attachment", new JsonArray());
            addFiles(store, homework, "Homework_" + Store.text(homework, "HomeworkId"), request);
            store.add("homework", "HomeworkId", homework);
            giveToStudents(store, homework);
            return Reply.ok().put("Message", "Homework added successfully.");
        });
        // UpdateHomework (multipart; updateHomeworkParams: BoardId, HomeworkId, ClassDivisionId,
        // SubjectId, TeacherId, Homework, IsImagePDFDelete, GUId). The edit screen sends in
        // IsImagePDFDelete the ids of the files the teacher took out (comma list); the offline
        // queue sends "Yes" there to drop the earlier files. New files are added.
        router.add("UpdateHomework", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject homework = store.get("homework", "HomeworkId", request.get("HomeworkId"));
            if (homework == null)
                return Reply.fail("Homework not found.");
            String division = Store.text(homework, "ClassDivisionId");
            String refused = fill(store, homework, request);
            if (refused != null)
                return Reply.fail(refused);
            JsonArray kept = new JsonArray();
            if (!"Yes".equalsIgnoreCase(request.get("IsImagePDFDelete"))) {
                Set<String> removed = ids(request.get("IsImagePDFDelete"));
                for (JsonElement attachment : attachments(homework))
                    if (!removed.contains(Store.text(attachment.getAsJsonObject(), "AttachmentId")))
                        kept.add(attachment);
            }
            homework.add("Attachment", kept);
            addFiles(store, homework, "Homework_" + Store.text(homework, "HomeworkId"), request);
            homework.addProperty("ModifiedOn", Store.now());
            if (!division.equals(Store.text(homework, "ClassDivisionId"))) {
                store.remove("homeworkStudents", "HomeworkId", Store.text(homework, "HomeworkId"));
                giveToStudents(store, homework);
            }
            return Reply.ok().put("Message", "Homework updated successfully.");
        });

        // homeworkListParams: SchoolId, UserId, PageIndex, AcademicYearId, GUId. A page of the
        // teacher's homework, newest first; a page past the end is "Not Found", which ends paging.
        router.add("HomeworkListService", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> page = page(homeworkOf(store, request.get("UserId"), ""), request.get("PageIndex"));
            return page.isEmpty() ? Reply.notFound() : Reply.ok(page);
        });
        // homeworkRefreshParams: SchoolId, UserId, AcademicYearId, SyncDateTime, GUId. The
        // teacher's homework added or changed since the sync time.
        router.add("HomeworkRefreshService", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return Reply.ok(homeworkOf(store, request.get("UserId"), request.get("SyncDateTime").trim()));
        });
        // homeworkDetailsParams: SchoolId, UserId, NotificationDetailId (the HomeworkId), Password.
        router.add("HomeworkDetails", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject homework = store.get("homework", "HomeworkId", request.get("NotificationDetailId"));
            return homework == null ? Reply.notFound() : Reply.ok(view(store, homework));
        });

        // homeworkAttachmentsParams: BoardId, TeacherId, HomeworkId, StudentIds (HomeworkStudentIds,
        // comma list), GUId. The files the chosen students submitted, with the path they are under.
        router.add("HomeworkAttachments", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            Set<String> students = ids(request.get("StudentIds"));
            JsonArray files = new JsonArray();
            for (JsonObject response : store.find("homeworkResponses", "HomeworkId", request.get("HomeworkId")))
                if ("S".equals(Store.text(response, "Type")) && students.contains(Store.text(response, "HomeworkStudentId")))
                    files.addAll(attachments(response));
            return Reply.ok(files).put("AttachmentPath", FILES);
        });
        // HomeworkResponse (multipart; homeworkResponseParams: BoardId, TeacherId, HomeworkId,
        // StudentId (comma list), Description, Status, SubStatus, GUId). One review for the chosen
        // students: their status changes and each gets the teacher's answer with the files.
        router.add("HomeworkResponse", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject homework = store.get("homework", "HomeworkId", request.get("HomeworkId"));
            if (homework == null)
                return Reply.fail("Homework not found.");
            Set<String> studentIds = ids(request.get("StudentId"));
            if (studentIds.isEmpty())
                return Reply.fail("Please select students.");
            if (!REVIEWS.contains(request.get("Status").trim()))
                return Reply.fail("Please select status.");
            JsonArray files = saveFiles(store, "HomeworkResponse_" + Store.text(homework, "HomeworkId"), request);
            for (JsonObject student : store.find("homeworkStudents", "HomeworkId", Store.text(homework, "HomeworkId")))
                if (studentIds.contains(Store.text(student, "StudentId")))
                    answer(store, student, "", request, files);
            homework.addProperty("ModifiedOn", Store.now());
            return Reply.ok().put("Message", "Review submitted successfully.");
        });
        // studentHomeworkResponseParams: BoardId, TeacherId, HomeworkId, HomeworkStudentId, GUId.
        // The thread of one student: submissions and answers, oldest first.
        router.add("StudentHomeworkResponse", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> thread = new ArrayList<>();
            for (JsonObject response : store.find("homeworkResponses", "HomeworkStudentId", request.get("HomeworkStudentId")))
                if (Store.text(response, "HomeworkId").equals(request.get("HomeworkId")))
                    thread.add(CalendarEndpoints.withDates(response));
            return Reply.ok(thread);
        });
        // SingleStudentHomeworkResponse (multipart; singleStudentHomeworkResponseParams: BoardId,
        // TeacherId, HomeworkId, HomeworkStudentDetailsId (the submission answered), StudentId,
        // Description, Status, SubStatus, GUId).
        router.add("SingleStudentHomeworkResponse", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject submission = store.get("homeworkResponses", "HomeworkStudentDetailsId", request.get("HomeworkStudentDetailsId"));
            if (submission == null || !Store.text(submission, "HomeworkId").equals(request.get("HomeworkId")))
                return Reply.fail("Submission not found.");
            if (!REVIEWS.contains(request.get("Status").trim()))
                return Reply.fail("Please select status.");
            JsonObject student = store.get("homeworkStudents", "HomeworkStudentId", Store.text(submission, "HomeworkStudentId"));
            JsonArray files = saveFiles(store, "HomeworkResponse_" + request.get("HomeworkId"), request);
            answer(store, student, request.get("HomeworkStudentDetailsId"), request, files);
            submission.addProperty("Status", request.get("Status"));
            JsonObject homework = store.get("homework", "HomeworkId", request.get("HomeworkId"));
            if (homework != null)
                homework.addProperty("ModifiedOn", Store.now());
            return Reply.ok().put("Message", "Response submitted successfully.");
        });
    }

    /** The division named by its ClassDivisionId or, as some composers send it, its DivisionId. */
    static JsonObject division(Store store, String id) {
        JsonObject division = store.get("divisions", "ClassDivisionId", id);
        return division != null ? division : store.get("divisions", "DivisionId", id);
    }

    /**
     * Writes the class, subject, sender and text the request names into the record; the refusal
     * message when the division or subject is missing or unknown, else null.
     */
    static String fill(Store store, JsonObject homework, Request request) {
        JsonObject division = division(store, request.get("ClassDivisionId"));
        if (division == null)
            return "Please Select Division";
        JsonObject subject = store.get("subjects", "SubjectId", request.get("SubjectId"));
        if (subject == null || !Store.text(subject, "ClassId").equals(Store.text(division, "ClassId")))
            return "Please Select Subject";
        JsonObject teacher = store.get("teachers", "TeacherId", request.get("TeacherId"));
        homework.addProperty("TeacherId", request.get("TeacherId"));
        homework.addProperty("BoardId", request.get("BoardId"));
        homework.addProperty("Homework", MessageEndpoints.urlDecoded(request.get("Homework")));
        homework.addProperty("SubjectId", Store.text(subject, "SubjectId"));
        homework.addProperty("SubjectName", Store.text(subject, "SubjectName"));
        homework.addProperty("ClassDivisionId", Store.text(division, "ClassDivisionId"));
        homework.addProperty("StageClassId", Store.text(division, "ClassId"));
        homework.addProperty("ClassName", Store.text(division, "ClassName"));
        homework.addProperty("SectionName", Store.text(division, "DivisionName"));
        homework.addProperty("Sender", teacher == null ? "" : Store.text(teacher, "TeacherName"));
        return null;
    }

    /** A Pending entry in "homeworkStudents" for each student of the homework's division. */
    static void giveToStudents(Store store, JsonObject homework) {
        for (JsonObject student : store.find("students", "ClassDivisionId", Store.text(homework, "ClassDivisionId"))) {
            JsonObject entry = new JsonObject();
            entry.addProperty("HomeworkId", Store.text(homework, "HomeworkId"));
            entry.addProperty("StudentId", Store.text(student, "StudentId"));
            entry.addProperty("StudentName", Store.text(student, "StudentName"));
            entry.addProperty("RollNumber", Store.text(student, "RollNumber"));
            entry.addProperty("Status", "Pending");
            entry.addProperty("SubStatus", "");
            store.add("homeworkStudents", "HomeworkStudentId", entry);
        }
    }

    /** The teacher's answer to a student: a "T" entry of the thread and the student's new status. */
    static void answer(Store store, JsonObject student, String submissionId, Request request, JsonArray files) {
        JsonObject response = new JsonObject();
        response.addProperty("HomeworkStudentId", Store.text(student, "HomeworkStudentId"));
        response.addProperty("HomeworkId", Store.text(student, "HomeworkId"));
        response.addProperty("HomeworkTeacherDetailsId", submissionId);
        response.addProperty("Type", "T");
        response.addProperty("Description", MessageEndpoints.urlDecoded(request.get("Description")));
        response.addProperty("Status", request.get("Status"));
        response.addProperty("SubStatus", request.get("SubStatus"));
        response.addProperty("AddedOn", Store.now());
        response.add("Attachment", files.deepCopy());
        response.addProperty("AttachmentPath", FILES);
        store.add("homeworkResponses", "HomeworkStudentDetailsId", response);
        student.addProperty("Status", request.get("Status"));
        student.addProperty("SubStatus", request.get("SubStatus"));
    }

    /** The teacher's homework (changed after the sync time when one is given), newest first. */
    static List<JsonObject> homeworkOf(Store store, String teacherId, String syncDateTime) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject homework : store.find("homework", "TeacherId", teacherId))
            if (syncDateTime.isEmpty() || CalendarEndpoints.dates(NotificationEndpoints.changedOn(homework)).compareTo(syncDateTime) > 0)
                list.add(view(store, homework));
        list.sort((a, b) -> Store.text(b, "AddedOn").compareTo(Store.text(a, "AddedOn")));
        return list;
    }

    /** The homework as the app reads it: real dates, its students and the counts of their states. */
    static JsonObject view(Store store, JsonObject homework) {
        JsonObject view = CalendarEndpoints.withDates(homework);
        JsonArray students = new JsonArray();
        int pending = 0, approved = 0, notCompleted = 0;
        for (JsonObject student : store.find("homeworkStudents", "HomeworkId", Store.text(homework, "HomeworkId"))) {
            JsonObject row = new JsonObject();
            for (String field : new String[]{"HomeworkStudentId", "StudentId", "StudentName", "RollNumber", "Status"})
                row.addProperty(field, Store.text(student, field));
            students.add(row);
            String status = Store.text(student, "Status");
            if (status.equalsIgnoreCase("Approved"))
                approved++;
            else if (status.equalsIgnoreCase("Not Completed"))
                notCompleted++;
            else if (status.equalsIgnoreCase("Pending") || status.equalsIgnoreCase("Submitted"))
                pending++;
        }
        view.add("StudentDetails", students);
        view.addProperty("TotalSentCount", String.valueOf(students.size()));
        view.addProperty("PendingCount", String.valueOf(pending));
        view.addProperty("ApprovedCount", String.valueOf(approved));
        view.addProperty("NotCompletedCount", String.valueOf(notCompleted));
        return view;
    }

    static final int PAGE_SIZE = 10;

    /** The records of the page (1-based; a bad number is the first), empty past the end. */
    static List<JsonObject> page(List<JsonObject> records, String pageIndex) {
        int index;
        try {
            index = Math.max(1, Integer.parseInt(pageIndex.trim()));
        } catch (NumberFormatException e) {
            index = 1;
        }
        int from = (index - 1) * PAGE_SIZE;
        return from >= records.size() ? new ArrayList<JsonObject>() : records.subList(from, Math.min(records.size(), from + PAGE_SIZE));
    }

    /** The uploaded files, added to the record's Attachment. */
    static void addFiles(Store store, JsonObject record, String prefix, Request request) {
        JsonArray attachments = attachments(record);
        attachments.addAll(saveFiles(store, prefix, request));
        record.add("Attachment", attachments);
    }

    /** Keeps the uploaded files as Files/<prefix>_<n>_<name>; their Attachment entries. */
    static JsonArray saveFiles(Store store, String prefix, Request request) {
        JsonArray saved = new JsonArray();
        for (Request.Upload file : request.files()) {
            String id = store.nextId("homeworkFiles", "FileId");
            store.add("homeworkFiles", "FileId", new JsonObject());
            String name = prefix + "_" + id + "_" + file.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            store.putFile("Files/" + name, file.data);
            JsonObject attachment = new JsonObject();
            attachment.addProperty("AttachmentId", id);
            attachment.addProperty("AttachmentName", name);
            attachment.addProperty("AttachmentType", MessageEndpoints.extension(file.fileName));
            saved.add(attachment);
        }
        return saved;
    }

    static JsonArray attachments(JsonObject record) {
        JsonElement attachments = record.get("Attachment");
        return attachments != null && attachments.isJsonArray() ? attachments.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /** The ids of a comma list, blanks left out. */
    static Set<String> ids(String list) {
        Set<String> ids = new HashSet<>();
        for (String id : Arrays.asList(list.split(",")))
            if (!id.trim().isEmpty())
                ids.add(id.trim());
        return ids;
    }
}
