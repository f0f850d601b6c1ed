/*
 * Shows a full-screen splash and, after three seconds, routes by stored state. With no saved user
 * id it opens LoginActivity, and with a saved city it opens the Dashboard. Otherwise it fetches
 * the state and city list, caches it and opens StateCityActivity. onCreate reads the user id once,
 * logs the app's signing-key hashes, warns when offline and starts a Timer whose task does the
 * routing. That task runs on the timer thread and hands view work to the main thread;
 * get_city_state writes the list that StateCityActivity later reads from the default preferences.
 */
package com.normelin.smjssoxygen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normelin.smjssoxygen.model.AppController;
import com.normelin.smjssoxygen.model.appconstant;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class splash_screen extends Activity {
	ProgressBar progressBar1;
	Timer timer;
	LayoutInflater inflater;
	View layout;
	Toast toast;
	TextView text;
	SharedPreferences loginpref;
	SharedPreferences.Editor logeditor;
	/**
	 * Read from the "login" preferences in onCreate only; an empty string means nobody is signed
	 * in.
	 */
	String Userid="";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_screen);

		loginpref = getSharedPreferences("login", MODE_PRIVATE);
		logeditor = loginpref.edit();

		Userid = loginpref.getString("userid","");
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Logs a Base64 SHA-1 digest of each signing certificate; both exceptions are ignored,
			// and routing does not depend on the result.
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}

		if(!isNetworkAvailable(getApplicationContext())){
			Toast.makeText(this,"You don't have Internet connection.",Toast.LENGTH_LONG).show();
		}

	hideTitle();
		progressBar1=(ProgressBar)findViewById(R.id.progressBar1);

		final Handler mHandler = new Handler();
		// Cancelling through the main-thread handler stops the fixed-rate timer after its first
		// run.
		final Runnable runable=new Runnable() {
			public void run() {
				timer.cancel();
			}
		};

		timer = new Timer();
		TimerTask tt=new TimerTask() {
			public void run() {
				mHandler.post(runable);

				// Exactly one branch runs. A missing user id is checked before the city, and a
				// signed-in user with a saved city goes straight to the Dashboard.
				if(Userid.equals("")){
					Intent intent = new Intent(splash_screen.this, LoginActivity.class);
					startActivity(intent);
					overridePendingTransition(R.animator.rightin, R.animator.rightout);
					finish();
				}else if(getSharedPreferences("state_city", MODE_PRIVATE).getString("city","").equals("")){
					// No location yet: load the states and cities, then open StateCityActivity
					runOnUiThread(new Runnable() {
						public void run() {
							// get_city_state changes the progress bar, so it must run on the main
							// thread rather than the timer thread.
							get_city_state();
						}
					});
				}else{
	                Intent intent = new Intent(splash_screen.this, Dashboard.class);
	                startActivity(intent);
	                overridePendingTransition(R.animator.rightin, R.animator.rightout);
	                finish();
				}
			}
		};

		// The first run comes after 3000 ms. The 3000 ms period only matters if the posted cancel
		// has not yet taken effect.
		timer.scheduleAtFixedRate(tt, 3000, 3000);

	}

	@Override
	protected void onDestroy() {
		// A user who leaves before the three seconds are up is not sent on
		timer.cancel();
		super.onDestroy();
	}




	/**
	 * Fetches the list with a GET on the shared AppController queue under the tag "req". A "true"
	 * response opens StateCityActivity; any other response leaves the splash showing with its
	 * spinner hidden.
	 */
	public void get_city_state() {
		final ArrayList<HashMap<String, String>> newStateCities = new ArrayList<HashMap<String, String>>();
		progressBar1.setVisibility(View.VISIBLE);
		String url = appconstant.E_state_city;
		StringRequest strReq = new StringRequest(Request.Method.GET,
				url, new Response.Listener<String>() {

			@Override
			public void onResponse(final String response) {
				try {

					progressBar1.setVisibility(View.GONE);
					JSONObject object = new JSONObject(response.toString());
					if (object.getString("response").equals("true")) {

						JSONArray jsonarray = object.getJSONArray("data");
						SharedPreferences shpre = PreferenceManager.getDefaultSharedPreferences(splash_screen.this.getApplication());

						ArrayList<HashMap<String, String>> stateCities;
						Gson gson = new Gson();
						String json = shpre.getString("sate_city_array",null);
						//create type
						Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {}.getType();


						stateCities = gson.fromJson(json,type);
						SharedPreferences.Editor editor;
						// The list is built and saved only when nothing is cached yet, and an
						// existing cache is not replaced by the fresh data.
						if(stateCities==null)
						{

							for (int i = 0; i < jsonarray.length(); i++) {
								JSONObject child = jsonarray.getJSONObject(i);
								HashMap<String, String> stateCity = new HashMap<String, String>();
								// The server keys state_id and city_id are renamed to stateid and
								// cityid, the names StateCityActivity reads.
								stateCity.put("state", child.getString("state"));
								stateCity.put("stateid", child.getString("state_id"));
								stateCity.put("city", child.getString("city"));
								stateCity.put("cityid", child.getString("city_id"));
								newStateCities.add(stateCity);
							}
							editor = shpre.edit();
							String jsonObj = gson.toJson(newStateCities);
							editor.putString("sate_city_array", jsonObj);
							editor.apply();

						}


						loginpref = getSharedPreferences("login", MODE_PRIVATE);
						logeditor = loginpref.edit();

						loginpref.getString("userid","");
						Intent intent = new Intent(splash_screen.this, StateCityActivity.class);
						startActivity(intent);
						overridePendingTransition(R.animator.rightin, R.animator.rightout);
						finish();



					}

				} catch (JSONException e) {
					// A malformed reply is only printed, and no next screen is opened.
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("error ", "error");
				progressBar1.setVisibility(View.GONE);
				// The user stays on the splash, and the request is not sent again here.
				Toast.makeText(splash_screen.this, "Couldn't load the cities. Please try again.", Toast.LENGTH_LONG).show();
			}
		}) {

			// Volley sends params only in a POST or PUT body, so for this GET the empty map has no
			// effect.
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();

				return params;
			}

		};
		AppController.getInstance().addToRequestQueue(strReq, "req");
	}

	/**
	 * Any exception while hiding the title, such as a missing title view under FEATURE_NO_TITLE,
	 * is ignored, and the full-screen flags are still applied.
	 */
	private void hideTitle() {

		try{
			final View titleView = findViewById(android.R.id.title);
			((View) titleView.getParent()).setVisibility(View.GONE);
		} catch (Exception e) {

		}


		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}


	/**
	 * Returns true only when an active network exists and reports connected-or-connecting,
	 * available and connected; with no active network it returns false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		boolean isAvailable = false;
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			if (manager.getActiveNetworkInfo().isAvailable() && manager.getActiveNetworkInfo().isConnected()) {
				// Network is present and connected
				isAvailable = true;
			}
		}
		return isAvailable;
	}

}
