/*
 * Pairs a cast category id with its name as two strings that the constructor sets to "".
 */
package com.dorlera.schoolmanagement.teacher.model;

public class CastCategory_Model  {

    /**
     * Both fields are public as well as having accessors, so they can be read or assigned directly
     * as well as through the methods below.
     */
    public String CastCategoryId;
    public String CastCategory;
    public CastCategory_Model(){
           CastCategoryId="";
           CastCategory="";
    }

    public String getCastCategory() {
        return CastCategory;
    }

    public String getCastCategoryId() {
        return CastCategoryId;
    }

    public void setCastCategory(String CastCategory)
    {
        this.CastCategory = CastCategory;
    }

    public void  setCastCategoryId(String CastCategoryId){
        this.CastCategoryId = CastCategoryId;
    }
}
