/*
 * Tests the Profile screen: editing the name, picking and cropping an avatar through the gallery
 * chooser and uCrop, the stats tabs, and closing. The stats tabs read the partnership, solo and
 * double nil JSON that `LuckyCardHelper`'s update methods write to `PreferenceManager`. The avatar
 * test replays the whole chain of started activities and their results with `ShadowActivity`.
 */
package com.fenraro.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenraro.R;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.utils.PreferenceManager;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    // Started the way DashBoard's avatar starts it.
    private Profile open() {
        return Robolectric.buildActivity(Profile.class, new Intent(RuntimeEnvironment.getApplication(), Profile.class)).setup().get();
    }

    private String text(Activity activity, String name) {
        // Looks the view id up by its resource name at run time and returns that view's text.
        return ((TextView) activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()))).getText().toString();
    }

    @Test
    public void editNameRefusesBlankAndSavesValid() {
        PreferenceManager.setUserName("Guest");
        Profile profile = open();
        View edit = profile.findViewById(R.id.btn_edit);
        EditText field = profile.findViewById(R.id.edit_txt);
        // The first click only opens the edit field.
        edit.performClick();
        assertEquals(View.VISIBLE, field.getVisibility());
        // A name that is blank after trimming is refused with an alert, and the field stays open.
        field.setText("   ");
        edit.performClick();
        assertEquals("PLEASE ENTERED VALID NAME.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString());
        assertEquals(View.VISIBLE, field.getVisibility());
        // The name is saved and shown trimmed, and the field closes.
        field.setText(" Alice ");
        edit.performClick();
        assertEquals("Alice", PreferenceManager.getUserName());
        assertEquals("Alice", text(profile, "user_name"));
        assertEquals(View.GONE, field.getVisibility());
    }

    private Profile pickPicture(boolean exists) throws Exception {
        // Granting storage access up front means the picker does not stop to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Profile profile = open();
        profile.findViewById(R.id.edit_avatar).performClick();
        // Lets the picker dialog appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // `button2` of the picker sends the gallery chooser, read back below as the next activity
        // started for a result.
        picker.findViewById(R.id.button2).performClick();
        ShadowActivity shadow = shadowOf(profile);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        File picked = new File(profile.getCacheDir(), "picked.png");
        // When `exists` is false, no file is written, so the crop step has nothing to read.
        if (exists) try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the file as the chooser's result makes Profile start the crop activity next.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // Runs the real crop activity and passes back its result code and intent as if it had
        // finished.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return profile;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromGalleryIsCroppedAndKept() throws Exception {
        PreferenceManager.setUserPicture("");
        Profile profile = pickPicture(true);
        // The cropped image is kept in the cache as `SampleCropImage.png`, and its file URI string
        // is what gets stored.
        assertEquals(Uri.fromFile(new File(profile.getCacheDir(), "SampleCropImage.png")).toString(), PreferenceManager.getUserPicture());
        assertNotNull(((ImageView) profile.findViewById(R.id.user_image)).getDrawable());
    }

    @Test
    public void failedCropIsShown() throws Exception {
        PreferenceManager.setUserPicture("");
        pickPicture(false);
        // A failed crop shows the ERROR dialog and leaves the stored picture empty.
        assertEquals("ERROR", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        assertEquals("", PreferenceManager.getUserPicture());
    }

    @Test
    public void statsTabsShowWhatPlayingRecorded() {
        // Keys shared by all three stats objects. Partnership adds blind nil keys and double nil
        // adds double nil keys.
        String zero = "{\"played\":0,\"won\":0,\"success_rate\":0,\"nill\":0,\"nill_won\":0,\"nill_success\":0";
        PreferenceManager.setPartnershipData(zero + ",\"blind_nill\":0,\"blind_nill_won\":0,\"bnill_success\":0}");
        PreferenceManager.setSoloData(zero + "}");
        PreferenceManager.setDoubleNilData(zero + ",\"double_nill\":0,\"double_nill_won\":0,\"double_nill_success\":0}");
        LuckyCardHelper records = LuckyCardHelper.getInstance();
        records.updateBlindNillStats(4, 3, 2, 1, 1, 1);
        records.updateSoloStats(2, 1, 1, 0);
        records.updateDoubleNillStats(5, 2, 0, 2, 0, 1);
        Profile profile = open();
        // The first tab shows partnership stats.
        assertEquals("4", text(profile, "point_txt1"));
        assertEquals("1", text(profile, "point_txt6"));
        // `arrow2` moves to the next tab. Solo has no sixth row, and on the last tab the arrow is
        // disabled.
        profile.findViewById(R.id.arrow2).performClick();
        assertEquals("Solo", text(profile, "title_txt"));
        assertEquals("2", text(profile, "point_txt1"));
        assertEquals(View.GONE, profile.findViewById(R.id.point_txt6).getVisibility());
        profile.findViewById(R.id.arrow2).performClick();
        assertEquals("Double Nil", text(profile, "title_txt"));
        assertEquals("DOUBLE NILL", text(profile, "title_txt6"));
        assertEquals("2", text(profile, "point_txt6"));
        assertFalse(profile.findViewById(R.id.arrow2).isEnabled());
    }

    @Test
    public void closeFinishes() {
        Profile profile = open();
        profile.findViewById(R.id.close).performClick();
        assertTrue(profile.isFinishing());
    }
}
