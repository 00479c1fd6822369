/*
 * Gson type token for a Collection of Transport, subclassed so getType keeps the generic type. It
 * holds the task passed to its constructor.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Transport;

import java.util.Collection;

class TransportListTypeToken
        extends TypeToken<Collection<Transport>> {

    final TransportFragment.LoadTransportTask outer;

    TransportListTypeToken(TransportFragment.LoadTransportTask outer) {
        this.outer = outer;
    }
}
