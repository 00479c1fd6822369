/*
 * Read-only id and name pair; package-private fields, starting empty.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class Options {
    String id = "", Name  = "";

    public String getId() {
        return id;
    }

    public String getName() {
        return Name;
    }
}
