package com.eldania.dcrrishlen;

/**
 * One group of the drawer menu: its name and icon. Instances are map keys by identity.
 */
public class ExpandedMenuModel {
    String iconName;
    int iconImg;

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getIconImg() {
        return iconImg;
    }

    public void setIconImg(int iconImg) {
        this.iconImg = iconImg;
    }
}
