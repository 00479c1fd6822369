package com.vincent.filepicker.filter.entity;

import java.util.ArrayList;
import java.util.List;

public class Directory<T> {
    private String id;
    private String name;
    private String path;
    private List<T> files = new ArrayList<>();

    public void setId(String value) {
        this.id = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public String getName() {
        return name;
    }

    /**
     * Equality and hash use only path, so instances with the same path are equal whatever their list
     * holds; path must be set first, or both throw NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Directory)) {
            return false;
        }

        Directory<?> other = (Directory<?>) obj;
        return path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    /**
     * Returns the live list itself, so changes by callers affect this object.
     */
    public List<T> getFiles() {
        return files;
    }

    /**
     * Appends without checking for duplicates.
     */
    public void addFile(T file) {
        files.add(file);
    }
}
