// Stand-in for SimpleRatingBar's com.willy.ratingbar.BaseRatingBar (com.willy.ratingbar, not served):
// a LinearLayout that holds a star rating.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseRatingBar extends LinearLayout {
    private float rating;

    public BaseRatingBar(Context context) {
        super(context);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // The rating is kept as given, whereas SimpleRatingBar keeps it within its star range.
        this.rating = rating;
    }
}
