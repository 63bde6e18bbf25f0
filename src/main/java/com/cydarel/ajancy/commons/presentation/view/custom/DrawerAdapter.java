/*
 * Backs a list of drawer rows with DrawerItem objects. getView inflates drawer_item_view only when
 * no row is given to recycle, caches the icon, title and badge views in a DrawerItemHolder kept as
 * the row's tag, and on each call fills them from the item at that position. The adapter holds the
 * list passed to its constructor, and getItemId reports each item's own id rather than its
 * position.
 */
package com.cydarel.ajancy.commons.presentation.view.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarel.ajancy.commons.AppResources;
import com.cydarel.ajancy.commons.util.FontLoader;

import java.util.ArrayList;

public class DrawerAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<DrawerItem> items;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getItemId();
    }

    /**
     * Holds the child views of one row so that a recycled row skips findViewById.
     */
    public class DrawerItemHolder {
        public TextView titleView;
        public ImageView iconView;
        public TextView badgeView;

    }

    /**
     * The list reference is kept as given, not copied.
     */
    public DrawerAdapter(Context context, ArrayList<DrawerItem> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DrawerItemHolder holder;

        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder is built.
        if (convertView == null) {

            convertView = inflater.inflate(AppResources.Layouts.drawer_item_view, parent, false);

            holder = new DrawerItemHolder();

            holder.iconView = (ImageView) convertView
                    .findViewById(AppResources.Ids.img_drawer_item);

            holder.titleView = (TextView) convertView
                    .findViewById(AppResources.Ids.txt_drawer_item);

            holder.badgeView = (TextView) convertView
                    .findViewById(AppResources.Ids.txt_badge);


            convertView.setTag(holder);

        } else {

            // A recycled row already carries the holder set by the branch above.
            holder = (DrawerItemHolder) convertView.getTag();

        }

        DrawerItem item = items.get(position);

        // The badge shows only for a non-null count above zero: 3 shows "3", while 0 or null hide
        // it. GONE is set in both hiding branches because a recycled row may still be VISIBLE from
        // an earlier item.
        if (item.getBadgeCount() != null) {
            if (item.getBadgeCount() > 0) {

                holder.badgeView.setText(item.getBadgeCount().toString());
                holder.badgeView.setVisibility(View.VISIBLE);
            } else {
                holder.badgeView.setVisibility(View.GONE);
            }

        } else {
            holder.badgeView.setVisibility(View.GONE);
        }

        holder.titleView.setText(item.getTitle());
        holder.iconView.setImageDrawable(item.getIcon());
        // The typeface is loaded and applied on every bind, including binds of recycled rows.
        applyFonts(holder);

        return convertView;
    }

    private void applyFonts(DrawerItemHolder holder) {
        // Any exception from loading or applying the font is printed, and the row keeps its
        // current typeface.
        try {
            Typeface typeface = FontLoader.load(context, context.getString(AppResources.Strings.iran_sans_font));
            holder.titleView.setTypeface(typeface, Typeface.BOLD);
            holder.badgeView.setTypeface(typeface,Typeface.BOLD);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
