/*
 * Holds the data for one drawer row, built in a chain such as
 * create().setItemId(id).setTitle(title).setIcon(icon), and read by DrawerAdapter.
 */
package com.cydarel.ajancy.commons.presentation.view.custom;

import android.graphics.drawable.Drawable;

public class DrawerItem {

    private int itemId;
    private String title;
    private Drawable icon;
    /**
     * Boxed so it can be null; DrawerAdapter hides the badge when it is null or not above zero.
     */
    private Integer badgeCount;

    public static DrawerItem create(){
        return new DrawerItem();
    }

    public DrawerItem setItemId(int itemId) {
        this.itemId = itemId;
        return this;
    }

    public  DrawerItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public DrawerItem setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getItemId() {
        return itemId;
    }

    public Integer getBadgeCount() {
        return badgeCount;
    }
}
