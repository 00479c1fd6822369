package com.dorlera.schoolmanagement.teacher.common;

import c.b.a_2;
import c.b.c_2;

final class ImageDownloadListener implements c_2 {
    @Override
    public void a() {
        AppLogger.logDebug("image_download", "complete");
    }

    @Override
    public void a(a_2 e) {
        AppLogger.logError("image_download", "error : " + e.toString());
    }
}
