package com.dorlera.schoolmanagement.teacher.adapter;

import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

/**
 * Builds a white-text badge view for the clicked roll number and passes it, along with the
 * student's name, to io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip.Builder.
 */
class RollNoClickListener implements View.OnClickListener {
    final  RollNoAdapter adapter;
    final  int position;

     /**
      * position is fixed when getView creates the listener. The name is read from rollNos at that
      * index when the click happens.
      */
     RollNoClickListener ( RollNoAdapter rollNoAdapter, int i) {
        this.adapter = rollNoAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        TextView textView = new TextView(this.adapter.context);
        textView.setTextColor(ContextCompat.getColor(this.adapter.context, R.color.colorWhite));
        textView.setTypeface(this.adapter.fontHelper.getTypeface());
        textView.setBackground(ContextCompat.getDrawable(this.adapter.context, R.drawable.round_count));
        textView.setTextSize(20.0f);
        textView.setGravity(Gravity.CENTER);
        io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip.Builder tooltipBuilder = new io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip.Builder(this.adapter.context);
        tooltipBuilder.anchorView(view);
        tooltipBuilder.backgroundColor(ContextCompat.getColor(this.adapter.context, R.color.colorAccent));
        tooltipBuilder.textColor(ContextCompat.getColor(this.adapter.context, R.color.colorWhite));
        // The "" + prefix turns a null name into the text "null".
        tooltipBuilder.text("" + this.adapter.rollNos.get(this.position).getName());
        tooltipBuilder.contentView(textView);
        tooltipBuilder.gravity(Gravity.BOTTOM);
        tooltipBuilder.animated(true);
        tooltipBuilder.transparentOverlay(false);
        tooltipBuilder.build().show();
    }
}
