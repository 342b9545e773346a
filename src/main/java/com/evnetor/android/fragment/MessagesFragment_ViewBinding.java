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

import d.b.d_2;

/**
 * Fills the view fields of MessagesFragment from their layout ids. The quoted strings repeat the
 * field names, and each class argument matches the field's declared widget type. The progress and
 * messages views are bound as plain Views. Keep the names and types in step when a field is
 * renamed or retyped.
 */
public class MessagesFragment_ViewBinding implements Unbinder {
  public MessagesFragment_ViewBinding(MessagesFragment target, View source) {
    target.mCameraButton = d_2.b(source, R.id.message_camera_button, "field \'mCameraButton\'",Button.class);
    target.mProgressView = d_2.a(source, R.id.progress, "field \'mProgressView\'");
    target.mMessagesView = d_2.a(source, R.id.messages, "field \'mMessagesView\'");
    target.mSendText = d_2.b(source, R.id.send_message_text, "field \'mSendText\'",EditText.class);
    target.messagesNoteLayout = d_2.b(source, R.id.messages_note_layout, "field \'messagesNoteLayout\'",RelativeLayout.class);
    target.messagesNoteIcon = d_2.b(source, R.id.messages_note_icon, "field \'messagesNoteIcon\'",TextView.class);
    target.messagesNoteText = d_2.b(source, R.id.messages_note, "field \'messagesNoteText\'",TextView.class);
    target.listView = d_2.b(source, R.id.messages_listview, "field \'listView\'",ListView.class);
    target.messagesButtonsLayout = d_2.b(source, R.id.messages_buttons_layout, "field \'messagesButtonsLayout\'",LinearLayout.class);
    target.postEocMessageLayout = d_2.b(source, R.id.post_eoc_message_layout, "field \'postEocMessageLayout\'",LinearLayout.class);
    target.postEocMessageTextView = d_2.b(source, R.id.post_eoc_message_text, "field \'postEocMessageTextView\'",TextView.class);
    target.postEocMessageIconView = d_2.b(source, R.id.post_eoc_message_icon, "field \'postEocMessageIconView\'",TextView.class);
    target.mSendButton = d_2.b(source, R.id.send_message_button, "field \'mSendButton\'",Button.class);
  }
}
