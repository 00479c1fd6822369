package com.dorlera.schoolmanagement.teacher.common;

import android.content.Context;

/**
 * The session store of the screens: the SharedPreferences file of SessionManager (named by
 * TeacherAppConfig.appName). The screens read one stored value under several names; each value is
 * stored once, under SessionManager's key, and every name below reads or writes that key.
 * <ul>
 * <li>board: the selected board, which the requests send as BoardId or SchoolId;</li>
 * <li>teacher: the signed-in teacher, sent as TeacherId or UserId;</li>
 * <li>GUID: the key the service issued at sign-in (reply field GUId), whose md5 signs the
 * requests as token, access key, device id ...;</li>
 * <li>role code: 0 teacher, 1 management, 2 both, from the service category;</li>
 * <li>per-screen paging: the page index of a screen's paged download and whether more pages are
 * left, keyed by screen name (see SessionManager.getPageIndex / hasPageRecord).</li>
 * </ul>
 */
public class AppPreferences extends SessionManager {
    String loginIdKey, loginTypeKey, schoolNameKey, academicYearIdKey, teachersLoadedKey,
            deviceRegistrationKey, selectedBoardKey;

    public AppPreferences(Context context) {
        super(context);
        loginIdKey = "loginId";
        loginTypeKey = "loginType";
        // the school a profile belongs to is its board: one name, as BoardsActivity and TeacherClickListener use it
        schoolNameKey = boardNameKey;
        academicYearIdKey = "academicYearId";
        teachersLoadedKey = "teachersLoaded";
        deviceRegistrationKey = "deviceRegistration";
        selectedBoardKey = "selectedBoard";
    }

    // ---- the selected board ----
    public String getSchoolId() {
        return getBoardId();
    }
    public void setSchoolId(String schoolId) {
        setBoardId(schoolId);
    }

    // ---- the board signed in to: set at sign-in, before a profile is chosen ----
    public String getSelectedBoardId() {
        return prefs.getString(selectedBoardKey, "");
    }
    public String getSelectedBoard() {
        return getSelectedBoardId();
    }
    public void setSelectedBoard(String boardId) {
        prefs.edit().putString(selectedBoardKey, boardId).commit();
    }

    // ---- the signed-in teacher ----
    public String getUserId() {
        return getTeacherId();
    }
    public String getMemberId() {
        return getTeacherId();
    }
    public void setUserId(String userId) {
        setTeacherId(userId);
    }

    // ---- the GUID issued by the service ----
    public String getDeviceId() {
        return getGuid();
    }
    public String getDeviceGuid() {
        return getGuid();
    }
    public String getUserGuid() {
        return getGuid();
    }
    public String getToken() {
        return getGuid();
    }
    public String getAuthToken() {
        return getGuid();
    }
    public String getAccessToken() {
        return getGuid();
    }
    public String getAuthKey() {
        return getGuid();
    }
    public String getSessionKey() {
        return getGuid();
    }
    public String getLoginKey() {
        return getGuid();
    }
    public String getAccessKey() {
        return getGuid();
    }
    public void setAccessKey(String accessKey) {
        setGuid(accessKey);
    }

    // ---- role, from the service category ----
    public String getServiceCategory() {
        return prefs.getString(serviceCategoryKey, "");
    }
    public String getUserType() {
        return getUserRoleCode();
    }
    public String getTeacherType() {
        return getUserRoleCode();
    }
    public String getRoleId() {
        return getUserRoleCode();
    }
    public String getAccessType() {
        return getUserRoleCode();
    }
    public String getUserRole() {
        return getUserRoleCode();
    }
    public String getIsManagement() {
        return getRoleFlag();
    }
    public String getSendTeacherMessageFlag() {
        return getRoleFlag();
    }

    // ---- academic year ----
    public String getAcademicYearId() {
        return prefs.getString(academicYearIdKey, "");
    }
    public String getYearId() {
        return getAcademicYearId();
    }
    public void setAcademicYearId(String academicYearId) {
        prefs.edit().putString(academicYearIdKey, academicYearId).commit();
    }

    // ---- sign-in ----
    public boolean isLoggedIn() {
        return isLogin();
    }
    public void setLoginStatus(boolean isLogin) {
        setLogin(isLogin);
    }
    public String getMobileNumber() {
        return getMobile();
    }
    public String getLoginId() {
        return prefs.getString(loginIdKey, "");
    }
    public void setLoginId(String loginId) {
        prefs.edit().putString(loginIdKey, loginId).commit();
    }
    public String getLoginType() {
        return prefs.getString(loginTypeKey, "");
    }
    public void setLoginType(String loginType) {
        prefs.edit().putString(loginTypeKey, loginType).commit();
    }
    public String getSchoolName() {
        return prefs.getString(schoolNameKey, "");
    }
    public void setSchoolName(String schoolName) {
        prefs.edit().putString(schoolNameKey, schoolName).commit();
    }
    public void setTeachersLoaded(Boolean loaded) {
        prefs.edit().putBoolean(teachersLoadedKey, loaded).commit();
    }
    public void setDeviceRegistrationFlag(boolean registered) {
        prefs.edit().putBoolean(deviceRegistrationKey, registered).commit();
    }
    public String getFirebaseToken() {
        return getRegId();
    }

    // ---- the teacher's photo ----
    public void setTeacherPhoto(String photo) {
        setStudentPhoto(photo);
    }
    public void setProfileImage(String photo) {
        setStudentPhoto(photo);
    }
    public String getProfilePhotoUrl() {
        return getStudentPhoto();
    }
    public String getProfileImageUrl() {
        return getStudentPhoto();
    }
    public String getImagePath() {
        return getStudentPhoto();
    }
    public String getPhotoPath() {
        return getStudentPhoto();
    }

    // ---- ending the session: every stored value goes ----
    public void clearSession() {
        clearPreferences();
    }
    public void clear() {
        clearPreferences();
    }
    public void clearAll() {
        clearPreferences();
    }
    public void clearData() {
        clearPreferences();
    }
    public void clearUserData() {
        clearPreferences();
    }
    public void logout() {
        clearPreferences();
    }

    // ---- chat: last message, its time and the unread count per user and per group ----
    public void setUserLastMessage(String userId, String message) {
        setLastChatMessage(userId, message);
    }
    public void setUserLastMessageTime(String userId, String time) {
        setLastChatTime(userId, time);
    }
    public void setGroupLastMessage(String groupId, String message) {
        setLastChatMessageGroup(groupId, message);
    }
    public void setGroupLastMessageTime(String groupId, String time) {
        setLastChatTimeGroup(groupId, time);
    }
    public String getLastMessage(String userId) {
        return getLastChatMessage(userId);
    }
    public String getLastMessageTime(String userId) {
        return getLastChatTime(userId);
    }
    public int getUnreadCount(String userId) {
        return getUnreadMessageCounter(userId);
    }
    public void resetUserUnreadCount(String userId) {
        resetUnreadMessageCounter(userId);
    }
    public void resetGroupUnreadCount(String groupId) {
        resetUnreadGroupCounter(groupId);
    }

    // ---- paging per screen: the page to ask for next ----
    public int getSyncPage(String pageName) {
        return getPageIndex(pageName);
    }

    // ---- paging per screen: a page was stored, ask for the next one ----
    public void nextPage(String pageName) {
        incrementPageIndex(pageName);
    }

    // ---- paging per screen: no pages are left ----
    public void setNoMorePages(String pageName) {
        clearPageRecord(pageName);
    }
    public void markAllPagesLoaded(String pageName) {
        clearPageRecord(pageName);
    }
    public void markNoData(String pageName) {
        clearPageRecord(pageName);
    }
    public void markNotFound(String pageName) {
        clearPageRecord(pageName);
    }
    public void setNoRecords(String pageName) {
        clearPageRecord(pageName);
    }
    public void markFullSyncComplete(String pageName) {
        clearPageRecord(pageName);
    }
    public void setDownloadComplete(String pageName) {
        clearPageRecord(pageName);
    }
    public void disableLoadMore(String pageName) {
        clearPageRecord(pageName);
    }

    // ---- paging per screen: are pages left to download? ----
    public boolean hasMorePages(String pageName) {
        return hasPageRecord(pageName);
    }
    public boolean canLoadMore(String pageName) {
        return hasPageRecord(pageName);
    }
    public boolean isFullSyncPending(String pageName) {
        return hasPageRecord(pageName);
    }
    public boolean needsFullSync(String pageName) {
        return hasPageRecord(pageName);
    }
    public boolean needsInitialDownload(String pageName) {
        return hasPageRecord(pageName);
    }
    public boolean isDownloadPending(String pageName) {
        return hasPageRecord(pageName);
    }
}
