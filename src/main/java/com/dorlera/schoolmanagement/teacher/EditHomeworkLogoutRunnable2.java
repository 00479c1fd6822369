/*
 * Runnable owned by the homework update task that signs the user out by wiping preferences,
 * opening LoginActivity_ and finishing the homework editing activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

    class EditHomeworkLogoutRunnable2 implements Runnable
    {
        final EditHomeworkActivity.UpdateHomeworkTask owner;

        EditHomeworkLogoutRunnable2(EditHomeworkActivity.UpdateHomeworkTask owner)
        {
            this.owner = owner;
        }

        public void run()
        {
            // Preferences are wiped before the login screen starts; finishing last removes the
            // edit screen, so Back after logging in cannot return to it.
            owner.activity.preferenceUtility.clearPreferences();
            Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
            owner.activity.startActivity(intent);
            owner.activity.finish();
        }
    }
