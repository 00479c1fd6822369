package schoolservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * P11, leave: the leave types, a teacher's own leave requests (new, all, since a sync time, one),
 * and the leave others ask for that the teacher approves or rejects: the students of the classes
 * the teacher is class teacher of, and the other teachers.
 *
 * Collections: "leaveTypes" (LeaveType: Name, Value); "leaves" (teachers' requests; the Leave and
 * Leave_Approval_Teacher models: LeaveId, FromDate and ToDate as yyyy-MM-dd, LeaveReason,
 * LeaveStatus Pending / Approved / Rejected, Remark, LeaveType, Duration, AddedOn, Attachment,
 * AttachmentPath, ApprovedRejectedBy, ApprovedRejectedOn, IsFavourite, isSelfRead, Id) + TeacherId,
 * TeacherName, TeacherContactNo, ModifiedOn; "studentLeaves" (the Leave_Approval model: LeaveId,
 * StudentId, FromDate, ToDate, LeaveReason, LeaveStatus, Remark, AddedOn, Attachment,
 * AttachmentPath, ApprovedRejectedBy, ApprovedRejectedOn, isSelfRead, Id, ModifiedOn; the
 * student's name, class, parent and photo are added from "students" when read). Dates in the seed
 * may be relative ("{today}", "{day-3}": CalendarEndpoints.dates). ReadNotification and
 * FavouriteNotification (also named READ_NOTIFICATION and SET_FAVORITE) are NotificationEndpoints'.
 */
public class LeaveEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        // leaveTypeParams: BoardId, TeacherId, GUId.
        router.add("LeaveType", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return Reply.ok(store.all("leaveTypes"));
        });
        // GenerateLeaveRequest (multipart; generateLeaveRequestParams: BoardId, TeacherId, fromdate,
        // todate (dd-MM-yyyy), leavereason (URL-encoded), Type (a LeaveType value), GUId; one file).
        router.add("GenerateLeaveRequest", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            String from = AssignmentEndpoints.isoDate(request.get("fromdate"));
            if (from == null)
                return Reply.fail("Please select start date");
            String to = AssignmentEndpoints.isoDate(request.get("todate"));
            if (to == null)
                return Reply.fail("Please select end date");
            if (to.compareTo(from) < 0)
                return Reply.fail("End date can not be before the start date.");
            JsonObject type = store.get("leaveTypes", "Value", request.get("Type"));
            if (type == null)
                return Reply.fail("Please select Leave Type");
            String reason = MessageEndpoints.urlDecoded(request.get("leavereason")).trim();
            if (reason.isEmpty())
                return Reply.fail("Please enter reason");
            JsonObject teacher = store.get("teachers", "TeacherId", request.get("TeacherId"));
            JsonObject account = store.get("accounts", "TeacherId", request.get("TeacherId"));
            String now = Store.now();
            JsonObject leave = new JsonObject();
            leave.addProperty("LeaveId", store.nextId("leaves", "LeaveId"));
            leave.addProperty("Id", Store.text(leave, "LeaveId"));
            leave.addProperty("TeacherId", request.get("TeacherId"));
            leave.addProperty("TeacherName", teacher == null ? "" : Store.text(teacher, "TeacherName"));
            leave.addProperty("TeacherContactNo", account == null ? "" : Store.text(account, "MobileNumber"));
            leave.addProperty("FromDate", from);
            leave.addProperty("ToDate", to);
            leave.addProperty("LeaveReason", reason);
            leave.addProperty("LeaveType", Store.text(type, "Name"));
            leave.addProperty("Duration", duration(from, to));
            leave.addProperty("LeaveStatus", "Pending");
            leave.addProperty("Remark", "");
            leave.addProperty("ApprovedRejectedBy", "");
            leave.addProperty("ApprovedRejectedOn", "");
            leave.addProperty("AddedOn", now);
            leave.addProperty("ModifiedOn", now);
            leave.addProperty("IsFavourite", "0");
            leave.addProperty("isSelfRead", "0");
            leave.addProperty("AttachmentPath", HomeworkEndpoints.FILES);
            leave.add("Attachment", HomeworkEndpoints.saveFiles(store, "Leave_" + Store.text(leave, "LeaveId"), request));
            store.add("leaves", "LeaveId", leave);
            return Reply.ok().put("Message", "Leave request sent successfully.");
        });
        // leaveListDownParams: UserId, SchoolId, PageIndex, GUId. A page of the teacher's
        // requests, newest first; a page past the end is "Not Found", which ends paging.
        router.add("LeaveListRefresh", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> page = HomeworkEndpoints.page(since(store.find("leaves", "TeacherId", request.get("UserId")), ""),
                    request.get("PageIndex"));
            return page.isEmpty() ? Reply.notFound() : Reply.ok(page);
        });
        // leaveListUpParams: UserId, SchoolId, SyncDateTime, GUId. Requests added or changed since.
        router.add("LeaveList", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return Reply.ok(since(store.find("leaves", "TeacherId", request.get("UserId")), request.get("SyncDateTime").trim()));
        });
        // leaveDetailParams: SchoolId, UserId, NotificationDetailId (the LeaveId), GUId. The
        // teacher's own request.
        router.add("LeaveDetail", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject leave = store.get("leaves", "LeaveId", request.get("NotificationDetailId"));
            if (leave == null || !Store.text(leave, "TeacherId").equals(request.get("UserId")))
                return Reply.notFound();
            return Reply.ok(CalendarEndpoints.withDates(leave));
        });

        // leaveApprovalListParams: SchoolId, TeacherId, PageIndex, RoleId, Password. "Result": a page
        // of the students' requests, "TeacherLeaveResult": of the other teachers' (RoleId "0" sees
        // none); both past their end is "Not Found", which ends paging.
        router.add("LeaveApprovalListService", request -> approvals(store, request, "", request.get("PageIndex")));
        // leaveApprovalSyncParams: SchoolId, TeacherId, RoleId, SyncDateTime, Password. All changed since.
        router.add("LeaveApprovalSyncService", request -> approvals(store, request, request.get("SyncDateTime").trim(), null));
        // studentLeaveDetailsParams: SchoolId, UserId, NotificationDetailId (the LeaveId), Password.
        router.add("StudentLeaveDetails", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject leave = store.get("studentLeaves", "LeaveId", request.get("NotificationDetailId"));
            return leave == null ? Reply.notFound() : Reply.ok(studentView(store, leave));
        });
        // LEAVE_DETAIL_PARAMS: SchoolId, UserId, NotificationDetailId (the LeaveId), GUId. Another
        // teacher's request, as the approver sees it.
        router.add("LEAVE_DETAIL", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject leave = store.get("leaves", "LeaveId", request.get("NotificationDetailId"));
            return leave == null ? Reply.notFound() : Reply.ok(CalendarEndpoints.withDates(leave));
        });
        // leaveActionParams (= LEAVE_APPROVAL_PARAMS): SchoolId, UserId, LeaveId, Status (Approved
        // or Rejected), Remark (URL-encoded), UserRole, UserType, GUId / Password.
        router.add("LeaveAction", request -> {
            JsonObject account = store.session(request);
            if (account == null)
                return Reply.logout();
            String status = request.get("Status").trim();
            if (!status.equals("Approved") && !status.equals("Rejected"))
                return Reply.fail("Please approve or reject the leave.");
            // The student screen sends UserRole "Student" and the teacher screen "Teacher"; both send
            // "" for some roles, then the request is looked for among the students' first.
            String role = request.get("UserRole");
            JsonObject leave = role.equalsIgnoreCase("Teacher") ? null : store.get("studentLeaves", "LeaveId", request.get("LeaveId"));
            boolean teacherLeave = leave == null && !role.equalsIgnoreCase("Student");
            if (teacherLeave)
                leave = store.get("leaves", "LeaveId", request.get("LeaveId"));
            if (leave == null)
                return Reply.fail("Leave not found.");
            if (teacherLeave && Store.text(leave, "TeacherId").equals(Store.text(account, "TeacherId")))
                return Reply.fail("You can not approve your own leave.");
            if (!Store.text(leave, "LeaveStatus").equals("Pending"))
                return Reply.fail("This leave is already " + Store.text(leave, "LeaveStatus").toLowerCase(Locale.US) + ".");
            JsonObject approver = store.get("teachers", "TeacherId", Store.text(account, "TeacherId"));
            String now = Store.now();
            leave.addProperty("LeaveStatus", status);
            leave.addProperty("Remark", MessageEndpoints.urlDecoded(request.get("Remark")).trim());
            leave.addProperty("ApprovedRejectedBy", approver == null ? "" : Store.text(approver, "TeacherName"));
            leave.addProperty("ApprovedRejectedOn", now);
            leave.addProperty("ModifiedOn", now);
            return Reply.ok().put("Message", "Leave " + status.toLowerCase(Locale.US) + " successfully.");
        });
    }

    static Reply approvals(Store store, Request request, String syncDateTime, String pageIndex) {
        JsonObject account = store.session(request);
        if (account == null)
            return Reply.logout();
        String teacherId = request.get("TeacherId");
        JsonObject teacher = store.get("teachers", "TeacherId", teacherId);
        String name = teacher == null ? "" : Store.text(teacher, "TeacherName");
        List<JsonObject> students = new ArrayList<>();
        for (JsonObject leave : store.all("studentLeaves")) {
            JsonObject student = store.get("students", "StudentId", Store.text(leave, "StudentId"));
            if (student != null && Store.text(student, "ClassTeacher").equals(name))
                students.add(leave);
        }
        List<JsonObject> teachers = new ArrayList<>();
        if (!request.get("RoleId").equals("0"))
            for (JsonObject leave : store.all("leaves"))
                if (!Store.text(leave, "TeacherId").equals(teacherId))
                    teachers.add(leave);
        List<JsonObject> studentRows = new ArrayList<>();
        for (JsonObject leave : since(students, syncDateTime))
            studentRows.add(studentView(store, leave));
        List<JsonObject> teacherRows = since(teachers, syncDateTime);
        if (pageIndex != null) {
            studentRows = HomeworkEndpoints.page(studentRows, pageIndex);
            teacherRows = HomeworkEndpoints.page(teacherRows, pageIndex);
            if (studentRows.isEmpty() && teacherRows.isEmpty())
                return Reply.notFound();
        }
        return Reply.ok(studentRows).put("TeacherLeaveResult", teacherRows);
    }

    /** The records changed after the sync time (all when none is given), newest first, real dates. */
    static List<JsonObject> since(List<JsonObject> records, String syncDateTime) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject record : records)
            if (syncDateTime.isEmpty() || CalendarEndpoints.dates(NotificationEndpoints.changedOn(record)).compareTo(syncDateTime) > 0)
                result.add(CalendarEndpoints.withDates(record));
        result.sort((a, b) -> Store.text(b, "AddedOn").compareTo(Store.text(a, "AddedOn")));
        return result;
    }

    /** A student's request with the student's name, class, section, parent and photo. */
    static JsonObject studentView(Store store, JsonObject leave) {
        JsonObject view = CalendarEndpoints.withDates(leave);
        JsonObject student = store.get("students", "StudentId", Store.text(leave, "StudentId"));
        if (student != null) {
            view.addProperty("StudentName", Store.text(student, "StudentName"));
            view.addProperty("ParentName", Store.text(student, "ParentName1"));
            view.addProperty("ParentContactNumber", Store.text(student, "ParentContactNumber1"));
            view.addProperty("Photo", Store.text(student, "StudentPhoto"));
            JsonObject division = store.get("divisions", "ClassDivisionId", Store.text(student, "ClassDivisionId"));
            if (division != null) {
                view.addProperty("ClassName", Store.text(division, "ClassName"));
                view.addProperty("SectionName", Store.text(division, "DivisionName"));
            }
        }
        return view;
    }

    /** The days of the request, both ends counted: "1 Day", "3 Days". */
    static String duration(String from, String to) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            long days = Math.round((format.parse(to).getTime() - format.parse(from).getTime()) / (double) TimeUnit.DAYS.toMillis(1)) + 1;
            return days + (days == 1 ? " Day" : " Days");
        } catch (ParseException e) {
            return "";
        }
    }
}
