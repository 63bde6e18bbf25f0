/*
 * Abstract fragment base that shows a paged list of transactions in a RecyclerView. onCreateView
 * inflates the shared list layout, and onViewCreated wires the list, adapter and scroll listener
 * and looks up the empty, loading and progress views. The presenter, injected through
 * setPresenter, pushes each page into showTransactions, which appends it and switches the empty
 * and progress views. The scroll listener asks the presenter for the next page and shows the
 * progress view while it loads.
 */
package com.cydarel.ajancy.commons.presentation.view.transactions;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydarel.ajancy.commons.AppResources.Ids;
import com.cydarel.ajancy.commons.AppResources.Layouts;
import com.cydarel.ajancy.commons.AppResources.Strings;
import com.cydarel.ajancy.commons.data.model.Transaction;
import com.cydarel.ajancy.commons.presentation.presenter.transactions.TransactionPresenter;
import com.cydarel.ajancy.commons.presentation.view.BaseMvpFragment;
import com.cydarel.ajancy.commons.presentation.view.transaction.TransactionAdapter;
import com.cydarel.ajancy.commons.util.EndlessScrollListener;
import com.cydarel.ajancy.commons.util.FontLoader;

import java.util.List;

public abstract class TransactionListView<P extends TransactionPresenter<V>, V extends BaseFragmentView> extends BaseMvpFragment<P, V> implements BaseFragmentView {
    //region Initialization

    RecyclerView.LayoutManager layoutManager;
    View emptyView;
    TextView loadingText;
    private TransactionAdapter adapter;
    private RecyclerView recyclerView;
    LinearLayout progressView;
    /**
     * Created with the fragment but attached only in onViewCreated; its onLoadMore reads
     * progressView and presenter, so both must be set before it can run.
     */
    private RecyclerView.OnScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        public void onLoadMore() {
            progressView.setVisibility(View.VISIBLE);
            presenter.loadNextPage();
        }
    };
    protected P presenter;
//endregion


    //region Fragment lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(Layouts.list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        layoutManager = new LinearLayoutManager(getContext());

        recyclerView = (RecyclerView) view.findViewById(Ids.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TransactionAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);

        loadingText = (TextView) view.findViewById(Ids.loadingTxt);
        emptyView = view.findViewById(Ids.empty_view);
        progressView = (LinearLayout) view.findViewById(Ids.progress_view);
        // Progress starts visible because no page has arrived yet; showTransactions hides it.
        progressView.setVisibility(View.VISIBLE);

        // Font setup is optional: any failure loading the typeface or finding the label is logged,
        // and the default font stays.
        try {
            Typeface typeface = FontLoader.load(view.getContext(), getString(Strings.iran_sans_font));
            TextView emptyLabel = (TextView) view.findViewById(Ids.emptylistlable);
            emptyLabel.setTypeface(typeface);
            loadingText.setTypeface(typeface, Typeface.BOLD);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //region protected

    @Override
    protected String getTagName() {
        return getClass().getSimpleName();
    }

    //endregion

//endregion

    //region protected


    @Override
    protected void setPresenter(P presenter) {

        this.presenter = presenter;
    }

    @Override
    public void showTransactions(List<Transaction> transactions) {
        // Appends rather than replaces, so each page from loadNextPage adds to earlier ones; an
        // empty page after a non-empty one keeps the empty view hidden.
        adapter.addTransactions(transactions);
        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        progressView.setVisibility(View.GONE);
    }

    //endregion
}
