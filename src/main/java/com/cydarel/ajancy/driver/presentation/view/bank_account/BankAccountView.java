/*
 * Contract the bank account presenter drives: progress callbacks from ProgressView, plus
 * showProfile for delivering the driver profile.
 */
package com.cydarel.ajancy.driver.presentation.view.bank_account;

import com.cydarel.ajancy.commons.data.model.DriverProfile;
import com.cydarel.ajancy.commons.presentation.view.callback.ProgressView;

public interface BankAccountView extends ProgressView {
    void showProfile(DriverProfile profile);
}
