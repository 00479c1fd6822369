/*
 * Opens the forwarded parent query detail screen for a tapped row, passing the query's id and
 * status taken from the query list fragment's list.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.ForwardedParentQueryDetail_;
import com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.ParentQuery;

class ParentQueryClickListener implements RecyclerItemTouchListener.OnItemClickListener {

    final QueryListFragment queryListFragment;

    ParentQueryClickListener(QueryListFragment queryListFragment)
    {
        this.queryListFragment = queryListFragment;
    }

    @Override
    public void onItemClick(View view, int position) {

    // Resets the app-wide wasInBackground flag before the detail screen starts.
    TeacherAppConfig.wasInBackground = false;
    // position is used as a direct index into parentQueries, so the RecyclerView rows must match
    // that list one-to-one and in the same order.
    ParentQuery parentQuery = queryListFragment.parentQueries.get(position);
    Intent detailIntent = new Intent(queryListFragment.context, ForwardedParentQueryDetail_.class);
    detailIntent.putExtra("ParentQueryId",parentQuery.getParentQueryId());
    detailIntent.putExtra("Status",parentQuery.getStatus());
    queryListFragment.context.startActivity(detailIntent);

    }
}
