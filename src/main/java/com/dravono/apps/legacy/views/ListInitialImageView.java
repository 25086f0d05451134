/*
 * Round profile picture that shows initials on a tinted oval and, when a photo URL is set, loads
 * the photo with Glide over them. Setup paints the oval once. Each time the view attaches to a
 * window it refreshes the photo: the initials are shown again and are hidden only when the photo
 * arrives.
 */
package com.dravono.apps.legacy.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.dravono.apps.legacy.core.AttrIds;
import com.dravono.apps.legacy.core.DimenIds;
import com.dravono.apps.legacy.core.LayoutIds;
import com.dravono.apps.legacy.core.ViewIds;
import helpers.StringUtils;
import app.util.AppUtils;
import app.util.DrawableUtils;

import it.gilvegliach.android.transparenttexttextview.TransparentTextTextView;

public class ListInitialImageView extends TypefaceRelativeLayout {

	private TransparentTextTextView initialsView;
	private ImageView photoView;
	/**
	 * Read by refreshPhoto. A blank value means no photo is loaded and the photo view stays
	 * invisible.
	 */
	private String photoUrl;

	public ListInitialImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		inflate(context, LayoutIds.list_initial_image, this);


		DonutProgress progress = findViewById(ViewIds.progress);
		initialsView = findViewById(ViewIds.initials);
		initialsView.setTypeface(getTypeface(""));

		photoView = findViewById(ViewIds.photo);

		OvalShape ovalShape = new OvalShape();
		setInitialDrawable(ovalShape);
	}


	private void refreshPhoto() {
		// Initials are shown first, so they act as a placeholder while the photo loads and remain
		// if loading fails.
		initialsView.setVisibility(View.VISIBLE);

		if (!StringUtils.isBlank(photoUrl)) {
			RequestBuilder<Drawable> request = Glide.with(getContext()).load(photoUrl);


			request.listener(new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
					// Returning false lets Glide continue its normal failure handling on the
					// target, and the initials stay visible.
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
					// Returning false here lets Glide still set the drawable on photoView. The
					// only added step is hiding the initials.
					if (resource != null)
						initialsView.setVisibility(INVISIBLE);
					return false;
				}
			});

			request.into(photoView);
			photoView.setVisibility(VISIBLE);
		} else {
			photoView.setVisibility(INVISIBLE);
		}
	}

	private void setInitialDrawable(Shape shape) {
		int thematicColor = AppUtils.getThemeColor(getContext(), AttrIds.themeColor);
		// Keeps the hue of the theme color but sets alpha to 60 of 255, about 24% opacity, for the
		// circle behind the initials.
		int targetColor = Color.argb(60, Color.red(thematicColor), Color.green(thematicColor), Color.blue(thematicColor));
		ShapeDrawable shapeDrawable = new ShapeDrawable();

		shapeDrawable.setShape(shape);
		shapeDrawable.getPaint().setColor(targetColor);

		// The shape drawable becomes the background of the initials, so the text sits on the oval.
		DrawableUtils.setBackgroundCompat(initialsView, shapeDrawable);
	}

	private void setMargin(View view) {
		int margin = getResources().getDimensionPixelSize(DimenIds.profile_list_margin);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();

		layoutParams.setMargins(margin, margin, margin, margin);
		view.setLayoutParams(layoutParams);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Refreshing on attach means re-added views reload the photo for the current URL.
		refreshPhoto();
	}

	public void setProfilSize(int size) {
		setLayoutParams(new ViewGroup.LayoutParams(size, size));
	}
}
