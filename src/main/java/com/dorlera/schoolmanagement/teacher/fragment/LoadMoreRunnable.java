/*
 * Each run starts a new TeacherListLoadTask on the owning TeacherInfoFragment, since an AsyncTask
 * instance can execute only once.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class LoadMoreRunnable implements java.lang.Runnable {
    final TeacherInfoFragment owner;
    LoadMoreRunnable(TeacherInfoFragment ownerArg) {
        owner = ownerArg;
    }
    @Override
    public void run() {
        owner.new TeacherListLoadTask().execute();
    }
}
