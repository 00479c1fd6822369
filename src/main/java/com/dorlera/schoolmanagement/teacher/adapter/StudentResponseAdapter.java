/*
 * Shows a homework thread as a list of entries. Entries of type "S" get a red "Description" title
 * with reply and download buttons; all others get a black "Response" title and no buttons. Each
 * row turns addedOn into a readable date and nests a six-column grid of attachments through
 * AttachmentAdapter3, which also gets classId. Button taps pass the row's entry to the listener
 * through ResponseDownloadListener and ResponseReplyListener.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.callback.StudentResponseListener;
import com.dorlera.schoolmanagement.teacher.model.StudentTeacherResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StudentResponseAdapter extends RecyclerView.Adapter<StudentResponseAdapter.StudentResponseViewHolder> {

    Activity activity;
    StudentResponseListener listener;
    private List<StudentTeacherResponse> responses;
    FontProvider typefaces;
    /**
     * Handed to every nested attachment adapter.
     */
    String classId;

    public StudentResponseAdapter(Activity activity, List<StudentTeacherResponse> responses, String classId, StudentResponseListener listener) {
        this.responses = responses;
        this.typefaces = new FontProvider(activity);
        this.activity = activity;
        this.classId = classId;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(StudentResponseViewHolder holder, int position) {
        StudentTeacherResponse response = responses.get(position);

        // The type is compared ignoring case, so "s" counts as well.
        if (response.getType().equalsIgnoreCase("S")) {
            holder.responseTitle.setText("Description");
            holder.responseTitle.setTextColor(ContextCompat.getColor(activity, android.R.color.holo_red_dark));

            // The reply button shows only for status "Submitted" in any case. Otherwise it is
            // INVISIBLE, so it still takes up its space in the row.
            if(response.getStatus().equalsIgnoreCase("Submitted")) {
                holder.responseButton.setVisibility(View.VISIBLE);
            } else {
                holder.responseButton.setVisibility(View.INVISIBLE);
            }

            // The download button is hidden when the attachment list is null or empty.
            if ((response.getAttachment() == null) || (response.getAttachment().isEmpty()) || (response.getAttachment().size() == 0)) {
                holder.downloadButton.setVisibility(View.INVISIBLE);
            } else {
                holder.downloadButton.setVisibility(View.VISIBLE);
            }

            holder.buttonsLayout.setVisibility(View.VISIBLE);
        } else {
            // Other types get the divider background, a black "Response" title and no buttons;
            // GONE also removes the space the button row would take.
            holder.responseLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.vw_BgRvFileDivider));
            holder.responseTitle.setText("Response");
            holder.responseTitle.setTextColor(ContextCompat.getColor(activity, android.R.color.black));
            holder.buttonsLayout.setVisibility(View.GONE);
        }

        // Both formats use Locale.US, so month names and AM/PM stay English whatever the device
        // language; a time of 14:05:00 is shown as 02:05 PM after the date.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);

        try {
            Date date = dateTimeFormat.parse(response.getAddedOn());
            holder.submittedDate.setText(displayDateFormat.format(date));
        } catch (ParseException e) {
            // An unparsable addedOn clears the date text.
            e.printStackTrace();
            holder.submittedDate.setText("");
        }

        // The status and description are shown as stored, without any formatting.
        holder.submittedStatus.setText(response.getStatus());
        holder.submittedDescription.setText(response.getDescription());

        holder.responseTitle.setTypeface(typefaces.getBoldFont());
        holder.submittedDate.setTypeface(typefaces.getRegularFont());
        holder.submittedDescription.setTypeface(typefaces.getLightFont());

        // Listeners are replaced on every bind, so each button carries the entry now shown in its
        // row.
        holder.downloadButton.setOnClickListener(new ResponseDownloadListener(this, response));
        holder.responseButton.setOnClickListener(new ResponseReplyListener(this, response));

        // A new attachment adapter and a 6-column GridLayoutManager are set on every bind.
        // setHasFixedSize tells the nested list that changes to its adapter's content don't change
        // its own size.
        AttachmentAdapter3 screenAdapter = new AttachmentAdapter3(activity, response.getAttachment(), response.getAttachmentPath(), classId);

        holder.attachmentList.setAdapter(screenAdapter);
        holder.attachmentList.setHasFixedSize(true);
        holder.attachmentList.setLayoutManager(new GridLayoutManager(activity, 6));
    }

    @Override
    public StudentResponseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_hw_student_teacher_response, parent, false);

        StudentResponseViewHolder viewHolder = new StudentResponseViewHolder(itemView);
        viewHolder.itemView.setClickable(true);

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != responses ? responses.size() : 0);
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    public class StudentResponseViewHolder extends RecyclerView.ViewHolder {
        TextView responseTitle, submittedDate, submittedStatus, submittedDescription;
        LinearLayout responseLayout, buttonsLayout;
        RecyclerView attachmentList;
        Button downloadButton, responseButton;

        public StudentResponseViewHolder(View view) {
            super(view);

            responseLayout = (LinearLayout) view.findViewById(R.id.ll_ttl_response);
            responseTitle = (TextView) view.findViewById(R.id.lbl_response_title);
            submittedDate = (TextView) view.findViewById(R.id.lbl_submitted_date);
            submittedStatus = (TextView) view.findViewById(R.id.lbl_submitted_status);
            submittedDescription = (TextView) view.findViewById(R.id.lbl_submitted_description);
            attachmentList = (RecyclerView) view.findViewById(R.id.rv_attachment_items);
            buttonsLayout = (LinearLayout) view.findViewById(R.id.ll_buttons);
            downloadButton = (Button) view.findViewById(R.id.btn_download);
            responseButton = (Button) view.findViewById(R.id.btn_response);
        }
    }
}
