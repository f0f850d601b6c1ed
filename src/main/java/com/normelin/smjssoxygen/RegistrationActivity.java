/*
 * Collects a name, a 10-character mobile number and a confirmed password, checks them locally,
 * then POSTs them as a URL-encoded form to the registration endpoint through the shared Volley
 * queue. onCreate wires the views in initialize and the listeners in ClickEvent. A tap on the
 * register button runs validation, which leaves its message in the Error field, and then either
 * shows that message or calls Registration_api. The response handlers reuse the same Error field
 * and showerrormsg to toast the outcome, and a successful registration closes the screen.
 */
package com.normelin.smjssoxygen;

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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends AppCompatActivity {
   Button btn_registration;
   TextView txt_backToLogin;
    EditText edt_name,edt_mobile,edt_password,edt_con_password;
    /**
     * Holds the last message to show: validation and the response handlers write it and
     * showerrormsg reads it, so it must be set before each showerrormsg call.
     */
    String Error;
    ProgressBar pbbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        initialize();
        ClickEvent();
    }

    public  void  initialize()
    {

        pbbar = (ProgressBar) findViewById(R.id.pbbar);
        pbbar.setVisibility(View.GONE);
        txt_backToLogin = (TextView) findViewById(R.id.gotoLogin);
        btn_registration = (Button) findViewById(R.id.btnRegistration);
        edt_name = findViewById(R.id.inputName);
        edt_mobile =  findViewById(R.id.inputEmail);
        edt_password = findViewById(R.id.inputPassword);
        edt_con_password = findViewById(R.id.inputConPassword);
        // This only warns, and the form stays usable offline; a request that then fails is
        // reported by the error listener in Registration_api.
        if(!appconstant.isNetworkAvailable(getApplicationContext())){
            Toast.makeText(this,"You don't have Internet connection.",Toast.LENGTH_LONG).show();
        }
    }
    public  void  ClickEvent()
    {
        btn_registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    // On failure, validation has already put the reason in Error, which the else
                    // branch shows.
                    if(validation()) {
                        // Values are URL-encoded because they form the request's form body
                        String form = "name=" + Uri.encode(edt_name.getText().toString()) + "&username=" + Uri.encode(edt_mobile.getText().toString())
                                + "&password=" + Uri.encode(edt_password.getText().toString())+ "&user_id=";
                        // For a name of "a b&c", Uri.encode yields "a%20b%26c", so spaces and
                        // ampersands cannot split the fields; user_id is always sent with an empty
                        // value.
                        Registration_api(form);
                    }else {
                        showerrormsg();
                    }



            }
        });

        txt_backToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    finish();
            }
        });

        edt_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if ((hasFocus)) {
                    // Sets the length hint as an error marker each time the password field gains
                    // focus, before anything is typed.
                    edt_password.setError("You must have 8 digit in your password");

                }
            }
        });
    }



    /**
     * Shows the spinner until either listener hides it; Volley delivers both callbacks on the main
     * thread, so they can touch views and call finish.
     */
    public void Registration_api(String form) {
        pbbar.setVisibility(View.VISIBLE);
        String url = appconstant.E_registration;
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {
                Log.e("getintrest", "" + response);
                try {
                    pbbar.setVisibility(View.GONE);
                    JSONObject object = new JSONObject(response.toString());
                    // A reply that is not JSON or lacks the response key throws here and falls
                    // into the catch below, which shows the generic failure.
                    if (object.getString("response").equals("true")) {

                        Error = "Registration completed successfully";
                        showerrormsg();
                        // A successful registration shows its message and returns to the screen
                        // that opened this one.
                        finish();
                    } else {

                        // The server's error text is shown as it comes; if the error key is
                        // missing, getString throws and the catch shows the generic message.
                        Error = object.getString("error");
                        showerrormsg();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Error = "Registration failed. Please try again.";
                    showerrormsg();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error ", "error");
                pbbar.setVisibility(View.GONE);
                Error = "Registration failed. Please try again.";
                showerrormsg();
            }
        }) {

            // Volley's default body content type for a StringRequest is form URL-encoded, which
            // matches the body built in ClickEvent.
            @Override
            public byte[] getBody() {
                // The form goes in the body, so the password stays out of the URL
                return form.getBytes();
            }

            // The body comes from the overridden getBody, so entries put here would not be sent.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq, "req");
    }


    private void showerrormsg() {
        Toast.makeText(this, "" + Error, Toast.LENGTH_LONG).show();
    }

    /**
     * Checks in order and stops at the first failure: name not blank, mobile exactly 10 characters
     * after trimming, password at least 8, and the trimmed passwords equal. For example, a 9-digit
     * mobile sets the mobile message even if the passwords also differ.
     */
    public boolean validation() {
        if(edt_name.getText().toString().trim().equals("") ){
            Error = "Please insert name.";
            return false;
        }else if(edt_mobile.getText().toString().trim().length() != 10 ){
            Error = "Please insert valid mobile no.";
            return false;
        }else if(edt_password.getText().toString().trim().length() < 8 ){
            Error = "You must have 8 characters in your password";
            return false;
        }else if(!edt_password.getText().toString().trim().equals(edt_con_password.getText().toString().trim()) ){
            Error = "Password and Confirm Password doesn't match.";
            return false;
        }

        return true;

    }

}
