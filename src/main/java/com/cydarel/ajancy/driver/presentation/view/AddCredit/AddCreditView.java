/*
 * Contract the credit screen implements: ProgressView callbacks plus rendering a driver's current
 * credit.
 */
package com.cydarel.ajancy.driver.presentation.view.AddCredit;

import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.presentation.view.callback.ProgressView;

public interface AddCreditView extends ProgressView {
    void showCredit(Driver driver);
}
