/*
 * Shows a list of ClassSearch records, one pop_list_label row per record filled from six of its
 * text fields, and narrows the list by a case-insensitive match on the name. getCount, getItem and
 * getView all read DataList, so the filter changes what is shown just by replacing DataList and
 * calling notifyDataSetChanged. An empty search brings back the list given to the constructor.
 */
package com.normelin.smjssoxygen.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelin.smjssoxygen.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterSearch extends ArrayAdapter<ClassSearch> {

    /**
     * Rows currently displayed; starts as the constructor's list and is replaced by each filter
     * result.
     */
    private List<ClassSearch> DataList;
     CustomFilter filter;
    /**
     * Full list that every search starts from, so a second search is not narrowed by the first
     * one's result.
     */
    List<ClassSearch> filterList;
    private Context mCtx;

    public AdapterSearch(List<ClassSearch> dataList, Context mCtx) {
        super(mCtx, R.layout.pop_list_label, dataList);
        this.DataList = dataList;
        this.mCtx = mCtx;
        this.filterList = dataList;

    }



    /**
     * Overridden to read DataList because the base ArrayAdapter keeps its own reference to the
     * constructor list, which the filter never changes.
     */
    @Override
    public int getCount() {
        return DataList.size();
    }

    @Override
    public ClassSearch getItem(int i) {
        return DataList.get(i);
    }

    /**
     * ClassSearch does not override equals, so indexOf matches by identity and returns i unless
     * the same object appears earlier in the list.
     */
    @Override
    public long getItemId(int i) {
        return DataList.indexOf(getItem(i));
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View v = LayoutInflater.from(mCtx).inflate(R.layout.pop_list_label, null, true);
        TextView text_id = (TextView) v.findViewById(R.id.lblproname);
        TextView text_name = (TextView) v.findViewById(R.id.lblproid);

        TextView text_nextid = (TextView) v.findViewById(R.id.lbl_3);
        TextView text_city = (TextView) v.findViewById(R.id.lbl_4);
        TextView text_cityid = (TextView) v.findViewById(R.id.lbl_5);
        TextView text_grs = (TextView) v.findViewById(R.id.lbl_6);

        ImageView imgCheck = (ImageView) v.findViewById(R.id.imgCheck);


        // i is a position in DataList, so after filtering it counts among the matches, not in the
        // full list.
        ClassSearch item = DataList.get(i);

        text_name.setText(item.getName());
        text_id.setText(item.getId());
        text_nextid.setText(item.getNextid());
        text_city.setText(item.getCity());
        text_cityid.setText(item.getCityid());
        text_grs.setText(item.getGstrate());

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
                ArrayList<ClassSearch> filters = new ArrayList<ClassSearch>();
                //get specific items
                for (int i = 0; i < filterList.size(); i++) {
                    if (filterList.get(i).getName().toUpperCase().contains(constraint)) {
                         ClassSearch p = new ClassSearch(filterList.get(i).getName(), filterList.get(i).getId(),filterList.get(i).getNextid(),
                                 filterList.get(i).getCity(),filterList.get(i).getCityid(),filterList.get(i).getGstrate());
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
         DataList = (ArrayList<ClassSearch>) results.values;



            notifyDataSetChanged();
        }
    }
}
