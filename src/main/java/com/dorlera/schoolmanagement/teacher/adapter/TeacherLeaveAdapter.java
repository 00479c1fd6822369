/*
 * Feeds a sticky-header list of teacher leave requests. getView reuses recycled rows through a
 * LeaveHolder stored in the row's tag. It fills each row with the teacher's name, the reformatted
 * from and to dates, an unread highlight, a status icon and label, and a colour that depends on
 * position. getHeaderId groups rows by the first character of the entry's day value, and
 * getHeaderView labels each group from that value.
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
import com.dorlera.schoolmanagement.teacher.model.Leave_Approval_Teacher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class TeacherLeaveAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	// Declare Variables
	private Activity activity;
	/**
	 * The caller's list, read directly on every call; positions passed in must be valid indices
	 * into it.
	 */
	private List<Leave_Approval_Teacher> leaves;
    FontProvider fonts;
    /**
     * Five colour resources that rows cycle through by position % 5.
     */
    int[] colors;
	/**
	 * Parses incoming dates in the yyyy-MM-dd pattern; the US locale keeps parsing independent of
	 * the device language.
	 */
	SimpleDateFormat dateFormat;
    SimpleDateFormat timeFormat;
    /**
     * Output pattern: a two-digit day, a three-letter English month and the year.
     */
    SimpleDateFormat displayDateFormat;

	public TeacherLeaveAdapter(Activity activity, List<Leave_Approval_Teacher> leaves) {
		this.activity = activity;
		this.leaves = leaves;
        fonts = new FontProvider(activity);
        colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        displayDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
	}

	@Override
	public int getCount() {
		return leaves.size();
	}

	@Override
	public Object getItem(int position) {
		return leaves.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		// Declare Variables
		LayoutInflater inflater = LayoutInflater.from(this.activity);

        LeaveHolder holder;

		// Only a new row is inflated and given a holder. A recycled row brings its tagged holder,
		// so every field below is set on each call to overwrite the previous entry's values.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_leave_application, parent, false);

			holder = new LeaveHolder(convertView);

			convertView.setTag(holder);
		}else{
			holder = (LeaveHolder) convertView.getTag();
		}

        holder.title.setText(leaves.get(position).getTeacherName());
        // A date that fails to parse prints the stack trace and clears the two date fields, so
        // they keep no text the reused row already held.
        try {
            Date fromDate = dateFormat.parse(leaves.get(position).getFromDate());
            Date toDate = dateFormat.parse(leaves.get(position).getToDate());
            holder.fromDate.setText(displayDateFormat.format(fromDate));
            holder.toDate.setText(displayDateFormat.format(toDate));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.fromDate.setText("");
            holder.toDate.setText("");
        }

        try {
            // An entry whose flag is "0" is treated as unread and gets the light primary
            // background. A null flag, any other value or any exception sets the background to
            // transparent, which clears a highlight left on a recycled row.
            if (leaves.get(position).getIsSelfRead() != null) {
                if (leaves.get(position).getIsSelfRead().equalsIgnoreCase("0")) {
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

        holder.title.setTypeface(fonts.getPrimaryTypeface());
        holder.fromDateTitle.setTypeface(fonts.getSecondaryTypeface());
        holder.fromDate.setTypeface(fonts.getPrimaryTypeface());
        holder.toDateTitle.setTypeface(fonts.getSecondaryTypeface());
        holder.toDate.setTypeface(fonts.getPrimaryTypeface());

        // Runs after the date text is set, so the from-date ends in " - "; after a parse failure
        // the field holds only " - ".
        holder.fromDate.append(" - ");

        // Statuses are matched exactly, so "Rejected" must match in case. Anything other than the
        // two exact words shows as pending, and a null status throws since no catch covers this
        // block.
        if (leaves.get(position).getLeaveStatus().equals("Approved")) {
            holder.statusIcon.setImageResource(R.drawable.ic_leave_approve);
            holder.statusText.setText(activity.getString(R.string.leaveApproved));
            holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.leaveApproved));
        } else if (leaves.get(position).getLeaveStatus().equals("Rejected")) {
            holder.statusIcon.setImageResource(R.drawable.ic_reject);
            holder.statusText.setText(activity.getString(R.string.leaveRejected));
            holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.leaveRejected));
        } else {
            holder.statusIcon.setImageResource(R.drawable.ic_leave_pending);
            holder.statusText.setText(activity.getString(R.string.leavePending));
            holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.leavePending));
        }

        holder.statusText.setTypeface(fonts.getAccentTypeface());

        // Equivalent to colors[position % 5]; position 13 gives 3, so the title and divider both
        // take colors[3].
        int colorPosition = position % 5;

        if (colorPosition == 0) {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[0]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[0]));
        } else if (colorPosition == 1) {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[1]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[1]));
        } else if (colorPosition == 2) {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[2]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[2]));
        } else if (colorPosition == 3) {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[3]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[3]));
        } else {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[4]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[4]));
        }

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {

		// Uses the char code of the day string's first character as the header ID, so "2" gives 50
		// and rows sharing it fall under one header. The day string must be non-empty, or
		// subSequence throws.
		return leaves.get(position).getDay().subSequence(0, 1).charAt(0);
	}

    /**
     * Holds the row's nine views so recycled rows skip repeated findViewById lookups.
     */
    private class LeaveHolder {
        TextView title;
        TextView fromDateTitle;
        TextView fromDate;
        TextView toDateTitle;
        TextView toDate;
        ImageView typeDivider;
        RelativeLayout item;
        ImageView statusIcon;
        TextView statusText;

        public LeaveHolder(View v) {
            title = (TextView) v.findViewById(R.id.textViewTitle);
            fromDateTitle = (TextView) v.findViewById(R.id.textViewFromDateTitle);
            fromDate = (TextView) v.findViewById(R.id.textViewFromDate);
            toDateTitle = (TextView) v.findViewById(R.id.textViewToDateTitle);
            toDate = (TextView) v.findViewById(R.id.textViewToDate);
            typeDivider = (ImageView) v.findViewById(R.id.imageViewTypeDivider);
            item = (RelativeLayout) v.findViewById(R.id.relItem);
            statusIcon = (ImageView) v.findViewById(R.id.imageViewStatus);
            statusText = (TextView) v.findViewById(R.id.textViewStatus);
        }
    }

	/**
	 * Holds the header's text view; it is stored as the header row's tag.
	 */
	private class HeaderHolder {
		private TextView header;

		public HeaderHolder(View v) {
			header = (TextView) v.findViewById(R.id.textViewHeader);
		}
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(this.activity);
		HeaderHolder holder;

		// Header views are recycled like rows, with the holder found through the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_notification_header, parent, false);
			holder = new HeaderHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}

		// Defaults to the All label, which stays unless the whole day string is one of "0" to "4".
		// A day such as "4x" therefore groups with "4" in getHeaderId but is labelled All.
		String headerText = "";

		headerText += activity.getResources().getString(R.string.All);

		if (leaves.get(position).getDay().equals("0")) {
			headerText = "" + activity.getResources().getString(R.string.UpComing);
		} else if (leaves.get(position).getDay().equals("1")) {
			headerText = "" + activity.getResources().getString(R.string.Today);
		} else if (leaves.get(position).getDay().equals("2")) {
			headerText = "" + activity.getResources().getString(R.string.Yesterday);
		} else if (leaves.get(position).getDay().equals("3")) {
			headerText = "" + activity.getResources().getString(R.string.Last_Week);
		} else if (leaves.get(position).getDay().equals("4")) {
			headerText = "" + activity.getResources().getString(R.string.Last_Month);
		}

		holder.header.setText(headerText);
        holder.header.setTypeface(fonts.getPrimaryTypeface());

		return convertView;
	}
}
