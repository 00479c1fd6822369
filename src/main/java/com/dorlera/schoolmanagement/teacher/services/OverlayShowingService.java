/*
 * While the service is running, draws a half-transparent black text label at the bottom-start
 * corner of the screen, over other apps. The label shows a fixed version string formatted into a
 * string resource. onCreate builds the label and adds it to the WindowManager, and onDestroy
 * removes it. The service cannot be bound, so it lives only between start and stop.
 */
package com.dorlera.schoolmanagement.teacher.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

public class OverlayShowingService extends Service {

    private WindowManager windowManager;
    private TextView overlayView;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so callers must use startService and stopService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        overlayView = new TextView(this);
        // The version shown is the literal "4.1.6", not a value read from the package.
        overlayView.setText(String.format(getString(R.string.app_version_overlay), "4.1.6"));
        WindowManager.LayoutParams params;
        int LAYOUT_FLAG;
        // Android O and later accept only TYPE_APPLICATION_OVERLAY for app overlays; earlier
        // versions use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // NOT_FOCUSABLE and NOT_TOUCH_MODAL keep the label from taking key focus and let touches
        // outside it reach the windows underneath.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.START;

        overlayView.setTextColor(Color.BLACK);
        overlayView.setAlpha(0.5f);

        // Add the view to the window
        windowManager.addView(overlayView, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and the reset to null make a repeated destroy skip removeView instead of
        // removing a view that is already detached.
        if (overlayView != null) {
            windowManager.removeView(overlayView);
            overlayView = null;
        }
    }
}
