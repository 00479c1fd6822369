package schoolservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * P01, the start of the app: sign-in with the verification code sent as an SMS, forgotten and
 * changed password, the teacher's profiles (boards) with their menu titles, the session GUID and
 * the school information.
 *
 * An SMS the service sends is kept in the collection "sms" (MobileNumber, Message, Code, SentOn),
 * where a test reads it; the unsigned endpoint SmsInbox hands the last one of a number to the host
 * that plays the phone (it is not a call of the app).
 */
public class StartEndpoints implements Endpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(Router router, Store store) {
        // loginWithMobileParams: MobileNumber, LoginId, Password (as the teacher typed it).
        // An empty LoginId is a first sign-in, which knows only the number and the password.
        router.add("LoginWithMobile", request -> {
            JsonObject account = store.get("accounts", "MobileNumber", request.get("MobileNumber"));
            if (account == null || !Store.text(account, "Password").equals(request.get("Password"))
                    || (!request.get("LoginId").isEmpty() && !Store.text(account, "LoginId").equals(request.get("LoginId"))))
                return Reply.fail("Mobile number or password is not correct.");
            String code = String.format("%07d", RANDOM.nextInt(10000000));
            sendSms(store, Store.text(account, "MobileNumber"), "Your verification code is " + code, code);
            List<JsonObject> teachers = teachersOf(store, Store.text(account, "TeacherId"));
            JsonObject teacher = teachers.isEmpty() ? new JsonObject() : teachers.get(0);
            JsonObject school = schoolOf(store, Store.text(teacher, "BoardId"));
            return Reply.ok(teachers)
                    .put("OTP", Store.md5(code))
                    .put("UserId", Store.text(account, "TeacherId"))
                    .put("LoginId", Store.text(account, "LoginId"))
                    .put("LoginType", "1")
                    .put("BoardId", Store.text(teacher, "BoardId"))
                    .put("AcademicYearId", Store.text(teacher, "YearId"))
                    .put("SchoolName", school == null ? Store.text(teacher, "BoardName") : Store.text(school, "SchoolName"))
                    .put("SchoolLogo", Store.text(teacher, "SchoolLogo"));
        });

        // The phone's side: the last SMS sent to a number (MobileNumber), read by the host.
        router.open("SmsInbox", request -> {
            List<JsonObject> sent = store.find("sms", "MobileNumber", request.get("MobileNumber"));
            if (sent.isEmpty())
                return Reply.notFound();
            return Reply.ok(sent.get(sent.size() - 1));
        });

        // forgotPasswordParams: GrNumber (the employee id), Mobile. The password goes out by SMS.
        router.add("ForgotPassword", request -> {
            JsonObject teacher = store.get("teachers", "EmployeeId", request.get("GrNumber"));
            JsonObject account = teacher == null ? null : accountOf(store, Store.text(teacher, "TeacherId"));
            if (account == null || !Store.text(account, "MobileNumber").equals(request.get("Mobile")))
                return Reply.fail("Employee id and mobile number do not match.");
            sendSms(store, request.get("Mobile"), "Your password is " + Store.text(account, "Password"), "");
            return Reply.ok().put("Message", "Your password is sent to your mobile number.");
        });

        // changePasswordParams: BoardId, TeacherId, Password (the new password).
        router.add("ChangePassword", request -> {
            JsonObject account = accountOf(store, request.get("TeacherId"));
            if (account == null)
                return Reply.fail("Teacher not found.");
            account.addProperty("Password", request.get("Password"));
            return Reply.ok().put("Message", "Your password is changed.");
        });

        // boardTeacherListParams: TeacherId (the signed-in user). Result: the user's profiles.
        router.add("BoardTeacherListMethod", request ->
                Reply.ok(teachersOf(store, request.get("TeacherId"))));

        // teacherListParams: SchoolId, UserId, SyncDateTime, Password; the profiles of UserId.
        router.add("TeacherListMethod", request ->
                Reply.ok(teachersOf(store, request.get("UserId").isEmpty() ? request.get("SchoolId") : request.get("UserId"))));

        // appGuidParams: BoardIds, TeacherId, BoardId. teacherGuidParams: TeacherId, BoardId.
        // Reply field GUId: the session the app signs its calls with from now on.
        Router.Handler guid = request -> {
            JsonObject account = accountOf(store, request.get("TeacherId"));
            if (account == null)
                return Reply.fail("Teacher not found.");
            return Reply.ok().put("GUId", Store.text(account, "Guid"));
        };
        router.add("AppGuidMethod", guid);
        router.add("TeacherGuidMethod", guid);

        // schoolInfoParams: BoardId, SyncDateTime. The school's details and its information pages.
        router.add("SchoolInfo", request -> {
            JsonObject school = schoolOf(store, request.get("BoardId"));
            if (school == null)
                return Reply.fail("School not found.");
            return Reply.ok()
                    .put("ResultSchoolDetails", school)
                    .put("ResultSchoolInformation", store.find("schoolInformation", "SchoolId", Store.text(school, "SchoolId")))
                    .put("ResultDeleteSchoolInformation", new JsonArray());
        });
    }

    private static void sendSms(Store store, String mobile, String message, String code) {
        JsonObject sms = new JsonObject();
        sms.addProperty("MobileNumber", mobile);
        sms.addProperty("Message", message);
        sms.addProperty("Code", code);
        sms.addProperty("SentOn", Store.now());
        store.add("sms", "SmsId", sms);
    }

    /**
     * The teacher records of a user: the one with the user's TeacherId and those that name the
     * user in UserId (the same person's profiles at other boards).
     */
    static List<JsonObject> teachersOf(Store store, String userId) {
        List<JsonObject> teachers = new ArrayList<>(store.find("teachers", "TeacherId", userId));
        for (JsonObject teacher : store.find("teachers", "UserId", userId))
            if (!teachers.contains(teacher))
                teachers.add(teacher);
        return teachers;
    }

    /** The account of a teacher, or of the user whose profile the teacher record is. */
    static JsonObject accountOf(Store store, String teacherId) {
        JsonObject account = store.get("accounts", "TeacherId", teacherId);
        if (account == null) {
            JsonObject teacher = store.get("teachers", "TeacherId", teacherId);
            if (teacher != null && !Store.text(teacher, "UserId").isEmpty())
                account = store.get("accounts", "TeacherId", Store.text(teacher, "UserId"));
        }
        return account;
    }

    private static JsonObject schoolOf(Store store, String boardId) {
        JsonObject board = store.get("boards", "BoardId", boardId);
        return board == null ? null : store.get("schools", "SchoolId", Store.text(board, "SchoolId"));
    }
}
