package com.cyvelix.gostivk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.Utils;

/**
 * A TextView drawn in the app's own font (Utils.loadTypeface).
 */
public class TextViewWithFont extends TextView {

    public TextViewWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Utils.loadTypeface(context));
    }
}
