/*
 * Stands in for UserEndpoint when mocking. The current-user calls build a fixed test passenger and
 * pass it through retrofit-mock's BehaviorDelegate, which returns an Observable that applies the
 * configured network behavior, such as delay or failure, before it emits the user.
 */
package com.cydarel.ajancy.commons.service.remote.aber.endpoint.user;

import com.cydarel.ajancy.commons.service.remote.aber.endpoint.user.model.ChangePasswordDto;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.user.model.UserSettings;
import com.cydarel.ajancy.commons.service.remote.aber.model.UserDto;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.Url;
import retrofit2.mock.BehaviorDelegate;

import rx.Observable;

public class UserMockedEndpoint implements UserEndpoint {

    /**
     * Wraps the mock Retrofit instance and its network behavior; it is supplied by whoever builds
     * this endpoint.
     */
    private BehaviorDelegate<UserEndpoint> delegate;

    public UserMockedEndpoint(BehaviorDelegate<UserEndpoint> delegate) {
        this.delegate = delegate;
    }

    /**
     * Builds a new user on each call with a fixed mobile, id, names and username, so a caller that
     * changes the returned object does not affect later calls.
     */
    private UserDto buildPassenger() {
        UserDto user = new UserDto();
        user.setMobile("+989000000000");
        user.setId("de011010-7754-11e6-9650-c3e9a706338e");
        user.setFirstName("کاربر");
        user.setLastName("آزمایشی");
        user.setUsername("test.user");
        return user;
    }


    @Override
    public Observable<UserDto> getUser(@Path("id") String id) {
        return null;
    }

    @Override
    public Observable<UserDto> getCurrentUserObservable() {
        UserDto currentUser = buildPassenger();
        // returningResponse fixes the value to emit, and calling the same method on the returned
        // proxy gives an Observable shaped like the real endpoint's.
        return delegate.returningResponse(currentUser).getCurrentUserObservable();
    }

    @Override
    public Observable<UserDto> updateUserObservable(@Path("id") String id, @Body UserDto user) {
        return null;
    }

    @Override
    public Observable<ResponseBody> avatar(@Url String url) {
        return null;
    }

    @Override
    public Observable<UserDto> currentUserObservable() {
        UserDto currentUserDto = buildPassenger();
        return delegate.returningResponse(currentUserDto).currentUserObservable();
    }

    @Override
    public Observable<Void> getPasswordChangeToken(@Path("mobile") String mobile) {
        return null;
    }

    @Override
    public Observable<Void> changePassword(@Body ChangePasswordDto changePassword) {
        return null;
    }

    @Override
    public Observable<UserDto> updateSetting(@Path("id") String id, @Body UserSettings userSettings){
        return null;
    }

}
