/*
 * Requests the account credit from the CreditEndPoint and maps the returned CreditDto down to its
 * remaining-credit number, so subscribers receive a single Long instead of the whole DTO.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.credit.CreditEndPoint;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.credit.model.CreditDto;

import rx.Observable;
import rx.functions.Func1;

public class CreditUseCase extends BaseUseCase<Long> {

    private AberApi aberApi;

    public CreditUseCase(AberApi aberApi) {
        this.aberApi = aberApi;
    }

    @Override
    protected Observable<Long> createObservable() {
        return aberApi.endpoint(CreditEndPoint.class)
                .getCredit()
                .map(new Func1<CreditDto, Long>() {
                    @Override
                    public Long call(CreditDto creditDto) {
                        return toRemainCredit(creditDto);
                    }

                    // Only call uses this helper; whatever getRemainCredit yields becomes the
                    // emitted Long.
                    public Long toRemainCredit(CreditDto creditDto) {
                        return creditDto.getRemainCredit();
                    }
                });
    }
}
