/*
 * Keeps the teacher's session, paging and chat state in one private SharedPreferences file named
 * by TeacherAppConfig.appName, with a getter and setter for each value. Per-chat values use a base
 * key followed by the user or group id. Paging values use a key built from the page name, the
 * stored board id and the stored teacher id. When a key is absent, getters fall back to "", 0, 1,
 * false or true, depending on the value. clearPreferences wipes the file, deletes the local
 * database and starts a Firebase token refresh.
 */
package com.dorlera.schoolmanagement.teacher.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    public Context context;
    SharedPreferences prefs;
    /**
     * Preference key names, set in the constructor; changing any string leaves values saved under
     * the old name unreadable.
     */
    String empIdKey, passwordKey, schoolLogoKey, regIdKey, mobileKey, serviceCategoryKey,
            languageKey,isLoginKey,guidKey,teacherIdKey,boardIdKey,studentPhotoKey,parentIdKey;
    String pageIndexKey,pageHaveRecordKey,teacherNameKey,classDivisionIdKey;
    String boardNameKey,primaryColorKey;
    String currentChatUserIdKey,unreadMessageCounterKey,lastChatMessageKey,lastChatTimeKey,currentChatGroupIdKey;
    String unreadMessageCounterGroupKey,lastChatMessageGroupKey,lastChatTimeGroupKey,appIsRunningKey,newFireBaseTokenKey;

    public SessionManager(Context cntext) {
        empIdKey="empId";
        mobileKey="mobile";
        passwordKey="password";
        regIdKey="regid";
        boardNameKey="boardname";
        isLoginKey="isLogin";
        boardIdKey="boardId";
        teacherIdKey="teacherId";
        teacherNameKey="teacherName";
        serviceCategoryKey="serviceCategory";
        studentPhotoKey="studentPhoto";
        schoolLogoKey="schoolLogo";
        parentIdKey="parentId";
        languageKey="language";
        guidKey="GUID";
        pageIndexKey="pageIndex";
        pageHaveRecordKey="pageHaveRecoed";
        classDivisionIdKey="classDivisionId";
        primaryColorKey="primaryColor";
        currentChatUserIdKey="currentChatUserId";
        unreadMessageCounterKey="unreadMessageCounter";
        lastChatMessageKey="lastChatMessage";
        lastChatTimeKey="lastChatTime";
        currentChatGroupIdKey="currentChatGroupId";
        unreadMessageCounterGroupKey="unreadMessageCounterGroup";
        lastChatMessageGroupKey="lastChatMessageGroup";
        lastChatTimeGroupKey="lastChatTimeGroup";
        appIsRunningKey="appIsRunning";
        newFireBaseTokenKey="newFireBaseToken";
        context = cntext;
        // Nothing is read here; each getter reads prefs when it is called, so values written by
        // other instances on the same file are seen.
        prefs = context.getSharedPreferences(TeacherAppConfig.appName, Context.MODE_PRIVATE);
    }
    public void setTeacherId(String teacherId) {
        // Every setter uses commit, which writes synchronously, so the value is on disk before the
        // call returns.
        prefs.edit().putString(teacherIdKey, teacherId).commit();
    }
    public void setTeacherName(String teacherName) {
        prefs.edit().putString(teacherNameKey, teacherName).commit();
    }
    public void setStudentPhoto(String photo) {
        prefs.edit().putString(studentPhotoKey, photo).commit();
    }
    /**
     * Absent counters read as 0: for group "12" the key is "unreadMessageCounterGroup12", and the
     * first call stores 1.
     */
    public void incrementGroupUnreadCounter(String group_id) {
        int counter = getUnreadGroupCounter(group_id);
        counter++;
        prefs.edit().putInt(unreadMessageCounterGroupKey+group_id,counter).commit();
    }

    /**
     * Same read-then-store step as the group counter, under "unreadMessageCounter" plus the user
     * id.
     */
    public void incrementUnreadMessageCounter(String user_id) {
        int counter = getUnreadMessageCounter(user_id);
        counter++;
        prefs.edit().putInt(unreadMessageCounterKey+user_id,counter).commit();
    }



    public void setPrimaryColor(String primaryColor) {
        prefs.edit().putString(primaryColorKey, primaryColor).commit();
    }
    public void clearPreferences() {
        // Wipes every stored value, including login and chat state, and the local database of
        // the signed-in teacher, then runs FirebaseTokenRefreshTask on a new thread.
        prefs.edit().clear().commit();
        context.deleteDatabase(TeacherAppConfig.databaseFileName);
        new Thread(new FirebaseTokenRefreshTask (this)).start();
    }
    public Boolean isAppRunning() {
        // False until setAppRunning stores a value, and false again after clearPreferences.
        return prefs.getBoolean(appIsRunningKey,false);
    }
    public void setAppRunning(Boolean isRunning) {
        prefs.edit().putBoolean(appIsRunningKey, isRunning).commit();
    }

    public String getBoardId() {
        return prefs.getString(boardIdKey, "");
    }
    public String getBoardName() {
        return prefs.getString(boardNameKey, "");
    }
    public String getLastChatTimeGroup(String group_id) {
        return prefs.getString(lastChatTimeGroupKey+group_id, "");
    }

    public String getLastChatTime(String user_id) {
        return prefs.getString(lastChatTimeKey+user_id, "");
    }
    public boolean hasPageRecord(String pageName) {
        // Defaults to true until clearPageRecord runs. Page "notice" with board "5" and teacher
        // "42" uses the key "notice_5_42_pageHaveRecoed", so the board and teacher ids must be set
        // first.
        return prefs.getBoolean(pageName+"_"+ getBoardId() + "_" + getTeacherId()+ "_" + pageHaveRecordKey,true);
    }

    public String getEmpId() {
        return prefs.getString(empIdKey, "");
    }
    public String getGuid() {
        return prefs.getString(guidKey, "");
    }
    public String getLanguage() {
        return prefs.getString(languageKey, "");
    }
    public boolean isLogin() {
        return prefs.getBoolean(isLoginKey, false);
    }
    public String getMobile() {
        return prefs.getString(mobileKey, "");
    }

    public void setCurrentChatGroupId(String group_id) {
        prefs.edit().putString(currentChatGroupIdKey, group_id).commit();
    }


    public String getPassword() {
        return prefs.getString(passwordKey, "");
    }
    public void setEmpId(String empId) {
        prefs.edit().putString(empIdKey, empId).commit();
    }
    public String getSchoolLogo() {
        return prefs.getString(schoolLogoKey, "");
    }

    /**
     * Case-insensitive mapping of the stored service category: MANAGEMENT gives "1", TEACHER gives
     * "0", BOTH gives "2", and anything else, including an empty value, gives "0".
     */
    public String getUserRoleCode() {
        String usRoleCode = "0";
        String serviceCategory=prefs.getString(serviceCategoryKey, "");
        if (serviceCategory.equalsIgnoreCase("MANAGEMENT")) {
            usRoleCode = "1";
        } else if (serviceCategory.equalsIgnoreCase("TEACHER")) {
            usRoleCode = "0";
        } else if (serviceCategory.equalsIgnoreCase("BOTH")) {
            usRoleCode = "2";
        }
        return usRoleCode;
    }
    public void setMobile(String cellPhone) {
        prefs.edit().putString(mobileKey, cellPhone).commit();
    }
    public String getTeacherName() {
        return prefs.getString(teacherNameKey, "");
    }
    public String getStudentPhoto() {
        return prefs.getString(studentPhotoKey, "");
    }
    public String getPrimaryColor() {
        return prefs.getString(primaryColorKey, "");
    }
    public void resetPageIndex(String pageName) {
        // Puts the page back on index 1 under the current board and teacher ids.
        prefs.edit().putInt(pageName+"_"+ getBoardId() + "_" + getTeacherId()+ "_" + pageIndexKey,1).commit();
    }
    public void setPassword(String password) {
        prefs.edit().putString(passwordKey, password).commit();
    }
    public void setRegId(String regId) {
        prefs.edit().putString(regIdKey, regId).commit();
    }
    public void setSchoolLogo(String schoolLogo) {
        prefs.edit().putString(schoolLogoKey, schoolLogo).commit();
    }
    public void setServiceCategory(String serviceCategory) {
        prefs.edit().putString(serviceCategoryKey, serviceCategory).commit();
    }

    public void resetUnreadMessageCounter(String user_id) {
        // Stores 0 rather than removing the key, so the next increment gives 1.
        prefs.edit().putInt(unreadMessageCounterKey+user_id,0).commit();
    }

    public String getLastChatMessageGroup(String group_id) {
        return prefs.getString(lastChatMessageGroupKey+group_id, "");
    }

    public String getLastChatMessage(String user_id) {
        return prefs.getString(lastChatMessageKey+user_id, "");
    }
    public String getRoleFlag() {
        String roleFlag="0";
        // Gives "1" for MANAGEMENT or BOTH and "0" otherwise; each getUserRoleCode call reads
        // prefs again.
        if(getUserRoleCode().equalsIgnoreCase("1")||getUserRoleCode().equalsIgnoreCase("2")) {
            roleFlag="1";
        }
        return roleFlag;
    }

    public String getCurrentChatGroupId() {
        return prefs.getString(currentChatGroupIdKey, "");
    }

    public String getCurrentChatUserId() {
        return prefs.getString(currentChatUserIdKey, "");
    }

    public int getPageIndex(String pageName) {
        // Page indexes start at 1 when nothing is stored for this page, board and teacher.
        return prefs.getInt(pageName+"_"+ getBoardId() + "_" + getTeacherId()+ "_" + pageIndexKey, 1);
    }

    public int getUnreadGroupCounter(String group_id) {
        return prefs.getInt(unreadMessageCounterGroupKey+group_id,0);
    }

    public int getUnreadMessageCounter(String user_id) {
        return prefs.getInt(unreadMessageCounterKey+user_id,0);
    }

    public void setBoardId(String board_id) {
        prefs.edit().putString(boardIdKey, board_id).commit();
    }

    public void setBoardName(String boardName) {
        prefs.edit().putString(boardNameKey, boardName).commit();
    }
    public String getNewFireBaseToken() {
        return prefs.getString(newFireBaseTokenKey, "");
    }

    public void setCurrentChatUserId(String user_id) {
        prefs.edit().putString(currentChatUserIdKey, user_id).commit();
    }

    public String getRegId(){
        return prefs.getString(regIdKey, "");
    }


    public void setGuid(String apiGuid) {
        prefs.edit().putString(guidKey, apiGuid).commit();
    }
    public String getTeacherId() {
        return prefs.getString(teacherIdKey, "");
    }

    public void setNewFireBaseToken(String newFireBaseToken) {
        prefs.edit().putString(newFireBaseTokenKey, newFireBaseToken).commit();
    }
    public void clearPageRecord(String pageName) {
        // Stores false so that hasPageRecord returns false until markPageRecorded sets it back to
        // true.
        prefs.edit().putBoolean(pageName + "_" + getBoardId() + "_" + getTeacherId() + "_" + pageHaveRecordKey, false).commit();
    }
    public void incrementPageIndex(String pageName) {
        // With no stored index the read gives 1, so the first call stores 2.
        int index=prefs.getInt(pageName+"_"+ getBoardId() + "_" + getTeacherId()+ "_" + pageIndexKey,1);
        index++;
        prefs.edit().putInt(pageName+"_"+ getBoardId() + "_" + getTeacherId()+ "_" + pageIndexKey,index).commit();
    }

    public void setLastChatMessage(String user_id, String last_message) {
        // Key is "lastChatMessage" plus the user id, so each user keeps a separate last message.
        prefs.edit().putString(lastChatMessageKey+user_id, last_message).commit();
    }

    public void setLastChatTimeGroup(String group_id, String last_group_chat_time) {
        prefs.edit().putString(lastChatTimeGroupKey+group_id, last_group_chat_time).commit();
    }

    public void setLastChatTime(String user_id, String last_chat_time) {
        prefs.edit().putString(lastChatTimeKey+user_id, last_chat_time).commit();
    }

    public void setLogin(Boolean isLogin) {
        prefs.edit().putBoolean(isLoginKey, isLogin).commit();
    }
    /**
     * Uses the board and teacher ids it is given, not the stored ones, so the getters match these
     * keys only when the ids are the same. It makes two separate commits: the index is reset to 1,
     * then the record flag is set to true.
     */
    public void markPageRecorded(String pageName,String boardId,String teacherId) {
        prefs.edit().putInt(pageName+"_"+ boardId + "_" + teacherId + "_" + pageIndexKey,1).commit();
        prefs.edit().putBoolean(pageName+"_"+ boardId + "_" + teacherId + "_" + pageHaveRecordKey,true).commit();
    }
    public void setLanguage(String language) {
        prefs.edit().putString(languageKey, language).commit();
    }
    public void resetUnreadGroupCounter(String group_id) {
        // Stores 0 for the group counter, matching the default when the key is absent.
        prefs.edit().putInt(unreadMessageCounterGroupKey+group_id,0).commit();
    }

    public void setLastChatMessageGroup(String group_id, String last_group_message) {
        prefs.edit().putString(lastChatMessageGroupKey+group_id, last_group_message).commit();
    }

}
