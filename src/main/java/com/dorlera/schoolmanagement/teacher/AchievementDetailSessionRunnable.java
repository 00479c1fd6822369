package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class AchievementDetailSessionRunnable implements Runnable {
    final AchievementDetailActivity.MarkReadTask owner;

    AchievementDetailSessionRunnable(AchievementDetailActivity.MarkReadTask owner) {
        this.owner = owner;
    }

    public void run() {
        ((BaseActivity) owner.this$0).preferenceUtility.clear();
        // Stored preferences are wiped first, then login opens and this activity finishes.
        Intent intent = new Intent(owner.this$0.context, LoginActivity_.class);
        owner.this$0.startActivity(intent);
        owner.this$0.finish();
    }
}
