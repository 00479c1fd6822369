/*
 * Holds a pincode lookup response: status strings plus a Result list where each pincode carries
 * its id and the city, state and country it belongs to.
 */
package com.dorlera.schoolmanagement.teacher.data;

import java.util.ArrayList;

public class Auto_Pincode_Data {
    /**
     * Starts as an empty list, so it is not null until replaced.
     */
    public ArrayList<Result> Result=new ArrayList<Result>();
    public String TermLength;
    public String Success;
    public String Message;
    public class Result
    {
        public String PincodeId;
        public String Pincode;
        public String CityId;
        public String City;
        public String StateId;
        public String State;
        public String Country;
    }
}
