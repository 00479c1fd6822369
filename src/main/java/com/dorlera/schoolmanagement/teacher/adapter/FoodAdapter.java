/*
 * Binds a list of MixFood days to RecyclerView rows. Each row shows the day number of its food
 * date and the names of its items, each tinted with the item's own color through HTML font tags.
 * The row whose date equals FoodFragment's static selectedDate has its gray back view shown. Every
 * row gets its own ViewSelectionListener created with this adapter, and getItemCount treats a null
 * list as empty.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.fragment.FoodFragment;
import com.dorlera.schoolmanagement.teacher.model.MixFood;
import com.dorlera.schoolmanagement.teacher.model.MixFoodItem;

import java.util.List;

public class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.FoodViewHolder> {


    FontProvider fonts;
    private List<MixFood> foods;
    View container;
    int[] colors;
    String selectedDate;

    Activity activity;

    public FoodAdapter(Activity context, List<MixFood> foods, String selectedDate) {
        this.foods = foods;
        fonts = new FontProvider(context);
        activity = context;
        this.selectedDate = selectedDate;
        colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
    }


    @Override
    public void onBindViewHolder(FoodViewHolder holder, int position) {
        MixFood result = foods.get(position);
        // Shows the third dash-separated part of the date, so a yyyy-MM-dd value gives just its
        // day of month; a date with fewer than two dashes throws ArrayIndexOutOfBoundsException.
        holder.dateView.setText("" + result.getFoodDate().split("-")[2]);

        String foodNames = "";
        // Joins the colorized names with a comma and a space, so two items give the first name in
        // its font tag, then a comma and space, then the second name in its font tag.
        for (int a = 0; a < result.getMixFoodItems().size(); a++) {
            if (a == 0) {
                foodNames = colorize(result.getMixFoodItems().get(a).getFoodName(), result.getMixFoodItems().get(a).getFoodColor());
            } else {
                foodNames = foodNames + ", " + colorize(result.getMixFoodItems().get(a).getFoodName(), result.getMixFoodItems().get(a).getFoodColor());
            }
        }

        // An empty item list leaves foodNames empty, so the row shows a dash instead of parsed
        // HTML.
        if (foodNames.equals("")) {
            holder.nameView.setText("-");
        } else {
            holder.nameView.setText(Html.fromHtml(foodNames));
        }


        // Reads the fragment's static selectedDate, not this adapter's field; when it is null, the
        // back view keeps whatever visibility the recycled holder had.
        if (FoodFragment.selectedDate != null) {
            if (FoodFragment.selectedDate.equals(result.getFoodDate())) {
                holder.backView.setVisibility(View.VISIBLE);
            } else {
                holder.backView.setVisibility(View.GONE);
            }
        }


        holder.dividerView.setVisibility(View.INVISIBLE);
        holder.backView.setBackgroundColor(Color.GRAY);

        holder.dateView.setTypeface(fonts.getBoldFont());
        holder.nameView.setTypeface(fonts.getBoldFont());

    }

    @Override
    public FoodViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View shopView = inflater.inflate(R.layout.listitem_food, viewGroup, false);

        FoodViewHolder viewHolder = new FoodViewHolder(shopView);

        viewHolder.itemView.setClickable(true);

        viewHolder.itemView.setOnClickListener(new ViewSelectionListener(this));

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        if (foods != null) {
            return foods.size();
        }

        return 0;
    }

    public class FoodViewHolder extends RecyclerView.ViewHolder {

        TextView dateView;
        TextView nameView;
        ImageView dividerView;
        ImageView backView;

        public FoodViewHolder(View itemView) {
            super(itemView);


            dateView = (TextView) itemView.findViewById(R.id.textViewDate);
            nameView = (TextView) itemView.findViewById(R.id.textViewName);
            dividerView = (ImageView) itemView.findViewById(R.id.imageViewTypeDivider);
            backView = (ImageView) itemView.findViewById(R.id.imageViewBack);
        }
    }

    /**
     * The color goes into the attribute unquoted, so it has to be a single token, such as a hex
     * value or a color name, that Html.fromHtml accepts.
     */
    private String colorize(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }

}
