/*
 * Reads the picture file named in the intent and cuts out the widest rectangle of the asked
 * aspect, centred. It saves the cut as a full-quality JPEG in a new file in the cache directory.
 * On success the result is RESULT_OK with that file's path; an unreadable picture or a failed
 * write gives RESULT_CANCELED. The activity finishes in every case without showing anything.
 */
package com.example.admin.quotes.CropImage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.example.admin.quotes.Activity.MonitoredActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops the picture at "image-path" to its largest centred "aspectX":"aspectY" rectangle, writes
 * it as a JPEG file and returns that file's path as "image-path".
 */
public class CropImage extends MonitoredActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both ratio parts default to 1, so an intent without them asks for a square.
        int aspectX = intent.getIntExtra("aspectX", 1);
        int aspectY = intent.getIntExtra("aspectY", 1);
        Bitmap source = BitmapFactory.decodeFile(intent.getStringExtra("image-path"));
        // A missing or undecodable file leaves source null, so the activity returns at once.
        if (source == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        int width = source.getWidth();
        // Starts from the full width and derives the height; if that is taller than the picture,
        // it fits the height instead. For 300x200 at 3:1 the height is 100, giving 300x100 at
        // offset (0, 50). At 1:1 the height 300 is too tall, so it becomes 200x200 at offset (50,
        // 0). Integer division truncates any fraction.
        int height = width * aspectY / aspectX;
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * aspectX / aspectY;
        }
        Bitmap cropped = Bitmap.createBitmap(source,
                (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        try {
            // createTempFile picks a new unique name each time, so earlier crops are never
            // overwritten.
            File output = File.createTempFile("crop", ".jpg", getCacheDir());
            FileOutputStream outputStream = new FileOutputStream(output);
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            setResult(Activity.RESULT_OK, new Intent().putExtra("image-path", output.getPath()));
        } catch (Exception e) {
            // A failed write still finishes the activity, but with no path in the result.
            e.printStackTrace();
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }
}
