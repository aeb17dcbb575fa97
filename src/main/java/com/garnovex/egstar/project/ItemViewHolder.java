/*
 * Holds one list row's views and image URL; the URL starts as an empty string.
 */
package com.garnovex.egstar.project;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder
{
    TextView detailText;
    TextView footerText;
    ImageView icon;
    String imageUrl = new String();
    TextView subtitleText;
    TextView titleText;
}
