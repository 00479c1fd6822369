/*
 * Click listener that sends every click, whatever view was tapped, to
 * ConsentFragment.openNewConsent.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ButtonClickListener2 implements View.OnClickListener {
        final ConsentFragment owner;

        ButtonClickListener2(ConsentFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            owner.openNewConsent();
        }

    }
