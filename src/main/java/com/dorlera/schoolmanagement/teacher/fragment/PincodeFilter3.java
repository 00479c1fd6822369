/*
 * Filter behind the admission request pincode suggestions. Filtering runs on a worker thread and
 * fetches matches for the typed text from the fragment. Publishing runs on the UI thread and hands
 * the result to the adapter.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.Filter;

import com.dorlera.schoolmanagement.teacher.data.Auto_Pincode_Data;

class PincodeFilter3 extends Filter {

	final AdmissionRequestFragment2.PincodeAdapter adapter;

	PincodeFilter3(AdmissionRequestFragment2.PincodeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults filterResults = new FilterResults();

		if (constraint != null && constraint.length() > 0) {
			// Fetches only when the fragment is active, isResumed is false and the device is
			// online; otherwise isResumed is cleared, so a later keystroke can fetch again.
			if (this.adapter.fragment.isActive && !this.adapter.fragment.isResumed
					&& this.adapter.fragment.networkChecker.isOnline()) {
				Auto_Pincode_Data pincodeData = this.adapter.fragment.fetchPincodes(adapter.context,
						constraint.toString());
				filterResults.values = pincodeData;
				filterResults.count = pincodeData.Result.size();
			} else {
				this.adapter.fragment.isResumed = false;
			}
		}

		return filterResults;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// Empty text, a skipped fetch or zero matches all leave count at 0; the adapter then keeps
		// its old data but is invalidated.
		if (results != null && results.count > 0) {
			adapter.data = (Auto_Pincode_Data) results.values;
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
};
