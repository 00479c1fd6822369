/*
 * Autocomplete filter for AdmissionRequestFragment's city adapter. Filter runs performFiltering
 * off the UI thread, where it fetches cities matching the typed text. publishResults, run on the
 * UI thread, hands them to the adapter.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.Filter;

import com.dorlera.schoolmanagement.teacher.data.Auto_City_Data;

class CityAutoCompleteFilter
        extends Filter {

    final AdmissionRequestFragment.CityAdapter adapter;

    CityAutoCompleteFilter(AdmissionRequestFragment.CityAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        if (constraint != null
                && constraint.length() > 0) {
            // A fetch happens only when the fragment is attached, its visible flag is false and
            // the device is online. In any other case visible is set to false, so a later
            // keystroke can pass this check if the other two conditions hold.
            if (adapter.fragment.attached && !adapter.fragment.visible
                    && adapter.fragment.networkChecker.isOnline()) {
                Auto_City_Data data = AdmissionRequestFragment.loadCityData(adapter.fragment, adapter.context, constraint.toString());
                filterResults.values = data;
                filterResults.count = data.Result.size();
            } else
                adapter.fragment.visible = false;
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence contraint, FilterResults
            results) {
        // Null or empty text leaves count at 0, so the adapter is invalidated instead of being
        // given new data.
        if (results != null && results.count > 0) {
            adapter.cityData = (Auto_City_Data) results.values;
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
