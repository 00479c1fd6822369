/*
 * Keeps one choice per consent: a tap on the option at the stored position clears
 * selectedOptionIds and adds that option's id, so afterwards it holds exactly that one id.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ConsentOptionClickListener implements View.OnClickListener {
        final ConsentDetailActivity activity;
        final int position;

        ConsentOptionClickListener(ConsentDetailActivity activity, int position) {
            this.activity = activity;
            this.position = position;
        }

        public void onClick(View view) {
            activity.selectedOptionIds.clear();
            activity.selectedOptionIds.add(activity.consent.getOptions().get(position).getId());
        }
    }
