/*
 * Declares the driver app's injection entry points on top of the shared AppComponent. Each inject
 * method takes an object that was already constructed elsewhere (a presenter, fragment, activity,
 * service or push handler) and is the hook through which its dependencies are filled in. Nothing
 * here builds those objects, so callers must construct them first and then pass them in. The
 * presenter methods return the presenter type, while the view, service and handler methods return
 * nothing.
 */
package com.cydarel.ajancy.driver.presentation.di;

import com.cydarel.ajancy.commons.presentation.di.component.AppComponent;
import com.cydarel.ajancy.driver.presentation.about.AboutPresenter;
import com.cydarel.ajancy.driver.presentation.addcredit.AddCreditPresenter;
import com.cydarel.ajancy.driver.presentation.bankaccount.BankAccountPresenter;
import com.cydarel.ajancy.driver.presentation.injection.driver.TripPresenter;
import com.cydarel.ajancy.driver.presentation.history.TripHistoryPresenter;
import com.cydarel.ajancy.driver.presentation.injection.HomePresenter;
import com.cydarel.ajancy.driver.presentation.injection.AcceptedTripsPresenter;
import com.cydarel.ajancy.driver.presentation.presenter.home.accept.AcceptTripPresenter;
import com.cydarel.ajancy.driver.presentation.presenter.home.pending.PendingTripsPresenter;
import com.cydarel.ajancy.driver.presentation.presenter.home.reject.RejectTripPresenter;
import com.cydarel.ajancy.driver.presentation.presenter.home.summary.HomeSummaryPresenter;
import com.cydarel.ajancy.driver.presentation.invitation.InvitationPresenter;
import com.cydarel.ajancy.driver.presentation.login.AuthPresenter;
import com.cydarel.ajancy.driver.presentation.message.MessagePresenter;
import com.cydarel.ajancy.driver.presentation.profile.ProfilePresenter;
import com.cydarel.ajancy.driver.presentation.injection.turnover.TurnoverScreen;
import com.cydarel.ajancy.driver.presentation.view.home.accepted.AcceptedReservedTripListFragment;
import com.cydarel.ajancy.driver.presentation.view.home.pending2.PendingTripFragment;
import com.cydarel.ajancy.driver.presentation.view.launcher.LaunchActivity;
import com.cydarel.ajancy.driver.service.local.DriverGlobalService;
import com.cydarel.ajancy.driver.service.local.DriverPushMessageHandler;

/**
 * Because this extends AppComponent, any implementation must also provide all of AppComponent's
 * methods alongside these driver overloads.
 */
public interface DriverComponent extends AppComponent {
  /**
   * Java tells these overloads apart only by parameter type, so any class added here needs a
   * parameter type that is not already listed.
   */
  AddCreditPresenter inject(AddCreditPresenter presenter);

  AboutPresenter inject(AboutPresenter presenter);

  BankAccountPresenter inject(BankAccountPresenter presenter);

  TripHistoryPresenter inject(TripHistoryPresenter presenter);

  AcceptedTripsPresenter inject(AcceptedTripsPresenter presenter);

  HomePresenter inject(HomePresenter presenter);

  /**
   * This is written fully qualified because the imported HomePresenter is the one in the injection
   * package. This overload targets the separate home-package class that has the same simple name.
   */
  com.cydarel.ajancy.driver.presentation.home.HomePresenter inject(com.cydarel.ajancy.driver.presentation.home.HomePresenter presenter);

  PendingTripsPresenter inject(PendingTripsPresenter presenter);

  HomeSummaryPresenter inject(HomeSummaryPresenter presenter);

  AcceptTripPresenter inject(AcceptTripPresenter presenter);

  RejectTripPresenter inject(RejectTripPresenter presenter);

  InvitationPresenter inject(InvitationPresenter presenter);

  AuthPresenter inject(AuthPresenter presenter);

  MessagePresenter inject(MessagePresenter presenter);

  ProfilePresenter inject(ProfilePresenter presenter);

  TripPresenter inject(TripPresenter presenter);

  TurnoverScreen inject(TurnoverScreen presenter);

  /**
   * From here on the methods return void, so callers cannot chain off the result and must keep
   * using the reference they passed in.
   */
  void inject(AcceptedReservedTripListFragment fragment);

  void inject(PendingTripFragment fragment);

  void inject(LaunchActivity activity);

  void inject(DriverGlobalService service);

  void inject(DriverPushMessageHandler handler);
}
