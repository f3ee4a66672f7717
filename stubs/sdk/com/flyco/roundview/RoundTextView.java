// Stand-in for FlycoRoundView's com.flyco.roundview.RoundTextView (not served): a TextView whose
// background the RoundViewDelegate draws with rounded corners.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {
    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new RoundViewDelegate(this);
    }
}
