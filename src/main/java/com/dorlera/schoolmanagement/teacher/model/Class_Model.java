/*
 * Pairs a stage class id with a class name.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class Class_Model {

    private String StageClassId;
    private String ClassName;

    /**
     * Sets both fields to "", so getters return an empty string instead of null unless a setter
     * later passes null.
     */
    public Class_Model(){
        this.StageClassId="";
        this.ClassName="";

    }

    public String getClassName() {
        return ClassName;
    }

    public String getStageClassId() {
        return StageClassId;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public void setStageClassId(String stageClassId) {
        StageClassId = stageClassId;
    }
}
