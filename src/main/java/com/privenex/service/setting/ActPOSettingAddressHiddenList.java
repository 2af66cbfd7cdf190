/*
 * Lists the contacts whose friend data is not marked as shown, and lets a tap ask PoFriendOperator
 * to show that contact again. The activity registers as an operator callback in onCreate and
 * unregisters in onDestroy. When any friend event finishes, the list is rebuilt from the
 * operator's full friend list, so a contact made visible drops out. Each row uses the platform
 * two-line layout with the name and the e-mail.
 */
package com.privenex.service.setting;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.common.base.ActPoAppCompatBase;
import com.privenex.filemanager.polink.friend.PoFriendOperator;
import com.privenex.filemanager.polink.friend.UiPoLinkContactItem;
import com.privenex.office.link.R;

import java.util.ArrayList;

/**
 * The contacts hidden from the address book. A tap on one asks the server to show it again; the
 * list is read again when the change is done.
 */
public class ActPOSettingAddressHiddenList extends ActPoAppCompatBase implements PoFriendOperator.PoFriendOperatorCallback {
    /**
     * Filled only by loadHiddenList, which clears it first, so reloads never leave duplicate rows.
     */
    private ArrayAdapter<UiPoLinkContactItem> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_address_hidden_list);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.hidden_contacts_settings);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // text1 is where the base adapter writes each item's toString(). getView then overwrites
        // it with the user name and puts the e-mail in text2.
        mAdapter = new ArrayAdapter<UiPoLinkContactItem>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                UiPoLinkContactItem item = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(item.getUserName());
                ((TextView) row.findViewById(android.R.id.text2)).setText(item.getEmail());
                return row;
            }
        };
        ListView list = (ListView) findViewById(R.id.lvHiddenContacts);
        list.setEmptyView(findViewById(R.id.tvHiddenContactsEmpty));
        list.setAdapter(mAdapter);
        // Each tap sends a one-contact list. If the operator does not return REQ_RESULT_OK, a wait
        // message is shown and the list stays as it is.
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<UiPoLinkContactItem> show = new ArrayList<>();
            show.add(mAdapter.getItem(position));
            if (PoFriendOperator.getInstance().requestShowFriendList(show) != PoFriendOperator.REQ_RESULT_OK) {
                Toast.makeText(this, R.string.string_filemanager_webstorage_wait_settings, Toast.LENGTH_SHORT).show();
            }
        });
        // Registered before the first load, so a friend event that finishes later triggers a
        // reload.
        PoFriendOperator.getInstance().addPoFriendOperatorCallback(this);
        loadHiddenList();
    }

    @Override
    protected void onDestroy() {
        PoFriendOperator.getInstance().removePoFriendOperatorCallback(this);
        super.onDestroy();
    }

    private void loadHiddenList() {
        mAdapter.clear();
        ArrayList<UiPoLinkContactItem> friends = PoFriendOperator.getInstance().loadFriendList();
        // A null friend list leaves the adapter empty, so the empty view shows.
        if (friends == null) return;
        for (UiPoLinkContactItem friend : friends) {
            if (!friend.mFriendData.isShow) mAdapter.add(friend);
        }
    }

    @Override
    public void onFriendEventStart(int event) {
    }

    @Override
    public void onFriendEventFinish() {
        // Reloads after any finished friend event, whether or not this screen requested it, since
        // the callback carries no event detail.
        loadHiddenList();
    }

    @Override
    public void onFriendAdd() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
