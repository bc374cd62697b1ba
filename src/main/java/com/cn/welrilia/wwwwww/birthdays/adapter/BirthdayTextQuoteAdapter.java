/*
 * Binds a list of quote strings to rows that each have a text and a share icon. Tapping the icon
 * opens a chooser for a plain-text ACTION_SEND that carries that row's quote.
 */
package com.cn.welrilia.wwwwww.birthdays.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import asdwfeger.gh.dsasa.R;

import java.util.ArrayList;

/**
 * One row per birthday quote; a row's share button sends its quote as text.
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
        // The parent is passed only for layout params. attachToRoot is false because RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.birthday_quote_item, parent, false);
        return new QuoteHolder(view);
    }

    @Override
    public void onBindViewHolder(QuoteHolder holder, int position) {
        // Final so that the click listener sends the quote bound to this row, even after the
        // holder is reused for another row.
        final String quote = quotes.get(position);
        holder.quote.setText(quote);
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, quote);
                // Wrapped in createChooser, so the user picks the target app on every share
                // instead of a saved default.
                context.startActivity(Intent.createChooser(share, context.getString(R.string.share_dialog_title)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    static class QuoteHolder extends RecyclerView.ViewHolder {
        TextView quote;
        ImageView share;

        QuoteHolder(View itemView) {
            super(itemView);
            quote = (TextView) itemView.findViewById(R.id.tvQuote);
            share = (ImageView) itemView.findViewById(R.id.ivQuoteShare);
        }
    }
}
