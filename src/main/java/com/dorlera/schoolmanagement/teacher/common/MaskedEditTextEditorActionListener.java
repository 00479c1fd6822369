/*
 * Returns false for the Next action, so the default move to the next field still runs, and returns
 * true, consuming the action, for any other editor action.
 */
package com.dorlera.schoolmanagement.teacher.common;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class MaskedEditTextEditorActionListener implements TextView.OnEditorActionListener {final MaskedEditText editText;MaskedEditTextEditorActionListener(MaskedEditText editText) {this.editText=editText;}public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {if(action==EditorInfo.IME_ACTION_NEXT) {return false;}else{return true;}}}
