/*
 * Shows one e-lecture's details, passed in as Intent extras, with a list of videos and a list of
 * note files. Tapping a video plays it in an ExoPlayer view, and when a video ends the next one in
 * the list starts. Tapping a note opens it in another app, downloading it first into a Teacher
 * folder on external storage if it is not there yet. The player is released in onPause and rebuilt
 * in onResume from shared fields: list position, final URL, play name, resume window and position,
 * and the full-screen and mute flags. The same fields are written in onSaveInstanceState and read
 * back in onCreate. A media source must be built before initializePlayer prepares it, and the
 * player view and its controls must be looked up before the full-screen or sound buttons can act.
 */
package com.telvaria;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.downloader.Progress;

import com.child1st.citizen.teacher.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.ConnectivityChecker;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.common.NetworkHelper;
import com.dorlera.schoolmanagement.teacher.common.ProgressDialogHelper;
import com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * All player, list and text state is kept in fields, so the lifecycle methods, click listeners and
 * player listener read and change the same values.
 */
public class ELectureDetailActivity extends AppCompatActivity {

    private PlayerView mExoPlayerView;
    private MediaSource mVideoSource;
    private FirebaseAnalytics mFirebaseAnalytics;
    private int volume = 0;

    //save instance

    private final String STATE_RESUME_WINDOW = "resumeWindow";
    /**
     * Each key pairs with one field: onSaveInstanceState writes the field under the key, and
     * onCreate reads it back when the activity is recreated, for example after rotation.
     */
    private final String STATE_RESUME_POSITION = "resumePosition";

    private final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";
    private final String STATE_PLAYER_MUTE = "playerMute";
    private final String STATE_LAST_PLAY = "stFinalUrl";
    private final String STATE_PLAY_NAME = "stPlayName";
    private final String STATE_CURREMT_POSITION = "currentlyPlayPos";

    /**
     * Index and millisecond offset captured from the player in onPause. initializePlayer seeks to
     * them unless the window is -1. As an int field it starts at 0, so a fresh activity seeks to
     * window 0, position 0.
     */
    private int mResumeWindow;
    private long mResumePosition;

    private ImageView mFullScreenIcon;

    private FrameLayout mFullScreenButton;
    private ImageView exo_sound_icon;
    /**
     * Full-screen host for the player view. It is created by createFullScreenDialog, and the view
     * is moved into it and back out again rather than copied.
     */
    private Dialog mFullScreenDialog;

    /**
     * True while the player view sits inside the dialog. It is restored from the bundle, so
     * onResume and setupVideoPlayer can put the view back into a new dialog.
     */
    private boolean mExoPlayerFullscreen = false;
    /**
     * Applied as volume 0 each time initializePlayer builds a player, because a newly built player
     * starts at full volume.
     */
    private boolean mExoPlayerMute = false;

    //veriables
    String stELectureId = "", stFinalUrl = "", stVideoUrl = "", json = "", ELecturePath = "", stPlayName = "";
    /**
     * Intent extras holding the lecture's fields, its base path, and the JSON for its video and
     * note lists.
     */
    Bundle bundle_video_id;
    private RecyclerView recycleVideo, recycleDocument;
    VideoDetailAdapter videoAdapter;
    ElecDocumentAdapter ELectureAdapter;
    LinearLayoutManager mLayoutManager;
    LinearLayoutManager mDocumentLayoutManager;
    SimpleExoPlayer player;
    private AppPreferences preferenceUtility;
    private NetworkHelper apiUtility;
    ProgressDialogHelper dialogUtility;
    FontProvider fontUtility;
    private ConnectivityChecker networkStatus;
    String ELectureName = "", Lecturer1 = "", Lecturer2 = "", Subject = "", Chapter = "";
    String Topic = "", ELectureDescription = "", ClassTeacher1 = "", ClassTeacher2 = "", ELectureNo = "", VideoDuration = "";
    String Classes = "", AddedOn = "", Status = "", AuthorizationStatus = "";
    /**
     * Replaced by the Gson-parsed list in onCreate. Click positions and the auto-advance index
     * point into it.
     */
    List<VideoModel.ELectureVideo> eLectureVideo = new ArrayList<>();
    List<VideoModel.ELectureNotes> eLectureNotes = new ArrayList<>();

    /**
     * currentlyPlayPos is the list index now playing, or -1 before any pick. curentTemp is set to
     * index plus one on a tap and to the list size once the last video is queued, which stops
     * auto-advance. myPoss is the index restored from the bundle and decides the onResume path.
     */
    int currentlyPlayPos = -1, curentTemp = -1, myPoss = -1;
    private TextView tvELectureName, tvSubject, tvLecture, tvTopic, txtTopic, tvDesc, txtDesc, txtChapter, tvChapter, txtVideo, txtNotes, txtELectureName, txtSubject;

    /**
     * Set true in onResume and false in onStop.
     */
    boolean isLive = true;

    /**
     * Canonical paths resolve "..", "." and symbolic links before the prefix test. With base
     * /storage/emulated/0/Teacher and a name "../a.pdf", the target becomes
     * /storage/emulated/0/a.pdf and the test fails. Any IOException while resolving also returns
     * false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            // Adding the trailing separator keeps a sibling such as
            // /storage/emulated/0/Teacher2/x.pdf from matching base /storage/emulated/0/Teacher.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The view must leave the dialog's content before it is added to main_media_frame, because an
     * Android view can have only one parent and addView throws if it already has one.
     */
    private void exitFullScreen() {
        ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
        ((FrameLayout) findViewById(R.id.main_media_frame)).addView(mExoPlayerView);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_expand));
    }

    /**
     * Builds a new player each time it is called and binds it to the view. Callers release the
     * previous one first, as onPause and playVideoUrl do. It does nothing until mExoPlayerView has
     * been looked up, and it prepares whatever mVideoSource currently holds.
     */
    private void initializePlayer() {
        if (mExoPlayerView == null) {
        } else {

            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

            com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            // Create the player
            DefaultLoadControl loadControl = new DefaultLoadControl();
            player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(trackSelector)
                    .setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();

            mExoPlayerView.setPlayer(player);

            player.addListener(new PlayerEventListener());
            // A window of -1 skips the seek. Any other value, including the default 0, seeks
            // before prepare so playback starts at the saved offset.
            boolean haveResumePosition = mResumeWindow != -1;
            if (haveResumePosition) {
                mExoPlayerView.getPlayer().seekTo(mResumeWindow, mResumePosition);
            }
            player.prepare(mVideoSource);
            // Playback starts on its own once enough media has buffered.
            mExoPlayerView.getPlayer().setPlayWhenReady(true);

            // The mute flag survives release and restore, so it is applied again to each new
            // player.
            if (player != null && mExoPlayerMute) {
                player.setVolume(0.0F);
            }
        }
    }

    /**
     * Finds the full-screen button, its icon and the sound icon inside the PlayerView's controller
     * layout. The layout must contain these ids, or the listener calls below fail on null.
     */
    private void initPlayerControls() {
        PlayerControlView playerControlView = mExoPlayerView.findViewById(R.id.exo_controller);
        mFullScreenIcon = playerControlView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenButton = playerControlView.findViewById(R.id.exo_fullscreen_button);
        exo_sound_icon = playerControlView.findViewById(R.id.exo_sound_icon);
        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mExoPlayerFullscreen) {
                    enterFullScreen();
                } else {
                    exitFullScreen();
                }
            }
        });
        // Flips mExoPlayerMute and swaps the icon. Taps before any player exists change nothing,
        // not even the flag.
        exo_sound_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    if (mExoPlayerMute) {
                        player.setVolume(5.0F);
                        mExoPlayerMute = false;
                        exo_sound_icon.setImageResource(R.drawable.sound);
                    } else {
                        player.setVolume(0.0F);
                        mExoPlayerMute = true;
                        exo_sound_icon.setImageResource(R.drawable.mute);
                    }
                }
            }
        });
    }

    /**
     * Back press inside the dialog first moves the player view back to the page, while the flag is
     * still true, and then lets the dialog's own handling close it.
     */
    private void createFullScreenDialog() {
        mFullScreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                if (mExoPlayerFullscreen) {
                    exitFullScreen();
                }
                super.onBackPressed();
            }
        };
    }

    /**
     * The view is removed from its page frame before it becomes the dialog's content, for the same
     * single-parent rule as exitFullScreen.
     */
    private void enterFullScreen() {
        ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
        mFullScreenDialog.addContentView(mExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_skrink));
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();
    }

    /**
     * The first block runs only when the view has not been looked up yet and a list position is
     * set, for example a position restored after recreation. It looks up the view, creates the
     * dialog and controls, and builds the media source. The second block builds the player
     * whenever a view exists and the intent URL is usable. Any exception is logged and the screen
     * stays without a player.
     */
    public void setupVideoPlayer() {
        try {
            if (mExoPlayerView == null && currentlyPlayPos > -1) {
                mExoPlayerView = findViewById(R.id.exoplayer);
                createFullScreenDialog();
                initPlayerControls();
                // The intent's video URL must not be null, the literal text "null", or blank after
                // trimming.
                if ((stVideoUrl != null) && (!stVideoUrl.equalsIgnoreCase("null")) && (!stVideoUrl.trim().equalsIgnoreCase(""))
                        && (!stVideoUrl.trim().equalsIgnoreCase(" ")))
                {
                    String userAgent = com.google.android.exoplayer2.util.Util.getUserAgent(this, getApplicationContext().getApplicationInfo().packageName);
                    // Connect and read timeouts are 8000 ms each, and the final true lets
                    // redirects switch between http and https.
                    DefaultHttpDataSourceFactory httpFactory = new DefaultHttpDataSourceFactory(userAgent, null, 8000, 8000, true);
                    // DefaultDataSourceFactory sends network URIs through httpFactory and handles
                    // local schemes itself.
                    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(ELectureDetailActivity.this, null, httpFactory);

                    Uri videouri = Uri.parse(ELecturePath + stVideoUrl);
                    // Without a restored play name, the first video in the list counts as the one
                    // playing, so tapping it shows the already-playing toast.
                    if (eLectureVideo.size() > 0 && stPlayName.equalsIgnoreCase("")) {

                        stPlayName = eLectureVideo.get(0).VideoName;
                    }

                    com.google.android.exoplayer2.extractor.DefaultExtractorsFactory extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
                    // The source is built from stFinalUrl, which is either the URL restored from
                    // the bundle or ELecturePath plus the intent's video URL.
                    mVideoSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(Uri.parse(stFinalUrl)));

                } else {
                    Toast.makeText(this, "Video Not Found", Toast.LENGTH_LONG).show();
                }
            }

            if (mExoPlayerView != null && stVideoUrl != null) {
                if (!stVideoUrl.equalsIgnoreCase("null") && !stVideoUrl.trim().equalsIgnoreCase("") && !stVideoUrl.trim().equalsIgnoreCase(" ")) {
                    initializePlayer();

                    // After recreation the saved full-screen flag is still true, so the new view
                    // goes straight into the dialog again.
                    if (mExoPlayerFullscreen) {
                        ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);

                        mFullScreenDialog.addContentView(mExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_skrink));
                        mFullScreenDialog.show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("err", "err  " + e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electure_detail);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        apiUtility = new NetworkHelper(this);
        preferenceUtility = new AppPreferences(this);
        networkStatus = new ConnectivityChecker(this);
        fontUtility = new FontProvider(this);
        dialogUtility = new ProgressDialogHelper(this);
        // Restores the playback and list state, so onResume can take the restored-position path.
        if (savedInstanceState != null) {
            mResumeWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW);
            mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION);
            mExoPlayerFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN);
            myPoss = savedInstanceState.getInt(STATE_CURREMT_POSITION);
            // Without a saved state myPoss stays -1, so onResume looks up the view and waits for a
            // tap.
            currentlyPlayPos = myPoss;
            // A restored URL is kept, and the intent URL fills stFinalUrl later only if this left
            // it empty.
            stFinalUrl = savedInstanceState.getString(STATE_LAST_PLAY);
            stPlayName = savedInstanceState.getString(STATE_PLAY_NAME);
            mExoPlayerMute = savedInstanceState.getBoolean(STATE_PLAYER_MUTE);
        }
        //setlayput in recycle view
        recycleVideo = (RecyclerView) findViewById(R.id.recycleVideo);
        mLayoutManager = new LinearLayoutManager(this);
        recycleDocument = (RecyclerView) findViewById(R.id.recycleDocument);
        mDocumentLayoutManager = new LinearLayoutManager(this);

        txtELectureName = (TextView) findViewById(R.id.txtELectureName);
        txtVideo = (TextView) findViewById(R.id.txtVideo);
        txtNotes = (TextView) findViewById(R.id.txtNotes);
        tvELectureName = (TextView) findViewById(R.id.tvELectureName);
        txtSubject = (TextView) findViewById(R.id.txtSubject);
        tvSubject = (TextView) findViewById(R.id.tvSubject);
        tvLecture = (TextView) findViewById(R.id.tvLecture);
        txtTopic = (TextView) findViewById(R.id.txtTopic);
        tvTopic = (TextView) findViewById(R.id.tvTopic);
        txtDesc = (TextView) findViewById(R.id.txtDesc);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        txtChapter = (TextView) findViewById(R.id.txtChapter);
        tvChapter = (TextView) findViewById(R.id.tvChapter);

        // Labels use the bold face and values use the regular face.
        txtChapter.setTypeface(fontUtility.getNotoBoldFont());
        tvChapter.setTypeface(fontUtility.getRegularFont());
        txtVideo.setTypeface(fontUtility.getNotoBoldFont());
        txtNotes.setTypeface(fontUtility.getNotoBoldFont());

        txtELectureName.setTypeface(fontUtility.getNotoBoldFont());
        tvELectureName.setTypeface(fontUtility.getNotoBoldFont());
        txtSubject.setTypeface(fontUtility.getNotoBoldFont());
        tvSubject.setTypeface(fontUtility.getRegularFont());
        tvLecture.setTypeface(fontUtility.getRegularFont());
        txtTopic.setTypeface(fontUtility.getNotoBoldFont());
        tvTopic.setTypeface(fontUtility.getRegularFont());
        txtDesc.setTypeface(fontUtility.getNotoBoldFont());
        tvDesc.setTypeface(fontUtility.getRegularFont());
        //recyclerview click
        recycleVideo.addOnItemTouchListener(new RecyclerItemTouchListener(this, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Compares by VideoName against stPlayName, so tapping the video that is already
                // playing only shows a toast.
                if (!eLectureVideo.get(position).VideoName.equalsIgnoreCase("" + stPlayName)) {
                    currentlyPlayPos = position;
                    // One past the tapped index. The end-of-video listener compares it with the
                    // list size.
                    curentTemp = position + 1;
                    // With no view yet, setupVideoPlayer does the lookup and builds the source
                    // from stFinalUrl. That is why stFinalUrl is set before the call.
                    if (mExoPlayerView == null) {
                        String video_url = ELecturePath + eLectureVideo.get(position).VideoName1;
                        stFinalUrl = video_url;
                        stPlayName = eLectureVideo.get(position).VideoName;
                        videoAdapter.setPlayName("" + eLectureVideo.get(position).VideoName);
                        videoAdapter.notifyDataSetChanged();
                        setupVideoPlayer();
                    } else {
                        // Zeroing the offset starts the new video from its beginning. The resume
                        // window is left as it is.
                        mResumePosition = 0;
                        String video_url = ELecturePath + eLectureVideo.get(position).VideoName1;

                        stFinalUrl = video_url;
                        // playVideoUrl releases the current player and builds a new one for the
                        // tapped URL.
                        playVideoUrl(stFinalUrl);
                        stPlayName = eLectureVideo.get(position).VideoName;
                        videoAdapter.setPlayName("" + eLectureVideo.get(position).VideoName);
                        videoAdapter.notifyDataSetChanged();
                    }
                } else {
                    dialogUtility.showToast("This Video is Allready Play.");
                }
            }
        }));
        recycleDocument.addOnItemTouchListener(new RecyclerItemTouchListener(this, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AppLogger.logDebug("nots", ELecturePath + eLectureNotes.get(position).ScriptName);

                // Takes the text after the last dot, so "unit.notes.PDF" gives "PDF". A name with
                // no dot gives the whole name, since lastIndexOf returns -1 and substring starts
                // at 0.
                final String extension = eLectureNotes.get(position).ScriptName.substring(eLectureNotes.get(position).ScriptName.lastIndexOf(".") + 1);
                File file, myDir;
                // Files are stored under a Teacher folder at the external storage root, named
                // exactly as ScriptName. The same path serves as the cache check and the download
                // target.
                String root = Environment.getExternalStorageDirectory().toString();
                myDir = new File(root + "/Teacher/");
                file = new File(myDir, eLectureNotes.get(position).ScriptName);
                // A ScriptName that resolves outside the Teacher folder is refused before any file
                // is opened or downloaded.
                if (!isInsideDir(myDir, file)) {
                    dialogUtility.showToast(getString(R.string.tryAgain));
                    return;
                }
                // A file that is already present is opened directly. Otherwise the else branch
                // downloads it to this path, so the next tap finds it here.
                if (file.exists()) {
                    Intent target = new Intent(Intent.ACTION_VIEW);
                    target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Uri apkURI;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        apkURI = FileProvider.getUriForFile(
                                getApplicationContext(),
                                "com.child1st.citizen.teacher.provider",
                                file);
                    } else {
                        apkURI = Uri.fromFile(file);
                    }
                    // The extension picks a MIME type. An extension with no branch leaves the
                    // intent with only its data URI, and resolveActivity matches on that alone.
                    if (extension.equalsIgnoreCase("pdf") || extension.equalsIgnoreCase(".pdf")) {

                        target.setDataAndType(apkURI, "application/pdf");
                    } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {

                        target.setDataAndType(apkURI, "application/vnd.ms-powerpoint");
                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {

                        // Word files carry both Word MIME types in EXTRA_MIME_TYPES and are set
                        // with data only, with no single type.
                        target.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/msword"});
                        target.setData(apkURI);
                    } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlss") || extension.equalsIgnoreCase("xlsx")) {

                        target.setDataAndType(apkURI, "application/vnd.ms-excel");
                    } else if (extension.equalsIgnoreCase("txt")) {

                        target.setDataAndType(apkURI, "text/plain");
                    } else if (extension.replace(".", "").equalsIgnoreCase("mp3")
                            || extension.replace(".", "").equalsIgnoreCase("wav")
                            || extension.replace(".", "").equalsIgnoreCase("3gp")
                            || extension.replace(".", "").equalsIgnoreCase("m4a")
                            || extension.replace(".", "").equalsIgnoreCase("aac")
                            || extension.replace(".", "").equalsIgnoreCase("mkv")
                            || extension.replace(".", "").equalsIgnoreCase("ogg")
                            || extension.replace(".", "").equalsIgnoreCase("flac")) {
                        target.setDataAndType(apkURI, "audio/*");
                    }
                    // Checking resolveActivity first shows a toast instead of letting
                    // startActivity throw ActivityNotFoundException when no app handles the type.
                    if (target.resolveActivity(getPackageManager()) != null) {
                        startActivity(target);
                    } else {
                        Toast.makeText(ELectureDetailActivity.this, "No matching app found to open this kind of file.", Toast.LENGTH_LONG).show();
                    }
                } else {

                    // The download URL is the lecture's base path plus the script name, and the
                    // file is saved under that same name in the Teacher folder.
                    String file_path = ELecturePath + eLectureNotes.get(position).ScriptName;
                    // The loading dialog is hidden again in every callback path below.
                    dialogUtility.showLoading();
                    com.downloader.request.DownloadRequest prDownloader = com.downloader.PRDownloader.download(file_path, myDir.getAbsolutePath(), eLectureNotes.get(position).ScriptName)
                            .build();
                    prDownloader.setOnProgressListener(new com.downloader.OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                        }
                    });
                    // The download runs asynchronously, and these callbacks come back after the
                    // click handler has returned.
                    prDownloader.start(new com.downloader.OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            AppLogger.logDebug("file_download", "complete");

                            dialogUtility.hideLoading();
                            //open file
                            File file1 = new File(myDir, eLectureNotes.get(position).ScriptName);
                            if (file1.exists()) {
                                Intent target = new Intent(Intent.ACTION_VIEW);
                                target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                Uri apkURI;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    apkURI = FileProvider.getUriForFile(
                                            getApplicationContext(),
                                            "com.child1st.citizen.teacher.provider",
                                            file1);
                                } else {
                                    apkURI = Uri.fromFile(file1);
                                }
                                // equalsIgnoreCase makes these upper-case comparisons match
                                // exactly the same names as the lower-case ones above. The only
                                // difference is that "xlss" has no branch here.
                                if (extension.equalsIgnoreCase("PDF") || extension.equalsIgnoreCase(".PDF")) {

                                    target.setDataAndType(apkURI, "application/pdf");
                                } else if (extension.equalsIgnoreCase("PPT") || extension.equalsIgnoreCase("PPTX")) {

                                    target.setDataAndType(apkURI, "application/vnd.ms-powerpoint");
                                } else if (extension.equalsIgnoreCase("DOC") || extension.equalsIgnoreCase("DOCX")) {

                                    target.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/msword"});
                                    target.setData(apkURI);
                                } else if (extension.equalsIgnoreCase("XLS") || extension.equalsIgnoreCase("XLSX")) {

                                    target.setDataAndType(apkURI, "application/vnd.ms-excel");
                                } else if (extension.equalsIgnoreCase("TXT")) {

                                    target.setDataAndType(apkURI, "text/plain");
                                } else if (extension.replace(".", "").equalsIgnoreCase("mp3")
                                        || extension.replace(".", "").equalsIgnoreCase("wav")
                                        || extension.replace(".", "").equalsIgnoreCase("3gp")
                                        || extension.replace(".", "").equalsIgnoreCase("m4a")
                                        || extension.replace(".", "").equalsIgnoreCase("aac")
                                        || extension.replace(".", "").equalsIgnoreCase("mkv")
                                        || extension.replace(".", "").equalsIgnoreCase("ogg")
                                        || extension.replace(".", "").equalsIgnoreCase("flac")) {
                                    target.setDataAndType(apkURI, "audio/*");
                                }
                                dialogUtility.hideLoading();
                                if (target.resolveActivity(getPackageManager()) != null) {
                                    startActivity(target);
                                } else {
                                    Toast.makeText(ELectureDetailActivity.this, "No matching app found to open this kind of file.", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                dialogUtility.hideLoading();
                            }
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // A failed download leaves nothing to open, so the loader is hidden
                            // and a retry toast is shown.
                            AppLogger.logError("file_download", "error : " + error.toString());
                            dialogUtility.hideLoading();
                            dialogUtility.showToast(getString(R.string.tryAgain));
                        }
                    });
                }

            }
        }));


        //bundle data
        bundle_video_id = getIntent().getExtras();
        // Without extras the page keeps its empty defaults and neither list gets an adapter.
        if (bundle_video_id != null) {
            stELectureId = bundle_video_id.getString("ELectureId");
            stVideoUrl = bundle_video_id.getString("video_url");
            ELecturePath = bundle_video_id.getString("ELecturePath");
            // Example: a base path "lectures/" and video_url "intro.mp4" give
            // "lectures/intro.mp4", unless a restored URL is already set.
            if (stFinalUrl.equalsIgnoreCase(""))
                stFinalUrl = ELecturePath + stVideoUrl;

            ELectureName = bundle_video_id.getString("ELectureName");
            ELectureDescription = bundle_video_id.getString("ELectureDescription");
            Lecturer1 = bundle_video_id.getString("LecturerName1");
            Lecturer2 = bundle_video_id.getString("LecturerName2");
            Subject = bundle_video_id.getString("Subject");
            Chapter = bundle_video_id.getString("Chapter");
            Topic = bundle_video_id.getString("Topic");
            ClassTeacher1 = bundle_video_id.getString("ClassTeacher1");
            ClassTeacher2 = bundle_video_id.getString("ClassTeacher2");
            ELectureNo = bundle_video_id.getString("ELectureNo");
            VideoDuration = bundle_video_id.getString("VideoDuration");
            Classes = bundle_video_id.getString("Classes");
            AddedOn = bundle_video_id.getString("AddedOn");
            Status = bundle_video_id.getString("Status");
            AuthorizationStatus = bundle_video_id.getString("AuthorizationStatus");
            // Chapter, Topic, Subject, description and Lecturer2 are trimmed below, so these
            // extras must be present: getString returns null for a missing key.
            if (Chapter.trim().equalsIgnoreCase("")) {

                tvChapter.setVisibility(View.GONE);
                txtChapter.setVisibility(View.GONE);
            } else {
                tvChapter.setVisibility(View.VISIBLE);
                txtChapter.setVisibility(View.VISIBLE);
            }
            if (Topic.trim().equalsIgnoreCase("")) {
                txtTopic.setVisibility(View.GONE);
                tvTopic.setVisibility(View.GONE);
            } else {
                txtTopic.setVisibility(View.VISIBLE);
                tvTopic.setVisibility(View.VISIBLE);
            }
            if (Subject.trim().equalsIgnoreCase("")) {
                txtSubject.setVisibility(View.GONE);
                tvSubject.setVisibility(View.GONE);
            } else {
                txtSubject.setVisibility(View.VISIBLE);
                tvSubject.setVisibility(View.VISIBLE);
            }
            if (ELectureDescription.trim().equalsIgnoreCase("")) {

                tvDesc.setVisibility(View.GONE);
                txtDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setVisibility(View.VISIBLE);
                txtDesc.setVisibility(View.VISIBLE);
            }
            txtELectureName.setText("" + ELectureName);
            tvSubject.setText("" + Subject);
            tvChapter.setText("" + Chapter);
            // Two lecturers are joined as "A, B". An empty second name shows only the first.
            if (!Lecturer2.trim().equalsIgnoreCase("")) {
                tvLecture.setText(Lecturer1 + ", " + Lecturer2);
            } else {
                tvLecture.setText("" + Lecturer1);
            }
            tvTopic.setText("" + Topic);
            tvDesc.setText("" + ELectureDescription);

            // The parsed list replaces the empty default. After recreation the adapter is told
            // which video was playing, so it can mark that row.
            if (bundle_video_id.containsKey("json")) {
                eLectureVideo.clear();
                Gson gson = new Gson();
                Type type = new TypeToken<Collection<VideoModel.ELectureVideo>>() {
                }.getType();
                eLectureVideo = gson.fromJson(bundle_video_id.getString("json"), type);
                Log.e("eLectureVideo", "" + eLectureVideo.size());
                videoAdapter = new VideoDetailAdapter(this, eLectureVideo);
                if (savedInstanceState != null) {
                    videoAdapter.setPlayName("" + stPlayName);
                }
                recycleVideo.setAdapter(videoAdapter);
                recycleVideo.setLayoutManager(mLayoutManager);
            }
            // Notes are parsed the same way. If the key is absent, the empty default list stays
            // and the notes header is hidden below.
            if (bundle_video_id.containsKey("ELectureNotes")) {
                Gson gson = new Gson();
                Type type = new TypeToken<Collection<VideoModel.ELectureNotes>>() {
                }.getType();
                eLectureNotes = gson.fromJson(bundle_video_id.getString("ELectureNotes"), type);
                ELectureAdapter = new ElecDocumentAdapter(this, eLectureNotes);
                recycleDocument.setAdapter(ELectureAdapter);
                recycleDocument.setLayoutManager(mDocumentLayoutManager);
            }
            Log.e("eLectureNotes", "" + eLectureNotes);
            // A section header is hidden when its list is empty.
            if (eLectureNotes.size() == 0) {
                txtNotes.setVisibility(View.GONE);
            }
            if (eLectureVideo.size() == 0)
                txtVideo.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the player's window and offset, then releases it. The offset is clamped at 0 so the
     * later seek never gets a negative value. The view keeps its reference to the released player
     * until initializePlayer sets a new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (mExoPlayerView != null && mExoPlayerView.getPlayer() != null) {
                mResumeWindow = mExoPlayerView.getPlayer().getCurrentWindowIndex();
                mResumePosition = Math.max(0, mExoPlayerView.getPlayer().getCurrentPosition());
                mExoPlayerView.getPlayer().release();

            }
            // The dialog is dismissed but the full-screen flag stays set, so onResume puts the
            // view back into it.
            if (mFullScreenDialog != null)
                mFullScreenDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        isLive = true;
        // There are three resume paths. A restored list position rebuilds everything through
        // setupVideoPlayer, but only if the video list is non-empty. An existing view only
        // rebuilds the player. Otherwise the view is looked up with its full-screen and sound
        // controls, and no player exists until a video is tapped.
        if (myPoss > -1) {
            try {
                if (eLectureVideo.size() > 0) {
                    setupVideoPlayer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mExoPlayerView != null) {

            // This path needs a media source left from an earlier tap or setup. The player is
            // rebuilt at the saved offset, and full screen is restored if the flag is set.
            if (mVideoSource != null && stVideoUrl != null && !stVideoUrl.equalsIgnoreCase("null") && !stVideoUrl.trim().equalsIgnoreCase("") && !stVideoUrl.trim().equalsIgnoreCase(" ")) {
                initializePlayer();
                if (mExoPlayerFullscreen) {
                    ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);

                    mFullScreenDialog.addContentView(mExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_skrink));
                    mFullScreenDialog.show();
                }
            }
        } else {
            // First resume with no restored position: only the view, dialog and controls are
            // prepared. The player is built when a video is tapped.
            mExoPlayerView = findViewById(R.id.exoplayer);
            createFullScreenDialog();
            initPlayerControls();
        }
    }

    /**
     * The fields are written before calling super, and onCreate reads them back under the same
     * keys.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_RESUME_WINDOW, mResumeWindow);
        outState.putLong(STATE_RESUME_POSITION, mResumePosition);
        outState.putBoolean(STATE_PLAYER_FULLSCREEN, mExoPlayerFullscreen);
        outState.putInt(STATE_CURREMT_POSITION, currentlyPlayPos);
        outState.putBoolean(STATE_PLAYER_MUTE, mExoPlayerMute);
        outState.putString(STATE_LAST_PLAY, stFinalUrl);
        outState.putString(STATE_PLAY_NAME, stPlayName);
        super.onSaveInstanceState(outState);
    }

    /**
     * Only the ended state does any work: it starts the next video in the list.
     */
    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPositionDiscontinuity(int playbackState) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Playback has ended, move on to the next video
            if (playbackState == Player.STATE_ENDED) {
                try {
                    Log.e("done", "done");
                    try {
                        // Example with 3 videos: a tap on index 1 gives position 1 and curentTemp
                        // 2. When it ends, 2 is not 3 and 3 > 2, so index 2 plays and curentTemp
                        // becomes 3. When that ends, 3 equals 3 and nothing more plays.
                        if (curentTemp != eLectureVideo.size()) {
                            // A position of -1, meaning the intent's own URL is playing and no row
                            // was tapped, never auto-advances.
                            if (eLectureVideo.size() > currentlyPlayPos + 1 && currentlyPlayPos > -1) {
                                Log.e("currentlyPlayPos", "" + currentlyPlayPos);
                                currentlyPlayPos = currentlyPlayPos + 1;
                                mResumePosition = 0;
                                Log.e("currentlyPlayPos", "" + currentlyPlayPos);
                                Log.e("curentTemp", "" + curentTemp);
                                String video_url = ELecturePath + eLectureVideo.get(currentlyPlayPos).VideoName1;
                                stFinalUrl = video_url;
                                // Replaces the player from inside its own listener: playVideoUrl
                                // releases it and builds a new one for the next URL.
                                playVideoUrl(stFinalUrl);
                                stPlayName = eLectureVideo.get(currentlyPlayPos).VideoName;
                                videoAdapter.setPlayName("" + eLectureVideo.get(currentlyPlayPos).VideoName);
                                videoAdapter.notifyDataSetChanged();
                                // Queuing the last item sets curentTemp to the size, which blocks
                                // any further advance.
                                if (eLectureVideo.size() == currentlyPlayPos + 1) {
                                    curentTemp = eLectureVideo.size();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Log.e("Change", "Change");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isLive = false;
    }

    /**
     * Releases the current player, builds a new source when the URL is usable, and then always
     * calls initializePlayer. After a rejected URL, the player is prepared with whatever
     * mVideoSource held before.
     */
    public void playVideoUrl(String video_url) {

        try {

            if (mExoPlayerView != null && mExoPlayerView.getPlayer() != null) {
                mExoPlayerView.getPlayer().release();
            }
            // Rejects a null URL, the literal text "null", and blank text, with a toast.
            if (!(video_url != null) || video_url.equalsIgnoreCase("null") || video_url.trim().equalsIgnoreCase("") || video_url.trim().equalsIgnoreCase(" ")) {
                Toast.makeText(this, "Video Not FOund", Toast.LENGTH_LONG).show();

            } else {
                String userAgent = com.google.android.exoplayer2.util.Util.getUserAgent(this, getApplicationContext().getApplicationInfo().packageName);
                // Uses the same timeouts and redirect setting as setupVideoPlayer, so playback
                // from a tap or an auto-advance loads the same way as the first video.
                DefaultHttpDataSourceFactory httpFactory = new DefaultHttpDataSourceFactory(userAgent, null, 8000, 8000, true);
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(ELectureDetailActivity.this, null, httpFactory);

                Uri videouri = Uri.parse(video_url);
                com.google.android.exoplayer2.extractor.DefaultExtractorsFactory extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
                mVideoSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(Uri.parse(video_url)));


            }

            initializePlayer();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("hey", "hey err  " + e);
        }
    }
}
