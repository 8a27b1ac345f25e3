// Stand-in for XUI's RadiusImageView, which no registry here serves: a plain ImageView.
package com.xuexiang.xui.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RadiusImageView extends ImageView {

    /**
     * Draws no rounded corners or border, unlike XUI's, which clips to them.
     */
    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
