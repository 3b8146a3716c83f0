/*
 * Callers start it through prepare(): the Builder carries the aspect ratio (1:1 unless set) and
 * the two paths as intent extras to startActivityForResult. onCreate decodes the input once,
 * downsampled, into picture and shows it. Done crops that in-memory bitmap, and cancel returns
 * RESULT_CANCELED without writing anything.
 */
package com.allario.pad.activity.utlis;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.allario.pad.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crop screen: shows the picture at inputPath under its frame and, on done, writes the centred part
 * of aspect aspectX:aspectY to outputPath (JPEG) and returns RESULT_OK.
 */
public class ClipImageActivity extends Activity {
    private static final String EXTRA_ASPECT_X = "aspectX";
    private static final String EXTRA_ASPECT_Y = "aspectY";
    private static final String EXTRA_INPUT_PATH = "inputPath";
    private static final String EXTRA_OUTPUT_PATH = "outputPath";
    /** Longest side the picture is decoded at. */
    private static final int MAX_SIDE = 1024;

    public static Builder prepare() {
        return new Builder();
    }

    public static class Builder {
        private int aspectX = 1;
        private int aspectY = 1;
        private String inputPath;
        private String outputPath;

        public Builder aspectX(int aspectX) {
            this.aspectX = aspectX;
            return this;
        }

        public Builder aspectY(int aspectY) {
            this.aspectY = aspectY;
            return this;
        }

        public Builder inputPath(String inputPath) {
            this.inputPath = inputPath;
            return this;
        }

        public Builder outputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        public void startForResult(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ClipImageActivity.class);
            intent.putExtra(EXTRA_ASPECT_X, aspectX);
            intent.putExtra(EXTRA_ASPECT_Y, aspectY);
            intent.putExtra(EXTRA_INPUT_PATH, inputPath);
            intent.putExtra(EXTRA_OUTPUT_PATH, outputPath);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        picture = decode(getIntent().getStringExtra(EXTRA_INPUT_PATH));
        ((ImageView) findViewById(R.id.iv_clip_image)).setImageBitmap(picture);
        findViewById(R.id.bt_clip_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.bt_clip_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A picture that failed to decode, or a save that fails to compress or to write,
                // ends as RESULT_CANCELED instead of RESULT_OK.
                setResult(picture != null && save() ? RESULT_OK : RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Decodes in two passes. The first reads only the bounds, and then the sample size doubles
     * until the longest side divided by it is at most MAX_SIDE. For 3000x2000 that is 3000, then
     * 1500, then 750, so the bitmap is 750x500. An unreadable file leaves the bounds at -1, so the
     * loop ends at once and the second decode returns null.
     */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubling keeps the sample size a power of two, which is the only kind BitmapFactory uses
        // exactly.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Fits the largest aspectX:aspectY rectangle into the picture and cuts it from the centre. It
     * tries full width first and switches to full height when that would be too tall. For 750x500
     * at 1:1, clipHeight 750 exceeds 500, so the crop is 500x500 from x=125, y=0.
     */
    private boolean save() {
        int aspectX = getIntent().getIntExtra(EXTRA_ASPECT_X, 1);
        int aspectY = getIntent().getIntExtra(EXTRA_ASPECT_Y, 1);
        int width = picture.getWidth();
        int height = picture.getHeight();
        int clipWidth = width;
        // Integer arithmetic truncates, so the crop can be a pixel short of the exact ratio.
        int clipHeight = width * aspectY / aspectX;
        if (clipHeight > height) {
            clipHeight = height;
            clipWidth = height * aspectX / aspectY;
        }
        Bitmap clipped = Bitmap.createBitmap(picture, (width - clipWidth) / 2, (height - clipHeight) / 2, clipWidth, clipHeight);
        // try-with-resources closes the stream. The crop is written as JPEG at quality 90, and an
        // IOException from opening or closing the file returns false.
        try (FileOutputStream out = new FileOutputStream(getIntent().getStringExtra(EXTRA_OUTPUT_PATH))) {
            return clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
