/*
 * A Runnable that clears the fragment's vehicleTypeNames list, but only if it was given a non-null
 * chosen image. With a null image, running it does nothing.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class ClearListRunnable implements Runnable {
    final EditSelfTransportFragment fragment;
    final com.kbeanie.imagechooser.api.ChosenImage image;

    ClearListRunnable(EditSelfTransportFragment fragment, com.kbeanie.imagechooser.api.ChosenImage image) {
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
