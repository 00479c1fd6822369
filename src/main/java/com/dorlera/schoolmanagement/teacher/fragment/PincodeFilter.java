/*
 * Supplies pincode suggestions to the owning autocomplete adapter. Android's Filter runs
 * performFiltering on a worker thread, where the pincode lookup through the fragment happens, and
 * publishResults on the main thread, where the result goes into the adapter's pincodeData and the
 * adapter is notified.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.Filter;

import com.dorlera.schoolmanagement.teacher.data.Auto_Pincode_Data;

class PincodeFilter extends Filter {
    final EditTeacherProfileFragment.PincodeAutoCompleteAdapter owner;

    PincodeFilter(EditTeacherProfileFragment.PincodeAutoCompleteAdapter adapter) {
        owner = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence filterText) {
        FilterResults filterResults = new FilterResults();
        // Null or empty text yields empty results with count 0, which publishResults treats as no
        // data.
        if (filterText != null && filterText.length() > 0) {
            // A set skip flag suppresses one lookup and is then cleared.
            if (owner.fragment.isAttached && !owner.fragment.skipPincodeFilter && owner.fragment.apiClient.isConnected()) {
                Auto_Pincode_Data pincodesData = owner.fragment.fetchPincodes(owner._context, filterText.toString());
                filterResults.values = pincodesData;
                // count mirrors the Result list size, so two pincodes give 2 and the adapter is
                // refreshed below.
                filterResults.count = pincodesData.Result.size();
            } else {
                // The flag is also cleared when the lookup is skipped for being detached or
                // offline.
                owner.fragment.skipPincodeFilter = false;
            }
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (results == null || results.count <= 0) {
            // Zero results invalidate the adapter but leave pincodeData holding the earlier
            // suggestions.
            owner.notifyDataSetInvalidated();
            return;
        }
        owner.pincodeData = (Auto_Pincode_Data) results.values;
        owner.notifyDataSetChanged();
    }
}
