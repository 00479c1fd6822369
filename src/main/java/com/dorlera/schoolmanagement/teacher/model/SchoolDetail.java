/*
 * Carries a school's identity, postal address, contact number and logo as strings, read and
 * written through paired getters and setters with no validation or derived values.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class SchoolDetail {

    /**
     * Every field starts as an empty string, so a new object returns "" rather than null from each
     * getter; a setter given null replaces that default and the getter then returns null.
     */
    private String SchoolId = "";
    private String SchoolName = "";
    private String Address1 = "";
    private String Address2 = "";
    private String Landmark = "";
    private String City = "";
    private String State = "";
    private String Country = "";
    /**
     * Pincode and ContactNumber are kept as text, which preserves leading zeros and any
     * formatting; no length or digit check is made.
     */
    private String Pincode = "";
    private String ContactNumber = "";
    private String Logo = "";

    public String getAddress1() {
        return Address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public String getCity() {
        return City;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public String getCountry() {
        return Country;
    }

    public String getLandmark() {
        return Landmark;
    }

    public String getLogo() {
        return Logo;
    }

    public String getPincode() {
        return Pincode;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public String getState() {
        return State;
    }

    /**
     * Setters store the argument as given, with no trimming or validation, so surrounding
     * whitespace is kept exactly.
     */
    public void setAddress1(String Address1) {
        this.Address1 = Address1;
    }

    public void setAddress2(String Address2) {
        this.Address2 = Address2;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public void setContactNumber(String ContactNumber) {
        this.ContactNumber = ContactNumber;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public void setLandmark(String Landmark) {
        this.Landmark = Landmark;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    public void setPincode(String Pincode) {
        this.Pincode = Pincode;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public void setSchoolName(String SchoolName) {
        this.SchoolName = SchoolName;
    }

    public void setState(String State) {
        this.State = State;
    }

}
