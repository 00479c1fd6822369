/*
 * Holds one admission request as thirteen string fields, each starting empty, with a matching
 * getter and setter for every one. Setters store their argument unchanged, so checking fields such
 * as the email address or mobile number, and giving any meaning to Status, belongs to the caller.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class AdmissionRequest {

    private String AdmissionRequestId = "";
    private String ParentName = "";
    private String StudentName = "";
    private String Gender = "";
    private String Address = "";
    private String EmailId = "";
    private String MobileNumber = "";
    /**
     * The field is named Class, but its getter is getClassName because Object.getClass() is final
     * and cannot be replaced by a method returning String; setClass has no such clash and keeps
     * the field's name.
     */
    private String Class = "";
    private String Status = "";
    private String Remark = "";
    /**
     * Kept as text with no parsing, so any ordering of requests by date must be done by the caller
     * after parsing.
     */
    private String RequestOn = "";
    private String isSelfRead = "";
    private String Id = "";

    public String getAddress() {
        return Address;
    }

    public String getAdmissionRequestId() {
        return AdmissionRequestId;
    }

    public String getClassName() {
        return Class;
    }

    public String getEmailId() {
        return EmailId;
    }

    public String getGender() {
        return Gender;
    }

    public String getId() {
        return Id;
    }

    public String getIsSelfRead() {
        return isSelfRead;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public String getParentName() {
        return ParentName;
    }

    public String getRemark() {
        return Remark;
    }

    public String getRequestOn() {
        return RequestOn;
    }

    public String getStatus() {
        return Status;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAdmissionRequestId(String admissionRequestId) {
        AdmissionRequestId = admissionRequestId;
    }

    /**
     * Pairs with getClassName rather than a getClass method, so code that writes and reads the
     * class value must use these two differently named methods.
     */
    public void setClass(String aClass) {
        Class = aClass;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsSelfRead(String isSelfRead) {
        this.isSelfRead = isSelfRead;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setRequestOn(String requestOn) {
        RequestOn = requestOn;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }


}
