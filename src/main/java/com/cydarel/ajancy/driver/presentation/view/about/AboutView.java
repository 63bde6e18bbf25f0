/*
 * Contract for the About screen; it adds nothing beyond ActionHandler.
 */
package com.cydarel.ajancy.driver.presentation.view.about;

import com.cydarel.ajancy.commons.presentation.view.callback.ActionHandler;

public interface AboutView extends ActionHandler{
}
