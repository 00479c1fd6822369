/*
 * Checks that AppPreferences treats many getter and setter names as aliases of a few stored
 * values. These are board and school id, user, teacher and member id, the Guid behind every
 * token-style getter, and roles derived from one service category. It also checks paging records
 * kept per screen key and per board and teacher, the per-user chat values and counters, and that
 * clearSession undoes the sign-in.
 */
package com.dorlera.schoolmanagement.teacher.common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A value that one screen stores under one name is what the other screens read under theirs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private AppPreferences prefs;

    @Before
    public void setUp() {
        prefs = new AppPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theChosenBoardIsTheSchoolOfEveryRequest() {
        // BoardClickListener stores the board a teacher picks ...
        prefs.setBoardId("54");
        // ... and the requests send it as school id.
        assertEquals("54", prefs.getSchoolId());

        // TeacherClickListener stores it as a school id.
        prefs.setSchoolId("1160");
        // The alias works both ways: whichever name was written last is what both names read.
        assertEquals("1160", prefs.getBoardId());
    }

    @Test
    public void theTeacherIsTheUserOfEveryRequest() {
        prefs.setUserId("301");
        assertEquals("301", prefs.getTeacherId());

        prefs.setTeacherId("302");
        assertEquals("302", prefs.getUserId());
        // The member id follows the teacher id as well.
        assertEquals("302", prefs.getMemberId());
    }

    @Test
    public void theGuidOfTheServiceIsEveryTokenButNotThePassword() {
        prefs.setPassword("secret");
        // BoardsActivity stores the reply field GUId.
        prefs.setGuid("9f1c-guid");

        // Every token, key and device getter must return the stored Guid, while the password keeps
        // its own value.
        for (String token : new String[]{prefs.getToken(), prefs.getAuthToken(), prefs.getAccessToken(),
                prefs.getAuthKey(), prefs.getSessionKey(), prefs.getLoginKey(), prefs.getAccessKey(),
                prefs.getDeviceId(), prefs.getDeviceGuid(), prefs.getUserGuid()}) {
            assertEquals("9f1c-guid", token);
        }
        assertEquals("secret", prefs.getPassword());
    }

    @Test
    public void theServiceCategoryGivesTheRoleOfEveryName() {
        // MANAGEMENT gives "1" for user type, teacher type, role id and the management flag. BOTH
        // gives user role "2" and a send-teacher-message flag of "1". TEACHER brings teacher type
        // and the management flag back to "0".
        prefs.setServiceCategory("MANAGEMENT");
        assertEquals("1", prefs.getUserType());
        assertEquals("1", prefs.getTeacherType());
        assertEquals("1", prefs.getRoleId());
        assertEquals("1", prefs.getIsManagement());

        prefs.setServiceCategory("BOTH");
        assertEquals("2", prefs.getUserRole());
        assertEquals("1", prefs.getSendTeacherMessageFlag());

        prefs.setServiceCategory("TEACHER");
        assertEquals("0", prefs.getTeacherType());
        assertEquals("0", prefs.getIsManagement());
    }

    @Test
    public void aStoredPageMovesTheScreenToItsNextPageUntilNoneAreLeft() {
        prefs.setBoardId("54");
        prefs.setTeacherId("301");

        // With no record yet, the sync page starts at 1 and more pages are assumed.
        assertEquals(1, prefs.getSyncPage("Notification"));
        assertTrue(prefs.hasMorePages("Notification"));

        // A reply with rows was saved (MyBoxFragment, SendMessageFragment ...).
        prefs.incrementPageIndex("Notification");
        // incrementPageIndex and nextPage each advance one step, 1 to 2 to 3, while the untouched
        // key "Assignment" still reads 1.
        prefs.nextPage("Notification");
        assertEquals(3, prefs.getPageIndex("Notification"));
        assertEquals(1, prefs.getPageIndex("Assignment"));

        // "Not Found": the screen stops asking for pages.
        prefs.markNoData("Notification");
        // After markNoData, neither hasMorePages nor canLoadMore holds. hasPageRecord is true for
        // "Assignment" after only its index was read.
        assertFalse(prefs.hasMorePages("Notification"));
        assertFalse(prefs.canLoadMore("Notification"));
        assertTrue(prefs.hasPageRecord("Assignment"));
    }

    @Test
    public void pagingIsKeptPerBoardAndTeacher() {
        prefs.setBoardId("54");
        prefs.setTeacherId("301");
        prefs.incrementPageIndex("Attendance");
        prefs.setDownloadComplete("Homework");

        prefs.setBoardId("1160");
        // Under board 1160 the record is fresh: index 1 and the download still pending. Switching
        // back to 54 restores index 2 and the finished download.
        assertEquals(1, prefs.getPageIndex("Attendance"));
        assertTrue(prefs.isDownloadPending("Homework"));

        prefs.setBoardId("54");
        assertEquals(2, prefs.getPageIndex("Attendance"));
        assertFalse(prefs.isFullSyncPending("Homework"));
    }

    @Test
    public void chatLastMessagesAreKeptPerUserAndPerGroup() {
        prefs.setUserLastMessage("41", "See you at 9");
        prefs.setUserLastMessageTime("41", "2024-03-10 08:15");
        prefs.setGroupLastMessage("41", "Staff meeting moved");

        // getLastMessage and getLastChatMessage read the same per-user value, while the group
        // value under the same id is kept apart.
        assertEquals("See you at 9", prefs.getLastMessage("41"));
        assertEquals("See you at 9", prefs.getLastChatMessage("41"));
        assertEquals("2024-03-10 08:15", prefs.getLastMessageTime("41"));
        assertEquals("Staff meeting moved", prefs.getLastChatMessageGroup("41"));

        // Two increments count 0 to 1 to 2, and the reset brings the counter back to 0.
        prefs.incrementUnreadMessageCounter("41");
        prefs.incrementUnreadMessageCounter("41");
        assertEquals(2, prefs.getUnreadCount("41"));
        prefs.resetUserUnreadCount("41");
        assertEquals(0, prefs.getUnreadCount("41"));
    }

    @Test
    public void endingTheSessionForgetsTheSignIn() {
        prefs.setLogin(true);
        prefs.setGuid("9f1c-guid");
        assertTrue(prefs.isLoggedIn());

        prefs.clearSession();

        assertFalse(prefs.isLoggedIn());
        // A second AppPreferences instance also reads signed out, so the cleared state is stored
        // and not only held in this object.
        assertFalse(new AppPreferences(RuntimeEnvironment.getApplication()).isLogin());
        // The Guid is cleared too, so the token getter reads empty.
        assertEquals("", prefs.getToken());
    }
}
