/*
 * Shows a grid of newspaper editions fetched from a server for the saved state, city and chosen
 * languages, grouped under language headers, with a navigation drawer, banner ad, first-run tips,
 * a language picker dialog and favourite stars. onCreate runs initialize, which builds a query and
 * calls Home_menu, and then Drawermenu. Home_menu's Volley listener fills the static
 * gridaarrary_menu and the parallel header lists, then initControls wraps ImageAdapter in a
 * sectioned grid adapter. The language dialog saves each tap into the language_array preference,
 * and its Done button re-queries. Favourites live in the fav_array preference, which is read while
 * parsing to mark items and written by the star click.
 */
package com.normelin.smjssoxygen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normelin.smjssoxygen.model.AppController;
import com.normelin.smjssoxygen.model.Class_show_multiselected;
import com.normelin.smjssoxygen.model.appconstant;
import com.normelin.smjssoxygen.model.data_model;
import com.normelin.smjssoxygen.model.state_city_selection_classfile;
import com.squareup.picasso.Picasso;

import dev.dworks.libs.astickyheader.SimpleSectionedGridAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.frederico.showtipsview.ShowTipsBuilder;
import net.frederico.showtipsview.ShowTipsView;
import net.frederico.showtipsview.ShowTipsViewInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inner adapters read and write this activity's fields directly, so gridaarrary_menu, mAdapter
 * and the preference keys form state shared by the parsing code, the grid adapter and the language
 * dialog.
 */
public class Dashboard extends AppCompatActivity {
    ProgressBar pbbar;
    DrawerLayout drawer;
    RelativeLayout rel_dashboard,rel_disclaimer,rel_aboutus,rel_contactus,rel_city,rel_language,rel_favourite;
    /**
     * Holds the state_city preferences while initialize runs, then Drawermenu reassigns it to the
     * login preferences; the logout handler clears whichever file it points to by then, which is
     * the login file.
     */
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    ImageButton btn_language,btn_location;
    /**
     * Static so ImageAdapter can read it through the class; Home_menu assigns a new list on every
     * request, so any reference to an older list no longer sees new items.
     */
    public static ArrayList<data_model> gridaarrary_menu=new ArrayList<>();
    /**
     * setCity lists exactly what this holds when it is called; an empty list gives a dialog with
     * no choices.
     */
    public static ArrayList<String> arraycity=new ArrayList<>();
    /**
     * Language names whose stored selected value is "1"; filled in initialize and, after being
     * cleared when the language dialog opens, again by the dialog's Done button.
     */
    ArrayList<String> arrselectedbtn=new ArrayList<>();
    ExpandedGridView gridview;
    listdaptertesti adaptergrid;
    /**
     * Parallel to arr_header_index: entry k is a language heading and arr_header_index entry k is
     * the position in gridaarrary_menu where that heading's run starts.
     */
    ArrayList<String> arr_header=new ArrayList<>();
    ArrayList<Integer> arr_header_index=new ArrayList<>();

    /**
     * Set by the first Back press and cleared by a delayed task after 2000 ms; only a second press
     * inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * state and city are loaded in initialize from the state_city preferences and reused by the
     * language dialog's Done query.
     */
    String Userid="", username="",lname = "",state="",city="",publication="";
    private GridView grid;
    private ImageAdapter mAdapter;
    /**
     * Rebuilt from the two header lists in initControls after every successful load.
     */
    private ArrayList<SimpleSectionedGridAdapter.Section> sections =
            new ArrayList<SimpleSectionedGridAdapter.Section>();

    private String[] mHeaderNames = { "English","Gujarati","Hindi" ,"Marathi"};

    private Integer[] mHeaderPositions = { 0, 12, 24 ,30};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // initialize must run first: Drawermenu then points loginpref and logeditor at the login
        // file, which the logout handler needs, and it assigns drawer, which onResume uses.
        initialize();
        Drawermenu();
    }

    /**
     * Binds the toolbar buttons, starts the banner ad, reads the saved state, city and selected
     * languages, starts the first menu request or shows a toast when offline, and finally shows
     * first-run tips. The request is asynchronous, so the grid is only filled later, in
     * Home_menu's response listener.
     */
    public void initialize(){
        pbbar = (ProgressBar) findViewById(R.id.pbbar);
        gridview = (ExpandedGridView) findViewById(R.id.gridview);
        btn_location=(ImageButton)findViewById(R.id.btn_location);
        btn_language=(ImageButton)findViewById(R.id.btn_language);
        // The completion callback is empty and the ad request below is sent straight after,
        // without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        btn_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                state_city_selection_classfile st=new state_city_selection_classfile();
                st.set_state_city(Dashboard.this);
            }
        });
        btn_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_multiselect_dd();
            }
        });
        // Both values are empty strings until a location has been chosen; they are then sent as
        // empty state and city parameters.
        loginpref = getSharedPreferences("state_city", MODE_PRIVATE);
        logeditor = loginpref.edit();
        state= loginpref.getString("state", "");
        city= loginpref.getString("city", "");

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplication());
        Gson gson = new Gson();
        // language_array is a JSON list of maps with keys language, languageid and selected. It is
        // null until the first successful load seeds it, and in that case the loop is skipped and
        // no language filter is sent.
        String json = preferences.getString("language_array", null);
        Type type = new TypeToken<ArrayList<HashMap<String, String >>>() {}.getType();
        ArrayList<HashMap<String, String >> arrayList = gson.fromJson(json, type);
        if(arrayList!= null){
            for(int i =0; i<arrayList.size(); i++){
                String select =arrayList.get(i).get("selected");
                // Only an exact "1" counts; Home_menu seeds every entry with "0", and the dialog
                // switches between the two.
                if(select.equals("1")){
                    arrselectedbtn.add(arrayList.get(i).get("language"));
                }
            }
        }

        if (appconstant.isNetworkAvailable(getApplicationContext())) {
            // With languages chosen, the query adds a comma-joined list. For example, state
            // Gujarat, city Surat and selected Hindi and Marathi give
            // state=Gujarat&city=Surat&language=Hindi,Marathi. Uri.encode escapes each value, so a
            // space or ampersand inside a name cannot break the query apart.
            if(arrselectedbtn.size()>0){
                StringBuilder stringBuilder = new StringBuilder();
                for (String language : arrselectedbtn) {
                    stringBuilder.append(",").append(Uri.encode(language));
                }
                // Every name was appended after a comma, so removing index 0 drops only the
                // leading one; the size check above ensures the builder is not empty here.
                String str_language = stringBuilder.deleteCharAt(0).toString();
                StringBuilder strDataBuilder= new StringBuilder();
                strDataBuilder.append("state=" + Uri.encode(state) + "&");
                strDataBuilder.append("city=" + Uri.encode(city) + "&");
                strDataBuilder.append("language=" + str_language);
                Home_menu(strDataBuilder.toString());

            }else{
                StringBuilder strDataBuilder= new StringBuilder();
                strDataBuilder.append("state=" + Uri.encode(state) + "&");
                strDataBuilder.append("city=" + Uri.encode(city));
                Home_menu(strDataBuilder.toString());
            }
        } else {
            Toast.makeText(this, "You don't have Internet connection.", Toast.LENGTH_LONG).show();
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Tips appear only while newuser is unset. It is written only by the second tip's button,
        // so a user who leaves before confirming both sees the tips again on the next start.
        if(settings.getString("newuser","").equalsIgnoreCase("")){
            ShowTipsView showTipsView = new ShowTipsBuilder(this)
                    .setTarget(btn_location)
                    .setButtonText("Next tip")
                    .setTitle("Select Location")
                    .setDescription("You can change  your city from here.")
                    .setBackgroundColor(Color.parseColor("#e4e4e4"))
                    .setDescriptionColor(Color.parseColor("#000000"))
                    .setTitleColor(Color.parseColor("#232f3e"))
                    .setCloseButtonTextColor(Color.parseColor("#FFFFFF"))
                    .setCloseButtonColor(Color.parseColor("#4B4949"))
                    .setDelay(1000)
                    .build();

            showTipsView.show(this);
            // Chaining the second tip from this callback keeps the two tips from being on screen
            // at the same time.
            showTipsView.setCallback(new ShowTipsViewInterface() {
                @Override
                public void gotItClicked() {
                    newtip();
                }
            });
        }

    }

    /**
     * Called only from the first tip's callback. Its button stores newuser, which ends the tips,
     * because initialize checks that key.
     */
    public void newtip(){
        ShowTipsView showTipsView2 = new ShowTipsBuilder(this)
                .setTarget(btn_language)
                .setButtonText("Ok")
                .setTitle("Select Language")
                .setDescription("You can filter using Languages from here.")
                .setBackgroundColor(Color.parseColor("#e4e4e4"))
                .setDescriptionColor(Color.parseColor("#000000"))
                .setTitleColor(Color.parseColor("#232f3e"))
                .setCloseButtonTextColor(Color.parseColor("#FFFFFF"))
                .setCloseButtonColor(Color.parseColor("#4B4949"))
                .setDelay(500)
                .build();

        showTipsView2.show(this);
        showTipsView2.setCallback(new ShowTipsViewInterface() {
            @Override
            public void gotItClicked() {
                // The default preferences resolve to the same file whether reached from the
                // application or from the activity, so initialize reads the value written here.
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplication());
                SharedPreferences.Editor edit = pref.edit();
                edit.putString("newuser","yes");
                edit.apply();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The second press within the window falls through to the normal Back handling, which
        // finishes the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The Handler uses the main thread's looper. Once 2000 ms have passed the flag is cleared,
        // so two presses further apart than that only repeat the toast.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closing here means that returning from a screen opened from the drawer shows the grid
        // rather than the still-open drawer.
        drawer.closeDrawer(Gravity.START);
    }

    /**
     * Wires the toolbar toggle to the drawer, fills the drawer header from the login preferences
     * and sets each drawer row's click action. Most rows open another activity with a slide
     * animation; the city and language rows close the drawer and reuse the same pickers as the
     * toolbar buttons.
     */
    private void Drawermenu() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,drawer,toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Syncs the toolbar's hamburger icon with the drawer's current open or closed state.
        toggle.syncState();


        // From here on loginpref and logeditor refer to the login file; initialize has already
        // finished reading state and city from the state_city file.
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();
        final TextView d_username = (TextView) findViewById(R.id.username);
        final TextView email = (TextView) findViewById(R.id.user_email);
        final TextView txt_logout = (TextView) findViewById(R.id.txt_logout);
        TextView txtDashboard = (TextView) findViewById(R.id.txt_dashboard);
        TextView txtOrderHistory = (TextView) findViewById(R.id.txt_orderhository);
        TextView txtOrderStatus = (TextView) findViewById(R.id.txt_orderstatus);
        TextView txtAboutus = (TextView) findViewById(R.id.txt_aboutus);
        TextView txtContactus = (TextView) findViewById(R.id.txt_contactus);
        TextView txtCity = (TextView) findViewById(R.id.txt_city);
        TextView txtLanguage = (TextView) findViewById(R.id.txt_language);
        TextView txtFavourite = (TextView) findViewById(R.id.txt_favourite);


        d_username.setTypeface(AppController.opensansbold);
        email.setTypeface(AppController.opensanssemibold);
        txt_logout.setTypeface(AppController.opensanregular);
        txtDashboard.setTypeface(AppController.opensanregular);
        txtOrderHistory.setTypeface(AppController.opensanregular);
        txtOrderStatus.setTypeface(AppController.opensanregular);
        txtAboutus.setTypeface(AppController.opensanregular);
        txtContactus.setTypeface(AppController.opensanregular);
        txtCity.setTypeface(AppController.opensanregular);
        txtLanguage.setTypeface(AppController.opensanregular);
        txtFavourite.setTypeface(AppController.opensanregular);

        // A missing name or email shows as an empty string; the guest case is handled just below.
        d_username.setText(loginpref.getString("username","")+"");
        email.setText(loginpref.getString("useremail","")+"");

        LinearLayout logout = (LinearLayout) findViewById(R.id.logout);

        logout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                logeditor.remove("login");
                logeditor.clear();
                // clear empties the whole login file and apply writes it in the background; then
                // LoginActivity replaces this screen, and finish removes Dashboard from the back
                // stack.
                logeditor.apply();
                d_username.setText("IndiaPress ePapers");
                txt_logout.setText("Login");

                Intent i=new Intent(Dashboard.this,LoginActivity.class);
                startActivity(i);
                finish();
            }
        });
        // An empty stored username is treated as a guest: the header shows a placeholder title, no
        // email, and a Login label instead of the logout label.
        if (loginpref.getString("username", "").equals("")){
            d_username.setText("IndiaPress ePapers");
            email.setText("");
            txt_logout.setText("Login");

        }
        rel_dashboard = (RelativeLayout) findViewById(R.id.rel_dashboard);

        rel_disclaimer = (RelativeLayout) findViewById(R.id.rel_disclaimer);
        rel_aboutus = (RelativeLayout) findViewById(R.id.rel_aboutus);
        rel_contactus = (RelativeLayout) findViewById(R.id.rel_contactus);
        rel_city = (RelativeLayout) findViewById(R.id.rel_city);
        rel_language = (RelativeLayout) findViewById(R.id.rel_language);
        rel_favourite = (RelativeLayout) findViewById(R.id.rel_favourite);

        ImageButton imgedit = (ImageButton)findViewById(R.id.editprofile);
        imgedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        rel_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.START);
            }
        });

        rel_disclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in =new Intent(Dashboard.this,DisclaimerActivity.class);
                startActivity(in);
                // The slide animation must be set right after startActivity so that it applies to
                // this transition.
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });

        rel_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in =new Intent(Dashboard.this,AboutusActivity.class);
                startActivity(in);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in =new Intent(Dashboard.this,ContactusActivity.class);
                startActivity(in);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);

            }
        });

        rel_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in =new Intent(Dashboard.this,MyFavouriteActivity.class);
                startActivity(in);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                // Unlike the other drawer rows, this one finishes Dashboard, so Back from
                // favourites does not return here.
                finish();
            }
        });

        rel_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The drawer is closed first so the picker dialog is not shown over an open drawer.
               drawer.closeDrawer(GravityCompat.START);
                state_city_selection_classfile cityST=new state_city_selection_classfile();
                cityST.set_state_city(Dashboard.this);
            }
        });

        rel_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               drawer.closeDrawer(GravityCompat.START);

                view_multiselect_dd();
            }
        });
    }

    /**
     * Clears the current edition data, then sends a GET to appconstant.E_menu with strdata
     * appended unchanged, so strdata must already be an encoded query string. The listener fills
     * gridaarrary_menu and the header lists, rebuilds the grid, and on the very first successful
     * load also seeds language_array.
     */
    public void Home_menu(String strdata) {
        // Used only when no language_array is stored yet; it collects one map per run of a
        // language.
        final ArrayList<Map<String, String>> language_array=new ArrayList<>();
        // Stays visible until either the response listener or the error listener hides it.
        pbbar.setVisibility(View.VISIBLE);
        // The old lists are cleared and then replaced with new ones. ImageAdapter reads
        // Dashboard.gridaarrary_menu on every call, so it always sees the list filled by the
        // latest response; the grid is told, so that it drops the old cells until then.
        gridaarrary_menu.clear();
        arr_header.clear();
        arr_header_index.clear();
        gridaarrary_menu=new ArrayList<>();
        arr_header=new ArrayList<>();
        arr_header_index=new ArrayList<>();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        final StringRequest req = new StringRequest(Request.Method.GET, appconstant.E_menu + strdata,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {

                            // Hidden before parsing starts, so a JSONException later in the block
                            // still leaves the spinner off.
                            pbbar.setVisibility(View.GONE);
                            JSONObject obj = new JSONObject(response.toString());
                            // Any value other than "true" skips parsing and initControls, so the
                            // grid stays empty, because the list was already cleared, and no
                            // message is shown.
                            if (obj.getString("response").equals("true")) {
                                final JSONArray arr = obj.getJSONArray("data");
                                Log.d("size=", String.valueOf(arr.length()));
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject jobj = arr.getJSONObject(i);
                                    data_model obj_menu = new data_model();
                                    obj_menu.setId(jobj.getString("id"));
                                    obj_menu.setMenu_name(jobj.getString("publication"));
                                    obj_menu.setUrl(jobj.getString("url"));
                                    obj_menu.setStr_language(jobj.getString("language"));
                                    obj_menu.setStr_city(jobj.getString("city"));
                                    obj_menu.setStr_state(jobj.getString("state"));
                                    obj_menu.setStr_image(jobj.getString("image"));
                                    obj_menu.setPub_type(jobj.getString("pub_type"));
                                    obj_menu.setSelected("0");
                                    // fav_array is re-read and re-parsed for every item. An item
                                    // counts as a favourite when some entry with selected "1" has
                                    // a newsid equal to the item's id, and the break stops the
                                    // search at that match.
                                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Dashboard.this);
                                    Gson gson = new Gson();
                                    String json = preferences.getString("fav_array", null);
                                    Type type = new TypeToken<ArrayList<HashMap<String, String >>>() {}.getType();
                                    ArrayList<HashMap<String, String >> arrayList = gson.fromJson(json, type);
                                    if(arrayList!= null && arrayList.size()!=0){
                                        for(int j =0; j<arrayList.size(); j++){
                                            String select =arrayList.get(j).get("selected");
                                            if(select.equals("1")){
                                                String is_fav=arrayList.get(j).get("newsid");
                                                if(jobj.getString("id").equals(is_fav)){
                                                    obj_menu.setSelected("1");
                                                    break;
                                                }else{
                                                    obj_menu.setSelected("0");

                                                }
                                            }
                                        }
                                    }
                                    gridaarrary_menu.add(obj_menu);
                                    // A new section header starts wherever the language changes

                                    String li = jobj.getString("language");
                                    // Example: languages English, English, Hindi, English give
                                    // headings English, Hindi, English at indices 0, 2 and 3. Only
                                    // adjacent changes count, so a language that is split across
                                    // the response gets two headers.
                                    if (arr_header.size() == 0) {
                                        arr_header.add(jobj.getString("language"));
                                        arr_header_index.add(i);
                                    } else if (!arr_header.get(arr_header.size() - 1).equals(li)) {
                                        arr_header.add(jobj.getString("language"));
                                        arr_header_index.add(i);
                                    }
                                }

                                // Called after the loop so that the sections cover the complete
                                // list and the header indices are final.
                                initControls();

                                // Seeded only while no language_array is stored; later responses,
                                // including language-filtered ones, never rewrite it, so the
                                // dialog keeps the languages seen on that first load.
                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplication());
                                Gson gson = new Gson();
                                String json = preferences.getString("language_array", null);
                                Type type = new TypeToken<ArrayList<HashMap<String, String >>>() {}.getType();
                                ArrayList<HashMap<String, String >> arrayList = gson.fromJson(json, type);
                                // First load: store the list of languages, none selected
                                if(arrayList==null) {
                                    ArrayList<String> arrData = new ArrayList<>();
                                    // Uses the same adjacent-change rule as the headers: each run
                                    // of a language adds one map holding its name, its language_id
                                    // as languageid, and selected "0".
                                    for (int i = 0; i < arr.length(); i++) {
                                        JSONObject jobj = arr.getJSONObject(i);
                                        String heading = jobj.getString("language");
                                        if (arrData.size() == 0) {
                                            arrData.add(jobj.getString("language"));
                                            Map<String, String> map = new HashMap<String, String>();
                                            map.put("language", jobj.getString("language"));
                                            map.put("languageid", (jobj.getString("language_id")));
                                            map.put("selected", "0");
                                            language_array.add(map);

                                        } else if (!arrData.get(arrData.size() - 1).equals(heading)) {
                                            arrData.add(jobj.getString("language"));
                                            Map<String, String> map = new HashMap<String, String>();
                                            map.put("language", jobj.getString("language"));
                                            map.put("languageid", (jobj.getString("language_id")));
                                            map.put("selected", "0");
                                            language_array.add(map);

                                        }

                                    }
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("language_array", gson.toJson(language_array));
                                    editor.apply();
                                }



                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error ", "error");
                pbbar.setVisibility(View.GONE);
                // On a network or server error the grid stays cleared, and only this toast
                // explains the empty screen.
                Toast.makeText(Dashboard.this, "Couldn't load the editions. Please try again.", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

        };
        // Volley delivers both listeners on the main thread, which is why they can change views
        // and the grid directly.
        AppController.getInstance().addToRequestQueue(req, "req");
    }


    /**
     * A fresh ImageAdapter and sectioned wrapper are built on every successful load; sections is
     * cleared first so headers from the previous load do not pile up. Each Section pairs the first
     * index of a language run in gridaarrary_menu with its title, and the wrapper inserts a header
     * row before that item.
     */
    private void initControls() {

        grid = (GridView) findViewById(R.id.grid);
        mAdapter = new ImageAdapter(this);
        sections.clear();
        for (int i = 0; i <arr_header.size() ; i++) {
            sections.add(new SimpleSectionedGridAdapter.Section(arr_header_index.get(i),arr_header.get(i)));

        }

        SimpleSectionedGridAdapter simpleSectionedGridAdapter = new SimpleSectionedGridAdapter(this, mAdapter,
                R.layout.grid_item_header, R.id.header_layout, R.id.header);
        simpleSectionedGridAdapter.setGridView(grid);
        simpleSectionedGridAdapter.setSections(sections.toArray(new SimpleSectionedGridAdapter.Section[0]));
        grid.setAdapter(simpleSectionedGridAdapter);
    }

    /**
     * Opens a dialog that lists the stored languages with a search box. Taps are saved to
     * language_array immediately; Done reloads the grid with the stored selection. Returns the
     * inflated content view, which is already attached to the shown dialog.
     */
    public View view_multiselect_dd() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_list_multiselect, null);
        final ListView list = (ListView) view.findViewById(R.id.list_multiselect);
        SearchView search=(SearchView)view.findViewById(R.id.search);
        final ProgressBar pbbar = (ProgressBar)view.findViewById(R.id.pbbar);
        pbbar.setVisibility(View.VISIBLE);
        final Button btndone=(Button)view.findViewById(R.id.btn_done);
        final Button btncancel=(Button)view.findViewById(R.id.btn_cancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select language");
        builder.setView(view);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        String json = preferences.getString("language_array", null);
        Type type = new TypeToken<ArrayList<HashMap<String, String >>>() {}.getType();
        ArrayList<HashMap<String, String >> arrayList = gson.fromJson(json, type);
        List<Class_show_multiselected> lst_item = new ArrayList<Class_show_multiselected>();

        // A missing or empty language_array gives an empty list, but the dialog still opens.
        if(arrayList!=null && arrayList.size()!= 0){
            for(int i=0;i<arrayList.size();i++){
                lst_item.add(new Class_show_multiselected(arrayList.get(i).get("language"),arrayList.get(i).get("languageid"),arrayList.get(i).get("selected")));
            }
        }

        // Cleared now so that Done rebuilds it only from the stored selections; after Cancel it
        // stays empty until the next Done.
        arrselectedbtn.clear();
        // lst_item becomes both the shown list and the filter source inside the adapter.
        Adapter_grid_multisekect adapter=new Adapter_grid_multisekect(lst_item,Dashboard.this);
        list.setAdapter(adapter);
        pbbar.setVisibility(View.GONE);
        search.setQueryHint("Search...");
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs asynchronously, and each change to the text replaces the shown
                // rows with the matches for the new text.
                adapter.getFilter().filter(newText);
                return false;
            }
        });


        final AlertDialog alert = builder.create();
        alert.getWindow().setBackgroundDrawableResource(R.color.white);
        alert.show();

        // Cancel only closes the dialog: any selections toggled were already written on each tap,
        // so they stay stored and take effect on the next reload.
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               alert.dismiss();
            }
        });

        // Reads the stored selections rather than the adapter's rows, because each tap has already
        // saved there. With at least one language selected, it reloads using the same query shape
        // as initialize; with none selected, it only closes and leaves the grid as it was.
        btndone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Dashboard.this);
                Gson gson = new Gson();
                String json = preferences.getString("language_array", null);
                Type type = new TypeToken<ArrayList<HashMap<String, String >>>() {}.getType();
                ArrayList<HashMap<String, String >> arrayList = gson.fromJson(json, type);
                if (arrayList != null) {
                    for(int i =0; i<arrayList.size(); i++){
                        String select =arrayList.get(i).get("selected");
                        if(select.equals("1")){
                            arrselectedbtn.add(arrayList.get(i).get("language"));
                        }
                    }
                }

                if(arrselectedbtn.size()>0){
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String language : arrselectedbtn) {
                        stringBuilder.append(",").append(Uri.encode(language));
                    }
                    String str_language = stringBuilder.deleteCharAt(0).toString();
                    StringBuilder strDataBuilder= new StringBuilder();
                    strDataBuilder.append("state=" + Uri.encode(state) + "&");
                    strDataBuilder.append("city=" + Uri.encode(city) + "&");
                    strDataBuilder.append("language=" + str_language);
                    String data = strDataBuilder.toString();
                    Home_menu(data);

                }
                alert.dismiss();
            }
        });


        return view;
    }
    /**
     * Lists languages with a check mark on selected ones and toggles a row's selection when it is
     * tapped, saving each change at once; CustomFilter narrows the shown rows by name.
     */
    public class Adapter_grid_multisekect extends ArrayAdapter<Class_show_multiselected>  {
        /**
         * Created on first request by getFilter and reused afterwards, so the same filter serves
         * every keystroke.
         */
        CustomFilter filter;
        /**
         * The full language list the filter searches; DataList is what is shown and is replaced by
         * filter results.
         */
        List<Class_show_multiselected> filterList;
        private Context mCtx;
        private List<Class_show_multiselected> DataList;


        public Adapter_grid_multisekect(List<Class_show_multiselected> DataList, Context mCtx) {
            super(mCtx, R.layout.pop_list_label, DataList);
            this.DataList= DataList;
            // filterList and DataList start as the same list object. Selection changes made
            // through DataList.set are therefore visible to the filter.
            this.filterList=DataList;
            this.mCtx = mCtx;
        }

        @Override
        public int getCount() {
            return DataList.size();
        }

        @Override
        public Class_show_multiselected getItem(int position) {
            return DataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return DataList.indexOf(getItem(position));
        }

        @Override
        public View getView(final int position, View view,
                            ViewGroup parent) {
            // A new row is inflated on every call and the passed view is ignored, so no check mark
            // can carry over from a different language.
            LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View listViewItem = inflater.inflate(R.layout.pop_list_label, null, true);

            TextView lblProName = (TextView) listViewItem.findViewById(R.id.lblproname);
            TextView lblProId = (TextView) listViewItem.findViewById(R.id.lblproid);
            ImageView imgCheck = (ImageView) listViewItem.findViewById(R.id.imgCheck);
            final Class_show_multiselected language = DataList.get(position);
            if(language.getSelect().equals("1")){
                imgCheck.setImageResource(R.drawable.ic_check_black_24dp);
            }


            lblProId.setText(language.getName());
            lblProName.setText(language.getId());

            // Toggle the language's selection both in the list and in the stored language_array
            listViewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Dashboard.this);
                    Gson gson = new Gson();
                    String json = preferences.getString("language_array", null);
                    Type type = new TypeToken<ArrayList<HashMap<String, String >>>() {}.getType();
                    ArrayList<HashMap<String, String >> arrayList = gson.fromJson(json, type);
                    // position indexes the rows shown, which a search filters. The tapped
                    // language's index in the stored language_array, built in the same order as
                    // filterList, is found by its id. The row is rewritten in place with remove
                    // plus add, so list order and size stay the same.
                    int index = 0;
                    while (!language.getId().equals(arrayList.get(index).get("languageid"))) {
                        index++;
                    }
                    // Both branches differ only in the new selected value: the shown row, the
                    // matching full-list entry and the stored map are all replaced, the
                    // preferences written, and the list redrawn.
                    if(DataList.get(position).getSelect().equals("1")){
                        Class_show_multiselected toggled = new Class_show_multiselected(language.getName(),language.getId(),"0");
                        DataList.set(position, toggled);
                        filterList.set(index, toggled);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("language", arrayList.get(index).get("language"));
                        map.put("languageid", arrayList.get(index).get("languageid"));
                        map.put("selected", "0");
                        arrayList.remove(index);
                        arrayList.add(index, map);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("language_array", gson.toJson(arrayList));
                        editor.apply();
                        notifyDataSetChanged();
                    }else{
                        Class_show_multiselected toggled = new Class_show_multiselected(language.getName(),language.getId(),"1");
                        DataList.set(position, toggled);
                        filterList.set(index, toggled);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("language", arrayList.get(index).get("language"));
                        map.put("languageid", arrayList.get(index).get("languageid"));
                        map.put("selected", "1");
                        arrayList.remove(index);
                        arrayList.add(index, map);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("language_array", gson.toJson(arrayList));
                        editor.apply();
                        notifyDataSetChanged();
                    }
                }
            });

            return listViewItem;
        }

        @Override
        public Filter getFilter()
        {
            if(filter==null)
            {
                filter=new CustomFilter();
            }

            return filter;
        }


   /**
    * Searches filterList by name and publishes either the matches or the whole list as the new
    * DataList.
    */
   class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results=new FilterResults();
            // Matching is case-insensitive because both sides are upper-cased; for example "hin"
            // becomes "HIN" and matches Hindi. Matches are new copies, so the filtered rows are
            // distinct objects from those in filterList.
            if( constraint != null && constraint.length() > 0)
            {     constraint=constraint.toString().toUpperCase();

                ArrayList<Class_show_multiselected> filters=new ArrayList<Class_show_multiselected>();

                for(int i=0;i<filterList.size();i++)
                {
                    if(filterList.get(i).getName().toUpperCase().contains(constraint))
                    {
                        Class_show_multiselected p= new Class_show_multiselected(filterList.get(i).getName(),filterList.get(i).getId(),filterList.get(i).getSelect());

                        filters.add(p);
                    }
                }

                results.count=filters.size();
                results.values=filters;

            }else
            {
                // A null or empty query publishes filterList itself, so the rows shown are once
                // again the full list object.
                results.count=filterList.size();
                results.values=filterList;

            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the main thread; getCount and getView read DataList, so the
            // redraw shows only the published rows.
            DataList= (ArrayList) results.values;
            notifyDataSetChanged();
        }
    }
}

/**
 * Grid adapter over a list of editions handed in by the caller: each cell shows the edition name
 * and image, and a tap opens MainActivity with the edition's url and title.
 */
public class listdaptertesti extends ArrayAdapter<data_model> {
        private ArrayList<data_model> arraylist = new ArrayList<>();
        public Context mContext;
        public ImageView imgremovemember;

    public listdaptertesti(Context context, ArrayList<data_model> arraylist) {
        super(context, R.layout.grid_menu, arraylist);
        this.mContext = context;
        this.arraylist=arraylist;
    }

    /**
     * Empties only the held list, which is the same object the caller passed to the constructor,
     * so the caller's list is emptied too.
     */
    @Override
    public void clear() {
        arraylist.clear();
    }

    @Override
    public int getCount() {
        return arraylist.size();
    }
    @Override
    public  data_model getItem(int position) {
        return arraylist.get(position);
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listViewItem = inflater.inflate(R.layout.grid_menu, null);
        final String id = arraylist.get(position).getId();
        TextView txtinit = (TextView) listViewItem.findViewById(R.id.txt_heading);
        ImageView menu_image = (ImageView) listViewItem.findViewById(R.id.img_menu);

        txtinit.setText(arraylist.get(position).getMenu_name());
        String m_img=arraylist.get(position).getStr_image();
        String s = appconstant.imageurl + m_img;

        // Picasso loads the image asynchronously from appconstant.imageurl plus the item's image
        // name and sets it when ready.
        Picasso.get().load(s).into(menu_image);

        listViewItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("OID=",id);
                Intent in = new Intent(mContext,MainActivity.class);
                in.putExtra("url",arraylist.get(position).getUrl());
                in.putExtra("title",arraylist.get(position).getMenu_name());
                // FLAG_ACTIVITY_NEW_TASK allows startActivity to work when mContext is not an
                // activity.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(in);

            }
        });

        return listViewItem;
    }


}

    /**
     * Grid cells for the sectioned adapter. Each cell shows the name, image, a publication-type
     * icon and a favourite star; tapping the star toggles and stores the favourite, and tapping
     * the cell opens the edition.
     */
    private class ImageAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public ImageAdapter(Context context) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            // The count is read from the static list on every call, so it follows whichever list
            // Home_menu assigned most recently.
            return Dashboard.gridaarrary_menu.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // Views are reused when the grid passes one back, so every varying part, including the
            // type icon and the star, is set again on every call.
            if (view == null) {
                view = mInflater.inflate(R.layout.grid_menu, parent, false);
                mInflater.inflate(R.layout.grid_menu, null);
            }
            final data_model Data = Dashboard.gridaarrary_menu.get(position);
            TextView txtinit = (TextView) view.findViewById(R.id.txt_heading);
            ImageView menu_image = (ImageView) view.findViewById(R.id.img_menu);
            ImageView img_type = (ImageView) view.findViewById(R.id.img_type);
            final ImageView img_fav = (ImageView) view.findViewById(R.id.img_fav);

            txtinit.setText(Dashboard.gridaarrary_menu.get(position).getMenu_name());

            String m_img=Dashboard.gridaarrary_menu.get(position).getStr_image();
            String s = appconstant.imageurl + m_img;

            Picasso.get().load(s).into(menu_image);
            // Only pub_type "1" and "2" set an icon. Any other value clears one that a recycled
            // view shows.
            if(Dashboard.gridaarrary_menu.get(position).getPub_type().equals("1")){
                img_type.setImageResource(R.drawable.login_comp);
            }else if(Dashboard.gridaarrary_menu.get(position).getPub_type().equals("2")){
                img_type.setImageResource(R.drawable.paid);
            }else{
                img_type.setImageDrawable(null);
            }
            // The star reflects the selected value set during parsing from fav_array, or by the
            // last toggle.
            if(Dashboard.gridaarrary_menu.get(position).getSelected().equals("1")){
                img_fav.setImageResource(R.drawable.ic_star);
            }else{
                img_fav.setImageResource(R.drawable.ic_star_border);
            }
            // The fav_array string is read once per bind and captured by the click listener. After
            // a toggle, notifyDataSetChanged rebinds the cell, so the next click parses the
            // updated string.
            final SharedPreferences db = PreferenceManager.getDefaultSharedPreferences(Dashboard.this);
            final Gson gson = new Gson();
            final String finalArrayListString = db.getString("fav_array", null);
            final Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
            }.getType();
            // Toggle the favourite state and store it in fav_array
            img_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A missing fav_array starts an empty list, so the first favourite ever
                    // creates the stored array.
                    ArrayList<HashMap<String, String>> arrayList = gson.fromJson(finalArrayListString, type);
                    if (arrayList == null) {
                        arrayList =new ArrayList<>();
                    }
                    // Either way the first entry with this newsid is removed and a new entry with
                    // the new selected value is appended. For example, [{newsid 7, selected 1}]
                    // becomes [{newsid 7, selected 0}].
                    for(int i=0;i<arrayList.size();i++) {
                        String id = Data.getId();
                        String fid = arrayList.get(i).get("newsid");
                        if (id.equals(fid)) {
                            arrayList.remove(i);
                            break;
                        }
                    }
                    // A selected item becomes "0" and anything else becomes "1". The model object
                    // is changed in place as well, so the star redraws from gridaarrary_menu
                    // without another request.
                    if(!Data.getSelected().equals("0")) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("newsid", gridaarrary_menu.get(position).getId());
                        map.put("selected", "0");
                        arrayList.add(map);
                        SharedPreferences.Editor editor = db.edit();
                        editor.putString("fav_array", gson.toJson(arrayList));
                        editor.apply();

                        Data.setSelected("0");
                        gridaarrary_menu.set(position, Data);
                    }else {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("newsid", gridaarrary_menu.get(position).getId());
                            map.put("selected", "1");
                            arrayList.add(map);
                            SharedPreferences.Editor editor = db.edit();
                            editor.putString("fav_array", gson.toJson(arrayList));
                            editor.apply();

                            Data.setSelected("1");
                            gridaarrary_menu.set(position, Data);
                        }
                    // Redraws the grid so the star follows Data's new selected value.
                    mAdapter.notifyDataSetChanged();
                }
            });

            // The url and title are read from the list at click time, for the position this view
            // was last bound to.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent in = new Intent(Dashboard.this,MainActivity.class);
                    in.putExtra("url",Dashboard.gridaarrary_menu.get(position).getUrl());
                    in.putExtra("title",Dashboard.gridaarrary_menu.get(position).getMenu_name());
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);

                }
            });

            return view;
        }
    }
    private void saveStae(boolean state) {
        SharedPreferences settings = getSharedPreferences("Favourite", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("State", state);
        editor.commit();
    }

    private boolean readStae() {
        SharedPreferences settings = getSharedPreferences("Favourite", MODE_PRIVATE);
        return settings.getBoolean("State", true);
    }
    /**
     * A null active network returns false before any other check; otherwise it must report
     * connected-or-connecting, available and connected all at once.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnectedOrConnecting()
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }



    /**
     * Shows arraycity as a pick list. The chosen entry is saved under key city_ in the city_
     * preferences, shown in a toast, and used to reload the grid with a single-parameter query.
     */
    public void setCity() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String >(this,android.R.layout.simple_spinner_dropdown_item, arraycity);
        new AlertDialog.Builder(this)
                .setTitle("Select City")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {

                        SharedPreferences.Editor editor = getSharedPreferences("city_", MODE_PRIVATE).edit();
                        editor.putString("city_", arraycity.get(which));
                        editor.apply();
                        Toast.makeText(getApplicationContext()
                                ,arraycity.get(which)+ " Selected" ,Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                       StringBuilder stringBuilder= new StringBuilder();
                        stringBuilder.append("state="+Uri.encode(arraycity.get(which))+"");

                        String data = stringBuilder.toString();
                        Home_menu(data);
                    }
                }).create().show();
    }

    /**
     * Assigned in initialize, where the banner's ad request is sent.
     */
    private AdView mAdView;


}
