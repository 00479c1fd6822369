/*
 * Pairs a document type id with its name, both starting as "" and readable only through getters.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class DocumentType {
    private String DocumentTypeId="", DocumentType="";

    public DocumentType(){
    }

    public String getDocumentType() {
        return DocumentType;
    }

    public String getDocumentTypeId() {
        return DocumentTypeId;
    }
}
