package com.privenex.common.dialog;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of the cloud storage list.
 */
class CloudViewHolder {
    ImageView ivPhoto;
    TextView tvName;
}
