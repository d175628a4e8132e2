/*
 * Lets an AnimatedImageView take a value as a Command; execute casts that value to Bitmap, so
 * anything else throws ClassCastException, while null passes through.
 */
package com.peltario.epubreader.activity;

import android.graphics.Bitmap;

import com.peltario.epubreader.view.AnimatedImageView;

import jedi.functional.Command;

final class ImageBitmapCommand implements Command {
	private final AnimatedImageView view;

	private ImageBitmapCommand(final AnimatedImageView view) {
		this.view = view;
	}

	public static Command create(final AnimatedImageView view) {
		return new ImageBitmapCommand(view);
	}

	@Override
	public void execute(final Object value) {
		view.setImageBitmap((Bitmap) value);
	}
}
