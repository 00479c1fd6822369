/*
 * Filters an autocomplete adapter by asking the owning fragment for matching cast entries over the
 * network. performFiltering runs off the UI thread and queries only when the text is non-empty,
 * the fragment is attached, skipNextFilter is clear and the client is online. publishResults then
 * runs on the UI thread: it stores a non-empty result in the adapter's castData and notifies, or
 * else invalidates the list.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.Filter;

import com.dorlera.schoolmanagement.teacher.data.Auto_Cast_Data;

class ConsentFilter extends Filter {
     final EditTeacherProfileFragment.CastAutoCompleteAdapter adapter;

    ConsentFilter(final EditTeacherProfileFragment.CastAutoCompleteAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(final CharSequence charSequence) {
        final FilterResults filterResults = new FilterResults();
        if (charSequence != null && charSequence.length() > 0) {
            // The else branch below also runs when the fragment is detached or offline, so
            // skipNextFilter is cleared in those cases too.
            if (this.adapter.fragment.isAttached && !this.adapter.fragment.skipNextFilter && this.adapter.fragment.apiClient.isOnline()) {
                final Auto_Cast_Data data = this.adapter.fragment.fetchCasts(this.adapter._context, charSequence.toString());
                filterResults.values = data;
                filterResults.count = data.Result.size();
            }
            else {
                // One filtering pass is skipped and the flag is reset
                this.adapter.fragment.skipNextFilter = false;
            }
        }
        return filterResults;
    }

    @Override
    protected void publishResults(final CharSequence charSequence, final FilterResults filterResults) {
        if (filterResults != null && filterResults.count > 0) {
            this.adapter.castData = (Auto_Cast_Data)filterResults.values;
            this.adapter.notifyDataSetChanged();
        }
        else {
            this.adapter.notifyDataSetInvalidated();
        }
    }
}
