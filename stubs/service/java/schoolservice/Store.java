package schoolservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The service's data, in memory: named collections of JSON records (their keys are the field
 * names of the app's model classes) and uploaded files. Seeded from seed.json; what the app sends
 * is added here and is what later lists return. Records handed out are the stored ones: change
 * them in place to update them.
 *
 * Text "{base}" in a record stands for the service's address as the caller reached it
 * (http://host:port/service/); the server puts it in when it writes a reply.
 */
public final class Store {

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int fileCount;

    /** Adds the records of every array of objects in the seed. */
    public synchronized void load(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray())
                continue;
            for (JsonElement record : e.getValue().getAsJsonArray())
                if (record.isJsonObject())
                    list(e.getKey()).add(record.getAsJsonObject());
        }
    }

    synchronized void clear() {
        collections.clear();
        files.clear();
        fileCount = 0;
    }

    /** Every record of the collection, oldest first. */
    public synchronized List<JsonObject> all(String collection) {
        return new ArrayList<>(list(collection));
    }

    /** The records whose field equals the value (compared as text). */
    public synchronized List<JsonObject> find(String collection, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : list(collection))
            if (text(record, field).equals(value))
                found.add(record);
        return found;
    }

    /** The first record whose field equals the value, or null. */
    public synchronized JsonObject get(String collection, String field, String value) {
        List<JsonObject> found = find(collection, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Stores the record; an empty or missing id field gets the next number. Returns the record. */
    public synchronized JsonObject add(String collection, String idField, JsonObject record) {
        if (text(record, idField).isEmpty())
            record.addProperty(idField, nextId(collection, idField));
        list(collection).add(record);
        return record;
    }

    /** Removes the records whose field equals the value; tells whether there were any. */
    public synchronized boolean remove(String collection, String field, String value) {
        return list(collection).removeAll(find(collection, field, value));
    }

    /** One more than the largest number among the ids of the collection. */
    public synchronized String nextId(String collection, String idField) {
        long max = 0;
        for (JsonObject record : list(collection)) {
            try {
                max = Math.max(max, Long.parseLong(text(record, idField)));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** Keeps an uploaded file; returns its address to put in records ("{base}Files/n/name"). */
    public synchronized String saveFile(String fileName, byte[] data) {
        String path = "Files/" + (++fileCount) + "/" + fileName;
        files.put(path, data);
        return "{base}" + path;
    }

    synchronized void putFile(String path, byte[] data) {
        files.put(path, data);
    }

    /** The file at a path below the service ("Files/..."), or null. */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    /**
     * The account (collection "accounts": TeacherId, MobileNumber, LoginId, Password, Guid) whose
     * session the request names: the app sends, as GUId or Password, the md5 of the Guid it was
     * given at sign-in or of the teacher's password. Null when none matches, which the endpoint
     * answers with {@link Reply#logout()}.
     */
    public synchronized JsonObject session(Request request) {
        String key = request.has("GUId") ? request.get("GUId") : request.get("Password");
        if (key.isEmpty())
            return null;
        for (JsonObject account : list("accounts"))
            for (String field : new String[]{"Guid", "Password"})
                if (!text(account, field).isEmpty() && md5(text(account, field)).equals(key))
                    return account;
        return null;
    }

    /** The field as text, "" when missing or null. */
    public static String text(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** Date and time as the app keeps them: yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Lower-case hex md5 of the UTF-8 text, as the app's NetworkHelper.md5 makes it. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<JsonObject> list(String collection) {
        List<JsonObject> records = collections.get(collection);
        if (records == null) {
            records = new ArrayList<>();
            collections.put(collection, records);
        }
        return records;
    }
}
