/*
 * Shows a RecyclerView list with one row per PaySlipModel, giving its month label and a download
 * icon, and holds the helpers the payslip download needs. Row taps and icon taps go to
 * SelectionClickListener3 and PaySlipClickListener, which both receive this adapter.
 * PaySlipDownloadTask posts the board id, teacher id, filter and hashed session GUID to the
 * payslip endpoint. On success it builds a local path under Teacher/PaySlips and passes it to
 * downloadPaySlip, which starts a DownloadFileTask. The loading dialog is shown before the request
 * and hidden when the reply arrives.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.ConnectivityChecker;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.common.NetworkHelper;
import com.dorlera.schoolmanagement.teacher.common.ProgressDialogHelper;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.PaySlipModel;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySlipAdapter extends RecyclerView.Adapter<PaySlipAdapter.PaySlipViewHolder> {

    List<PaySlipModel> payslips;
    AppPreferences sessionHelper;
    ConnectivityChecker toastHelper;
    ProgressDialogHelper loadingDialog;
    Activity activity;
    NetworkHelper httpClient;
    View headerView;
    FontProvider fontHelper;
    int[] colors;
    /**
     * Starts empty; PaySlipDownloadTask reads it at request time and sends it as the filter
     * parameter.
     */
    String filter = "";

    public PaySlipAdapter(Activity context, List<PaySlipModel> payslips) {
        this.payslips = payslips;
        loadingDialog = new ProgressDialogHelper(context);
        toastHelper = new ConnectivityChecker(context);
        sessionHelper = new AppPreferences(context);
        httpClient = new NetworkHelper(context);
        fontHelper = new FontProvider(context);
        activity = context;
        colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
    }

    @Override
    public void onBindViewHolder(final PaySlipViewHolder viewHolder, int i) {

        viewHolder.monthText.setText(payslips.get(i).MonthYear);
        viewHolder.monthText.setTypeface(fontHelper.getBoldFont());
        // The position is stored on the icon as its tag and rewritten on every bind, because a
        // recycled holder may show a different payslip.
        viewHolder.downloadButton.setTag(i);
        // A new listener is created on each bind, given this adapter and the holder being bound.
        viewHolder.downloadButton.setOnClickListener(new PaySlipClickListener(this,viewHolder));
    }

    @Override
    public PaySlipViewHolder onCreateViewHolder(ViewGroup i, int position) {

        View view = LayoutInflater.from(i.getContext()).inflate(R.layout.listitem_payslips, i, false);

        PaySlipViewHolder payslipViewHolder = new PaySlipViewHolder(view);
        // The row listener is set once when the holder is created and stays with it across
        // rebinds, unlike the icon listener, which is replaced in onBindViewHolder.
        payslipViewHolder.itemView.setClickable(true);
        payslipViewHolder.itemView.setOnClickListener(new SelectionClickListener3(this));
        return payslipViewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return payslips != null ? payslips.size() : 0;
    }


    /**
     * Passes the source, target path and extension to a new DownloadFileTask on each call, because
     * an AsyncTask instance can be executed only once.
     */
    public void downloadPaySlip(String requestedImage, String destinationImage, String extension) {
        DownloadFileTask downloadTask = new DownloadFileTask(this, requestedImage, destinationImage, extension);
        downloadTask.execute();
    }

    class PaySlipDownloadTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {

            // Fills downloadPaySlipParams, in order, with the board id, teacher id, filter and the
            // MD5 of the session GUID. The returned string is handed to onPostExecute on the main
            // thread.
            return httpClient.postData(
                    TeacherAppConfig.downloadPaySlipUrl,
                    String.format(TeacherAppConfig.downloadPaySlipParams,
                            sessionHelper.getBoardId(),
                            sessionHelper.getTeacherId(),
                            filter,
                            httpClient.md5(sessionHelper.getGuid()))
            );
        }

        @Override
        protected void onPreExecute() {
            if (loadingDialog != null) {
                loadingDialog.showLoading();
            }
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                if (loadingDialog != null) {
                    loadingDialog.hideLoading();
                }

                // A reply that is not JSON, or that lacks Success, Path or Message, throws
                // JSONException, and the catch below shows the try-again toast.
                JSONObject response = new JSONObject(s);
                boolean success = response.getBoolean("Success");

                if (success) {

                    String path = response.getString("Path");
                    // The file name is the text after the last '/'; for example,
                    // "payslips/2/May.pdf" gives "May.pdf". A path with no slash is used whole,
                    // since lastIndexOf returns -1 and substring(0) keeps everything.
                    String fileName = path.substring(path.lastIndexOf('/') + 1);
                    File sdCard = Environment.getExternalStorageDirectory().getAbsoluteFile();
                    File dir = new File(sdCard.getAbsolutePath() + "/Teacher/PaySlips");
                    // Creates the whole folder chain on first use so the download has somewhere to
                    // write.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(dir, fileName);
                    // The server path is passed unchanged as the source, with the extension fixed
                    // to "pdf".
                    downloadPaySlip(path, file.getAbsolutePath().toString(), "pdf");

                } else {
                    // "Access Denied" and "Logout" replies show no toast; any other message is
                    // shown as it is.
                    if (!response.getString("Message").equals("Access Denied")
                            && !response.getString("Message").equals("Logout")) {
                        loadingDialog.showToast("" + response.getString("Message"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (loadingDialog != null) {
                    loadingDialog.showToast(activity.getString(R.string.tryAgain));
                }
            }
        }
    }


    /**
     * Holds the month label and download icon of one row, found once when the holder is created.
     */
    public class PaySlipViewHolder extends RecyclerView.ViewHolder {

        TextView monthText;
        ImageView downloadButton;

        public PaySlipViewHolder(View view) {
            super(view);

            monthText = (TextView) view.findViewById(R.id.txtMonth);
            downloadButton = (ImageView) view.findViewById(R.id.imageViewDownload);
        }
    }
}
