/*
 * Installs its own item listener once, through super, and stores any later listener instead of
 * letting it replace that one. Each tap first toggles the tapped row's sub_menu_lt if isExpandable
 * allows it, then forwards the tap. isExpandable chooses positions by an exact role string and
 * uses the transport-manager layout for every other role.
 */
package com.torvobex.transportcompany.transportmanager.server;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvobex.transportcompany.transportmanager.R;

/**
 * Drawer list whose rows with sub-entries open and close when tapped. Which positions expand
 * depends on the menu in use (setUserRole) and, for the transport manager, on NFC (setNFC). The
 * listener set by the activity still gets every tap.
 */
public class Custom_Expandable_listview extends ListView {

    /**
     * Matched exactly by isExpandable; any string other than the two named roles falls to the
     * transport-manager rule.
     */
    private String userRole = "transport manager";
    private boolean nfc;
    private OnItemClickListener menuListener;

    public Custom_Expandable_listview(Context context) {
        super(context);
        init();
    }

    public Custom_Expandable_listview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Going through super skips the override below, which would only store the listener.
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isExpandable(position)) {
                    View subMenu = view.findViewById(R.id.sub_menu_lt);
                    if (subMenu != null) {
                        // A row without sub_menu_lt is left alone, but the tap is still forwarded.
                        subMenu.setVisibility(subMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
                    }
                }
                if (menuListener != null) {
                    menuListener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        menuListener = listener;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setNFC(boolean nfc) {
        this.nfc = nfc;
    }

    private boolean isExpandable(int position) {
        if (userRole.equals("fleet manager")) {
            return position == 3;
        } else if (userRole.equals("tag vendor")) {
            return position == 1;
        }
        // For example, with nfc false position 7 is a plain row; with nfc true it opens and
        // closes.
        return position == 3 || position == 4 || position == 6 || (position == 7 && nfc);
    }
}
