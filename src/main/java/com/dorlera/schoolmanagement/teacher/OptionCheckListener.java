/*
 * Click handler for one checkbox on the consent screen. It keeps the activity's selectedOptionIds
 * collection in step with the box's checked state, keyed by the option id passed in.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.CheckBox;

class OptionCheckListener implements View.OnClickListener {
        final ConsentDetailActivity activity;
        final String optionId;
        final CheckBox checkBox;

        OptionCheckListener(ConsentDetailActivity activity, String optionId, CheckBox checkBox) {
            this.activity = activity;
            this.optionId = optionId;
            this.checkBox = checkBox;
        }

        /**
         * Multiple choice: a ticked box adds its option id to selectedOptionIds once, an unticked
         * one removes it.
         */
        public void onClick(View view) {
            if (checkBox.isChecked()) {
                // The contains check keeps an id from being added twice if the click arrives while
                // the id is already present.
                if (!activity.selectedOptionIds.contains(optionId)) {
                    activity.selectedOptionIds.add(optionId);
                }
            } else {
                // Removing an id that is not present leaves the collection unchanged.
                activity.selectedOptionIds.remove(optionId);
            }
        }
    }
