package com.vincent.filepicker.filter.entity;

import java.util.ArrayList;
import java.util.List;

public class c_2<T> {
    private String a;
    private String b;
    private String c;
    private List<T> d = new ArrayList<>();

    public void setId(String value) {
        this.a = value;
    }

    public void setName(String value) {
        this.b = value;
    }

    public void setPath(String value) {
        this.c = value;
    }

    public String getName() {
        return b;
    }

    /**
     * Equality and hash use only c, so instances with the same c are equal whatever their list
     * holds; c must be set first, or both throw NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof c_2)) {
            return false;
        }

        c_2<?> other = (c_2<?>) obj;
        return c.equals(other.c);
    }

    @Override
    public int hashCode() {
        return c.hashCode();
    }

    /**
     * Returns the live list itself, so changes by callers affect this object.
     */
    public List<T> getFiles() {
        return d;
    }

    /**
     * Appends without checking for duplicates.
     */
    public void addFile(T file) {
        d.add(file);
    }
}
