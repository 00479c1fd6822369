/*
 * Holds the result of a parent list lookup in public fields: a list of student records, separate
 * lists for the first and second parent records, a list of self-transport driver and vehicle
 * records, and string status values. Each record kind is a non-static inner class with public
 * String fields, so creating one needs an enclosing GetParentListResult, as in result.new
 * StudentResult(). The four lists start empty and the status strings start as "". Fields inside
 * the inner records start as null.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;
import java.util.List;

public class GetParentListResult {
    /**
     * The field and the inner class share the name StudentResult. Java keeps field and type names
     * apart, so List<StudentResult> refers to the class while result.StudentResult refers to this
     * list.
     */
    public List<StudentResult> StudentResult = new ArrayList<>();

    /**
     * Holds one student's profile, covering contact, address, identity numbers, class, transport
     * pickup and drop details, physical data and class teacher details. Every field is a String
     * left null until assigned.
     */
    public class StudentResult {
        public String ContactNumber;
        public String Address1;
        public String BankName;
        public String BloodGroup;
        public String BirthPlace;
        public String JoiningDate;
        public String VehicleType;
        /**
         * The Coming fields describe the pickup leg and the Going fields describe the drop leg,
         * each with its own point, time and vehicle number.
         */
        public String ComingPickupPoint;
        public String ComingPickTime;
        public String ComingVehicleNumber;
        public String GoingDropPoint;
        public String GoingDropTime;
        public String GoingVehicleNumber;
        public String Height;
        public String Weight;
        public String ClassTeacherName;
        public String ClassTeacherContactNumber;
        public String StudentName;
        public String State;
        public String Address2;
        public String RollNo;
        public String Photo;
        public String Cast;
        public String CastCategoryId;
        public String DOB;
        public String ClassName;
        public String Gender;
        public String Religion;
        public String BankAccountNumber;
        public String AdharCardNumber;
        public String Address3;
        public String CastId;
        public String Country;
        public String Pincode;
        public String Percentage;
        public String PanCardNumber;
        public String ReligionId;
        public String CMFEET;
        public String CastCategory;
        public String City;
        public String Divyang;
        public String SectionName;
        public String Subjects;
        public String GrNo;
        public String HouseClub;
        public String Hostel;
        public String Food;


    }

    /**
     * Holds the first parent's details. It has a home address block (Address1 to Address3, City,
     * State, Country, Pincode) and a second block of the same shape with the WL prefix.
     */
    public class Parent1Result {
        public String ContactNumber;
        public String Address1;
        public String BankName;
        public String BloodGroup;
        public String CompanyName;
        public String Relation;
        public String State;
        public String Address2;
        public String Photo;
        public String Cast;
        public String CastCategoryId;
        public String CastId;
        public String MiddleName;
        public String DOB;
        public String Gender;
        public String Religion;
        public String BankAccountNumber;
        public String Address3;
        public String Country;
        public String LastName;
        public String Occupation;
        public String FirstName;
        public String Pincode;
        public String Percentage;
        public String PanCardNumber;
        public String ReligionId;
        public String CastCategory;
        public String EmailId;
        public String City;
        public String AdharCardNumber;
        /**
         * The WL fields repeat the shape of the home address: three address lines plus city,
         * state, country and pincode.
         */
        public String WLCity;
        public String WLCountry;
        public String WLState;
        public String WLAddress1;
        public String WLPincode;
        public String WLAddress2;
        public String WLAddress3;
        public String Divyang;
        public String Salutation;
        public String AnniversaryDate;
    }

    /**
     * Declares exactly the same fields in the same order as Parent1Result. It is still a distinct
     * type, so a Parent1Result cannot be added to the Parent2Result list, and a field added to one
     * class must be added to the other by hand.
     */
    public class Parent2Result {
        public String ContactNumber;
        public String Address1;
        public String BankName;
        public String BloodGroup;
        public String CompanyName;
        public String Relation;
        public String State;
        public String Address2;
        public String Photo;
        public String Cast;
        public String CastCategoryId;
        public String CastId;
        public String MiddleName;
        public String DOB;
        public String Gender;
        public String Religion;
        public String BankAccountNumber;
        public String Address3;
        public String Country;
        public String LastName;
        public String Occupation;
        public String FirstName;
        public String Pincode;
        public String Percentage;
        public String PanCardNumber;
        public String ReligionId;
        public String CastCategory;
        public String EmailId;
        public String City;
        public String AdharCardNumber;
        public String WLCity;
        public String WLCountry;
        public String WLState;
        public String WLAddress1;
        public String WLPincode;
        public String WLAddress2;
        public String WLAddress3;
        public String Divyang;
        public String Salutation;
        public String AnniversaryDate;
    }

    /**
     * Both parent lists start empty and, like StudentResult, share their names with their element
     * classes.
     */
    public List<Parent1Result> Parent1Result = new ArrayList<>();
    public List<Parent2Result> Parent2Result = new ArrayList<>();
    /**
     * Success, TeacherDeactive, TotalParents and the two timestamps are plain strings, so
     * TotalParents must be parsed before use as a number.
     */
    public String Success = "";
    public String TeacherDeactive = "";
    public String TotalParents = "";
    public String LastModifyDateTime = "";
    public String StudentVehicleSyncDateTime = "";

    /**
     * Holds driver and vehicle details. VehicleType appears both as a name here and as
     * VehicleTypeId.
     */
    public class SelfTransportResult {
        public String DriverName;
        public String VehicleType;
        public String DrivingLicenceNumber;
        public String DriverContactNumber;
        public String DriverPhoto;
        public String VehicleNumber;
        public String VehicleTypeId;
    }

    /**
     * Starts empty; callers add SelfTransportResult instances, each created with an enclosing
     * GetParentListResult.
     */
    public List<SelfTransportResult> SelfTransportResult = new ArrayList<>();
}
