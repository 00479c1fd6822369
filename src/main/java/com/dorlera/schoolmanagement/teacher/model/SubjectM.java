/*
 * Pairs a subject id with a subject name, both null until set, with no check tying one to the
 * other.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class SubjectM {
    private String SubjectId;
    private String SubjectName;

    public String getSubjectId() {
        return SubjectId;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectId(String subjectId) {
        SubjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }
}
