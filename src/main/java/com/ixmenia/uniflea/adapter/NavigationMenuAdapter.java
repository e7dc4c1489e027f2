/*
 * Feeds an ExpandableListView with navigation menu groups and their sub-menu rows, and wires each
 * row to an action. Group rows come from the menus list by position, and each group's children are
 * looked up in the subMenus map under that group's title. Clicking a group row starts an activity
 * chosen by the group's position, and one case also clears stored user values and finishes the
 * hosting DashboardActivity. Clicking a child row only shows a toast chosen by the child's
 * position.
 */
package com.ixmenia.uniflea.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.activities.CreatePostActivity;
import com.ixmenia.uniflea.activities.DashboardActivity;
import com.ixmenia.uniflea.activities.HelpAndSupportActivity;
import com.ixmenia.uniflea.activities.InboxActivity;
import com.ixmenia.uniflea.activities.ProfileActivity;
import com.ixmenia.uniflea.activities.SettingsActivity;
import com.ixmenia.uniflea.activities.WelcomeActivity;
import com.ixmenia.uniflea.entity.NavigationMenu;
import com.ixmenia.uniflea.entity.NavigationSubMenu;
import com.ixmenia.uniflea.utility.AppPreferences;

import java.util.HashMap;
import java.util.List;

public class NavigationMenuAdapter extends BaseExpandableListAdapter {

    private final List<NavigationMenu> menus;
    /**
     * Keyed by menu title, so a NavigationMenu and its children are linked only through equal
     * title strings; a title with no key in the map means that group has no children.
     */
    private final HashMap<String, List<NavigationSubMenu>> subMenus;
    private final Context context;


    public NavigationMenuAdapter(final Context context, final List<NavigationMenu> navigationMenus, final HashMap<String, List<NavigationSubMenu>> subMenus) {
        this.context = context;
        this.menus = navigationMenus;
        this.subMenus = subMenus;
    }

    @Override
    public int getGroupCount() {
        return menus.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks the title up twice and yields 0 when the map has no entry for it, so a group whose
        // title is absent from the map shows no child rows.
        return subMenus.get(menus.get(groupPosition).getMenuTitle()) == null ? 0 :
                subMenus.get(menus.get(groupPosition).getMenuTitle()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return menus.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Has no null check: it relies on being asked only for a childPosition below
        // getChildrenCount, which is 0 for titles missing from the map.
        return subMenus.get(menus.get(groupPosition).getMenuTitle()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, which is why hasStableIds reports false; an id moves to another
        // item if the lists change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        final NavigationMenu navigationMenu = (NavigationMenu) getGroup(groupPosition);

        // Reuses a recycled row when one is passed in and inflates only otherwise; with a null
        // parent the layout's root layout params are not applied.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.recycler_navigation_menu_item, null);
        }

        TextView menuLabel = convertView.findViewById(R.id.menuTitle);
        menuLabel.setText(navigationMenu.getMenuTitle());

        ImageView menuImage = convertView.findViewById(R.id.menuIcon);
        menuImage.setImageResource(navigationMenu.getMenuIcon());

        RelativeLayout menuOption = convertView.findViewById(R.id.menuOption);
        // Set on every call because a recycled row still carries the listener of the group it
        // showed before.
        menuOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dispatches on position rather than on the menu item, so the order of the menus
                // list must match these cases; position 0 and any position above 6 do nothing on
                // click.
                switch (groupPosition) {
                    case 1:
                        Intent createPostIntent = new Intent(context, CreatePostActivity.class);
                        context.startActivity(createPostIntent);
                        break;
                    case 2:
                        Intent inboxIntent = new Intent(context, InboxActivity.class);
                        context.startActivity(inboxIntent);
                        break;
                    case 3:
                        Intent profileIntent = new Intent(context, ProfileActivity.class);
                        context.startActivity(profileIntent);
                        break;
                    case 4:
                        Intent settingsIntent = new Intent(context, SettingsActivity.class);
                        context.startActivity(settingsIntent);
                        break;
                    case 5:
                        Intent helpAndSuportIntent = new Intent(context, HelpAndSupportActivity.class);
                        context.startActivity(helpAndSuportIntent);
                        break;
                    // Logout: clears the stored user values first, then opens WelcomeActivity and
                    // finishes the dashboard; the cast throws ClassCastException unless the
                    // context is a DashboardActivity.
                    case 6:
                        clearDatabase();
                        Intent logoutIntent = new Intent(context, WelcomeActivity.class);
                        context.startActivity(logoutIntent);
                        ((DashboardActivity) context).finish();
                        break;
                }
            }
        });

        return convertView;
    }

    /**
     * Overwrites four stored user values (member id, name, cover image, image url) with empty
     * strings through AppPreferences; nothing else is cleared.
     */
    private void clearDatabase() {
        AppPreferences.setMemberId(context, "");
        AppPreferences.setUserName(context, "");
        AppPreferences.setUserCoverImage(context, "");
        AppPreferences.setUserImageUrl(context, "");
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        final NavigationSubMenu navigationSubMenu = (NavigationSubMenu) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.recycler_navigation_sub_menu_item, null);
        }

        TextView subMenu = convertView.findViewById(R.id.subMenuTitle);
        subMenu.setText(navigationSubMenu.getSubMenuTitle());

        ImageView menuImage = convertView.findViewById(R.id.subMenuIcon);
        menuImage.setImageResource(navigationSubMenu.getSubMenuIcon());

        RelativeLayout subMenuOption = convertView.findViewById(R.id.subMenuOption);
        // Rebound on each call like the group listener, since child rows are recycled as well.
        subMenuOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches on the child position only, so the first three children of every group
                // show the same three toasts; children past index 2 do nothing.
                switch (childPosition) {
                    case 0:
                        Toast.makeText(context, "Add Product clicked", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(context, "Add Service clicked", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(context, "Add Event clicked", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is reported selectable, so the list delivers clicks on child rows.
        return true;
    }
}
