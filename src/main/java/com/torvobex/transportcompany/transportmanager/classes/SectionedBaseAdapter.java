package com.torvobex.transportcompany.transportmanager.classes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter made of sections, each a header row followed by its items: subclasses give the
 * sections, their items and their views; the flat positions of the list are worked out here.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // Each section adds one row for its header, empty sections included: sections of 2 and
            // 3 items give 7 rows.
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    /** The section of a flat position, and the item within it (-1 for the header). */
    private int[] locate(int position) {
        for (int section = 0; section < getSectionCount(); section++) {
            // Row 0 of a section is its header, so the item index is position - 1. With section
            // sizes 2 and 3, position 3 is section 1's header and position 4 is its item 0.
            if (position <= getCountForSection(section)) {
                return new int[]{section, position - 1};
            }
            position -= getCountForSection(section) + 1;
        }
        // The message shows the leftover position, not the one that was asked for.
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? null : getItem(at[0], at[1]);
    }

    @Override
    public long getItemId(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? -1 : getItemId(at[0], at[1]);
    }

    public boolean isSectionHeader(int position) {
        return locate(position)[1] < 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        return at[1] < 0 ? getSectionHeaderView(at[0], convertView, parent) : getItemView(at[0], at[1], convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are type 0 and items are type 1, both below getViewTypeCount. The list therefore
        // only passes a convertView of the same kind.
        return isSectionHeader(position) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
