/*
 * Describes a class and one of its divisions by ids and names, with three integer ordering fields.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class ClassDevision {
    /**
     * The five strings have no initializer, so their getters return null, not "", until the
     * matching setter runs.
     */
    private String ClassDivisionId,ClassId,ClassName,DivisionId,DivisionName;
    /**
     * StageOrder, ClassOrder and SectionOrder start at 0 and have getters but no setters here, so
     * through this class's methods they read 0.
     */
    private int StageOrder=0,ClassOrder=0,SectionOrder=0;

    public ClassDevision(){}

    public String getClassDivisionId() {
        return ClassDivisionId;
    }

    public String getClassId() {
        return ClassId;
    }

    public String getClassName() {
        return ClassName;
    }

    public int getClassOrder() {
        return ClassOrder;
    }

    public String getDivisionId() {
        return DivisionId;
    }

    public String getDivisionName() {
        return DivisionName;
    }

    public int getSectionOrder() {
        return SectionOrder;
    }

    public int getStageOrder() {
        return StageOrder;
    }

    public void setClassDivisionId(String classDivisionId) {
        ClassDivisionId = classDivisionId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public void setDivisionId(String divisionId) {
        DivisionId = divisionId;
    }

    public void setDivisionName(String divisionName) {
        DivisionName = divisionName;
    }
}
