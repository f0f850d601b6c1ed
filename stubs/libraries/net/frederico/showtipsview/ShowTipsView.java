// Stand-in for the ShowTipsView library, which no registry here serves (see README.md).
package net.frederico.showtipsview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ShowTipsView library's overlay (the library is not served here). show() lays,
 * after the delay, a box over the activity's content just below the target view, with the title,
 * the description and a button in the given colours. The button closes the box and calls the
 * callback's gotItClicked.
 */
public class ShowTipsView extends LinearLayout {
    View target;
    String title = "", description = "", buttonText = "OK";
    int backgroundColor = Color.WHITE, titleColor = Color.BLACK, descriptionColor = Color.BLACK;
    int buttonColor = Color.DKGRAY, buttonTextColor = Color.WHITE;
    int delay = 0;
    private ShowTipsViewInterface callback;

    ShowTipsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** Each line only as wide as its text, so that the box is measured once at its own width. */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setCallback(ShowTipsViewInterface callback) {
        this.callback = callback;
    }

    public void show(final Activity activity) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    attach((FrameLayout) activity.findViewById(android.R.id.content));
                }
            }
        }, delay);
    }

    private void attach(final FrameLayout content) {
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(backgroundColor);

        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(18);
        addView(titleView);

        TextView descriptionView = new TextView(getContext());
        descriptionView.setText(description);
        descriptionView.setTextColor(descriptionColor);
        addView(descriptionView);

        Button button = new Button(getContext());
        button.setText(buttonText);
        button.setTextColor(buttonTextColor);
        button.setBackgroundColor(buttonColor);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(ShowTipsView.this);
                if (callback != null) {
                    callback.gotItClicked();
                }
            }
        });
        addView(button);

        // Just below the target, in the content's coordinates
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (target != null) {
            int[] at = new int[2];
            int[] origin = new int[2];
            target.getLocationInWindow(at);
            content.getLocationInWindow(origin);
            params.topMargin = Math.max(0, at[1] - origin[1] + target.getHeight());
            params.leftMargin = Math.max(0, Math.min(at[0] - origin[0], content.getWidth() / 2));
        }
        content.addView(this, params);
    }
}
