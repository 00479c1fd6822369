/*
 * Supplies city suggestions to the owning autocomplete adapter. Android's Filter runs
 * performFiltering on a worker thread, where the city lookup through the fragment happens, and
 * publishResults on the main thread, where the result goes into the adapter's cityData and the
 * adapter is notified.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.Filter;

import com.dorlera.schoolmanagement.teacher.data.Auto_City_Data;

class CityFilter extends Filter {
    final EditTeacherProfileFragment.CityAutoCompleteAdapter owner;

    CityFilter(EditTeacherProfileFragment.CityAutoCompleteAdapter adapter) {
        owner = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence filterText) {
        FilterResults filterResults = new FilterResults();
        // Null or empty text yields empty results with count 0, which publishResults treats as no
        // data.
        if (filterText != null && filterText.length() > 0) {
            // A set skip flag suppresses one lookup and is then cleared.
            if (owner.fragment.isAttached && !owner.fragment.skipCityFilter && owner.fragment.apiClient.isConnected()) {
                Auto_City_Data citiesData = owner.fragment.fetchCities(owner._context, filterText.toString());
                filterResults.values = citiesData;
                // count mirrors the Result list size, so three cities give 3 and the adapter is
                // refreshed below.
                filterResults.count = citiesData.Result.size();
            } else {
                // The flag is also cleared when the lookup is skipped for being detached or
                // offline.
                owner.fragment.skipCityFilter = false;
            }
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (results == null || results.count <= 0) {
            // Zero results invalidate the adapter but leave cityData holding the earlier
            // suggestions.
            owner.notifyDataSetInvalidated();
            return;
        }
        owner.cityData = (Auto_City_Data) results.values;
        owner.notifyDataSetChanged();
    }
}
