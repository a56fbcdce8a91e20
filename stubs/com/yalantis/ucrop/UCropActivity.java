// Stand-in for uCrop's UCropActivity (com.github.yalantis:ucrop, not served): crops the centre to the asked aspect ratio, scales it within the max size and writes a PNG to the output uri, with no UI.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (InputStream src = getContentResolver().openInputStream(in.getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
            Bitmap bitmap = BitmapFactory.decodeStream(src);
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            float ratio = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, w) / in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, h);
            int cw = Math.min(w, Math.round(h * ratio)), ch = Math.min(h, Math.round(w / ratio));
            bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
            float scale = Math.min(1f, Math.min((float) in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, cw) / cw, (float) in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, ch) / ch));
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(cw * scale)), Math.max(1, Math.round(ch * scale)), true);
            try (OutputStream out = new FileOutputStream(output.getPath())) {
                // Always PNG; uCrop defaults to JPEG at quality 90 unless its options change that.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Only the output uri is returned; uCrop's result also carries the crop's aspect
            // ratio, size and offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
