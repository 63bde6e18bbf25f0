package com.cydarel.ajancy.driver.presentation.view.help;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.a.a.b_2;
import com.a.a.c_2;
import com.cydarel.ajancy.commons.prefs.AppPreferences;
import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.lifecycle.DefaultNavigator;
import com.cydarel.ajancy.driver.presentation.lifecycle.HomeFragmentActions;

/**
 * Walks the driver through a fixed chain of help slides over the activity_help layout. Each step
 * shows its frame and ends by hiding it and starting the next, ending in finishHelp().
 */
public class HelpActivity extends FragmentActivity {

    AppPreferences prefs;

    HomeFragmentActions presenter;

    Typeface font;

    // Remembers that the help was shown and moves on.
    public void finishHelp() {
        prefs.setHelpShown(true);
        presenter.onHelpFinished();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // prefs and presenter must be set before showFirstStep(), because the chain ends in
        // finishHelp(), which uses both.
        prefs = DriverApplication.getAppComponent().getPreferences();
        presenter = new DefaultNavigator(this);
        // Loaded before the first step because every entry in every step is given this typeface.
        this.font = FontLoader.getTypeface(this, getString(R.string.iran_sans_font));
        showFirstStep();
    }

    @Override
    public void onBackPressed() {
        // Leaving with Back still marks the help as shown, just as finishing the last step does,
        // so the remaining slides are skipped.
        super.onBackPressed();
        finishHelp();
    }

    /**
     * getDimension() returns pixels; dividing by density gives dp, and the cast truncates. For
     * example, 54px at density 3.0 gives 18, and 40.5 gives 40.
     */
    private int pxToDp(float px) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) (px / metrics.density);
    }

    /**
     * The views looked up in each step must exist in activity_help, or findViewById() passes null
     * into b_2.a().
     */
    private void showFirstStep() {
        findViewById(R.id.slide1_frame).setVisibility(View.VISIBLE);
        new c_2(this)
                .a(
                        b_2.a(findViewById(R.id.btnWiFiStatus), getString(R.string.help_s1_startNet))
                                .a(R.color.DarkViewColor)
                                .b(R.color.white)
                                .f(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .d(R.color.buttons_green)
                                .g(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .e(R.color.buttons_green)
                                .c(R.color.buttons_green)
                                .a(this.font)
                                .h(R.color.black).c(true).a(true).i(60).b(false),
                        b_2.a(findViewById(R.id.btnGpsStatus), getString(R.string.help_s1_gps))
                                .a(R.color.DarkViewColor)
                                .b(R.color.white)
                                .f(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .d(R.color.buttons_green)
                                .g(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .e(R.color.buttons_green)
                                .c(R.color.buttons_green)
                                .a(this.font)
                                .h(R.color.black).c(true).a(true).i(60).b(false),
                        b_2.a(findViewById(R.id.btnServiceOnOff), getString(R.string.help_s1_activeService))
                                .a(R.color.DarkViewColor)
                                .b(R.color.white)
                                .f(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .d(R.color.buttons_green)
                                .g(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .e(R.color.buttons_green)
                                .c(R.color.buttons_green)
                                .a(this.font)
                                .h(R.color.black).c(true).a(true).i(80).b(false)
                ).a(new c_2.a_2() {

            @Override
            public void a(b_2 view) {

            }

            @Override
            public void a() {
                // Only the no-argument callback moves the chain forward. The per-view callback
                // above does nothing in every step.
                findViewById(R.id.slide1_frame).setVisibility(View.GONE);
                showSecondStep();
            }
        }).a();
    }

    private void showSecondStep() {
        // The frame is made visible before its views are looked up and passed on, as in every
        // step.
        findViewById(R.id.slide2_frame).setVisibility(View.VISIBLE);

        // These four labels get the help font here. Only timeSec is also passed to b_2 below.
        TextView item1 = (TextView) findViewById(R.id.timeSec);
        item1.setTypeface(this.font);
        TextView item2 = (TextView) findViewById(R.id.txtItem1);
        item2.setTypeface(this.font);
        TextView item3 = (TextView) findViewById(R.id.txtItem12);
        item3.setTypeface(this.font);
        TextView item4 = (TextView) findViewById(R.id.txtItem13);
        item4.setTypeface(this.font);

        new c_2(this)
                .a(
                        b_2.a(findViewById(R.id.timeSec), getString(R.string.help_s2_remainTime))
                                .a(R.color.DarkViewColor)
                                .b(R.color.white)
                                .f(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .d(R.color.buttons_green)
                                .g(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .e(R.color.buttons_green)
                                .c(R.color.buttons_green)
                                .a(this.font)
                                .h(R.color.black).c(true).a(true).i(60).b(false),
                        b_2.a(findViewById(R.id.btnAccept), getString(R.string.help_s2_accept))
                                .a(R.color.DarkViewColor)
                                .b(R.color.white)
                                .f(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .d(R.color.buttons_green)
                                .g(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .e(R.color.buttons_green)
                                .c(R.color.buttons_green)
                                .a(this.font)
                                .h(R.color.black).c(true).a(true).i(60).b(false),
                        b_2.a(findViewById(R.id.imgItem1), getString(R.string.help_s2_acceptedFuture))
                                .a(R.color.DarkViewColor)
                                .b(R.color.white)
                                .f(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .d(R.color.buttons_green)
                                .g(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .e(R.color.buttons_green)
                                .c(R.color.buttons_green)
                                .a(this.font)
                                .h(R.color.black).c(true).a(true).i(60).b(false),
                        b_2.a(findViewById(R.id.imgItem13), getString(R.string.help_s2_pending))
                                .a(R.color.DarkViewColor)
                                .b(R.color.white)
                                .f(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .d(R.color.buttons_green)
                                .g(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .e(R.color.buttons_green)
                                .c(R.color.buttons_green)
                                .a(this.font)
                                .h(R.color.black).c(true).a(true).i(80).b(false)
                ).a(new c_2.a_2() {

            @Override
            public void a(b_2 view) {

            }

            @Override
            public void a() {
                // Hides this slide before showing the next, so only one slide frame is visible at
                // a time.
                findViewById(R.id.slide2_frame).setVisibility(View.GONE);
                showThirdStep();
            }
        }).a();
    }

    private void showThirdStep() {
        findViewById(R.id.slide3_frame).setVisibility(View.VISIBLE);
        new c_2(this)
                .a(
                        b_2.a(findViewById(R.id.btn_go_to_my_location), getString(R.string.help_s3_location))
                                .a(R.color.DarkViewColor)
                                .b(R.color.white)
                                .f(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .d(R.color.buttons_green)
                                .g(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .e(R.color.buttons_green)
                                .c(R.color.buttons_green)
                                .a(this.font)
                                .h(R.color.black).c(true).a(true).i(90).b(false),
                        b_2.a(findViewById(R.id.imgCall), getString(R.string.help_s3_call))
                                .a(R.color.DarkViewColor)
                                .b(R.color.white)
                                .f(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .d(R.color.buttons_green)
                                .g(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .e(R.color.buttons_green)
                                .c(R.color.buttons_green)
                                .a(this.font)
                                .h(R.color.black).c(true).a(true).i(90).b(false)
                ).a(new c_2.a_2() {

            @Override
            public void a(b_2 view) {

            }

            @Override
            public void a() {
                findViewById(R.id.slide3_frame).setVisibility(View.GONE);
                showFourthStep();
            }
        }).a();
    }

    private void showFourthStep() {
        findViewById(R.id.slide4_frame).setVisibility(View.VISIBLE);
        new c_2(this)
                .a(
                        b_2.a(findViewById(R.id.btn_trip), getString(R.string.help_s4_start))
                                .a(R.color.DarkViewColor)
                                .b(R.color.white)
                                .f(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .d(R.color.buttons_green)
                                .g(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .e(R.color.buttons_green)
                                .c(R.color.buttons_green)
                                .a(this.font)
                                .h(R.color.black).c(true).a(true).i(80).b(false)
                ).a(new c_2.a_2() {

            @Override
            public void a(b_2 view) {

            }

            @Override
            public void a() {
                findViewById(R.id.slide4_frame).setVisibility(View.GONE);
                showFifthStep();
            }
        }).a();
    }

    /**
     * Last step. Its completion leads to finishHelp() instead of another slide.
     */
    private void showFifthStep() {
        new c_2(this)
                .a(
                        b_2.a(findViewById(R.id.btn_end_trip), getString(R.string.help_s5_finishBtn))
                                .a(R.color.DarkViewColor)
                                .b(R.color.white)
                                .f(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .d(R.color.buttons_green)
                                .g(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .e(R.color.buttons_green)
                                .c(R.color.buttons_green)
                                .a(this.font)
                                .h(R.color.black).c(true).a(true).i(80).b(false)
                ).a(new c_2.a_2() {

            @Override
            public void a(b_2 view) {

            }

            @Override
            public void a() {
                findViewById(R.id.slide5_frame).setVisibility(View.GONE);
                // Reaching here and pressing Back both end in finishHelp().
                finishHelp();
            }
        }).a();
    }

}
