/*
 * Makes a list whose rows open like an accordion: a tap shows the tapped row's main_layout and
 * hides that view in every other row on screen. A tap on a row that is already open closes it.
 */
package com.torvobex.transportcompany.transportmanager.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvobex.transportcompany.transportmanager.R;

/**
 * List of leave rows: tapping a row opens its body (main_layout) and closes the others.
 */
public class ExpandableLayoutListView extends ListView {

    public ExpandableLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableLayoutListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                View body = view.findViewById(R.id.main_layout);
                // Decided before the loop hides every body: if the tapped body was already
                // visible, open is false and the tap only closes it. A row without main_layout
                // just closes the others.
                boolean open = body != null && body.getVisibility() != VISIBLE;
                // getChildCount covers only the rows currently laid out on screen.
                for (int i = 0; i < getChildCount(); i++) {
                    View other = getChildAt(i).findViewById(R.id.main_layout);
                    if (other != null) {
                        other.setVisibility(GONE);
                    }
                }
                if (open) {
                    body.setVisibility(VISIBLE);
                }
            }
        });
    }
}
