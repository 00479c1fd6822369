/*
 * Keeps one selected view per OfflineHomeworkAdapter: a tap deselects the view stored in
 * owner.rootView, selects the tapped view and stores it there.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class SelectionClickListener2 implements View.OnClickListener{
        final OfflineHomeworkAdapter owner;

        SelectionClickListener2(OfflineHomeworkAdapter owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            // rootView is null until the first tap.
            if (owner.rootView != null)
                owner.rootView.setSelected(false);
            v.setSelected(true);
            owner.rootView = v;
        }
    }
