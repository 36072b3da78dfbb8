package com.example.admin.quotes.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows the picture that the editor saved, whose content URI is the intent's data.
 */
public class ActivitySave extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Build the content view in code, with no layout. The picture is read from the intent's
        // data URI only once, here.
        super.onCreate(savedInstanceState);
        ImageView savedImage = new ImageView(this);
        savedImage.setImageURI(getIntent().getData());
        setContentView(savedImage);
    }
}
