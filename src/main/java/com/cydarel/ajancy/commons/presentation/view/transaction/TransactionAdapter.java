/*
 * Adapts a transaction history to a RecyclerView; the adapter starts with no list, and the list
 * grows only through addTransactions. Each row shows the formatted price, the behalf text and a
 * date whose format depends on the app's language setting.
 */
package com.cydarel.ajancy.commons.presentation.view.transaction;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydarel.ajancy.commons.AppContext;
import com.cydarel.ajancy.commons.AppResources;
import com.cydarel.ajancy.commons.data.model.Transaction;
import com.cydarel.ajancy.commons.util.PersianDateFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter {


    private List<Transaction> transactions;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHolder.
        bindHolder((TransactionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TransactionViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layouts.transaction_item_view, parent, false);
        return new TransactionViewHolder(v);
    }

    public void bindHolder(TransactionViewHolder holder, int position) {
        Transaction t = transactions.get(position);
        // The localized txt_transaction_value format string receives the price.
        holder.creditValueView.setText(String.format(AppContext.context.getString(AppResources.Strings.txt_transaction_value), t.getPrice()));
        holder.creditForView.setText(t.getBehalf());

        String date;
        // Language "fa", in any letter case, uses PersianDateFormatter. Other languages use
        // SimpleDateFormat, which takes getDate as milliseconds since the epoch. It shows year,
        // short month name, day and full weekday, then 12-hour hour and minutes, in the default
        // locale.
        if (AppContext.getInstance().getSettings().getLanguage().equalsIgnoreCase("fa")) {
            date = new PersianDateFormatter().format(t.getDate());
        } else {
            date = new SimpleDateFormat("yyyy-MMM-dd EEEE , hh:mm").format(new Date(t.getDate()));
        }

        holder.dateTimeView.setText(date);

    }

    @Override
    public int getItemCount() {
        // A null list, before the first add, counts as zero rows.
        return isEmpty() ? 0 : transactions.size();
    }

    public boolean isEmpty() {
        return transactions == null || transactions.size() == 0;
    }

    public void addTransactions(List<Transaction> list){
        for (Transaction t : list){
            addTransaction(t);
        }
    }

    /**
     * Creates the list on first use, and each add announces its own insert; with three rows, the
     * new one is reported at index 3.
     */
    private void addTransaction(Transaction t){
        if(transactions == null){
            transactions = new ArrayList<>();
        }
        transactions.add(t);
        notifyItemInserted(transactions.size()-1);
    }
}
