package com.dorlera.schoolmanagement.teacher;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2core.DownloadBlock;

import java.util.List;

/**
 * Counts finished downloads in a one-element array shared with the caller, so the count persists
 * across callbacks.
 */
class DownloadProgressListener
    implements com.tonyodev.fetch2.m
{

    final HwStudentListActivity activity;
    final int progress[];
    final List downloads;

    DownloadProgressListener(HwStudentListActivity hwstudentlistactivity, int ai[], List list)
    {
        activity = hwstudentlistactivity;
        progress = ai;
        downloads = list;
    }

    @Override
    public void a(Download download, List<? extends DownloadBlock> list, int i)
    {
        // The loader and the start message appear only while the count is still 0.
        if (progress[0] == 0)
        {
            activity.loadingView.setVisibility(0);
            activity.dialogUtility.showMessage("download started, please wait to complete.");
        }
    }

    @Override
    public void h(Download download)
    {
        progress[0] = 1 + progress[0];
        // Finishing happens only when the count equals the list size exactly. With an empty list
        // it never does.
        if (progress[0] == downloads.size())
        {
            activity.loadingView.setVisibility(8);
            activity.dialogUtility.showMessage("download complete.");
            activity.fetch.close();
        }
    }

    /**
     * The remaining overrides do nothing, so only the two above change the UI.
     */
    @Override
    public void a(Download download)
    {
    }

    @Override
    public void a(Download download, long l, long l1)
    {
    }

    @Override
    public void a(Download download, com.tonyodev.fetch2.e_2 e, Throwable throwable)
    {
    }

    @Override
    public void a(Download download, DownloadBlock downloadblock, int i)
    {
    }

    @Override
    public void a(Download download, boolean flag)
    {
    }

    @Override
    public void b(Download download)
    {
    }

    @Override
    public void c(Download download)
    {
    }

    @Override
    public void d(Download download)
    {
    }

    @Override
    public void e(Download download)
    {
    }

    @Override
    public void f(Download download)
    {
    }

    @Override
    public void g(Download download)
    {
    }
}
