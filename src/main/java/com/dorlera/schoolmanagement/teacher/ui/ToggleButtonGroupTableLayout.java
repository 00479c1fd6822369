/*
 * TableLayout that acts as one radio group spread over several TableRows. Every row added gets its
 * direct RadioButton children wired to this layout as their click listener. A click unchecks the
 * previously clicked button and checks the new one. getCheckedRadioButtonId reports that button's
 * id.
 */
package com.dorlera.schoolmanagement.teacher.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

public class ToggleButtonGroupTableLayout extends TableLayout implements View.OnClickListener{

    private RadioButton checkedButton;

    public ToggleButtonGroupTableLayout(Context context,
                                        AttributeSet attrs){
        super(context, attrs);
    }

    public ToggleButtonGroupTableLayout(Context context){
        super(context);
    }

    /**
     * Only direct children of the row are wired; buttons nested deeper, or added to the row after
     * it joins the table, are not.
     */
    private void setChildrenOnClickListener(TableRow tableRow){
        int c = tableRow.getChildCount();
        for (int i=0; i< c; i++){
            View v = tableRow.getChildAt(i);
            if (v instanceof RadioButton){
                v.setOnClickListener(this);
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params){
        super.addView(child, index, params);
        // The cast requires a TableRow; any other child type throws ClassCastException.
        setChildrenOnClickListener((TableRow) child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        // ViewGroup's two-argument addView forwards to the three-argument one, so a row can be
        // wired twice, which just sets the same listener again.
        setChildrenOnClickListener((TableRow) child);
    }

    public int getCheckedRadioButtonId(){
        if (checkedButton != null){
            return checkedButton.getId();
        }
        // -1 (View.NO_ID) until a button is clicked; buttons checked in XML or from code are not
        // tracked.
        return -1;
    }

    @Override
    public void onClick(View v) {
        // Clicking the button that is already checked leaves it checked, so the group always keeps
        // one selection once a choice has been made.
        RadioButton button = (RadioButton) v;
        if (checkedButton != null){
            checkedButton.setChecked(false);
        }
        button.setChecked(true);
        checkedButton = button;

    }
}
