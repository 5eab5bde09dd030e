package com.belrito.base.fragment;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.hbb20.CountryCodePicker;

/** The account screen's form for the customer's name, e-mail and phone. */
public class CommonEditProfileFragment extends Fragment {
    public static final int DEFAULT_STATE = 0;
    public CountryCodePicker countryCodePicker;
    public EditText phoneEditText;
    public TextView phoneTextView;
    public ImageView flagImageView;
    /** The chosen country's calling code with its plus sign ("+90"). */
    public String selectedCountryCode;

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        return inflater.inflate(com.belrito.base.R.layout.fragment_edit_profile, container, false);
    }

    /** Shows the stored customer's phone: its country in the picker (CallbackDispatcher kind 13 follows the picker) and the number. */
    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        countryCodePicker = view.findViewById(com.belrito.base.R.id.countryCodePicker);
        phoneEditText = view.findViewById(com.belrito.base.R.id.phoneEditText);
        phoneTextView = view.findViewById(com.belrito.base.R.id.phoneTextView);
        flagImageView = view.findViewById(com.belrito.base.R.id.flagImageView);
        countryCodePicker.setOnCountryChangeListener(new callbacks.CallbackDispatcher(this));
        models.Customer customer = app.checkout.ProductRepository.getCurrentCustomer(io.realm.Realm.getDefaultInstance());
        String phone = customer == null ? null : customer.getPhone();
        try {
            Phonenumber.PhoneNumber number = PhoneNumberUtil.getInstance().parse(phone, null);
            countryCodePicker.setCountryForPhoneCode(number.getCountryCode());
            phoneEditText.setText(String.valueOf(number.getNationalNumber()));
        } catch (Exception noNumber) {
            countryCodePicker.setCountryForNameCode(countryCodePicker.getDefaultCountryNameCode());
        }
    }

    /** Keeps the typed number, dropping a calling code typed in front of it. */
    public void refreshPhone() {
        String phone = phoneEditText.getText().toString().trim();
        if (selectedCountryCode != null && phone.startsWith(selectedCountryCode)) {
            phoneEditText.setText(phone.substring(selectedCountryCode.length()).trim());
        }
    }

    /** An example mobile number of the country (ISO code), as the phone field's hint; empty when none is known. */
    public String getHint(String countryNameCode) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber example = util.getExampleNumberForType(countryNameCode, PhoneNumberUtil.PhoneNumberType.MOBILE);
        return example == null ? "" : util.format(example, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
    }
}
