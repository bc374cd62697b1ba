/*
 * Shows a two-line list with the name and start date of every contacts-provider data row that is a
 * birthday event. When the activity is created, the code checks READ_CONTACTS. If it is granted,
 * the list loads at once. If not, the code asks for it and waits for onRequestPermissionsResult.
 * That callback either loads the list or puts a denial message into the list's empty view.
 */
package com.cn.welrilia.wwwwww.birthdays.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import asdwfeger.gh.dsasa.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the device's contacts that have a birthday, read from the contacts provider. The
 * READ_CONTACTS permission is asked first when it is not granted yet.
 */
public class ImportContactFragment extends Fragment {

    /**
     * Request code matched in onRequestPermissionsResult, so results of other permission requests
     * are passed over.
     */
    private static final int REQUEST_READ_CONTACTS = 1;
    private static final String KEY_NAME = "name";
    private static final String KEY_BIRTHDAY = "birthday";

    private ListView contactList;
    private TextView emptyText;

    public static ImportContactFragment newInstance() {
        return new ImportContactFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import_contact, container, false);
        contactList = (ListView) view.findViewById(R.id.lvContacts);
        emptyText = (TextView) view.findViewById(R.id.tvEmpty);
        // The TextView is shown in place of the list whenever the adapter has no rows, so it also
        // carries the denied and empty messages.
        contactList.setEmptyView(emptyText);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            // The fragment's own requestPermissions sends the answer to this fragment's
            // onRequestPermissionsResult, not only to the activity.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_CONTACTS) {
            // An empty grantResults array is treated the same as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
            } else {
                emptyText.setText(R.string.birthday_contact_denied);
            }
        }
    }

    /**
     * Reads every birthday event of the contacts, sorted by name, and shows name and date.
     */
    private void loadContacts() {
        ArrayList<Map<String, String>> rows = new ArrayList<>();
        String[] projection = {
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Event.START_DATE
        };
        // Keeps only event rows whose event type is birthday; other dates such as anniversaries
        // are filtered out by the provider.
        String selection = ContactsContract.Data.MIMETYPE + "=? AND "
                + ContactsContract.CommonDataKinds.Event.TYPE + "=?";
        String[] selectionArgs = {
                ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,
                String.valueOf(ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY)
        };
        // Sorted by display name. A contact with two birthday rows shows up twice.
        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                projection, selection, selectionArgs, ContactsContract.Data.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Map<String, String> row = new HashMap<>();
                    // Indexes 0 and 1 follow the projection order: name first, start date second.
                    // The date string is shown as stored, not parsed.
                    row.put(KEY_NAME, cursor.getString(0));
                    row.put(KEY_BIRTHDAY, cursor.getString(1));
                    rows.add(row);
                }
            } finally {
                cursor.close();
            }
        }
        // Set only after a load, so the text replaces whatever the layout showed while permission
        // was pending.
        emptyText.setText(R.string.birthday_contact_empty);
        contactList.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{KEY_NAME, KEY_BIRTHDAY}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
