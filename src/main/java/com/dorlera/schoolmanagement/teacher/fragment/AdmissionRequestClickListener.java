/*
 * Opens the detail screen for an admission request when a row of the request list is tapped,
 * passing that request's id.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.AdmissionRequestDetailActivity_;
import com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.AdmissionRequest;

class AdmissionRequestClickListener implements RecyclerItemTouchListener.OnItemClickListener {
    final AdmissionRequestsFragment owner;

    AdmissionRequestClickListener(AdmissionRequestsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The shared wasInBackground flag is cleared before the new screen starts.
        TeacherAppConfig.wasInBackground = false;
        // position must be a valid index into owner.admissionRequests, the list the rows were
        // built from.
        AdmissionRequest request = owner.admissionRequests.get(position);

        Intent intent = new Intent(owner.context, AdmissionRequestDetailActivity_.class);
        // The detail screen receives only the id under the key "AdmissionRequestId", not the
        // request object.
        intent.putExtra("AdmissionRequestId", request.getAdmissionRequestId());
        owner.context.startActivity(intent);
    }
}
