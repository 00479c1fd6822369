package com.dorlera.schoolmanagement.teacher.homework;

import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.openMyMenuTile;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.top;
import static org.junit.Assert.assertEquals;

import com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;
import com.dorlera.schoolmanagement.teacher.start.AppHost;

import android.os.Environment;

import java.io.File;

/**
 * Steps the tests of part P04 (homework) share. Seed (stubs/service/data/seed.json): Asha Mehta
 * (101) gave homework 1 (Class 5 A - Mathematics, one file; Aarav submitted with a picture, Diya's
 * work is approved, Kabir's pending) and 2 (Class 5 B - Science); Ravi Kumar (102) gave homework 3.
 */
public final class HomeworkSteps {

    public static final String MATHS = "Class 5 A - Mathematics";
    public static final String SCIENCE = "Class 5 B - Science";

    private HomeworkSteps() {
    }

    /** The homework list of the "Homework" tile of My Menu. */
    public static void openHomework(AppHost host) {
        openMyMenuTile(host, "Homework");
        assertEquals("HomeworkFragment2", MainSteps.shownFragment(host));
    }

    /** From the homework list: the new homework screen. */
    public static void openNewHomework(AppHost host) {
        openHomework(host);
        host.click("buttonAddNew");
        host.waitSeconds(2);
        assertEquals("NewHomeworkActivity_", top(host));
    }

    /** From the homework list: the details of the homework of this row. */
    public static void openDetail(AppHost host, String row) {
        openHomework(host);
        host.clickText(row);
        host.waitSeconds(2);
        assertEquals("HomeworkDetailActivity_", top(host));
    }

    /** From the details of homework 1: its students. */
    public static void openStudents(AppHost host) {
        openDetail(host, MATHS);
        host.click("buttonViewStudentHomework");
        host.waitSeconds(2);
        assertEquals("HwStudentListActivity_", top(host));
    }

    /** Writes the text into the rich editor of the screen, as typing there does. */
    public static void write(AppHost host, String html) {
        host.type("editor", html);
    }

    /**
     * Lets the downloads the screen queued run (the download library works on a thread of its
     * own) until a homework folder holds the file with all its bytes; returns that file.
     */
    public static File downloaded(AppHost host, String name, int size) {
        File homework = new File(Environment.getExternalStorageDirectory(), "Teacher/Homework");
        long until = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < until) {
            host.settle(200);
            File[] folders = homework.listFiles();
            for (int i = 0; folders != null && i < folders.length; i++) {
                File file = new File(folders[i], name);
                if (file.length() == size) {
                    host.settle();
                    return file;
                }
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        throw new AssertionError("no download of " + name + " in " + homework);
    }

    /**
     * Attaches the stored file through the attachment dialog's file picker; the picker looks
     * through the storage on a thread of its own, so its rows are waited for.
     */
    public static void attachFile(AppHost host, String buttonId, String fileName) {
        host.click(buttonId);
        host.click("textViewFile");
        long until = System.currentTimeMillis() + 10000;
        while (true) {
            try {
                AssignmentSteps.clickRowStartingWith(host, fileName);
                break;
            } catch (AssertionError notYet) {
                if (System.currentTimeMillis() > until)
                    throw notYet;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            host.settle(200);
        }
        host.clickText(host.app().getString(android.R.string.ok));
    }
}
