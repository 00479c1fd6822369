/*
 * A Gson TypeToken for Collection<MessageToSchool>, so the generic element type survives when
 * parsing a JSON list. It also stores the task it was created for.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.MessageToSchool;

import java.util.Collection;

class MessageToSchoolListType extends TypeToken<Collection<MessageToSchool>> {
    final PendingMessagesFragment.AnsweredRefreshTask action;

    MessageToSchoolListType(PendingMessagesFragment.AnsweredRefreshTask expiryAction) {
        action = expiryAction;
    }
}
