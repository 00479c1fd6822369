package com.dorlera.schoolmanagement.teacher.common;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The request templates turn their callers' arguments into the form body the service reads, and
 * the endpoints are full URLs under the one service setting.
 */
public class TeacherAppConfigTest {

    @Test
    public void anApprovalCarriesItsCallersArgumentsInOrder() {
        // AuthConsentDetailActivity: school, user, consent id, module, md5 of the key.
        String body = String.format(TeacherAppConfig.approveAuthorisationParams,
                "54", "301", "77", "Consent", "5ebe2294ecd0e0f08eab7690d2a6ee69");

        assertEquals("SchoolId=54&UserId=301&ItemId=77&Module=Consent&GUId=5ebe2294ecd0e0f08eab7690d2a6ee69", body);
    }

    @Test
    public void aPagedDownloadSendsThePageWhereTheRefreshSendsTheSyncTime() {
        // SendMessageFragment: the paged download and the refresh of the same list.
        String page = String.format(TeacherAppConfig.messagesParams, "301", "54", 3, "key");
        String refresh = String.format(TeacherAppConfig.messagesSyncParams, "301", "54", "2024-03-10 08:15:00", "key");

        assertEquals("UserId=301&SchoolId=54&PageIndex=3&GUId=key", page);
        assertEquals("UserId=301&SchoolId=54&SyncDateTime=2024-03-10 08:15:00&GUId=key", refresh);
    }

    @Test
    public void anUploadSignsTheFieldsItSends() {
        // The group, teacher and student message screens send these multipart fields and sign
        // the template filled with the same values.
        List<String> fields = Arrays.asList("ClassDivisionId", "StudentId", "MessageTypeId", "TeacherId",
                "Message", "TeacherIds", "GroupId", "BoardId", "GUId");
        String signed = String.format(TeacherAppConfig.sendMessageParams,
                "0", "0", "2", "301", "Bus late", "0", "12", "54", "key");

        List<String> keys = new ArrayList<>();
        for (String pair : signed.split("&")) {
            keys.add(pair.substring(0, pair.indexOf('=')));
        }
        assertEquals(fields, keys);
        assertTrue(signed.contains("&Message=Bus late&"));
    }

    @Test
    public void twoNamesOfOneEndpointShareItsAddressAndTemplate() {
        assertEquals(TeacherAppConfig.readNotificationUrl, TeacherAppConfig.READ_NOTIFICATION);
        assertEquals(TeacherAppConfig.readNotificationParams, TeacherAppConfig.READ_NOTIFICATION_PARAMS);
        assertEquals(TeacherAppConfig.leaveActionParams, TeacherAppConfig.LEAVE_APPROVAL_PARAMS);
        assertEquals(TeacherAppConfig.subjectsFromClassDivisionUrl, TeacherAppConfig.subjectListByTypeService);
    }

    @Test
    public void everyEndpointFollowsTheServiceSetting() {
        String before = TeacherAppConfig.serviceBaseUrl;
        try {
            TeacherAppConfig.setServiceBaseUrl("http://127.0.0.1:9099/school/");

            assertEquals("http://127.0.0.1:9099/school/Achievers", TeacherAppConfig.achieversUrl);
            assertEquals("http://127.0.0.1:9099/school/FavouriteNotification", TeacherAppConfig.SET_FAVORITE);
            assertEquals("http://127.0.0.1:9099/school/Ff", TeacherAppConfig.chatGroupsUrl);
            assertEquals("http://127.0.0.1:9099/school/", TeacherAppConfig.BASE_URL);
        } finally {
            TeacherAppConfig.setServiceBaseUrl(before);
        }
    }
}
