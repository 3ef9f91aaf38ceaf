/*
 * Robolectric tests for the profile tab of MainActivity and for ProfileUpdateActivity, covering
 * the employee's details, changing the password and uploading a picked picture. profileTab opens
 * the tab and waits until the name is filled in, so its callers start after the profile reply has
 * been shown. loginStatus bypasses the screens and posts a login request through the app's own
 * service, which lets the tests confirm which password the server now accepts. Failure cases use
 * mainOnTab directly, because the name never loads there, and call serverFails before opening the
 * tab.
 */
package com.tt.peoplespace.modules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.tt.peoplespace.AppTest;
import com.tt.peoplespace.MainActivity;
import com.tt.peoplespace.R;
import com.tt.peoplespace.modules.Login.Models.LoginRequest;
import com.tt.peoplespace.modules.Profile.Activities.ProfileUpdateActivity;
import com.tt.peoplespace.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboCursor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

/** Jobs 15 and 16: the profile, changing the password, updating the picture. */
public class ProfileTest extends AppTest {

    /**
     * A non-empty tvpfName is the sign that the profile reply has arrived and been displayed.
     */
    private MainActivity profileTab() {
        MainActivity activity = mainOnTab(R.id.navigation_profile);
        await(() -> !text(activity, R.id.tvpfName).isEmpty());
        return activity;
    }

    /**
     * Builds the same body the app sends, apiCode login_1_0 with emp_id and password in post_data,
     * serialises it with Gson and runs the call synchronously. It returns result.apistatus, for
     * example "success" or "fail".
     */
    private static String loginStatus(String password) throws IOException {
        LoginRequest request = new LoginRequest();
        request.setApiCode("login_1_0");
        // Post_data is an inner class, so it has to be created through the request instance.
        LoginRequest.Post_data postData = request.new Post_data();
        postData.setEmp_id("EMP001");
        postData.setPassword(password);
        request.setPost_data(postData);
        return Utils.getInterfaceService().loginReguest(new Gson().toJson(request)).execute().body().getResult().getApistatus();
    }

    @Test
    public void profileShowsTheEmployee() {
        MainActivity activity = profileTab();
        assertEquals("Anitha", text(activity, R.id.tvpfName));
        assertEquals("EMP001", text(activity, R.id.tvpfId));
        assertEquals("anitha.raman@peoplespace.example", text(activity, R.id.tvpfEmail));
        // The edit button must open ProfileUpdateActivity.
        activity.findViewById(R.id.imgbtnEditProfile).performClick();
        assertEquals(ProfileUpdateActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void changedPasswordLogsIn() throws IOException {
        MainActivity activity = profileTab();
        changePassword(activity);
        await(() -> !popupTitle().isEmpty());
        assertEquals(activity.getString(R.string.str_pw_successfully), popupText());
        // Both passwords are checked on the server: the new one must log in and the old one must
        // be refused.
        assertEquals("success", loginStatus("s3cret!"));
        assertEquals("fail", loginStatus("anitha@123"));
    }

    /**
     * Types the same value into both the new and the confirm field, so the request passes the
     * matching check.
     */
    private static void changePassword(MainActivity activity) {
        ((EditText) activity.findViewById(R.id.etNewPassword)).setText("s3cret!");
        ((EditText) activity.findViewById(R.id.etConfirmPassword)).setText("s3cret!");
        activity.findViewById(R.id.btnSUbmitForProfile).performClick();
    }

    @Test
    public void serverTroubleIsShown() throws IOException {
        serverFails(500);
        MainActivity activity = mainOnTab(R.id.navigation_profile);
        // Waits a fixed 500 ms rather than for a condition, since no name will ever appear, and
        // then the spinner must already be gone.
        settle(500);
        assertFalse(spinnerShowing());
        changePassword(activity);
        await(() -> !popupTitle().isEmpty());
        assertEquals(activity.getString(R.string.str_error_update_failed), popupTitle());
        assertEquals(activity.getString(R.string.str_pw_tryagain), popupText());
        clickPopupOk();

        // With serverFails(0), opening the tab must show the no-internet warning, and submitting
        // must give the same text as a popup with the spinner hidden.
        serverFails(0);
        MainActivity offline = mainOnTab(R.id.navigation_profile);
        await(() -> !spinnerShowing());
        assertEquals(activity.getString(R.string.str_internet), warning());
        changePassword(offline);
        await(() -> !popupTitle().isEmpty());
        assertFalse(spinnerShowing());
        assertEquals(activity.getString(R.string.str_internet), popupText());
    }

    @Test
    public void leavingBeforeTheRepliesIsSafe() throws IOException {
        MainActivity activity = mainOnTab(R.id.navigation_home);
        // The tab switches happen inside beforeTheReplies. Afterwards the test must not crash and
        // PREF_EMAIL must still read "DEFAULT", so the profile data was not stored.
        beforeTheReplies(() -> {
            switchTabAtOnce(activity, R.id.navigation_profile);
            switchTabAtOnce(activity, R.id.navigation_home);
        });
        assertEquals("DEFAULT", pref("PREF_EMAIL"));

        MainActivity again = profileTab();
        beforeTheReplies(() -> {
            changePassword(again);
            switchTabAtOnce(again, R.id.navigation_home);
        });
        // Leaving the tab must suppress the success popup, yet the server must already accept the
        // new password.
        assertEquals("", popupTitle());
        assertEquals("success", loginStatus("s3cret!"));
    }

    @Test
    public void anEmptyNewPasswordIsNotSent() throws IOException {
        MainActivity activity = profileTab();
        // Submitting with both password fields empty must show str_error_new_confirm_pw, and the
        // old password must still log in, proving nothing was changed.
        activity.findViewById(R.id.btnSUbmitForProfile).performClick();
        assertEquals(activity.getString(R.string.str_error_new_confirm_pw), popupText());
        assertEquals("success", loginStatus("anitha@123"));
    }

    @Test
    public void updateWithoutAPictureAsksForOne() {
        // ProfileUpdateActivity is built directly rather than reached through MainActivity, so a
        // user is signed in first.
        signIn();
        Activity activity = Robolectric.buildActivity(ProfileUpdateActivity.class).setup().get();
        activity.findViewById(R.id.btnUpdateProfile).performClick();
        assertFalse(spinnerShowing());
        assertEquals(activity.getString(R.string.str_choose_picture), popupText());
    }

    @Test
    public void pickedPictureIsUploadedAndShown() throws IOException {
        // Writes a 400 by 400 JPEG to a temporary file. The content URI is then given both a
        // cursor, whose DATA column holds the file path, and an input stream, so the activity can
        // read the pick through either one.
        File picture = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        byte[] picked = Files.readAllBytes(picture.toPath());
        Uri uri = Uri.parse("content://gallery/images/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{picture.getPath()}});
        shadowOf(context().getContentResolver()).setCursor(uri, cursor);
        shadowOf(context().getContentResolver()).registerInputStream(uri, new FileInputStream(picture));

        signIn();
        Activity activity = Robolectric.buildActivity(ProfileUpdateActivity.class).setup().get();
        activity.findViewById(R.id.rlProfileImage).performClick();
        // Clicking the picture must start an ACTION_PICK for a result. The test answers that
        // request with RESULT_OK and the prepared URI.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        activity.findViewById(R.id.btnUpdateProfile).performClick();
        await(() -> !popupTitle().isEmpty());
        // The expected text is a literal, not a string resource.
        assertEquals("Profile image has been updated successfully", popupText());
        // The gallery's file stays as it was; a shrunk copy is what goes up.
        assertArrayEquals(picked, Files.readAllBytes(picture.toPath()));

        // Back on the profile tab, the test waits until the image view holds a bitmap wider than
        // 100 px.
        MainActivity main = profileTab();
        ImageView shown = main.findViewById(R.id.civProfileImage);
        // The uploaded picture, not the 48 px ic_user.
        await(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() > 100);
        // The stored picture URL must end in /pictures/1, where 1 is the user id that LoginTest
        // expects in PREF_USER_ID.
        assertTrue(pref("PREF_ED_EMP_PICTURE").endsWith("/pictures/1"));
    }
}
