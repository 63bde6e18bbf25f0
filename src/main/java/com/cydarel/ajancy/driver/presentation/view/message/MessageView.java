/*
 * Contract between the message screen and its presenter: showMessages fills the list, and two
 * getters supply the localized welcome title and text, on top of ProgressView.
 */
package com.cydarel.ajancy.driver.presentation.view.message;

import com.cydarel.ajancy.commons.data.model.DriverMessage;
import com.cydarel.ajancy.commons.presentation.view.callback.ProgressView;

import java.util.List;

public interface MessageView extends ProgressView {
    public void showMessages(List<DriverMessage> messageList);
    public String getWelcomeTitle();
    public String getWelcomeText();
}
