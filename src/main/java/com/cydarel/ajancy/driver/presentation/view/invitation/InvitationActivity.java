/*
 * Shows the driver's invite code and lets the driver share it through the system share sheet or
 * close the screen. onCreate inflates the layout, binds the views with ButterKnife and loads the
 * custom font. The presenter built by the factory is given this screen as its InvitationView, and
 * showDriver fills the code view. The send button then reads that view's text back into the shared
 * message.
 */
package com.cydarel.ajancy.driver.presentation.view.invitation;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.commons.presentation.presenter.Presenter;
import com.cydarel.ajancy.commons.presentation.presenter.PresenterFactory;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.invitation.InvitationPresenter;
import com.cydarel.ajancy.driver.presentation.view.base.PresenterActivity;

public class InvitationActivity extends PresenterActivity<InvitationPresenter, InvitationView> implements InvitationView {

    /**
     * Filled by ButterKnife.bind in onCreate. It holds the code that showDriver writes and
     * sendInviteCode reads back.
     */
    @Bind(R.id.txtInviteCode)
    TextView txtInviteCode;

    @OnClick(R.id.btnSend)
    void onSendClicked() {
        sendInviteCode();
    }

    private void sendInviteCode() {
        // Builds a plain-text ACTION_SEND intent whose body is the format string resource filled
        // with the code currently on screen. If sending happens before showDriver runs, the
        // message carries whatever text the view already holds.
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT,
                String.format(getResources().getString(R.string.txt_send_promo_content), txtInviteCode.getText().toString()));
        sharingIntent.setType("text/plain");
        // The chooser shows the app picker every time, titled with the screen title, instead of
        // going straight to a remembered default app.
        startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.title_activity_invite_friends)));
    }

    @OnClick(R.id.btnBack)
    void onBackClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_driver_invitation);
        // bind must follow setContentView, because it looks the views up in the inflated layout.
        ButterKnife.bind(this);
        applyIranSansFont();
    }

    @Override
    protected String getScreenName() {
        return getClass().getSimpleName();
    }

    @Override
    protected PresenterFactory<InvitationPresenter> createPresenterFactory() {
        // The presenter is passed through the app component's inject, so its dependencies are set
        // before use; create returns it through the raw Presenter type.
        return new PresenterFactory() {
            @Override
            public Presenter create() {
                return createPresenter();
            }

            public InvitationPresenter createPresenter() {
                return DriverApplication.getAppComponent().inject(new InvitationPresenter());
            }
        };
    }

    @Override
    public void showDriver(Driver driver) {
        // Prefixing an empty string turns the person code into text whatever its type.
        txtInviteCode.setText("" + driver.getPersonCode());
    }

    private void applyIranSansFont() {
        // Font loading errors are printed and swallowed so the screen still opens.
        try {
            FontLoader.loadTypeface(this, getString(R.string.iran_sans_font));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
