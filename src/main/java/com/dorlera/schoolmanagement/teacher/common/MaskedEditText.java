package com.dorlera.schoolmanagement.teacher.common;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

/**
 * An EditText that takes its input through a mask: each '#' of the mask is a place for one digit,
 * any other mask character is shown as it is once a digit follows it. For example, with the mask
 * "(###) ###" typing 12345 shows "(123) 45". The typed digits alone are kept in rawText. Without a
 * mask the field is a plain EditText.
 */
public class MaskedEditText extends AppCompatEditText {
    static final char PLACE = '#';

    String mask = "";
    int maxRawLength;
    TextBuffer rawText = new TextBuffer();
    boolean selectionChanged;
    View.OnFocusChangeListener focusChangeListener;
    boolean editing;
    int selectionRaw;

    public MaskedEditText(Context context) {
        super(context);
        init();
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new MaskWatcher());
        setOnEditorActionListener(new MaskedEditTextEditorActionListener(this));
        super.setOnFocusChangeListener(new MaskedEditTextFocusListener(this));
    }

    /** The listener is called by the field's own focus handling before it places the caret. */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        focusChangeListener = listener;
    }

    public void setMask(String mask) {
        this.mask = mask == null ? "" : mask;
        maxRawLength = 0;
        for (int i = 0; i < this.mask.length(); i++) {
            if (this.mask.charAt(i) == PLACE) {
                maxRawLength++;
            }
        }
        CharSequence current = getText() == null ? "" : getText().toString();
        rawText = new TextBuffer();
        setText(current);
    }

    boolean masked() {
        return maxRawLength > 0;
    }

    public boolean hasHint() {
        return getHint() != null && getHint().length() > 0;
    }

    /** Position in the shown text just after the last typed digit. */
    public int lastValidPosition() {
        int position = masked() ? maskPosition(rawText.length()) : length();
        return Math.min(position, length());
    }

    /** Position in the shown text just after raw digit number count. */
    int maskPosition(int count) {
        if (count <= 0) {
            return 0;
        }
        int seen = 0;
        for (int i = 0; i < mask.length(); i++) {
            if (mask.charAt(i) == PLACE && ++seen == count) {
                return i + 1;
            }
        }
        return mask.length();
    }

    /** Number of raw digits shown before the given position of the shown text. */
    int rawIndex(int position) {
        int count = 0;
        for (int i = 0; i < position && i < mask.length(); i++) {
            if (mask.charAt(i) == PLACE) {
                count++;
            }
        }
        return Math.min(count, rawText.length());
    }

    String format() {
        StringBuilder shown = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < rawText.length(); i++) {
            if (mask.charAt(i) == PLACE) {
                shown.append(rawText.charAt(next++));
            } else {
                shown.append(mask.charAt(i));
            }
        }
        return shown.toString();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The caret may not go past the typed digits; moving it back re-enters here once.
        if (masked() && !editing && !selectionChanged) {
            int last = lastValidPosition();
            if (selStart > last || selEnd > last) {
                selectionChanged = true;
                setSelection(Math.min(selStart, last), Math.min(selEnd, last));
                return;
            }
        }
        selectionChanged = false;
        super.onSelectionChanged(selStart, selEnd);
    }

    class MaskWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!masked() || editing) {
                return;
            }
            int from = rawIndex(start);
            int to = rawIndex(start + count);
            if (to > from) {
                TextRange range = new TextRange();
                range.setStart(from);
                range.setEnd(to);
                rawText.deleteRange(range);
            }
            selectionRaw = from;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!masked() || editing || count <= 0) {
                return;
            }
            StringBuilder digits = new StringBuilder();
            for (int i = start; i < start + count && i < s.length(); i++) {
                if (Character.isDigit(s.charAt(i))) {
                    digits.append(s.charAt(i));
                }
            }
            selectionRaw += rawText.insertText(digits.toString(), selectionRaw, maxRawLength);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!masked() || editing) {
                return;
            }
            editing = true;
            setText(format());
            setSelection(Math.min(maskPosition(selectionRaw), length()));
            editing = false;
        }
    }
}
