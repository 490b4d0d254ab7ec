/*
 * Lists Message entries. Each row gets an icon chosen by message type, a background and subject
 * weight chosen by status, and a tap that goes to the listener given at construction.
 * onBindViewHolder looks up the row's views and stores them in adapter fields. The private helpers
 * then work on those fields, so they must run inside a bind, after the lookups. Sent-at dates
 * containing "-" are reformatted for display and written back into the Message.
 */
package com.elsalia.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.entity.message.Message;
import com.elsalia.util.DateUtils;

import java.util.ArrayList;

/**
 * @description This's an adapter to manage a list of messages
 */

public class RecyclerViewMessagesAdapter extends RecyclerView.Adapter<RecyclerViewMessagesAdapter.ViewHolder> {

    private ArrayList<Message> messagesList;
    private ViewDataBinding viewDataBinding;

    /**
     * Views of the row being bound. They are shared by all rows and reassigned on every bind, so
     * they are valid only during onBindViewHolder.
     */
    private LinearLayout lL_Message;
    private ImageView iV_IconMessage;
    private TextView tV_Subject;
    private TextView tV_Date;
    /**
     * The click handler calls this without a null check, so the constructor must receive a
     * non-null listener, or a tap throws NullPointerException.
     */
    private final OnItemClickListener listener;

    public RecyclerViewMessagesAdapter(ArrayList<Message> messagesList, OnItemClickListener listener) {
        this.messagesList = messagesList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        this.viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.item_rv_messages, parent, false);
        ViewHolder viewHolder = new ViewHolder(this.viewDataBinding.getRoot());

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        /** Binding data with view */
        final Message message = this.messagesList.get(position);
        this.viewDataBinding = holder.getBinding();

        // A "-" marks a date that has not been formatted yet. formatApp converts it and setSentAt
        // stores the result in the model. A later bind of the same message then skips the
        // conversion, as long as the formatted text contains no "-".
        if (message.getSentAt().contains("-")) {
            String sentAtDate = DateUtils.formatApp(message.getSentAt());
            message.setSentAt(sentAtDate);
        }

        // Sets the layout variable with generated id 15 to this message; the subject and date are
        // also written directly into their views below.
        this.viewDataBinding.setVariable(15, message);

        this.lL_Message = (LinearLayout) this.viewDataBinding.getRoot().findViewById(R.id.linear_layout_message);
        this.iV_IconMessage = (ImageView) this.viewDataBinding.getRoot().findViewById(R.id.iv_icon_message);
        this.tV_Subject = (TextView) this.viewDataBinding.getRoot().findViewById(R.id.tv_subject);
        this.tV_Date = (TextView) this.viewDataBinding.getRoot().findViewById(R.id.tv_date);

        this.tV_Subject.setText(message.getSubject());
        this.tV_Date.setText(message.getSentAt());

        // The order matters only in that all three helpers need the view fields assigned just
        // above.
        setMessageType(message);
        setMessageStatus(message);
        setMessageClickListener(message);

        // Applies the bound message at once rather than on the next frame, after the direct view
        // changes.
        this.viewDataBinding.executePendingBindings();
    }

    private void setMessageType(Message message) {
        // Types 0 to 4 each pick an icon; any other type leaves the icon the recycled row last
        // showed.
        switch (message.getType()) {
            case 0:
                iV_IconMessage.setImageResource(R.drawable.activity_messages_type_alert);
                break;
            case 1:
                iV_IconMessage.setImageResource(R.drawable.activity_messages_type_plague);
                break;
            case 2:
                iV_IconMessage.setImageResource(R.drawable.activity_messages_type_information);
                break;
            case 3:
                iV_IconMessage.setImageResource(R.drawable.activity_messages_type_institutional);
                break;
            case 4:
                iV_IconMessage.setImageResource(R.drawable.activity_messages_type_meteo);
                break;
        }
    }

    private void setMessageStatus(Message message) {
        // Status 1 gets a light background and a bold subject, status 2 a grey background and a
        // normal subject; any other status keeps the recycled row's previous look.
        switch (message.getStatus()) {
            case 1:
                lL_Message.setBackgroundColor(Color.parseColor("#fff7ca"));
                tV_Subject.setTypeface(null, Typeface.BOLD);
                break;
            case 2:
                lL_Message.setBackgroundColor(Color.parseColor("#ececec"));
                tV_Subject.setTypeface(null, Typeface.NORMAL);
                break;
        }
    }

    private void setMessageClickListener(final Message message) {
        // Replaces any earlier listener on the recycled row, so a tap always reports the message
        // bound most recently.
        lL_Message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(message);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.messagesList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        ViewHolder(View rowView) {
            super(rowView);
            // Binding the root view once here lets each later bind reuse the same binding object.
            binding = DataBindingUtil.bind(rowView);
        }

        ViewDataBinding getBinding() {
            return binding;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Message message);
    }
}
