/*
 * Icon badge layout: it inflates an icon, a number badge and a dot badge, and shows at most one
 * badge, chosen by the point flag, and only when the unread count is positive.
 */
package com.beldavio.mycommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.flyco.roundview.RoundTextView;

import com.beldavio.mycommon.R;

/**
 * render msg point
 */
public class MsgMarkLayoutV1 extends RelativeLayout {

    private RoundTextView msgTextView;
    private RoundTextView pointTextView;
    private ImageView iconView;

    /**
     * The last count set; for visibility only whether it is above zero matters.
     */
    private int unReadNum;
    private boolean point;

    public MsgMarkLayoutV1(Context context) {
        super(context);
        initView(context);
    }

    public MsgMarkLayoutV1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MsgMarkLayoutV1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.mycommon_layout_msg_mark, this, true);
        msgTextView = root.findViewById(R.id.tv_msg);
        pointTextView = root.findViewById(R.id.tv_msg_point);
        iconView = root.findViewById(R.id.iv_icon);
    }

    /**
     * Point mode shows the dot and hides the number, the other mode does the reverse, and a count
     * of zero or less hides both.
     */
    private void updateVisibility() {
        if (point) {
            pointTextView.setVisibility(unReadNum > 0 ? VISIBLE : GONE);
            msgTextView.setVisibility(GONE);
        } else {
            msgTextView.setVisibility(unReadNum > 0 ? VISIBLE : GONE);
            pointTextView.setVisibility(GONE);
        }
    }

    public void setIcon(int resId) {
        iconView.setVisibility(VISIBLE);
        iconView.setImageDrawable(getResources().getDrawable(resId));
    }

    public void setPoint(boolean isPoint) {
        point = isPoint;
        updateVisibility();
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
        // Counts of 100 or more read 99+, so 150 shows 99+ and 42 shows 42; the text is set even
        // while the badge stays hidden.
        this.msgTextView.setText(String.valueOf(unReadNum < 100 ? unReadNum : "99+"));
        updateVisibility();
    }
}
