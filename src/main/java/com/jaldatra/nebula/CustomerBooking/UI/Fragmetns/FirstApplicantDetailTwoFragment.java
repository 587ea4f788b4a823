/*
 * Collects the first applicant's residential and communication address, phone numbers and email
 * during customer booking, and writes every edit at once into the shared static objects
 * firstApplicant and objectSubmitValidation in the CustomerBooking AppUtils. onCreateView inflates
 * the layout, Initialization binds views and wires adapters and listeners, and setCustomFont then
 * applies the typeface. Text watchers store trimmed text and set per-field validation flags.
 * Spinner listeners store the chosen state or country and reload city suggestions. A "same as
 * above" checkbox mirrors residential fields into the communication fields, and the next button
 * moves the host activity's static view pager to page 3.
 */
package com.jaldatra.nebula.CustomerBooking.UI.Fragmetns;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaldatra.nebula.NebulaNewDesign.Interface.CropSelection;
import com.jaldatra.nebula.CustomerBooking.UI.Activity.CustomerBookingActivity;
import com.jaldatra.nebula.NebulaNewDesign.Utils.Log;
import com.jaldatra.nebula.NebulaNewDesign.Model.IndianStateCityDetails;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Several views are public static fields, so every instance shares them, and each new view
 * hierarchy replaces the references held by the previous one.
 */
public class FirstApplicantDetailTwoFragment extends Fragment implements View.OnClickListener {

    /**
     * Both country spinners are disabled in Initialization, so their selection changes only
     * through setSelection calls made by this class.
     */
    private Spinner spinnerState, spinnerCountry, spinnerCommunicationState, spinnerCommunicationCountry;
    private Button btnNextDocument;
    public static AutoCompleteTextView txtCity, txtCommunicationCity, txtEmail;
    public static EditText txtResidentialAddress, txtTelResidential, txtOffice,txtMobileCountryCode,txtMobile, txtFax;
    public static EditText txtCommunicationAddress;
    private CheckBox checkboxSameAsAbove;
    /**
     * Starts as the full city array and is replaced by a state-filtered array whenever the
     * matching state spinner reports a selection.
     */
    private String[] citiesArrayResidential, citiesArrayCommunication;
    /**
     * Last positions reported by the spinner listeners. The two communication positions are read
     * by the posted runnables that copy a residential selection across while the checkbox is
     * ticked.
     */
    private int statePosition = 0, countyPosition = 0, communicationStatePosition = 0, communicationCountyPosition = 0;
    /**
     * Host context cast in onAttach. The mobile field's touch listener calls getContactList(1) on
     * it.
     */
    private CropSelection cropActivity;
    public static TextView txtProjectSelectionLabel;

    /**
     * The cast succeeds only when the host context implements CropSelection. Otherwise the
     * exception is caught and cropActivity keeps its previous value.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            cropActivity = (CropSelection) context;
        } catch (ClassCastException ex) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Initialization must run before setCustomFont, because setCustomFont dereferences the fields
     * that Initialization binds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_applicant_details_two, container, false);
        //Getting cities array for autoComplete TextView
        citiesArrayResidential = new String[AppUtils.arrayCity.length];
        // These arrays point at arrayCity from the NebulaNewDesign AppUtils, not the
        // CustomerBooking AppUtils used elsewhere. Neither array is given to an adapter here, so
        // city adapters are attached only by the two suggestion methods.
        citiesArrayResidential = AppUtils.arrayCity;
        citiesArrayCommunication = new String[AppUtils.arrayCity.length];
        citiesArrayCommunication = AppUtils.arrayCity;
        Initialization(rootView);
        setCustomFont();
        return rootView;
    }

    /**
     * Only the next button registers this listener. Its click sets page index 3 on the activity's
     * static pager.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNextDocument:
                CustomerBookingActivity.viewPager.setCurrentItem(3);
                break;
        }
    }

    /**
     * Binds all views and attaches their adapters and listeners. Every listener writes to the
     * shared static booking objects, so any edit, including a programmatic setText made by the
     * checkbox logic, updates the stored applicant data.
     */
    private void Initialization(View view) {
        //Declaration
        txtResidentialAddress = view.findViewById(R.id.txtResidentialAddress);
        txtCity = view.findViewById(R.id.txtCity);
        spinnerState = view.findViewById(R.id.spinnerState);
        spinnerCountry = view.findViewById(R.id.spinnerCountry);
        checkboxSameAsAbove = view.findViewById(R.id.checkboxSameAsAbove);
        txtCommunicationAddress = view.findViewById(R.id.txtCommunicationAddress);
        txtCommunicationCity = view.findViewById(R.id.txtCommunicationCity);
        spinnerCommunicationState = view.findViewById(R.id.spinnerCommunicationState);
        spinnerCommunicationCountry = view.findViewById(R.id.spinnerCommunicationCountry);
        txtProjectSelectionLabel = view.findViewById(R.id.txtProjectSelectionLabel);

        // AutoCompleteTextView treats a threshold of 0 or less as 1, so suggestions appear after
        // the first typed character.
        txtCity.setThreshold(0);
        txtCommunicationCity.setThreshold(0);

        spinnerCountry.setEnabled(false);
        spinnerCommunicationCountry.setEnabled(false);

        //Adapter for Residential and Communication Address : State
        ArrayAdapter<CharSequence> adapterState = new ArrayAdapter<CharSequence>(getActivity(), R.layout.spinner_item_my_account, com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.arrayState) {
            // Renders the closed spinner face with the custom typeface. The cast to TextView holds
            // only while the item layout's root is a TextView.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.getTypeface(getActivity()));
                return v;
            }

            // Dropdown rows get the typeface and a white background. The layout set by
            // setDropDownViewResource must also produce a TextView root, or this cast fails.
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTypeface(com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.getTypeface(getActivity()));
                ((TextView) v).setBackgroundColor(Color.WHITE);
                return v;
            }
        };
        adapterState.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // One adapter instance feeds both state spinners, so both show the same list and the same
        // positions, which lets positions be copied directly between them.
        spinnerCommunicationState.setAdapter(adapterState);
        spinnerState.setAdapter(adapterState);

        //Adapter for Residential and Communication Address : Country
        ArrayAdapter<CharSequence> adapterCountry = new ArrayAdapter<CharSequence>(getActivity(), R.layout.spinner_item_my_account, com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.arrayCountry) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.getTypeface(getActivity()));
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTypeface(com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.getTypeface(getActivity()));
                ((TextView) v).setBackgroundColor(Color.WHITE);
                return v;
            }
        };
        adapterCountry.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The country adapter is styled like the state adapter and is also shared by both country
        // spinners, for the same position-copy reason.
        spinnerCommunicationCountry.setAdapter(adapterCountry);
        spinnerCountry.setAdapter(adapterCountry);

        txtTelResidential = view.findViewById(R.id.txtTelResidential);
        txtOffice = view.findViewById(R.id.txtOffice);
        txtMobileCountryCode = view.findViewById(R.id.txtMobileCountryCode);
        txtMobile = view.findViewById(R.id.txtMobile);
        txtFax = view.findViewById(R.id.txtFax);
        txtEmail = view.findViewById(R.id.txtEmail);
        // The device ISO appears only as a hint. The country-code field has no watcher here, so
        // nothing typed into it is stored.
        if(com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.DEVICE_COUNTRY_ISO.length()>0){
            txtMobileCountryCode.setHint(com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.DEVICE_COUNTRY_ISO);
        }

        //Declaration of Suggested Email adapter
        ArrayAdapter<String> emailSuggestionAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_my_account, com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.arrayListEmailSuggestion);
        // The email field suggests entries from the shared arrayListEmailSuggestion list through
        // the standard autocomplete filtering.
        txtEmail.setAdapter(emailSuggestionAdapter);


        btnNextDocument = view.findViewById(R.id.btnNextDocument);
        btnNextDocument.setOnClickListener(this);

        txtResidentialAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing clears any error shown on the field. While the checkbox is ticked, the
                // trimmed text is copied into the communication address, and that field's own
                // watcher then stores it and sets its flag.
                txtResidentialAddress.setError(null);
                if (checkboxSameAsAbove.isChecked()) {
                    txtCommunicationAddress.setText(txtResidentialAddress.getText().toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text sets the flag to true and stores the trimmed text. For example,
                // typing "12 Road " stores "12 Road", while whitespace-only "  " has length 2, so
                // the flag becomes true and the stored value is "". Clearing the field only sets
                // the flag to false and leaves the last stored address in place.
                if (editable.length() > 0) {
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.objectSubmitValidation.setIs1stResidentialAddress(true);
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.firstApplicant.setResidentialAddress(editable.toString().trim());
                } else {
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.objectSubmitValidation.setIs1stResidentialAddress(false);
                }
            }
        });

        txtCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                txtCity.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirroring happens here rather than in onTextChanged, so a suggestion picked from
                // the dropdown, or the clear done by ResidentialCitiesSuggestion, is also copied
                // to the communication city.
                if (checkboxSameAsAbove.isChecked()) {
                    txtCommunicationCity.setText(txtCity.getText().toString().trim());
                }
                // Same rule as the address: the flag follows raw length, the stored value is
                // trimmed, and an empty field leaves the previous residential city stored.
                if (editable.length() > 0) {
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.objectSubmitValidation.setIs1stCity(true);
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.firstApplicant.setResidentialCity(editable.toString().trim());
                } else {
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.objectSubmitValidation.setIs1stCity(false);
                }
            }
        });

        txtCommunicationAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                txtCommunicationAddress.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Also runs for text set by the checkbox or the residential watcher, so mirrored
                // values are stored and flagged exactly like typed ones.
                if (editable.length() > 0) {
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.objectSubmitValidation.setIs1stCommunicationAddress(true);
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.firstApplicant.setCommunicationAddress(editable.toString().trim());
                } else {
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.objectSubmitValidation.setIs1stCommunicationAddress(false);
                }
            }
        });


        txtCommunicationCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                txtCommunicationCity.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs when the user types, when a city is mirrored in, and when
                // CommunicationCitiesSuggestion resets the field, so a state change can set this
                // flag to false.
                if (editable.length() > 0) {
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.objectSubmitValidation.setIs1stCommunicationCity(true);
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.firstApplicant.setCommunicationCity(editable.toString().trim());
                } else {
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.objectSubmitValidation.setIs1stCommunicationCity(false);
                }
            }
        });

        txtTelResidential.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Residential telephone is optional. It has no validation flag, and a cleared field
                // stores an empty value.
                if (editable.length() > 0) {
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.firstApplicant.setTelephoneResidential(editable.toString().trim());
                } else {
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.firstApplicant.setTelephoneResidential("");
                }
            }
        });

        txtOffice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The office number is required. It follows the same flag-and-store pattern, and
                // an emptied field keeps its previous stored number.
                txtOffice.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.objectSubmitValidation.setIs1stOffice(true);
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.firstApplicant.setOfficeContactNo(editable.toString().trim());
                } else {
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.objectSubmitValidation.setIs1stOffice(false);
                }
            }
        });

        txtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                txtMobile.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The mobile number can also be set by the host after a contact pick. Any
                // resulting text change passes through this watcher, since it is bound to the
                // field.
                if (editable.length() > 0) {
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.objectSubmitValidation.setIs1stMobile(true);
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.firstApplicant.setMobile(editable.toString().trim());
                } else {
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.objectSubmitValidation.setIs1stMobile(false);
                }
            }
        });

        txtFax.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fax is optional like the residential telephone. It has no flag, and a cleared
                // field stores an empty value.
                if (editable.length() > 0) {
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.firstApplicant.setFax(editable.toString().trim());
                } else {
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.firstApplicant.setFax("");
                }
            }
        });

        txtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Email is optional. It has no flag, and a cleared field stores an empty value.
                if (editable.length() > 0) {
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.firstApplicant.setEmailId(editable.toString().trim());
                } else {
                    com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.firstApplicant.setEmailId("");
                }
            }
        });

        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long col) {
                statePosition = position;
                com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.firstApplicant.setResidentialState(spinnerState.getSelectedItem().toString().trim());
                if (checkboxSameAsAbove.isChecked()) {
                    communicationStatePosition = statePosition;
                    spinnerCommunicationState.post(new Runnable() {
                        @Override
                        public void run() {
                            spinnerCommunicationState.setSelection(communicationStatePosition);
                        }
                    });
                }
                ResidentialCitiesSuggestion(spinnerState.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long col) {
                countyPosition = position;
                com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.firstApplicant.setResidentialCountry(spinnerCountry.getSelectedItem().toString().trim());
                if (checkboxSameAsAbove.isChecked()) {
                    communicationCountyPosition = spinnerCountry.getSelectedItemPosition();
                    spinnerCommunicationCountry.post(new Runnable() {
                        @Override
                        public void run() {
                            spinnerCommunicationCountry.setSelection(communicationCountyPosition);
                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerCommunicationState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long col) {
                communicationStatePosition = position;
                com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.firstApplicant.setCommunicationState(spinnerCommunicationState.getSelectedItem().toString().trim());
                CommunicationCitiesSuggestion(spinnerCommunicationState.getSelectedItem().toString().trim());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        spinnerCommunicationCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long col) {
                communicationCountyPosition = position;
                com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.firstApplicant.setCommunicationCountry(spinnerCommunicationCountry.getSelectedItem().toString().trim());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //CheckboxListener
        checkboxSameAsAbove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    txtCommunicationAddress.setText(txtResidentialAddress.getText().toString().trim());
                    txtCommunicationCity.setText(txtCity.getText().toString().trim());
                    spinnerCommunicationState.post(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the residential position when the runnable runs, not when the
                            // box was ticked.
                            spinnerCommunicationState.setSelection(spinnerState.getSelectedItemPosition());
                        }
                    });
                    spinnerCommunicationCountry.post(new Runnable() {
                        @Override
                        public void run() {
                            spinnerCommunicationCountry.setSelection(spinnerCountry.getSelectedItemPosition());
                        }
                    });
                } else {
                    txtCommunicationAddress.setText(null);
                    txtCommunicationCity.setText(null);
                    spinnerCommunicationState.post(new Runnable() {
                        @Override
                        public void run() {
                            spinnerCommunicationState.setSelection(0);
                        }
                    });
                    spinnerCommunicationCountry.post(new Runnable() {
                        @Override
                        public void run() {
                            spinnerCommunicationCountry.setSelection(0);
                        }
                    });
                }
            }
        });


        txtMobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (motionEvent.getX() >= txtMobile.getWidth() - txtMobile.getCompoundDrawables()[2].getBounds().width()) {
                        cropActivity.getContactList(1);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Spinners are not listed here because their adapters apply the typeface per row. The
     * country-code field keeps the layout's font.
     */
    private void setCustomFont() {
        txtResidentialAddress.setTypeface(com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.getTypeface(getActivity()));
        txtCommunicationAddress.setTypeface(com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.getTypeface(getActivity()));
        txtTelResidential.setTypeface(com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.getTypeface(getActivity()));
        txtOffice.setTypeface(com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.getTypeface(getActivity()));
        txtMobile.setTypeface(com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.getTypeface(getActivity()));
        txtFax.setTypeface(com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.getTypeface(getActivity()));
        txtCity.setTypeface(com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.getTypeface(getActivity()));
        txtCommunicationCity.setTypeface(com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.getTypeface(getActivity()));
        txtEmail.setTypeface(com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.getTypeface(getActivity()));
        checkboxSameAsAbove.setTypeface(com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.getTypeface(getActivity()));
        btnNextDocument.setTypeface(com.jaldatra.nebula.CustomerBooking.Utils.AppUtils.getTypeface(getActivity()));
    }

    //Suggested Cities As Per Selected State
    private void ResidentialCitiesSuggestion(String state) {
        // Clears the residential city first, so a city from the old state cannot remain. Cities
        // match on state name ignoring case, with only the selected state trimmed. When no city
        // matches, no adapter is set, so the previous state's suggestions stay attached.
        txtCity.setText(null);
        List<String> cityList = new ArrayList<>();
        for (IndianStateCityDetails pair : AppUtils.arrayListStateCity) {
            if (pair.getState().equalsIgnoreCase(state.trim().toLowerCase())) {
                cityList.add(pair.getName());
            }
        }
        Log.e(getClass().getSimpleName(), "Cities Array list : " + cityList.size());

        // toArray with an array of exact size fills and returns that same array. A list of 5 names
        // becomes a 5-element array in list order.
        citiesArrayResidential = new String[cityList.size()];
        citiesArrayResidential = cityList.toArray(citiesArrayResidential);
        if (citiesArrayResidential.length > 0) {
            ArrayAdapter<String> citiesAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_my_account, citiesArrayResidential);
            txtCity.setAdapter(citiesAdapter);
        }
    }

    //Suggested Cities As Per Selected State
    private void CommunicationCitiesSuggestion(String state) {
        // Clears the communication city for the same reason as the residential one, or copies the
        // residential city while "same as above" is ticked. An empty result sets its flag to false.
        txtCommunicationCity.setText(checkboxSameAsAbove.isChecked() ? txtCity.getText().toString().trim() : null);
        // The matching rules are the same as for the residential list. Here, though, the field is
        // first refilled from the residential city while the checkbox is ticked, so the mirrored
        // city survives a copied state change.
        List<String> cityList = new ArrayList<>();
        for (IndianStateCityDetails pair : AppUtils.arrayListStateCity) {
            if (pair.getState().equalsIgnoreCase(state.trim().toLowerCase())) {
                cityList.add(pair.getName());
            }
        }
        Log.e(getClass().getSimpleName(), "Cities Array list : " + cityList.size());

        citiesArrayCommunication = new String[cityList.size()];
        citiesArrayCommunication = cityList.toArray(citiesArrayCommunication);
        // An empty match leaves the previous communication adapter in place, as on the residential
        // side.
        if (citiesArrayCommunication.length > 0) {
            ArrayAdapter<String> citiesAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_my_account, citiesArrayCommunication);
            txtCommunicationCity.setAdapter(citiesAdapter);
        }
    }

}
