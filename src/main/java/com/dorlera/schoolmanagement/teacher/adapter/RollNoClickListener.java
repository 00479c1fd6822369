package com.dorlera.schoolmanagement.teacher.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

/**
 * Builds a white-text badge view for the clicked roll number and passes it, along with the
 * student's name, to d.a.a.a.p.a_2.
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
        textView.setGravity(17);
        d.a.a.a.p.a_2 tooltipBuilder = new d.a.a.a.p.a_2(this.adapter.context);
        tooltipBuilder.a(view);
        tooltipBuilder.a(ContextCompat.getColor(this.adapter.context, R.color.colorAccent));
        tooltipBuilder.c(ContextCompat.getColor(this.adapter.context, R.color.colorWhite));
        // The "" + prefix turns a null name into the text "null".
        tooltipBuilder.a("" + this.adapter.rollNos.get(this.position).getName());
        tooltipBuilder.a(textView);
        tooltipBuilder.b(80);
        tooltipBuilder.a(true);
        tooltipBuilder.b(false);
        tooltipBuilder.a().o();
    }
}
