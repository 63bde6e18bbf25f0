/*
 * Marker view for the turnover screen, adding nothing to BaseFragmentView.
 */
package com.cydarel.ajancy.driver.presentation.view.turnover;

import com.cydarel.ajancy.commons.presentation.view.transactions.BaseFragmentView;

public interface TurnoverView extends BaseFragmentView {

}
