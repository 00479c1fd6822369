/*
 * Runs a student search when the search box fires the keyboard's search or done action, or an
 * Enter key-down. A non-empty query first resets the class and section spinners to their first
 * entries and empties the roll number spinner, then starts the search task. An empty query shows a
 * prompt instead.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final StudentInformationFragment2 fragment;

    SearchEditorActionListener(StudentInformationFragment2 studentInformationFragment2) {
        fragment = studentInformationFragment2;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // keyEvent is only read when the action is neither search nor done, because of
        // short-circuiting. Any other action returns false, so the editor keeps its default
        // handling.
        if (i != EditorInfo.IME_ACTION_SEARCH && i != EditorInfo.IME_ACTION_DONE && (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            return false;
        }
        if (fragment.searchEditText.getText().toString().length() > 0) {
            // Any exception from the spinner resets is caught and printed, so the search still
            // starts.
            try {
                if (fragment.classAdapterList.size() > 0) {
                    fragment.classSpinner.setSelection(0);
                }
                if (fragment.sectionList.size() > 0) {
                    fragment.sectionSpinner.setSelection(0);
                }
                if (fragment.rollNoList.size() > 0) {
                    fragment.rollNoSpinner.setAdapter(null);
                    fragment.rollNoList.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.new SearchStudentTask().execute(new String[0]);
        } else {
            fragment.userStore.showMessage(fragment.getString(R.string.Enter_Text));
        }
        // Returning true consumes the action even when only the prompt was shown.
        return true;
    }
}
