/*
 * Shows a chat between the logged-in user and an admin. It loads the history from Url.chat_url
 * when the screen opens and posts typed messages to the same endpoint. onCreateView or the send
 * button fills the shared select list with a "get" or "put" request and starts a Getmessage task.
 * The task copies that list and the get flag when it is built, sends them with credentials off the
 * UI thread, and in onPostExecute either replaces llist with the fetched history or appends the
 * sent item. Chatadapter renders llist, so each change to llist is followed by
 * notifyDataSetChanged.
 */
package com.pelletix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.Chatitems;
import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Utils;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Chatscreen extends Fragment {
	EditText typehere;
	SharedPreferences preference;
	ImageView send;
	/**
	 * Backing list of Chatadapter. It is changed only in Getmessage.onPostExecute on the UI
	 * thread, and each change there is followed by notifyDataSetChanged.
	 */
	ArrayList<Chatitems> llist = new ArrayList<Chatitems>();
	ListView chatlist;
	Chatadapter chatadapter;
	String type = new String();
	JSONObject obj;
	ProgressDialog dia;
	Utils check;
	/**
	 * True for a history fetch and false for a send. Getmessage copies it when constructed to
	 * decide how to handle its reply.
	 */
	boolean get = true;
	LinearLayout placeorder;
	/**
	 * Request parameters for the next Getmessage. It is rebuilt before each task starts, because
	 * the task copies it at construction.
	 */
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	/**
	 * Item for the message being sent. It is added to llist only after the server answers with
	 * status 200.
	 */
	Chatitems sender;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.messageinscreen, container,
				false);

		preference = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
		check = new Utils(getActivity());
		HomeActivity.back = 3;
		HomeActivity.loadactionbar("Message", 0);
		chatlist = (ListView) rootView.findViewById(R.id.chat);
		typehere = (EditText) rootView.findViewById(R.id.userenter);
		check.setTextviewtypeface(2, typehere);
		send = (ImageView) rootView.findViewById(R.id.send);

		Chatitems item = new Chatitems();
		item.setText("hai how are you");
		item.setLeft(true);
		Chatitems item1 = new Chatitems();
		item1.setText("Iam fine");
		item1.setLeft(false);

		Chatitems item2 = new Chatitems();
		item2.setText("what?...");
		item2.setLeft(true);
		Chatitems item3 = new Chatitems();
		item3.setText("what do you want?");
		item3.setLeft(false);
		
		Chatitems item4 = new Chatitems();
		item4.setText("Chicken briyani");
		item4.setLeft(true);

		dia = new ProgressDialog(getActivity());
		chatadapter = new Chatadapter(getActivity());
		chatlist.setAdapter(chatadapter);

		// The first request is a history fetch for the user id saved in the "login" preferences,
		// or an empty string if none is stored.
		get = true;
		select.clear();
		select.add(new BasicNameValuePair("type", "get"));
		select.add(new BasicNameValuePair("user_id", preference.getString(
				"userid", "")));

		if (check.hasConnection()) {
			Getmessage get = new Getmessage();
			get.execute();
		} else {
			check.Showalert();
		}

		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				type = typehere.getText().toString();
				// Empty input sends nothing, but text made only of spaces still counts as a
				// message.
				if (!type.equalsIgnoreCase("")) {
					select.clear();
					select.add(new BasicNameValuePair("type", "put"));
					select.add(new BasicNameValuePair("user_id", preference
							.getString("userid", "")));
					select.add(new BasicNameValuePair("message", type));
					get = false;
					sender=new Chatitems();
					sender.setText(type);
					// Sent items are marked left, the same flag that fetched items with sender_id
					// "1" get, so the adapter shows them as "User".
					sender.setLeft(true);
					if(check.hasConnection()){
						Getmessage get=new Getmessage();
						get.execute();
					}
					else{
						check.Showalert();
					}
				}
			}
		});
		return rootView;
	}

	/**
	 * Adapter over llist. Each row is aligned, coloured and labelled by the item's left flag.
	 */
	public class Chatadapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		TextView username, Chattext;
		ImageView partnerimage;
		DbHelper dp;

		public Chatadapter(Activity a) {
			inflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return llist.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;

			// A view is inflated only when Android passes no convertView to reuse. Every field of
			// the row is set below, so recycled rows keep no stale text.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.chatscreen, null);
			}

			if (position < llist.size()) {
				LayoutParams matchparams = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				Chattext = (TextView) vi.findViewById(R.id.chattext);
				username = (TextView) vi.findViewById(R.id.user);
				LinearLayout parentRow = (LinearLayout) vi
						.findViewById(R.id.parentlayout);
				check.setTextviewtypeface(2, Chattext);
				check.setTextviewtypeface(2, username);
				Chattext.setText(llist.get(position).getText());
				// A left item is drawn right-aligned on the green bubble with black text and
				// labelled "User". Otherwise it is left-aligned on red with white text and
				// labelled "Admin".
				if (llist.get(position).isLeft()) {
					parentRow.setGravity(Gravity.RIGHT);
					Chattext.setBackgroundResource(R.drawable.greenchat);
					username.setText("User");

					Chattext.setTextColor(Color.BLACK);
				} else {
					parentRow.setGravity(Gravity.LEFT);
					Chattext.setBackgroundResource(R.drawable.redchat);
					Chattext.setTextColor(Color.WHITE);
					username.setText("Admin");

				}
			}
			return vi;
		}
	}

	class Getmessage extends AsyncTask<Void, Void, Void> {
		// Taken on the UI thread when the task is created, so later requests do not change them.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>(select);
		boolean mode = get;
		Chatitems outgoing = sender;
		JSONObject reply;

		protected void onPreExecute() {
			super.onPreExecute();
			if (get) {
				dia.setMessage("Getting Messages ...");
			}

			else {
				dia.setMessage("Sending Message ...");
			}

			dia.show();
			dia.setIndeterminate(true);
		}

		/**
		 * Credentials are added to the task's own copy, so the shared select list never carries
		 * them.
		 */
		protected Void doInBackground(Void... arg0) {
			params.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));
			params.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			reply = json.getjsonmethod(params, Url.chat_url);
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			obj = reply;
			try {
				if (obj != null) {
					if (obj.getString("status").equalsIgnoreCase("200")) {
						// Uses the flag captured at construction, so a send started while a fetch
						// is running does not change how this reply is read.
						if (mode) {
							llist.clear();
							JSONObject dataobj = obj.getJSONObject("data");
							JSONArray resulset = dataobj
									.getJSONArray("resultset");
							// Walks the resultset from last to first, so llist holds the server
							// order reversed: entries [a, b, c] become rows c, b, a. Entries
							// without sender_id are skipped.
							for (int i = resulset.length() - 1; i >= 0; i--) {
								JSONObject getobj = resulset.getJSONObject(i);
								if (getobj.has("sender_id")) {
									Chatitems items = new Chatitems();
									items.setText(getobj.getString("message"));
									if (getobj.getString("sender_id")
											.equalsIgnoreCase("1")) {
										items.setLeft(true);
									} else {
										items.setLeft(false);
									}

									llist.add(items);

								}

							}
							chatadapter.notifyDataSetChanged();
						} else {
							llist.add(outgoing);
							chatadapter.notifyDataSetChanged();
							Toast.makeText(getActivity(), "Successfully Sent",
									1000).show();
							typehere.setText("");
						}

					} else {
						// A failed fetch stays silent; only a failed send shows a toast.
						if (!mode) {
							Toast.makeText(getActivity(), "Sending failed",
									1000).show();
						}

					}
				} else {
					Toast.makeText(getActivity(), Erromessage.errorstring, 1000)
							.show();
				}
				if (dia.isShowing()) {
					dia.dismiss();
				}

			} catch (Exception e) {
				// A missing key or wrong type in the reply lands here. If it happens after
				// llist.clear(), the list may be partly filled, and the refresh shows whatever was
				// added.
				e.printStackTrace();
				chatadapter.notifyDataSetChanged();
				if (dia.isShowing()) {
					dia.dismiss();
				}
			}
		}
	}

}
