package com.cydarel.ajancy.driver.presentation.lifecycle;

import android.app.Activity;
import android.content.Intent;

import com.cydarel.ajancy.driver.presentation.navigation.NavigatorView;
import com.cydarel.ajancy.driver.presentation.view.about.AboutActivity;
import com.cydarel.ajancy.driver.presentation.view.bank_account.BankAccountActivity;
import com.cydarel.ajancy.driver.presentation.view.help.AppHelper;
import com.cydarel.ajancy.driver.presentation.view.help.HelpActivity;
import com.cydarel.ajancy.driver.presentation.view.history.HistoryActivity;
import com.cydarel.ajancy.driver.presentation.view.home.HomeActivity;
import com.cydarel.ajancy.driver.presentation.view.invitation.InvitationActivity;
import com.cydarel.ajancy.driver.presentation.view.login.LoginActivity;
import com.cydarel.ajancy.driver.presentation.view.message.MessageActivity;
import com.cydarel.ajancy.driver.presentation.view.profile.ProfileActivity;
import com.cydarel.ajancy.driver.presentation.view.trip.TripActivity;
import com.cydarel.ajancy.driver.presentation.view.turnover.TurnoverActivity;

/**
 * Starts the screens from the given activity. Start and login begin a new task, so Back does
 * not lead to the screens left behind; the help tours and the end of a trip return to home.
 */
public class DefaultNavigator implements HomeFragmentActions, NavigatorView {

    private final Activity activity;

    public DefaultNavigator(Activity activity) {
        this.activity = activity;
    }

    private void open(Class<? extends Activity> screen) {
        activity.startActivity(new Intent(activity, screen));
    }

    private void openAsNewTask(Class<? extends Activity> screen) {
        Intent intent = new Intent(activity, screen);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Brings home back to the top, closing the screens above it and this activity.
     */
    private void returnHome() {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void navigateToStart() {
        openAsNewTask(HomeActivity.class);
    }

    @Override
    public void navigateToLogin() {
        openAsNewTask(LoginActivity.class);
    }

    @Override
    public void navigateToNewTrip() {
        open(TripActivity.class);
    }

    @Override
    public void navigateToProfile() {
        open(ProfileActivity.class);
    }

    @Override
    public void navigateToBankAccount() {
        open(BankAccountActivity.class);
    }

    @Override
    public void navigateToTripHistory() {
        open(HistoryActivity.class);
    }

    @Override
    public void navigateToTurnover() {
        open(TurnoverActivity.class);
    }

    @Override
    public void navigateToAbout() {
        open(AboutActivity.class);
    }

    @Override
    public void navigateToMessages() {
        open(MessageActivity.class);
    }

    @Override
    public void navigateToInvitation() {
        open(InvitationActivity.class);
    }

    /**
     * The summary of the driver's rides is the trip history.
     */
    @Override
    public void openRideSummary() {
        navigateToTripHistory();
    }

    @Override
    public void openAboutUs() {
        navigateToAbout();
    }

    @Override
    public void openTripHistory() {
        navigateToTripHistory();
    }

    @Override
    public void openTurnover() {
        navigateToTurnover();
    }

    @Override
    public void openMessages() {
        navigateToMessages();
    }

    /**
     * The driver's account is the bank account screen.
     */
    @Override
    public void openAccount() {
        navigateToBankAccount();
    }

    @Override
    public void openProfile() {
        navigateToProfile();
    }

    @Override
    public void finishTrip() {
        returnHome();
    }

    /**
     * Help starts with the slides of HelpActivity.
     */
    @Override
    public void showHelp() {
        open(HelpActivity.class);
    }

    /**
     * After the slides comes the guided tour of AppHelper.
     */
    @Override
    public void onHelpFinished() {
        open(AppHelper.class);
        activity.finish();
    }

    @Override
    public void reload() {
        returnHome();
    }
}
