/*
 * Passes each focus change on to the edit text's focusChangeListener, if one is set. While the
 * field holds focus and has raw text or no hint, it clears selectionChanged and moves the cursor
 * to lastValidPosition.
 */
package com.dorlera.schoolmanagement.teacher.common;

import android.view.View;

class MaskedEditTextFocusListener implements View.OnFocusChangeListener {final MaskedEditText editText;MaskedEditTextFocusListener(MaskedEditText editText) {this.editText=editText;}public void onFocusChange(View view, boolean b) {if(this.editText.focusChangeListener != null) {this.editText.focusChangeListener.onFocusChange(view,b);}if(this.editText.hasFocus()) {if(this.editText.rawText.length()>0 || !this.editText.hasHint()) {this.editText.selectionChanged=false;this.editText.setSelection(this.editText.lastValidPosition());}}}}
