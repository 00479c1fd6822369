package com.dorlera.schoolmanagement.teacher.fragment;

/**
 * Creates a new CategoryLoadTask on every run, because an AsyncTask instance can be executed only
 * once.
 */
class LoadTaskRunnable implements Runnable {
    final TeacherListFragment fragment;

    LoadTaskRunnable(TeacherListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        TeacherListFragment.CategoryLoadTask task = fragment.new CategoryLoadTask();
        task.execute();
    }
}
