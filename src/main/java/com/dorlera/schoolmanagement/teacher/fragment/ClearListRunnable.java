package com.dorlera.schoolmanagement.teacher.fragment;

/**
 * Clears the fragment's vehicleTypeNames only when image is non-null. With a null image, it does
 * nothing.
 */
class ClearListRunnable implements Runnable {
    final EditSelfTransportFragment fragment;
    final c.d.a.a.c_2 image;

    ClearListRunnable(EditSelfTransportFragment fragment, c.d.a.a.c_2 image) {
        this.fragment = fragment;
        this.image = image;
    }

    @Override
    public void run() {
        if (image != null) {
            fragment.vehicleTypeNames.clear();
        }
    }
}
