/*
 * Shows the message thread of the current case, lets the patient send text, photos and videos, and
 * keeps the unread count in step with the server. Messages cached in ForceApp are shown first, and
 * LoadMessagesTask then replaces them with a fresh server copy. MessagesAdapter reads the shared
 * `messages` field on every call, so any task that swaps or edits that list must call
 * notifyDataSetChanged afterwards. Sending goes through sendMessage, which builds a
 * SendMessageTask; it inserts an optimistic row, uploads, and then confirms the row or rolls it
 * back. Camera, gallery and video results arrive in onActivityResult, which either feeds
 * sendMessage or starts VideoUploadIntentService, while onResume starts MarkNotificationsReadTask.
 */
package com.evnetor.android.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.activity.MainActivity;
import com.evnetor.android.activity.SplashActivity;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.exception.ForceDataException;
import com.evnetor.android.model.get_patient.Case;
import com.evnetor.android.model.get_patient.Patient;
import com.evnetor.android.model.list_messages.Message;
import com.evnetor.android.model.list_messages.Messages;
import com.evnetor.android.model.list_messages.User;
import com.evnetor.android.service.VideoUploadIntentService;
import com.evnetor.android.view.AvatarView;
import com.squareup.picasso.Picasso;

import app.ui.listeners2.AttachClickListener;
import app.common.ui.util.AvatarTransform;
import app.base.core.util.ImageHelper;
import app.base.core.util.VideoExtras;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import util.logging.Logger;

import retrofit.mime.TypedFile;

public class MessagesFragment extends BaseFragment {

    /**
     * Storage, camera and audio permissions grouped for media attachment. hasAllPermissions checks
     * the array handed back to onRequestPermissionsResult, not this field.
     */
    public static String[] requiredPermissions = { Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    /**
     * The host activity must implement this, because onAttach casts the context to it.
     * MarkNotificationsReadTask reports the server's new unread count through it.
     */
    public interface NotificationListener {
        public void onUnreadCountChanged(int value);
    }

    /**
     * Both patient and currentCase are copied from ForceApp in onCreateView. patient.getId() is
     * what decides whether a row is drawn as the user's own message.
     */
    public Patient patient;
    public Case currentCase;
    /**
     * Absolute path of the image to attach. When it is non-null, sendMessage proceeds even with an
     * empty text box, and SendMessageTask uploads the file.
     */
    public String imageFilePath;
    /**
     * The same path as imageFilePath with a "file:" prefix. It is parsed into a Uri for
     * ImageHelper.readBitmap.
     */
    public String imagePath;
    /**
     * Path of a recorded or picked video. It is cleared on a refresh broadcast and on any
     * cancelled or failed activity result.
     */
    public String videoPath;

    /**
     * Set in onAttach. The after-hours dialog and the video upload service start are built from
     * it.
     */
    public Context context;

    public View rootView;
    /**
     * Backing list for the adapter. Local rows are inserted at index 0 and the adapter reads the
     * list back to front, so index 0 shows as the last row.
     */
    public Messages messages;

    public MessagesAdapter adapter;

    /**
     * The latest instance of each task is kept so that onStop can cancel it while it is running.
     */
    public LoadMessagesTask loadMessagesTask;
    public SendMessageTask sendMessageTask;
    public MarkNotificationsReadTask markReadTask;

    /**
     * Built in onCreateView. onRequestPermissionsResult shows it only after every permission in
     * request 1 has been granted.
     */
    public AlertDialog.Builder dialogBuilder;

    /**
     * Assigned in onAttach from the host context. MarkNotificationsReadTask.onPostExecute calls it
     * without a null check.
     */
    public NotificationListener listener;

    @BindView(R.id.messages) public View mMessagesView;
    @BindView(R.id.progress) public View mProgressView;
    @BindView(R.id.messages_listview) public ListView listView;
    @BindView(R.id.send_message_button) public Button mSendButton;
    @BindView(R.id.message_camera_button) public Button mCameraButton;
    @BindView(R.id.send_message_text) public EditText mSendText;

    @BindView(R.id.messages_buttons_layout) public LinearLayout messagesButtonsLayout;
    @BindView(R.id.messages_note_layout) public RelativeLayout messagesNoteLayout;
    @BindView(R.id.post_eoc_message_icon) public TextView postEocMessageIconView;
    @BindView(R.id.post_eoc_message_text) public TextView postEocMessageTextView;
    @BindView(R.id.post_eoc_message_layout) public LinearLayout postEocMessageLayout;
    @BindView(R.id.messages_note) public TextView messagesNoteText;
    @BindView(R.id.messages_note_icon) public TextView messagesNoteIcon;

    /**
     * Registered in onCreateView for the REFRESH_MESSAGES action and unregistered in onDestroy. It
     * starts a reload and clears videoPath, so a later activity result cannot reuse the previous
     * video. The immediate notifyDataSetChanged redraws the current list, and the reload's
     * onPostExecute notifies again when the new data arrives.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadMessages(MessagesFragment.this);
            adapter.notifyDataSetChanged();
            videoPath = null;
        }
    };

    /**
     * Wires the whole screen from cached app state. Data that is missing sends the user back to
     * the splash screen, and feature flags on the case decide which parts stay visible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_messages,
                container, false);

        // Binding must come first, because every view field used below is null until this call.
        ButterKnife.bind(this, rootView);

        try {
            // Registration happens before the data checks, so the receiver stays registered even
            // when the cached data turns out to be missing. onDestroy still unregisters it.
            getActivity().registerReceiver(refreshReceiver, new IntentFilter("com.evnetor.android.broadcast.REFRESH_MESSAGES"));
            currentCase = ForceApp.getCase();
            patient = ForceApp.getPatient();
            Messages cachedMessages = ForceApp.messages;
            // A missing cached message list is treated as corrupt app state. The catch at the
            // bottom handles it by restarting at SplashActivity.
            if (cachedMessages == null) {
                throw new ForceDataException("Error accessing getMessages()");
            }
            messages = cachedMessages;

            // With the messaging feature off for the team, the list and input are hidden and only
            // an informational note is shown.
            if (!currentCase.getTeam().getMessageFeatureEnabled()) {
                messagesNoteLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                messagesButtonsLayout.setVisibility(View.GONE);
                postEocMessageLayout.setVisibility(View.GONE);

                Typeface iconFont = Typeface.createFromAsset(getBaseActivity().getAssets(), getResources().getString(R.string.glyphicons_file));
                messagesNoteIcon.setTypeface(iconFont);
                messagesNoteIcon.setText(getResources().getString(R.string.glyphicon_conversation));

                // The note text is chosen in order: the team's emergency HTML, then the owner's,
                // then a default template filled with the owner's name and phone.
                if (!TextUtils.isEmpty(currentCase.getTeam().getEmergency())) {
                    messagesNoteText.setText(Html.fromHtml(currentCase.getTeam().getEmergency(), Html.FROM_HTML_MODE_LEGACY));
                } else if (!TextUtils.isEmpty(currentCase.getOwner().getEmergency())) {
                    messagesNoteText.setText(Html.fromHtml(currentCase.getOwner().getEmergency(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    // Any exception here falls back to fixed text, including a null owner name or
                    // phone, since replaceAll rejects a null replacement.
                    try {
                        String defaultHtml = getResources().getString(R.string.emergency_default_text).
                                replaceAll("CASE_OWNER_NAME", currentCase.getOwner().getName()).
                                replaceAll("CASE_OWNER_PHONE", currentCase.getOwner().getPhone());
                        messagesNoteText.setText(Html.fromHtml(defaultHtml, Html.FROM_HTML_MODE_LEGACY));
                    } catch (Exception ex) {
                        messagesNoteText.setText(Html.fromHtml("Messaging Disabled", Html.FROM_HTML_MODE_LEGACY));
                    }
                }
                // Makes links inside the HTML note respond to taps.
                messagesNoteText.setMovementMethod(LinkMovementMethod.getInstance());
            }
            Typeface iconFont = Typeface.createFromAsset(getBaseActivity().getAssets(), getResources().getString(R.string.glyphicons_file));
            postEocMessageIconView.setTypeface(iconFont);
            postEocMessageIconView.setText(getResources().getString(R.string.glyphicon_info_sign));

            // This check runs after the feature check, so when both apply the post-EOC note
            // becomes visible again. The note depends on currentDay: day 95 shows the team's
            // post-EOC note, day -45 shows the outside-EOC default, and day 10 shows the disabled
            // default.
            if (!currentCase.getMessagingAllowed()) {
                messagesButtonsLayout.setVisibility(View.GONE);
                postEocMessageLayout.setVisibility(View.VISIBLE);
                if (currentCase.getCurrentDay() > 90) {
                    postEocMessageTextView.setText(currentCase.getTeam().getPostEocNote());
                } else if (currentCase.getCurrentDay() < -30) {
                    postEocMessageTextView.setText(getResources().getString(R.string.default_outside_eoc_messages));
                } else {
                    postEocMessageTextView.setText(getResources().getString(R.string.default_disabled_eoc_messages));
                }
            }

            // The adapter holds no list of its own. It reads `messages` on every call, so
            // reassigning that field plus notifyDataSetChanged is enough to refresh it.
            adapter = new MessagesAdapter();
            listView.setAdapter(adapter);

            final Typeface materialIconFont = Typeface.createFromAsset(getBaseActivity().getAssets(), getResources().getString(R.string.materialicon_file));

            mCameraButton.setTypeface(materialIconFont);
            mCameraButton.setText(getResources().getString(R.string.materialicon_photo_camera));
            // The listener receives the fragment itself, so it can reach fragment members such as
            // dialogBuilder and dispatchImageCapture.
            mCameraButton.setOnClickListener(new AttachClickListener(this));

            this.dialogBuilder = new AlertDialog.Builder(getBaseActivity(), R.style.CustomAlertDialogStyle);

            // When the case owner disables message images, the camera button is hidden, which
            // leaves no attach entry point on this screen.
            if (!ForceApp.getCase().getOwner().getMessageImagesEnabled()) {
                mCameraButton.setVisibility(View.GONE);
            }

            mSendButton.setTypeface(materialIconFont);
            mSendButton.setText(getResources().getString(R.string.materialicon_send));
            mSendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendMessage();
                }
            });
            // The cached list is already assigned, so it can be drawn before this server fetch
            // completes.
            loadMessages(this);
        } catch (ForceDataException ex) {
            Logger.error(ex);
            Intent intent = new Intent(getBaseActivity(), SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        }
        return rootView;
    }

    /**
     * Static helper that creates an inner task bound to the given fragment. Each call replaces
     * loadMessagesTask, so onStop can cancel only the most recent load.
     */
    public static void loadMessages(MessagesFragment fragment) {
        fragment.loadMessagesTask = fragment.new LoadMessagesTask();
        fragment.loadMessagesTask.execute((Void) null);
    }

    /**
     * Fetches the case's messages off the main thread into ForceApp.messages. onPostExecute then
     * points the fragment's list at that result.
     */
    public class LoadMessagesTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                // The case id is read from ForceApp rather than currentCase. Any failure,
                // including a null case, is logged and returned as false.
                Integer caseId = ForceApp.getCase().getId();

                // The adapter's list is swapped on the main thread, in onPostExecute.
                ForceApp.messages = ApiClient.getApiInterface().listMessages(caseId, getResources().getInteger(R.integer.API_LIMIT));
            } catch (Exception ex) {
                Logger.error(ex);
                return false;
            }
            return true;
        }

        @Override
        public void onPostExecute(final Boolean success) {
            // A fragment that is no longer added cannot safely use getResources, which throws when
            // detached. The result is therefore dropped in that case.
            if (isAdded()) {
                showLoading(false);
                if (success) {
                    messages = ForceApp.messages;
                } else {
                    showToast(getResources().getString(R.string.unknown_error));
                }
                // A successful reload replaces the list, which removes any earlier placeholder.
                // While ForceApp.mainRedirectInit is set, a "Processing" row is put back at the
                // front.
                if (success && ForceApp.mainRedirectInit) {
                    addPendingMessage();
                }
                // This runs on failure too, so the old list is redrawn once the loading view is
                // hidden.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread before the fetch and hides the list behind the progress
            // view.
            showLoading(true);
        }

        /**
         * A cancelled task skips onPostExecute and this method does nothing, so the progress view
         * set in onPreExecute stays visible.
         */
        @Override
        public void onCancelled() {
        }
    }

    /**
     * The constructor runs on the main thread and performs the optimistic insert. doInBackground
     * uploads, and onPostExecute either keeps the result or undoes the insert.
     */
    public class SendMessageTask extends AsyncTask<Void, Void, Boolean> {

        public Boolean hasImage = false;
        public TypedFile imageFile = null;
        public String messageText;
        public Message message;

        public SendMessageTask() {
            super();
            try {
                // new File(null) throws NullPointerException, so a null imageFilePath lands in the
                // catch and makes this a text-only send.
                this.imageFile = new TypedFile("multipart/form-data", new File(imageFilePath));
                hasImage = true;
            } catch (Exception ex) {
                Logger.warning("no image to upload");
                hasImage = false;
            }
            messageText = mSendText.getText().toString().trim();

            message = new Message();
            // The after-hours note goes only into the locally displayed body. messageText, which
            // is what the server receives, is left unchanged.
            message.setBody(isAfterHours() ? messageText + "\n *** This message was sent outside of office hours" : messageText);
            message.setCreateDate(new Date());
            User user = new User();
            user.setName(patient.getFirstName() + " " + patient.getLastName());
            user.setRole("patient");
            user.setAvatarUrl(patient.getAvatarUrl());
            user.setId(patient.getId());
            message.setUser(user);

            // An image send shows a placeholder body. The real message, including its image URL,
            // comes from the reload after success.
            if (this.hasImage) {
                message.setBody("Please wait...");
                Toast.makeText(getActivity(), "Uploading Image. Please wait...", Toast.LENGTH_SHORT).show();
            }
            // Inserting at index 0 makes the new message appear as the last row, as the adapter
            // reads the list in reverse.
            messages.getMessages().add(0, message);
            adapter.notifyDataSetChanged();
            mSendText.setText("");
        }

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                // imageFile is null for a text-only send. The same call covers both cases with the
                // case id and the trimmed text.
                ApiClient.getApiInterface().createMessage(null, imageFile, ForceApp.getCase().getId(), messageText);
            } catch (Exception ex) {
                Logger.error(ex);
                return false;
            }
            return true;
        }

        @Override
        public void onPostExecute(final Boolean success) {
            // Image paths are cleared only after an image send, so a text-only send leaves them as
            // they were. A failed send takes its message off the list and puts its text back.
            if (success) {
                messageText = "";
                if (hasImage) {
                    // Only image sends reload, so the server copy replaces the "Please wait..."
                    // row. A text-only send keeps its optimistic row as it is.
                    loadMessages(MessagesFragment.this);
                    adapter.notifyDataSetChanged();
                    imageFile = null;
                    imagePath = null;
                    imageFilePath = null;
                }
            } else {
                // The failed message is removed by reference to the object inserted in the
                // constructor. The trimmed text then goes back into the input.
                messages.getMessages().remove(message);
                adapter.notifyDataSetChanged();
                mSendText.setText(messageText);
                showToast(getResources().getString(R.string.unknown_error));
            }
        }

        @Override
        public void onCancelled() {
        }
    }

    /**
     * unreadCount starts as the cached app count when the task is built, and doInBackground
     * overwrites it with the server's count.
     */
    public class MarkNotificationsReadTask extends AsyncTask<Void, Void, Boolean> {
        public Integer unreadCount = ForceApp.unreadMessagesCount;

        @Override
        public Boolean doInBackground(Void... params) {
            Boolean success = false;
            try {
                Integer caseId = ForceApp.getCase().getId();

                // The category comes from a string resource parsed as an integer. A parse failure
                // is caught like any API error, and the listener is not called.
                unreadCount = ApiClient.getApiInterface().markNotificationsRead(
                        caseId,
                        Integer.valueOf(getResources().getString(R.string.message_category))
                ).getUnread_count();
                success = true;
            } catch (Exception ex) {
                Logger.error(ex);
                success = false;
            }
            return success;
        }

        @Override
        public void onPostExecute(final Boolean success) {
            if (success) {
                // The listener is only told on success, so a failed call leaves the host showing
                // its previous count.
                listener.onUnreadCountChanged(unreadCount);
            }
        }
    }

    /**
     * Builds a local "Processing" row with progress set, so the adapter shows a spinner on it. It
     * uses the last sync time when available, otherwise now. It does not notify the adapter, so
     * every caller does that itself.
     */
    public final void addPendingMessage() {
        Message message = new Message();
        message.setCreateDate(new Date());
        if (ForceApp.lastSync != null) {
            message.setCreateDate(ForceApp.lastSync);
        }
        message.setProgress(true);
        User user = new User();
        user.setName(patient.getFirstName() + " " + patient.getLastName());
        user.setRole("patient");
        user.setAvatarUrl(patient.getAvatarUrl());
        user.setId(patient.getId());
        message.setUser(user);
        message.setBody("Processing. Please wait...");
        messages.getMessages().add(0, message);
    }

    /**
     * Nothing is sent unless an image is pending or the trimmed text is non-empty. When the case
     * enables after-hours notices and it is after hours, the send waits for "I Understand".
     * Closing the dialog any other way sends nothing.
     */
    public final void sendMessage() {
        if (imageFilePath != null || !TextUtils.isEmpty(mSendText.getText().toString().trim())) {
            if (currentCase.getIsAfterHoursMessageEnabled() && isAfterHours()) {
                final String message = currentCase.getAfterHoursMessage();
                // Built from the context stored in onAttach, with the case's after-hours text as
                // the body.
                AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.CustomAlertDialogStyleDark)
                        .setTitle("Message Info")
                        .setMessage(message)
                        .setPositiveButton("I Understand", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                sendMessageTask = new SendMessageTask();
                                sendMessageTask.execute((Void) null);
                            }
                        });
                dialog.show();
            } else {
                sendMessageTask = new SendMessageTask();
                sendMessageTask.execute((Void) null);
            }
        }
    }

    /**
     * Presents `messages` in reverse order. Rows are display-only, because isEnabled is false for
     * every position.
     */
    public class MessagesAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.getMessages().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than a Message. Callers of getItem get an Integer.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows cannot be selected as list items. Click listeners set on child views such as
            // the image and video still fire.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getBaseActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.list_item_messages, parent, false);

            // Reverse mapping: with 5 messages, row 0 shows index 4 and row 4 shows index 0, the
            // most recently inserted local message.
            final Message message = messages.getMessages().get((messages.getMessages().size() - 1 - position));

            ProgressBar listProgress = (ProgressBar) rowView.findViewById(R.id.listitem_progress);
            // Only placeholder rows from addPendingMessage set progress, so the spinner appears
            // just on those rows.
            if (message.getProgress()) {
                listProgress.setVisibility(View.VISIBLE);
            }

            // view video
            ImageView videoView = (ImageView) rowView.findViewById(R.id.listitem_video);
            // A non-empty video URL makes the thumbnail open an external viewer typed as
            // video/mp4. Otherwise the view is hidden.
            if (message.getVideo() != null && !message.getVideo().isEmpty()) {
                videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(message.getVideo()), "video/mp4");
                        startActivity(intent);
                    }
                });
            } else {
                videoView.setVisibility(View.GONE);
            }

            // view image
            ImageView imageView = (ImageView) rowView.findViewById(R.id.listitem_image);
            if (message.getImage() != null && !message.getImage().isEmpty()) {

                // The image is loaded asynchronously, scaled to fit inside the view, and shows the
                // default avatar until it arrives. Tapping opens it in an external image viewer.
                Picasso.get().load(message.getImage())
                        .fit()
                        .centerInside()
                        .placeholder(R.drawable.default_avatar)
                        .into(imageView, null);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(message.getImage()), "image/*");
                        startActivity(intent);
                    }
                });
            } else {
                imageView.setVisibility(View.GONE);
            }
            TextView tvBody = (TextView) rowView.findViewById(R.id.listitem_body);
            // Bodies are rendered as HTML, so the after-hours note's plain "\n" collapses like any
            // other HTML whitespace.
            if (message.getBody() != null && !message.getBody().isEmpty()) {
                tvBody.setText(Html.fromHtml(message.getBody(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvBody.setVisibility(View.GONE);
            }
            TextView tvMeta = (TextView) rowView.findViewById(R.id.listitem_meta);
            // A minimum resolution of 0 gives spans down to seconds, such as "5 minutes ago",
            // measured from the current time.
            String relativeTime = DateUtils.getRelativeTimeSpanString(
                    message.getCreateDate().getTime(),
                    Calendar.getInstance().getTime().getTime(),
                    0).toString();
            tvMeta.setText(message.getUser().getName() + " (" + relativeTime + ")");

            AvatarView avatarView = (AvatarView) rowView.findViewById(R.id.listitem_avatar);
            // The avatar is resized to the view's declared layout size, so that size must be fixed
            // in the layout rather than wrap/match values.
            int listItemAvatarSize = Math.round(avatarView.getLayoutParams().height);
            int listItemAvatarWidth = Math.round(avatarView.getLayoutParams().width);
            String avatarUrl = message.getUser().getAvatarUrl();
            Picasso.get().load(TextUtils.isEmpty(avatarUrl) ? null : avatarUrl) // Picasso throws on an empty path
                    .placeholder(R.drawable.default_avatar_circle)
                    .resize(listItemAvatarWidth, listItemAvatarSize)
                    .transform(new AvatarTransform())
                    .into(avatarView.getAvatarImage(), null);
            // Initials are shown when the user has no avatar URL or uses the server's default
            // avatar image.
            if ((avatarUrl == null || avatarUrl.equals("") || avatarUrl.contains("/default_avatar.png"))) {
                avatarView.getAvatarInitials().setVisibility(View.VISIBLE);
                avatarView.getAvatarInitials().setText(message.getUser().getInitials());
            }

            LinearLayout bubble = (LinearLayout) rowView.findViewById(R.id.message_bubble);
            // change message layout depending on who sent the message

            // this message was from me (patient)
            if (message.getUser().getId().equals(patient.getId())) {
                bubble.setBackground(getActivity().getDrawable(R.drawable.message_list_item_bg_blue));

                RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
                avatarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                avatarView.setLayoutParams(avatarParams);
                RelativeLayout.LayoutParams bubbleParams = (RelativeLayout.LayoutParams) bubble.getLayoutParams();
                bubbleParams.setMargins((int) (56 * getBaseActivity().getBaseContext().getResources().getDisplayMetrics().density),
                        (int) (0 * getBaseActivity().getBaseContext().getResources().getDisplayMetrics().density),
                        (int) (8 * getBaseActivity().getBaseContext().getResources().getDisplayMetrics().density),
                        0);
                bubbleParams.addRule(RelativeLayout.LEFT_OF, R.id.listitem_avatar);
            }

            // this message was from someone else
            else {

                // check if message was from an Case Admin
                if (message.getUser().getRole().equals("admin")) {
                    bubble.setBackground(getActivity().getDrawable(R.drawable.message_list_item_bg_pink));
                }

                // This is the mirror of the patient layout: avatar on the left, 8dp left and 56dp
                // right margins, and the bubble to the right of the avatar.
                RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
                avatarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                avatarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                avatarView.setLayoutParams(avatarParams);
                RelativeLayout.LayoutParams bubbleParams = (RelativeLayout.LayoutParams) bubble.getLayoutParams();
                bubbleParams.setMargins((int) (8 * getBaseActivity().getBaseContext().getResources().getDisplayMetrics().density),
                        (int) (0 * getBaseActivity().getBaseContext().getResources().getDisplayMetrics().density),
                        (int) (56 * getBaseActivity().getBaseContext().getResources().getDisplayMetrics().density),
                        0);
                bubbleParams.addRule(RelativeLayout.RIGHT_OF, R.id.listitem_avatar);
            }

            return rowView;
        }
    }

    /**
     * Weekends always count as after hours. On weekdays the office window is 08:00 to 16:59 in the
     * owner's time zone. For example, 16:59 on Tuesday is in hours and 17:00 is after hours. Any
     * exception, such as a missing owner, leaves the result false.
     */
    public final boolean isAfterHours() {

        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);

        boolean isAfterHours = false;
        try {
            // Setting the zone keeps the same instant and recomputes the day and hour fields in
            // the owner's zone, not the device's.
            calendar.setTimeZone(TimeZone.getTimeZone(currentCase.getOwner().getTimezone()));
            Logger.debug("IS AFTER HOURS?");
            Logger.debug("TIMEZONE " + currentCase.getOwner().getTimezone());
            Logger.debug("HOUR_OF_DAY " + String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
            Logger.debug("DAY_OF_WEEK " + String.valueOf(calendar.get(Calendar.DAY_OF_WEEK)));
            int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
            if (currentDay == Calendar.SATURDAY || currentDay == Calendar.SUNDAY) {
                isAfterHours = true;
            } else {
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                isAfterHours = 8 > hour || hour >= 17;
            }
            Logger.debug("IS AFTER HOURS " + String.valueOf(isAfterHours));
        } catch (Exception ex) {
            Logger.logException(ex, "isAfterHours Error");
        }

        return isAfterHours;
    }

    /**
     * Creates the target file first, stores both path forms, and grants URI access to every camera
     * app that can take the intent. The camera is launched with request code 42 through the host
     * activity's startActivityForResult, not the fragment's.
     */
    public final void dispatchImageCapture() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intentCamera.resolveActivity(getActivity().getPackageManager()) != null) {
            File imageFile = null;
            try {
                imageFile = ImageHelper.createImageFile();
                imagePath  = "file:" + imageFile.getAbsolutePath();
                imageFilePath = imageFile.getAbsolutePath();
            } catch (IOException ex) {
                Logger.logException(ex, "Error creating image file");
            }
            if (imageFile != null) {
                // The FileProvider authority must match the provider declared for the app, or
                // getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(getActivity(), "com.evnetor.android.fileprovider", imageFile);

                // Each matching camera package gets read and write access, so whichever one the
                // user picks can write to EXTRA_OUTPUT.
                List<ResolveInfo> resInfoList = getActivity().getApplicationContext().getPackageManager().queryIntentActivities(intentCamera, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    getActivity().getApplicationContext().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                intentCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                getActivity().startActivityForResult(intentCamera, 42);
            }
        }
    }

    /**
     * Resolves a content URI returned by a picker to a file path by reading its DATA column. The
     * URI text chooses the projection, and the cursor is closed even if reading fails. The result
     * can be null when the column holds no value.
     */
    public final String getPathFromIntent(Intent data) {
        Uri uri = data.getData();
        String[] projection = new String[0];
        if (uri.toString().contains("image")) {
            projection = new String[]{MediaStore.Images.Media.DATA};
        } else if (uri.toString().contains("video")) {
            projection = new String[]{MediaStore.Images.Media.DATA};
        }
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        String imagePath;
        try {
            cursor.moveToFirst();
            int column_index = cursor
                    .getColumnIndex(projection[0]);
            imagePath = cursor.getString(column_index);
        } finally {
            cursor.close();
        }
        return imagePath;
    }

    /**
     * Three result paths. A code that is neither OK nor CANCELED shows an image or video failure
     * toast and clears all paths. CANCELED clears them silently. OK is handled by request code: 42
     * is the camera photo, 44 an image path read from the intent, and 43 and 45 videos.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 42:
                case 44:
                    Toast.makeText(getActivity(), "Failed to upload image", Toast.LENGTH_SHORT).show();
                    break;
                case 43:
                case 45:
                    Toast.makeText(getActivity(), "Failed to upload video", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            imagePath = null;
            imageFilePath = null;
            videoPath = null;
        } else if (resultCode == Activity.RESULT_CANCELED) {
            imagePath = null;
            imageFilePath = null;
            videoPath = null;
        } else {
            switch (requestCode) {
                case 42:
                    // imageFilePath was set before the camera launched. If it is null here, the
                    // capture file was never created.
                    if (imageFilePath == null) {
                        Toast.makeText(getActivity(), "Failed to find image", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The photo is read, rotated upright, downscaled if too large, and written
                    // back over the same file. The later send uploads that file.
                    Bitmap photoBitmap = ImageHelper.readBitmap(Uri.parse(imagePath));
                    photoBitmap = ImageHelper.correctOrientation(photoBitmap, imageFilePath);
                    int maxHeight = ImageHelper.maxHeight;
                    int maxWidth = ImageHelper.maxWidth;
                    int width = photoBitmap.getWidth();
                    int height = photoBitmap.getHeight();
                    double ratioBitmap = (double) width / (double) height;
                    double ratioMax = (double) height / (double) width;
                    // The longer side shrinks to a fixed share of itself or to its maximum,
                    // whichever is smaller. For example, with maxWidth 1024, a 4000x3000 image
                    // becomes 1024x768. A square image takes the landscape branch.
                    if (width > maxWidth || height > maxHeight) {
                        Logger.info(String.format("RESIZING bitmap FROM %sx%s ", width, height));
                        // Landscape case: with maxWidth 1024, a 1100x800 image gets min(1024, 825)
                        // = 825 wide and 825 × 800/1100 = 600 high.
                        if (width >= height) {
                            width = (int) Math.min(maxWidth, width * 0.75);
                            height = (int) (width * ratioMax);
                            photoBitmap = Bitmap.createScaledBitmap(photoBitmap, width, height, true);
                        } else if (height > width) {
                            // Portrait images shrink to at most 55% of their height and landscape
                            // images to at most 75% of their width.
                            height = (int) Math.min(maxHeight, height * 0.55);
                            width = (int) (height * ratioBitmap);
                            photoBitmap = Bitmap.createScaledBitmap(photoBitmap, width, height, true);
                        }
                        Logger.info(String.format("RESIZED bitmap TO %sx%s ", photoBitmap.getWidth(), photoBitmap.getHeight()));
                    }
                    ImageHelper.saveBitmap(photoBitmap, imageFilePath);
                    // sendMessage picks up the pending imageFilePath, so a photo is sent even when
                    // the text box is empty.
                    sendMessage();
                    break;

                case 44:
                    // The picked image's path replaces any earlier one. Both path forms are set
                    // before the null check, which returns before either is used.
                    imageFilePath = getPathFromIntent(data);
                    imagePath = "file:" + imageFilePath;
                    if (imageFilePath == null) {
                        Toast.makeText(getActivity(), "Failed to find image", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Bitmap photo = ImageHelper.readBitmap(Uri.parse(imagePath));
                        photo = ImageHelper.correctOrientation(photo, imageFilePath);
                        ImageHelper.saveBitmap(photo, imageFilePath);
                        sendMessage();
                    }
                    break;

                case 43:
                case 45:
                    // Code 45 first resolves the path from the returned URI. A VIDEO_PATH extra,
                    // when present for either code, takes precedence.
                    if (requestCode == 45) {
                        videoPath = getPathFromIntent(data);
                    }
                    if (data != null && data.getStringExtra(VideoExtras.VIDEO_PATH) != null) {
                        videoPath = data.getStringExtra(VideoExtras.VIDEO_PATH);
                    }
                    if (videoPath != null) {
                        File videoFile = new File(videoPath);
                        // Integer division rounds the size down to whole megabytes. With a limit
                        // of 25, a 24.9 MB file counts as 24 and passes, while a 25.0 MB file
                        // counts as 25 and is rejected.
                        if ((videoFile.length() / 1024 / 1024) < getResources().getInteger(R.integer.MAX_VIDEO_UPLOAD_SIZE_IN_MB)) {
                            showToast("Video saved: " + videoPath);
                            Logger.debug("Video saved: " + videoPath);
                            try {
                                // The service receives the video path, the case id and the current
                                // text. The UI then shows a placeholder row and clears the input,
                                // without waiting for the upload.
                                String messageText = mSendText.getText().toString().trim();
                                String caseId = ForceApp.getCase().getId().toString();
                                final Intent intent = new Intent(context, VideoUploadIntentService.class);
                                intent.setAction("com.evnetor.android.service.action.UPLOAD_VIDEO");
                                intent.putExtra("com.evnetor.android.service.extra.VIDEO_PATH", videoPath);
                                intent.putExtra("com.evnetor.android.service.extra.CASE_ID", caseId);
                                intent.putExtra("com.evnetor.android.service.extra.MESSAGE_BODY", messageText);
                                context.startService(intent);
                                this.addPendingMessage();

                                adapter.notifyDataSetChanged();
                                mSendText.setText("");
                            } catch (Exception ex) {
                                Logger.logException(ex, "Error starting upload service.");
                            }
                        } else {
                            // An oversized video is deleted before the dialog appears. The OK
                            // button only closes it.
                            VideoExtras.deleteVideoFile(videoPath);
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialogStyleDark)
                                    .setTitle("Failed to Upload")
                                    .setMessage("This video is too large to upload. Please make the video shorter or lower the video resolution in the Camera app.")
                                    .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            dialog.show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Failed to find video", Toast.LENGTH_SHORT).show();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the progress view or the message view, so exactly one of the two is visible.
     */
    public void showLoading(boolean loading) {
        mProgressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        mMessagesView.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the current orientation each time the fragment starts, since
        // onConfigurationChanged only covers later changes.
        this.updateProviderLayout(getResources().getConfiguration().orientation);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only tasks still running are cancelled, with thread interruption. A cancelled task skips
        // its onPostExecute.
        if (loadMessagesTask != null && loadMessagesTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadMessagesTask.cancel(true);
        }
        if (sendMessageTask != null && sendMessageTask.getStatus() == AsyncTask.Status.RUNNING) {
            sendMessageTask.cancel(true);
        }
        if (markReadTask != null && markReadTask.getStatus() == AsyncTask.Status.RUNNING) {
            markReadTask.cancel(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws when the receiver is not registered, so that case is
            // logged instead of crashing.
            getActivity().unregisterReceiver(refreshReceiver);
        } catch (Exception ex) {
            Logger.logException(ex, "Error unregistering broadcast receiver");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        ((MainActivity) context).setTitleForPosition(getResources().getInteger(R.integer.navigation_drawer_messages_position));

        try {
            listener = (NotificationListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement NotificationInterface");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 shows the prepared dialog only when every returned permission is granted.
        // Otherwise a toast reports the failure.
        switch (requestCode) {
            case 1:
                if (hasAllPermissions(permissions)) {
                    dialogBuilder.create().show();
                } else {
                    Toast.makeText(getActivity(),
                            "Unable to obtain all the permissions", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
        }
    }

    /**
     * Returns true for an empty array, since no permission is left to fail.
     */
    public boolean hasAllPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.updateProviderLayout(newConfig.orientation);
    }

    /**
     * The provider panel is visible in portrait and hidden in landscape. Any other orientation
     * value leaves it as it was.
     */
    public void updateProviderLayout(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                rootView.findViewById(R.id.provider_layout).setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                rootView.findViewById(R.id.provider_layout).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The read-marking call runs only when the cached count is known and above zero. A null
        // count is treated as nothing to mark.
        Integer unreadCount = ForceApp.unreadMessagesCount;
        if (unreadCount != null && unreadCount > 0) {
            markReadTask = new MarkNotificationsReadTask();
            markReadTask.execute((Void) null);
        }
    }
}
