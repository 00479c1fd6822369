/*
 * Fills a menu list. Each item string is looked up among five fixed English keys; a match shows
 * the localized label, color and icon at the same index. An unknown item shows its raw text,
 * colored by its list position and with no icon set. keys, labels, colorIds and iconIds are
 * parallel arrays and must keep the same order and length.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
	ArrayList<String> keys = new ArrayList<String>();
	Context context;
	ArrayList<String> items;
	/**
	 * The order matches keys: index 0 is Active Calendar, 1 Events, 2 Holiday, 3 Exam Schedule and
	 * 4 Food.
	 */
	int[] iconIds = new int[] { 
			R.drawable.ic_admin_calender, 
			R.drawable.ic_menu_event, 
			R.drawable.ic_admin_holiday,
			R.drawable.ic_admin_exam_schedule ,
			R.drawable.ic_student_food};

	String[] labels = null;
	int[] colorIds;

	FontProvider fonts;

	public class MenuItemHolder {
		TextView title;
		ImageView icon;
	}

	/**
	 * The field is static, so all MenuAdapter instances share it, and each construction replaces
	 * it with the inflater of the newest context.
	 */
	private static LayoutInflater inflater = null;

	public MenuAdapter(Context context, ArrayList<String> items) {

		this.context = context;
		this.items = items;

		labels = new String[] {
				context.getResources().getString(R.string.Active_calendar),
				context.getResources().getString(R.string.menu_events),
                context.getResources().getString(R.string.menu_holidays),
				context.getResources().getString(R.string.examSchedule),
                context.getString(R.string.food),
		};
		keys.add("Active Calendar");
		keys.add("Events");
		keys.add("Holiday");
		keys.add("Exam Schedule");
		keys.add("Food");

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fonts = new FontProvider(context);
		colorIds = new int[] { 
				R.color.admin_menu_08, 
				R.color.admin_menu_09,
				R.color.admin_menu_10, 
				R.color.admin_menu_01 ,
                R.color.student_menu_13 ,
		};
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; convertView is not reused and the holder is not
		// stored on the row.
		MenuItemHolder holder = new MenuItemHolder();
		View rowView;
		rowView = inflater.inflate(R.layout.listitem_student, null);

		holder.title = (TextView) rowView.findViewById(R.id.textViewTitle);
		holder.icon = (ImageView) rowView.findViewById(R.id.imageViewIcon);

		// The lookup is exact and case-sensitive. For example, "Holiday" gives k = 2, which
		// selects the menu_holidays label, the admin_menu_10 color and the ic_admin_holiday icon,
		// while "Sports" gives k = -1.
		int k = keys.indexOf(items.get(position));
		if (k != -1) {
			holder.title.setText("" + labels[k]);
			holder.title.setTextColor(ContextCompat.getColor(context,
					colorIds[k]));
		} else {
			holder.title.setText(items.get(position));
			// Unknown items take their color by list position, so this path needs position to be
			// below 5, the length of colorIds.
			holder.title.setTextColor(ContextCompat.getColor(context,
					colorIds[position]));
		}

		if (k != -1) {
			holder.icon.setImageResource(iconIds[k]);
		}
		holder.title.setTypeface(fonts.getBoldFont());

		return rowView;
	}
}
