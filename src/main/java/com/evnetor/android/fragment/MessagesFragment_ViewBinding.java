/*
 * Links the thirteen views that MessagesFragment uses to its fields by id. These are the camera
 * and send buttons, the text entry, the list, the note parts, the postEoc message parts, the
 * buttons layout, and the progress and message containers. unbind nulls each one of them, so the
 * fragment keeps no views afterward.
 */
package com.evnetor.android.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evnetor.android.R;

import butterknife.internal.Utils;

public class MessagesFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null on unbind to mark the binding as finished.
   */
  private MessagesFragment target;

  public MessagesFragment_ViewBinding(MessagesFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType also checks the view's class. If, for example, the note icon became
    // an ImageView in the layout, binding would fail here with the field name in the message.
    target.mCameraButton = Utils.findRequiredViewAsType(source, R.id.message_camera_button, "field \'mCameraButton\'",Button.class);
    // mProgressView and mMessagesView are looked up as plain View, so any view type fits them.
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field \'mProgressView\'");
    target.mMessagesView = Utils.findRequiredView(source, R.id.messages, "field \'mMessagesView\'");
    target.mSendText = Utils.findRequiredViewAsType(source, R.id.send_message_text, "field \'mSendText\'",EditText.class);
    target.messagesNoteLayout = Utils.findRequiredViewAsType(source, R.id.messages_note_layout, "field \'messagesNoteLayout\'",RelativeLayout.class);
    target.messagesNoteIcon = Utils.findRequiredViewAsType(source, R.id.messages_note_icon, "field \'messagesNoteIcon\'",TextView.class);
    target.messagesNoteText = Utils.findRequiredViewAsType(source, R.id.messages_note, "field \'messagesNoteText\'",TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.messages_listview, "field \'listView\'",ListView.class);
    target.messagesButtonsLayout = Utils.findRequiredViewAsType(source, R.id.messages_buttons_layout, "field \'messagesButtonsLayout\'",LinearLayout.class);
    target.postEocMessageLayout = Utils.findRequiredViewAsType(source, R.id.post_eoc_message_layout, "field \'postEocMessageLayout\'",LinearLayout.class);
    target.postEocMessageTextView = Utils.findRequiredViewAsType(source, R.id.post_eoc_message_text, "field \'postEocMessageTextView\'",TextView.class);
    target.postEocMessageIconView = Utils.findRequiredViewAsType(source, R.id.post_eoc_message_icon, "field \'postEocMessageIconView\'",TextView.class);
    target.mSendButton = Utils.findRequiredViewAsType(source, R.id.send_message_button, "field \'mSendButton\'",Button.class);
  }

  @Override
  public void unbind() {
    MessagesFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same thirteen fields that the constructor set.
    target.mCameraButton = null;
    target.mProgressView = null;
    target.mMessagesView = null;
    target.mSendText = null;
    target.messagesNoteLayout = null;
    target.messagesNoteIcon = null;
    target.messagesNoteText = null;
    target.listView = null;
    target.messagesButtonsLayout = null;
    target.postEocMessageLayout = null;
    target.postEocMessageTextView = null;
    target.postEocMessageIconView = null;
    target.mSendButton = null;
  }
}
