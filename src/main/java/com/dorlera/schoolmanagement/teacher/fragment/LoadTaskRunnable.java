package com.dorlera.schoolmanagement.teacher.fragment;

/**
 * Creates a new FetchTeachersTask on every run, because an AsyncTask instance can be executed only
 * once.
 */
class LoadTaskRunnable implements Runnable {
    final TeacherListFragment fragment;

    LoadTaskRunnable(TeacherListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        TeacherListFragment.TeacherLoadTask task = fragment.new TeacherLoadTask();
        task.execute();
    }
}
