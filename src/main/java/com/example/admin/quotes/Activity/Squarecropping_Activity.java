/*
 * Starts a system picker for any image type when first created, then turns the picker's answer
 * into this activity's own result. A picked image is decoded, cut to a centred square and stored
 * in ImageCache before RESULT_OK is set. A cancel, missing data or an image that can't be decoded
 * gives RESULT_CANCELED and leaves ImageCache as it was. The activity finishes after either
 * outcome.
 */
package com.example.admin.quotes.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.InputStream;

import unnamed.ImageCache;

/**
 * Lets the user pick a picture, crops it to its largest centred square and leaves that in
 * ImageCache for the editor, which started this for result 10.
 */
public class Squarecropping_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity already has a picker open, so only a fresh start launches one;
        // without this check a rotation would stack a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picked = null;
        // picked stays null on a cancel, on a result without a URI, and when opening or decoding
        // the stream fails, since the catch swallows the error.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                picked = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (picked == null) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            // For a 300x120 picture the side is 120 and the offsets are (300-120)/2 = 90 and 0,
            // giving the middle 120x120 square.
            int side = Math.min(picked.getWidth(), picked.getHeight());
            ImageCache.setWallpaperBitmap(Bitmap.createBitmap(picked,
                    (picked.getWidth() - side) / 2, (picked.getHeight() - side) / 2, side, side));
            setResult(Activity.RESULT_OK);
        }
        finish();
    }
}
