/*
 * A text view that sets the regular typeface from a FontProvider in each of its three
 * constructors, once super has built the view. The provider stays in typefaceProvider after
 * construction.
 */
package com.dorlera.schoolmanagement.teacher.common;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ApTextView extends AppCompatTextView {FontProvider typefaceProvider;private void initTypeface(Context context) {typefaceProvider=new FontProvider(context);setTypeface(typefaceProvider.getRegularFont());}public ApTextView(Context context) {super(context);initTypeface(context);}public ApTextView(Context context, AttributeSet attrs) {super(context,attrs);initTypeface(context);}public ApTextView(Context context, AttributeSet attrs, int defStyleAttr) {super(context,attrs,defStyleAttr);initTypeface(context);}}
