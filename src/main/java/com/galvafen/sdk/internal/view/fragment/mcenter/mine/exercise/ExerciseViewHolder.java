/*
 * Holds one list row's subviews, filled by ViewInjector from the @InjectView ids when getView
 * inflates a row and then reused across binds. The two setAction overloads set the action button's
 * text, background and text color; one takes a single color, the other a ColorStateList so the
 * color can follow the button's state.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.exercise;

import android.content.res.ColorStateList;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.inject.ViewInjector;
import com.galvafen.sdk.p.widget.DownTimerTextView;

class ExerciseViewHolder {
    @InjectView(viewId = R.id.sdk_imageView)
    ImageView avatarView;

    @InjectView(viewId = R.dimen.abc_text_size_display_2_material)
    TextView nameView;

    @InjectView(viewId = R.dimen.abc_dialog_padding_top_material)
    TextView gameNameView;

    @InjectView(viewId = R.id.textViewServerInfo)
    TextView serverInfoView;

    @InjectView(viewId = R.dimen.abc_dialog_fixed_width_minor)
    TextView expireHintView;
    @InjectView(viewId = R.dimen.abc_text_size_body_2_material)
    Button actionButton;

    @InjectView(viewId = R.dimen.abc_dialog_fixed_width_major)
    DownTimerTextView countdownView;
    final ExerciseAdapter adapter;

    public ExerciseViewHolder(ExerciseAdapter adapter, View rootView) {
        this.adapter = adapter;
        // Injection runs here, so every annotated field is set before getView reads the holder.
        ViewInjector.injectViews(this, rootView);
    }

    public void setAction(String text, @DrawableRes int drawable, int textColor) {
        actionButton.setText(text);
        // The id passed in goes through ResourceIdResolver before use, like the other resource ids
        // here.
        actionButton.setBackgroundResource(ResourceIdResolver.getResourceId(drawable));
        actionButton.setTextColor(textColor);
    }

    public void setAction(String text, @DrawableRes int drawable, ColorStateList textColor) {
        actionButton.setText(text);
        actionButton.setBackgroundResource(ResourceIdResolver.getResourceId(drawable));
        actionButton.setTextColor(textColor);
    }
}
