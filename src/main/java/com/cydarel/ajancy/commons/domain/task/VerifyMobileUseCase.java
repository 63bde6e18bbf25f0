/*
 * Submits a mobile verification request to the auth endpoint. The four with methods each store one
 * field and return this for chaining; createObservable bundles their current values into a
 * MobileVerificationRequest, so every field should be set before the stream is created.
 */
package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.AuthEndpoint;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.MobileVerificationRequest;

import rx.Observable;

public class VerifyMobileUseCase extends BaseUseCase<Void> {
    private String countryCode;
    private String phoneNumber;
    private String verificationCode;
    private String deviceId;

    private AberApi aberApi;

    public VerifyMobileUseCase(AberApi aberApi) {
        this.aberApi = aberApi;
    }

    public VerifyMobileUseCase withCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public VerifyMobileUseCase withPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public VerifyMobileUseCase withVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
        return this;
    }

    public VerifyMobileUseCase withDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    @Override
    protected Observable<Void> createObservable() {
        // Any field left unset goes into the request as null; the Void result carries no data, so
        // success shows as completion and failure as an error.
        return aberApi.endpoint(AuthEndpoint.class)
                .verifyMobileObservable(new MobileVerificationRequest(countryCode, phoneNumber, verificationCode, deviceId));
    }
}
