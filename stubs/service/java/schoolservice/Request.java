package schoolservice;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One call of the app: the endpoint name, the caller's address, the form fields (a form-encoded
 * body, or the name/value parts of a multipart body) and the uploaded files.
 */
public final class Request {

    /** A file of a multipart upload. */
    public static final class Upload {
        public final String field;
        public final String fileName;
        public final byte[] data;

        Upload(String field, String fileName, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.data = data;
        }
    }

    private static final Pattern NAME = Pattern.compile("\\bname=\"*([^\";]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    /** Endpoint name, e.g. "Login" for http://host:port/service/Login. */
    public final String path;
    /** The caller's address, as the IP address look-up reports it. */
    public final String clientIp;
    /** http://host:port/service/ as the caller reached it. */
    public final String baseUrl;
    /** The text the caller signed after "?": the form body, or the multipart fields joined. */
    final String signedParams;

    private final Map<String, String> fields = new LinkedHashMap<>();
    private final List<Upload> files = new ArrayList<>();

    private Request(String path, String clientIp, String baseUrl, String body, String boundary, byte[] raw) {
        this.path = path;
        this.clientIp = clientIp;
        this.baseUrl = baseUrl;
        if (boundary == null) {
            signedParams = body;
            for (String pair : body.split("&")) {
                if (pair.isEmpty())
                    continue;
                int eq = pair.indexOf('=');
                fields.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        } else {
            readMultipart(raw, boundary);
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : fields.entrySet())
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            signedParams = sb.toString();
        }
    }

    /** Builds the request from what the server read; contentType decides form or multipart. */
    static Request of(String path, String clientIp, String baseUrl, String contentType, byte[] raw) {
        String boundary = null;
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            int at = contentType.indexOf("boundary=");
            if (at >= 0)
                boundary = contentType.substring(at + 9).trim();
        }
        // The app writes its text with DataOutputStream.writeBytes: one byte per character.
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        return new Request(path, clientIp, baseUrl, body, boundary, raw);
    }

    /** The field of that name (case ignored), or "" when the caller did not send it. */
    public String get(String key) {
        for (Map.Entry<String, String> e : fields.entrySet())
            if (e.getKey().equalsIgnoreCase(key))
                return e.getValue();
        return "";
    }

    public boolean has(String key) {
        for (String k : fields.keySet())
            if (k.equalsIgnoreCase(key))
                return true;
        return false;
    }

    /** All fields in the order sent. */
    public Map<String, String> fields() {
        return Collections.unmodifiableMap(fields);
    }

    public List<Upload> files() {
        return Collections.unmodifiableList(files);
    }

    /** The fields as a new record to store, without the session key GUId. */
    public JsonObject record() {
        JsonObject record = new JsonObject();
        for (Map.Entry<String, String> e : fields.entrySet())
            if (!e.getKey().equalsIgnoreCase("GUId"))
                record.addProperty(e.getKey(), e.getValue());
        return record;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return value; // not encoded by the caller: keep it as sent
        }
    }

    // Parts: "--boundary\r\n" headers "\r\n\r\n" content "\r\n", closed by "--boundary--".
    private void readMultipart(byte[] raw, String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(raw, mark, 0);
        while (at >= 0) {
            int start = at + mark.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-')
                break;
            int next = indexOf(raw, mark, start);
            if (next < 0)
                break;
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > next)
                break;
            String headers = new String(raw, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            int contentStart = headersEnd + 4;
            int contentEnd = Math.max(contentStart, next - 2); // drop the "\r\n" before the mark
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(raw, contentStart, contentEnd - contentStart);
            Matcher file = FILE_NAME.matcher(headers);
            Matcher name = NAME.matcher(headers);
            String field = name.find() ? name.group(1) : "";
            if (file.find()) {
                String fileName = file.group(1).replace('\\', '/');
                files.add(new Upload(field, fileName.substring(fileName.lastIndexOf('/') + 1), content.toByteArray()));
            } else {
                fields.put(field, new String(content.toByteArray(), StandardCharsets.ISO_8859_1));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] mark, int from) {
        outer:
        for (int i = from; i <= data.length - mark.length; i++) {
            for (int j = 0; j < mark.length; j++)
                if (data[i + j] != mark[j])
                    continue outer;
            return i;
        }
        return -1;
    }
}
