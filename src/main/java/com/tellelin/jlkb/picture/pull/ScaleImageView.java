/*
 * Measures as a normal image view, then, once both image sizes are set above 0, replaces the
 * height so the view keeps the picture's aspect ratio at the measured width.
 */
package com.tellelin.jlkb.picture.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view as high as its picture's proportions ask at the view's width.
 */
public class ScaleImageView extends ImageView {
	private int imageWidth;
	private int imageHeight;

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageWidth(int width) {
		imageWidth = width;
	}

	public void setImageHeight(int height) {
		imageHeight = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (imageWidth > 0 && imageHeight > 0) {
			int width = getMeasuredWidth();
			// Integer arithmetic: width 720 with a 400x300 image gives 720*300/400 = 540. Until
			// both sizes are positive, the normal measurement stands.
			setMeasuredDimension(width, width * imageHeight / imageWidth);
		}
	}
}
