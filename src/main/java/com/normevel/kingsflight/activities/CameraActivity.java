/*
 * Lets the user pick an image with a content chooser, copies it into a new image file from
 * TempFileFactory, and finishes with that file's path under EXTRA_PATH. The pick button starts the
 * chooser with request PICK_IMAGE, and onActivityResult acts only on that request.
 */
package com.normevel.kingsflight.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.normevel.kingsflight.R;
import com.normevel.kingsflight.extensions.ZipExtensionsKt;
import com.normevel.kingsflight.utils.TempFileFactory;

import java.io.File;
import java.io.InputStream;

/**
 * Takes an image for a status: picked from the device, copied to a file whose path is returned
 * as the extra "path".
 */
public class CameraActivity extends AppCompatActivity {
    public static final String EXTRA_PATH = "path";
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        findViewById(R.id.btn_pick_image).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another request, a cancelled pick or a result with no uri leaves the screen open and
        // sets no result.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = TempFileFactory.createImageFile();
        try (InputStream input = getContentResolver().openInputStream(data.getData())) {
            ZipExtensionsKt.copyStreamToFile(input, file);
        } catch (Exception e) {
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, file.getPath()));
        finish();
    }
}
