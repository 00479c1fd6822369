package schoolservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * P14, e-lectures and the teacher's resources: the e-lecture list (whole and by page), what the
 * composer of an e-lecture loads (its number, teachers, stages, classes with sections, subjects,
 * chapters, topics), a new e-lecture and the upload of its videos and notes (the upload library
 * calls ELectureUpload unsigned), the teacher's documents with their types and uploads, pay slips
 * with the download of one, transport routes and the school's links.
 *
 * Collections: "eLectures" (VideoModel: ELectureId, ELectureNo, ELectureName,
 * ELectureDescription, LecturerName1/2, ClassTeacher1/2, Subject, Chapter, Topic, Classes,
 * AddedOn, Status, AuthorizationStatus, ELecturePath, ELectureVideo [{VideoName (the name shown),
 * VideoName1 (the file below ELecturePath), VideoDuration, TotalViewCount}], ELectureNotes
 * [{ScriptId, ScriptName}] + BoardId, TeacherId, the ids the composer sent); "eLectureStages"
 * (BoardStageId, StageName, BoardId, ClassIds: comma list of the stage's ClassIds),
 * "eLectureChapters" (ChapterId, ChapterName, SubjectId), "eLectureTopics" (TopicId, TopicName,
 * ChapterId); "documentTypes" (DocumentTypeId, DocumentType, BoardId), "documents" (Document:
 * TeacherDocumentId, DocumentTypeId, DocumentType, Description, Attachment (address), AddedOn +
 * TeacherId, ModifiedOn); "paySlips" (MonthYear + TeacherId, Salary figures, ModifiedOn; a
 * deleted one has Deleted "1"); "transports" (Transport: VehicleId, VehicleNumber, Route,
 * VehicleType, VehicleCapacity, ResultPickup [{PointName, PickTime}], ResultDrop [{PointName,
 * DropTime}] + BoardId, ModifiedOn); "myLinks" (MyLink: LinkId, Title, Link, Image, AddedOn +
 * BoardId, ModifiedOn, Deleted). Dates in the seed may be relative (CalendarEndpoints.dates).
 */
public class ResourceEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        registerELectures(router, store);
        registerDocuments(router, store);
        registerPaySlips(router, store);

        // transportsParams: SchoolId, UserId, SyncDateTime, GUId. The routes of the board changed
        // since the sync time.
        router.add("Transports", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return Reply.ok(changedSince(boardRecords(store, "transports", request.get("SchoolId")), request.get("SyncDateTime"), false));
        });
        // myLinksSyncParams: SchoolId, UserId, SyncDateTime, GUId. Links added or changed since
        // the sync time, and in DeleteResult those removed since.
        router.add("MyLinks", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> links = boardRecords(store, "myLinks", request.get("SchoolId"));
            return Reply.ok(changedSince(links, request.get("SyncDateTime"), false))
                    .put("DeleteResult", changedSince(links, request.get("SyncDateTime"), true));
        });
    }

    // ---------------------------------------------------------------- e-lectures

    private void registerELectures(Router router, Store store) {
        // eLecturesUpParams: BoardId, TeacherId, GUId. Every e-lecture of the board, newest first.
        router.add("ELecturesRefresh", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return Reply.ok(withDates(newest(boardRecords(store, "eLectures", request.get("BoardId")))));
        });
        // eLecturesDownParams: BoardId, TeacherId, PageIndex (from 1), GUId. A page of them; past
        // the last page "Not Found".
        router.add("ELectures", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> lectures = newest(boardRecords(store, "eLectures", request.get("BoardId")));
            int from = (AssignmentEndpoints.pageIndex(request.get("PageIndex")) - 1) * NotificationEndpoints.PAGE_SIZE;
            if (from >= lectures.size())
                return Reply.notFound();
            return Reply.ok(withDates(lectures.subList(from, Math.min(lectures.size(), from + NotificationEndpoints.PAGE_SIZE))));
        });
        // eLectureNoParams: BoardId, TeacherId, GUId. The number the next e-lecture gets.
        router.add("ELectureNoService", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return Reply.ok().put("ELectureNo", nextNumber(store));
        });
        // eLectureTeachersParams: BoardId, TeacherId, SearchText, GUId. The board's teachers whose
        // name holds the text.
        router.add("ELectureTeachersService", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonArray teachers = new JsonArray();
            for (JsonObject teacher : store.find("teachers", "BoardId", request.get("BoardId")))
                if (Store.text(teacher, "TeacherName").toLowerCase().contains(request.get("SearchText").trim().toLowerCase()))
                    teachers.add(pair("TeacherId", Store.text(teacher, "TeacherId"), "TeacherName", Store.text(teacher, "TeacherName")));
            return Reply.ok(teachers);
        });
        // eLectureStagesParams: BoardId, TeacherId, GUId.
        router.add("ELectureStagesService", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonArray stages = new JsonArray();
            for (JsonObject stage : store.find("eLectureStages", "BoardId", request.get("BoardId")))
                stages.add(pair("BoardStageId", Store.text(stage, "BoardStageId"), "StageName", Store.text(stage, "StageName")));
            return Reply.ok(stages);
        });
        // eLectureClassSectionsParams: BoardId, TeacherId, GUId. Each class with its sections.
        router.add("ELectureClassSectionsService", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonArray classes = new JsonArray();
            for (JsonObject schoolClass : store.all("classes")) {
                JsonObject row = pair("StageClassId", Store.text(schoolClass, "StageClassId"), "ClassName", Store.text(schoolClass, "ClassName"));
                row.add("Sections", sectionsOf(store, Store.text(schoolClass, "StageClassId")));
                classes.add(row);
            }
            return Reply.ok(classes);
        });
        // classSectionsParams: ClassId. The sections of a class.
        router.add("ELectureSectionsService", request -> Reply.ok(sectionsOf(store, request.get("ClassId"))));
        // eLectureSubjectsParams: BoardId, TeacherId, BoardStageId, StageClassIds, GUId (comma
        // lists, "0" for none). The subjects of the chosen classes, or of the chosen stages'
        // classes, or with neither all the school's subjects; each name once.
        router.add("ELectureSubjectsService", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<String> classIds = new ArrayList<>(MessageEndpoints.ids(request.get("StageClassIds")));
            for (String stageId : MessageEndpoints.ids(request.get("BoardStageId"))) {
                JsonObject stage = store.get("eLectureStages", "BoardStageId", stageId);
                if (stage != null)
                    classIds.addAll(MessageEndpoints.ids(Store.text(stage, "ClassIds")));
            }
            Map<String, JsonObject> subjects = new LinkedHashMap<>();
            boolean all = classIds.isEmpty() && MessageEndpoints.ids(request.get("BoardStageId")).isEmpty();
            for (JsonObject subject : store.all("subjects"))
                if ((all || classIds.contains(Store.text(subject, "ClassId"))) && !subjects.containsKey(Store.text(subject, "SubjectName")))
                    subjects.put(Store.text(subject, "SubjectName"), pair("SubjectId", Store.text(subject, "SubjectId"), "SubjectName", Store.text(subject, "SubjectName")));
            return Reply.ok(new ArrayList<>(subjects.values()));
        });
        // eLectureChaptersParams: BoardId, TeacherId, SubjectId, GUId.
        router.add("ELectureChaptersService", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonArray chapters = new JsonArray();
            for (JsonObject chapter : store.find("eLectureChapters", "SubjectId", request.get("SubjectId")))
                chapters.add(pair("ChapterId", Store.text(chapter, "ChapterId"), "ChapterName", Store.text(chapter, "ChapterName")));
            return Reply.ok(chapters);
        });
        // eLectureTopicsParams: BoardId, TeacherId, ChapterId, GUId.
        router.add("ELectureTopicsService", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonArray topics = new JsonArray();
            for (JsonObject topic : store.find("eLectureTopics", "ChapterId", request.get("ChapterId")))
                topics.add(pair("TopicId", Store.text(topic, "TopicId"), "TopicName", Store.text(topic, "TopicName")));
            return Reply.ok(topics);
        });
        // addELectureParams: BoardId, TeacherId, IsInternal, Title, Description, Teacher1Id,
        // Teacher2Id, Teacher1Salutation, Teacher1Name, Teacher2Salutation, Teacher2Name, SubjectId,
        // ChapterId, TopicId, SubjectName, IsClass, ForFemale, ForMale, HasVideo, HasNotes,
        // BoardStageId, StageClassId (comma lists), GUId. Reply ELectureId (a number): the
        // videos and notes are uploaded against it.
        router.add("AddELectureService", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            if (request.get("Title").trim().isEmpty())
                return Reply.fail("Please enter electure name.");
            if (MessageEndpoints.ids(request.get("BoardStageId")).isEmpty() && MessageEndpoints.ids(request.get("StageClassId")).isEmpty())
                return Reply.fail("Please select at lease one board stage or class..");
            boolean internal = request.get("IsInternal").equals("1");
            String lecturer1 = internal ? teacherName(store, request.get("Teacher1Id"))
                    : (request.get("Teacher1Salutation") + " " + request.get("Teacher1Name")).trim();
            String lecturer2 = internal ? teacherName(store, request.get("Teacher2Id"))
                    : request.get("Teacher2Name").trim().isEmpty() ? "" : (request.get("Teacher2Salutation") + " " + request.get("Teacher2Name")).trim();
            if (lecturer1.isEmpty())
                return Reply.fail(internal ? "Please enter valid teacher" : "Please enter manual teacher name.");
            JsonObject subject = store.get("subjects", "SubjectId", request.get("SubjectId"));
            JsonObject chapter = store.get("eLectureChapters", "ChapterId", request.get("ChapterId"));
            JsonObject topic = store.get("eLectureTopics", "TopicId", request.get("TopicId"));
            String subjectName = subject == null ? request.get("SubjectName").trim() : Store.text(subject, "SubjectName");
            if (subjectName.isEmpty())
                return Reply.fail("Please select subject.");

            JsonObject lecture = request.record();
            String now = Store.now();
            lecture.addProperty("ELectureNo", nextNumber(store));
            lecture.addProperty("ELectureName", request.get("Title").trim());
            lecture.addProperty("ELectureDescription", request.get("Description").trim());
            lecture.addProperty("LecturerName1", lecturer1);
            lecture.addProperty("LecturerName2", lecturer2);
            lecture.addProperty("ClassTeacher1", lecturer1);
            lecture.addProperty("ClassTeacher2", lecturer2);
            lecture.addProperty("Subject", subjectName);
            lecture.addProperty("Chapter", chapter == null ? "" : Store.text(chapter, "ChapterName"));
            lecture.addProperty("Topic", topic == null ? "" : Store.text(topic, "TopicName"));
            lecture.addProperty("Classes", classesOf(store, request));
            lecture.addProperty("AddedOn", now);
            lecture.addProperty("ModifiedOn", now);
            lecture.addProperty("Status", "Active");
            lecture.addProperty("AuthorizationStatus", "Pending");
            lecture.addProperty("Sender", teacherName(store, request.get("TeacherId")));
            lecture.addProperty("ELecturePath", "{base}Files/");
            lecture.add("ELectureVideo", new JsonArray());
            lecture.add("ELectureNotes", new JsonArray());
            store.add("eLectures", "ELectureId", lecture);
            return Reply.ok().put("Message", "Electure added successfully.")
                    .put("ELectureId", Integer.parseInt(Store.text(lecture, "ELectureId")));
        });
        // The upload library's multipart (unsigned): file field Images + BoardId, TeacherId,
        // ELectureId, VideoSize, VideoDuration (seconds), ScriptSize, PartNo, GUId. A part with a
        // VideoSize other than "0" is a video, else a note.
        router.open("ELectureUpload", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject lecture = store.get("eLectures", "ELectureId", request.get("ELectureId"));
            if (lecture == null || request.files().isEmpty())
                return Reply.fail("Electure not found.");
            Request.Upload file = request.files().get(0);
            String name = "ELecture_" + Store.text(lecture, "ELectureId") + "_" + request.get("PartNo") + "_"
                    + (request.get("VideoSize").equals("0") ? "notes_" : "video_") + file.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            store.putFile("Files/" + name, file.data);
            if (!request.get("VideoSize").equals("0")) {
                JsonArray videos = lecture.getAsJsonArray("ELectureVideo");
                JsonObject video = new JsonObject();
                video.addProperty("VideoName", file.fileName);
                video.addProperty("VideoName1", name);
                video.addProperty("VideoDuration", duration(request.get("VideoDuration")));
                video.addProperty("TotalViewCount", "0");
                videos.add(video);
                if (videos.size() == 1)
                    lecture.addProperty("VideoDuration", duration(request.get("VideoDuration")));
            } else {
                JsonArray notes = lecture.getAsJsonArray("ELectureNotes");
                JsonObject note = new JsonObject();
                note.addProperty("ScriptId", String.valueOf(notes.size() + 1));
                note.addProperty("ScriptName", name);
                notes.add(note);
            }
            lecture.addProperty("ModifiedOn", Store.now());
            return Reply.ok().put("Message", "Uploaded successfully.");
        });
    }

    static String nextNumber(Store store) {
        return String.format("EL%04d", Integer.parseInt(store.nextId("eLectures", "ELectureId")));
    }

    static String teacherName(Store store, String teacherId) {
        JsonObject teacher = teacherId.isEmpty() ? null : store.get("teachers", "TeacherId", teacherId);
        return teacher == null ? "" : Store.text(teacher, "TeacherName");
    }

    /** The class sections (or stages) an e-lecture is for, as the list shows them. */
    static String classesOf(Store store, Request request) {
        List<String> names = new ArrayList<>();
        for (String id : MessageEndpoints.ids(request.get("StageClassId"))) {
            JsonObject division = store.get("divisions", "ClassDivisionId", id);
            if (division != null)
                names.add(Store.text(division, "ClassName") + " - " + Store.text(division, "DivisionName"));
        }
        for (String id : MessageEndpoints.ids(request.get("BoardStageId"))) {
            JsonObject stage = store.get("eLectureStages", "BoardStageId", id);
            if (stage != null)
                names.add(Store.text(stage, "StageName"));
        }
        return String.join(", ", names);
    }

    static JsonArray sectionsOf(Store store, String classId) {
        JsonArray sections = new JsonArray();
        for (JsonObject division : store.find("divisions", "ClassId", classId))
            sections.add(pair("ClassDivisionId", Store.text(division, "ClassDivisionId"), "SectionName", Store.text(division, "DivisionName")));
        return sections;
    }

    /** Seconds as m:ss. */
    static String duration(String seconds) {
        int total;
        try {
            total = Integer.parseInt(seconds.trim());
        } catch (NumberFormatException e) {
            total = 0;
        }
        return String.format("%d:%02d", total / 60, total % 60);
    }

    // ---------------------------------------------------------------- documents

    private void registerDocuments(Router router, Store store) {
        // documentTypesParams: BoardId (no session key).
        router.add("DocumentTypes", request -> {
            JsonArray types = new JsonArray();
            for (JsonObject type : store.find("documentTypes", "BoardId", request.get("BoardId")))
                types.add(pair("DocumentTypeId", Store.text(type, "DocumentTypeId"), "DocumentType", Store.text(type, "DocumentType")));
            return Reply.ok(types);
        });
        // documentsUpParams: SchoolId, TeacherId, SyncDateTime, Password. The teacher's documents
        // added or changed since the sync time.
        router.add("Documents", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return Reply.ok(changedSince(newest(store.find("documents", "TeacherId", request.get("TeacherId"))), request.get("SyncDateTime"), false));
        });
        // documentsDownParams: SchoolId, TeacherId, PageIndex (from 1), Password.
        router.add("DocumentsRefresh", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> documents = newest(store.find("documents", "TeacherId", request.get("TeacherId")));
            int from = (AssignmentEndpoints.pageIndex(request.get("PageIndex")) - 1) * NotificationEndpoints.PAGE_SIZE;
            if (from >= documents.size())
                return Reply.notFound();
            return Reply.ok(withDates(documents.subList(from, Math.min(documents.size(), from + NotificationEndpoints.PAGE_SIZE))));
        });
        // UploadDocument (multipart; uploadDocumentParams: BoardId, TeacherDocumentId ("0" for a
        // new one), TeacherId, DocumentTypeId, Description, GUId; file userfile0). An update
        // without a new file keeps the earlier one.
        router.add("UploadDocument", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject type = store.get("documentTypes", "DocumentTypeId", request.get("DocumentTypeId"));
            if (type == null)
                return Reply.fail("Please select document type");
            boolean isNew = request.get("TeacherDocumentId").isEmpty() || request.get("TeacherDocumentId").equals("0");
            JsonObject document = isNew ? new JsonObject() : store.get("documents", "TeacherDocumentId", request.get("TeacherDocumentId"));
            if (document == null || (!isNew && !Store.text(document, "TeacherId").equals(request.get("TeacherId"))))
                return Reply.fail("Document not found.");
            if (request.files().isEmpty() && isNew)
                return Reply.fail("Please select attachment");
            String now = Store.now();
            document.addProperty("TeacherId", request.get("TeacherId"));
            document.addProperty("DocumentTypeId", Store.text(type, "DocumentTypeId"));
            document.addProperty("DocumentType", Store.text(type, "DocumentType"));
            document.addProperty("Description", request.get("Description").trim());
            if (!request.files().isEmpty()) {
                Request.Upload file = request.files().get(0);
                String name = "Document_" + request.get("TeacherId") + "_" + now.replaceAll("[^0-9]", "") + "_"
                        + file.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                store.putFile("Files/" + name, file.data);
                document.addProperty("Attachment", "{base}Files/" + name);
            }
            document.addProperty("ModifiedOn", now);
            if (isNew) {
                document.addProperty("AddedOn", now);
                store.add("documents", "TeacherDocumentId", document);
            }
            return Reply.ok().put("Message", isNew ? "Document uploaded successfully." : "Document updated successfully.");
        });
    }

    // ---------------------------------------------------------------- pay slips

    private void registerPaySlips(Router router, Store store) {
        // paySlipListParams: SchoolId, UserId, PageIndex (from 1), GUId; the months by page, and
        // in DeleteResult the months withdrawn.
        router.add("PaySlipListService", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> slips = store.find("paySlips", "TeacherId", request.get("UserId"));
            List<JsonObject> current = new ArrayList<>();
            List<JsonObject> deleted = new ArrayList<>();
            for (JsonObject slip : slips)
                (Store.text(slip, "Deleted").equals("1") ? deleted : current).add(month(slip));
            int from = (AssignmentEndpoints.pageIndex(request.get("PageIndex")) - 1) * NotificationEndpoints.PAGE_SIZE;
            if (from >= current.size())
                return Reply.notFound();
            return Reply.ok(current.subList(from, Math.min(current.size(), from + NotificationEndpoints.PAGE_SIZE)))
                    .put("DeleteResult", deleted);
        });
        // paySlipRefreshParams: SchoolId, UserId, SyncDateTime, GUId; the months added or
        // withdrawn since the sync time.
        router.add("PaySlipRefreshService", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> slips = store.find("paySlips", "TeacherId", request.get("UserId"));
            List<JsonObject> current = new ArrayList<>();
            for (JsonObject slip : changedSince(slips, request.get("SyncDateTime"), false))
                current.add(month(slip));
            List<JsonObject> deleted = new ArrayList<>();
            for (JsonObject slip : changedSince(slips, request.get("SyncDateTime"), true))
                deleted.add(month(slip));
            return Reply.ok(current).put("DeleteResult", deleted);
        });
        // downloadPaySlipParams: BoardId, TeacherId, PaySlipId (the MonthYear shown), GUId. The
        // slip is written as a PDF; Path is where the app downloads it from.
        router.add("DownloadPaySlip", request -> {
            JsonObject account = store.session(request);
            if (account == null)
                return Reply.logout();
            JsonObject slip = null;
            for (JsonObject candidate : store.find("paySlips", "TeacherId", request.get("TeacherId")))
                if (Store.text(candidate, "MonthYear").equals(request.get("PaySlipId")) && !Store.text(candidate, "Deleted").equals("1"))
                    slip = candidate;
            if (slip == null)
                return Reply.fail("Pay slip not found.");
            JsonObject teacher = store.get("teachers", "TeacherId", request.get("TeacherId"));
            String name = "PaySlip_" + request.get("TeacherId") + "_" + Store.text(slip, "MonthYear").replaceAll("[^A-Za-z0-9]", "_") + ".pdf";
            store.putFile("Files/" + name, paySlipPdf(teacher == null ? "" : Store.text(teacher, "TeacherName"),
                    teacher == null ? "" : Store.text(teacher, "EmployeeId"), slip));
            return Reply.ok().put("Path", "{base}Files/" + name);
        });
    }

    static JsonObject month(JsonObject slip) {
        JsonObject month = new JsonObject();
        month.addProperty("MonthYear", Store.text(slip, "MonthYear"));
        return month;
    }

    /** A one-page PDF with the slip's lines (Helvetica, ASCII). */
    static byte[] paySlipPdf(String teacherName, String employeeId, JsonObject slip) {
        List<String> lines = new ArrayList<>();
        lines.add("Pay slip " + Store.text(slip, "MonthYear"));
        lines.add("Name: " + teacherName + "   Employee id: " + employeeId);
        for (String field : new String[]{"Basic", "Allowances", "Deductions", "NetPay"})
            if (!Store.text(slip, field).isEmpty())
                lines.add(field + ": " + Store.text(slip, field));
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String line : lines)
            text.append('(').append(line.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        text.append("ET\n");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "endstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets)
            pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- helpers

    /** The records of the board (field BoardId), or all when the records name no board. */
    static List<JsonObject> boardRecords(Store store, String collection, String boardId) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : store.all(collection))
            if (Store.text(record, "BoardId").isEmpty() || Store.text(record, "BoardId").equals(boardId))
                records.add(record);
        return records;
    }

    /**
     * The records (kept, or with deleted true those marked Deleted "1") changed after the sync
     * time (ModifiedOn, else AddedOn), with their relative dates given as real ones.
     */
    static List<JsonObject> changedSince(List<JsonObject> records, String syncDateTime, boolean deleted) {
        List<JsonObject> changed = new ArrayList<>();
        for (JsonObject record : records) {
            if (Store.text(record, "Deleted").equals("1") != deleted)
                continue;
            String on = CalendarEndpoints.dates(NotificationEndpoints.changedOn(record));
            if (on.compareTo(syncDateTime.trim()) > 0)
                changed.add(CalendarEndpoints.withDates(record));
        }
        return changed;
    }

    static List<JsonObject> newest(List<JsonObject> records) {
        List<JsonObject> sorted = new ArrayList<>(records);
        sorted.sort((a, b) -> CalendarEndpoints.dates(Store.text(b, "AddedOn")).compareTo(CalendarEndpoints.dates(Store.text(a, "AddedOn"))));
        return sorted;
    }

    static List<JsonObject> withDates(List<JsonObject> records) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject record : records)
            result.add(CalendarEndpoints.withDates(record));
        return result;
    }

    static JsonObject pair(String idField, String id, String nameField, String name) {
        JsonObject row = new JsonObject();
        row.addProperty(idField, id);
        row.addProperty(nameField, name);
        return row;
    }
}
