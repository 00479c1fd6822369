/*
 * Holds a homework or message entry as flat string fields: subject, class, section and stage ids
 * and names, teacher and board ids, dates, status, and message group details. Access levels differ
 * by group. HomeworkId, IsImagePDFDelete, Type, Reason and AddedDate are public, SubjectName
 * through StageClassId are package-private, and the rest are private, yet every field also has a
 * getter and a setter. Attachment here is a single string, not a list as in the other models. All
 * fields start empty.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class OfflineHomework {

    private String Attachment = "", Homework = "",
            SubjectId = "", ClassDivisionId = "",
            BoardId = "", TeacherId = "", Module = "", Status = "";
    /**
     * These public fields can be written directly, bypassing the setters. Because the setters only
     * assign, both routes leave the object in the same state.
     */
    public String HomeworkId = "", IsImagePDFDelete = "", Type="", Reason="",
            AddedDate = "";
    /**
     * These package-private fields can be read and written by any class in this package without
     * going through the accessors.
     */
    String SubjectName = "", ClassName = "", SectionName = "", StageName = "", StageClassId = "";
    /**
     * The lower-case id is separate from HomeworkId, so setting one never changes the other.
     */
    private String id = "", SubmissionDate = "", AssignmentDate = "";

    /**
     * These message and group fields are independent of the homework fields, and nothing here
     * stops both sets from being filled on one record.
     */
    private  String MessageTypeId = "", Message = "", GroupId = "",
            GroupName = "", GroupType = "", MessageType = "";

    public String getType() {
        return Type;
    }

    public String getAddedDate() {
        return AddedDate;
    }

    /**
     * AssignmentDate, SubmissionDate and AddedDate are unparsed strings, so ordering or comparing
     * them as dates needs parsing in whatever format the data uses.
     */
    public String getAssignmentDate() {
        return AssignmentDate;
    }

    public String getAttachment() {
        return Attachment;
    }

    public String getBoardId() {
        return BoardId;
    }

    public String getClassDivisionId() {
        return ClassDivisionId;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getGroupId() {
        return GroupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getGroupType() {
        return GroupType;
    }

    public String getHomework() {
        return Homework;
    }

    public String getHomeworkId() {
        return HomeworkId;
    }

    public String getId() {
        return id;
    }

    public String getIsImagePDFDelete() {
        return IsImagePDFDelete;
    }

    public String getMessage() {
        return Message;
    }

    public String getMessageType() {
        return MessageType;
    }

    public String getMessageTypeId() {
        return MessageTypeId;
    }

    public String getModule() {
        return Module;
    }

    public String getReason() {
        return Reason;
    }

    public String getSectionName() {
        return SectionName;
    }

    public String getStageClassId() {
        return StageClassId;
    }

    public String getStageName() {
        return StageName;
    }

    public String getStatus() {
        return Status;
    }

    public String getSubjectId() {
        return SubjectId;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getSubmissionDate() {
        return SubmissionDate;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setAddedDate(String addedDate) {
        AddedDate = addedDate;
    }

    public void setAssignmentDate(String assignmentDate) {
        AssignmentDate = assignmentDate;
    }

    public void setAttachment(String attachment) {
        Attachment = attachment;
    }

    public void setBoardId(String boardId) {
        BoardId = boardId;
    }

    public void setClassDivisionId(String classDivisionId) {
        ClassDivisionId = classDivisionId;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public void setGroupType(String groupType) {
        GroupType = groupType;
    }

    public void setHomework(String homework) {
        Homework = homework;
    }

    public void setHomeworkId(String homeworkId) {
        HomeworkId = homeworkId;
    }

    /**
     * The this qualifier is needed because the parameter has the field's lower-case name; without
     * it the parameter would be assigned to itself and id would stay empty.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIsImagePDFDelete(String isImagePDFDelete) {
        IsImagePDFDelete = isImagePDFDelete;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    public void setMessageTypeId(String messageTypeId) {
        MessageTypeId = messageTypeId;
    }

    public void setModule(String module) {
        Module = module;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public void setStageClassId(String stageClassId) {
        StageClassId = stageClassId;
    }

    public void setStageName(String stageName) {
        StageName = stageName;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setSubjectId(String subjectId) {
        SubjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public void setSubmissionDate(String submissionDate) {
        SubmissionDate = submissionDate;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }
}
