/*
 * Autocomplete filter for a city field. On the filter's worker thread it fetches matching cities
 * through the admission fragment. On the UI thread it then stores them in the adapter and
 * refreshes the list, or invalidates it when nothing came back.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.Filter;

import com.dorlera.schoolmanagement.teacher.data.Auto_City_Data;

class AutoCityFilter extends Filter {

    final AdmissionRequestFragment2.CityAdapter cityAdapter;

    AutoCityFilter(AdmissionRequestFragment2.CityAdapter cityAdapter)
    {
        this.cityAdapter = cityAdapter;

    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        if (constraint != null && constraint.length() > 0) {

            // Fetches only when the fragment is active, its isVisible flag is false and the
            // network is connected; in any other case it sets isVisible to false and returns an
            // empty result with count 0.
            if(cityAdapter.admissionRequestFragment.isActive && !cityAdapter.admissionRequestFragment.isVisible && cityAdapter.admissionRequestFragment.networkChecker.isConnected()) {
                // Retrieve the autocomplete results.

                Auto_City_Data rtn = cityAdapter.admissionRequestFragment.fetchCities(cityAdapter.context,constraint.toString());

                filterResults.values = rtn;
                // The count is the size of the returned Result list, so a fetch with no matches
                // yields 0 and publishResults invalidates the list.
                filterResults.count = rtn.Result.size();
            }
            else
            {
                cityAdapter.admissionRequestFragment.isVisible = false;
            }
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        // Update the data by binding to returned values.
        if (results != null && results.count > 0) {
            cityAdapter.data = (Auto_City_Data) results.values;
            cityAdapter.notifyDataSetChanged();
        } else {
            // Also reached for a null or empty constraint, because performFiltering then leaves
            // the count at 0.
            cityAdapter.notifyDataSetInvalidated();
        }

    }
}
