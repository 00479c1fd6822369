/*
 * Binds navigation drawer items to rows showing a coloured label, an icon and an optional count
 * badge. Each item's text is looked up in a fixed title list, and that index picks the colour from
 * menuColors. The same index decides which of six badge counts, passed in at construction, the row
 * shows. The selected row is tracked through select, which rebinds that row so onBindViewHolder
 * can move the selected state from the previously selected view to it. Clicks are handed to an
 * ItemSelectionClickListener built per holder.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;
import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.NavigationItem;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.ItemViewHolder> {

    private List<NavigationItem> items;
    Context context;
    NavigationDrawerCallbacks listener;
    /**
     * Position of the selected row, compared against each bound position.
     */
    int selectedPosition;
    /**
     * View last marked selected, kept so its selected state can be cleared when another row takes
     * it.
     */
    View selectedView;
    FontProvider fontHelper;
    ArrayList<String> titles = new ArrayList<String>();
    AppPreferences themeHelper;
    /**
     * Badge counts shown beside matching titles; a count of zero or less hides the badge.
     */
    int queryBadge = 0, authorisationBadge = 0, sendMessageBadge = 0, galleryBadge = 0,teacherBadge=0,othersBadge=0;
    // Colours indexed in the same order as titles
    int[] menuColors;

    public NavigationDrawerAdapter(Context context, List<NavigationItem> items, int query, int auth, int message, int gallery, int teacher, int other) {
        this.items = items;
        this.context = context;
        this.queryBadge = query;
        this.authorisationBadge = auth;
        this.sendMessageBadge = message;
        this.galleryBadge = gallery;
        this.teacherBadge=teacher;
        this.othersBadge=other;
        fontHelper = new FontProvider(this.context);
        themeHelper = new AppPreferences(this.context);
        // The order of titles must match menuColors, since an item's index in this list is used
        // directly to index that array.
        titles.add("Notification");
        titles.add("Dashboard");
        titles.add("Send Message");
        titles.add("Teacher");
        titles.add("Admin");
        titles.add("Calendar");
        titles.add("Gallery");
        titles.add("Events");
        titles.add("Holidays");
        titles.add("Others");
        titles.add("My Box");
        titles.add("Authorisation");
        titles.add("Queries");
        titles.add("Query");
        titles.add("My School");
        titles.add("Profile");
        titles.add("About");
        titles.add("Chat");
        titles.remove("Language");
        // Eighteen colours for the eighteen titles. Teacher and Admin share one colour, as do
        // Queries and Query, and Chat reuses the Others colour.
        menuColors = new int[]{R.color.menu_01, R.color.menu_02, R.color.menu_03, R.color.menu_04, R.color.menu_04, R.color.menu_05, R.color.menu_06, R.color.menu_07, R.color.menu_08, R.color.menu_09, R.color.menu_10, R.color.menu_11, R.color.menu_12, R.color.menu_12,R.color.menu_13, R.color.menu_14,R.color.menu_16,R.color.menu_09};
    }

    /**
     * Only the newly selected row is rebound; the previous one is cleared through selectedView
     * during that bind.
     */
    public void select(int position) {
        selectedPosition = position;
        notifyItemChanged(position);
    }

    public void setListener(NavigationDrawerCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_drawer, parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);
            holder.itemView.setClickable(true);
            // One click listener is set per holder at creation rather than on each bind.
            holder.itemView.setOnClickListener(new ItemSelectionClickListener(this, holder));
            return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
            // Matching is exact against titles; when found, the row shows the item's getLan text
            // rather than its title text.
            int id = titles.indexOf(items.get(position).getText());
            if (id != -1) {
                holder.nameView.setText("" + items.get(position).getLan());
            }
            // The count is cleared first so a recycled row does not carry an old number into the
            // badge rules below.
            holder.countView.setText("");

        // Unknown items fall back to index 0, giving them the first colour. Since Notification has
        // no badge rule, their count is also hidden.
        if (id == -1) {
            id = 0;
        }
        holder.nameView.setTypeface(fontHelper.getTypeface());
        holder.countView.setTypeface(fontHelper.getTypeface());
        holder.nameView.setTextColor(ContextCompat.getColor(context, menuColors[id]));


        try {
            // The badge background is a rectangle filled and stroked in the theme's primary
            // colour. If that colour string cannot be parsed, the exception is caught and the
            // badge keeps its existing background.
            int backColor = Color.parseColor(themeHelper.getPrimaryColor());
            GradientDrawable border = new GradientDrawable();
            border.setShape(GradientDrawable.RECTANGLE);
            border.setCornerRadius(2.1311653E9F);
            border.setColor(backColor);
            border.setStroke(3, backColor);
            holder.countView.setBackgroundDrawable(border);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Each branch compares the title case-insensitively. For example, an item titled
            // Queries (index 12) with queryBadge 3 shows a visible 3, and with queryBadge 0 the
            // badge is hidden.
            if (titles.get(id).equalsIgnoreCase("My MENU")||titles.get(id).equalsIgnoreCase("MY MENUS")||titles.get(id).equalsIgnoreCase("Teacher")) {
                if (teacherBadge > 0) {
                    holder.countView.setVisibility(View.VISIBLE);
                    holder.countView.setText("" + teacherBadge);
                } else {
                    holder.countView.setVisibility(View.GONE);
                }
            } else if (titles.get(id).equalsIgnoreCase("QUERIES")||titles.get(id).equalsIgnoreCase("QUERY")) {
                if (queryBadge > 0) {
                    holder.countView.setVisibility(View.VISIBLE);
                    holder.countView.setText("" + queryBadge);
                } else {
                    holder.countView.setVisibility(View.GONE);
                }
            } else if (titles.get(id).equalsIgnoreCase("Authorisation")||titles.get(id).equalsIgnoreCase("Authorisations")) {
                if (authorisationBadge > 0) {
                    holder.countView.setVisibility(View.VISIBLE);
                    holder.countView.setText("" + authorisationBadge);
                } else {
                    holder.countView.setVisibility(View.GONE);
                }
            }else if (titles.get(id).equalsIgnoreCase("Send Message")||titles.get(id).equalsIgnoreCase("Send Messages")) {
                if (sendMessageBadge > 0) {
                    holder.countView.setVisibility(View.VISIBLE);
                    holder.countView.setText("" + sendMessageBadge);
                } else {
                    holder.countView.setVisibility(View.GONE);
                }
            }else if (titles.get(id).equalsIgnoreCase("Gallery")||titles.get(id).equalsIgnoreCase("Galleries")) {
                if (galleryBadge > 0) {
                    holder.countView.setVisibility(View.VISIBLE);
                    holder.countView.setText("" + galleryBadge);
                } else {
                    holder.countView.setVisibility(View.GONE);
                }
            }else if (titles.get(id).equalsIgnoreCase("Others")||titles.get(id).equalsIgnoreCase("Other")) {
                if (othersBadge > 0) {
                    holder.countView.setVisibility(View.VISIBLE);
                    holder.countView.setText("" + othersBadge);
                } else {
                    holder.countView.setVisibility(View.GONE);
                }
            } else {
                holder.countView.setVisibility(View.GONE);
            }

        }catch (Exception ex){
            // Any failure while choosing the badge hides it.
            holder.countView.setVisibility(View.GONE);
            ex.printStackTrace();
        }


        // The side strip uses the same colour as the label.
        holder.startLayout.setBackgroundColor(ContextCompat.getColor(context, menuColors[id]));
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(items.get(position).getDrawable(), null, null, null);
        // When this row is the selected one, the earlier selected view is deselected and this
        // row's view becomes selectedView.
        if (selectedPosition == position) {
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            selectedPosition = position;
            selectedView = holder.itemView;
            selectedView.setSelected(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null item list is treated as empty.
        return items != null ? items.size(): 0;
    }

    /**
     * Holds the row's colour strip, name text and count text, looked up once per inflated row.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        public TextView countView;
        public TextView nameView;
        LinearLayout startLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            startLayout = (LinearLayout) itemView.findViewById(R.id.layoutStart);
            nameView = (TextView) itemView.findViewById(R.id.item_name);
            countView = (TextView) itemView.findViewById(R.id.item_count);
        }
    }
}
