package schoolservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

/**
 * The JSON object an endpoint answers. The app reads "Success" (boolean), "Message" (shown to the
 * user unless it is "Access Denied" or "Not Found"; "Logout" ends the session), "Result" (the
 * records), "SyncDateTime" (kept for the next sync) and "TeacherDeactive".
 */
public final class Reply {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final JsonObject json = new JsonObject();

    /** Success with the records (a record, a list of records, or any value Gson writes). */
    public static Reply ok(Object result) {
        return ok().put("Result", result);
    }

    /** Success without records. */
    public static Reply ok() {
        return new Reply().put("Success", true).put("Message", "Success")
                .put("SyncDateTime", Store.now()).put("TeacherDeactive", false);
    }

    /** Failure; the app shows the message. */
    public static Reply fail(String message) {
        return new Reply().put("Success", false).put("Message", message).put("TeacherDeactive", false);
    }

    /** The session is gone (unknown GUId): the app clears it and opens the sign-in screen. */
    public static Reply logout() {
        return fail("Logout");
    }

    /** Bad signature: the app shows nothing. */
    public static Reply denied() {
        return fail("Access Denied");
    }

    /** Nothing to answer with: the app shows nothing. */
    public static Reply notFound() {
        return fail("Not Found");
    }

    /** Adds or replaces a field of the reply. */
    public Reply put(String key, Object value) {
        json.add(key, GSON.toJsonTree(value));
        return this;
    }

    @Override
    public String toString() {
        return GSON.toJson(json);
    }
}
