/*
 * Holds a navigation entry's lan value, text, Drawable and count, all set once by the constructor.
 * There are no setters, so an entry cannot change after it is created.
 */
package com.dorlera.schoolmanagement.teacher.model;

import android.graphics.drawable.Drawable;

public class NavigationItem {
    private String mText, mLan;
    private Drawable mDrawable;
    private int mCount;

    public NavigationItem(String lan, String text, Drawable drawable, int count) {
        mText = text;
        mDrawable = drawable;
        mCount = count;
        mLan = lan;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public String getText() {
        return mText;
    }

    public String getLan() {
        return mLan;
    }
}
