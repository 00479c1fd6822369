/*
 * Holds a city lookup response: status strings plus a Result list where each city carries its id,
 * its state's id and name, and its country.
 */
package com.dorlera.schoolmanagement.teacher.data;

import java.util.ArrayList;

public class Auto_City_Data {
    /**
     * Starts empty, not null.
     */
    public ArrayList<Result> Result=new ArrayList<Result>();
    public String TermLength;
    public String Success;
    public String Message;
    public class Result
    {
        public String CityId;
        public String City;
        public String StateId;
        public String State;
        public String Country;
    }
}
