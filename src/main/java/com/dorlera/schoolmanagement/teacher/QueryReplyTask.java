/*
 * AsyncTask with no background work that, on the UI thread, marks a reply as sent and shows the
 * server's Message text. It then plays the save button's done animation and finishes the screen
 * one second later.
 */
package com.dorlera.schoolmanagement.teacher;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;

import org.json.JSONObject;

class QueryReplyTask extends AsyncTask<Void, Void, Void> {

    final TeacherQueryReplyActivity.SendQueryTask owner;
    final JSONObject response;

    QueryReplyTask(TeacherQueryReplyActivity.SendQueryTask owner, JSONObject response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // The static flag is set before anything else, so it is true even if the Message lookup
        // below fails.
        TeacherAppConfig.isReplySent = true;

        try {
            // getString throws if "Message" is missing; the catch logs it, and the animation and
            // finish still run.
            String message = response.getString("Message");
            owner.activity.dialogUtility.showMessage("" + message);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        owner.activity.saveButton.doneLoadingAnimation(owner.activity.primaryColorValue,
                BitmapFactory.decodeResource(owner.activity.getResources(), R.drawable.ic_done_white));
        // The Handler is created on the UI thread here, so QueryReplyFinishRunnable runs there
        // 1000 ms later.
        new Handler().postDelayed(new QueryReplyFinishRunnable(this), 1000);
    }
}
