/*
 * Feeds a sticky-header list of assignments. getHeaderId groups rows by the first character of
 * each assignment's day code, getHeaderView turns that code into a recency label, and getView
 * binds one assignment row through a cached holder. Date strings are parsed with formatters built
 * once in the constructor and reformatted for display. Title and divider colors rotate through
 * five color resources by row position. The list passed in is kept as given, so changes to it
 * appear once the list view is told to refresh.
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
import com.dorlera.schoolmanagement.teacher.model.Assignment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AssignmentAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	/**
	 * Backing rows for the adapter; every index passed to getView, getItem, getHeaderView and
	 * getHeaderId must fall within this list.
	 */
	private List<Assignment> assignments;
	private Activity activity;
	FontProvider fontProvider;
	/**
	 * Five colors cycled by row position in getView, which picks entries 0 to 4 with pos % 5, so
	 * the array must keep at least five entries.
	 */
	int[] colorResIds;

	/**
	 * Input strings come in two shapes, date-only and date-time, while timeFormat and
	 * dayMonthFormat only produce display text. Locale.US keeps month names and AM/PM markers in
	 * English whatever the device locale.
	 */
	SimpleDateFormat dateFormat, dateTimeFormat, timeFormat, dayMonthFormat;

	public AssignmentAdapter(Activity activity, List<Assignment> assignments) {
		this.activity = activity;
		this.assignments = assignments;
		fontProvider = new FontProvider(activity);
		colorResIds = new int[] { R.color.color_01, R.color.color_02,
				R.color.color_03, R.color.color_04, R.color.color_05 };

		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.US);
		timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
		dayMonthFormat = new SimpleDateFormat("dd MMM", Locale.US);
	}

	@Override
	public View getHeaderView(int position, View convertView,
			ViewGroup parent) {
		// A header view is inflated only when the list has none to recycle; a recycled view
		// carries its holder in its tag, which is set just below.
		LayoutInflater inflater = LayoutInflater.from(activity);
		AssignmentHeaderHolder assignHolder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listitem_notification_header, parent, false);
			assignHolder = new AssignmentHeaderHolder(convertView);
			convertView.setTag(assignHolder);
		} else {
			assignHolder = (AssignmentHeaderHolder) convertView.getTag();
		}

		// Day codes "0" to "3" map to Today, Yesterday, Last Week and Last Month. Any other code,
		// including a longer string, keeps the All Time label, and a null day code throws here.
		String header1 = ""+ activity.getResources().getString(R.string.All_Time);
		if (assignments.get(position).getDay()
				.equals("0")) {
			header1 = ""+ activity.getResources().getString(R.string.Today);
		} else if (assignments.get(position).getDay()
				.equals("1")) {
			header1 = ""+ activity.getResources().getString(R.string.Yesterday);
		} else if (assignments.get(position).getDay()
				.equals("2")) {
			header1 = ""+ activity.getResources().getString(R.string.Last_Week);
		} else if (assignments.get(position).getDay()
				.equals("3")) {
			header1 = ""+ activity.getResources().getString(R.string.Last_Month);
		}
		assignHolder.headerView.setText(header1);
		assignHolder.headerView.setTypeface(fontProvider.getTitleTypeface());
		return convertView;
	}

	@Override
	public int getCount() {
		return assignments.size();
	}

	@Override
	public Object getItem(int i) {
		return assignments.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Returns the first index of an element equal to item i, so when no two items are equal
		// this is just i.
		return assignments.indexOf(getItem(i));
	}

	@Override
	public View getView(int pos, View cView, ViewGroup vgroup) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		AssignmentHolder assignHolder;

		if (cView == null) {
			cView = inflater.inflate(R.layout.listitem_assignment, vgroup,
					false);
			assignHolder = new AssignmentHolder(cView);
			cView.setTag(assignHolder);
		} else {
			assignHolder = (AssignmentHolder) cView.getTag();
		}
		// Title reads class, then section, then subject, for example "7 B - Science".
		assignHolder.titleView.setText(assignments.get(pos).getClassName()
				+ " "+ assignments.get(pos).getSectionName()+" - "+ assignments.get(pos).getSubjectName());
		assignHolder.detailView.setText(assignments.get(pos).getAssignment());

		try {
			// addedOn uses the full date-time pattern, while the given and submission dates are
			// date-only. All three are parsed before any text is set, so one unparsable value
			// clears the time, given and submission views for this bind.
			Date addentOn = dateTimeFormat.parse(assignments.get(pos).getAddedOn());
			Date given = dateFormat.parse(assignments.get(pos).getGivenDate());
			Date submission = dateFormat.parse(assignments.get(pos).getSubmissionDate());

			assignHolder.givenDateView.setText(dayMonthFormat.format(given));
			assignHolder.submissionDateView.setText(dayMonthFormat
					.format(submission));

			// Rows in the Today and Yesterday groups show only the clock time of addedOn, so
			// 14:05:00 appears as "02:05 PM"; older rows show day and month instead.
			if (assignments.get(pos).getDay()
					.equals("0")
					|| assignments.get(pos).getDay()
					.equals("1"))
				assignHolder.timeView.setText(timeFormat.format(addentOn));
			else {
				assignHolder.timeView.setText(dayMonthFormat.format(addentOn));
			}
		} catch (ParseException e) {
			e.printStackTrace();
			assignHolder.timeView.setText("");
			assignHolder.givenDateView.setText("");
			assignHolder.submissionDateView.setText("");
		}

		// Highlight the row when its read status is "0"
		try {
			// Every path here sets the background, the catch included, because the row view may be
			// recycled and would otherwise keep the highlight of the row it showed before. The
			// status match ignores case.
			if (assignments.get(pos).getIsSelfRead() != null) {
				if (assignments.get(pos).getIsSelfRead().equalsIgnoreCase("0")) {
					assignHolder.itemLayout.setBackgroundColor(activity
							.getResources().getColor(R.color.colorPrimaryLight));
				} else {
					assignHolder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
				}
			} else {
				assignHolder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
			}
		} catch (Exception e) {
			assignHolder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
		}

		// Typefaces and the two caption labels are reapplied on every bind: titles and dates use
		// the title face, body text and captions the text face.
		assignHolder.titleView.setTypeface(fontProvider.getTitleTypeface());
		assignHolder.detailView.setTypeface(fontProvider.getTextTypeface());
		assignHolder.timeView.setTypeface(fontProvider.getTextTypeface());
		assignHolder.givenDateTitleView.setTypeface(fontProvider.getTextTypeface());
		assignHolder.givenDateView.setTypeface(fontProvider.getTitleTypeface());
		assignHolder.submissionDateTitleView.setTypeface(fontProvider.getTextTypeface());
		assignHolder.submissionDateView.setTypeface(fontProvider.getTitleTypeface());

		assignHolder.givenDateTitleView.setText(activity
				.getString(R.string.assignment)+ " :");
		assignHolder.submissionDateTitleView.setText(activity
				.getString(R.string.submission)+ " :");

		// Uses color index pos % 5, so position 7 gets color_03 and position 10 wraps back to
		// color_01; the title text and the divider always share that color.
		if (pos % 5 == 0) {
			assignHolder.titleView.setTextColor(ContextCompat.getColor(
					activity, colorResIds[0]));
			assignHolder.dividerView.setBackgroundColor(ContextCompat.getColor(
					activity, colorResIds[0]));
		} else if (pos % 5 == 1) {
			assignHolder.titleView.setTextColor(ContextCompat.getColor(
					activity, colorResIds[1]));
			assignHolder.dividerView.setBackgroundColor(ContextCompat.getColor(
					activity, colorResIds[1]));
		} else if (pos % 5 == 2) {
			assignHolder.titleView.setTextColor(ContextCompat.getColor(
					activity, colorResIds[2]));
			assignHolder.dividerView.setBackgroundColor(ContextCompat.getColor(
					activity, colorResIds[2]));
		} else if (pos % 5 == 3) {
			assignHolder.titleView.setTextColor(ContextCompat.getColor(
					activity, colorResIds[3]));
			assignHolder.dividerView.setBackgroundColor(ContextCompat.getColor(
					activity, colorResIds[3]));
		} else {
			assignHolder.titleView.setTextColor(ContextCompat.getColor(
					activity, colorResIds[4]));
			assignHolder.dividerView.setBackgroundColor(ContextCompat.getColor(
					activity, colorResIds[4]));
		}

		return cView;
	}

	@Override
	public long getHeaderId(int pos) {
		// Returns the character code of the day code's first character, so "0" gives 48 and "3"
		// gives 51, and rows with the same first character share one header. An empty or null day
		// code throws, since nothing here catches it.
		return assignments.get(pos).getDay().subSequence(0, 1).charAt(0);
	}

	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups; each id must
	 * exist in listitem_assignment or that field is null.
	 */
	private class AssignmentHolder {
		TextView titleView, detailView, timeView, givenDateTitleView,
				givenDateView, submissionDateTitleView, submissionDateView;
		ImageView dividerView;
		RelativeLayout itemLayout;

		public AssignmentHolder(View view) {
			titleView = (TextView) view.findViewById(R.id.textViewTitle);
			detailView = (TextView) view.findViewById(R.id.textViewDetail);
			timeView = (TextView) view.findViewById(R.id.textViewTime);
			givenDateTitleView = (TextView) view
					.findViewById(R.id.textViewGivenDateTitle);
			givenDateView = (TextView) view.findViewById(R.id.textViewGivenDate);
			submissionDateTitleView = (TextView) view
					.findViewById(R.id.textViewSubmissionDateTitle);
			submissionDateView = (TextView) view
					.findViewById(R.id.textViewSubmissionDate);
			dividerView = (ImageView) view
					.findViewById(R.id.imageViewTypeDivider);
			itemLayout = (RelativeLayout) view
					.findViewById(R.id.relItem);
		}
	}

	/**
	 * Holds the single label of the header layout, which is shared with the notification list.
	 */
	private class AssignmentHeaderHolder {
		private TextView headerView;

		public AssignmentHeaderHolder(View view) {
			headerView = (TextView) view.findViewById(R.id.textViewHeader);
		}
	}
}
