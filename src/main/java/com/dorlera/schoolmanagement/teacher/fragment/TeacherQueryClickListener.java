/*
 * Opens the forwarded query detail screen for a tapped row. It looks the query up by row position
 * in the fragment's teacherQueries list and passes its id and status as extras.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.ForwardedTeacherQueryDetail_;
import com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.TeacherQuery;

class TeacherQueryClickListener implements RecyclerItemTouchListener.OnItemClickListener {
    final QueryListFragment fragment;

    TeacherQueryClickListener(QueryListFragment queryFragment) {
        fragment = queryFragment;
    }

    @Override
    public void onItemClick(View view, int i) {
        // The static wasInBackground flag is set to false before the detail activity is launched.
        TeacherAppConfig.wasInBackground = false;
        // Position i indexes teacherQueries directly, so the list must match the rows that the
        // RecyclerView shows.
        TeacherQuery query = fragment.teacherQueries.get(i);
        Intent intent = new Intent(fragment.context, ForwardedTeacherQueryDetail_.class);
        intent.putExtra("TeacherQueryId", query.getTeacherQueryId());
        intent.putExtra("Status", query.getStatus());
        fragment.context.startActivity(intent);
    }
}
