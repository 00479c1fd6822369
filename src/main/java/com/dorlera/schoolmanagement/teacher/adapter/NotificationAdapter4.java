/*
 * Adapts a list of Authorisation records for a sticky-header list. Each row shows a localized type
 * label with the record's detail, a reformatted date and time, a highlight when unread, and a
 * type-specific icon and color. The record's type is lowercased and looked up in typeKeys, and
 * that index selects from typeLabels, iconIds and colorIds, which are parallel arrays of 13
 * entries. Every row reports header id 0, so all rows share one header whose title is hidden.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.Authorisation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class NotificationAdapter4 extends BaseAdapter implements StickyListHeadersAdapter {

	private Activity activity;
	private List<Authorisation> authorisations;
	SimpleDateFormat dateTimeFormat, timeFormat, dateFormat;
	FontProvider fonts;

	/**
	 * Index i of colorIds, iconIds, typeKeys and typeLabels describes the same notification type,
	 * so entries must be added or reordered in all four together.
	 */
	int[] colorIds = new int[] { R.color.colorMessage, R.color.colorGallery,
			R.color.colorConsent, R.color.colorAchievement,
			R.color.colorAttendance, R.color.colorLeave, R.color.colorEvent,
			R.color.colorLeave, R.color.colorHomework, R.color.colorAssignment,
			R.color.colorOther, R.color.colorEvent,R.color.colorPrimary };
	int[] iconIds = new int[] { R.drawable.ic_noti_messge,
			R.drawable.ic_noti_gallery, R.drawable.ic_consent,
			R.drawable.ic_achievement, R.drawable.ic_noti_attendance,
			R.drawable.ic_noti_leave, R.drawable.ic_event,
			R.drawable.ic_noti_leave, R.drawable.ic_homework,
			R.drawable.ic_assignment, R.drawable.ic_noti_other,
			R.drawable.ic_event,R.drawable.videoplay };
	ArrayList<String> typeList = new ArrayList<String>();
	/**
	 * The keys are lowercase because the lookup lowercases the record's type first. "teacherleave"
	 * and "studentleave" share the leave label, color and icon, as do "schoolevent" and "event".
	 */
	String[] typeKeys = { "message", "gallery", "consent", "achievement",
			"attendance", "teacherleave", "schoolevent", "studentleave",
			"homework", "assignment", "other", "event","electure" };
	String[] typeLabels = null;

	public NotificationAdapter4(Activity activity,
			List<Authorisation> feedItems) {
		this.authorisations = feedItems;
		this.activity = activity;
		fonts = new FontProvider(activity);

		// The keys are copied into a list so that indexOf can be used for lookups.
		for (int i = 0; i < typeKeys.length; i++) {
			typeList.add(typeKeys[i]);
		}
		typeLabels = new String[] {
				activity.getResources().getString(R.string.message),
				activity.getResources().getString(R.string.menu_gallery),
				activity.getResources().getString(R.string.consent),
				activity.getResources().getString(R.string.achievement),
				activity.getResources().getString(R.string.attendance),
				activity.getResources().getString(R.string.leave),
				activity.getResources().getString(R.string.event),
				activity.getResources().getString(R.string.leave),
				activity.getResources().getString(R.string.homework),
				activity.getResources().getString(R.string.assignment),
				activity.getResources().getString(R.string.other),
				activity.getResources().getString(R.string.event),
				activity.getResources().getString(R.string.electure) };

		// The input pattern is "yyyy-MM-dd HH:mm:ss", and output is "dd MMM yyyy" followed by
		// "hh:mm a". Locale.US fixes the month names and the AM/PM marker whatever the device
		// locale is.
		dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.US);
		timeFormat = new SimpleDateFormat("hh:mm a",
				Locale.US);
		dateFormat = new SimpleDateFormat("dd MMM yyyy",
				Locale.US);

	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {

		HeaderHolder holder;
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Standard holder recycling: a new header is inflated only when there is no convertView;
		// otherwise the holder is read back from the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listitem_notification_header, parent, false);
			holder = new HeaderHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}
		String allTimeText="";
		allTimeText=""+activity.getResources().getString(R.string.All_Time);
		String headerText = ""  +  activity.getResources().getString(R.string.Today);
		holder.headerTitle.setText(headerText);
		holder.headerTitle.setTypeface(fonts.getRegularFont());
		// The title is set and then removed from layout with GONE, so the shared header shows no
		// text.
		holder.headerTitle.setVisibility(View.GONE);

		return convertView;
	}

	@Override
	public int getCount() {
		return authorisations.size();
	}

	@Override
	public Object getItem(int position) {
		return authorisations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the index of the first element equal to the item at position, so elements that
		// are equal share an id; with distinct elements the id equals position.
		return authorisations.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AuthorisationHolder holder;
		LayoutInflater inflater = LayoutInflater.from(activity);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_authorisation,
					parent, false);
			holder = new AuthorisationHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (AuthorisationHolder) convertView.getTag();
		}

		// For example, type "Homework" lowercases to "homework" at index 8, giving "<homework
		// label> - <detail>". An unknown type gives -1, and the raw type text is shown instead of
		// a label.
		int index = typeList.indexOf(authorisations.get(position).getType()
				.toLowerCase());
		try {
			if (index < 0 || index >= typeLabels.length) {
				holder.title.setText(""
						+ authorisations.get(position).getType()
						+ " - "
						+ authorisations.get(position).getDetail());
			} else {
				holder.title.setText(""
						+ typeLabels[index]
						+ " - "
						+ authorisations.get(position).getDetail());
			}
		} catch (Exception e){
			e.printStackTrace();
		}

		try {
			// IsSelfRead "0" marks the row unread and gives it the light primary background; null,
			// any other value or an exception gives transparent. Every path sets the background
			// because a recycled row keeps its previous color.
			if (authorisations.get(position).getIsSelfRead() != null) {
				if (authorisations.get(position).getIsSelfRead().equalsIgnoreCase("0")) {
					holder.item.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryLight));
				} else {
					holder.item.setBackgroundColor(Color.TRANSPARENT);
				}
			} else {
				holder.item.setBackgroundColor(Color.TRANSPARENT);
			}
		} catch (Exception e) {
			holder.item.setBackgroundColor(Color.TRANSPARENT);
		}

		try {
			// When the date cannot be parsed, the detail is cleared explicitly so a recycled row
			// does not keep the previous row's date.
			Date entityDate = dateTimeFormat.parse
					(authorisations.get(position).getDateTime());
			String dateText = dateFormat.format(entityDate) + " "
					+ timeFormat.format(entityDate);
			holder.detail.setText("" + dateText);
		} catch (ParseException e) {
			holder.detail.setText("");
			e.printStackTrace();
		}
		holder.title.setTypeface(fonts.getBoldFont());
		holder.detail.setTypeface(fonts.getRegularFont());

		int typeIndex = typeList.indexOf(authorisations.get(position).getType()
				.toLowerCase());
		// An unknown type falls back to index 0, the message icon and color.
		if (typeIndex >= 0) {
			holder.typeIcon.setImageResource(iconIds[typeIndex]);
			holder.title.setTextColor(ContextCompat.getColor(activity,
					colorIds[typeIndex]));
			holder.divider.setBackgroundColor(ContextCompat.getColor(activity,
					colorIds[typeIndex]));

		} else {
			holder.typeIcon.setImageResource(iconIds[0]);
			holder.title.setTextColor(ContextCompat.getColor(activity,
					colorIds[0]));
			holder.divider.setBackgroundColor(ContextCompat.getColor(activity,
					colorIds[0]));

		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// A constant id places every row under one header.
		return 0;
	}

	/**
	 * Caches a row's views; the holder is stored as the row's tag in getView and read back when
	 * the row is recycled.
	 */
	private class AuthorisationHolder {
		TextView title, detail;
		ImageView divider, typeIcon;
		RelativeLayout item;

		public AuthorisationHolder(View view) {
			title = view.findViewById(R.id.textViewTitle);
			detail = view.findViewById(R.id.textViewDetail);
			divider = view.findViewById(R.id.imageViewTypeDivider);
			typeIcon = view.findViewById(R.id.imageViewType);
			item = view.findViewById(R.id.relItem);
		}
	}

	private class HeaderHolder {
		private TextView headerTitle;

		public HeaderHolder(View itemView) {
			this.headerTitle = (TextView) itemView
					.findViewById(R.id.textViewHeader);

		}
	}

}
