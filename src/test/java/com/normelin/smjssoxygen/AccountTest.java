/*
 * Drives registration and log-in end to end through the real activities, against the server that
 * AppTestBase configures through Host. register() fills the form, clicks and waits for a new
 * toast, so it returns after either a validation message or the server's answer. logIn() only
 * clicks, and each test then waits for whatever marks its outcome. The tests read the "login"
 * preferences to see what a successful login stored and check that a failed one stored nothing.
 */
package com.normelin.smjssoxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.normelin.smjssoxygen.model.AppController;
import com.normelin.smjssoxygen.model.appconstant;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Registration and log-in, against the API stand-in. */
public class AccountTest extends AppTestBase {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills and sends the form, and waits for its toast. */
    private static RegistrationActivity register(String name, String mobile, String password, String confirm) {
        // setup() runs the activity through create, start and resume, so its views exist before
        // they are typed into.
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        type(form, R.id.inputName, name);
        // The inputEmail field takes the mobile number, and the login tests later expect that
        // number back as useremail.
        type(form, R.id.inputEmail, mobile);
        type(form, R.id.inputPassword, password);
        type(form, R.id.inputConPassword, confirm);
        // The toast shown before the click is remembered, so the wait ends only on a different
        // text. Two calls in a row that produce the same message would therefore time out.
        String before = toast();
        click(form, R.id.btnRegistration);
        waitFor(() -> toast() != null && !toast().equals(before));
        return form;
    }

    private static LoginActivity logIn(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.inputMobile, mobile);
        type(login, R.id.inputPassword, password);
        // Nothing is awaited here: validation toasts appear at once, and a successful login shows
        // no toast at all.
        click(login, R.id.btnLogin);
        return login;
    }

    @Test
    public void registerThenLogIn() {
        List<String> urls = Collections.synchronizedList(new ArrayList<String>());
        // Every request URL is recorded for the final check that the password never appears in
        // one.
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> urls.add(request.getUrl()));
        assertTrue(register("Asha", "9000000001", "secret123", "secret123").isFinishing());
        assertEquals("Registration completed successfully", toast());
        LoginActivity login = logIn("9000000001", "secret123");
        // Success shows no toast, so the login screen finishing is the signal that the response
        // arrived and was accepted.
        waitFor(login::isFinishing);
        assertEquals("Asha", prefs("login").getString("username", ""));
        assertEquals("9000000001", prefs("login").getString("useremail", ""));
        // The server assigns the id, so only its presence is checked.
        assertFalse(prefs("login").getString("userid", "").isEmpty());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(splash_screen.class.getName(), next.getComponent().getClassName());
        // The password went in the requests' bodies, not in their URLs
        assertFalse(String.join(" ", urls).contains("secret123"));
    }

    @Test
    public void registrationValidatesBeforeCallingTheServer() {
        // Each call builds a new form. " " trims to empty and fails the name check.
        register(" ", "9000000002", "secret123", "secret123");
        assertEquals("Please insert name.", toast());
        // "90000" has 5 characters, short of the 10 required.
        register("Asha", "90000", "secret123", "secret123");
        assertEquals("Please insert valid mobile no.", toast());
        // "short" has 5 characters, below the 8 the password rule demands.
        register("Asha", "9000000002", "short", "short");
        assertEquals("You must have 8 characters in your password", toast());
        register("Asha", "9000000002", "secret123", "secret124");
        assertEquals("Password and Confirm Password doesn't match.", toast());
    }

    @Test
    public void registrationShowsTheServersErrorForATakenNumber() {
        register("Asha", "9000000003", "secret123", "secret123");
        // The first registration takes the number, so the second one, with the same number, gets
        // the server's rejection.
        register("Ravi", "9000000003", "other1234", "other1234");
        assertEquals("This mobile number is already registered.", toast());
    }

    @Test
    public void registrationThatCannotReachTheServerSaysSo() {
        String registration = appconstant.E_registration;
        // The endpoint is a static field, so it is restored in finally; otherwise every later test
        // in the same JVM would post to the unreachable path.
        appconstant.E_registration = appconstant.mainurl + "gone.php?";
        try {
            RegistrationActivity form = register("Asha", "9000000005", "secret123", "secret123");
            assertEquals("Registration failed. Please try again.", toast());
            // After the failure the spinner is hidden again and the form stays open for another
            // try.
            assertEquals(View.GONE, form.findViewById(R.id.pbbar).getVisibility());
            assertFalse(form.isFinishing());
        } finally {
            appconstant.E_registration = registration;
        }
    }

    @Test
    public void loginValidatesAndShowsTheServersError() {
        logIn("", "secret123");
        assertEquals("Please insert mobile no.", toast());
        logIn("12345", "secret123");
        assertEquals("Please insert valid mobile no.", toast());
        logIn("9000000004", "");
        assertEquals("Please insert password.", toast());

        register("Asha", "9000000004", "secret123", "secret123");
        LoginActivity login = logIn("9000000004", "wrong-pass");
        // With the wrong password the server's own message is shown, the screen stays open and no
        // user id is stored.
        waitFor(() -> "Wrong mobile number or password.".equals(toast()));
        assertFalse(login.isFinishing());
        assertEquals("", prefs("login").getString("userid", ""));
    }

    @Test
    public void loginLinksToRegistrationAndBack() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.gotoRegistration);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        // The registration screen is built from the intent that the login screen produced.
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class, next).setup().get();
        click(form, R.id.gotoLogin);
        // The link back finishes registration instead of starting another login screen.
        assertTrue(form.isFinishing());
    }
}
