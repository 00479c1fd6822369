/*
 * Opens the consent detail screen for a tapped row of the consent list fragment.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.ConsentDetailActivity_;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Consent;

class ConsentItemClickListener implements AdapterView.OnItemClickListener {
        final ConsentListFragment fragment;

        ConsentItemClickListener(ConsentListFragment consentListFragment) {
            fragment = consentListFragment;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            // The static flag is cleared before the new activity starts.
            TeacherAppConfig.wasInBackground = false;
            // The click position indexes fragment.consents directly, so that list must be in the
            // same order as the rows shown.
            Consent consent = fragment.consents.get(i);
            Intent intent = new Intent(fragment.context, ConsentDetailActivity_.class);
            intent.putExtra("NotificationId", "0");
            // The consent's own id is passed as the detail id, next to a fixed NotificationId.
            intent.putExtra("NotificationDetailId", consent.getConsentId());
            fragment.context.startActivity(intent);
        }
    }
