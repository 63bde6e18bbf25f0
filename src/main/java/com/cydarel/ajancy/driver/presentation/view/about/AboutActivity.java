/*
 * Shows the About screen. On creation it binds its views, writes the installed version name,
 * applies the font, and sets the toolbar title and back button. It offers call, rules and help
 * buttons, and the call button opens a CallDialog whose listener dials the number the dialog hands
 * back. The presenter comes from a factory that passes a new instance through the app component.
 */
package com.cydarel.ajancy.driver.presentation.view.about;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydarel.ajancy.commons.presentation.presenter.PresenterFactory;
import com.cydarel.ajancy.commons.presentation.view.custom.CallDialog;
import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.commons.util.IntentUtils;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.about.AboutPresenter;
import com.cydarel.ajancy.driver.presentation.view.base.ToolbarPresenterActivity;

public class AboutActivity extends ToolbarPresenterActivity<AboutPresenter,AboutView> implements AboutView{
    
    @Bind(R.id.txt_about) TextView txtAbout;
    @Bind(R.id.txt_version) TextView txtVersion;
    @Bind(R.id.txt_about_title) TextView txt_about_title;

    @Override
    public void execute() {

    }

    @Override
    protected String getScreenName() {
        // A fixed label is used as the screen name, unlike BankAccountActivity, which reports its
        // class's simple name.
        return "About";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before showVersion and applyFonts, because both read the bound text
        // views and would meet null fields if run earlier.
        ButterKnife.bind(this);
        showVersion();
        applyFonts();
        toolbar.setTitle(getResources().getString(R.string.title_activity_about));
        toolbar.showBackButton();
    }

    @Override
    protected PresenterFactory<AboutPresenter> createPresenterFactory() {
        // create builds a fresh AboutPresenter, hands it to the app component's inject and returns
        // whatever inject returns.
        return new PresenterFactory<AboutPresenter>() {
            @Override
            public AboutPresenter create() {
                return createPresenter();
            }

            public AboutPresenter createPresenter() {
                return DriverApplication.getAppComponent().inject(new AboutPresenter());
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    private void applyFonts(){
        try {
            // Any exception while loading or setting the font is only printed. Views styled before
            // the failure keep the new face, and the rest keep their layout font.
            Typeface nika_rgFont = FontLoader.load(this, getString(R.string.iran_sans_font));
            txtAbout.setTypeface(nika_rgFont);
            txtVersion.setTypeface(nika_rgFont, Typeface.BOLD);
            txt_about_title.setTypeface(nika_rgFont, Typeface.BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showVersion() {
        PackageManager manager = getBaseContext().getPackageManager();
        String version;
        try {
            // The text becomes the ajancy_version string, a space, then the package's versionName.
            // If the package lookup fails, the exception is printed and txtVersion keeps its
            // layout text.
            version = manager.getPackageInfo(getBaseContext().getPackageName(), 0).versionName;
            version = getString(R.string.ajancy_version) + " " + version;
            txtVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.btn_call_us)
    void callUs() {
        // The dialog message is the call_us text, then the break_line string, then the support
        // phone number from the settings, which is also the number dialled.
        String supportPhone = DriverApplication.getAppComponent().getSettings().getSupportPhoneNumber();
        CallDialog dialog = CallDialog.newInstance(getString(R.string.txt_call),
                getString(R.string.call_us) + getResources().getString(R.string.break_line) + supportPhone,
                supportPhone);
        dialog.setListener(new CallDialog.CallListener() {
            @Override
            public void onCall(String phoneNumber) {
                IntentUtils.dial(AboutActivity.this,phoneNumber);
            }
        });
        // Passing null as the tag means the dialog cannot later be looked up by tag through the
        // fragment manager.
        dialog.show(getSupportFragmentManager(), null);
    }

    @OnClick(R.id.btnHelp)
    void help() {
        lifecycleListener.showHelp();
    }


    @OnClick(R.id.btn_rules)
    void rules(){

    }
}
