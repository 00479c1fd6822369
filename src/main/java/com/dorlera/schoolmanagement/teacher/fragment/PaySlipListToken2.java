package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.PaySlipModel;

import java.util.Collection;

/**
 * Gson type token for a collection of pay slips.
 */
class PaySlipListToken2 extends TypeToken<Collection<PaySlipModel>> {

    /**
     * Subclassing TypeToken keeps Collection<PaySlipModel> at runtime, so Gson can read the
     * element type.
     */
    final PaySlipFragment.RefreshPaySlipTask holder;

    PaySlipListToken2(PaySlipFragment.RefreshPaySlipTask holder) {
        this.holder = holder;
    }
}
