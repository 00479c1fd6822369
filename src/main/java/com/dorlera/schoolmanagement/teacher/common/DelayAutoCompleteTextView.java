/*
 * An auto-complete field that waits for a pause in typing before it filters. Each performFiltering
 * call shows the optional progress bar, drops any pending message 100, and posts a new one
 * carrying the text after autoCompleteDelay milliseconds. onFilterComplete hides the bar again.
 */
package com.dorlera.schoolmanagement.teacher.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

public class DelayAutoCompleteTextView extends AutoCompleteTextView {
    /**
     * The wait is in milliseconds; at 750, typing "ab" and then "abc" 500 ms later filters only
     * "abc".
     */
    private int autoCompleteDelay=750;
    private ProgressBar loadingIndicator;

    private final Handler filterHandler=new DelayAutoCompleteHandler(this);

    public DelayAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Lets the delayed handler run the actual filtering
    static void performDelayedFiltering(DelayAutoCompleteTextView view, CharSequence filterText, int keyCode) {
        view.superPerformFiltering(filterText, keyCode);
    }

    public void onFilterComplete(int i) {
        if(loadingIndicator != null) {
            loadingIndicator.setVisibility(View.GONE);
        }
        super.onFilterComplete(i);
    }

    protected void performFiltering(CharSequence filterText, int keyCode) {
        if(loadingIndicator != null) {
            loadingIndicator.setVisibility(View.VISIBLE);
        }
        // Removing the pending message restarts the wait, so only the latest text in a burst is
        // filtered.
        filterHandler.removeMessages(100);
        filterHandler.sendMessageDelayed(filterHandler.obtainMessage(100,
                filterText),
                autoCompleteDelay);
    }

    public void setAutoCompleteDelay(int i) {
        autoCompleteDelay=i;
    }

    public void setLoadingIndicator(ProgressBar progressBar) {
        loadingIndicator=progressBar;
    }

    private void superPerformFiltering(CharSequence filterText, int keyCode) {
        super.performFiltering(filterText, keyCode);
    }
}
