/*
 * Phone number entry screen for login. onViewCreated finds the input, the promo text and the
 * confirm button, watches the input and wires the button. A click calls submit, which hands off to
 * the LoginPresenter given through setPresenter. The outcome comes back through the
 * MobileNumberView callbacks: onValidNumber forwards the typed number to the listener set by the
 * host, and onInvalidNumber shows a message.
 */
package com.cydarel.ajancy.driver.presentation.view.login;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.commons.presentation.presenter.Presenter;
import com.cydarel.ajancy.commons.presentation.presenter.PresenterFactory;
import com.cydarel.ajancy.commons.presentation.view.BaseMvpFragment;
import com.cydarel.ajancy.commons.widget.RpButton;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.login.LoginPresenter;

/**
 * this fragment handles verification phone number
 * for controlling phone number fields and button of screen using MVP
 *
 */
public class MobileNumberFragment extends BaseMvpFragment<LoginPresenter, MobileNumberView> implements TextWatcher,
		MobileNumberView {

	private EditText mobileNumberInput;
	/**
	 * Set by the host. When it is null, a valid number is accepted but no one is notified.
	 */
	private OnNumberSubmitListener listener;
	private RpButton confirmButton;
	private TextView promoText;
	/**
	 * Set only through setPresenter; submit uses it directly, so it must be set before the confirm
	 * button can be clicked.
	 */
	private LoginPresenter presenter;

	public MobileNumberFragment() {
	}

	/**
	 * A field initializer, so the listener already exists when onViewCreated attaches it to the
	 * button.
	 */
	View.OnClickListener confirmClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Log.e("dev_alpha" , "clicked");
			submit();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_mvp_mobile, parent, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mobileNumberInput = (EditText) view
				.findViewById(R.id.input_mobile_number);
		// The fragment itself watches the input so that afterTextChanged can close the keyboard.
		mobileNumberInput.addTextChangedListener(this);


		promoText = (TextView) view.findViewById(R.id.txt_promo);

		confirmButton = (RpButton) view.findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(confirmClickListener);

		applyIranSansFont();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Both views must already be found, so this runs at the end of onViewCreated; load errors are
	 * printed and the default font stays.
	 */
	private void applyIranSansFont() {
		try {
			Typeface iranSansTypeFace = FontLoader.loadTypeface(getContext(), getString(R.string.iran_sans_font));
			mobileNumberInput.setTypeface(iranSansTypeFace, Typeface.BOLD);
			promoText.setTypeface(iranSansTypeFace, Typeface.BOLD);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected String getTagName() {
		return this.getClass().getSimpleName();
	}

	@Override
	protected PresenterFactory<LoginPresenter> createPresenterFactory() {
		// Builds a plain LoginPresenter with new, unlike the screens here that pass theirs through
		// the app component.
		return new PresenterProvider();
	}

	@Override
	protected void setPresenter(LoginPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * this method gets phone number from UI field
	 *
	 * @return the user phone in String format
	 */
	@Override
	public String getMobileNumber() {
		// Reads the live field text with no trimming, so any spaces the user typed are kept.
		return mobileNumberInput.getText().toString();
	}


	public void submit() {
		Log.e("dev_alpha", "presenter" + presenter.toString());
		presenter.onPhoneSubmitted();
	}

	@Override
	public void onValidNumber() {
		// The null check lets the fragment run without a host listener.
		if (listener != null) {
			listener.onNumberSubmitted(getMobileNumber());
		}
	}

	@Override
	public void onInvalidNumber() {
		Toast.makeText(getActivity(), getResources().getString(R.string.mobile_number_validation_failed), Toast.LENGTH_LONG).show();
		// After the message, the cursor moves to the end of the input so the user can correct the
		// number straight away.
		mobileNumberInput.setSelection(mobileNumberInput.getText().length());
	}

	public void setListener(OnNumberSubmitListener listener) {
		this.listener = listener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		//intentional blank
	}

	@Override
	public void afterTextChanged(Editable s) {

		// hide the keyboard once a full 11-digit number is entered
		if (s.length() == 11 && mobileNumberInput != null) {
			// Only a length of exactly 11 triggers the hide. Typing the eleventh digit closes the
			// keyboard, while typing a twelfth or deleting back to ten does nothing.
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mobileNumberInput.getWindowToken(), 0);
		}

	}

	public interface OnNumberSubmitListener {
		/**
		 * this method called when phone number submitted, and passes entered phone for future processes
		 *
		 * @param mobileNumber
		 */
		void onNumberSubmitted(String mobileNumber);
	}

	/**
	 * Static, so it holds no reference to the fragment; create and createPresenter both return a
	 * new LoginPresenter on each call.
	 */
	public static class PresenterProvider implements PresenterFactory {

		@Override
		public Presenter create() {
			return createPresenter();
		}

		public LoginPresenter createPresenter() {
			return new LoginPresenter();
		}
	}

}
