/*
 * Holds one assignment entry as plain strings. Each field defaults to the empty string, so a
 * getter returns "" rather than null until its setter runs.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class CalendarAssignment {
    /**
     * AssignmentClassName, AssignmentSectionName and AddedOn have no accessors here. Only the five
     * fields with getter and setter pairs can be read or written through this class's methods.
     */
    private String AssignmentId="",AssignmentDate="",SubmissionDate="",Assignment="",AssignmentSubject="",AssignmentClassName="",AssignmentSectionName="",AddedOn="";
    public CalendarAssignment(){}

    public String getAssignment() {
        return Assignment;
    }

    public String getAssignmentDate() {
        return AssignmentDate;
    }

    public String getAssignmentId() {
        return AssignmentId;
    }

    public String getAssignmentSubject() {
        return AssignmentSubject;
    }

    public String getSubmissionDate() {
        return SubmissionDate;
    }

    public void setAssignment(String assignment) {
        Assignment = assignment;
    }

    public void setAssignmentDate(String assignmentDate) {
        AssignmentDate = assignmentDate;
    }

    public void setAssignmentId(String assignmentId) {
        AssignmentId = assignmentId;
    }

    public void setAssignmentSubject(String assignmentSubject) {
        AssignmentSubject = assignmentSubject;
    }

    public void setSubmissionDate(String submissionDate) {
        SubmissionDate = submissionDate;
    }
}
