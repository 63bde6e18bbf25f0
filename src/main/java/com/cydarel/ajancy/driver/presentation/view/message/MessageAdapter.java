/*
 * Renders each DriverMessage as a row with a title, a one-line text, a date and a time. Tapping
 * the row or its more button toggles the text between one line and full length. setMessages
 * replaces the whole list and redraws every row. Row views are looked up once per
 * MessageViewHolder and given the font named by R.string.iran_sans_font. Dates use the Persian
 * formatter when the language setting is "fa", and otherwise Gregorian patterns in the "Iran"
 * zone.
 */
package com.cydarel.ajancy.driver.presentation.view.message;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cydarel.ajancy.commons.AppContext;
import com.cydarel.ajancy.commons.data.model.DriverMessage;
import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.commons.util.PersianDateFormatter;
import com.cydarel.ajancy.driver.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    /**
     * Starts empty rather than null, but setMessages may later store null, which only getItemCount
     * guards against.
     */
    private List<DriverMessage> messages = new ArrayList<>();

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;

        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.driver_message_item_view, viewGroup, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        // A final copy lets the anonymous click listeners below capture the holder.
        final MessageViewHolder h = holder;

        // With a null list, getItemCount is zero, so this is never reached.
        DriverMessage message = messages.get(position);
        if (message != null) {
            if (message != null) {
                holder.titleView.setText(message.getTitle());
                holder.messageView.setText(message.getText());
                // A recycled row may come expanded from another message.
                holder.messageView.setMaxLines(1);

                String date;
                String time;
                // The comparison ignores case, so "FA" also selects the Persian formatter.
                if (AppContext.getInstance().getSettings().getLanguage().equalsIgnoreCase("fa")) {
                    PersianDateFormatter persianDateFormatter = new PersianDateFormatter();
                    time = persianDateFormatter.formatTime(message.getDate());
                    date = persianDateFormatter.formatDate(message.getDate());
                } else {
                    // A new formatter is made on every bind; e.g. a message at 21:05 renders as
                    // "HH:mm" → "21:05".
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                    dateFormatter.setTimeZone(TimeZone.getTimeZone("Iran"));
                    date = dateFormatter.format(message.getDate());
                    SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
                    // The date and the time are rendered in the "Iran" zone id.
                    timeFormatter.setTimeZone(TimeZone.getTimeZone("Iran"));
                    time = timeFormatter.format(message.getDate());
                }

                holder.dateView.setText(date);
                holder.timeView.setText(time);

                // Both listeners toggle the same way: exactly one line expands to
                // Integer.MAX_VALUE lines, and any other max-lines value collapses back to one.
                holder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (h.messageView.getMaxLines() == 1) {
                            h.messageView.setMaxLines(Integer.MAX_VALUE);
                        } else {
                            h.messageView.setMaxLines(1);
                        }
                    }
                });
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (h.messageView.getMaxLines() == 1) {
                            h.messageView.setMaxLines(Integer.MAX_VALUE);
                        } else {
                            h.messageView.setMaxLines(1);
                        }
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero for a null list, so onBindViewHolder never indexes into null.
        return messages == null ? 0 : messages.size();
    }

    /**
     * Keeps the caller's list object itself, so later edits to it show up only after another
     * notify call.
     */
    public void setMessages(List<DriverMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView dateTitleView;

        TextView timeView;
        TextView timeTitleView;

        TextView titleView;
        TextView messageView;

        ImageButton moreButton;
        View rootView;

        public MessageViewHolder(View itemView) {
            super(itemView);

            dateView = (TextView) itemView.findViewById(R.id.txtDate);
            dateTitleView = (TextView) itemView.findViewById(R.id.txtDateTitle);
            timeView = (TextView) itemView.findViewById(R.id.txtTime);
            timeTitleView = (TextView) itemView.findViewById(R.id.txtTimeTitle);
            titleView = (TextView) itemView.findViewById(R.id.txtTitle);
            messageView = (TextView) itemView.findViewById(R.id.txtMessage);
            // Rows start collapsed to a single line of message text.
            messageView.setMaxLines(1);
            moreButton = (ImageButton) itemView.findViewById(R.id.btnMore);
            rootView = itemView;

            applyFonts();
        }

        /**
         * Any exception is printed and swallowed so the row still displays, with whatever
         * typefaces were set before the failure.
         */
        private void applyFonts() {
            try {
                Typeface typeface = FontLoader.load(rootView.getContext(), rootView.getResources().getString(R.string.iran_sans_font));
                dateView.setTypeface(typeface, Typeface.BOLD);
                dateTitleView.setTypeface(typeface, Typeface.BOLD);
                timeView.setTypeface(typeface, Typeface.BOLD);
                timeTitleView.setTypeface(typeface, Typeface.BOLD);
                titleView.setTypeface(typeface, Typeface.BOLD);
                messageView.setTypeface(typeface, Typeface.BOLD);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
