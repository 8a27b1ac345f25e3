// Stand-in for XUI's SuperButton, which no registry here serves: a plain Button.
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SuperButton extends Button {

    /**
     * Ignores the shape attributes XUI's SuperButton draws as its background.
     */
    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
