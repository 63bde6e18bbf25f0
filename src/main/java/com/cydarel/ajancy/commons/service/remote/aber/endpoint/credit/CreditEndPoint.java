/*
 * Declares Retrofit calls for reading the user's credit, adding credit, charging credit against a
 * mobile number and fetching transactions page by page.
 */
package com.cydarel.ajancy.commons.service.remote.aber.endpoint.credit;

import com.cydarel.ajancy.commons.service.remote.aber.endpoint.credit.model.CreditDto;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.credit.model.CreditWrapper;
import com.cydarel.ajancy.commons.service.remote.aber.model.TransactionDto;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CreditEndPoint {
    @GET("/credit")
    Observable<CreditDto> getCredit();

    /**
     * Returns the raw body, so the caller reads or discards it.
     */
    @POST("/credit")
    Observable<ResponseBody> addCredit(@Body CreditWrapper creditWrapper);

    /**
     * Both values travel as query parameters of a GET, and Retrofit leaves out a query parameter
     * whose value is null.
     */
    @GET("/credit/charge")
    Observable<ResponseBody> addCreditWithMobile(@Query("price") Long paidPrice,
                                                 @Query("mobile") String mobile);

    /**
     * offset and limit are sent as the page and perpage query parameters of a POST that has no
     * body.
     */
    @POST("/credit/transactions")
    Observable<List<TransactionDto>> getTransactions(@Query("page") int offset,
                                                     @Query("perpage") int limit);

}
