/*
 * Full-screen picture viewer: onCreate makes a black, fit-centred ImageView the whole content,
 * decodes the picture named in the intent and sets it, and a click on the view finishes the
 * activity. Decoding first treats the value as a local file path and otherwise reads it through
 * ReaderManager from the open book.
 */
package net.nightwhistler.htmlspanner.style;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltario.epubreader.view.ReaderManager;

import java.io.File;
import java.io.InputStream;

/**
 * Shows one picture of the book full screen; extra "src" is the picture's entry in the open EPUB
 * or a file path. A tap closes it.
 */
public class ImagePreviewActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(this);
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A failed load leaves the view black and empty, and a tap still closes the screen.
        Bitmap bitmap = load(getIntent().getStringExtra("src"));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    private Bitmap load(String src) {
        if (src == null) {
            return null;
        }
        try {
            // A path that names an existing file wins over a book entry of the same name.
            if (new File(src).isFile()) {
                return BitmapFactory.decodeFile(src);
            }
            InputStream in = ReaderManager.instance().openResource(src);
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                // Closed in finally so the stream is released even when decoding throws.
                in.close();
            }
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
