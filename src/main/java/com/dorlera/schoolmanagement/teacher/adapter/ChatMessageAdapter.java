/*
 * Binds a list of chat messages to rows in a sticky-header list, grouping rows under "Today",
 * "Yesterday" or a date header by each message's day number. getView picks the received or sent
 * half of one shared row layout, then either shows text or an attachment whose icon, preview and
 * play button depend on the file extension and on whether a copy exists under the local
 * Teacher/Chat folder. Click listeners built per row call back into openOrDownload, which opens a
 * local copy through a view intent or starts a PRDownloader download into that folder. Video
 * previews are taken from the first frame and cached as JPEGs under Teacher/VideoThumb. The
 * adapter also owns one MediaPlayer shared by all rows.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ChatActivity;
import com.dorlera.schoolmanagement.teacher.ForwardChatMessageActivity;
import com.dorlera.schoolmanagement.teacher.ForwardChatMessageActivity_;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.ConnectivityChecker;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.model.ChatMessage;
import com.downloader.PRDownloader;
import com.downloader.request.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter for a StickyListHeadersListView-style list: BaseAdapter supplies the message rows and
 * StickyListHeadersAdapter supplies the day headers, which are keyed by getHeaderId.
 */
public class ChatMessageAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    Context context;
    /**
     * Backing list, used as given; positions passed by the list index straight into it, so it must
     * not change size without a data-set change notice.
     */
    List<ChatMessage> messages;
    String currentUserId;

    private LayoutInflater inflater;
    FontProvider fontProvider;
    AppPreferences sessionManager;
    ConnectivityChecker cacheHelper;

    /**
     * Parses the server timestamp pattern "yyyy-MM-dd HH:mm:ss"; Locale.US keeps digits and the
     * AM/PM marker independent of the device language.
     */
    SimpleDateFormat serverDateFormat;
    SimpleDateFormat timeFormat;
    /**
     * Maps a sender's user id, read from the message JSON, to the class and section name shown on
     * received rows.
     */
    TeacherDatabaseHelper userDirectory;

    /**
     * One player shared by every row of this adapter, so only one audio attachment can be driven
     * at a time; getView re-attaches its completion listener on each bind.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Builds the helpers once per adapter, so each row bind reuses the same fonts, formats and
     * database helper instead of creating them per row.
     */
    public ChatMessageAdapter(Context context, List<ChatMessage> messages, String currentUserId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
        this.currentUserId = currentUserId;

        fontProvider = new FontProvider(context);
        sessionManager = new AppPreferences(context);
        cacheHelper = new ConnectivityChecker(context);

        serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);

        userDirectory = new TeacherDatabaseHelper(context);

        // PRDownloader must be initialised before downloadFile builds a request; doing it here
        // guarantees that for every download this adapter starts.
        PRDownloader.initialize(context);
    }

    /**
     * Messages that share a day number share one header id, so the list draws a single header
     * above each run of same-day rows; the list should be ordered so such rows are adjacent.
     */
    @Override
    public long getHeaderId(int position) {
        return messages.get(position).getDayNumber();
    }

    /**
     * Inflates or reuses a header view through its holder, then labels it by day number: 0 gives
     * the Today string, 1 gives Yesterday, anything else gives the date part of the message
     * timestamp.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.header_chat, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        String date;
        if (messages.get(position).getDayNumber() == 0) {
            date = "" + context.getResources().getString(R.string.Today);
        } else if (messages.get(position).getDayNumber() == 1) {
            date = "" + context.getResources().getString(R.string.Yesterday);
        } else {
            // Splitting on the space keeps only the "yyyy-MM-dd" part of the stored "yyyy-MM-dd
            // HH:mm:ss" timestamp.
            date = "" + messages.get(position).getDateTime().split(" ")[0];
        }

        holder.titleView.setText(date);
        return convertView;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable across inserts or removals.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one message to a recycled or new row: background for selection, optional time, then
     * either the received branch (sender name, class name, received views) or the sent branch
     * (delivery status, sent views). Because rows are reused, each branch first resets every
     * attachment control before turning on the ones this message needs.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        View vi = convertView;

        if (convertView == null) {
            vi = inflater.inflate(R.layout.listitem_blog_message, parent, false);
            holder = new MessageViewHolder(vi);
            vi.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        final ChatMessage message = messages.get(position);

        // Selected rows get a translucent dark overlay (alpha 0x22); others are painted opaque
        // white so a recycled row loses any earlier highlight.
        if (message.getSelected()) {
            holder.layoutBackground.setBackgroundColor(0x22212121);
        } else {
            holder.layoutBackground.setBackgroundColor(0xFFFFFFFF);
        }

        // For a stored time such as "14:05:00" the two formats yield "02:05 PM"; a parse failure
        // is only logged, and the view is still shown.
        if (message.getDisplayTime()) {
            try {
                Date dateTime = serverDateFormat.parse(message.getDateTime());
                holder.timeView.setText(timeFormat.format(dateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.timeView.setVisibility(View.VISIBLE);
        } else {
            holder.timeView.setVisibility(View.GONE);
        }

        // The listener is given this adapter, so whatever it does on completion can reach back
        // into the adapter's state.
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));

        // "1" selects the received layout; every other value is treated as a sent message.
        if (message.getIsReceive().equals("1")) {//Receive
            holder.layoutReceive.setVisibility(View.VISIBLE);
            holder.layoutSend.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.GONE);

            // The sender id comes from the message's JSON payload; if the JSON is malformed or
            // lacks "userId", the lookup below is done with the empty default.
            String userId = "";
            String json = message.getJson();
            try {
                JSONObject jsonObject = new JSONObject(json);
                userId = jsonObject.getString("userId");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            holder.classNameView.setText(userDirectory.getClassSectionName(userId));
            holder.receiverNameView.setText(message.getSenderName());
            // These resets matter because the holder may come from a row that showed a different
            // attachment; without them a stale cloud, download icon, progress bar or play button
            // would stay visible.
            holder.cloudyView.setVisibility(View.GONE);
            holder.downloadReceiveView.setVisibility(View.GONE);
            holder.downloadSendView.setVisibility(View.GONE);
            holder.receiveProgressBar.setVisibility(View.GONE);
            holder.sendProgressBar.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the forward button's space in the layout, so text
            // and attachment rows line up the same way.
            holder.forwardReceiveView.setVisibility(View.INVISIBLE);
            holder.forwardSendView.setVisibility(View.INVISIBLE);
            holder.receiveVideoPlayView.setVisibility(View.GONE);
            holder.sendVideoPlayView.setVisibility(View.GONE);

            // Message type "1" is plain text, "2" is an attachment whose path or URL is held in
            // the message text; other types leave the content views as they were.
            if (message.getMessageType().equals("1")) {//Message
                holder.receiveMessageView.setVisibility(View.VISIBLE);

                holder.receiveImageLayout.setVisibility(View.GONE);
                holder.receiveImageView.setVisibility(View.GONE);
                holder.receiveDocumentView.setVisibility(View.GONE);

                holder.receiveMessageView.setText(message.getMessage());
            } else if (message.getMessageType().equals("2")) {//Download/Open attachment
                holder.forwardReceiveView.setVisibility(View.VISIBLE);

                holder.receiveMessageView.setVisibility(View.GONE);
                holder.receiveImageLayout.setVisibility(View.GONE);
                holder.receiveImageView.setVisibility(View.GONE);
                holder.receiveDocumentView.setVisibility(View.VISIBLE);

                // The local copy is looked up by the last path segment of the message text, so
                // "files/report.pdf" maps to Teacher/Chat/report.pdf; text with no slash is used
                // whole, since lastIndexOf gives -1 and the substring starts at 0.
                String root = Environment.getExternalStorageDirectory().toString();
                File folder = new File(root + "/Teacher/Chat");
                folder.mkdirs();
                String fileName = message.getMessage().substring(message.getMessage().lastIndexOf("/") + 1);
                final File file = new File(folder, fileName);

                // No local copy yet: show the cloud overlay and download button so the user can
                // fetch it; otherwise show a play button for audio or video.
                if (!file.exists()) {
                    holder.cloudyView.setVisibility(View.VISIBLE);
                    holder.downloadReceiveView.setVisibility(View.VISIBLE);
                } else {
                    holder.cloudyView.setVisibility(View.GONE);
                    holder.downloadReceiveView.setVisibility(View.GONE);

                    // Extension checks run on the lower-cased full message text, so "CLIP.MP4"
                    // still counts as mp4.
                    if (message.getMessage().toLowerCase().endsWith("mp4")) {
                        holder.receiveVideoPlayView.setVisibility(View.VISIBLE);
                        holder.receiveVideoPlayView.setImageResource(R.drawable.icon_chat_video_play);
                    } else if (message.getMessage().toLowerCase().endsWith("mp3")) {
                        holder.receiveVideoPlayView.setVisibility(View.VISIBLE);

                        // The pause icon marks the one row whose message id equals the shared
                        // ChatActivity field, so only that row looks as if it is playing.
                        if (ChatActivity.selectedFilePath.equals(message.getMessageId())) {
                            holder.receiveVideoPlayView.setImageResource(R.drawable.icon_chat_video_pause);
                        } else {
                            holder.receiveVideoPlayView.setImageResource(R.drawable.icon_chat_video_play);
                        }
                    }
                }

                // Listeners are rebuilt on every bind so they hold this row's message, holder and
                // file rather than those of the message the recycled view showed before.
                holder.receiveVideoPlayView.setOnClickListener(new AttachmentClickListener4(this, message, holder, file));
                holder.receiveImageView.setOnClickListener(new VideoClickListener(this, message, holder));
                holder.receiveDocumentView.setOnClickListener(new MessageClickListener3(this, message, holder));

                // Images swap the document icon for an inline preview, preferring the downloaded
                // file and otherwise loading the remote address.
                if (message.getMessage().toLowerCase().endsWith("jpg")
                        || message.getMessage().toLowerCase().endsWith("png")
                        || message.getMessage().toLowerCase().endsWith("jpeg")) {
                    holder.receiveImageLayout.setVisibility(View.VISIBLE);
                    holder.receiveImageView.setVisibility(View.VISIBLE);
                    holder.receiveDocumentView.setVisibility(View.GONE);

                    String root2 = Environment.getExternalStorageDirectory().toString();
                    File folder2 = new File(root2 + "/Teacher/Chat");
                    folder2.mkdirs();

                    String fileName2 = message.getMessage().substring(message.getMessage().lastIndexOf("/") + 1);
                    File file2 = new File(folder2, fileName2);
                    if (file2.exists()) {
                        Glide.with(context).load(file2).into(holder.receiveImageView);
                    } else {
                        // The remote load first shows a 0.1-scale thumbnail, then the full image,
                        // and caches both the source and the resized result on disk.
                        DrawableTypeRequest<String> thumbnailRequest = Glide
                                .with(context).load(message.getMessage());
                        thumbnailRequest.thumbnail(0.1f);
                        thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                        thumbnailRequest.into(holder.receiveImageView);
                    }
                } else if (message.getMessage().toLowerCase().endsWith("pdf")) {
                    holder.receiveDocumentView.setImageResource(R.drawable.ic_chat_pdf);
                } else if (message.getMessage().toLowerCase().endsWith("doc")
                        || message.getMessage().toLowerCase().endsWith("docx")) {
                    holder.receiveDocumentView.setImageResource(R.drawable.ic_chat_doc);
                } else if (message.getMessage().toLowerCase().endsWith("ppt")
                        || message.getMessage().toLowerCase().endsWith("pptx")) {
                    holder.receiveDocumentView.setImageResource(R.drawable.ic_chat_ppt);
                } else if (message.getMessage().toLowerCase().endsWith("xls")
                        || message.getMessage().toLowerCase().endsWith("xlsx")) {
                    holder.receiveDocumentView.setImageResource(R.drawable.ic_chat_excel);
                } else if (message.getMessage().toLowerCase().endsWith("txt")) {
                    holder.receiveDocumentView.setImageResource(R.drawable.ic_chat_txt);
                } else if (message.getMessage().toLowerCase().endsWith("mp4")) {
                    String root2 = Environment.getExternalStorageDirectory().toString();
                    File folder2 = new File(root2 + "/Teacher/VideoThumb");
                    folder2.mkdirs();

                    String fileName2 = message.getMessage().substring(message.getMessage().lastIndexOf("/") + 1);
                    // The cached name swaps ".mp4" for ".jpg", matching the name
                    // loadVideoThumbnail saves under; the replace is case-sensitive, so it relies
                    // on a lower-case ".mp4" in the name.
                    File file2 = new File(folder2, fileName2.replace(".mp4", ".jpg"));
                    if (file2.exists()) {
                        Glide.with(context).load(file2).into(holder.receiveDocumentView);
                    } else {
                        holder.receiveDocumentView.setImageResource(R.drawable.ic_chat_mp4);
                        loadVideoThumbnail(message.getMessage(), holder.receiveDocumentView);
                    }
                } else if (message.getMessage().toLowerCase().endsWith("mp3")) {
                    holder.receiveDocumentView.setImageResource(R.drawable.ic_chat_mp3);
                }
            }
        } else {//Send
            // Sent branch mirrors the received one but also shows a delivery status icon and uses
            // the send-side views.
            holder.layoutReceive.setVisibility(View.GONE);
            holder.layoutSend.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.cloudyView.setVisibility(View.GONE);
            holder.downloadReceiveView.setVisibility(View.GONE);
            holder.downloadSendView.setVisibility(View.GONE);
            holder.receiveProgressBar.setVisibility(View.GONE);
            holder.sendProgressBar.setVisibility(View.GONE);
            holder.forwardReceiveView.setVisibility(View.INVISIBLE);
            holder.forwardSendView.setVisibility(View.INVISIBLE);
            holder.receiveVideoPlayView.setVisibility(View.GONE);
            holder.sendVideoPlayView.setVisibility(View.GONE);

            // Status codes 0 to 3 choose pending, single-tick, brown double-tick and green
            // double-tick icons; any other value keeps whatever icon the view had.
            if (message.getStatus().equals("0")) {
                holder.statusView.setImageResource(R.drawable.icon_chat_pending);
            } else if (message.getStatus().equals("1")) {
                holder.statusView.setImageResource(R.drawable.ic_single_tic_24dp);
            } else if (message.getStatus().equals("2")) {
                holder.statusView.setImageResource(R.drawable.ic_double_tic_brown_24dp);
            } else if (message.getStatus().equals("3")) {
                holder.statusView.setImageResource(R.drawable.ic_double_tic_green_24dp);
            }

            if (message.getMessageType().equals("1")) {//Message
                holder.sendMessageView.setVisibility(View.VISIBLE);

                holder.sendImageCard.setVisibility(View.GONE);
                holder.sendImageView.setVisibility(View.GONE);
                holder.sendDocumentView.setVisibility(View.GONE);

                holder.sendMessageView.setText(message.getMessage());
            } else if (message.getMessageType().equals("2")) {
                holder.forwardSendView.setVisibility(View.VISIBLE);

                holder.sendMessageView.setVisibility(View.GONE);
                holder.sendDocumentView.setVisibility(View.VISIBLE);

                holder.sendImageCard.setVisibility(View.GONE);
                holder.sendImageView.setVisibility(View.GONE);

                String root = Environment.getExternalStorageDirectory().toString();
                File folder = new File(root + "/Teacher/Chat");
                folder.mkdirs();
                String fileName = message.getMessage().substring(message.getMessage().lastIndexOf("/") + 1);
                final File file = new File(folder, fileName);

                // Sent attachments only offer a download button when the local Teacher/Chat copy
                // is missing; there is no cloud overlay on this side.
                if (!file.exists()) {
                    holder.downloadSendView.setVisibility(View.VISIBLE);
                } else {
                    holder.downloadSendView.setVisibility(View.GONE);

                    if (message.getMessage().toLowerCase().endsWith("mp4")) {
                        holder.sendVideoPlayView.setVisibility(View.VISIBLE);
                        holder.sendVideoPlayView.setImageResource(R.drawable.icon_chat_video_play);
                    } else if (message.getMessage().toLowerCase().endsWith("mp3")) {
                        holder.sendVideoPlayView.setVisibility(View.VISIBLE);

                        if (ChatActivity.selectedFilePath.equals(message.getMessageId())) {
                            holder.sendVideoPlayView.setImageResource(R.drawable.icon_chat_video_pause);
                        } else {
                            holder.sendVideoPlayView.setImageResource(R.drawable.icon_chat_video_play);
                        }
                    }
                }

                holder.sendVideoPlayView.setOnClickListener(new MediaClickListener(this, message, holder, file));
                holder.sendImageView.setOnClickListener(new ChatMessageClickListener2(this, message, holder));
                // As on the received side, fresh listeners capture this row's message, holder and,
                // for the play button, the resolved local file.
                holder.sendDocumentView.setOnClickListener(new ChatMessageClickHandler(this, message, holder));

                if (message.getMessage().toLowerCase().endsWith("jpg")
                        || message.getMessage().toLowerCase().endsWith("png")
                        || message.getMessage().toLowerCase().endsWith("jpeg")) {
                    holder.sendDocumentView.setVisibility(View.GONE);

                    holder.sendImageCard.setVisibility(View.VISIBLE);
                    holder.sendImageView.setVisibility(View.VISIBLE);

                    String root2 = Environment.getExternalStorageDirectory().toString();
                    File folder2 = new File(root2 + "/Teacher/Chat");
                    folder2.mkdirs();

                    String fileName2 = message.getMessage().substring(message.getMessage().lastIndexOf("/") + 1);
                    File file2 = new File(folder2, fileName2);
                    if (file2.exists()) {
                        Glide.with(context).load(file2).into(holder.sendImageView);
                    } else {
                        // Sent images without a local copy load the remote address as a bitmap,
                        // with no low-resolution thumbnail pass first.
                        Glide.with(context).load(message.getMessage()).asBitmap().into(holder.sendImageView);
                    }
                } else if (message.getMessage().toLowerCase().endsWith("pdf")) {
                    holder.sendDocumentView.setImageResource(R.drawable.ic_chat_pdf);
                } else if (message.getMessage().toLowerCase().endsWith("doc")
                        || message.getMessage().toLowerCase().endsWith("docx")) {
                    holder.sendDocumentView.setImageResource(R.drawable.ic_chat_doc);
                } else if (message.getMessage().toLowerCase().endsWith("ppt")
                        || message.getMessage().toLowerCase().endsWith("pptx")) {
                    holder.sendDocumentView.setImageResource(R.drawable.ic_chat_ppt);
                } else if (message.getMessage().toLowerCase().endsWith("xls")
                        || message.getMessage().toLowerCase().endsWith("xlsx")) {
                    holder.sendDocumentView.setImageResource(R.drawable.ic_chat_excel);
                } else if (message.getMessage().toLowerCase().endsWith("mp4")) {
                    String root2 = Environment.getExternalStorageDirectory().toString();
                    File folder2 = new File(root2 + "/Teacher/VideoThumb");
                    folder2.mkdirs();

                    String fileName2 = message.getMessage().substring(message.getMessage().lastIndexOf("/") + 1);
                    // Same cache naming as the received side, so a frame extracted for either side
                    // is reused by both.
                    File file2 = new File(folder2, fileName2.replace(".mp4", ".jpg"));
                    if (file2.exists()) {
                        Glide.with(context).load(file2).into(holder.sendDocumentView);
                    } else {
                        holder.sendDocumentView.setImageResource(R.drawable.ic_chat_mp4);
                        loadVideoThumbnail(message.getMessage(), holder.sendDocumentView);
                    }
                } else if (message.getMessage().toLowerCase().endsWith("mp3")) {
                    holder.sendDocumentView.setImageResource(R.drawable.ic_chat_mp3);
                } else if (message.getMessage().toLowerCase().endsWith("txt")) {
                    holder.sendDocumentView.setImageResource(R.drawable.ic_chat_txt);
                }
            }
        }

        // Forward listeners are set on every row, but the buttons only become visible for
        // attachment messages.
        holder.forwardReceiveView.setOnClickListener(new MessageClickListener(this, message));
        holder.forwardSendView.setOnClickListener(new ChatMessageClickListener(this, message));

        return vi;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated; fonts
     * are set once here and persist through recycling.
     */
    class MessageViewHolder {
        RelativeLayout layoutBackground;
        LinearLayout layoutReceive, layoutSend;
        TextView senderNameView, receiveMessageView, sendMessageView, timeView;
        ImageView statusView;
        RelativeLayout receiveImageLayout;
        ImageView receiveImageView;
        CardView sendImageCard;
        ImageView sendImageView;
        ImageView receiveDocumentView, sendDocumentView;
        ImageView downloadReceiveView, downloadSendView;
        ProgressBar receiveProgressBar, sendProgressBar;
        ImageView forwardReceiveView, forwardSendView;
        ImageView receiveVideoPlayView, sendVideoPlayView;
        TextView classNameView, receiverNameView;
        View cloudyView;

        public MessageViewHolder(View view) {
            layoutBackground = (RelativeLayout) view.findViewById(R.id.layoutBackground);
            layoutReceive = (LinearLayout) view.findViewById(R.id.layoutReceive);
            layoutSend = (LinearLayout) view.findViewById(R.id.layoutSend);

            senderNameView = (TextView) view.findViewById(R.id.textViewSenderName);
            receiveMessageView = (TextView) view.findViewById(R.id.textViewReceiveMessage);
            sendMessageView = (TextView) view.findViewById(R.id.textViewSendMessage);
            timeView = (TextView) view.findViewById(R.id.textViewTime);
            statusView = (ImageView) view.findViewById(R.id.imageViewStatus);

            senderNameView.setTypeface(fontProvider.getBoldFont());
            receiveMessageView.setTypeface(fontProvider.getRegularFont());
            sendMessageView.setTypeface(fontProvider.getRegularFont());
            timeView.setTypeface(fontProvider.getRegularFont());

            receiveImageLayout = (RelativeLayout) view.findViewById(R.id.cv_img_receive);
            receiveImageView = (ImageView) view.findViewById(R.id.imageViewReceive);

            sendImageCard = (CardView) view.findViewById(R.id.cv_img_send);
            sendImageView = (ImageView) view.findViewById(R.id.imageViewSend);

            receiveDocumentView = (ImageView) view.findViewById(R.id.imageViewReceiveDocument);
            sendDocumentView = (ImageView) view.findViewById(R.id.imageViewSendDocument);
            downloadReceiveView = (ImageView) view.findViewById(R.id.imageViewDownloadReceive);
            downloadSendView = (ImageView) view.findViewById(R.id.imageViewDownloadSend);
            forwardReceiveView = (ImageView) view.findViewById(R.id.imageViewForwardReceive);
            forwardSendView = (ImageView) view.findViewById(R.id.imageViewForwardSend);

            receiveVideoPlayView = (ImageView) view.findViewById(R.id.imageViewReceiveVideoPlay);
            sendVideoPlayView = (ImageView) view.findViewById(R.id.imageViewSendVideoPlay);
            receiveProgressBar = (ProgressBar) view.findViewById(R.id.progressBarReceive);
            sendProgressBar = (ProgressBar) view.findViewById(R.id.progressBarSend);

            classNameView = (TextView) view.findViewById(R.id.textViewClassName);
            receiverNameView = (TextView) view.findViewById(R.id.textViewReceiverName);
            cloudyView = (View) view.findViewById(R.id.viewCloudy);
        }
    }

    /**
     * Holds the header title view so reused header views skip the lookup; the regular font is
     * applied once at creation.
     */
    private class HeaderViewHolder {
        private TextView titleView;

        public HeaderViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.textViewHeaderTitle);
            titleView.setTypeface(fontProvider.getRegularFont());
        }
    }

    /**
     * Opens the attachment at url if its Teacher/Chat copy exists, otherwise downloads it there
     * while the given view and progress bar reflect progress. The local name is the last path
     * segment of url, the same rule getView uses to decide which rows show a download button.
     */
    void openOrDownload(final String url, final ImageView view, final ProgressBar progressBar) {
        String root = Environment.getExternalStorageDirectory().toString();
        File folder = new File(root + "/Teacher/Chat");
        folder.mkdirs();
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        File file = new File(folder, fileName);

        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            String url2 = url.toLowerCase();
            Uri contentUri;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                contentUri = FileProvider.getUriForFile(context, "com.child1st.citizen.teacher.provider", file);
            } else {
                contentUri = Uri.fromFile(file);
            }

            if (url2.endsWith("pdf")) {
                intent.setDataAndType(contentUri, "application/pdf");
            } else if (url2.endsWith("ppt") || url2.endsWith("pptx")) {
                intent.setDataAndType(contentUri, "application/vnd.ms-powerpoint");
            } else if (url2.endsWith("doc") || url2.endsWith("docx")) {
                intent.setDataAndType(contentUri, "application/msword");
            } else if (url2.endsWith("xls") || url2.endsWith("xlsx")) {
                intent.setDataAndType(contentUri, "application/vnd.ms-excel");
            } else if (url2.endsWith("txt")) {
                intent.setDataAndType(contentUri, "text/plain");
            } else if (url2.endsWith("mp4")) {
                intent.setDataAndType(contentUri, "video/mp4");
            } else if (url2.endsWith("png") || url2.endsWith("jpg") || url2.endsWith("jpeg")) {
                intent.setDataAndType(contentUri, "image/*");
            }

            // Check if an app is able to handle this intent.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "No matching app found to open this kind of file.", Toast.LENGTH_LONG).show();
            }
        } else {
            downloadFile(url, folder, fileName, view, progressBar);
        }
    }

    /**
     * Downloads into folder under fileName, so a later openOrDownload with the same URL finds the
     * file and opens it; the progress listener and completion callback receive the view and
     * progress bar to update.
     */
    private void downloadFile(String url, File folder, String fileName, ImageView view, ProgressBar progressBar) {
        DownloadRequest downloadRequest = PRDownloader.download(url, folder + File.separator, fileName).build();
        downloadRequest.setOnProgressListener(new ImageLoadingListener(this, view, progressBar));
        downloadRequest.start(new DownloadCallback(this, progressBar, folder, fileName, url, view));
    }

    /**
     * Passes the single message through a static field on the forward screen, so the field must be
     * assigned before the activity is started for that screen to see it.
     */
    void forwardMessage(ChatMessage message) {
        ArrayList<ChatMessage> messageList = new ArrayList<>();
        messageList.add(message);

        ForwardChatMessageActivity.messagesToForward = messageList;
        context.startActivity(new Intent(context, ForwardChatMessageActivity_.class));
    }

    /**
     * Writes a video frame as a 90-quality JPEG under Teacher/VideoThumb, deleting any older file
     * of the same name first so the new frame replaces it.
     */
    void saveThumbnail(Bitmap bitmap, String fileName) {
        String root2 = Environment.getExternalStorageDirectory().toString();
        File folder2 = new File(root2 + "/Teacher/VideoThumb");
        folder2.mkdirs();

        File file2 = new File(folder2, fileName);
        if (file2.exists()) {
            file2.delete();
        }

        // The stream is closed in finally so the file handle is released even when compress or
        // flush throws.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file2);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Extracts a preview frame for the video at uri on the calling thread, shows it in imageView
     * and caches it under the ".jpg" form of the video's file name. getFrameAtTime takes
     * microseconds, so 1 with OPTION_CLOSEST asks for the frame nearest the very start.
     */
    public void loadVideoThumbnail(String uri, ImageView imageView) {
        Bitmap thumbnailBitmap = null;
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(uri);
            thumbnailBitmap = mmr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("videoThumbnail", "create error " + e.toString());
        } finally {
            // The retriever is released in finally so native resources are freed whether or not
            // extraction succeeded.
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // When extraction failed the bitmap is null, which clears the image view, including any
        // placeholder the caller set just before.
        imageView.setImageBitmap(thumbnailBitmap);

        String fileName = uri.substring(uri.lastIndexOf("/") + 1);
        fileName = fileName.replace(".mp4", ".jpg");
        // Only a real frame is saved, so a failed extraction leaves no cache file and the next
        // bind tries again.
        if (thumbnailBitmap != null) {
            saveThumbnail(thumbnailBitmap, fileName);
        }
    }
}
