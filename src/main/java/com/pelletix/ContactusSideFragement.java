/*
 * Shows a contact screen with tappable website, email and phone entries and a feedback form. The
 * form is checked field by field and then posted to Url.contactusfragment. The submit handler
 * copies the four inputs into nametext, emailtext, subjecttext and messagetext, which
 * Feebbackthread reads in doInBackground, so those fields must be set before the task runs. The
 * task rebuilds the shared select list with credentials, the form values and the saved user id,
 * stores the reply in obj, and clears the form on status 200. A text watcher on the message box
 * shows how many of 1000 characters are left.
 */
package com.pelletix;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.Utils;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactusSideFragement extends Fragment {
    TextView address1, address2, time1, time2, addersss3,mobilenumberheading,helplineheading,websiteheading;
    EditText name, email, subject, message;
    Button postcomment;
    /**
     * Copies of the form taken on each submit tap; the background task reads these rather than the
     * EditTexts.
     */
    String nametext, emailtext, subjecttext, messagetext;
    TextView emailclickable, websitetext, mob, helplinetext, remainingchar;
    SharedPreferences pref;
    ProgressDialog dia;
    Utils check;
    JSONObject obj;
    ArrayList<NameValuePair> select = new ArrayList<>();
    LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.contactusslde, container, false);
        check = new Utils(getActivity());
        HomeActivity.loadactionbar("Contact Us", 0);
        remainingchar = (TextView) v.findViewById(R.id.textremaining);
        pref = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        name = (EditText) v.findViewById(R.id.firstname);
        email = (EditText) v.findViewById(R.id.email);
        subject = (EditText) v.findViewById(R.id.Subject);
        message = (EditText) v.findViewById(R.id.Message);
        postcomment = (Button) v.findViewById(R.id.postcomment);
        emailclickable = (TextView) v.findViewById(R.id.helpetlineemail);
        mobilenumberheading=(TextView)v.findViewById(R.id.mobile);
        helplineheading=(TextView)v.findViewById(R.id.helplinetext);
        websiteheading=(TextView)v.findViewById(R.id.websitetext);
        mob = (TextView) v.findViewById(R.id.mobilenumertext);
        // Uses the same id as emailclickable, so both fields refer to one TextView, the one that
        // opens the email chooser.
        helplinetext = (TextView) v.findViewById(R.id.helpetlineemail);
        // This view, found by id websiteheading, is the one that opens the website link when
        // tapped.
        websitetext = (TextView) v.findViewById(R.id.websiteheading);
        websitetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://www.shop.example");
                Intent surfWeb = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(surfWeb);
            }
        });
        check.setTextviewtypeface(2, mob);
        check.setTextviewtypeface(2,mobilenumberheading);
        check.setTextviewtypeface(2,helplineheading);
        check.setTextviewtypeface(2,websiteheading);
        check.setTextviewtypeface(2, helplinetext);
        check.setTextviewtypeface(2, websitetext);
        remainingchar.setVisibility(View.GONE);
        emailclickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND wrapped in a chooser lets the user pick any app that accepts the
                // intent. The recipient goes in EXTRA_EMAIL as an array.
                Intent e_mail = new Intent(Intent.ACTION_SEND);
                e_mail.setType("plain/text");
                e_mail.putExtra(Intent.EXTRA_EMAIL, new String[] {"customer@shop.example"});
                e_mail.putExtra(Intent.EXTRA_SUBJECT, "");
                e_mail.putExtra(Intent.EXTRA_TEXT, "");

// Launch the Mail app
                startActivity(Intent.createChooser(e_mail, ""));
            }
        });
        message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts down from 1000: typing 250 characters shows "750 characters remaining".
                // The counter is hidden while the box is empty.
                int len = s.length();
                int remaning = 1000 - len;
                if (len > 0) {
                    remainingchar.setVisibility(View.VISIBLE);
                    remainingchar.setText(remaning + " characters remaining");
                } else
                    remainingchar.setVisibility(View.GONE);
                remainingchar.setText(remaning + " characters remaining");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly rather than opening the dialer, which needs
                // the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + "5550100000"));
                startActivity(intent);
            }
        });
        postcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nametext = name.getText().toString();
                emailtext = email.getText().toString();
                subjecttext = subject.getText().toString();
                messagetext = message.getText().toString();
                // Checks run in order and only the first failure is shown. An empty email and one
                // that Patterns.EMAIL_ADDRESS rejects give the same message. Only the empty string
                // fails, so text of spaces passes the name, subject and message checks.
                if (nametext.equals("")) {
                    showmessage("Enter a valid name.");
                } else if(emailtext.equals("")) {
                    showmessage("Enter a valid email ID.");
                }else if (!Patterns.EMAIL_ADDRESS.matcher(emailtext).matches()) {
                    showmessage("Enter a valid email ID.");
                } else if (subjecttext.equals("")) {
                    showmessage("Enter a subject.");
                } else if (messagetext.equals("")) {
                    showmessage("Enter your message.");
                } else {
                    // The task starts only when there is a connection. Otherwise Utils shows its
                    // alert and the form keeps its text.
                    if (check.hasConnection()) {
                        Feebbackthread feed = new Feebbackthread();
                        feed.execute();
                    } else {
                        check.Showalert();
                    }
                }


            }
        });
        return v;
    }

    class Feebbackthread extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new non-cancelable dialog is made for each submit, so the back key cannot dismiss
            // it while the request runs.
            dia = new ProgressDialog(getActivity());
            dia.setMessage("Submitting your comments");
            dia.setCancelable(false);
            dia.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread. select is cleared first so a previous submit's pairs are not
            // sent again, and user_id is an empty string when none is saved.
            select.clear();
            select.add(new BasicNameValuePair("PHP_AUTH_USER",
                    Utils.username_credential));
            select.add(new BasicNameValuePair("PHP_AUTH_PW",
                    Utils.password_credential));
            select.add(new BasicNameValuePair("name",
                    nametext));
            select.add(new BasicNameValuePair("email",
                    emailtext));
            select.add(new BasicNameValuePair("subject",
                    subjecttext));
            select.add(new BasicNameValuePair("body",
                    messagetext));
            select.add(new BasicNameValuePair("user_id",
                    pref.getString("userid", "")));
            obj = json.getjsonmethod(select, Url.contactusfragment);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (obj != null) {
                try {
                    // On success the form is emptied. Clearing the message box fires the watcher
                    // with length 0, which hides the counter, and the counter text is then reset
                    // to the full 1000.
                    if (obj.getString("status").equalsIgnoreCase("200")) {
                        name.setText("");
                        message.setText("");
                        subject.setText("");
                        email.setText("");
                        remainingchar.setText("1000 characters remaining");
                        showmessage("Your comments posted successfully");
                    } else {
                        // Any other status leaves the form filled so the user can submit again.
                        showmessage("Please try again later");
                    }
                } catch (JSONException e) {
                    // A reply without a "status" string lands here; the dialog is closed and no
                    // message is shown.
                    if (dia.isShowing())
                        dia.dismiss();
                    e.printStackTrace();
                    e.printStackTrace();
                }
            }
            // Reached on every path, including a null reply, which shows no message at all.
            if (dia.isShowing())
                dia.dismiss();
        }

        /**
         * Used by onPostExecute; it shows the same short toast as the fragment's own showmessage.
         */
        void showmessage(String mes) {
            Toast.makeText(getActivity(), mes, 1000).show();
        }
    }

    /**
     * Toast used by the submit handler for validation errors.
     */
    void showmessage(String mes) {
        Toast.makeText(getActivity(), mes, 1000).show();
    }
}
