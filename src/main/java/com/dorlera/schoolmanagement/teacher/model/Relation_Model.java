/*
 * Pairs a relation id with its label as private strings that start empty, read and written only
 * through the four accessors.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class Relation_Model {
    private String Relation = "", RelationId ="";

    public String getRelation() {
        return Relation;
    }

    public String getRelationId() {
        return RelationId;
    }

    public void setRelation(String relation) {
        Relation = relation;
    }

    public void setRelationId(String relationId) {
        RelationId = relationId;
    }
}
