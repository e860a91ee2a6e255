/*
 * Opens a screen from the home tab's services grid as a given user. open logs the user in,
 * switches to the home tab, and waits for the grid fragment and its items. It then taps the item
 * at a position worked out from the stub store's menus. titles builds that position list by
 * keeping the stored app menus of type 2 that belong to the user's role, in store order. The tap
 * therefore hits the right item only when the grid shows those menus in the same order.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.lorverio.core.R;
import com.lorverio.core.Ui;
import com.lorverio.core.mvp.ui.kindergarten.KinderGartenFragment;
import com.lorverio.core.ui.fragment.HomeFragment;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.stub.StubServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Test helper of the student, contact and ranking screens: a user opens an item of the home tab's services grid. */
public final class Services {

    private Services() {
    }

    /** Logs in, opens the services grid of the home tab, taps the item with that title and returns what it starts. */
    public static Intent open(StubServer server, String phone, String title) {
        // The role comes from the first entry of the user's account_ids, looked up in the accounts
        // table.
        int role = server.store.find("accounts", "account_id", server.store.find("users", "username", phone).getAsJsonArray("account_ids").get(0).getAsLong()).get("role").getAsInt();
        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_login", true);
        MainActivity main = MainTest.open(phone).get();
        // Taps item2 so that the main frame holds the HomeFragment cast on the next line.
        main.findViewById(R.id.item2).performClick();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.framelayout_main);
        // The grid is a child fragment that appears asynchronously, so poll until it is attached
        // and visible.
        Ui.waitFor(() -> grid(home) != null && grid(home).isVisible());
        RecyclerView items = (RecyclerView) grid(home).getView().findViewById(R.id.recyclerView);
        Ui.waitFor(() -> items.getAdapter().getItemCount() > 0);
        // indexOf gives the first match, so if titles repeat, the first one is tapped. A result of
        // -1 means the role has no such menu.
        int position = titles(server, role).indexOf(title);
        if (position < 0) throw new AssertionError("no item " + title);
        items.scrollToPosition(position);
        // Scrolling alone does not bind rows in the test. A manual measure and a 1080 by 4000
        // layout create the holders near that position, so findViewHolderForAdapterPosition does
        // not return null.
        items.measure(0, 0);
        items.layout(0, 0, 1080, 4000);
        // The click goes to the row's rlayout_root view.
        items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rlayout_root).performClick();
        return Ui.next(main);
    }

    /** The titles of the stored grid menus the role gets, in order. */
    private static List<String> titles(StubServer server, int role) {
        List<String> titles = new ArrayList<>();
        for (JsonElement element : server.store.list("app_menus")) {
            JsonObject menu = element.getAsJsonObject();
            boolean mine = false;
            // A menu belongs to the role if any entry of its roles array equals it; |= keeps the
            // flag true once a match is found.
            for (JsonElement r : menu.getAsJsonArray("roles")) mine |= r.getAsInt() == role;
            // Only menus of type 2 are counted, so positions line up with the grid's items.
            if (menu.get("type").getAsInt() == 2 && mine) titles.add(menu.get("title").getAsString());
        }
        return titles;
    }

    private static KinderGartenFragment grid(HomeFragment home) {
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            // Returns the first KinderGartenFragment among the home fragment's children, or null
            // while none is attached.
            if (fragment instanceof KinderGartenFragment) return (KinderGartenFragment) fragment;
        }
        return null;
    }
}
