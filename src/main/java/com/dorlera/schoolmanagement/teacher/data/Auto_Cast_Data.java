/*
 * Holds a lookup response with Success, Message and TermLength strings and a Result list of CastId
 * and Cast pairs.
 */
package com.dorlera.schoolmanagement.teacher.data;

import java.util.ArrayList;

public class Auto_Cast_Data {
    /**
     * Starts as an empty list, so it is not null until replaced.
     */
    public ArrayList<Result> Result=new ArrayList<Result>();
    public String TermLength;
    public String Success;
    public String Message;
    public class Result
    {
        public String CastId;
        public String Cast;
    }
}
