/*
 * Gson type token capturing Collection<PaySlipModel> for deserializing a pay slip JSON array. It
 * keeps the creating fetch task.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.PaySlipModel;

import java.util.Collection;

class PaySlipListToken extends com.google.gson.reflect.TypeToken<Collection<PaySlipModel>> {
    final PaySlipFragment.FetchPaySlipTask owner;

    PaySlipListToken(PaySlipFragment.FetchPaySlipTask owner1) {
        super();
        owner = owner1;
    }
}
