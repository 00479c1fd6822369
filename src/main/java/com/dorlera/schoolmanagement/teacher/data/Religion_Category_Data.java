/*
 * Holds a response that carries two separate lists, religions and cast categories, each made of an
 * id and a name, alongside Success and Message.
 */
package com.dorlera.schoolmanagement.teacher.data;

import java.util.ArrayList;

public class Religion_Category_Data {
    public String Message;
    public String Success;
    /**
     * Both lists start empty, so a response that lacks one still yields an empty list, not null.
     */
    public ArrayList<ResultReligion> ResultReligion = new ArrayList<>();
    public ArrayList<ResultCastCategory> ResultCastCategory = new ArrayList<>();

    public class ResultCastCategory{
        public String CastCategoryId;
        public String CastCategory;
    }
    public class ResultReligion{
        public String ReligionId;
        public String Religion;
    }

}
