/*
 * Screen contract for invitation: ProgressView's progress display plus delivering the driver to
 * show.
 */
package com.cydarel.ajancy.driver.presentation.view.invitation;

import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.presentation.view.callback.ProgressView;

public interface InvitationView extends ProgressView {
    void showDriver(Driver driver);
}
