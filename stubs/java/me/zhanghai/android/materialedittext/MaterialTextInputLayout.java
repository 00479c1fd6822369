// Stand-in for MaterialEditText's MaterialTextInputLayout (me.zhanghai.android.materialedittext,
// not served): the app uses it only as the design library's TextInputLayout.
package me.zhanghai.android.materialedittext;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

public class MaterialTextInputLayout extends TextInputLayout {

    public MaterialTextInputLayout(Context context) {
        super(context);
    }

    public MaterialTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
