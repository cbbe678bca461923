/*
 * A feedback form fragment that fills in the user's name and email from the server and then posts
 * their comment back. When the view is created and a connection exists, it runs Feebbackthread
 * with "get". The post button checks the form and runs the same task with "put". The task sends
 * its parameters to Url.feedbackurl in the background and hands the reply to onPostExecute through
 * the shared obj field. putorget must be set before each execute, because onPreExecute reads it to
 * choose the dialog text, while getorput (set in doInBackground) decides how the reply is handled.
 */
package com.pelletix;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.Utils;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Feedbackfragment extends Fragment {

	/**
	 * A new dialog is created in each task's onPreExecute and dismissed at the end of
	 * onPostExecute.
	 */
	ProgressDialog dia;
	Utils check;
	/**
	 * Written by doInBackground on the worker thread and read in onPostExecute; null means no
	 * usable reply came back.
	 */
	JSONObject obj;
	TextView happytext, fillform, nametext, mobtext, emailtext;
	EditText name, mob, email;
	/**
	 * Read from the form by the click handler just before the "put" task starts, then sent by
	 * doInBackground.
	 */
	String nameofperson, emailofperson, comment;
	ImageView placeorder;
	Button postcomment;
	SharedPreferences pref;
	/**
	 * False for the initial load and true for a submission; it only selects the progress dialog
	 * message.
	 */
	boolean putorget;
	TextView remainingchar;
	TextView feed1, feed2, feed3, feed4, feed5;
	boolean flag1 = false, flag2 = false, flag3 = false, flag4 = false,
			flag5 = false, flag6 = false, flag7 = false,
			flag8 = false;
	/**
	 * Holds the mode passed to execute, so onPostExecute knows whether to fill in the form or
	 * confirm a post.
	 */
	String getorput = new String();
	/**
	 * Reused by every task run and cleared at the start of doInBackground, so parameters from an
	 * earlier run are not sent again.
	 */
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();

	public Feedbackfragment() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.feedback, container, false);
		check = new Utils(getActivity());
		HomeActivity.loadactionbar("Feedback", 6);
		happytext = (TextView) view.findViewById(R.id.happttext);
		fillform = (TextView) view.findViewById(R.id.formfilltext);
		nametext = (TextView) view.findViewById(R.id.nametext);
		mobtext = (TextView) view.findViewById(R.id.mobnumbertext);
		emailtext = (TextView) view.findViewById(R.id.emailidtext);
		postcomment = (Button) view.findViewById(R.id.postcomment);

		remainingchar = (TextView) view.findViewById(R.id.textremaining);
		// The same "login" preferences that GCMIntentService writes to; the request reads "userid"
		// from here, or "" if it is absent.
		pref = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
		name = (EditText) view.findViewById(R.id.nameedittext);
		mob = (EditText) view.findViewById(R.id.moobnumberedittext);
		email = (EditText) view.findViewById(R.id.emailidedittext);
		check.setEdittexttypeface(2, name);
		check.setEdittexttypeface(2, mob);
		check.setEdittexttypeface(2, email);
		check.setTextviewtypeface(0, happytext);
		check.setTextviewtypeface(2, fillform);
		check.setTextviewtypeface(2, nametext);
		check.setTextviewtypeface(2, mobtext);
		check.setTextviewtypeface(2, emailtext);
		// Hidden until the comment field has text.
		remainingchar.setVisibility(View.GONE);

		// The form is only filled in when online; otherwise an alert is shown and the fields start
		// empty.
		if (check.hasConnection()) {
			putorget = false;
			Feebbackthread feed = new Feebbackthread();
			feed.execute("get");
		} else {
			check.Showalert();
		}

		mob.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Counts down from 400, so 25 typed characters show "375 characters remaining"; an
				// empty field hides the counter.
				int len = s.length();
				int remaning = (400 - len);

				if (len > 0) {
					remainingchar.setText(remaning + " characters remaining");
					remainingchar.setVisibility(View.VISIBLE);
				} else {
					remainingchar.setVisibility(View.GONE);
				}
				// The text is also updated while hidden, so it is already correct when the counter
				// appears again.
				remainingchar.setText(remaning + " characters remaining");
			}
		});
		postcomment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nameofperson = name.getText().toString();
				emailofperson = email.getText().toString();
				// The comment is taken from the mob field.
				comment = mob.getText().toString();
				// Checks run in order and the first failure shows its message and stops; the
				// empty-email check comes before the pattern check so an empty field gets its own
				// message.
				if (nameofperson.equals("")) {
					showmessage("Enter a valid name.");
				} else if (emailofperson.equals("")) {
					showmessage("Enter a valid email ID.");
				} else if (!Patterns.EMAIL_ADDRESS.matcher(
						emailofperson).matches()) {
					showmessage("Enter a valid email ID");
				} else if (comment.equals("")) {
					showmessage("Enter your comments");
				} else {
					// Set before execute so onPreExecute shows "Submitting your comments".
					putorget = true;
					if (check.hasConnection()) {
						Feebbackthread feed = new Feebbackthread();
						feed.execute("put");
					} else {
						check.Showalert();
					}
				}
			}
		});
		return view;
	}

	void showmessage(String message) {
		Toast.makeText(getActivity(), message, 1000).show();
	}

	/**
	 * Takes one argument, "get" or "put", and builds the request off the UI thread; its result
	 * travels through obj, not the return value.
	 */
	class Feebbackthread extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled in either mode, so the user waits until onPostExecute
			// dismisses it.
			dia = new ProgressDialog(getActivity());
			if (putorget == false) {
				dia.setMessage("Loading Feedback");
				dia.setCancelable(false);
			} else {
				dia.setMessage("Submitting your comments");
				dia.setCancelable(false);
			}
			dia.show();
		}

		@Override
		protected String doInBackground(String... params) {
			getorput = params[0];
			select.clear();
			select.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			select.add(new BasicNameValuePair("user_id", pref.getString(
					"userid", "")));
			// Any mode other than "get" (ignoring case) counts as a submission and adds the form
			// fields.
			if (getorput.equalsIgnoreCase("get")) {
				select.add(new BasicNameValuePair("type", getorput));
			} else {
				select.add(new BasicNameValuePair("type", getorput));
				select.add(new BasicNameValuePair("fname", nameofperson));
				select.add(new BasicNameValuePair("email", emailofperson));
				select.add(new BasicNameValuePair("comment", comment));
			}
			// A blocking call that is safe to make here only because it runs on the worker thread.
			obj = json.getjsonmethod(select, Url.feedbackurl);
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (obj != null) {
				if (getorput.equalsIgnoreCase("get")) {
					try {
						// Status is compared as the string "200"; only the keys present in the
						// reply are copied into the form.
						if (obj.getString("status").equalsIgnoreCase("200")) {
							if (obj.has("firstname")) {
								name.setText(obj.getString("firstname"));
							}
							if (obj.has("email")) {
								email.setText(obj.getString("email"));
							}
						} else {
							Toast.makeText(getActivity(),
									"Please try again later", 1000).show();
						}

					} catch (JSONException e) {
						// A missing "status" key ends up here; the final isShowing check below
						// keeps a second dismiss from running.
						if (dia.isShowing()) {
							dia.dismiss();
						}
						e.printStackTrace();
					}

				} else {
					try {
						if (obj.getString("status").equalsIgnoreCase("200")) {
							// Only the comment is cleared, so the name and email stay filled in
							// for another post.
							mob.setText("");
							showmessage("Your comments posted successfully");
						} else {
							showmessage("Please try again later");
						}

					} catch (JSONException e) {
						if (dia.isShowing()) {
							dia.dismiss();
						}
						e.printStackTrace();
						e.printStackTrace();
					}
				}
			} else {
				showmessage(Erromessage.errorstring);
			}
			// Runs on every path, so the dialog never stays on screen after a reply.
			if (dia.isShowing()) {
				dia.dismiss();
			}
		}

	}
}
