/*
 * Builds two popup dialogs for an activity. set_language shows the state_city_popup layout,
 * labelling its buttons from the "state" and "city" values saved in the "state_city" preferences,
 * and its save button closes the dialog and restarts the activity. set_language_view shows a
 * searchable multi-select list of languages, read as JSON from the "language_array" key of the
 * default preferences, through the inner adapter. Each tap on a row flips that language's
 * "selected" value in the shown list, in the full list and in the stored JSON together, so the
 * stored array is the lasting record of the choice.
 */
package com.normelin.smjssoxygen.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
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

public class language_selection_classfile {
    AppCompatActivity mainactivity;
     SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    android.view.LayoutInflater inflater;
    android.view.View layout;
    android.widget.TextView text;
    Toast toast;
    ProgressBar pbbbar;
    String todate="",fromdate="";
    ListView lv;
    String stateid="",cityid="";
    AdapterSearch adapter;
    /**
     * The dialog is already showing when this returns; the returned view is the one inside it.
     */
    public View set_language(final AppCompatActivity activity){
         mainactivity = activity;
        // State and city live in their own "state_city" preferences file, separate from the
        // default preferences that hold the languages.
        loginpref = mainactivity.getSharedPreferences("state_city", Context.MODE_PRIVATE);

        logeditor = loginpref.edit();
        final View view = LayoutInflater.from(activity).inflate(R.layout.state_city_popup, null);

        Button btnState  = (Button) view.findViewById(R.id.btnState);
        Button btnCity  = (Button) view.findViewById(R.id.btnCity);

       Button btn_save  = (Button) view.findViewById(R.id.btn_save);

       // The combined "state >> city" label is used only when both values are saved; otherwise the
       // state button keeps its layout text.
       if(!loginpref.getString("state","").equals("") &&!loginpref.getString("city","").equals("")){
           btnState.setText(loginpref.getString("state","") + " >> "+ loginpref.getString("city",""));
       }

       btnCity.setText(loginpref.getString("city",""));
        final AlertDialog.Builder builder = new AlertDialog.Builder(mainactivity);
        builder.setView(view);
      final AlertDialog alert = builder.create();
      alert.getWindow().setBackgroundDrawableResource(R.color.white);
      alert.show();

        btnState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        btnCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // finish followed by startActivity with the same intent recreates this screen from
               // scratch.
               alert.dismiss();
                activity.finish();
                activity.startActivity(activity.getIntent());

            }
        });

      return view;
    }


    public View set_language_view (final AppCompatActivity activity){
        View v = LayoutInflater.from(activity).inflate(R.layout.pop_list_multiselect, null);
        ListView listmultiselect = (ListView) v.findViewById(R.id.list_multiselect);
        SearchView search = (SearchView) v.findViewById(R.id.search);
        ProgressBar pbtable = (ProgressBar) v.findViewById(R.id.pbbar);
        pbtable.setVisibility(View.VISIBLE);
        Button btn_done  = (Button) v.findViewById(R.id.btn_done);
        Button btn_cancel  = (Button) v.findViewById(R.id.btn_cancel);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Select language");
        builder.setView(v);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        Gson gson= new Gson();
        // Expected to hold a JSON array of maps with "language", "languageid" and "selected" keys,
        // where "selected" is "1" for a chosen language.
        String json = preferences.getString( "language_array", null);

        ArrayList<HashMap<String, String>> array = gson.fromJson(json, new TypeToken<ArrayList<HashMap<String, String>>>(){}.getType());


        List<Class_show_multiselected> data1 = new ArrayList<>();
         // Rows keep the stored order, which the row click handler relies on when it matches
         // filterList positions to stored entries.
         for(int i=0;i<array.size();i++)
         {
             data1.add(new Class_show_multiselected(array.get(i).get("language"),array.get(i).get("languageid"),array.get(i).get("selected")));

      }
         Adapter_grid_multisekect adapter = new Adapter_grid_multisekect(data1,activity);
        listmultiselect.setAdapter(adapter);



        pbtable.setVisibility(View.GONE);
        final AlertDialog alert = builder.create();
        alert.getWindow().setBackgroundDrawableResource(R.color.white);
        alert.show();
        // Each row tap saves at once, so Cancel does not undo earlier taps; both buttons only
        // close the dialog.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });


        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });


        search.setQueryHint("Search...");
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);

                return false;
            }
        });

        return v;
    }


    /**
     * Language list adapter that works like AdapterSearch: DataList is what is shown, filterList
     * the full list, and the filter replaces DataList.
     */
    public class Adapter_grid_multisekect extends ArrayAdapter<Class_show_multiselected> {

        /**
         * Same object as filterList until a non-empty search replaces it with a list of copies.
         */
        private List<Class_show_multiselected> DataList;
        CustomFilter filter;
        List<Class_show_multiselected> filterList;
        private Context mCtx;

        public Adapter_grid_multisekect(List<Class_show_multiselected> dataList, Context mCtx) {
            super(mCtx, R.layout.pop_list_label, dataList);
            this.DataList = dataList;
            this.mCtx = mCtx;
            this.filterList = dataList;

        }

        @Override
        public int getCount() {
            return DataList.size();
        }

        @Override
        public Class_show_multiselected getItem(int i) {
            return DataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return DataList.indexOf(getItem(i));
        }

        /**
         * A new row is inflated on each call, so the check icon is set only for selected languages
         * and other rows show whatever the layout has by default.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             View v = inflater.inflate(R.layout.pop_list_label, null, true);
            TextView text_id = (TextView) v.findViewById(R.id.lblproname);
            TextView text_name = (TextView) v.findViewById(R.id.lblproid);

            ImageView imgCheck = (ImageView) v.findViewById(R.id.imgCheck);

            final Class_show_multiselected language = DataList.get(position);
            if(language.getSelect().equals("1")){
                imgCheck.setImageResource(R.drawable.ic_check_black_24dp);
            }
            text_name.setText(language.getName());
            text_id.setText(language.getId());


            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The stored array is read again on every tap, so the update starts from what
                    // is saved at that moment.
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Adapter_grid_multisekect.this.getContext());
                    Gson gsn = new Gson();
                    String json = prefs.getString("language_array", null);
                    ArrayList<HashMap<String, String>> array = gsn.fromJson(json, new TypeToken<ArrayList<HashMap<String, String>>>() {
                    }.getType());

                    // position indexes the rows shown, which a search filters, so the tapped
                    // language's stored entry, at the same index as in filterList, is found by its id
                    int index = 0;
                    // Stops at the first entry with that id, so the id must be present in the
                    // stored array; with duplicate ids the first entry is the one changed.
                    while (!language.getId().equals(array.get(index).get("languageid"))) {
                        index++;
                    }
                    // Flips the flag, e.g. "1" becomes "0". The new object goes into both lists
                    // because during a search DataList is a separate copy and the change must
                    // survive clearing the search; when unfiltered they are one list and both sets
                    // write the same slot. The stored entry is replaced at the same index to keep
                    // the order, saved with apply, which writes in the background, and the list is
                    // redrawn to update the icon.
                    if (DataList.get(position).getSelect().equals("1")) {
                        Class_show_multiselected s = new Class_show_multiselected(language.getName(), language.getId(), "0");
                        DataList.set(position, s);
                        filterList.set(index, s);
                        HashMap<String,String> map = new HashMap<>();
                        map.put("language",array.get(index).get("language"));
                        map.put("languageid",array.get(index).get("languageid"));
                        map.put("selected","0");
                        array.remove(index);
                        array.add(index,map);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("language_array", gsn.toJson(array));
                        editor.apply();
                        notifyDataSetChanged();
                    } else {
                        // Same steps for an unselected language, setting the flag to "1".
                        Class_show_multiselected s = new Class_show_multiselected(language.getName(), language.getId(), "1");
                        DataList.set(position, s);
                        filterList.set(index, s);
                        HashMap<String,String> map = new HashMap<>();
                        map.put("language",array.get(index).get("language"));
                        map.put("languageid",array.get(index).get("languageid"));
                        map.put("selected","1");
                        array.remove(index);
                        array.add(index,map);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("language_array", gsn.toJson(array));
                        editor.apply();
                        notifyDataSetChanged();
                    }

                }
            });
            return v;
        }

        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new CustomFilter();
            }

            return filter;
        }

        //INNER CLASS
        class CustomFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint != null && constraint.length() > 0) {
                    //CONSTRAINT TO UPPER
                    constraint = constraint.toString().toUpperCase();
                    ArrayList<Class_show_multiselected> filters = new ArrayList<Class_show_multiselected>();
                    //get specific items
                    for (int i = 0; i < filterList.size(); i++) {
                        if (filterList.get(i).getName().toUpperCase().contains(constraint)) {
                            Class_show_multiselected p = new Class_show_multiselected(filterList.get(i).getName(), filterList.get(i).getId(),filterList.get(i).getSelect());
                            filters.add(p);
                        }
                    }

                    results.count = filters.size();
                    results.values = filters;
                } else {
                    results.count = filterList.size();
                    results.values = filterList;
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                DataList = (ArrayList<Class_show_multiselected>) results.values;



                notifyDataSetChanged();
            }
        }
    }



}
