/*
 * Describes one teacher entry with identity, photo, class-teacher flag and class section, a
 * service category, and per-row state: an online flag, a selection flag, an index and a
 * last-updated time. The fields declared near the end already carry defaults (empty strings,
 * false, 0). The first five stay null unless a setter or the seven-argument constructor fills
 * them.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class Teacher_List {

    private String TeacherId;
    private String TeacherName;
    private String Photo;
    private String IsClassTeacher;
    private String ClassSectionName;

    public String getClassSectionName() {
        return ClassSectionName;
    }

    public void setIsClassTeacher(String isClassTeacher) {
        IsClassTeacher = isClassTeacher;
    }

    public String getIsClassTeacher() {
        return IsClassTeacher;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getServiceCategoryId() {
        return ServiceCategoryId;
    }

    public String getServiceCategoryName() {
        return ServiceCategoryName;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public boolean isOnline() {
        return isOnline;
    }

    /**
     * Selected is a boxed Boolean, so after setSelected(null) this returns null, and unboxing that
     * into a boolean throws NullPointerException.
     */
    public Boolean getSelected() {
        return Selected;
    }

    public void setClassSectionName(String classSectionName) {
        ClassSectionName = classSectionName;
    }

    public int getIndexNo() {
        return indexNo;
    }

    /**
     * LastUpdatedTime can be written, but the class offers no getter for it.
     */
    public void setLastUpdatedTime(String lastUpdatedTime) {
        LastUpdatedTime = lastUpdatedTime;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public void setServiceCategoryId(String serviceCategoryId) {
        ServiceCategoryId = serviceCategoryId;
    }

    public void setServiceCategoryName(String serviceCategoryName) {
        ServiceCategoryName = serviceCategoryName;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setSelected(Boolean selected) {
        Selected = selected;
    }

    public void setIndexNo(int indexNo) {
        this.indexNo = indexNo;
    }

    private String ServiceCategoryId="",ServiceCategoryName="";
    private boolean isOnline=false;
    private String LastUpdatedTime="";
    private Boolean Selected=false;
    private int indexNo = 0;

    /**
     * Leaves TeacherId, TeacherName, Photo, IsClassTeacher and ClassSectionName null.
     */
    public Teacher_List(){

    }

    /**
     * Sets the seven listed fields in argument order; isOnline, Selected, indexNo and
     * LastUpdatedTime keep their defaults of false, false, 0 and an empty string.
     */
    public Teacher_List(String teacherId, String teacherName,String photo,String isClassTeacher,String classSectionName,String serviceCategoryId,String serviceCategoryName){
        this.TeacherId=teacherId;
        this.TeacherName=teacherName;
        this.Photo=photo;
        this.IsClassTeacher=isClassTeacher;
        this.ClassSectionName=classSectionName;
        this.ServiceCategoryId=serviceCategoryId;
        this.ServiceCategoryName=serviceCategoryName;

    }
}
