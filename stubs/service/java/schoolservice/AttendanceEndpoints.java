package schoolservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * P06: attendance. The classes a teacher takes attendance for, the students of a division (also
 * asked by the consent, gallery and student-message composers), a day's attendance of a division
 * as the teacher takes and corrects it, the attendance list (since a sync time, and by page) and
 * one day's attendance in detail.
 *
 * Collection "attendance": one record per division and day, Attendance model fields
 * (AttendanceId, AttendanceDate yyyy-MM-dd, ClassName, SectionName, Type, Total*, PresentStudent,
 * AbsetStudent, LateStudent, LeaveStudent, HalfDayStudent, OnDutyStudent: lists of {Name, RollNo})
 * + ClassDivisionId, TeacherId, ModifiedOn. The app sends the marked students comma-separated, by
 * roll number (correcting a day) or by name (taking it: the lists as the screen shows them), "0" in
 * every list when all are present; a student in no list is present.
 */
public class AttendanceEndpoints implements Endpoints {

    /** Days of attendance in one page of the list. */
    static final int PAGE = 10;

    @Override
    public void register(Router router, Store store) {
        // attendanceClassesParams: SchoolId, TeacherId, AcademicYearId, Password. The school's
        // divisions, as ClassDevision.
        router.add("AttendanceClasses", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> divisions = store.all("divisions");
            return divisions.isEmpty() ? Reply.notFound() : Reply.ok(divisions);
        });
        // studentsFromClassParams: BoardId, ClassDivisionId. The division's students, as
        // StudentFromDevision, by roll number.
        router.add("StudentsFromClass", request -> {
            List<JsonObject> students = studentsOf(store, request.get("ClassDivisionId"));
            if (students.isEmpty())
                return Reply.notFound();
            JsonArray result = new JsonArray();
            for (JsonObject student : students) {
                JsonObject item = new JsonObject();
                item.addProperty("StudentId", Store.text(student, "StudentId"));
                item.addProperty("StudentName", Store.text(student, "StudentName"));
                item.addProperty("RollNumber", Store.text(student, "RollNumber"));
                result.add(item);
            }
            return Reply.ok(result);
        });
        // addAttendanceParams: SchoolId, TeacherId, ClassDivisionId, HalfDayIds, LateIds,
        // AbsentIds, OnDutyIds, LeaveIds, AttendanceDate (dd-MM-yyyy), Password.
        router.add("AddAttendance", request -> {
            JsonObject account = store.session(request);
            if (account == null)
                return Reply.logout();
            String date = isoDate(request.get("AttendanceDate"));
            if (date == null)
                return Reply.fail("Please select the attendance date");
            JsonObject division = store.get("divisions", "ClassDivisionId", request.get("ClassDivisionId"));
            if (division == null)
                return Reply.fail("Please select the division");
            if (dayOf(store, request.get("ClassDivisionId"), date) != null)
                return Reply.fail("Attendance of " + Store.text(division, "ClassName") + " - "
                        + Store.text(division, "DivisionName") + " is already taken for this date.");
            JsonObject record = new JsonObject();
            record.addProperty("AttendanceId", "");
            record.addProperty("AttendanceDate", date);
            record.addProperty("ClassName", Store.text(division, "ClassName"));
            record.addProperty("SectionName", Store.text(division, "DivisionName"));
            record.addProperty("Type", "Class");
            record.addProperty("ClassDivisionId", Store.text(division, "ClassDivisionId"));
            record.addProperty("TeacherId", Store.text(account, "TeacherId"));
            mark(store, record, request);
            store.add("attendance", "AttendanceId", record);
            return Reply.ok().put("Message", "Attendance saved successfully");
        });
        // updateAttendanceParams: SchoolId, TeacherId, ClassDivisionId, AbsentIds, LateIds,
        // LeaveIds, HalfDayIds, OnDutyIds, AttendanceDate (dd-MM-yyyy), Password.
        router.add("UpdateAttendance", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            String date = isoDate(request.get("AttendanceDate"));
            JsonObject record = date == null ? null : dayOf(store, request.get("ClassDivisionId"), date);
            if (record == null)
                return Reply.fail("No attendance is taken for this class on this date.");
            mark(store, record, request);
            return Reply.ok().put("Message", "Attendance updated successfully");
        });
        // attendanceUpParams: TeacherId, SchoolId, SyncDateTime, GUId. The teacher's days changed
        // since the sync time (from that second on).
        router.add("Attendance", request -> {
            JsonObject account = store.session(request);
            if (account == null)
                return Reply.logout();
            String since = request.get("SyncDateTime").trim();
            JsonArray result = new JsonArray();
            for (JsonObject record : daysOf(store, account))
                if (Store.text(record, "ModifiedOn").compareTo(since) >= 0)
                    result.add(record);
            return Reply.ok(result).put("DeleteResult", new JsonArray());
        });
        // attendanceDownParams: TeacherId, SchoolId, PageIndex, GUId. The teacher's days by page,
        // newest first; past the last page "Not Found".
        router.add("AttendanceRefresh", request -> {
            JsonObject account = store.session(request);
            if (account == null)
                return Reply.logout();
            List<JsonObject> days = daysOf(store, account);
            int page = 1;
            try {
                page = Math.max(1, Integer.parseInt(request.get("PageIndex").trim()));
            } catch (NumberFormatException ignored) {
            }
            int from = (page - 1) * PAGE;
            if (from >= days.size())
                return Reply.notFound();
            return Reply.ok(new ArrayList<>(days.subList(from, Math.min(days.size(), from + PAGE))))
                    .put("DeleteResult", new JsonArray());
        });
        // attendanceDetailsParams: UserId, SchoolId, AttendanceDate (dd-MM-yyyy), ClassDivisionId
        // (empty: every division), Password. The attendance of that day.
        router.add("AttendanceDetails", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            String date = isoDate(request.get("AttendanceDate"));
            String divisionId = request.get("ClassDivisionId");
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject record : store.find("attendance", "AttendanceDate", date == null ? "" : date))
                if (divisionId.isEmpty() || divisionId.equals(Store.text(record, "ClassDivisionId")))
                    result.add(record);
            return result.isEmpty() ? Reply.notFound() : Reply.ok(result);
        });
    }

    /** Sets the marked lists, the present list and the totals of a day from the request. */
    private static void mark(Store store, JsonObject record, Request request) {
        String[][] lists = {
                {"AbsetStudent", "TotalAbsent", request.get("AbsentIds")},
                {"LateStudent", "TotalLate", request.get("LateIds")},
                {"LeaveStudent", "TotalLeave", request.get("LeaveIds")},
                {"HalfDayStudent", "TotalHalfDay", request.get("HalfDayIds")},
                {"OnDutyStudent", "TotalOnDuty", request.get("OnDutyIds")}};
        List<JsonObject> students = studentsOf(store, Store.text(record, "ClassDivisionId"));
        Set<String> marked = new HashSet<>();
        for (String[] list : lists) {
            Set<String> picked = new HashSet<>();
            for (String entry : list[2].split(","))
                picked.add(entry.trim());
            JsonArray names = new JsonArray();
            for (JsonObject student : students) {
                String roll = Store.text(student, "RollNumber");
                if (picked.contains(roll) || picked.contains(Store.text(student, "StudentName"))) {
                    names.add(name(student));
                    marked.add(roll);
                }
            }
            record.add(list[0], names);
            record.addProperty(list[1], String.valueOf(names.size()));
        }
        JsonArray present = new JsonArray();
        for (JsonObject student : students)
            if (!marked.contains(Store.text(student, "RollNumber")))
                present.add(name(student));
        record.add("PresentStudent", present);
        record.addProperty("TotalPresent", String.valueOf(present.size()));
        record.addProperty("TotalStudent", String.valueOf(students.size()));
        record.addProperty("ModifiedOn", Store.now());
    }

    private static JsonObject name(JsonObject student) {
        JsonObject name = new JsonObject();
        name.addProperty("Name", Store.text(student, "StudentName"));
        name.addProperty("RollNo", Store.text(student, "RollNumber"));
        return name;
    }

    /** The students of a division, by roll number. */
    static List<JsonObject> studentsOf(Store store, String divisionId) {
        List<JsonObject> students = new ArrayList<>(store.find("students", "ClassDivisionId", divisionId));
        students.sort((a, b) -> roll(a) - roll(b));
        return students;
    }

    private static int roll(JsonObject student) {
        try {
            return Integer.parseInt(Store.text(student, "RollNumber").trim());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    private static JsonObject dayOf(Store store, String divisionId, String date) {
        for (JsonObject record : store.find("attendance", "ClassDivisionId", divisionId))
            if (date.equals(Store.text(record, "AttendanceDate")))
                return record;
        return null;
    }

    /** The days the teacher took, newest first. */
    private static List<JsonObject> daysOf(Store store, JsonObject account) {
        List<JsonObject> days = new ArrayList<>(store.find("attendance", "TeacherId", Store.text(account, "TeacherId")));
        days.sort(Collections.reverseOrder((a, b) -> Store.text(a, "AttendanceDate").compareTo(Store.text(b, "AttendanceDate"))));
        return days;
    }

    /** dd-MM-yyyy as the app sends it, to yyyy-MM-dd as the records keep it; null when unreadable. */
    static String isoDate(String date) {
        SimpleDateFormat in = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        in.setLenient(false);
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(in.parse(date.trim()));
        } catch (ParseException e) {
            return null;
        }
    }
}
