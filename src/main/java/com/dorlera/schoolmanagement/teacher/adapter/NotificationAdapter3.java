/*
 * Feeds a sticky-header list of notifications. The lowercased notification type is looked up in
 * typeKeys, and that index picks the title label, icon and color from parallel arrays, so all four
 * arrays must keep the same length and order. Headers group rows by the first character of the day
 * code and label them Today, Yesterday, Last Week, Last Month or All Time. Dates are parsed with
 * one shared date-time formatter and shown as a clock time for the two most recent groups and as a
 * full date otherwise.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.Notification;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class NotificationAdapter3 extends BaseAdapter implements StickyListHeadersAdapter {
	private List<Notification> notifications;
	private Activity activity;
	FontProvider fontProvider;

	/**
	 * Colors indexed like typeKeys; the teacherleave and studentleave slots both use the leave
	 * color.
	 */
	int[] colorResIds = { R.color.colorMessage, R.color.colorGallery,
			R.color.colorConsent, R.color.colorAchievement,
			R.color.colorAttendance, R.color.colorLeave,
			R.color.colorEvent, R.color.colorLeave, R.color.colorHomework,
			R.color.colorAssignment, R.color.colorOther };
	/**
	 * Icons indexed like typeKeys; entry 0 also serves as the fallback for unknown types in
	 * getView.
	 */
	int[] iconResIds = { R.drawable.ic_noti_messge, R.drawable.ic_noti_gallery,
			R.drawable.ic_consent, R.drawable.ic_achievement,
			R.drawable.ic_noti_attendance, R.drawable.ic_noti_leave,
			R.drawable.ic_event, R.drawable.ic_noti_leave,
			R.drawable.ic_homework, R.drawable.ic_assignment,
			R.drawable.ic_noti_other };
	/**
	 * List form of typeKeys, filled in the constructor so that indexOf can be used for the lookup.
	 */
	ArrayList<String> typeKeyList = new ArrayList<>();
	/**
	 * Keys are lowercase because getView lowercases the incoming type before matching, so
	 * "Homework" finds index 8.
	 */
	String[] typeKeys = { "message", "gallery", "consent", "achievement",
			"attendance", "teacherleave", "schoolevent", "studentleave",
			"homework", "assignment", "other" };
	/**
	 * Localized titles indexed like typeKeys. They are filled in the constructor because they need
	 * the activity's resources, and both leave keys show the same leave string.
	 */
	String[] typeLabels = null;

	SimpleDateFormat dateTimeFormat, timeFormat, dateFormat;

	public NotificationAdapter3(Activity activity,
			List<Notification> notifications) {
		this.notifications = notifications;
		this.activity = activity;
		fontProvider = new FontProvider(activity);

		for (int i = 0; i < typeKeys.length; i++) {
			typeKeyList.add(typeKeys[i]);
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
				activity.getResources().getString(R.string.other) };

		dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.US);
		timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
		dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
	}

	@Override
	public View getHeaderView(int position, View convertView,
							  ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		NotificationHeaderHolder notHolder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listitem_notification_header, parent, false);
			notHolder = new NotificationHeaderHolder(convertView);
			convertView.setTag(notHolder);
		} else {
			notHolder = (NotificationHeaderHolder) convertView.getTag();
		}

		// Day codes "0" to "3" give the four recency labels; any other code keeps All Time.
		String header1 = "" + activity.getResources().getString(R.string.All_Time);
		if (notifications.get(position).getDay().equals("0")) {
			header1 = "" + activity.getResources().getString(R.string.Today);
		} else if (notifications.get(position).getDay()
				.equals("1")) {
			header1 = "" + activity.getResources().getString(R.string.Yesterday);
		} else if (notifications.get(position).getDay()
				.equals("2")) {
			header1 = "" + activity.getResources().getString(R.string.Last_Week);
		} else if (notifications.get(position).getDay()
				.equals("3")) {
			header1 = "" + activity.getResources().getString(R.string.Last_Month);
		}
		notHolder.headerView.setText(header1);
		notHolder.headerView.setTypeface(fontProvider.getTitleTypeface());
		return convertView;
	}

	@Override
	public int getCount() {
		return notifications.size();
	}

	@Override
	public Object getItem(int i) {
		return notifications.get(i);
	}

	@Override
	public long getItemId(int i) {
		// First index of an element equal to item i, which is i itself when no two items are
		// equal.
		return notifications.indexOf(getItem(i));
	}

	@Override
	public View getView(int pos, View cView, ViewGroup vgroup) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		NotificationHolder notHolder;

		if (cView == null) {
			cView = inflater.inflate(R.layout.listitem_notification, vgroup,
					false);
			notHolder = new NotificationHolder(cView);
			cView.setTag(notHolder);
		} else {
			notHolder = (NotificationHolder) cView.getTag();
		}
		// A type not found in typeKeys gives -1, and the title then shows the raw type text
		// instead of a localized label.
		int tempIndex = typeKeyList.indexOf(notifications.get(pos).getNotificationType()
				.toLowerCase());
		try {
			if (tempIndex >= 0 && tempIndex < typeLabels.length)
				notHolder.titleView.setText("" + typeLabels[tempIndex]);
			else
				notHolder.titleView.setText(notifications.get(pos).getNotificationType());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		notHolder.detailView.setText(notifications.get(pos).getNotification());
		try {
			Date date = dateTimeFormat.parse(notifications.get(pos).getNotificationDate());
			// Today and Yesterday rows show only the time, so 14:05:00 appears as "02:05 PM";
			// other rows show day, month and year. On a parse failure the time is cleared so a
			// recycled row does not keep old text.
			if (notifications.get(pos).getDay().equals("0")
					|| notifications.get(pos).getDay().equals("1"))
				notHolder.timeView.setText(timeFormat.format(date));
			else {
				notHolder.timeView.setText(dateFormat.format(date));
			}
		} catch (ParseException e) {
			notHolder.timeView.setText("");
			e.printStackTrace();
		}

		notHolder.titleView.setTypeface(fontProvider.getTitleTypeface());
		notHolder.detailView.setTypeface(fontProvider.getTextTypeface());
		notHolder.timeView.setTypeface(fontProvider.getTextTypeface());

		// Based on notification type image type change.
		int loc = typeKeyList.indexOf(notifications.get(pos).getNotificationType()
				.toLowerCase());
		// Every path sets the icon, title color and divider color, so a recycled row never keeps
		// another type's styling; -1 falls back to the message entries at index 0.
		if (loc >= 0) {
			notHolder.typeIconView.setImageResource(iconResIds[loc]);
			notHolder.titleView.setTextColor(ContextCompat.getColor(activity,
					colorResIds[loc]));
			notHolder.dividerView.setBackgroundColor(ContextCompat.getColor(
					activity, colorResIds[loc]));
		} else {
			notHolder.typeIconView.setImageResource(iconResIds[0]);
			notHolder.titleView.setTextColor(ContextCompat.getColor(activity,
					colorResIds[0]));
			notHolder.dividerView.setBackgroundColor(ContextCompat.getColor(
					activity, colorResIds[0]));
		}
		return cView;
	}

	@Override
	public long getHeaderId(int pos) {
		try {
			// Returns the character code of the first character, so "1" gives 49. An empty or null
			// day code is caught and gives 0, a value no digit's code equals.
			return notifications.get(pos).getDay()
					.subSequence(0, 1).charAt(0);

		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Caches the row's child views so a recycled row skips the lookups; each id must exist in
	 * listitem_notification.
	 */
	private class NotificationHolder {
		TextView titleView, detailView, timeView;
		ImageView dividerView, typeIconView;

		public NotificationHolder(View view) {
			titleView = (TextView) view.findViewById(R.id.textViewTitle);
			detailView = (TextView) view.findViewById(R.id.textViewDetail);
			timeView = (TextView) view.findViewById(R.id.textViewTime);
			dividerView = (ImageView) view
					.findViewById(R.id.imageViewTypeDivider);
			typeIconView = (ImageView) view.findViewById(R.id.imageViewType);
		}
	}

	private class NotificationHeaderHolder {
		private TextView headerView;

		public NotificationHeaderHolder(View view) {
			headerView = (TextView) view.findViewById(R.id.textViewHeader);
		}
	}
}
