/*
 * Reacts to a queue-approval push message. It checks the message code, runs a QueueApprovalUseCase
 * for the trip id in the message, and posts a QueueApprovedEvent on the default EventBus when a
 * Trip comes back. The event carries that trip and the push text. The running use case is kept in
 * a field until it finishes or fails.
 */
package com.cydarel.ajancy.driver.push;

import android.content.Context;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.data.repository.DtoMapper;
import com.cydarel.ajancy.commons.data.repository.RemoteRepository;
import com.cydarel.ajancy.commons.domain.task.ApiRequest;
import com.cydarel.ajancy.commons.domain.task.QueueApprovalUseCase;
import com.cydarel.ajancy.commons.domain.task.UseCaseCallback;
import com.cydarel.ajancy.commons.event.QueueApprovedEvent;
import com.cydarel.ajancy.commons.service.remote.aber.push.model.PushMessageCode;
import com.cydarel.ajancy.commons.service.remote.aber.push.model.PushMessageData;

import org.greenrobot.eventbus.EventBus;

public class QueueApprovedHandler extends BasePushHandler {

    /**
     * Keeps the in-flight use case referenced until onCompleted or onError clears it; a second
     * handle call overwrites it.
     */
    private QueueApprovalUseCase queueApprover;

    public QueueApprovedHandler(Context context, DataRepository repository, DtoMapper mapper) {
        super(context, repository, mapper);
    }

    @Override
    public void handle(final PushMessageData data) {
        // Validate
        if (data.getCode() != PushMessageCode.QUEUE_APPROVED.getValue()) {
            // Any other code, for example TRIP_LOAD, is rejected here before any network work
            // starts.
            throw new IllegalStateException("Message code is invalid");
        }

        // The inherited repository must be a RemoteRepository, or this cast throws
        // ClassCastException.
        queueApprover = new QueueApprovalUseCase((RemoteRepository) repository)
                .withTripId(data.getId());
        queueApprover.execute(new UseCaseCallback<Trip>() {

            @Override
            public void onNext(ApiRequest request, Trip result) {
                onQueueApproved(request, result);
            }

            @Override
            public void onCompleted(ApiRequest request) {
                queueApprover = null;
            }

            @Override
            public void onError(ApiRequest request, Throwable e) {
                e.printStackTrace();
                queueApprover = null;
            }

            public void onQueueApproved(ApiRequest request, Trip trip) {
                // The event reads from the captured final parameter, so it carries the message
                // text of the push that started this request.
                QueueApprovedEvent event = new QueueApprovedEvent(trip, data.getMessage());
                EventBus.getDefault().post(event);
            }
        });
    }
}
