/*
 * Start and end offsets for TextBuffer.deleteRange, both -1 until set, which leaves that side's
 * left or right part empty.
 */
package com.dorlera.schoolmanagement.teacher.common;

public class TextRange {
    private int start=-1;
    private int end=-1;

    TextRange() {}

    public void setEnd(int i) {
        end=i;
    }

    public void setStart(int i) {
        start=i;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }
}
