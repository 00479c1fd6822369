/*
 * Holds a student search response: message, success and deactive strings plus a list of matching
 * students with class, division and roll details.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;
import java.util.List;

public class GetSearch_Student {
    public String Message;
    public String Success;
    /**
     * The list shares its name with the inner Result class. Its elements need an enclosing
     * GetSearch_Student to be created, and their fields start as null.
     */
    public List<Result> Result = new ArrayList<>();
    public String Deactive;


    public class Result{
        public String DivisionId;
        public String SectionName;
        public String RollNumber;
        public String StudentId;
        public String ClassName;
        public String ClassId;
        public String StudentName;
    }
}
