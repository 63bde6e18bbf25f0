/*
 * Shows the driver's message screen: a toolbar with a back button and title, a vertical
 * RecyclerView fed by a MessageAdapter, and a text view shown only when there are no messages. The
 * presenter is built through a factory that injects its dependencies from the application
 * component. showMessages is the MessageView entry point that hands a list to the adapter.
 * onCreate must have run before showMessages, because the adapter and the bound views are set up
 * there.
 */
package com.cydarel.ajancy.driver.presentation.view.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydarel.ajancy.commons.data.model.DriverMessage;
import com.cydarel.ajancy.commons.presentation.presenter.PresenterFactory;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.message.MessagePresenter;
import com.cydarel.ajancy.driver.presentation.view.base.ToolbarPresenterActivity;

import java.util.List;

public class MessageActivity extends ToolbarPresenterActivity<MessagePresenter, MessageView> implements MessageView {

    @Bind(R.id.txtEmptyView)
    TextView emptyView;

    @Bind(R.id.rcyMessageList)
    RecyclerView recyclerView;

    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @Bind fields; recyclerView is used right below, so this has to come first.
        ButterKnife.bind(this);

        toolbar.showBackButton();
        toolbar.setTitle(getResources().getString(R.string.title_activity_messages));
        // Tells the RecyclerView that adapter content never changes its size, so it can skip a
        // full relayout when the data changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected String getScreenName() {
        // Yields "MessageActivity" for this class.
        return this.getClass().getSimpleName();
    }

    @Override
    protected PresenterFactory<MessagePresenter> createPresenterFactory() {
        return new PresenterFactory<MessagePresenter>() {
            @Override
            public MessagePresenter create() {
                // The factory returns whatever inject returns, not the presenter passed in.
                return DriverApplication.getAppComponent().inject(new MessagePresenter());
            }
        };
    }

    @Override
    public void showMessages(List<DriverMessage> messageList) {
        // A null list is passed on as is; the adapter's getItemCount reports zero for null.
        adapter.setMessages(messageList);
        // Both null and an empty list show the empty text; any message at all hides it with GONE,
        // so it takes no space.
        if (messageList == null || messageList.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getWelcomeTitle() {
        return getResources().getString(R.string.welcomeTitle);
    }

    @Override
    public String getWelcomeText() {
        return getResources().getString(R.string.welcomeText);
    }
}
