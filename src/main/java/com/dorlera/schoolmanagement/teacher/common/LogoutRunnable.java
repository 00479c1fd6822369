/*
 * Posted to a Handler by FileUploadTask on a Logout reply. It keeps that task as owner.
 */
package com.dorlera.schoolmanagement.teacher.common;

class LogoutRunnable implements Runnable {
        final FileUploadTask owner;

        LogoutRunnable(FileUploadTask om) {
            owner = om;
        }

        @Override
        public void run() {
        }
    }
