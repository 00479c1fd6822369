/*
 * Runnable that finishes the TeacherQueryReplyActivity reached through its QueryReplyTask owner's
 * own owner.
 */
package com.dorlera.schoolmanagement.teacher;

class QueryReplyFinishRunnable implements Runnable {
    final QueryReplyTask owner;

    QueryReplyFinishRunnable(QueryReplyTask owner) {
        this.owner = owner;
    }

    public void run() {
        owner.owner.activity.finish();
    }
}
