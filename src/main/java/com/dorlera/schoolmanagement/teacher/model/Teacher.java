/*
 * Holds a teacher's identity, board, service category, employee and year ids, weekly offs, four
 * menu lists and class-teacher assignments; scalar strings are public, while the lists and
 * weekly-off array are package-private and read through getters.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

/**
 * contains information related teacher
 */
public class Teacher {
    /**
     * These string fields have no initializer, so they are null until set rather than empty.
     */
    public String TeacherId;
    public String TeacherName;
    public String TeacherPhoto;
    public String SchoolLogo;
    /**
     * WeeklyOff starts null and has no setter, so getWeeklyOff returns null unless code in this
     * package assigns the field.
     */
    String[] WeeklyOff;
    public String BoardId;
    public String BoardName;
    public String ServiceCategory;
    /**
     * ServiceCategory and ServiceCategoryId are set separately; nothing here keeps the name and id
     * consistent.
     */
    public String ServiceCategoryId;
    public String EmployeeId;
    public String YearId;

    /**
     * Each menu list starts empty, so its getter returns an empty list rather than null when
     * nothing has been added.
     */
    ArrayList<Menu> SideMenu = new ArrayList<>();
    ArrayList<Menu> SubMenu = new ArrayList<>();
    ArrayList<Menu> OtherMenu = new ArrayList<>();
    ArrayList<Menu> CalendarMenu = new ArrayList<>();
    ArrayList<ClassTeachers> ClassTeacher = new ArrayList<>();

    public String getBoardId() {
        return BoardId;
    }

    public String getBoardName() {
        return BoardName;
    }

    /**
     * List getters return the live list, so callers that add or remove items change this teacher's
     * menus directly.
     */
    public ArrayList<Menu> getCalendarMenu() {
        return CalendarMenu;
    }

    public void setSchoolLogo(String schoolLogo) {
        SchoolLogo = schoolLogo;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public ArrayList<Menu> getOtherMenu() {
        return OtherMenu;
    }

    public String getSchoolLogo() {
        return SchoolLogo;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public void setTeacherPhoto(String teacherPhoto) {
        TeacherPhoto = teacherPhoto;
    }

    public ArrayList<Menu> getSideMenu() {
        return SideMenu;
    }

    public ArrayList<Menu> getSubMenu() {
        return SubMenu;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public String getTeacherPhoto() {
        return TeacherPhoto;
    }

    /**
     * Returns the array itself, so element writes by a caller change this object's weekly offs.
     */
    public String[] getWeeklyOff() {
        return WeeklyOff;
    }

    public String getYearId() {
        return YearId;
    }

    public void setBoardId(String boardId) {
        BoardId = boardId;
    }

    public void setBoardName(String boardName) {
        BoardName = boardName;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    public ArrayList<ClassTeachers> getClassTeacher() {
        return ClassTeacher;
    }

    public void setServiceCategory(String serviceCategory) {
        ServiceCategory = serviceCategory;
    }

    public void setServiceCategoryId(String serviceCategoryId) {
        ServiceCategoryId = serviceCategoryId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getServiceCategory() {
        return ServiceCategory;
    }

    public String getServiceCategoryId() {
        return ServiceCategoryId;
    }
}
