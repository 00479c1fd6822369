/*
 * Binds a RecyclerView of offline homework, assignment and message records. Assignment and
 * Homework rows are titled by class, section and subject and show the homework text, while any
 * other module shows the group name and its message. A reason line appears only for status "2"
 * rows that carry a reason, and the added date becomes a short day-month label. Assignments also
 * show given and submission dates, and title and divider colors cycle through five colors by
 * position. Each created holder gets a SelectionClickListener2 built from this adapter.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.OfflineHomework;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import android.support.v4.content.ContextCompat;

public class OfflineHomeworkAdapter extends RecyclerView.Adapter<OfflineHomeworkAdapter.OfflineHomeworkViewHolder>
{
	private List<OfflineHomework> homeworks;
	FontProvider typefaceHelper;
	Activity activity;
	/**
	 * Color resource ids, resolved against the activity on every bind.
	 */
	int colors[];
	/**
	 * The added date is read with dateFormat and the assignment and submission dates with
	 * previousFormat; every date is shown with displayFormat as day and short month name.
	 */
	SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	SimpleDateFormat previousFormat=new SimpleDateFormat("dd-MM-yyyy", Locale.US);
	/**
	 * Locale.US keeps the short month names in English whatever the device language.
	 */
	SimpleDateFormat displayFormat=new SimpleDateFormat("dd MMM", Locale.US);
	View rootView;

	public OfflineHomeworkAdapter(Activity activity, List<OfflineHomework> homeworks)
	{
		this.homeworks = homeworks;
		typefaceHelper=new FontProvider(activity);
		this.activity=activity;
		colors = new int[] {R.color.color_01,  R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
	}

	@Override
	public void onBindViewHolder(OfflineHomeworkViewHolder holder, int position)
	{
		// Module names are compared ignoring case, so "homework" and "HOMEWORK" also take this
		// branch.
		if(homeworks.get(position).getModule().equalsIgnoreCase("Assignment")||homeworks.get(position).getModule().equalsIgnoreCase("Homework"))
         {
				holder.titleView.setText(homeworks.get(position).getClassName() + " " + homeworks.get(position).getSectionName() + " - " + homeworks.get(position).getSubjectName());
				holder.detailView.setText(homeworks.get(position).getHomework());
         } else
         {
				// The "" prefix turns a null group name into the text "null" instead of failing.
				holder.titleView.setText("" + homeworks.get(position).getGroupName());
				holder.detailView.setText(homeworks.get(position).getMessage());
			}
		// Rows are recycled, so every branch sets both visibility and padding. INVISIBLE rather
		// than GONE keeps the reason line's space in the layout.
		if(homeworks.get(position).getStatus().equalsIgnoreCase("2"))
		{
			if(homeworks.get(position).getReason()!=null)
			{
				holder.reasonView.setVisibility(View.VISIBLE);
				holder.reasonView.setPadding(0,0,0,5);
				holder.reasonView.setText(""+homeworks.get(position).getReason());
			}
			else
			{
				holder.reasonView.setVisibility(View.INVISIBLE);
				holder.reasonView.setPadding(0,0,0,0);
			}
		}
		else
		{
			holder.reasonView.setVisibility(View.INVISIBLE);
			holder.reasonView.setPadding(0,0,0,0);
		}
		try {
			// The added date is parsed first, so if it fails to parse, the icon and date row keep
			// whatever this recycled row last showed; the time text is cleared.
			Date addedDate=dateFormat.parse(homeworks.get(position).getAddedDate());
			holder.timeView.setText(displayFormat.format(addedDate));
			if(homeworks.get(position).getModule().equalsIgnoreCase("Assignment"))
			{
				holder.typeImage.setImageResource(R.drawable.ic_assignment);
				holder.dateLayout.setVisibility(View.VISIBLE);
				// Only assignments show the given and submission date row. Both dates must be
				// day-month-year, or the row stays blank.
				holder.givenDateView.setText("");
				holder.submissionDateView.setText("");
				Date assignmentDate=previousFormat.parse(homeworks.get(position).getAssignmentDate());
				Date submissionDate=previousFormat.parse(homeworks.get(position).getSubmissionDate());
				holder.givenDateView.setText(displayFormat.format(assignmentDate));
				holder.submissionDateView.setText(displayFormat.format(submissionDate));
			}
			else if(homeworks.get(position).getModule().equalsIgnoreCase("Homework"))
			{
				holder.dateLayout.setVisibility(View.GONE);
				holder.typeImage.setImageResource(R.drawable.ic_homework);
				// Homework and message rows set a bottom padding of 5 on the reason line even when
				// it is hidden, overriding the reset above. Assignment rows keep the padding
				// chosen by the status check.
				holder.reasonView.setPadding(0,0,0,5);
			}
			else
			{
				holder.dateLayout.setVisibility(View.GONE);
				holder.typeImage.setImageResource(R.drawable.ic_noti_messge);
				holder.reasonView.setPadding(0,0,0,5);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			holder.timeView.setText("");
		}
		// Fonts are applied after the try on every bind, so they are set even when a date fails to
		// parse.
		holder.titleView.setTypeface(typefaceHelper.getRegularFont());
		holder.detailView.setTypeface(typefaceHelper.getLightFont());
		holder.timeView.setTypeface(typefaceHelper.getLightFont());
		holder.givenDateTitleView.setTypeface(typefaceHelper.getLightFont());
		holder.givenDateView.setTypeface(typefaceHelper.getRegularFont());
		holder.submissionDateTitleView.setTypeface(typefaceHelper.getLightFont());
		holder.submissionDateView.setTypeface(typefaceHelper.getRegularFont());
		// Colors repeat every five rows: position 7 gives 7 % 5 = 2 and uses colors[2], the same
		// as positions 2 and 12.
		int i=position%5;

		if(i==0)
        {
			holder.titleView.setTextColor(ContextCompat.getColor(activity, colors[0]));
			holder.dividerImage.setBackgroundColor(ContextCompat.getColor(activity, colors[0]));
        }
		else if(i==1)
		{
			holder.titleView.setTextColor(ContextCompat.getColor(activity, colors[1]));
			holder.dividerImage.setBackgroundColor(ContextCompat.getColor(activity, colors[1]));
		}
		else if(i==2)
		{
			holder.titleView.setTextColor(ContextCompat.getColor(activity, colors[2]));
			holder.dividerImage.setBackgroundColor(ContextCompat.getColor(activity, colors[2]));
		}
		else if(i==3)
		{
			holder.titleView.setTextColor(ContextCompat.getColor(activity, colors[3]));
			holder.dividerImage.setBackgroundColor(ContextCompat.getColor(activity, colors[3]));
		}
		else
		{
			holder.titleView.setTextColor(ContextCompat.getColor(activity, colors[4]));
			holder.dividerImage.setBackgroundColor(ContextCompat.getColor(activity, colors[4]));
		}
	}

	@Override
	public OfflineHomeworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// Passing the parent with attachToRoot false gives the row the RecyclerView's layout
		// parameters without adding it to the parent here.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_offline, parent, false);
		OfflineHomeworkAdapter.OfflineHomeworkViewHolder offlineHomeworkViewHolder = new OfflineHomeworkAdapter.OfflineHomeworkViewHolder(view);
		offlineHomeworkViewHolder.itemView.setClickable(true);
		// The listener is created once per holder, not per bind, and is bound to this adapter
		// rather than to a position.
		offlineHomeworkViewHolder.itemView.setOnClickListener(new SelectionClickListener2(this));
		return offlineHomeworkViewHolder;
	}

	@Override
	public int getItemCount()
	{
		// A null list counts as empty, so no row is bound before data is supplied.
		return homeworks != null ? homeworks.size() : 0;
	}

	public class OfflineHomeworkViewHolder extends RecyclerView.ViewHolder
	{
		TextView titleView,detailView, reasonView, timeView, givenDateTitleView, givenDateView,submissionDateTitleView,submissionDateView;
		LinearLayout dateLayout;
		ImageView dividerImage,typeImage;

		/**
		 * The views are looked up once when the holder is created and reused on every bind.
		 */
		public OfflineHomeworkViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.textViewTitle);
			detailView = (TextView) itemView.findViewById(R.id.textViewDetail);
			reasonView = (TextView) itemView.findViewById(R.id.textViewReason);
			timeView = (TextView) itemView.findViewById(R.id.textViewTime);
			dateLayout=(LinearLayout)itemView.findViewById(R.id.date);
			givenDateTitleView=(TextView)itemView.findViewById(R.id.textViewGivenDateTitle);
			givenDateView=(TextView)itemView.findViewById(R.id.textViewGivenDate);
			submissionDateTitleView=(TextView)itemView.findViewById(R.id.textViewSubmissionDateTitle);
			submissionDateView=(TextView)itemView.findViewById(R.id.textViewSubmissionDate);
			dividerImage = (ImageView) itemView.findViewById(R.id.imageViewTypeDivider);
			typeImage = (ImageView) itemView.findViewById(R.id.imageViewType);
		}
	}
}
