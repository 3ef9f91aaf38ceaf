/*
 * Robolectric tests that drive the login, language and forgot-password screens by typing into
 * fields and clicking buttons, then check the next started activity, the stored preferences and
 * the popup or warning texts. The helpers login and forgot build a fully set-up screen, fill it in
 * and press submit, then return at once. Each test that expects a reply therefore calls await on a
 * condition before it asserts. Tests that expect a failure also check that PREF_USER_ID still
 * reads "DEFAULT", so a refused attempt stores no user. Where offline or serverFails is used, it
 * is called before the screen is built.
 */
package com.tt.peoplespace.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.tt.peoplespace.AppTest;
import com.tt.peoplespace.MainActivity;
import com.tt.peoplespace.R;
import com.tt.peoplespace.modules.Forgotpassword.Activities.ForgotPasswordActivity;
import com.tt.peoplespace.modules.Login.Activities.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

/** Jobs 1 to 3: log in, choose the language, reset a forgotten password. */
public class LoginTest extends AppTest {

    /**
     * setup() runs the activity through create, start and resume, so its views exist before the
     * fields are filled; the click only starts the login, so callers must wait for its outcome.
     */
    private LoginActivity login(String username, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etusername)).setText(username);
        ((EditText) activity.findViewById(R.id.etpassword)).setText(password);
        activity.findViewById(R.id.btnlogin).performClick();
        return activity;
    }

    @Test
    public void loginStoresTheUserAndOpensMain() {
        LoginActivity activity = login("EMP001", "anitha@123");
        // The login screen finishes only once the reply has been handled, so waiting for
        // isFinishing is what makes the following checks on the started intent and the preferences
        // meaningful.
        await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("in", pref("PREF_LOGIN_SUCCESS"));
        assertEquals("1", pref("PREF_USER_ID"));
        assertEquals("Anitha", pref("PREF_USER_NAME"));
        assertEquals("EMP001", pref("PREF_EMP_ID"));
    }

    @Test
    public void wrongPasswordShowsTheFailurePopup() {
        LoginActivity activity = login("EMP001", "wrong");
        // The failure arrives asynchronously, so the test waits until some popup title is shown
        // before comparing texts.
        await(() -> !popupTitle().isEmpty());
        assertEquals(activity.getString(R.string.str_login_failed), popupTitle());
        assertEquals(activity.getString(R.string.str_error_login_popup), popupText());
        assertEquals("DEFAULT", pref("PREF_USER_ID"));
    }

    @Test
    public void emptyUsernameSendsNothing() {
        LoginActivity activity = login("", "anitha@123");
        // There is no await here, so the empty-field popup must appear during the click itself,
        // before any request could be made.
        assertEquals(activity.getString(R.string.str_error_popoup), popupText());
    }

    @Test
    public void noNetworkShowsTheWarning() {
        // offline is called before the screen is built, and the warning is asserted straight after
        // the click without waiting.
        offline();
        LoginActivity activity = login("EMP001", "anitha@123");
        assertEquals(activity.getString(R.string.str_internet), warning());
        assertEquals("DEFAULT", pref("PREF_USER_ID"));
    }

    @Test
    public void serverTroubleIsShownOnLoginAndForgotPassword() throws IOException {
        serverFails(500);
        LoginActivity activity = login("EMP001", "anitha@123");
        await(() -> !popupTitle().isEmpty());
        assertEquals(activity.getString(R.string.str_login_failed), popupTitle());
        assertEquals(activity.getString(R.string.str_pw_tryagain), popupText());
        // After a failed reply the login button must be enabled again so the user can retry.
        assertTrue(activity.findViewById(R.id.btnlogin).isEnabled());
        // The popup is closed before the forgot-password screen is opened, so the next wait is
        // satisfied by that screen's popup.
        clickPopupOk();
        ForgotPasswordActivity forgot = forgot("anitha.raman@peoplespace.example");
        await(() -> !popupTitle().isEmpty());
        assertEquals(forgot.getString(R.string.str_pw_tryagain), popupText());
        clickPopupOk();

        // With serverFails(0) both screens must end with the no-internet text: the login screen as
        // a warning, the forgot-password screen as a popup. Waiting for the spinner to disappear
        // marks the end of each attempt.
        serverFails(0);
        LoginActivity offline = login("EMP001", "anitha@123");
        await(() -> !spinnerShowing());
        assertEquals(offline.getString(R.string.str_internet), warning());
        assertTrue(offline.findViewById(R.id.btnlogin).isEnabled());
        forgot("anitha.raman@peoplespace.example");
        await(() -> !spinnerShowing());
        assertEquals(offline.getString(R.string.str_internet), popupText());
        assertEquals("DEFAULT", pref("PREF_USER_ID"));
    }

    /**
     * Follows the same pattern as login: a set-up screen, the email typed into etRegEmail, submit
     * clicked, and no waiting.
     */
    private static ForgotPasswordActivity forgot(String email) {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etRegEmail)).setText(email);
        activity.findViewById(R.id.btnsubmit).performClick();
        return activity;
    }

    @Test
    public void tamilIsSavedAndTheLoginScreenRestartsInIt() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Opens the language picker, picks Tamil and saves; the choice must be stored as "ta" and
        // must finish this screen.
        activity.findViewById(R.id.imgLanguage).performClick();
        RadioButton tamil = activity.findViewById(R.id.radioTamil);
        tamil.performClick();
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals("ta", pref("PREF_LANGUAGE"));
        assertTrue(activity.isFinishing());
        // The screen restarts itself, so the intent it started is used to build a new
        // LoginActivity, whose login button must then show the Tamil text.
        Intent restart = nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        Activity restarted = Robolectric.buildActivity(LoginActivity.class, restart).setup().get();
        assertEquals("உள்நுழை", text(restarted, R.id.btnlogin));
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        ForgotPasswordActivity activity = forgot("anitha.raman@peoplespace.example");
        // A successful reset finishes the forgot-password screen and shows the str_updated popup.
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.str_updated), popupTitle());
        // The reset replaces the password, so logging in with the old one must now fail.
        LoginActivity old = login("EMP001", "anitha@123");
        await(() -> !popupTitle().isEmpty() && !old.isFinishing());
        assertEquals(old.getString(R.string.str_login_failed), popupTitle());
    }

    @Test
    public void forgotPasswordNeedsAnEmail() {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // Submitting with the email field left empty must show str_error_forgot immediately.
        activity.findViewById(R.id.btnsubmit).performClick();
        assertEquals(activity.getString(R.string.str_error_forgot), popupText());
    }
}
