/*
 * Gson TypeToken subclass that captures Collection<ParentQuery>; getType() on an instance gives
 * the parameterised type Gson needs to parse a JSON array of queries.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.ParentQuery;

import java.util.Collection;

class ParentQueryTypeToken2 extends com.google.gson.reflect.TypeToken<Collection<ParentQuery>> {
    final QueryListFragment.ForwardedParentQueryTask owner;

    ParentQueryTypeToken2(QueryListFragment.ForwardedParentQueryTask forwardedParentQueryTask) {
        this.owner = forwardedParentQueryTask;
    }
}
