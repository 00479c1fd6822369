package com.dorlera.schoolmanagement.teacher.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.common.NetworkHelper;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import schoolservice.Reply;
import schoolservice.Request;
import schoolservice.Store;

/** The app's NetworkHelper against the school service stand-in: signed calls, refusal, uploads. */
@RunWith(RobolectricTestRunner.class)
public class SchoolServiceTest {

    @Rule public final ServiceRule service = new ServiceRule();
    @Rule public final TemporaryFolder folder = new TemporaryFolder();

    // Two endpoints of the kind the parts add: a list from the store, and an upload into it.
    static {
        final Store store = ServiceRule.store();
        ServiceRule.service().router().add("TeacherProfiles", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return Reply.ok(store.find("teachers", "TeacherId", request.get("TeacherId")));
        });
        ServiceRule.service().router().add("UploadNote", request -> {
            JsonObject note = request.record();
            for (Request.Upload file : request.files())
                note.addProperty("AttachmentUrl", store.saveFile(file.fileName, file.data));
            return Reply.ok(store.add("notes", "NoteId", note));
        });
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final NetworkHelper helper = new NetworkHelper(context);

    @Test
    public void signedCallIsAnsweredFromTheStore() throws Exception {
        String guid = ServiceRule.store().get("accounts", "TeacherId", "101").get("Guid").getAsString();

        JSONObject reply = new JSONObject(helper.postData(ServiceRule.url("TeacherProfiles"),
                String.format("TeacherId=%s&GUId=%s", "101", helper.md5(guid))));

        assertTrue(reply.getBoolean("Success"));
        assertEquals("Asha Mehta", reply.getJSONArray("Result").getJSONObject(0).getString("TeacherName"));
        assertEquals("127.0.0.1", context.getSharedPreferences("NetworkPref", Context.MODE_PRIVATE).getString("ip", ""));
    }

    @Test
    public void callSignedWithAnotherAddressIsRefused() throws Exception {
        // The address the app fetched earlier is no longer the one the service sees.
        context.getSharedPreferences("NetworkPref", Context.MODE_PRIVATE).edit().putString("ip", "127.0.0.2").commit();
        String guid = ServiceRule.store().get("accounts", "TeacherId", "101").get("Guid").getAsString();

        JSONObject reply = new JSONObject(helper.postData(ServiceRule.url("TeacherProfiles"),
                String.format("TeacherId=%s&GUId=%s", "101", helper.md5(guid))));

        assertFalse(reply.getBoolean("Success"));
        assertEquals("Access Denied", reply.getString("Message"));
    }

    @Test
    public void uploadIsStoredWithItsFile() throws Exception {
        File photo = folder.newFile("note.png");
        byte[] data = new byte[3000];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) i;
        Files.write(photo.toPath(), data);

        JSONObject reply = new JSONObject(helper.uploadMultipart(ServiceRule.url("UploadNote"),
                String.format("TeacherId=%s&Title=%s", "101", "Field trip"), new String[]{photo.getPath()},
                new ArrayList<>(Arrays.asList("TeacherId", "Title")), new ArrayList<>(Arrays.asList("101", "Field trip"))));

        assertTrue(reply.getBoolean("Success"));
        JsonObject note = ServiceRule.store().get("notes", "NoteId", reply.getJSONObject("Result").getString("NoteId"));
        assertEquals("Field trip", note.get("Title").getAsString());
        assertArrayEquals(data, download(reply.getJSONObject("Result").getString("AttachmentUrl")));
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
