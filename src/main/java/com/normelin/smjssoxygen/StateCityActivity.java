/*
 * Lets the user pick a state and city from the list that splash_screen caches as JSON, stores the
 * choice in the "state_city" preferences, and then moves on to the Dashboard. onCreate shows any
 * saved pair on the picker button and enables Next only when the button has text. Tapping the
 * button opens viewnextpopup, a searchable dialog built from the cached list. Choosing a row
 * writes the names and ids, relabels the button, enables Next and closes the dialog. Both onCreate
 * and the row listener reuse the loginpref and logeditor fields.
 */
package com.normelin.smjssoxygen;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normelin.smjssoxygen.model.AdapterSearch;
import com.normelin.smjssoxygen.model.ClassSearch;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StateCityActivity extends AppCompatActivity {
    Button btn_citystate,btn_next;

    /**
     * Reassigned in the popup's row listener, so after a choice these point at the "state_city"
     * file opened through the passed activity.
     */
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_city);

        btn_citystate = findViewById(R.id.btnState);
        btn_next = findViewById(R.id.btn_save);

        loginpref = getSharedPreferences("state_city", MODE_PRIVATE);
        logeditor = loginpref.edit();
        // Both names must be stored before the saved pair is shown; with only one of them, the
        // button keeps its layout text.
        if(!loginpref.getString("state","").equals("") && !loginpref.getString("city","").equals(""))
        {
            String name_city = loginpref.getString("state","") +" << "+loginpref.getString("city","");
            btn_citystate.setText(name_city);
        }

        btn_citystate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewnextpopup(StateCityActivity.this, btn_citystate, 1);
            }
        });

        // This is checked only once, here; after that, the row listener enables Next directly when
        // a choice is made.
        if(btn_citystate.getText().toString().equals(""))
        {
            btn_next.setEnabled(false);
        }else{
            btn_next.setEnabled(true);
        }

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StateCityActivity.this, Dashboard.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                // Finishing removes the picker from the back stack, so Back from the Dashboard
                // does not return here.
                finish();
            }
        });

    }

    /**
     * from selects the mode. Mode 1 builds "state >> city" rows and stores all four fields, and
     * mode 2 stores only city and cityid. Both modes read the same cached array, but rows are
     * added only in mode 1, so mode 2 shows an empty list. This screen only passes 1. The returned
     * view is the dialog's content.
     */
    public View viewnextpopup(final AppCompatActivity activity, final Button btn, final int from) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.pop_list_2, null);
        final ListView listView =  view.findViewById(R.id.listor);
        final SearchView searchView =  view.findViewById(R.id.searchli);
        final ProgressBar pbbar = (ProgressBar) view.findViewById(R.id.pbbar);
        pbbar.setVisibility(View.VISIBLE);
        final AlertDialog alert = new AlertDialog.Builder(activity)
                .setTitle("Select State City")
                .setView(view)
                .create();
        // The default preferences hold the list under "sate_city_array", the key splash_screen
        // writes, while the choice itself goes to the separate "state_city" file.
        SharedPreferences shpre = PreferenceManager.getDefaultSharedPreferences(activity.getApplication());
        Gson gson = new Gson();
        String json = null;
        if(from==1)
        {
            json = shpre.getString("sate_city_array",null);
        }else if(from==2)
        {
            json = shpre.getString("sate_city_array",null);
        }

        //create type
        Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
        }.getType();
        // Each map carries the keys state, stateid, city and cityid, as splash_screen builds them.
        final ArrayList<HashMap<String, String>> stateCities = gson.fromJson(json, type);
        final AdapterSearch adapter;
        final List<ClassSearch> searchArrayList = new ArrayList<>();
        for (int se = 0; se < stateCities.size(); se++) {
            if(from==1) {searchArrayList.add(new ClassSearch(stateCities.get(se).get("state") + " >> " + stateCities.get(se).get("city")
                    , stateCities.get(se).get("state"), stateCities.get(se).get("stateid"), stateCities.get(se).get("city"),
                    stateCities.get(se).get("cityid"), ""));}
        }

        adapter = new AdapterSearch(searchArrayList, activity.getApplicationContext());
        listView.setAdapter(adapter);
        // The list is read from preferences synchronously, so the spinner is hidden again before
        // the dialog appears.
        pbbar.setVisibility(View.GONE);

        alert.getWindow().setBackgroundDrawableResource(R.color.white);
        alert.show();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Values are read from the tapped row's views rather than from the adapter's list,
                // so they match what the filtered row shows.
                String itemid = "", itemname = "",nextid="",city="",cityid="";
                itemid = ((TextView) view.findViewById(R.id.lblproid)).getText().toString();
                itemname = ((TextView) view.findViewById(R.id.lblproname)).getText().toString();
                nextid = ((TextView) view.findViewById(R.id.lbl_3)).getText().toString();
                city = ((TextView) view.findViewById(R.id.lbl_4)).getText().toString();
                cityid = ((TextView) view.findViewById(R.id.lbl_5)).getText().toString();

                Log.d("city=", city);

                // The button shows the row's first label rather than the "state << city" form that
                // onCreate uses for a saved pair.
                btn.setText(itemid);
                loginpref = activity.getSharedPreferences("state_city", MODE_PRIVATE);
                logeditor = loginpref.edit();

                if(from==1) {logeditor.putString("state", itemname);
                    logeditor.putString("stateid", nextid);
                    logeditor.putString("city", city);
                    logeditor.putString("cityid", cityid);}
                if(from==2) { logeditor.putString("city", itemname);
                    logeditor.putString("cityid", nextid);}

                // apply writes to disk in the background, but the new values are visible to this
                // process at once.
                logeditor.apply();
                btn_next.setEnabled(true);
                alert.dismiss();
            }
        });

        searchView.setQueryHint("Search...");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every keystroke; returning false from submit leaves the
                // SearchView's default handling in place.
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        return view;
    }
}
