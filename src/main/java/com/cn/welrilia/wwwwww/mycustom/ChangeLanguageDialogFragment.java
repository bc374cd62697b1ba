/*
 * Builds the language picker dialog around one ChangeLanguageAdapter, which the search field, the
 * list and the OK button all share. The adapter is given every name LocaleHelper offers and the
 * name currently stored. Typing filters its rows. OK reads the adapter's selection back, stores it
 * through LocaleHelper by name and asks the hosting activity to recreate itself. Cancel has no
 * listener, so it only closes the dialog and nothing is stored.
 */
package com.cn.welrilia.wwwwww.mycustom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.myadapter.ChangeLanguageAdapter;
import com.cn.welrilia.wwwwww.util.LocaleHelper;

/**
 * Lets the user pick the app language from a searchable list. OK stores the choice for
 * LocaleHelper and recreates the home screen so it takes effect at once.
 */
public class ChangeLanguageDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because AlertDialog.Builder.setView attaches the view later,
        // when the dialog is built.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_change_language, null);
        final ChangeLanguageAdapter adapter = new ChangeLanguageAdapter();
        // The currently stored name goes to the adapter before the rows are set, so both are in
        // place before the list is attached.
        adapter.selectedLanguage = LocaleHelper.getLanguageName(getActivity());
        adapter.setLanguages(LocaleHelper.getLanguageNames(getActivity()));
        RecyclerView languageList = (RecyclerView) view.findViewById(R.id.rvLanguage);
        languageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        languageList.setAdapter(adapter);
        EditText searchView = (EditText) view.findViewById(R.id.etSearchLanguage);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change passes the whole current text to the adapter's filter. Which rows
                // match is decided by ChangeLanguageAdapter.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.change_language_title)
                .setView(view)
                .setNegativeButton(R.string.lbl_cancel, null)
                .setPositiveButton(R.string.lbl_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice is stored by its shown name, and LocaleHelper maps the name
                        // back to a code, falling back to auto. The host must be
                        // MyHomeNewActivity, or the cast on the next line throws
                        // ClassCastException.
                        LocaleHelper.setLanguageName(getActivity(), adapter.getSelectedLanguage());
                        ((MyHomeNewActivity) getActivity()).recreateActivity();
                    }
                })
                .create();
    }
}
