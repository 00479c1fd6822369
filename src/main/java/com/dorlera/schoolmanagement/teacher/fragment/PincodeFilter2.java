/*
 * Filter for the pincode adapter: performFiltering runs on Filter's worker thread and fetches
 * pincode data for the typed text, and publishResults hands a non-empty result to the adapter and
 * refreshes it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.Filter;

import com.dorlera.schoolmanagement.teacher.data.Auto_Pincode_Data;

class PincodeFilter2 extends Filter {
    final AdmissionRequestFragment.PincodeAdapter owner;

    PincodeFilter2(AdmissionRequestFragment.PincodeAdapter pincodeAdapter) {
        owner = pincodeAdapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        if (charSequence != null && charSequence.length() > 0) {
            // Skips the fetch when the fragment is detached, offline or started is set; started is
            // reset to false in each skipped case, so a set flag suppresses only the next lookup.
            if (!owner.fragment.attached || owner.fragment.started || !owner.fragment.networkChecker.isOnline()) {
                owner.fragment.started = false;
            } else {
                Auto_Pincode_Data auto_Pincode_Data = owner.fragment.fetchPincodeData(owner.context, charSequence.toString());
                filterResults.values = auto_Pincode_Data;
                // count is the size of the Result list, so an empty list gives 0.
                filterResults.count = auto_Pincode_Data.Result.size();
            }
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Empty input, a skipped fetch or an empty Result all arrive with count 0 and invalidate
        // the adapter while keeping its old pincodeData.
        if (filterResults == null || filterResults.count <= 0) {
            owner.notifyDataSetInvalidated();
            return;
        }
        owner.pincodeData = (Auto_Pincode_Data) filterResults.values;
        owner.notifyDataSetChanged();
    }
}
