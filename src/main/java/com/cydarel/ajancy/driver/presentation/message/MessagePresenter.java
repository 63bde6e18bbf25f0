/*
 * Manages the driver's message screen. When a view attaches, it saves a welcome message built from
 * the view's texts and the stored user id, then loads the driver's messages and passes them to the
 * view if it is still attached. The load starts whether the save succeeds or fails. The
 * messagesTask field is shared state: it is non-null only while a load runs, which stops a second
 * load from starting, and onStop cancels it. Both setters must have been called before attachView,
 * because it uses dataManager and sessionManager.
 */
package com.cydarel.ajancy.driver.presentation.message;

import com.cydarel.ajancy.commons.data.model.DriverMessage;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.task.ApiRequest;
import com.cydarel.ajancy.commons.domain.task.DriverMessagesUseCase;
import com.cydarel.ajancy.commons.domain.task.SaveMessageUseCase;
import com.cydarel.ajancy.commons.domain.task.UseCaseCallback;
import com.cydarel.ajancy.commons.error.ErrorHandler;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.presentation.state.PresenterState;
import com.cydarel.ajancy.commons.presentation.presenter.Presenter;
import com.cydarel.ajancy.driver.presentation.view.message.MessageView;

import java.util.List;

import javax.inject.Inject;

public class MessagePresenter implements Presenter<MessageView> {

    private DataRepository dataManager;
    private PreferencesStore sessionManager;
    /**
     * Set while a message load is running and cleared by its onCompleted or onError callback.
     */
    private DriverMessagesUseCase messagesTask;
    private MessageView view;

    /**
     * Called by MessagePresenterFactory.injectMembers, which must run before attachView.
     */
    @Inject
    public void setDataManager(DataRepository dataManager) {
        this.dataManager = dataManager;
    }

    @Inject
    public void setSessionManager(PreferencesStore sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void restoreState(PresenterState state) {

    }

    @Override
    public void attachView(MessageView view) {
        // The view is stored before the save starts so that the later callbacks can reach it.
        this.view = view;
        //add welcome message first
        SaveMessageUseCase task = new SaveMessageUseCase(dataManager);
        DriverMessage welcome = new DriverMessage();
        // Each attach builds the welcome message with the same id, "1".
        welcome.setId("1");
        welcome.setTitle(view.getWelcomeTitle());
        welcome.setText(view.getWelcomeText());
        welcome.setDriverId(sessionManager.getUserId());
        welcome.setDate(1489217669476l);
        // Both onCompleted and onError call loadMessages, so the list loads whatever happens to
        // the save.
        task.withMessage(welcome).execute(new UseCaseCallback() {
            @Override
            public void onNext(ApiRequest request, Object result) {
                onMessageSaved(request, (DriverMessage) result);
            }

            @Override
            public void onCompleted(ApiRequest request) {
                loadMessages();
            }

            @Override
            public void onError(ApiRequest request, Throwable e) {
                loadMessages();
            }

            // Left empty, so the saved welcome message only reaches the screen through the later
            // load.
            public void onMessageSaved(ApiRequest request, DriverMessage message) {

            }
        });
    }

    private void loadMessages() {
        // If a load is already running, this call does nothing, and the running load's callback
        // delivers the results.
        if (messagesTask == null) {
            messagesTask = new DriverMessagesUseCase(dataManager);
            messagesTask.withDriverId(sessionManager.getUserId()).execute(new UseCaseCallback() {
                @Override
                public void onNext(ApiRequest request, Object result) {
                    // This is an unchecked cast of the raw result to a list of DriverMessage.
                    onMessagesLoaded(request, (List) result);
                }

                @Override
                public void onCompleted(ApiRequest request) {
                    // Clearing the field lets a later attachView start a new load.
                    messagesTask = null;
                }

                @Override
                public void onError(ApiRequest request, Throwable e) {
                    messagesTask = null;
                    e.printStackTrace();
                    // The error goes to the handler together with the current view, which may be
                    // null after detachView.
                    ErrorHandler.handleError(e, view);
                }

                public void onMessagesLoaded(ApiRequest request, List<DriverMessage> messages) {
                    // This goes through showMessages so that results arriving after detachView are
                    // dropped.
                    MessagePresenter.this.showMessages(messages);
                }
            });
        }
    }

    private void showMessages(List<DriverMessage> messages) {
        // view is null after detachView, so a late result is ignored instead of touching a
        // detached screen.
        if (view != null)
            view.showMessages(messages);
    }

    @Override
    public void detachView() {
        // Running callbacks are not stopped here; they find view null and skip the screen update.
        view = null;
    }

    @Override
    public void onStop() {
        // Only the message load is cancelled here; the welcome save is not kept in a field.
        if (messagesTask != null)
            messagesTask.cancel();
    }
}
