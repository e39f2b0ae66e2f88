/*
 * Toast whose content is the view_tips layout instead of the platform's default view. createTips
 * inflates that layout, writes the text into tips_msg, centers the toast vertically and sets its
 * duration. setIcon and setText then find tips_icon and tips_msg inside that view. A TipsToast
 * made only through the constructor has no view, so both methods throw RuntimeException, as they
 * also do when the view lacks the id they look for.
 */
package com.tellazo.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tellazo.R;

public class TipsToast extends Toast {
    public TipsToast(Context context) {
	super(context);
    }

    /**
     * This factory is the only place that calls setView, so it is how a usable TipsToast is
     * obtained.
     */
    public static TipsToast createTips(Context context, CharSequence text,
	    int duration) {
	TipsToast t = new TipsToast(context);

	LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	View contentView = inflater.inflate(R.layout.view_tips, null);

	TextView tv = (TextView) contentView.findViewById(R.id.tips_msg);
	tv.setText(text);

	t.setView(contentView);
	t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
	t.setDuration(duration);
	return t;
    }

    /**
     * Takes a drawable resource id and shows it in the layout's tips_icon view.
     */
    public void setIcon(int icon) {
	if (getView() == null) {
	    throw new RuntimeException(
		    "This Toast was not created with Toast.makeText()");
	}
	ImageView iconView = (ImageView) getView().findViewById(R.id.tips_icon);
	if (iconView == null) {
	    throw new RuntimeException(
		    "This Toast was not created with Toast.makeText()");
	}
	iconView.setImageResource(icon);
    }

    /**
     * Overrides Toast.setText so the text goes into this layout's tips_msg view.
     */
    @Override
    public void setText(CharSequence s) {
	if (getView() == null) {
	    throw new RuntimeException(
		    "This Toast was not created with Toast.makeText()");
	}
	TextView tv = (TextView) getView().findViewById(R.id.tips_msg);
	if (tv == null) {
	    throw new RuntimeException(
		    "This Toast was not created with Toast.makeText()");
	}
	tv.setText(s);
    }
}
