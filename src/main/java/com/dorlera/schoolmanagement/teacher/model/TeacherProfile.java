/*
 * Holds a teacher's full profile: names, personal and identity details, address, bank and PF
 * account numbers, service and designation data, travel legs, and class, subject and stage
 * assignments. Most values are public strings defaulting to empty, with getters and setters that
 * store arguments unchanged. Class details, subjects and stages exist both as typed lists of inner
 * classes and as separate string fields, and the class keeps no link between the two forms.
 * Nothing here parses, validates or derives a value.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;
import java.util.List;

/**
 * here we get and set teacher related information
 */

public class TeacherProfile {
    /**
     * Every string field starts as "", so getters on a new profile return empty text rather than
     * null; fields are public, so callers may also write them directly, and a null written either
     * way makes the getter return null.
     */
    public String FirstName = "";
    public String MiddleName = "";
    public String LastName = "";
    public String Gender = "";
    /**
     * DOB and the other date fields below are raw text with no enforced format, so sorting or
     * comparing them only works if every writer uses one format.
     */
    public String DOB = "";
    public String Address1 = "";
    public String Address2 = "";
    public String BloodGroup = "";
    public String City = "";
    public String EmailId = "";
    public String Photo = "";
    public String Religion = "";
    public String Education = "";
    public String AdharCardNumber = "";
    public String PanCardNumber = "";
    public String BankAccountNumber = "";
    public String BankName = "";
    public String Cast = "";
    /**
     * IsClassTeacher is a text flag with no fixed set of values here; ClassName and SectionName
     * hold a single class beside it, separate from the classDetails list, and nothing ties them
     * together.
     */
    public String IsClassTeacher = "";
    public String ClassName = "";
    public String SectionName = "";
    /**
     * ReligionId and CastId sit apart from Religion and Cast; each id and its name are set by
     * separate setters, so updating one leaves the other unchanged.
     */
    public String ReligionId = "";
    public String CastId = "";
    public String State = "";
    public String Pincode = "";
    public String ContactNumber = "";
    /**
     * EmployeeID uses an upper-case D in its field and accessors, unlike Teacher's getEmployeeId,
     * so callers must use getEmployeeID here.
     */
    public String EmployeeID = "";
    public String Proj_Reference_ID = "";
    public String Salutation = "";
    /**
     * Shift, ServiceType, ServiceCategory and Designation each have an id counterpart further
     * down, and the pairs are stored independently.
     */
    public String Shift = "";
    public String MaritalStatus = "";
    public String ServiceType = "";
    public String ServiceCategory = "";
    public String Designation = "";
    /**
     * Divyang, like HasProxy and SmartPhone, is a free-form text flag; the class maps none of them
     * to a boolean, so callers decide which values mean yes.
     */
    public String Divyang = "";
    /**
     * Percentage, Height and Weight are text, so any arithmetic on them needs parsing by the
     * caller first.
     */
    public String Percentage = "";
    public String Height = "";
    public String Weight = "";
    public String HouseClubName = "";
    public String Category = "";
    public String PFAccountNumber = "";
    public String Hostel = "";
    public String Food = "";
    public String AnniversaryDate = "";
    public String JoiningDate = "";
    public String LeaveDate = "";
    public String MedicalAttention = "";
    public String HasProxy = "";
    public String SmartPhone = "";
    /**
     * These id fields mirror the names above; ServiceTypeId can only be read through its public
     * field, as the class offers only its setter.
     */
    public String ShiftId = "";
    public String ServiceTypeId = "";
    public String ServiceCategoryId = "";
    public String DesignationId = "";
    public String HouseClubId = "";
    public String CategoryId = "";
    public String Country = "";
    public String Landmark = "";
    /**
     * The Coming fields record a pick-up vehicle number, time and point, and the Going fields a
     * drop vehicle number, time and point, so the two legs may use different vehicles.
     */
    public String VehicleType = "";
    public String ComingVehicleNumber = "";
    public String ComingPickTime = "";
    public String ComingPickupPoint = "";
    public String GoingVehicleNumber = "";
    public String GoingDropTime = "";
    public String CastCategoryId = "";
    public String CastCategory = "";
    /**
     * TeacherVehicleSyncDateTime is unparsed text like the other dates, with no check against the
     * vehicle fields beside it.
     */
    public String TeacherVehicleSyncDateTime = "";
    public String GoingDropPoint = "";
    public String NameInBank = "";
    /**
     * TeacherOrtherContact keeps this spelling in its field, getter and setter, so callers must
     * match it.
     */
    public String TeacherOrtherContact = "";
    public String UANNumber = "";
    /**
     * stlstSubjects and stlstStages are package-private, unlike their neighbours, so code outside
     * this package reaches them only through their getters and setters; stclassDetail is public
     * and has a setter but no getter.
     */
    String stlstSubjects = "";
    String stlstStages = "";
    public String stclassDetail = "";
    /**
     * These lists start empty, so iterating a new profile runs zero times instead of throwing; as
     * public fields they can be replaced, including with null.
     */
    public List<classDetails> classDetails = new ArrayList<>();
    public List<lstSubjects> lstSubjects = new ArrayList<>();
    public List<lstStages> lstStages = new ArrayList<>();
    /**
     * classDetails is a non-static inner class, so creating one needs an enclosing profile, as in
     * profile.new classDetails(), and each instance keeps a hidden reference to that profile.
     */
    public class  classDetails {
        public String ClassDivisionId;
        public String ClassName;
        public String SectionName;
    }

    /**
     * lstSubjects is also non-static; its SubjectId and SubjectName have no defaults, so both are
     * null until assigned.
     */
    public class lstSubjects {
        public String SubjectId;
        public String SubjectName;
    }
    /**
     * lstStages follows the same pattern: stage id and name as public strings, null until set,
     * tied to an enclosing profile.
     */
    public class lstStages {

        public String StageId;
        public String StageName;
    }

    /**
     * Getters return field values directly; Java strings are immutable, so a caller cannot change
     * the profile through a returned value.
     */
    public String getFood() {
        return Food;
    }

    public String getGender() {
        return Gender;
    }

    public String getGoingDropPoint() {
        return GoingDropPoint;
    }

    public String getGoingDropTime() {
        return GoingDropTime;
    }

    public String getGoingVehicleNumber() {
        return GoingVehicleNumber;
    }

    public String getHasProxy() {
        return HasProxy;
    }

    public String getHeight() {
        return Height;
    }

    public String getHostel() {
        return Hostel;
    }

    public String getHouseClubId() {
        return HouseClubId;
    }

    public String getHouseClubName() {
        return HouseClubName;
    }

    /**
     * Returns the flag text as stored; checking class-teacher status means comparing this string,
     * since no boolean form is offered.
     */
    public String getIsClassTeacher() {
        return IsClassTeacher;
    }

    public String getJoiningDate() {
        return JoiningDate;
    }

    public String getLandmark() {
        return Landmark;
    }

    public String getLastName() {
        return LastName;
    }

    public String getLeaveDate() {
        return LeaveDate;
    }

    public String getMaritalStatus() {
        return MaritalStatus;
    }

    public String getMedicalAttention() {
        return MedicalAttention;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public String getNameInBank() {
        return NameInBank;
    }

    public String getPFAccountNumber() {
        return PFAccountNumber;
    }

    public String getPanCardNumber() {
        return PanCardNumber;
    }

    public String getPercentage() {
        return Percentage;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getPincode() {
        return Pincode;
    }

    /**
     * Proj_Reference_ID keeps its underscores in the accessor names, so getProj_Reference_ID is
     * the getter for it.
     */
    public String getProj_Reference_ID() {
        return Proj_Reference_ID;
    }

    public String getReligion() {
        return Religion;
    }

    public String getAddress1() {
        return Address1;
    }

    public String getReligionId() {
        return ReligionId;
    }

    public String getAddress2() {
        return Address2;
    }

    public String getSalutation() {
        return Salutation;
    }

    public String getAdharCardNumber() {
        return AdharCardNumber;
    }

    public String getSectionName() {
        return SectionName;
    }

    public String getAnniversaryDate() {
        return AnniversaryDate;
    }

    public String getServiceCategory() {
        return ServiceCategory;
    }

    public String getBankAccountNumber() {
        return BankAccountNumber;
    }

    public String getServiceCategoryId() {
        return ServiceCategoryId;
    }

    public String getBankName() {
        return BankName;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public String getBloodGroup() {
        return BloodGroup;
    }

    public String getShift() {
        return Shift;
    }

    public String getCast() {
        return Cast;
    }

    /**
     * Setters assign the argument unchanged, with no trimming, no null check and no update to any
     * related id or name field.
     */
    public void setShift(String shift) {
        Shift = shift;
    }

    public String getCastCategory() {
        return CastCategory;
    }

    public String getSmartPhone() {
        return SmartPhone;
    }

    public String getCastCategoryId() {
        return CastCategoryId;
    }

    public String getState() {
        return State;
    }

    public String getCastId() {
        return CastId;
    }

    /**
     * Returns the package-private string, not the lstStages list; the two are stored separately
     * and neither is rebuilt from the other.
     */
    public String getStlstStages() {
        return stlstStages;
    }

    public String getCity() {
        return City;
    }

    /**
     * Returns the subjects string, held apart from the lstSubjects list; changing either leaves
     * the other as it was.
     */
    public String getStlstSubjects() {
        return stlstSubjects;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getTeacherOrtherContact() {
        return TeacherOrtherContact;
    }

    public String getComingPickTime() {
        return ComingPickTime;
    }

    public String getTeacherVehicleSyncDateTime() {
        return TeacherVehicleSyncDateTime;
    }

    public String getComingPickupPoint() {
        return ComingPickupPoint;
    }

    public void setTeacherOrtherContact(String teacherOrtherContact) {
        TeacherOrtherContact = teacherOrtherContact;
    }

    public String getComingVehicleNumber() {
        return ComingVehicleNumber;
    }

    /**
     * Stores the sync time text exactly as given; no clock is read here, so the value changes only
     * when a caller sets it.
     */
    public void setTeacherVehicleSyncDateTime(String teacherVehicleSyncDateTime) {
        TeacherVehicleSyncDateTime = teacherVehicleSyncDateTime;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    /**
     * The parameter shadows the field, so this is needed; without it the assignment would write
     * the parameter to itself and leave the field unchanged.
     */
    public void setUANNumber(String UANNumber) {
        this.UANNumber = UANNumber;
    }

    public String getCountry() {
        return Country;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    public String getDOB() {
        return DOB;
    }

    /**
     * Weight is kept as text with no unit or range check, so any value, including a blank one, is
     * stored.
     */
    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getDesignation() {
        return Designation;
    }

    public String getDesignationId() {
        return DesignationId;
    }

    public String getDivyang() {
        return Divyang;
    }


    public String getEducation() {
        return Education;
    }

    public String getEmailId() {
        return EmailId;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFood(String food) {
        Food = food;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setGoingDropPoint(String goingDropPoint) {
        GoingDropPoint = goingDropPoint;
    }

    public void setGoingDropTime(String goingDropTime) {
        GoingDropTime = goingDropTime;
    }

    public void setGoingVehicleNumber(String goingVehicleNumber) {
        GoingVehicleNumber = goingVehicleNumber;
    }

    public void setHasProxy(String hasProxy) {
        HasProxy = hasProxy;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public void setHostel(String hostel) {
        Hostel = hostel;
    }

    public void setHouseClubId(String houseClubId) {
        HouseClubId = houseClubId;
    }

    public void setHouseClubName(String houseClubName) {
        HouseClubName = houseClubName;
    }

    /**
     * Overwrites only the flag; ClassName, SectionName and classDetails are not touched.
     */
    public void setIsClassTeacher(String isClassTeacher) {
        IsClassTeacher = isClassTeacher;
    }

    public void setJoiningDate(String joiningDate) {
        JoiningDate = joiningDate;
    }

    public void setLandmark(String landmark) {
        Landmark = landmark;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setLeaveDate(String leaveDate) {
        LeaveDate = leaveDate;
    }

    public void setMaritalStatus(String maritalStatus) {
        MaritalStatus = maritalStatus;
    }

    public void setMedicalAttention(String medicalAttention) {
        MedicalAttention = medicalAttention;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public void setNameInBank(String nameInBank) {
        NameInBank = nameInBank;
    }

    /**
     * The parameter shares the field's name, so this is required for the assignment to reach the
     * field.
     */
    public void setPFAccountNumber(String PFAccountNumber) {
        this.PFAccountNumber = PFAccountNumber;
    }

    public void setPanCardNumber(String panCardNumber) {
        PanCardNumber = panCardNumber;
    }

    public void setPercentage(String percentage) {
        Percentage = percentage;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public void setProj_Reference_ID(String proj_Reference_ID) {
        Proj_Reference_ID = proj_Reference_ID;
    }

    public void setReligion(String religion) {
        Religion = religion;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public void setReligionId(String religionId) {
        ReligionId = religionId;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }

    public void setSalutation(String salutation) {
        Salutation = salutation;
    }

    public void setAdharCardNumber(String adharCardNumber) {
        AdharCardNumber = adharCardNumber;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public void setAnniversaryDate(String anniversaryDate) {
        AnniversaryDate = anniversaryDate;
    }

    public void setServiceCategory(String serviceCategory) {
        ServiceCategory = serviceCategory;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        BankAccountNumber = bankAccountNumber;
    }

    public void setServiceCategoryId(String serviceCategoryId) {
        ServiceCategoryId = serviceCategoryId;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }

    public void setBloodGroup(String bloodGroup) {
        BloodGroup = bloodGroup;
    }

    /**
     * Sets ServiceTypeId without touching ServiceType, so a caller changing the service type sets
     * both if they are to match.
     */
    public void setServiceTypeId(String serviceTypeId) {
        ServiceTypeId = serviceTypeId;
    }

    public void setCast(String cast) {
        Cast = cast;
    }

    public String getShiftId() {
        return ShiftId;
    }

    public void setCastCategory(String castCategory) {
        CastCategory = castCategory;
    }

    public void setShiftId(String shiftId) {
        ShiftId = shiftId;
    }

    public void setCastCategoryId(String castCategoryId) {
        CastCategoryId = castCategoryId;
    }

    public void setSmartPhone(String smartPhone) {
        SmartPhone = smartPhone;
    }

    public void setCastId(String castId) {
        CastId = castId;
    }

    public void setState(String state) {
        State = state;
    }

    public void setCity(String city) {
        City = city;
    }

    /**
     * Replaces only the public stclassDetail string; the classDetails list is left unchanged.
     */
    public void setStclassDetail(String stclassDetail) {
        this.stclassDetail = stclassDetail;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public void setStlstStages(String stlstStages) {
        this.stlstStages = stlstStages;
    }

    public void setComingPickTime(String comingPickTime) {
        ComingPickTime = comingPickTime;
    }

    public void setStlstSubjects(String stlstSubjects) {
        this.stlstSubjects = stlstSubjects;
    }

    public void setComingPickupPoint(String comingPickupPoint) {
        ComingPickupPoint = comingPickupPoint;
    }

    public String getUANNumber() {
        return UANNumber;
    }

    public void setComingVehicleNumber(String comingVehicleNumber) {
        ComingVehicleNumber = comingVehicleNumber;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getWeight() {
        return Weight;
    }

    public void setCountry(String country) {
        Country = country;
    }

    /**
     * The parameter is named DOB like the field, so this.DOB is required for the assignment to
     * reach the field.
     */
    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public void setDesignationId(String designationId) {
        DesignationId = designationId;
    }

    public void setDivyang(String divyang) {
        Divyang = divyang;
    }

    public void setEducation(String education) {
        Education = education;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    /**
     * Like every setter here, this accepts null, after which getFirstName returns null instead of
     * the empty default.
     */
    public void setFirstName(String firstName) {
        FirstName = firstName;
    }
}
