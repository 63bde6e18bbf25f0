/*
 * Polls a trip's payment method: interval ticks, flatMap turns each tick into one trip-endpoint
 * request, and each reply's DTO is unwrapped to its PaymentMethod. The stream only ends on
 * unsubscribe or when errors outlast the retries.
 */
package com.cydarel.ajancy.commons.domain.task;

import android.util.Log;

import com.cydarel.ajancy.commons.data.model.PaymentMethod;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.TripEndpoint;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model.PaymentMethodDto;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class PaymentMethodUseCase extends BaseUseCase<PaymentMethod> {

    private AberApi aberApi;
    private String tripId;

    public PaymentMethodUseCase(AberApi aberApi) {
        this.aberApi = aberApi;
    }

    /**
     * tripId is read on every tick, not captured at subscribe time, so a later call changes the
     * trip used by the following requests.
     */
    public PaymentMethodUseCase withTripId(String tripId) {
        this.tripId = tripId;
        Log.e("jdoe","tripId: " + tripId);
        return this;
    }

    // Polls the trip's payment method every 10 seconds
    @Override
    protected Observable<PaymentMethod> createObservable() {
        // The first tick comes after 10 seconds, not at once; flatMap does not wait for a slow
        // reply, so requests can overlap and replies can arrive out of tick order.
        return Observable.interval(10, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<PaymentMethod>>() {
                    @Override
                    public Observable<PaymentMethod> call(Long aLong) {
                        return fetchPaymentMethod(aLong);
                    }

                    public Observable<PaymentMethod> fetchPaymentMethod(Long aLong) {
                        return aberApi.endpoint(TripEndpoint.class)
                                .getTripPaymentMethod(tripId)
                                .map(new Func1<PaymentMethodDto, PaymentMethod>() {
                                    @Override
                                    public PaymentMethod call(PaymentMethodDto paymentMethodDto) {
                                        return toPaymentMethod(paymentMethodDto);
                                    }

                                    public PaymentMethod toPaymentMethod(PaymentMethodDto paymentMethodDto) {
                                        return paymentMethodDto.getMethod();
                                    }
                                });
                    }
                })
                .retry(5);
    }
}
