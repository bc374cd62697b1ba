/*
 * Lists language names in a RecyclerView with single selection and text filtering. setLanguages
 * installs the full list. The Filter swaps displayedLanguages for a matching subset and redraws.
 * Each row's bind marks it as selected when its text equals selectedLanguage. A click moves the
 * selection and refreshes only the previously selected row. Selection is stored by name, not by
 * position, so it survives filtering. selectedPosition only tracks the last row that was bound or
 * clicked.
 */
package com.cn.welrilia.wwwwww.myadapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.util.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeLanguageAdapter extends RecyclerView.Adapter<ChangeLanguageAdapter.ViewHolder> implements Filterable {
    /**
     * This is a position in displayedLanguages, not in allLanguages. It changes whenever filtering
     * changes the list.
     */
    public int selectedPosition = 0;
    private int previousPosition;
    private ArrayList<String> displayedLanguages = new ArrayList<>();
    private ArrayList<String> allLanguages = new ArrayList<>();
    /**
     * Until a row is clicked, the row whose text equals the auto string is the one shown as
     * selected.
     */
    public String selectedLanguage = MyUtils.getString(R.string.auto);

    @Override
    public Filter getFilter() {
        // A new Filter is returned on each call. performFiltering builds the result and
        // publishResults swaps it in and redraws every row.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<String> filteredSuggestionsList = null;
                // An empty query restores the full list.
                if (constraint.length() == 0) {
                    filteredSuggestionsList = allLanguages;
                } else {
                    // Lowercased here and trimmed in filterLanguages. For example, " Eng" becomes
                    // "eng", which matches "English".
                    filteredSuggestionsList = filterLanguages(constraint.toString().toLowerCase());
                }
                FilterResults results = new FilterResults();
                results.values = filteredSuggestionsList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // When the query is empty this field ends up pointing at allLanguages itself.
                displayedLanguages = (ArrayList<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public int getItemCount() {
        return displayedLanguages.size();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_language, viewGroup, false));
    }


    public String getSelectedLanguage() {
        return selectedLanguage;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.bind(position);
    }

    /**
     * Matching is a case-insensitive substring test. A keyword that is all spaces trims to "", and
     * contains("") is true, so every language matches.
     */
    public List<String> filterLanguages(String keyword) {
        keyword = keyword.trim();
        List<String> list = new ArrayList<>();
        for (String s : allLanguages) {
            if (s.toLowerCase().contains(keyword)) {
                list.add(s);
            }
        }
        return list;
    }

    /**
     * Both fields point at the same list until a non-empty filter replaces displayedLanguages.
     */
    public void setLanguages(ArrayList<String> languages) {
        this.allLanguages = languages;
        this.displayedLanguages = languages;
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView selectedIcon;
        TextView languageName;
        ConstraintLayout itemLayout;
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            selectedIcon = (ImageView) itemView.findViewById(R.id.cb_selected_language);
            languageName = (TextView) itemView.findViewById(R.id.tv_language);
            itemLayout = (ConstraintLayout) itemView.findViewById(R.id.ll_item_change_language);
        }

        /**
         * Stores the position for the click handler and recomputes the icon from the name.
         * Rebinding alone is enough to show or hide the selection.
         */
        public void bind(int position) {
            this.position = position;
            final String language = displayedLanguages.get(position);
            languageName.setText(language);
            boolean isSelected = TextUtils.equals(language, selectedLanguage);
            if (isSelected) {
                // Binding a matching row also moves selectedPosition there. This keeps it in step
                // after filtering shifts positions.
                selectedPosition = this.position;
                selectedIcon.setVisibility(View.VISIBLE);
            } else {
                selectedIcon.setVisibility(View.GONE);
            }
            selectedIcon.setEnabled(isSelected);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, if row 0 is selected and row 3 is clicked, previousPosition
                    // becomes 0 and selectedPosition becomes 3. notifyItemChanged(0) then rebinds
                    // row 0, which hides its icon because its name no longer equals
                    // selectedLanguage.
                    selectedLanguage = language;
                    previousPosition = selectedPosition;
                    selectedPosition = ViewHolder.this.position;
                    notifyItemChanged(previousPosition);
                    // The clicked row's icon is shown directly instead of by a rebind.
                    selectedIcon.setVisibility(View.VISIBLE);
                }
            });
        }
    }

}
