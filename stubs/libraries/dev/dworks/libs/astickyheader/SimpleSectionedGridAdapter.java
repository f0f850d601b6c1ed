// Stand-in for the astickyheader library, which no registry here serves (see README.md).
package dev.dworks.libs.astickyheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Stand-in for the sectioned grid adapter of the astickyheader library, which no registry here
 * serves. It wraps a BaseAdapter and, in the GridView that it is given, shows each section's title
 * on a row of its own before the section's first item. The rest of a title's row, and the rest of
 * the row before it, are filled with empty cells as tall as the row. The wrapped adapter's views, their taps and its
 * notifyDataSetChanged reach through.
 */
public class SimpleSectionedGridAdapter extends BaseAdapter {
    // A cell is a wrapped position (0 and up), an empty cell, or a header (HEADER - section index)
    private static final int EMPTY = -1;
    private static final int HEADER = -2;

    private final Context context;
    private final BaseAdapter baseAdapter;
    private final int headerLayoutResId;
    private final int headerLayoutId;
    private final int headerTextId;
    private GridView gridView;
    private Section[] sections = new Section[0];
    private final ArrayList<Integer> cells = new ArrayList<Integer>();
    private int columns = 0;

    public static class Section {
        final int firstPosition;
        final CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public SimpleSectionedGridAdapter(Context context, BaseAdapter baseAdapter, int headerLayoutResId,
                                      int headerLayoutId, int headerTextId) {
        this.context = context;
        this.baseAdapter = baseAdapter;
        this.headerLayoutResId = headerLayoutResId;
        this.headerLayoutId = headerLayoutId;
        this.headerTextId = headerTextId;
        baseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                buildCells();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    public void setSections(Section[] sections) {
        this.sections = sections.clone();
        Arrays.sort(this.sections, new Comparator<Section>() {
            @Override
            public int compare(Section a, Section b) {
                return Integer.compare(a.firstPosition, b.firstPosition);
            }
        });
        buildCells();
        notifyDataSetChanged();
    }

    /** The grid's column count, once it has measured itself; one before that. */
    private int gridColumns() {
        return gridView == null ? 1 : Math.max(1, gridView.getNumColumns());
    }

    private void buildCells() {
        columns = gridColumns();
        cells.clear();
        int next = 0;
        for (int position = 0; position < baseAdapter.getCount(); position++) {
            while (next < sections.length && sections[next].firstPosition <= position) {
                fillRow();
                cells.add(HEADER - next++);
                fillRow();
            }
            cells.add(position);
        }
    }

    private void fillRow() {
        while (cells.size() % columns != 0) {
            cells.add(EMPTY);
        }
    }

    @Override
    public int getCount() {
        // The grid learns its column count when it measures, and asks for the count right after
        if (columns != gridColumns()) {
            buildCells();
        }
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        int cell = cells.get(position);
        return cell >= 0 ? baseAdapter.getItem(cell) : null;
    }

    @Override
    public long getItemId(int position) {
        int cell = cells.get(position);
        return cell >= 0 ? baseAdapter.getItemId(cell) : cell;
    }

    @Override
    public int getViewTypeCount() {
        return baseAdapter.getViewTypeCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int cell = cells.get(position);
        if (cell == EMPTY) {
            return 0;
        } else if (cell < 0) {
            return 1;
        }
        int type = baseAdapter.getItemViewType(cell);
        return type < 0 ? type : type + 2;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int cell = cells.get(position);
        return cell >= 0 && baseAdapter.isEnabled(cell);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int cell = cells.get(position);
        if (cell >= 0) {
            return baseAdapter.getView(cell, convertView, parent);
        }
        if (cell == EMPTY) {
            Filler filler = convertView != null ? (Filler) convertView : new Filler(context);
            filler.column = position % columns;
            // A reused filler may now fill a row of another height
            filler.forceLayout();
            return filler;
        }
        View header = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(headerLayoutResId, parent, false);
        TextView title = (TextView) header.findViewById(headerLayoutId).findViewById(headerTextId);
        title.setText(sections[HEADER - cell].title);
        return header;
    }

    /**
     * An empty cell. GridView sets the next row under the bottom of a row's last cell, and a
     * filler only follows cells of its own row, so it is as tall as the tallest cell before it in
     * the row: the children just before it, as many as its column.
     */
    private static class Filler extends View {
        int column;

        Filler(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = 0;
            if (getParent() instanceof ViewGroup) {
                ViewGroup row = (ViewGroup) getParent();
                int at = row.indexOfChild(this);
                for (int i = Math.max(0, at - column); i < at; i++) {
                    height = Math.max(height, row.getChildAt(i).getMeasuredHeight());
                }
            }
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
        }
    }
}
