/*
 * Click handler that routes each tap to the held AuthConsentDetailActivity_'s reject call; the
 * clicked view passed in is never inspected.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthConsentDetailClickListener3 implements android.view.View.OnClickListener {
    final AuthConsentDetailActivity_ consentDetailActivity;

    AuthConsentDetailClickListener3(AuthConsentDetailActivity_ authConsentDetailActivity_) {
        this.consentDetailActivity = authConsentDetailActivity_;
    }

    @Override
    public void onClick(View view) {
        this.consentDetailActivity.reject();
    }
}
