/*
 * Shows and edits the user's bank account and one UPI payment handle, keeps them in default
 * SharedPreferences and sends them to the server through getIFSC. onCreateView fills the form from
 * preferences and locks it. The save button's listener switches between locked and edit mode
 * through editMode and validates the fields; for spinner positions 1 to 4 it stores one handle,
 * blanks the other three and calls getIFSC. onItemSelected shows only the input that matches the
 * spinner label, and the account fields and bank name reach preferences only after the server
 * answers with status "true".
 */
package com.sc.app.user.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.sc.app.user.R;
import com.sc.app.user.api.files.UrlFile;
import com.sc.app.user.api.response.IFSC;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    Button buttonSave;
    /**
     * Working copies of the form values, filled at click time; the sh-prefixed ones hold the
     * handles read from preferences when the view is created.
     */
    String bank,ifsc,ahn,accno,bhim,gpay,ppay,paytm,mob,shgpay,shppay,shpaytm,shbhim;
    Spinner spinner;
    /**
     * 0 while the form is locked and the button reads "Edit", 1 while the inputs are enabled and
     * it reads "Save".
     */
    int editMode=0;
    EditText editTextAhn,editTextaccno,editTextifsc,editTextGpay,editTextPpay,editTextPaytm,editTextBhim;
    View view;
    TextView textViewbankname;
    ProgressDialog progress;
    /**
     * Opened once in onCreateView and reused for every write; each batch of puts becomes visible
     * only at its apply() call.
     */
    SharedPreferences.Editor editor;
    SharedPreferences settings;

    public BankFragment() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       view= inflater.inflate(R.layout.fragment_bank, container, false);

        settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = settings.edit();

        editTextAhn =view.findViewById(R.id.editText_ahna);
        editTextaccno =view.findViewById(R.id.editText_account_no);
        editTextifsc =view.findViewById(R.id.editText_ifsc);
        textViewbankname=view.findViewById(R.id.ifscBank);
        buttonSave=view.findViewById(R.id.button_save_ac);

        editTextGpay=view.findViewById(R.id.editText_gpay);
        editTextGpay.setVisibility(View.GONE);

        editTextPpay=view.findViewById(R.id.editText_ppay);
        editTextPpay.setVisibility(View.GONE);

        editTextPaytm=view.findViewById(R.id.editText_paytm);
        editTextPaytm.setVisibility(View.GONE);

        editTextBhim=view.findViewById(R.id.editText_bhim);
        editTextBhim.setVisibility(View.GONE);


        spinner=view.findViewById(R.id.spinner_bank);
        spinner.setOnItemSelectedListener(this);
        // Position order is relied on by the click handler: positions 1 to 4 map to the gpay,
        // ppay, paytm and bhim preference keys, and position 0 is the placeholder that leads to
        // the toast.
        List<String> categories = new ArrayList<String>();
        categories.add("----Select Payment Method---");
        categories.add("GPay");
        categories.add("PhonePe");
        categories.add("Paytm");
        categories.add("UPI ID");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(dataAdapter);

        progress=new ProgressDialog(getContext());
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);


        // A missing key reads as an empty string, which the chain below treats as no saved handle.
        shgpay=settings.getString("gpay","");
        shppay=settings.getString("ppay","");
        shpaytm=settings.getString("paytm","");
        shbhim=settings.getString("bhim","");

        // Only the first non-empty handle in the order GPay, PhonePe, Paytm, UPI ID is shown. A
        // save from this screen writes one key and blanks the other three, so normally at most one
        // is set; if both gpay and ppay were stored, only the GPay field would appear.
        if(!shgpay.isEmpty()){
            editTextGpay.setVisibility(View.VISIBLE);
            editTextGpay.setText(shgpay);
        }
        else if(!shppay.isEmpty()){
            editTextPpay.setVisibility(View.VISIBLE);
            editTextPpay.setText(shppay);
        }
        else if(!shpaytm.isEmpty()){
            editTextPaytm.setVisibility(View.VISIBLE);
            editTextPaytm.setText(shpaytm);
        }
        else if(!shbhim.isEmpty()){
            editTextBhim.setVisibility(View.VISIBLE);
            editTextBhim.setText(shbhim);
        }
        editTextAhn.setText(settings.getString("ahn",""));
        editTextaccno.setText(settings.getString("accno",""));
        editTextifsc.setText(settings.getString("ifsc",""));
        textViewbankname.setText(settings.getString("bank",""));

        hideKeyboard(getActivity());

        // The form starts locked, which matches the initial editMode of 0: label "Edit", all
        // inputs and the spinner disabled.
        buttonSave.setText("Edit");

        editTextAhn.setEnabled(false);
        editTextifsc.setEnabled(false);
        editTextaccno.setEnabled(false);

        editTextGpay.setEnabled(false);
        editTextPpay.setEnabled(false);
        editTextPaytm.setEnabled(false);
        editTextBhim.setEnabled(false);
        spinner.setEnabled(false);

        // One button both unlocks and saves. A click in locked mode switches to edit mode and then
        // still runs the checks below, so empty fields are flagged on that same click. It also puts
        // the spinner back on the placeholder, so that click never sends the saved form again.
        buttonSave.setOnClickListener(v -> {
            hideKeyboard(getActivity());
            ifsc="";
            // The texts are read before the mode switch below, so a locked-mode click validates
            // the values already on screen.
            ahn=editTextAhn.getText().toString();


            ifsc=editTextifsc.getText().toString();
            accno=editTextaccno.getText().toString();

            if(editMode==0){
                buttonSave.setText("Save");
                editMode=1;
                editTextAhn.setEnabled(true);
                editTextifsc.setEnabled(true);
                editTextaccno.setEnabled(true);

                editTextGpay.setEnabled(true);
                editTextPpay.setEnabled(true);
                editTextPaytm.setEnabled(true);
                editTextBhim.setEnabled(true);
                spinner.setEnabled(true);
                spinner.setSelection(0);
            }

            // Checks run in a fixed order and stop at the first empty field, so each click shows
            // at most one error. For example, with both the name and the IFSC empty, only the name
            // field gets an error.
            if(ahn.isEmpty()){
                editTextAhn.requestFocus();
                editTextAhn.setError("Enter account holder name");
            }
            else if(accno.isEmpty()){
                editTextaccno.requestFocus();
                editTextaccno.setError("Enter account number");
            }
            else if(ifsc.isEmpty()){
                editTextifsc.requestFocus();
                editTextifsc.setError("Enter IFSC code");
            }
            else if(spinner.getSelectedItemPosition()==1){

                 gpay=editTextGpay.getText().toString();
                 if(gpay.isEmpty()){
                     editTextGpay.requestFocus();
                     editTextGpay.setError("Enter GPay number");
                 }else {
                     // Writing the chosen key and blanking the other three keeps at most one
                     // handle stored, which the startup chain in this method depends on. This
                     // write happens before the server replies, so the handle stays saved even if
                     // the request then fails.
                     editor.putString("gpay", gpay);
                     editor.putString("ppay", "");
                     editor.putString("paytm", "");
                     editor.putString("bhim", "");

                     editor.apply();

                     // Read fresh from preferences on each save; if the key is absent, an empty
                     // string is sent.
                     mob = settings.getString("umob", "");

                     // Relocks the form before the request goes out, so the values being sent are
                     // no longer editable while it is in flight.
                     if (editMode == 1) {
                         buttonSave.setText("Edit");
                         editMode = 0;
                         editTextAhn.setEnabled(false);
                         editTextifsc.setEnabled(false);
                         editTextaccno.setEnabled(false);

                         editTextGpay.setEnabled(false);
                         editTextPpay.setEnabled(false);
                         editTextPaytm.setEnabled(false);
                         editTextBhim.setEnabled(false);
                         spinner.setEnabled(false);
                     }

                     // The dialog is not cancelable and blocks the screen until one of getIFSC's
                     // callbacks dismisses it.
                     progress.show();
                     getIFSC(mob, ahn, accno, ifsc, gpay);
                 }

            }
            else if(spinner.getSelectedItemPosition()==2){
                 ppay=editTextPpay.getText().toString();
                 if(ppay.isEmpty()){
                     editTextPpay.requestFocus();
                     editTextPpay.setError("Enter PhonePe number");
                 }else {
                     editor.putString("gpay", "");
                     editor.putString("ppay", ppay);
                     editor.putString("paytm", "");
                     editor.putString("bhim", "");

                     editor.apply();

                     mob = settings.getString("umob", "");

                     if (editMode == 1) {
                         buttonSave.setText("Edit");
                         editMode = 0;
                         editTextAhn.setEnabled(false);
                         editTextifsc.setEnabled(false);
                         editTextaccno.setEnabled(false);

                         editTextGpay.setEnabled(false);
                         editTextPpay.setEnabled(false);
                         editTextPaytm.setEnabled(false);
                         editTextBhim.setEnabled(false);
                         spinner.setEnabled(false);
                     }

                     progress.show();
                     getIFSC(mob, ahn, accno, ifsc, ppay);
                 }
            }
            else if(spinner.getSelectedItemPosition()==3){
                 paytm=editTextPaytm.getText().toString();
                 if(paytm.isEmpty()){
                     editTextPaytm.requestFocus();
                     editTextPaytm.setError("Enter Paytm number");
                 }else {
                     editor.putString("gpay", "");
                     editor.putString("ppay", "");
                     editor.putString("paytm", paytm);
                     editor.putString("bhim", "");

                     editor.apply();

                     mob = settings.getString("umob", "");

                     if (editMode == 1) {
                         buttonSave.setText("Edit");
                         editMode = 0;
                         editTextAhn.setEnabled(false);
                         editTextifsc.setEnabled(false);
                         editTextaccno.setEnabled(false);

                         editTextGpay.setEnabled(false);
                         editTextPpay.setEnabled(false);
                         editTextPaytm.setEnabled(false);
                         editTextBhim.setEnabled(false);
                         spinner.setEnabled(false);
                     }

                     progress.show();
                     getIFSC(mob, ahn, accno, ifsc, paytm);
                 }
            }

            else if(spinner.getSelectedItemPosition()==4){
                // The "UPI ID" option is stored under the "bhim" key, which onCreateView reads
                // back into editTextBhim.
                bhim=editTextBhim.getText().toString();
                 if(bhim.isEmpty()){
                     editTextBhim.requestFocus();
                     editTextBhim.setError("Enter UPI ID");
                 }else {
                     editor.putString("gpay", "");
                     editor.putString("ppay", "");
                     editor.putString("paytm", "");
                     editor.putString("bhim", bhim);

                     editor.apply();

                     mob = settings.getString("umob", "");

                     if (editMode == 1) {
                         buttonSave.setText("Edit");
                         editMode = 0;
                         editTextAhn.setEnabled(false);
                         editTextifsc.setEnabled(false);
                         editTextaccno.setEnabled(false);

                         editTextGpay.setEnabled(false);
                         editTextPpay.setEnabled(false);
                         editTextPaytm.setEnabled(false);
                         editTextBhim.setEnabled(false);
                         spinner.setEnabled(false);
                     }

                     progress.show();
                     getIFSC(mob, ahn, accno, ifsc, bhim);
                 }
            }

            else{
                // Reached at position 0, the placeholder, which is also where a locked-mode click
                // leaves the spinner. Reached as well when nothing is selected, because the
                // position is then -1.
                Toast.makeText(getContext(),"Please select any one UPI ID", Toast.LENGTH_SHORT).show();
            }



        });

       return view;
    }
    /**
     * Sends the mobile number, holder name, account number, IFSC and chosen handle in one request.
     * enqueue runs it off the main thread, and Retrofit on Android delivers the callbacks on the
     * main thread, so they can update views directly.
     */
    private void getIFSC(String mob,String ahn,String acno,String ifsc,String upi){


        Call<IFSC> call= UrlFile.getInstance().getMyApi().getIFSC(mob,ahn,acno,ifsc,upi);
        call.enqueue(new Callback<IFSC>() {
            @Override
            public void onResponse(Call<IFSC> call, Response<IFSC> response) {
                IFSC user = response.body();
                // no body on an unsuccessful response
                if (user == null) {
                    progress.dismiss();
                    return;
                }
                // The status arrives as the text "true" or "false" and is compared as a string.
                if (user.getStatus().equals("true")) {

                    // On success the bank name comes from the server, not from the user, and is
                    // shown under the IFSC field.
                    bank=user.getBank();
                    textViewbankname.setText(bank);

                    // The account details are persisted only here, together with the bank name, so
                    // the stored values are ones the server answered "true" for.
                    editor.putString("ahn",ahn);
                    editor.putString("accno",acno);
                    editor.putString("ifsc",ifsc);
                    editor.putString("bank",bank);

                    editor.apply();

                    progress.dismiss();
                }
                else if(user.getStatus().equals("false")){
                    // getActivity() is null once the fragment is detached, so the toast is skipped
                    // then, but the dialog is still dismissed. The ""+ prefix turns a null message
                    // into the text "null".
                    if (getActivity() != null) Toast.makeText(getContext(),""+user.getMessage(),Toast.LENGTH_SHORT).show();
                    progress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<IFSC> call, Throwable t) {
                // Network and conversion errors arrive here; the message is logged and, while the
                // fragment is still attached, shown as a toast.
                Log.e("error", "" + t.getMessage());
                if (getActivity() != null) Toast.makeText(getContext(),""+t.getMessage(),Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });


    }

    /**
     * Needs a non-null activity; the callers pass getActivity() from onCreateView and the click
     * listener, while the fragment is attached.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The match is on the label text, so these strings must stay identical to the entries
        // added to categories in onCreateView. The placeholder matches no branch, so selecting it
        // leaves the visible input unchanged.
        String label =parent.getItemAtPosition(position).toString();

        if(label.equals("GPay")){
            editTextGpay.setVisibility(View.VISIBLE);
            editTextBhim.setVisibility(View.GONE);
            editTextPaytm.setVisibility(View.GONE);
            editTextPpay.setVisibility(View.GONE);
        }
        else if(label.equals("PhonePe")) {
            editTextGpay.setVisibility(View.GONE);
            editTextBhim.setVisibility(View.GONE);
            editTextPaytm.setVisibility(View.GONE);
            editTextPpay.setVisibility(View.VISIBLE);
        }

        else if(label.equals("Paytm")) {
            editTextGpay.setVisibility(View.GONE);
            editTextBhim.setVisibility(View.GONE);
            editTextPaytm.setVisibility(View.VISIBLE);
            editTextPpay.setVisibility(View.GONE);
        }
        else if(label.equals("UPI ID")) {
            editTextGpay.setVisibility(View.GONE);
            editTextBhim.setVisibility(View.VISIBLE);
            editTextPaytm.setVisibility(View.GONE);
            editTextPpay.setVisibility(View.GONE);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
