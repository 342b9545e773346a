/*
 * Builds its two children in code: an image view showing a default circle drawable, and a centred
 * text view for initials, both filling the frame. The initials start hidden. Callers reach both
 * children through the getters, either to load a picture or to show initials instead.
 */
package com.evnetor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetor.android.R;

/**
 * A round avatar of the size the layout gives it; the picture goes into its image view.
 */
public class AvatarView extends FrameLayout {

    private final ImageView avatarImage;
    private final TextView avatarInitials;

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarImage = new ImageView(context);
        avatarImage.setImageResource(R.drawable.default_avatar_circle);
        addView(avatarImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        avatarInitials = new TextView(context);
        avatarInitials.setGravity(Gravity.CENTER);
        // The text view is added after the image, so once it is made visible it draws on top of
        // the image inside the FrameLayout.
        avatarInitials.setVisibility(GONE);
        addView(avatarInitials, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getAvatarImage() {
        return avatarImage;
    }

    public TextView getAvatarInitials() {
        return avatarInitials;
    }
}
