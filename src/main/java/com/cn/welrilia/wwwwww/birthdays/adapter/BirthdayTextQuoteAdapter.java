package com.cn.welrilia.wwwwww.birthdays.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import asdwfeger.gh.dsasa.R;

import java.util.ArrayList;

/**
 * One row per birthday quote.
 */
public class BirthdayTextQuoteAdapter extends RecyclerView.Adapter<BirthdayTextQuoteAdapter.QuoteHolder> {

    private final Context context;
    private final ArrayList<String> quotes;

    public BirthdayTextQuoteAdapter(Context context, ArrayList<String> quotes) {
        this.context = context;
        this.quotes = quotes;
    }

    @Override
    public QuoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.birthday_quote_item, parent, false);
        return new QuoteHolder(view);
    }

    @Override
    public void onBindViewHolder(QuoteHolder holder, int position) {
        holder.quote.setText(quotes.get(position));
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    static class QuoteHolder extends RecyclerView.ViewHolder {
        TextView quote;

        QuoteHolder(View itemView) {
            super(itemView);
            quote = (TextView) itemView.findViewById(R.id.tvQuote);
        }
    }
}
