package schoolservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * P15, the student and staff directory and the admission requests: a student's profile (by class,
 * division and roll number, or by name), the staff list with its categories, a teacher's profile,
 * and the admission requests parents send (the public form) or a teacher enters, listed as
 * pending or answered.
 *
 * Collections: "relations" (RelationId, Relation), "serviceCategories" (ServiceCategoryId,
 * ServiceCategoryName), "admissionRequests" (the AdmissionRequest model, ClassId, UpdatedOn and
 * every field of the form as sent). Students, teachers, classes, divisions, profiles and
 * selfTransports are the shared seed collections.
 */
public class DirectoryEndpoints implements Endpoints {

    static final int PAGE_SIZE = 10;

    @Override
    public void register(Router router, Store store) {
        // classesParams: SchoolId. The classes a child can be admitted to (also the public form).
        router.add("Classes", request -> Reply.ok(store.all("classes")));
        // No parameters: the relations a parent can have to the child.
        router.add("Relation", request -> Reply.ok(store.all("relations")));

        // ADMISSION_REQUEST_PARAMS: the public form of a parent (not signed in).
        router.add("ADMISSION_REQUEST", request -> admissionRequest(store, request, request.get("Address")));
        // sendAdmissionRequestParams: SchoolId, UserId and the form entered by a teacher.
        router.add("SendAdmissionRequest", request -> {
            if (store.get("accounts", "TeacherId", request.get("UserId")) == null)
                return Reply.logout();
            // the address goes in the slot named ParentMobile, the landmark in ParentEmail
            return admissionRequest(store, request, request.get("ParentMobile"));
        });

        // admissionRequestsUpParams: UserId, AuthToken, Status, SchoolId, SyncDateTime, GUId. The
        // requests of the tab (Pending, or Answered: every other status) changed since
        // SyncDateTime.
        router.add("AdmissionRequests", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            String since = request.get("SyncDateTime");
            List<JsonObject> changed = new ArrayList<>();
            for (JsonObject item : requestsOf(store, request.get("Status")))
                if (Store.text(item, "UpdatedOn").compareTo(since) > 0)
                    changed.add(item);
            return Reply.ok(changed);
        });
        // admissionRequestsDownParams: UserId, AuthToken, PageIndex (from 1), Status, SchoolId,
        // GUId. The tab's requests by page, newest first; "Not Found" after the last page.
        router.add("AdmissionRequestsRefresh", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> items = requestsOf(store, request.get("Status"));
            int page;
            try {
                page = Integer.parseInt(request.get("PageIndex"));
            } catch (NumberFormatException e) {
                page = 1;
            }
            int from = (page - 1) * PAGE_SIZE;
            if (page < 1 || from >= items.size())
                return Reply.notFound();
            return Reply.ok(items.subList(from, Math.min(items.size(), from + PAGE_SIZE)));
        });

        // rollNumbersParams: SchoolId, UserId, ClassDivisionId, GUId.
        router.add("RollNumbers", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> students = new ArrayList<>(store.find("students", "ClassDivisionId", request.get("ClassDivisionId")));
            if (students.isEmpty())
                return Reply.notFound();
            students.sort((a, b) -> Integer.compare(number(a), number(b)));
            List<JsonObject> rolls = new ArrayList<>();
            for (JsonObject student : students) {
                JsonObject roll = new JsonObject();
                roll.addProperty("RollNumber", Store.text(student, "RollNumber"));
                roll.addProperty("StudentId", Store.text(student, "StudentId"));
                rolls.add(roll);
            }
            return Reply.ok(rolls);
        });
        // searchStudentsParams: SchoolId, UserId, SearchText, TeacherId, GUId. The students whose
        // name contains the text.
        router.add("SearchStudents", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            String text = request.get("SearchText").trim().toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject student : store.all("students")) {
                if (text.isEmpty() || !Store.text(student, "StudentName").toLowerCase().contains(text))
                    continue;
                JsonObject division = store.get("divisions", "ClassDivisionId", Store.text(student, "ClassDivisionId"));
                JsonObject item = new JsonObject();
                item.addProperty("StudentId", Store.text(student, "StudentId"));
                item.addProperty("StudentName", Store.text(student, "StudentName"));
                item.addProperty("RollNumber", Store.text(student, "RollNumber"));
                item.addProperty("DivisionId", Store.text(student, "ClassDivisionId"));
                item.addProperty("SectionName", division == null ? "" : Store.text(division, "DivisionName"));
                item.addProperty("ClassId", division == null ? "" : Store.text(division, "ClassId"));
                item.addProperty("ClassName", division == null ? "" : Store.text(division, "ClassName"));
                found.add(item);
            }
            return found.isEmpty() ? Reply.notFound() : Reply.ok(found);
        });
        // studentParentDetailsParams: SchoolId, UserId, RollNo (the student id), GUId. The
        // student, the parents and the transport (GetParentListResult).
        router.add("StudentParentDetails", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject student = store.get("students", "StudentId", request.get("RollNo"));
            if (student == null)
                return Reply.notFound();
            JsonObject division = store.get("divisions", "ClassDivisionId", Store.text(student, "ClassDivisionId"));
            JsonObject item = new JsonObject();
            item.addProperty("StudentName", Store.text(student, "StudentName"));
            item.addProperty("RollNo", Store.text(student, "RollNumber"));
            item.addProperty("GrNo", Store.text(student, "GrNo"));
            item.addProperty("Gender", Store.text(student, "Gender"));
            item.addProperty("Photo", Store.text(student, "StudentPhoto"));
            item.addProperty("ClassName", division == null ? "" : Store.text(division, "ClassName"));
            item.addProperty("SectionName", division == null ? "" : Store.text(division, "DivisionName"));
            item.addProperty("ClassTeacherName", Store.text(student, "ClassTeacher"));
            item.addProperty("ClassTeacherContactNumber", Store.text(student, "ClassTeacherContactNumber"));
            item.addProperty("ContactNumber", Store.text(student, "ParentContactNumber1"));
            for (String field : new String[]{"Address1", "Address2", "Address3", "City", "State", "Pincode"})
                item.addProperty(field, Store.text(student, field));
            for (String field : new String[]{"VehicleType", "ComingVehicleNumber", "GoingVehicleNumber", "ComingPickTime", "GoingDropTime", "ComingPickupPoint", "GoingDropPoint"})
                item.addProperty(field, student.has(field) ? Store.text(student, field) : "-");
            JsonArray students = new JsonArray();
            students.add(item);
            return Reply.ok()
                    .put("StudentResult", students)
                    .put("Parent1Result", parent(student, "1"))
                    .put("Parent2Result", parent(student, "2"))
                    .put("SelfTransportResult", new JsonArray())
                    .put("LastModifyDateTime", "")
                    .put("StudentVehicleSyncDateTime", "");
        });

        // serviceCategoryParams: SchoolId. The categories of the staff list.
        router.add("ServiceCategory", request -> Reply.ok(store.all("serviceCategories")));
        // teacherListParams: SchoolId, UserId, SyncDateTime, Password. The staff of the board, as
        // Teacher_List.
        router.add("TeacherList", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> teachers = new ArrayList<>();
            for (JsonObject teacher : store.find("teachers", "BoardId", request.get("SchoolId")))
                teachers.add(ChatEndpoints.teacherItem(teacher));
            return Reply.ok(teachers);
        });
        // selectedTeacherProfileParams: SchoolId, UserId, EmployeeId (the teacher's id),
        // SyncDateTime, Password. The profile (TeacherProfile) and the teacher's own transport.
        router.add("SelectedTeacherProfile", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject profile = store.get("profiles", "TeacherId", request.get("EmployeeId"));
            if (profile == null)
                return Reply.notFound();
            List<JsonObject> transports = store.find("selfTransports", "TeacherId", request.get("EmployeeId"));
            return Reply.ok(profile)
                    .put("SelfTransportResult", transports)
                    .put("VehicleSyncDateTime", Store.text(profile, "TeacherVehicleSyncDateTime"))
                    .put("SelfTransportSyncDateTime", transports.isEmpty() ? "" : Store.text(transports.get(0), "StudentVehicleSyncDateTime"));
        });
    }

    private static Reply admissionRequest(Store store, Request request, String address) {
        if (request.get("FirstName").trim().isEmpty() || request.get("LastName").trim().isEmpty() || request.get("Mobile").trim().isEmpty())
            return Reply.fail("Please fill in the student's name and a mobile number.");
        JsonObject item = request.record();
        JsonObject schoolClass = store.get("classes", "StageClassId", request.get("ClassId"));
        item.addProperty("AdmissionRequestId", "");
        item.addProperty("StudentName", name(request.get("FirstName"), request.get("MiddleName"), request.get("LastName")));
        item.addProperty("ParentName", name(request.get("ParentFirstName"), request.get("ParentMiddleName"), request.get("ParentLastName")));
        item.addProperty("Address", address);
        item.addProperty("MobileNumber", request.get("Mobile"));
        item.addProperty("EmailId", request.get("Email"));
        item.addProperty("Class", schoolClass == null ? "" : Store.text(schoolClass, "ClassName"));
        item.addProperty("Status", "Pending");
        item.addProperty("Remark", "");
        item.addProperty("RequestOn", Store.now());
        item.addProperty("UpdatedOn", Store.now());
        store.add("admissionRequests", "AdmissionRequestId", item);
        return Reply.ok().put("Message", "Your admission request is sent.");
    }

    /** The requests of a tab, newest first: Pending, or Answered (every other status). */
    private static List<JsonObject> requestsOf(Store store, String status) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : store.all("admissionRequests"))
            if ("Pending".equalsIgnoreCase(Store.text(item, "Status")) == "Pending".equalsIgnoreCase(status))
                items.add(item);
        items.sort((a, b) -> Store.text(b, "RequestOn").compareTo(Store.text(a, "RequestOn")));
        return items;
    }

    private static JsonArray parent(JsonObject student, String which) {
        JsonArray parents = new JsonArray();
        String name = Store.text(student, "ParentName" + which).trim();
        if (name.isEmpty())
            return parents;
        JsonObject parent = new JsonObject();
        int space = name.indexOf(' ');
        parent.addProperty("Salutation", "");
        parent.addProperty("Photo", "");
        parent.addProperty("FirstName", space < 0 ? name : name.substring(0, space));
        parent.addProperty("MiddleName", "");
        parent.addProperty("LastName", space < 0 ? "" : name.substring(space + 1));
        parent.addProperty("Relation", which.equals("1") ? "Parent" : "Parent 2");
        parent.addProperty("ContactNumber", Store.text(student, "ParentContactNumber" + which));
        for (String field : new String[]{"EmailId", "Occupation", "Address1", "Address2", "Address3", "City", "State", "Pincode"})
            parent.addProperty(field, Store.text(student, "Parent" + which + field));
        parents.add(parent);
        return parents;
    }

    private static String name(String first, String middle, String last) {
        List<String> parts = new ArrayList<>();
        Collections.addAll(parts, first.trim(), middle.trim(), last.trim());
        parts.removeIf(String::isEmpty);
        return String.join(" ", parts);
    }

    private static int number(JsonObject student) {
        try {
            return Integer.parseInt(Store.text(student, "RollNumber"));
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
