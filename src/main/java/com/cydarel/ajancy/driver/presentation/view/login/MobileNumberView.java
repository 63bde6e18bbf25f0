/*
 * Contract between the login presenter and number screen: outcome callbacks plus input.
 */
package com.cydarel.ajancy.driver.presentation.view.login;

public interface MobileNumberView{

    void onValidNumber();

    void onInvalidNumber();

    String getMobileNumber();
}
