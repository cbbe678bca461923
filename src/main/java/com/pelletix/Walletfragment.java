/*
 * Shows the user's credit balance and a list of credit entries fetched from a web service.
 * onCreateView builds a list with a non-selectable header holding the balance and a smiley image,
 * then starts GettingWalletamount if a connection exists. The background task posts the stored
 * user id to the wallet listing endpoint. onPostExecute parses the reply into arraywallet, saves
 * the balance in the "login" preferences under "amountfromservice", and attaches a Creditforuser
 * adapter that reads arraywallet directly, so the list stays empty until the task finishes on the
 * UI thread.
 */
package com.pelletix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.Utils;
import com.brivatro.helper.Wallet;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Walletfragment extends Fragment
{
	ListView Walletlist;Creditforuser Credit;
	SharedPreferences preference;SharedPreferences.Editor edit;
	View headerview;TextView headerrupees,headeramt,availablecredit;
	Utils util;ImageView smiley;
	/**
	 * Owned by the fragment: GettingWalletamount refills it and Creditforuser reads it through
	 * getCount and getView.
	 */
	ArrayList<Wallet> arraywallet=new ArrayList<Wallet>();
	/**
	 * Reused for every request, so doInBackground clears it before adding pairs.
	 */
	ArrayList<NameValuePair> parameters=new ArrayList<NameValuePair>();
	JSONObject response;ProgressDialog dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View rootView =inflater.inflate(R.layout.walletmainlayout, container, false);
		LayoutInflater inflater1 = getActivity().getLayoutInflater();
		HomeActivity.loadactionbar("Fernvale Credit", 0);HomeActivity.back=0;
		preference=getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
		edit=preference.edit();util=new Utils(getActivity());
		Walletlist=(ListView)rootView.findViewById(R.id.walletlistview);
		headerview=inflater1.inflate(R.layout.walletheader, null, false);
		headerrupees=(TextView)headerview.findViewById(R.id.walletrssymbol);
		headeramt=(TextView)headerview.findViewById(R.id.walletamount);
		util.setTextviewtypeface(1, headerrupees);util.setTextviewtypeface(1, headeramt);
		availablecredit=(TextView)headerview.findViewById(R.id.wallettext);
		util.setTextviewtypeface(1, availablecredit);
		smiley=(ImageView)headerview.findViewById(R.id.walletsmiley);
		// Passing false makes the header unselectable. ListView wraps the adapter, so the
		// positions passed to getView are already adapter positions and need no header offset.
		Walletlist.addHeaderView(headerview, null, false);
		// With no connection no task runs, so no adapter is set and the header keeps its layout
		// defaults.
		if(util.hasConnection())
		{
			GettingWalletamount get_Wallet=new GettingWalletamount();
			get_Wallet.execute();
		}
		else
		{
			util.Showalert();
		}
		return rootView;
	}
	/**
	 * Holds no copy of the data: it reads the outer arraywallet, and a new instance is attached
	 * after each fetch.
	 */
	public class Creditforuser  extends BaseAdapter
	{
		private Activity activity;LayoutInflater inflater;
		public Creditforuser(Activity acivity)
		{
			this.activity=acivity;inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
		}
		@Override
		public int getCount() 
		{
			return arraywallet.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return position;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View vi=convertView;
			if(vi==null)
				vi = inflater.inflate(R.layout.walletitem, null);
			// Guards against a position past the end of arraywallet, in which case the recycled or
			// fresh row is returned unfilled.
			if(position<arraywallet.size())
			{
				// These lookups assign the fragment-level fields declared below the adapter, so
				// after each call those fields refer to the most recently bound row.
				reference=(TextView)vi.findViewById(R.id.amountfrom);creditext=(TextView)vi.findViewById(R.id.credittext);creditamount=(TextView)vi.findViewById(R.id.creditamount);
				remainingtext=(TextView)vi.findViewById(R.id.remainingbalancetext);remainingamount=(TextView)vi.findViewById(R.id.remainingamount);
				expirytext=(TextView)vi.findViewById(R.id.expirtdate);datetext=(TextView)vi.findViewById(R.id.date);
				reference.setText(arraywallet.get(position).getActivity());
				creditamount.setText(arraywallet.get(position).getCredits());remainingamount.setText(arraywallet.get(position).getRemainingamount());
				datetext.setText(arraywallet.get(position).getExpiry_date());
				util.setTextviewtypeface(2, reference);util.setTextviewtypeface(2, creditext);util.setTextviewtypeface(2, creditamount);
				util.setTextviewtypeface(2, remainingtext);util.setTextviewtypeface(2, remainingamount);
				util.setTextviewtypeface(2, expirytext);util.setTextviewtypeface(2, datetext);
			}
			return vi;
		}
	
	}
	TextView reference,creditext,creditamount,remainingtext,remainingamount,expirytext,datetext;
	
	class GettingWalletamount extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// Not cancelable, so the dialog blocks input until one of onPostExecute's dismiss
			// calls runs.
			dialog=new ProgressDialog(getActivity()); dialog.setMessage("Checking Fernvale Credit"); dialog.setCancelable(false); dialog.show();dialog.setIndeterminate(false);
		}
		@Override
		protected Void doInBackground(Void... params)
		{
			parameters.clear();
			// Falls back to an empty string when no "userid" is stored.
			parameters.add(new BasicNameValuePair("user_id",preference.getString("userid", "")));
			parameters.add(new BasicNameValuePair("PHP_AUTH_USER",Utils.username_credential));parameters.add(new BasicNameValuePair("PHP_AUTH_PW",Utils.password_credential));
			parameters.add(new BasicNameValuePair("type", "put"));
			// Runs off the UI thread. A null result is handled in onPostExecute as a failed
			// request.
			response=json.getjsonmethod(parameters, Url.walletlisting);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			try
			{
				if(response!=null)
				{
					// "200" carries both entries and balance, and "202" carries only the balance.
					// Any other status changes nothing and falls through to the dismissal below.
					if(response.getString("status").equalsIgnoreCase("200"))
					{
						// Cleared first so a repeated fetch replaces the entries instead of
						// appending to them.
						arraywallet.clear();
						JSONArray respones=response.getJSONArray("resultset");
						for(int i=0;i<respones.length();i++)
						{
							Wallet wall=new Wallet();
							JSONObject obj=respones.getJSONObject(i);
							wall.setActivity(obj.getString("activity"));
							wall.setCredits(obj.getString("given_amt"));
							wall.setExpiry_date(obj.getString("expiry_date"));
							wall.setRemainingamount(obj.getString("remaining_amount"));
							arraywallet.add(wall);
						}
						// If the key is absent, the previously stored balance is kept. An empty
						// value is stored as "0" so the parseFloat below does not fail on "".
						if(response.has("wallet_amount"))
						{
							if(response.getString("wallet_amount").equalsIgnoreCase(""))
								edit.putString("amountfromservice", "0");
							else
								edit.putString("amountfromservice", response.getString("wallet_amount"));
							edit.commit();
						}
						headeramt.setText(preference.getString("amountfromservice", "0"));
						// For example, "12.50" gives 12.5f and the happy image, while "0" gives
						// the sad one. A non-numeric value throws and lands in the catch block.
						if(Float.parseFloat(preference.getString("amountfromservice", "0"))>0f)
							smiley.setImageResource(R.drawable.wallethappy);
						else
							smiley.setImageResource(R.drawable.walletsad);
						Credit=new Creditforuser(getActivity());
						Walletlist.setAdapter(Credit);
					}
					else if(response.getString("status").equalsIgnoreCase("202"))
					{
						if(response.has("wallet_amount"))
						{
							if(response.getString("wallet_amount").equalsIgnoreCase(""))
								edit.putString("amountfromservice", "0");
							else
								edit.putString("amountfromservice", response.getString("wallet_amount"));
							edit.commit();
						}
						else
						{
							// Unlike the 200 branch, an absent balance here resets the stored
							// value to "0".
							edit.putString("amountfromservice", "0");edit.commit();
						}
						if(dialog.isShowing())
							dialog.dismiss();
						if(Float.parseFloat(preference.getString("amountfromservice", "0"))>0f)
							smiley.setImageResource(R.drawable.wallethappy);
						else
							smiley.setImageResource(R.drawable.walletsad);
						// arraywallet is not cleared on this path, so the adapter shows whatever
						// entries an earlier fetch left, which is none on the first run.
						Credit=new Creditforuser(getActivity());
						Walletlist.setAdapter(Credit);
					}
				}
				else
				{
					// On a null response the adapter is still attached over the current
					// arraywallet, and an error toast is shown.
					Credit=new Creditforuser(getActivity());
					Walletlist.setAdapter(Credit);
					Toast.makeText(getActivity(), Erromessage.errorstring, 1000).show();
					if(dialog.isShowing())
						dialog.dismiss();
				}
				// A shared dismissal for every path that reaches here, including an unrecognised
				// status.
				if(dialog.isShowing())
					dialog.dismiss();
			}
			catch (Exception e)
			{
				// A missing JSON key, such as "status" or "resultset", throws here, so the dialog
				// is still closed.
				if(dialog.isShowing())
					dialog.dismiss();
				e.printStackTrace();
			}
		}
		
	}
}
