/*
 * Holds one student's row for a homework item, with id, name, roll number and status strings plus
 * a selected flag.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class HwStudentDetails {
    private String HomeworkStudentId = "";
    private String StudentId = "";
    private String StudentName = "";
    private String RollNumber = "";
    private String Status = "";

    /**
     * Apart from isSelected, the fields have only getters here, so they read back as "" unless
     * they are filled by some other means.
     */
    public String getHomeworkStudentId() {
        return HomeworkStudentId;
    }

    public String getRollNumber() {
        return RollNumber;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getStatus() {
        return Status;
    }

    public String getStudentId() {
        return StudentId;
    }

    public String getStudentName() {
        return StudentName;
    }

    /**
     * isSelected defaults to false, so a row counts as unselected until setSelected(true) is
     * called.
     */
    private boolean isSelected;

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
