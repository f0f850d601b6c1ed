/*
 * Shows the user's favourite publications in a grid. It fetches the edition list for the stored
 * state, city and chosen languages, keeps only entries whose id is marked selected in the
 * fav_array preference, and lets the user unstar an entry or open it in MainActivity. initialize
 * reads preferences and starts the load through Home_menu. Home_menu's Volley callback fills the
 * static gridaarrary_menu and binds a new gridFavourite to it, while the language picker and the
 * city dialog feed new query strings back into Home_menu. Language choices and favourites are
 * Gson-encoded lists in default SharedPreferences, which the adapters rewrite on each tap and the
 * next load reads back.
 */
package com.normelin.smjssoxygen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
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

public class MyFavouriteActivity extends AppCompatActivity {
    ImageButton btn_location, btn_language;
    private GridView grid;
    ProgressBar pbbar;
    DrawerLayout drawer;
    listdaptertesti adaptergrid;
    ExpandedGridView gridview;
    /**
     * Points first at the state_city file while initialize reads state and city. Drawermenu then
     * repoints it and logeditor at the login file, which the logout handler clears.
     */
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;

    TextView txt_fav;
    /**
     * Languages marked selected in language_array, in stored order. initialize fills it for the
     * first load, and the picker's Done button refills it after view_multiselect_dd has emptied
     * it.
     */
    ArrayList<String> arrselectedbtn = new ArrayList<>();
    /**
     * Holds the language of each run of equal languages in the last menu response.
     * arr_header_index holds the response index where that run starts, and both grow together, so
     * they keep the same length for initControls.
     */
    ArrayList<String> arr_header = new ArrayList<>();
    ArrayList<Integer> arr_header_index = new ArrayList<>();
    RelativeLayout rel_dashboard, rel_disclaimer, rel_aboutus, rel_contactus, rel_city, rel_language, rel_favourite;
    boolean doubleBackToExitPressedOnce = false;
    String Userid = "", username = "", lname = "", state = "", city = "", publication = "";
    /**
     * Static list of favourite entries from the last load. Home_menu swaps in a new list each
     * time, and gridFavourite and ImageAdapter index this field directly, so it has to be the same
     * list the current adapter was built on.
     */
    public static ArrayList<data_model> gridaarrary_menu = new ArrayList<>();
    /**
     * Static choices for setCity; the dialog shows whatever this list holds at the moment it
     * opens.
     */
    public static ArrayList<String> arraycity = new ArrayList<>();
    private AdView mAdView;

    /**
     * Adapter of the favourites grid. It is null until the first successful response and is
     * replaced on every later load.
     */
    private gridFavourite mAdapter;
    /**
     * Section headers, which initControls rebuilds from arr_header and arr_header_index on each
     * call.
     */
    private ArrayList<SimpleSectionedGridAdapter.Section> sections = new ArrayList<SimpleSectionedGridAdapter.Section>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favourite);
        // initialize must come before Drawermenu, because it reads state and city through
        // loginpref while that field still points at the state_city file. Drawermenu also assigns
        // drawer, which onResume closes.
        initialize();
        Drawermenu();
    }

    /**
     * Binds the views, starts ads and wires the two toolbar buttons. It then reads the stored
     * state, city and selected languages and starts the first Home_menu load when the network is
     * up, with the first-run tips shown at the end.
     */
    public void initialize() {
        pbbar = (ProgressBar) findViewById(R.id.pbbar);
        gridview = findViewById(R.id.gridview);
        gridview.setExpanded(true);
        btn_location = findViewById(R.id.btn_location);

        btn_language = findViewById(R.id.btn_language);
        txt_fav = findViewById(R.id.txt_fav);

        // Starts the Mobile Ads SDK before the banner request below.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        btn_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state_city_selection_classfile state = new state_city_selection_classfile();
                state.set_state_city(MyFavouriteActivity.this);
            }
        });
        btn_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_multiselect_dd();
            }
        });

        // state and city default to empty strings when no location was chosen; they are then sent
        // as empty query values.
        loginpref = getSharedPreferences("state_city", MODE_PRIVATE);
        logeditor = loginpref.edit();
        state = loginpref.getString("state", "");
        city = loginpref.getString("city", "");

        SharedPreferences db = PreferenceManager.getDefaultSharedPreferences(getApplication());
        Gson gson = new Gson();
        // language_array is a Gson-encoded list of maps with language, languageid and selected
        // keys. It stays null until a menu response seeds it, and while it is null the loop below
        // is skipped.
        String JSONLanguageList = db.getString("language_array", null);
        Type type2 = new TypeToken<ArrayList<HashMap<String, String>>>() {
        }.getType();
        ArrayList<HashMap<String, String>> arArrayList1 = gson.fromJson(JSONLanguageList, type2);

        if (arArrayList1 != null) {
            for (int i = 0; i < arArrayList1.size(); i++) {
                String strselect = arArrayList1.get(i).get("selected");
                // A language counts as chosen only when its selected value is the string 1.
                if (strselect.equals("1")) {
                    arrselectedbtn.add(arArrayList1.get(i).get("language"));
                }
            }
        }

        if (appconstant.isNetworkAvailable(getApplicationContext())) {
            if (arrselectedbtn.size() > 0) {
                // Builds a comma-separated list of encoded names: each name gets a leading comma,
                // and deleteCharAt(0) drops the first one. Example: Hindi and English give
                // ,Hindi,English and then Hindi,English, so the query ends in
                // language=Hindi,English. The size check above keeps deleteCharAt from running on
                // an empty builder.
                StringBuilder builder = new StringBuilder();
                for (String language : arrselectedbtn) {
                    builder.append(",");
                    builder.append(Uri.encode(language));
                }
                String str_language = builder.deleteCharAt(0).toString();
                String param = "state=" + Uri.encode(state) + "&";
                param += "city=" + Uri.encode(city) + "&";
                param += "language=" + str_language;

                Home_menu(param);

            } else {
                // With no language chosen, the query carries only state and city. The first run
                // also sends this form, because language_array does not exist yet.
                String param = "state=" + Uri.encode(state) + "&";
                param += "city=" + Uri.encode(city);
                Home_menu(param);

            }
        } else {
            // When offline, nothing is loaded and the grid stays empty; nothing here retries the
            // load.
            Toast.makeText(this, "You don't have Internet connection.", Toast.LENGTH_LONG).show();
        }

        // newuser stays empty until the second tip is acknowledged. A user who leaves after only
        // the first tip therefore sees both tips again next time.
        SharedPreferences db2 = PreferenceManager.getDefaultSharedPreferences(MyFavouriteActivity.this);
        String newuser = db2.getString("newuser", "");
        if (newuser.equalsIgnoreCase("")) {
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
            // The tip for the language button opens only after this tip's button is pressed, so
            // the two tips always run in this order.
            showTipsView.setCallback(new ShowTipsViewInterface() {
                @Override
                public void gotItClicked() {
                    newtip();
                }
            });
        }
    }

    /**
     * Shows the tip for btn_language. Once it is acknowledged, newuser is stored as yes, which
     * stops initialize from starting the tips again.
     */
    public void newtip() {
        ShowTipsView showTipsView = new ShowTipsBuilder(this)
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
        showTipsView.show(this);
        showTipsView.setCallback(new ShowTipsViewInterface() {
            @Override
            public void gotItClicked() {
                SharedPreferences db = PreferenceManager.getDefaultSharedPreferences(MyFavouriteActivity.this.getApplication());
                SharedPreferences.Editor editor;
                editor = db.edit();
                editor.putString("newuser", "yes");
                editor.apply();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always leads to Dashboard, started with the home category in a new task, and
        // finishes this screen instead of returning to whatever opened it.
        Intent intent = new Intent(MyFavouriteActivity.this, Dashboard.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the drawer every time the screen returns, so it never comes back open. drawer is
        // assigned in Drawermenu during onCreate, which runs before this.
        drawer.closeDrawer(GravityCompat.START);
    }

    //    ________________________________________DRAWER MENU DASHBOARD________________________________________
    private void Drawermenu() {
        // Sets up the navigation drawer. The toggle ties the toolbar's menu button to the drawer,
        // and the header shows the stored username and email. syncState makes the button icon
        // match the drawer's current open or closed state.
        Toolbar toolbar = findViewById(R.id.toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // From here on, loginpref and logeditor refer to the login file. The logout handler below
        // reads these fields when it is clicked, so it acts on that file.
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();

        final TextView d_username = (TextView) findViewById(R.id.username);
        final TextView email = (TextView) findViewById(R.id.user_email);
        final TextView txt_logout = (TextView) findViewById(R.id.txt_logout);
        final TextView txt_dashboard = (TextView) findViewById(R.id.txt_dashboard);
        final TextView txt_orderhository = (TextView) findViewById(R.id.txt_orderhository);
        final TextView txt_orderstatus = (TextView) findViewById(R.id.txt_orderstatus);
        final TextView txt_aboutus = (TextView) findViewById(R.id.txt_aboutus);
        final TextView txt_contactus = (TextView) findViewById(R.id.txt_contactus);
        final TextView txt_city = (TextView) findViewById(R.id.txt_city);
        final TextView txt_language = (TextView) findViewById(R.id.txt_language);
        final TextView txt_favourite = (TextView) findViewById(R.id.txt_favourite);

        d_username.setTypeface(AppController.opensansbold);
        email.setTypeface(AppController.opensanssemibold);
        txt_logout.setTypeface(AppController.opensanregular);
        txt_dashboard.setTypeface(AppController.opensanregular);
        txt_orderhository.setTypeface(AppController.opensanregular);
        txt_orderstatus.setTypeface(AppController.opensanregular);
        txt_aboutus.setTypeface(AppController.opensanregular);
        txt_contactus.setTypeface(AppController.opensanregular);
        txt_city.setTypeface(AppController.opensanregular);
        txt_language.setTypeface(AppController.opensanregular);
        txt_favourite.setTypeface(AppController.opensanregular);

        d_username.setText(loginpref.getString("username", ""));
        email.setText(loginpref.getString("useremail", ""));

        LinearLayout logout = findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear drops every key in the login file, not only login, so username and
                // useremail are gone on the next start. The label changes are visible only
                // briefly, because the activity then finishes.
                logeditor.remove("login");
                logeditor.clear();
                logeditor.apply();
                d_username.setText("IndiaPress ePapers");
                txt_logout.setText("Login");
                Intent intent = new Intent(MyFavouriteActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // With no stored username, the header shows the default title and the logout row reads
        // Login. Tapping that row still clears the file and opens LoginActivity.
        if (loginpref.getString("username", "").equals("")) {
            d_username.setText("IndiaPress ePapers");
            email.setText("");
            txt_logout.setText("Login");
        }

        rel_dashboard = findViewById(R.id.rel_dashboard);
        rel_disclaimer = findViewById(R.id.rel_disclaimer);
        rel_aboutus = findViewById(R.id.rel_aboutus);
        rel_contactus = findViewById(R.id.rel_contactus);
        rel_city = findViewById(R.id.rel_city);
        rel_language = findViewById(R.id.rel_language);
        rel_favourite = findViewById(R.id.rel_favourite);

        ImageButton editprofile = findViewById(R.id.editprofile);
        editprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Each of these navigation rows starts its screen with the slide animation and finishes
        // this one. The city, language and favourite rows instead keep this screen open.
        rel_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyFavouriteActivity.this, Dashboard.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        rel_disclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MyFavouriteActivity.this, DisclaimerActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        rel_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MyFavouriteActivity.this, AboutusActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        rel_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MyFavouriteActivity.this, ContactusActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        rel_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is closed before the location flow starts, and this screen stays open
                // behind it.
                drawer.closeDrawer(GravityCompat.START);
                state_city_selection_classfile state = new state_city_selection_classfile();
                state.set_state_city(MyFavouriteActivity.this);
            }
        });

        rel_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START);
                view_multiselect_dd();
            }
        });

        rel_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is already the favourites screen, so the row only closes the drawer.
                drawer.closeDrawer(GravityCompat.START);


            }
        });
    }


    //------------------------------------------HOME MENU----------------------------------------
    public void Home_menu(final String search) {

        // Loads the publication list for the query string search, which is appended to
        // appconstant.E_menu, and rebuilds the favourites grid on success. language_array collects
        // one map per language in case the stored language list has to be seeded. The progress bar
        // stays visible until the response or the error arrives.
        final ArrayList<Map<String, String>> language_array = new ArrayList<Map<String, String>>();
        pbbar.setVisibility(View.VISIBLE);

        // Clearing first also empties the old list object that an earlier gridFavourite was built
        // on, and the grid is told, so that it drops the cells of that list. The fresh lists below
        // are the ones this response fills.
        gridaarrary_menu.clear();
        arr_header.clear();
        arr_header_index.clear();

        gridaarrary_menu = new ArrayList<>();
        arr_header = new ArrayList<>();
        arr_header_index = new ArrayList<>();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }


        // Volley delivers both callbacks on the main thread, so the views and the static lists are
        // touched only from there.
        StringRequest req = new StringRequest(Request.Method.GET,
                appconstant.E_menu + search, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // The bar is hidden before parsing, so a JSONException below leaves it hidden
                    // and leaves the grid empty for this load.
                    pbbar.setVisibility(View.GONE);
                    JSONObject jObj = new JSONObject(response.toString());
                    // Only a response field equal to the string true is handled. Any other value
                    // leaves the freshly emptied lists as they are, and the grid keeps showing
                    // nothing.
                    if (jObj.getString("response").equals("true")) {
                        JSONArray jsonArray = jObj.getJSONArray("data");

                        Log.d("size=", String.valueOf(jsonArray.length()));


                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);

                            data_model image_model = new data_model();
                            image_model.setId(obj.getString("id"));
                            image_model.setMenu_name(obj.getString("publication"));
                            image_model.setUrl(obj.getString("url"));

                            image_model.setStr_language(obj.getString("language"));
                            image_model.setStr_city(obj.getString("city"));
                            image_model.setStr_state(obj.getString("state"));


                            image_model.setStr_image(obj.getString("image"));
                            image_model.setPub_type(obj.getString("pub_type"));

                            // fav_array is read and decoded again for every response entry. It
                            // holds maps with newsid and selected keys, written by the star taps
                            // in the adapters.
                            SharedPreferences db;
                            db = PreferenceManager.getDefaultSharedPreferences(MyFavouriteActivity.this);
                            Gson gson = new Gson();
                            String JSONList3 = db.getString("fav_array", null);
                            Type type3 = new TypeToken<ArrayList<HashMap<String, String>>>() {
                            }.getType();
                            ArrayList<HashMap<String, String>> arArrayList3 = gson.fromJson(JSONList3, type3);
                            // only publications stored as favourites are shown
                            if (arArrayList3 != null && arArrayList3.size() != 0) {
                                // An entry is added once for each matching map with selected 1, so
                                // an id stored twice as 1 appears twice in the grid.
                                for (int j = 0; j < arArrayList3.size(); j++) {
                                    String strselect = arArrayList3.get(j).get("selected");
                                    if (strselect.equals("1")) {
                                        String menuid = arArrayList3.get(j).get("newsid");
                                        if (obj.getString("id").equals(menuid)) {
                                            image_model.setSelected("1");
                                            gridaarrary_menu.add(image_model);
                                        }
                                    }
                                }
                            }

                            // Headers are taken from every response row, not only from favourites,
                            // and a new header starts only when the language differs from the
                            // previous header. Example: English, English, Hindi, English give
                            // headers English, Hindi, English at indexes 0, 2, 3. These indexes
                            // are positions in the full response, not in gridaarrary_menu.
                            String language = obj.getString("language");
                            if (arr_header.size() == 0) {
                                arr_header.add(obj.getString("language"));
                                arr_header_index.add(i);
                            } else if (!arr_header.get(arr_header.size() - 1).equals(language)) {
                                arr_header.add(obj.getString("language"));
                                arr_header_index.add(i);
                            }
                        }

                        // The new adapter is built on the list filled above. Its own list and the
                        // static gridaarrary_menu are therefore one object for as long as this
                        // adapter is shown.
                        mAdapter = new gridFavourite(MyFavouriteActivity.this, gridaarrary_menu);
                        gridview.setAdapter(mAdapter);
                        // txt_fav is shown only when no favourite matched in this response.
                        if (gridaarrary_menu.size() > 0) {
                            txt_fav.setVisibility(View.GONE);
                        } else {
                            txt_fav.setVisibility(View.VISIBLE);
                        }


                        SharedPreferences db = PreferenceManager.getDefaultSharedPreferences(getApplication());
                        Gson gson = new Gson();
                        String JSONList = db.getString("language_array", null);
                        Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
                        }.getType();
                        ArrayList<HashMap<String, String>> arArrayList = gson.fromJson(JSONList, type);
                        // The language list is seeded only when none is stored. Later responses,
                        // which may be filtered by language, never rewrite it, so selections made
                        // in the picker survive reloads.
                        if (arArrayList == null) {
                            ArrayList<String> langList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                String language = obj.getString("language");
                                // As with the headers, a language is added only when it differs
                                // from the last one added, so a language that returns after
                                // another gets a second map. Every seeded map starts unselected.
                                if (langList.size() == 0) {
                                    langList.add(obj.getString("language"));
                                    Map<String, String> map = new HashMap<>();
                                    map.put("language", obj.getString("language"));
                                    map.put("languageid", obj.getString("language_id"));
                                    map.put("selected", "0");
                                    language_array.add(map);
                                } else if (!langList.get(langList.size() - 1).equals(language)) {
                                    langList.add(obj.getString("language"));
                                    Map<String, String> map = new HashMap<>();
                                    map.put("language", obj.getString("language"));
                                    map.put("languageid", obj.getString("language_id"));
                                    map.put("selected", "0");
                                    language_array.add(map);
                                }
                            }
                            SharedPreferences.Editor editor;
                            editor = db.edit();
                            // Gson writes the maps as a JSON array of objects, the same format
                            // that initialize, view_multiselect_dd and the picker rows decode with
                            // the ArrayList-of-HashMap type.
                            editor.putString("language_array", gson.toJson(language_array));
                            editor.apply();
                        }

                    }

                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On any network or server error the bar is hidden and a toast is shown. The lists
                // emptied above stay empty until another load.
                Log.e("error ", "error");
                pbbar.setVisibility(View.GONE);
                Toast.makeText(MyFavouriteActivity.this, "Couldn't load the editions. Please try again.", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };


        AppController.getInstance().addToRequestQueue(req, "req");
    }

    /**
     * Wraps mAdapter in a sectioned adapter with headers from the language runs and sets it on the
     * grid view with id grid. It needs mAdapter and the two header lists from the last response.
     * sections is cleared first, so repeated calls do not stack headers.
     */
    private void initControls() {
        grid = (GridView) findViewById(R.id.grid);
        sections.clear();

        for (int i = 0; i < arr_header.size(); i++) {
            sections.add(new SimpleSectionedGridAdapter.Section(arr_header_index.get(i), arr_header.get(i)));
        }

        //Add your adapter to the sectionAdapter
        SimpleSectionedGridAdapter simpleSectionedGridAdapter = new SimpleSectionedGridAdapter(this, mAdapter, R.layout.grid_item_header, R.id.header_layout, R.id.header);


        simpleSectionedGridAdapter.setGridView(grid);
        simpleSectionedGridAdapter.setSections(sections.toArray(new SimpleSectionedGridAdapter.Section[0]));

        //Apply this adapter to the GridView
        grid.setAdapter(simpleSectionedGridAdapter);

    }

    /**
     * ArrayAdapter of publication cells that opens the tapped publication's url in MainActivity.
     * It keeps the caller's list object itself, so its clear empties the caller's list too.
     */
    public class listdaptertesti extends ArrayAdapter<data_model> {
        public Context mContext;
        public ImageView imgremovemember;
        private ArrayList<data_model> arraylist = new ArrayList<data_model>();

        public listdaptertesti(Context context, ArrayList<data_model> guestarraylist) {
            super(context, R.layout.grid_menu, guestarraylist);
            this.mContext = context;

            this.arraylist = guestarraylist;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            final LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new cell is inflated on every call and the recycled view is ignored, so each bind
            // also creates a new click listener.
            view = inflater.inflate(R.layout.grid_menu, null);

            final String id = arraylist.get(position).getId();
            TextView txt_menu = (TextView) view.findViewById(R.id.txt_heading);
            ImageView menu_image = (ImageView) view.findViewById(R.id.img_menu);
            txt_menu.setText(arraylist.get(position).getMenu_name());




            String str_image = arraylist.get(position).getStr_image();
            // Each image name is appended to appconstant.imageurl, and Picasso loads the result
            // into the cell asynchronously.
            String imgpath = appconstant.imageurl + str_image;
            Picasso.get().load(imgpath).into(menu_image);


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("OID=", id);
                    // The click passes the entry's url and name as the url and title extras.
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("url", arraylist.get(position).getUrl());
                    intent.putExtra("title", arraylist.get(position).getMenu_name());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });


            return view;

        }

        @Override
        public data_model getItem(int position) {
            return arraylist.get(position);
        }

        @Override
        public int getCount() {
            return arraylist.size();
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so items cannot be told apart by id.
            return 0;
        }

        /**
         * Empties the backing list without calling notifyDataSetChanged, so the grid learns of the
         * change only at the next notify.
         */
        public void clear() {
            arraylist.clear();
        }
    }

    /**
     * Builds the language picker from the stored language_array, which the first successful menu
     * response stores. Until then Gson returns null and the picker has no rows.
     */
    public View view_multiselect_dd() {
        LayoutInflater li = LayoutInflater.from(MyFavouriteActivity.this);
        View promptsView = li.inflate(R.layout.pop_list_multiselect, null);
        final ListView list = (ListView) promptsView.findViewById(R.id.list_multiselect);
        SearchView search = (SearchView) promptsView.findViewById(R.id.search);
        ProgressBar bar = (ProgressBar) promptsView.findViewById(R.id.pbbar);
        bar.setVisibility(View.VISIBLE);
        Button btn_done = (Button) promptsView.findViewById(R.id.btn_done);
        Button btn_cancel = (Button) promptsView.findViewById(R.id.btn_cancel);

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MyFavouriteActivity.this);
        alertDialogBuilder.setTitle("Select language");
        alertDialogBuilder.setView(promptsView);

        SharedPreferences db = PreferenceManager.getDefaultSharedPreferences(MyFavouriteActivity.this);
        Gson gson = new Gson();
        String JSONList = db.getString("language_array", null);
        Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
        }.getType();
        ArrayList<HashMap<String, String>> arArrayList = gson.fromJson(JSONList, type);

        List<Class_show_multiselected> languages = new ArrayList<>();

        // Rows follow the stored order of language_array, so a language has the same index in the
        // row adapter's full list as in the stored one.
        if (arArrayList != null && arArrayList.size() != 0) {
            for (int i = 0; i < arArrayList.size(); i++) {
                languages.add(new Class_show_multiselected(arArrayList.get(i).get("language"), arArrayList.get(i).get("languageid"), arArrayList.get(i).get("selected")));
            }
        }

        // Emptied here so that Done rebuilds the chosen languages from storage without repeating
        // the ones initialize added. After Cancel it stays empty.
        arrselectedbtn.clear();

        // Each row tap saves language_array at once, so choices persist even if the dialog is
        // cancelled. Done only triggers the reload.
        Adapter_grid_multisekect adapter = new Adapter_grid_multisekect(languages, MyFavouriteActivity.this);
        list.setAdapter(adapter);
        bar.setVisibility(View.GONE);
        search.setQueryHint("Search...");
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke refilters the rows through CustomFilter. Filtering runs off the
                // main thread, and publishResults then swaps the rows shown.
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        final AlertDialog alert = alertDialogBuilder.create();


        // The dialog exists only after create, so its window background is set here, before show.
        alert.getWindow().setBackgroundDrawableResource(R.color.white);
        alert.show();

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });


        // Done reads the selections back from language_array, which the row taps have written,
        // rather than from the adapter.
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences db = PreferenceManager.getDefaultSharedPreferences(MyFavouriteActivity.this);
                Gson gson = new Gson();
                String JSONList = db.getString("language_array", null);
                Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
                }.getType();
                ArrayList<HashMap<String, String>> arArrayList = gson.fromJson(JSONList, type);

                if (arArrayList != null) {
                    for (int i = 0; i < arArrayList.size(); i++) {
                        String strselect = arArrayList.get(i).get("selected");
                        if (strselect.equals("1")) {
                            arrselectedbtn.add(arArrayList.get(i).get("language"));


                        }
                    }
                }

                // With no language selected nothing is reloaded, so the grid keeps its current
                // results and only the dialog closes.
                if (arrselectedbtn.size() > 0) {
                    StringBuilder builder = new StringBuilder();

                    for (String language : arrselectedbtn) {
                        builder.append(",");
                        builder.append(Uri.encode(language));
                    }
                    // This is the same join as in initialize: each name gets a leading comma, and
                    // the first one is removed.
                    String str_language = builder.deleteCharAt(0).toString();

                    String param = "state=" + Uri.encode(state) + "&";
                    param += "city=" + Uri.encode(city) + "&";
                    param += "language=" + str_language;

                    Home_menu(param);

                }
                alert.dismiss();
            }
        });

        // Returns the inflated dialog content, by which time the dialog is already showing.
        return promptsView;
    }

//    ======================ADAPTER MULTISELECT=====================
    public class Adapter_grid_multisekect extends ArrayAdapter<Class_show_multiselected> {
        /**
         * Rows currently shown. This is the full list until a search, and then the filter's
         * result.
         */
        private List<Class_show_multiselected> DataList;
        List<Class_show_multiselected> filterList;
        /**
         * Created by getFilter on first use and reused for every query.
         */
        CustomFilter filter;

        private Context mCtx;

        public Adapter_grid_multisekect(List<Class_show_multiselected> dataList, Context mCtx) {
            super(mCtx, R.layout.pop_list_label, dataList);
            this.DataList = dataList;
            // filterList keeps the full list for the filter. DataList starts as the same object;
            // a row tap also sets the tapped language in filterList, since a filter swaps
            // DataList.
            this.filterList = dataList;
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
        public View getView(final int position, View view, ViewGroup parent) {
            // Rows are inflated fresh on every call, so a check mark appears only when selected is
            // 1 and an unselected row never keeps a stale mark.
            View listViewItem = ((LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_list_label, null, true);
            TextView lblProName = (TextView) listViewItem.findViewById(R.id.lblproname);
            TextView lblProId = (TextView) listViewItem.findViewById(R.id.lblproid);
            ImageView imgCheck = (ImageView) listViewItem.findViewById(R.id.imgCheck);

            final Class_show_multiselected language = DataList.get(position);
            if (language.getSelect().equals("1")) {
                imgCheck.setImageResource(R.drawable.ic_check_black_24dp);
            }
            lblProId.setText(language.getName());
            lblProName.setText(language.getId());


            listViewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The stored list is decoded at tap time, so each tap works on what earlier
                    // taps in this dialog have already saved.
                    SharedPreferences db = PreferenceManager.getDefaultSharedPreferences(MyFavouriteActivity.this);
                    Gson gson = new Gson();
                    String JSONList = db.getString("language_array", null);
                    Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
                    }.getType();
                    ArrayList<HashMap<String, String>> arArrayList = gson.fromJson(JSONList, type);

                    // position indexes the rows shown, which a search filters, so the tapped
                    // language's stored entry, at the same index as in filterList, is found by its
                    // id. The stored entry is replaced in place so the order is kept.
                    int index = 0;
                    // The loop relies on the tapped id being in the stored list. That holds
                    // because the rows come from that list and taps replace entries in place.
                    // Example: with Hindi and English stored and a search showing only English,
                    // position 0 gives index 1.
                    while (!language.getId().equals(arArrayList.get(index).get("languageid"))) {
                        index++;
                    }
                    // Both branches build a new row object with the flipped value and put it into
                    // DataList and filterList. With no search active these are the same list, so
                    // the same slot is set twice.
                    if (DataList.get(position).getSelect().equals("1")) {
                        Class_show_multiselected toggled = new Class_show_multiselected(language.getName(), language.getId(), "0");
                        DataList.set(position, toggled);
                        filterList.set(index, toggled);

                        HashMap<String, String> selmap = new HashMap<>();
                        selmap.put("language", arArrayList.get(index).get("language"));
                        selmap.put("languageid", arArrayList.get(index).get("languageid"));
                        selmap.put("selected", "0");
                        arArrayList.remove(index);
                        arArrayList.add(index, selmap);

                        SharedPreferences.Editor editor;
                        editor = db.edit();
                        editor.putString("language_array", gson.toJson(arArrayList));
                        editor.apply();

                        // Redraws the rows so the check mark follows the new value.
                        notifyDataSetChanged();

                    } else {
                        Class_show_multiselected toggled = new Class_show_multiselected(language.getName(), language.getId(), "1");
                        DataList.set(position, toggled);
                        filterList.set(index, toggled);

                        HashMap<String, String> selmap = new HashMap<>();
                        selmap.put("language", arArrayList.get(index).get("language"));
                        selmap.put("languageid", arArrayList.get(index).get("languageid"));
                        selmap.put("selected", "1");
                        arArrayList.remove(index);
                        arArrayList.add(index, selmap);

                        SharedPreferences.Editor editor;
                        editor = db.edit();
                        editor.putString("language_array", gson.toJson(arArrayList));
                        editor.apply();

                        notifyDataSetChanged();

                    }
                }
            });
            return listViewItem;
        }


        @Override
        public Filter getFilter() {
            // Created on first use and kept, so every query filters against the same filterList.
            if (filter == null) {
                filter = new CustomFilter();
            }
            return filter;
        }

        class CustomFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Matching is on the name, with both sides upper-cased, so case doesn't matter. A
                // null or empty query restores the full list. Matches are copies, so a tap on a
                // filtered row replaces both the copy and the entry in filterList.
                if (constraint != null && constraint.length() > 0) {
                    constraint = constraint.toString().toUpperCase();
                    ArrayList<Class_show_multiselected> filters = new ArrayList<Class_show_multiselected>();
                    for (int i = 0; i < filterList.size(); i++) {
                        // Example: the query hin becomes HIN, which matches HINDI but not ENGLISH.
                        if (filterList.get(i).getName().toUpperCase().contains(constraint)) {
                            Class_show_multiselected ftm = new Class_show_multiselected(filterList.get(i).getName(), filterList.get(i).getId(), filterList.get(i).getSelect());
                            filters.add(ftm);
                        }
                    }
                    results.count = filters.size();
                    results.values = filters;
                } else {
                    // An empty query hands back filterList itself, so DataList and filterList
                    // become one list again and the rows follow the stored order.
                    results.count = filterList.size();
                    results.values = filterList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread. The cast holds because view_multiselect_dd passes
                // filterList in as an ArrayList and matches are collected in an ArrayList.
                DataList = (ArrayList<Class_show_multiselected>) results.values;
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Shows arraycity in a selection dialog; an empty arraycity gives an empty dialog. The picked
     * name is saved under city_ in the city_ preference file and announced in a toast. It is then
     * sent to Home_menu as the only query value, under the state key.
     */
    public void setCity() {

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(MyFavouriteActivity.this, android.R.layout.simple_spinner_dropdown_item, arraycity);

        new AlertDialog.Builder(MyFavouriteActivity.this)
                .setTitle("Select City")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        SharedPreferences loginpref = MyFavouriteActivity.this.getSharedPreferences("city_", MODE_PRIVATE);
                        SharedPreferences.Editor logeditor = loginpref.edit();
                        logeditor.putString("city_", arraycity.get(which));
                        logeditor.apply();

                        Toast.makeText(MyFavouriteActivity.this.getApplicationContext(), arraycity.get(which) + " Selected", Toast.LENGTH_LONG).show();

                        dialog.dismiss();


                        String param = "state=" + Uri.encode(arraycity.get(which));
                        Home_menu(param);

                    }
                })
                .create()
                .show();
    }


//     -------------------------------FAVOURITE ADAPTER----------------------

    public class gridFavourite extends ArrayAdapter<data_model> {
        public Context mContext;
        public ImageView imgremovemember;
        /**
         * Holds the constructor's list object itself, which Home_menu passes in as
         * gridaarrary_menu.
         */
        private ArrayList<data_model> arraylist = new ArrayList<data_model>();

        public gridFavourite(Context context, ArrayList<data_model> guestarraylist) {
            super(context, R.layout.grid_menu, guestarraylist);
            this.mContext = context;

            this.arraylist = guestarraylist;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.grid_menu, null);
            // Data comes from arraylist, while the fields below are read from gridaarrary_menu.
            // Both name the same list for the adapter currently on the grid, because Home_menu
            // builds each adapter on the list it has just filled.
            final data_model Data = arraylist.get(position);
            TextView txt_menu = (TextView) view.findViewById(R.id.txt_heading);
            ImageView menu_image = (ImageView) view.findViewById(R.id.img_menu);
            ImageView menu_type = (ImageView) view.findViewById(R.id.img_type);
            ImageView fav_image = (ImageView) view.findViewById(R.id.img_fav);

            txt_menu.setText(gridaarrary_menu.get(position).getMenu_name());

            String str_image = gridaarrary_menu.get(position).getStr_image();

            String imgpath = appconstant.imageurl + str_image;
            Picasso.get().load(imgpath).into(menu_image);
            // A pub_type of 1 shows the login_comp icon and 2 shows the paid icon; any other value
            // leaves the layout's default image.
            if (gridaarrary_menu.get(position).getPub_type().equals("1")){
                menu_type.setImageResource(R.drawable.login_comp);
            }
            else if (gridaarrary_menu.get(position).getPub_type().equals("2")){
                menu_type.setImageResource(R.drawable.paid);
            }


            // Home_menu adds only entries set to 1, so a fresh load shows every star filled. An
            // empty star appears only after a tap in this session.
            if (gridaarrary_menu.get(position).getSelected().equals("1")) {
                fav_image.setImageResource(R.drawable.ic_star);

            } else {
                fav_image.setImageResource(R.drawable.ic_star_border);

            }
            SharedPreferences db;
            db = PreferenceManager.getDefaultSharedPreferences(MyFavouriteActivity.this);

            Gson gson = new Gson();

            // fav_array is read when the cell is bound, not when it is tapped. Every tap ends in
            // notifyDataSetChanged, which makes the grid bind its cells again, so the next tap
            // sees the list just saved.
            final String finalArrayListString = db.getString("fav_array", null);
            final Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
            }.getType();

            fav_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<HashMap<String, String>> arArrayList = gson.fromJson(finalArrayListString, type);

                    if (arArrayList == null) {
                        arArrayList = new ArrayList<>();
                    }

                    // Either way the first entry with this id is removed and a new one with the
                    // new selected value appended, so the id stays stored once. Example:
                    // [{newsid 7, selected 1}] becomes [{newsid 7, selected 0}]. Home_menu then
                    // skips it, but the cell stays on screen with an empty star until the next load.
                    for (int k = 0; k < arArrayList.size(); k++){
                        if (Data.getId().equals(arArrayList.get(k).get("newsid"))){
                            arArrayList.remove(k);
                            break;
                        }

                    }
                    if (!Data.getSelected().equals("0")) {
                        HashMap<String, String> dataMap = new HashMap<>();
                        dataMap.put("newsid", gridaarrary_menu.get(position).getId());
                        dataMap.put("selected", "0");
                        arArrayList.add(dataMap);

                        SharedPreferences.Editor editor;
                        editor = db.edit();
                        editor.putString("fav_array", gson.toJson(arArrayList));
                        editor.apply();

                        // The entry is changed in place and set back at the same position, so the
                        // list keeps its size and the cell stays where it is.
                        Data.setSelected("0");
                        gridaarrary_menu.set(position, Data);

                    } else {
                        HashMap<String, String> dataMap = new HashMap<>();
                        dataMap.put("newsid", gridaarrary_menu.get(position).getId());
                        dataMap.put("selected", "1");
                        arArrayList.add(dataMap);

                        SharedPreferences.Editor editor;
                        editor = db.edit();
                        editor.putString("fav_array", gson.toJson(arArrayList));
                        editor.apply();

                        Data.setSelected("1");
                        gridaarrary_menu.set(position, Data);

                    }
                    // Redraws the grid so the star matches the new value.
                    mAdapter.notifyDataSetChanged();

                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the publication's url in MainActivity, with the publication's name as
                    // the title extra.
                    Intent intent = new Intent(MyFavouriteActivity.this, MainActivity.class);
                    intent.putExtra("url", gridaarrary_menu.get(position).getUrl());
                    intent.putExtra("title", gridaarrary_menu.get(position).getMenu_name());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });


            return view;

        }

        @Override
        public data_model getItem(int position) {
            return arraylist.get(position);
        }

        @Override
        public int getCount() {
            return arraylist.size();
        }

        @Override
        public long getItemId(int position) {
            // Every item id is 0, as in listdaptertesti.
            return 0;
        }

        public void clear() {
            arraylist.clear();
        }
    }

    /**
     * BaseAdapter over the static gridaarrary_menu that reuses recycled cells. Its star toggle
     * records into fav_array like gridFavourite does, but it saves a new selection only when the
     * id is not stored at all.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public ImageAdapter(Context context) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return gridaarrary_menu.size();
        }

        /**
         * getItem returns null in every case, so entries have to be taken from gridaarrary_menu by
         * position.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            // Item ids are the positions themselves.
            return position;
        }

        public View getView(final int position, View view, ViewGroup parent) {

            // A recycled cell is reused, and its text, image, star and listeners are set again
            // below for the new position.
            if (view == null) {
                view = mInflater.inflate(R.layout.grid_menu, parent, false);
                mInflater.inflate(R.layout.grid_menu, null);
            }

            final data_model Data = gridaarrary_menu.get(position);

            TextView txt_menu = (TextView) view.findViewById(R.id.txt_heading);
            ImageView menu_image = (ImageView) view.findViewById(R.id.img_menu);
            ImageView menu_type = (ImageView) view.findViewById(R.id.img_type);
            ImageView fav_image = (ImageView) view.findViewById(R.id.img_fav);


            txt_menu.setText(gridaarrary_menu.get(position).getMenu_name());
            String str_image = gridaarrary_menu.get(position).getStr_image();

            String imgpath = appconstant.imageurl + str_image;
            Picasso.get().load(imgpath).into(menu_image);

            if (gridaarrary_menu.get(position).getPub_type().equals("1")){
                menu_type.setImageResource(R.drawable.login_comp);
            }
            else if (gridaarrary_menu.get(position).getPub_type().equals("2")){
                menu_type.setImageResource(R.drawable.paid);
            }

            if (gridaarrary_menu.get(position).getSelected().equals("1")) {
                fav_image.setImageResource(R.drawable.ic_star);

            } else {
                fav_image.setImageResource(R.drawable.ic_star_border);

            }
            SharedPreferences db;
            db = PreferenceManager.getDefaultSharedPreferences(MyFavouriteActivity.this);

            Gson gson = new Gson();

            final String finalArrayListString = db.getString("fav_array", null);
            final Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
            }.getType();

            fav_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // match records whether the id appears in fav_array with any selected value;
                    // the whole list is scanned.
                    boolean match = false;
                    ArrayList<HashMap<String, String>> arArrayList = gson.fromJson(finalArrayListString, type);

                    if (arArrayList != null && arArrayList.size() != 0) {

                        for (int j = 0; j < arArrayList.size(); j++) {

                            if (gridaarrary_menu.get(position).getId().equals(arArrayList.get(j).get("newsid"))) {

                                match = true;
                            }
                        }

                    } else {
                        arArrayList = new ArrayList<>();
                    }

                    // Unselecting removes the first map for this id and appends one with 0, as
                    // gridFavourite does.
                    if (!Data.getSelected().equals("0")) {
                        for (int k = 0; k < arArrayList.size(); k++){
                            if (Data.getId().equals(arArrayList.get(k).get("newsid"))){
                                arArrayList.remove(k);
                                break;
                            }

                        }


                        HashMap<String, String> dataMap = new HashMap<>();
                        dataMap.put("newsid", gridaarrary_menu.get(position).getId());
                        dataMap.put("selected", "0");
                        arArrayList.add(dataMap);

                        SharedPreferences.Editor editor;
                        editor = db.edit();
                        editor.putString("fav_array", gson.toJson(arArrayList));
                        editor.apply();

                        Data.setSelected("0");
                        gridaarrary_menu.set(position, Data);

                    } else {
                        HashMap<String, String> dataMap = new HashMap<>();
                        dataMap.put("newsid", gridaarrary_menu.get(position).getId());
                        dataMap.put("selected", "1");
                        arArrayList.add(dataMap);

                        SharedPreferences.Editor editor;
                        editor = db.edit();


                        // saved only when the id isn't stored yet
                        if (!match) {
                            editor.putString("fav_array", gson.toJson(arArrayList));
                            editor.apply();
                        }

                        Data.setSelected("1");
                        gridaarrary_menu.set(position, Data);

                    }
                    mAdapter.notifyDataSetChanged();

                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(MyFavouriteActivity.this, MainActivity.class);
                    intent.putExtra("url", gridaarrary_menu.get(position).getUrl());
                    intent.putExtra("title", gridaarrary_menu.get(position).getMenu_name());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });

            return view;

        }
    }

    private String[] mHeaderNames = new String[]{"English", "Gujarati", "Hindi", "Marathi"};
    private Integer[] mHeaderPositions = {0, 12, 24, 30};
}
