/*
 * Checks the mobile number typed into the attached view and tells the view whether it is valid;
 * the lifecycle methods do nothing else.
 */
package com.cydarel.ajancy.driver.presentation.login;

import com.cydarel.ajancy.commons.presentation.presenter.Presenter;
import com.cydarel.ajancy.commons.presentation.state.PresenterState;
import com.cydarel.ajancy.driver.presentation.view.login.MobileNumberView;

public class LoginPresenter implements Presenter<MobileNumberView> {

    private MobileNumberView view;

    @Override
    public void start() {

    }

    @Override
    public void attachView(MobileNumberView v) {
        this.view = v;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void stop() {

    }

    @Override
    public void setPresenterState(PresenterState presenterState) {

    }

    /**
     * Needs an attached view; the number is read from it again on each submit.
     */
    public void onPhoneSubmitted() {
        if (isValidPhone(view.getMobileNumber())) {
            view.onValidNumber();
        } else {
            view.onInvalidNumber();
        }
    }

    private boolean isValidPhone(String phoneNumber) {
        // Accepts exactly eleven digits starting with 09: 09123456789 passes, while 9123456789 and
        // 0912345678 fail. A null number throws a NullPointerException.
        return phoneNumber.matches("^09[0-9]{9}$");
    }
}
