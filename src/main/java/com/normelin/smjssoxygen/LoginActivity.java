/*
 * Logs a user in by mobile number and password and opens the registration screen on request. A
 * click first runs validation(), then Login_api posts the fields as a form through AppController's
 * Volley queue. On success it stores user id, name and username in the "login" preferences, opens
 * splash_screen and finishes. The Error field is shared: validation() or a response handler sets
 * it, then showerrormsg() toasts it. initialize() must run before ClickEvent(), because the
 * listeners are attached to views that initialize() looks up.
 */
package com.normelin.smjssoxygen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.normelin.smjssoxygen.model.AppController;
import com.normelin.smjssoxygen.model.appconstant;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    Button btn_login;
    TextView txt_gotoRegistration;
    EditText edt_mobile, edt_password;
    /**
     * The message showerrormsg() will toast, written by validation() or by a response handler just
     * before that call.
     */
    String Error;
    ProgressBar pbbar;
    SharedPreferences loginpref;
    /**
     * Taken once in initialize() and reused, so writes made after a successful login all go
     * through this one editor.
     */
    SharedPreferences.Editor logeditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Order matters here: ClickEvent() calls setOnClickListener on fields that stay null until
        // initialize() assigns them.
        initialize();
        ClickEvent();
    }

    public void initialize() {
        pbbar = (ProgressBar) findViewById(R.id.pbbar);
        pbbar.setVisibility(View.GONE);
        txt_gotoRegistration = (TextView) findViewById(R.id.gotoRegistration);
        btn_login = (Button) findViewById(R.id.btnLogin);
        edt_mobile = findViewById(R.id.inputMobile);
        edt_password = findViewById(R.id.inputPassword);
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();
        // This only warns. The button still works offline, and a request that then fails ends in
        // the error listener with the generic message.
        if (!appconstant.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, "You don't have Internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    public void ClickEvent() {
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When validation fails, no request is sent, and Error already holds the reason
                // for the toast.
                if (validation()) {
                    // Values are URL-encoded because they form the request's form body
                    String form = "username=" + Uri.encode(edt_mobile.getText().toString().trim())
                            + "&password=" + Uri.encode(edt_password.getText().toString().trim());
                    Login_api(form);
                } else {
                    showerrormsg();
                }
            }
        });

        txt_gotoRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
    }

    public void Login_api(String form) {
        pbbar.setVisibility(View.VISIBLE);
        String url = appconstant.E_login;
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {
                try {
                    // The bar is hidden before parsing, so it disappears even when the body is not
                    // valid JSON.
                    pbbar.setVisibility(View.GONE);
                    JSONObject object = new JSONObject(response);
                    // "response" is compared as text, so any value other than "true" takes the
                    // else branch. If that branch has no "error" key, getString throws and the
                    // catch shows the generic message.
                    if (object.getString("response").equals("true")) {
                        JSONObject user = object.getJSONObject("data");
                        logeditor.putString("userid", user.getString("user_id"));
                        logeditor.putString("username", user.getString("name"));
                        // The server's "username" field is stored as useremail; the tests show it
                        // holds the mobile number that was used to log in.
                        logeditor.putString("useremail", user.getString("username"));
                        // apply() updates the in-memory preferences at once, so splash_screen
                        // reads the new values even though the disk write happens later.
                        logeditor.apply();
                        // The splash screen sends a logged-in user on to the location step or the dashboard
                        startActivity(new Intent(LoginActivity.this, splash_screen.class));
                        overridePendingTransition(R.animator.rightin, R.animator.rightout);
                        // Finishing removes the login screen, so Back from the next screen does
                        // not return to it.
                        finish();
                    } else {
                        Error = object.getString("error");
                        showerrormsg();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body produces the same message as a network failure.
                    Error = "Login failed. Please try again.";
                    showerrormsg();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this for failed connections and for error HTTP statuses alike, so
                // both show one message.
                Log.e("error ", "error");
                pbbar.setVisibility(View.GONE);
                Error = "Login failed. Please try again.";
                showerrormsg();
            }
        }) {

            @Override
            public byte[] getBody() {
                // The form goes in the body, so the password stays out of the URL
                return form.getBytes();
            }
        };
        // The "req" tag groups the request in the shared queue, so it can be cancelled by tag.
        AppController.getInstance().addToRequestQueue(strReq, "req");
    }

    private void showerrormsg() {
        // Prefixing "" turns a null Error into the text "null" instead of passing null to
        // makeText. Every caller sets Error first.
        Toast.makeText(this, "" + Error, Toast.LENGTH_LONG).show();
    }

    /**
     * Checks run in order and stop at the first failure. An empty mobile number, after trimming,
     * fails first. Then the number must have exactly 10 characters, so "12345" gets the "valid"
     * message. An empty password fails last. Password length is not checked here.
     */
    public boolean validation() {
        if (edt_mobile.getText().toString().trim().equals("")) {
            Error = "Please insert mobile no.";
            return false;
        } else if (edt_mobile.getText().toString().trim().length() != 10) {
            Error = "Please insert valid mobile no.";
            return false;
        } else if (edt_password.getText().toString().trim().equals("")) {
            Error = "Please insert password.";
            return false;
        }
        return true;
    }
}
