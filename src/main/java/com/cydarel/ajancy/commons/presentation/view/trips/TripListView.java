/*
 * Abstract fragment base that lists trips in a RecyclerView and lets subclasses choose the adapter
 * and the empty-state image. onViewCreated builds the list, attaches the subclass adapter and a
 * scroll listener, and looks up the empty, image, loading and progress views. The presenter, set
 * through setPresenter, drives the view: showTrips replaces the rows, appendTrips adds the next
 * page requested by the scroll listener, and clearTrips empties them. showNetworkError opens a
 * blocking dialog whose buttons call back into the presenter.
 */
package com.cydarel.ajancy.commons.presentation.view.trips;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cydarel.ajancy.commons.AppResources.Ids;
import com.cydarel.ajancy.commons.AppResources.Layouts;
import com.cydarel.ajancy.commons.AppResources.Strings;
import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.presentation.presenter.list.TripListPresenter;
import com.cydarel.ajancy.commons.presentation.view.BaseMvpFragment;
import com.cydarel.ajancy.commons.presentation.view.trips.adapter.TripAdapter;
import com.cydarel.ajancy.commons.util.EndlessScrollListener;
import com.cydarel.ajancy.commons.util.FontLoader;

import java.util.List;

public abstract class TripListView<P extends TripListPresenter<V>, V extends TripsView> extends BaseMvpFragment<P, V> implements TripsView {
//region Initialization

    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    TextView loadingText;
    ImageView emptyImage;
    View emptyView;
    protected LinearLayout progressView;
    /**
     * Built on the first network error and reused afterwards, so later failures show the same
     * instance.
     */
    private MaterialDialog networkDialog;
    private TripAdapter adapter;
    protected P presenter;


    public TripListView() {
    }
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

        // Disables change animations on the default animator, so items updated in place are
        // redrawn without the fade; other animator types are left alone.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // Subclasses supply the adapter, which decides the row layout; it must be non-null because
        // showTrips, appendTrips and clearTrips call it directly.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // Each onLoadMore shows the progress view and hands paging to the presenter, which answers
        // through appendTrips; presenter must already be set.
        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                progressView.setVisibility(View.VISIBLE);
                presenter.onLoadMore();
            }
        });
        emptyView = view.findViewById(Ids.empty_view);
        emptyImage = (ImageView) view.findViewById(Ids.emptylistImg);
        loadingText = (TextView) view.findViewById(Ids.loadingTxt);
        progressView = (LinearLayout) view.findViewById(Ids.progress_view);

        // Any failure in loading or applying the font is logged and leaves the default typeface.
        try {
            Typeface typeface = FontLoader.load(view.getContext(), getString(Strings.iran_sans_font));
            TextView emptyLabel = (TextView) view.findViewById(Ids.emptylistlable);
            emptyLabel.setTypeface(typeface, Typeface.BOLD);
            loadingText.setTypeface(typeface, Typeface.BOLD);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A resource id of 0 means the subclass has no empty-state image, so the image view keeps
        // its layout background.
        int emptyImageRes = getEmptyImageRes();
        if (emptyImageRes != 0) {
            emptyImage.setBackgroundResource(emptyImageRes);
        }
    }

    //region protected

    @Override
    protected String getTagName() {
        return getClass().getSimpleName();
    }

    /**
     * Returns the drawable id for the empty-state image, or 0 for none.
     */
    abstract protected int getEmptyImageRes();

    abstract protected TripAdapter createAdapter();

    //endregion

//endregion

    //region protected


    @Override
    protected void setPresenter(P presenter) {

        this.presenter = presenter;
    }

    @Override
    public void showTrips(List<Trip> trips) {
        // Replaces the whole list, while appendTrips below adds a later page; both then recompute
        // the empty state and hide progress.
        adapter.setTrips(trips);
        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void appendTrips(List<Trip> trips) {
        adapter.addTrips(trips);
        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void clearTrips() {
        // Only empties the adapter; the empty and progress views keep their visibility until the
        // next showTrips or appendTrips.
        adapter.clearTrips();
    }

    /**
     * These three overrides forward to the base fragment's implementations unchanged.
     */
    @Override
    public void showError(String errorMessage) {
        super.showError(errorMessage);
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }


    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void showNetworkError() {

        // The dialog is not cancelable, so the user must pick retry or cancel; each choice goes to
        // the presenter as onRetry or onCancel.
        if (networkDialog == null) {
            networkDialog = new MaterialDialog.Builder(getActivity())
                    .title(Strings.title_dialog_network_problem)
                    .content(Strings.message_network_problem)
                    .positiveText(Strings.txt_dialog_retry)
                    .negativeText(Strings.txt_dialog_negative)
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            presenter.onRetry();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            presenter.onCancel();
                        }
                    })
                    .build();

        }
        networkDialog.show();
    }


    //endregion
}
