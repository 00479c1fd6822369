/*
 * Startup work for SplashActivity: it starts Firebase token registration on a background thread
 * when no token is stored, copies the bundled database when the saved database version is below
 * 30, then opens the next screen. Routing and finishing sit in finally, so they still happen when
 * the database copy throws an IOException.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.DatabaseCopier;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;

import java.io.IOException;

class SplashStartupRunnable implements Runnable
{
	final SplashActivity activity;
	SplashStartupRunnable(SplashActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		try {
			if(activity.appPreferences.getFirebaseToken().equals(""))
			{
				AppLogger.logError("FIREBASE","we don't have new firebase token so register it now");
				Runnable runnable = new FirebaseTokenRegisterRunnable(SplashStartupRunnable.this);
				// The registration thread is not waited on; navigation below goes ahead at once.
				new Thread(runnable).start();
			}
			// Both branches call saveDatabaseVersion(); the copy itself runs only while
			// getDatabaseVersion() returns less than 30.
			if(activity.preferenceUtility.getDatabaseVersion()<30)
			{
				int i = DatabaseCopier.copyDatabase(activity, TeacherAppConfig.databaseFileName);
				AppLogger.logDebug("Current_database_version",(new StringBuilder()).append(i).toString());
				activity.preferenceUtility.saveDatabaseVersion();
			}
			else
			{
				activity.preferenceUtility.saveDatabaseVersion();
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {


			// Not logged in goes to LoginActivity_; logged in with a selected board goes to
			// MainActivity_; logged in with no board goes to BoardsActivity_.
			if(!activity.appPreferences.isLoggedIn())
			{
				Intent intent = new Intent(activity.activityContext, LoginActivity_.class);
				activity.startActivity(intent);
			}
			else if(!activity.appPreferences.getSelectedBoard().equals(""))
			{
				Intent intent = new Intent(activity.activityContext, MainActivity_.class);
				activity.startActivity(intent);
			}
			else
			{
				Intent intent = new Intent(activity.activityContext, BoardsActivity_.class);
				activity.startActivity(intent);
			}
			// The splash screen always finishes after the next screen is started, so Back cannot
			// return to it.
			activity.finish();
		}

	}
}
