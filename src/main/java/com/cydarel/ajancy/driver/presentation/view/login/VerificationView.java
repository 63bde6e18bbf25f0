/*
 * Contract the authentication presenter uses: reading number and code, timer control, progress,
 * registration notice, retry and cancel.
 */
package com.cydarel.ajancy.driver.presentation.view.login;

import com.cydarel.ajancy.commons.presentation.view.callback.ProgressView;

public interface VerificationView extends ProgressView{

    String getMobileNumber();

    String getCode();

    void showTimer();

    void setTimerSeconds(Integer seconds);

    void hideTimer();

    void showNeedToRegister();

    void onRetryRequested();

    void onCancelRequested();
}
