/*
 * Reads the credit from the credit endpoint and emits only its remaining credit as a Long.
 */
package com.cydarel.ajancy.commons.domain.task;

import android.util.Log;

import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.credit.CreditEndPoint;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.credit.model.CreditDto;

import rx.Observable;
import rx.functions.Func1;

public class WaitTimeRequest extends BaseUseCase<Long> {

    private AberApi api;

    public WaitTimeRequest(AberApi api) {
        this.api = api;
    }

    @Override
    protected Observable<Long> createObservable() {
        return api.endpoint(CreditEndPoint.class)
                .getCredit()
                .map(new Func1<CreditDto, Long>() {
                    @Override
                    public Long call(CreditDto creditDto) {
                     // Logs at error level for each mapped credit value, before the remaining
                     // credit is returned.
                     Log.e("rroe","inUseCase");
                    return creditDto.getRemainCredit();
                     }
                });
    }

}
