/*
 * Runs a five-stage guided tour over the screens drawn in activity_help, where each stage shows
 * one slide frame and highlights views in it one at a time with a TapTargetSequence. The stages
 * are chained only through onSequenceFinish callbacks: when a sequence ends, its frame is hidden
 * and the next stage starts, so at most one frame is meant to be visible at once. After the fifth
 * stage, and also on back press, finishHelp() records that the help was shown and hands control to
 * the navigator. Every target uses the same colours, typeface and text size; only the view, the
 * text and the target radius differ.
 */
package com.cydarel.ajancy.driver.presentation.view.help;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.cydarel.ajancy.commons.settings.AppPreferences;
import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.lifecycle.DefaultNavigator;
import com.cydarel.ajancy.driver.presentation.lifecycle.HomeFragmentActions;

public class HelpActivity extends FragmentActivity {

    /**
     * Filled in onCreate; this class only writes the help-shown flag through it, in finishHelp().
     */
    AppPreferences prefs;

    /**
     * A DefaultNavigator built for this activity; onHelpFinished() is the only call made on it
     * here.
     */
    HomeFragmentActions navigator;

    /**
     * Loaded once in onCreate and reused by every target's text and by the second-step labels, so
     * it must be set before any step runs.
     */
    Typeface font;

    // Remembers that the help was shown and moves on.
    public void finishHelp() {
        // The flag is saved before the navigator is told, so whatever onHelpFinished() does next
        // already sees the help marked as shown.
        prefs.setHelpShown(true);
        navigator.onHelpFinished();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // prefs and navigator must be set before showFirstStep(), because the chain ends in
        // finishHelp(), which uses both.
        prefs = DriverApplication.getAppComponent().getPreferences();
        navigator = new DefaultNavigator(this);
        // Loaded before showFirstStep() because each target reads this.font at the moment it is
        // built, not later.
        this.font = FontLoader.getTypeface(this, getString(R.string.iran_sans_font));
        // Starts the chain; the other four steps are reached only from the finish callbacks, never
        // called directly from here.
        showFirstStep();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the help is marked as shown too, so leaving with back
        // counts the same as finishing all five stages.
        super.onBackPressed();
        finishHelp();
    }

    /**
     * Turns a pixel dimension into dp by dividing by the screen density and truncating toward
     * zero; for example 37.5 px at density 2.0 gives 18.75, returned as 18. The text-size setters
     * below get this value.
     */
    private int pxToDp(float px) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) (px / metrics.density);
    }

    /**
     * The views looked up in each step must exist in activity_help, or findViewById() passes null
     * into TapTarget.forView().
     */
    private void showFirstStep() {
        // The frame is shown first so the views highlighted below are visible inside it when the
        // sequence starts.
        findViewById(R.id.slide1_frame).setVisibility(View.VISIBLE);
        // Three targets shown in this order: btnWiFiStatus, btnGpsStatus, then btnServiceOnOff
        // with a larger radius of 80 against 60 for the first two.
        new TapTargetSequence(this)
                .targets(
                        TapTarget.forView(findViewById(R.id.btnWiFiStatus), getString(R.string.help_s1_startNet))
                                .outerCircleColor(R.color.DarkViewColor)
                                .targetCircleColor(R.color.white)
                                .titleTextSize(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .titleTextColor(R.color.buttons_green)
                                .descriptionTextSize(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .descriptionTextColor(R.color.buttons_green)
                                .textColor(R.color.buttons_green)
                                .textTypeface(this.font)
                                .dimColor(R.color.black).tintTarget(true).drawShadow(true).targetRadius(60).cancelable(false),
                        TapTarget.forView(findViewById(R.id.btnGpsStatus), getString(R.string.help_s1_gps))
                                .outerCircleColor(R.color.DarkViewColor)
                                .targetCircleColor(R.color.white)
                                .titleTextSize(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .titleTextColor(R.color.buttons_green)
                                .descriptionTextSize(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .descriptionTextColor(R.color.buttons_green)
                                .textColor(R.color.buttons_green)
                                .textTypeface(this.font)
                                .dimColor(R.color.black).tintTarget(true).drawShadow(true).targetRadius(60).cancelable(false),
                        TapTarget.forView(findViewById(R.id.btnServiceOnOff), getString(R.string.help_s1_activeService))
                                .outerCircleColor(R.color.DarkViewColor)
                                .targetCircleColor(R.color.white)
                                .titleTextSize(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .titleTextColor(R.color.buttons_green)
                                .descriptionTextSize(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .descriptionTextColor(R.color.buttons_green)
                                .textColor(R.color.buttons_green)
                                .textTypeface(this.font)
                                .dimColor(R.color.black).tintTarget(true).drawShadow(true).targetRadius(80).cancelable(false)
                ).listener(new TapTargetSequence.Listener() {
            // Empty: nothing happens between targets, so the tour only moves on when the whole
            // sequence finishes.
            @Override
            public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
            }

            // Empty in every step, so if a sequence were canceled the chain would stop there, the
            // frame would stay visible and finishHelp() would not be called.
            @Override
            public void onSequenceCanceled(TapTarget lastTarget) {

            }

            @Override
            public void onSequenceFinish() {
                // Slide 1 is hidden before slide 2 is shown, keeping one frame on screen at a
                // time.
                findViewById(R.id.slide1_frame).setVisibility(View.GONE);
                showSecondStep();
            }
        }).start();
    }

    private void showSecondStep() {
        // Made visible before the labels are looked up and before the targets are built.
        findViewById(R.id.slide2_frame).setVisibility(View.VISIBLE);

        // These four labels get the help font here. Only timeSec is also passed to TapTarget below.
        TextView item1 = (TextView) findViewById(R.id.timeSec);
        item1.setTypeface(this.font);
        TextView item2 = (TextView) findViewById(R.id.txtItem1);
        item2.setTypeface(this.font);
        TextView item3 = (TextView) findViewById(R.id.txtItem12);
        item3.setTypeface(this.font);
        TextView item4 = (TextView) findViewById(R.id.txtItem13);
        item4.setTypeface(this.font);

        // Four targets in order: timeSec, btnAccept, imgItem1, then imgItem13 with radius 80
        // against 60 for the rest.
        new TapTargetSequence(this)
                .targets(
                        TapTarget.forView(findViewById(R.id.timeSec), getString(R.string.help_s2_remainTime))
                                .outerCircleColor(R.color.DarkViewColor)
                                .targetCircleColor(R.color.white)
                                .titleTextSize(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .titleTextColor(R.color.buttons_green)
                                .descriptionTextSize(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .descriptionTextColor(R.color.buttons_green)
                                .textColor(R.color.buttons_green)
                                .textTypeface(this.font)
                                .dimColor(R.color.black).tintTarget(true).drawShadow(true).targetRadius(60).cancelable(false),
                        TapTarget.forView(findViewById(R.id.btnAccept), getString(R.string.help_s2_accept))
                                .outerCircleColor(R.color.DarkViewColor)
                                .targetCircleColor(R.color.white)
                                .titleTextSize(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .titleTextColor(R.color.buttons_green)
                                .descriptionTextSize(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .descriptionTextColor(R.color.buttons_green)
                                .textColor(R.color.buttons_green)
                                .textTypeface(this.font)
                                .dimColor(R.color.black).tintTarget(true).drawShadow(true).targetRadius(60).cancelable(false),
                        TapTarget.forView(findViewById(R.id.imgItem1), getString(R.string.help_s2_acceptedFuture))
                                .outerCircleColor(R.color.DarkViewColor)
                                .targetCircleColor(R.color.white)
                                .titleTextSize(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .titleTextColor(R.color.buttons_green)
                                .descriptionTextSize(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .descriptionTextColor(R.color.buttons_green)
                                .textColor(R.color.buttons_green)
                                .textTypeface(this.font)
                                .dimColor(R.color.black).tintTarget(true).drawShadow(true).targetRadius(60).cancelable(false),
                        TapTarget.forView(findViewById(R.id.imgItem13), getString(R.string.help_s2_pending))
                                .outerCircleColor(R.color.DarkViewColor)
                                .targetCircleColor(R.color.white)
                                .titleTextSize(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .titleTextColor(R.color.buttons_green)
                                .descriptionTextSize(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .descriptionTextColor(R.color.buttons_green)
                                .textColor(R.color.buttons_green)
                                .textTypeface(this.font)
                                .dimColor(R.color.black).tintTarget(true).drawShadow(true).targetRadius(80).cancelable(false)
                ).listener(new TapTargetSequence.Listener() {
            @Override
            public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
            }

            @Override
            public void onSequenceCanceled(TapTarget lastTarget) {

            }

            @Override
            public void onSequenceFinish() {
                // Hides slide 2 so the third stage starts with only its own frame showing.
                findViewById(R.id.slide2_frame).setVisibility(View.GONE);
                showThirdStep();
            }
        }).start();
    }

    private void showThirdStep() {
        // Slide 3 shown before its two targets are built.
        findViewById(R.id.slide3_frame).setVisibility(View.VISIBLE);
        // Two targets, btn_go_to_my_location then imgCall, both with the largest radius in the
        // tour, 90.
        new TapTargetSequence(this)
                .targets(
                        TapTarget.forView(findViewById(R.id.btn_go_to_my_location), getString(R.string.help_s3_location))
                                .outerCircleColor(R.color.DarkViewColor)
                                .targetCircleColor(R.color.white)
                                .titleTextSize(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .titleTextColor(R.color.buttons_green)
                                .descriptionTextSize(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .descriptionTextColor(R.color.buttons_green)
                                .textColor(R.color.buttons_green)
                                .textTypeface(this.font)
                                .dimColor(R.color.black).tintTarget(true).drawShadow(true).targetRadius(90).cancelable(false),
                        TapTarget.forView(findViewById(R.id.imgCall), getString(R.string.help_s3_call))
                                .outerCircleColor(R.color.DarkViewColor)
                                .targetCircleColor(R.color.white)
                                .titleTextSize(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .titleTextColor(R.color.buttons_green)
                                .descriptionTextSize(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .descriptionTextColor(R.color.buttons_green)
                                .textColor(R.color.buttons_green)
                                .textTypeface(this.font)
                                .dimColor(R.color.black).tintTarget(true).drawShadow(true).targetRadius(90).cancelable(false)
                ).listener(new TapTargetSequence.Listener() {
            @Override
            public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
            }

            @Override
            public void onSequenceCanceled(TapTarget lastTarget) {

            }

            @Override
            public void onSequenceFinish() {
                // Hides slide 3 before the fourth stage.
                findViewById(R.id.slide3_frame).setVisibility(View.GONE);
                showFourthStep();
            }
        }).start();
    }

    private void showFourthStep() {
        // Slide 4 shown before its single target is built.
        findViewById(R.id.slide4_frame).setVisibility(View.VISIBLE);
        // A one-target sequence on btn_trip with radius 80; its finish still goes through the
        // listener, which moves to the fifth stage.
        new TapTargetSequence(this)
                .targets(
                        TapTarget.forView(findViewById(R.id.btn_trip), getString(R.string.help_s4_start))
                                .outerCircleColor(R.color.DarkViewColor)
                                .targetCircleColor(R.color.white)
                                .titleTextSize(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .titleTextColor(R.color.buttons_green)
                                .descriptionTextSize(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .descriptionTextColor(R.color.buttons_green)
                                .textColor(R.color.buttons_green)
                                .textTypeface(this.font)
                                .dimColor(R.color.black).tintTarget(true).drawShadow(true).targetRadius(80).cancelable(false)
                ).listener(new TapTargetSequence.Listener() {
            @Override
            public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
            }

            @Override
            public void onSequenceCanceled(TapTarget lastTarget) {

            }

            @Override
            public void onSequenceFinish() {
                // Hides slide 4 before the last stage.
                findViewById(R.id.slide4_frame).setVisibility(View.GONE);
                showFifthStep();
            }
        }).start();
    }

    private void showFifthStep() {
        // Slide 5 shown before its single target is built.
        findViewById(R.id.slide5_frame).setVisibility(View.VISIBLE);
        // The last stage: one target on btn_end_trip with radius 80.
        new TapTargetSequence(this)
                .targets(
                        TapTarget.forView(findViewById(R.id.btn_end_trip), getString(R.string.help_s5_finishBtn))
                                .outerCircleColor(R.color.DarkViewColor)
                                .targetCircleColor(R.color.white)
                                .titleTextSize(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .titleTextColor(R.color.buttons_green)
                                .descriptionTextSize(pxToDp(getResources().getDimension(R.dimen.textSizeSemiLarge)))
                                .descriptionTextColor(R.color.buttons_green)
                                .textColor(R.color.buttons_green)
                                .textTypeface(this.font)
                                .dimColor(R.color.black).tintTarget(true).drawShadow(true).targetRadius(80).cancelable(false)
                ).listener(new TapTargetSequence.Listener() {
            @Override
            public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
            }

            @Override
            public void onSequenceCanceled(TapTarget lastTarget) {

            }

            @Override
            public void onSequenceFinish() {
                // Hides the last frame before the tour ends.
                findViewById(R.id.slide5_frame).setVisibility(View.GONE);
                // The only place the normal end of the chain leaves the activity; it marks the
                // help as shown and tells the navigator.
                finishHelp();
            }
        }).start();
    }

}
