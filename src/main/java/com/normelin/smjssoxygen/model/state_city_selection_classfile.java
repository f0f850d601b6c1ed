/*
 * Shows a location dialog whose two buttons each open a searchable list built from a JSON array of
 * state/city maps cached in the default preferences, and saves the picked entry to the
 * "state_city" preferences. The opening method creates the shared preference handle and editor
 * that the list method later reads, so it must run first. Each list pick writes the state and city
 * keys, clears "language_array" and updates the tapped button's label; pressing save then restarts
 * the host activity.
 */
package com.normelin.smjssoxygen.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normelin.smjssoxygen.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class state_city_selection_classfile {
    View layout;
    Toast toast;
    /**
     * Assigned in set_state_city and reassigned on each list click; viewnextpopup reads it before
     * its own click handler runs, so calling that method first would dereference a null field.
     */
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    AppCompatActivity mainactivity;
    LayoutInflater inflater;
    ListView lv;
    TextView text;
    ProgressBar pbbbar;
    AdapterSearch adapter;

    String todate = "";
    String fromdate = "";
    String stateid = "";
    String cityid = "";

    /**
     * Builds and shows the first dialog straight away and returns its inflated view; the caller
     * does not need to show anything itself.
     */
    public View set_state_city(final AppCompatActivity activity) {

        mainactivity = activity;
        loginpref = activity.getSharedPreferences("state_city", Context.MODE_PRIVATE);
        logeditor = loginpref.edit();

        LayoutInflater adbInflater = LayoutInflater.from(activity);
        View view = adbInflater.inflate(R.layout.state_city_popup, null);
        final Button btnState = (Button) view.findViewById(R.id.btnState);
        final Button btnCity = (Button) view.findViewById(R.id.btnCity);
        final Button btnSave = (Button) view.findViewById(R.id.btn_save);
        // The combined label appears only when both a state and a city are saved, so with state
        // "Goa" and city "Panaji" the state button reads "Goa >> Panaji", while a saved city alone
        // leaves the state button's layout text unchanged.
        if (!loginpref.getString("state", "").equals("") && !loginpref.getString("city", "").equals("")) {
            btnState.setText(loginpref.getString("state", "") + " >> " + loginpref.getString("city", ""));
        }
        // The city button shows the saved city even when it is empty, which replaces its layout
        // text with a blank label.
        btnCity.setText(loginpref.getString("city", ""));
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        adb.setView(view);
        final AlertDialog alert = adb.create();

        alert.getWindow().setBackgroundDrawableResource(R.color.white);
        alert.show();

        btnState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewnextpopup(activity, btnState, 1);
            }
        });
        btnCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewnextpopup(activity, btnCity, 2);
            }
        });
        // Nothing is written here; the choices were already applied by the list dialog, so save
        // only closes this dialog and reloads the screen.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Restart the activity without animation so it picks up the new location
                Intent in = activity.getIntent();
                activity.finish();
                activity.overridePendingTransition(0, 0);
                activity.startActivity(in);
                activity.overridePendingTransition(0, 0);
            }
        });
        return view;

    }


    /**
     * Called with from 1 for the combined state and city list and from 2 for a city list limited
     * to the saved state; the value also decides which preference keys a click writes.
     */
    public View viewnextpopup(final AppCompatActivity activity, final Button btn, final int from) {

        String list = null;
        LayoutInflater adbInflater = LayoutInflater.from(activity);
        View view = adbInflater.inflate(R.layout.pop_list_2, null);
        // Although named as an id, this holds the saved state name, because it is later compared
        // with each entry's "state" value.
        stateid = loginpref.getString("state", "");
        lv = (ListView) view.findViewById(R.id.listor);
        SearchView search = (SearchView) view.findViewById(R.id.searchli);
        search.setQueryHint("Search...");
        pbbbar = (ProgressBar) view.findViewById(R.id.pbbar);
        pbbbar.setVisibility(View.VISIBLE);
        final AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        adb.setTitle("Select Location");
        adb.setView(view);
        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(activity.getApplication());
        Gson gson = new Gson();


        // Both branches read the same cached array; only the row building below differs by mode.
        if (from == 1) {
            list = appSharedPrefs.getString("sate_city_array", null);
        } else if (from == 2) {
            list = appSharedPrefs.getString("sate_city_array", null);
        }
        ArrayList<HashMap<String, String>> arrayList = gson.fromJson(list, new TypeToken<ArrayList<HashMap<String, String>>>() {
        }.getType());

        final List<ClassSearch> ddata = new ArrayList<ClassSearch>();

        for (int i = 0; i < arrayList.size(); i++) {
            HashMap<String, String> mp = arrayList.get(i);

            if (from == 1) {
                // Mode 1 adds one row for every entry, so a state with three cities gives three
                // rows, each labelled "state >> city".
                ddata.add(new ClassSearch(mp.get("state") + " >> " + mp.get("city"), mp.get("state"), mp.get("stateid"), mp.get("city"), mp.get("cityid"), ""));
            } else {
                // Only list the cities of the currently selected state
                if (stateid.equals(mp.get("state"))) {
                    // The click reads the id as the city and the nextid as its cityid
                    ddata.add(new ClassSearch(mp.get("city"), mp.get("city"), mp.get("cityid"), "", "", ""));
                }
            }
        }
        // The adapter is kept in a field so the search listener below can filter the list that is
        // currently shown.
        adapter = new AdapterSearch(ddata, activity.getApplicationContext());
        lv.setAdapter(adapter);
        pbbbar.setVisibility(View.GONE);
        final AlertDialog alert = adb.create();
        alert.getWindow().setBackgroundDrawableResource(R.color.white);
        alert.show();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item_id = ((TextView) view.findViewById(R.id.lblproid))
                        .getText().toString();
                String item_name = ((TextView) view.findViewById(R.id.lblproname))
                        .getText().toString();

                String city_id = ((TextView) view.findViewById(R.id.lbl_3))
                        .getText().toString();

                String city = ((TextView) view.findViewById(R.id.lbl_4))
                        .getText().toString();
                String cityid = ((TextView) view.findViewById(R.id.lbl_5))
                        .getText().toString();
                Log.d("city=", city);


                // The tapped button's label becomes the row's id text, so the first dialog shows
                // the choice without being rebuilt.
                btn.setText(item_id);

                loginpref = activity.getSharedPreferences("state_city", Context.MODE_PRIVATE);
                logeditor = loginpref.edit();
                // A mode 1 pick replaces all four keys at once, so the state and the city always
                // come from the same entry.
                if (from == 1) {
                    logeditor.putString("state", item_name);
                    logeditor.putString("stateid", city_id);
                    logeditor.putString("city", city);
                    logeditor.putString("cityid", cityid);
                }
                // A mode 2 pick changes only the city keys and keeps the saved state, which is why
                // that list shows only cities of that state.
                if (from == 2) {
                    logeditor.putString("city", item_name);
                    logeditor.putString("cityid", city_id);
                }

                // apply() writes in the background, which is enough because the next read comes
                // from the same preferences object.
                logeditor.apply();

                SharedPreferences appSharedPrefs = PreferenceManager
                        .getDefaultSharedPreferences(activity.getApplication());
                SharedPreferences.Editor edit = appSharedPrefs.edit();
                // Dropping the cached "language_array" after every pick means any code reading
                // that key will find it missing and must rebuild it.
                edit.remove("language_array");
                edit.apply();
                alert.dismiss();

            }


        });
        search.setQueryHint("Search...");
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {

                // Each keystroke filters the adapter's rows and passes the full query text, so
                // deleting characters widens the list again.
                adapter.getFilter().filter(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour,
                // since the list is already filtered as the user types.
                return false;
            }
        });

        return view;
    }
}
