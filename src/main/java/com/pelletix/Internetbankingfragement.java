/*
 * Shows the net-banking banks held in Cartfragment's static option list, starts a Citrus gateway
 * payment for the tapped bank, and reports the outcome to the server. onCreateView sets up
 * preferences, the Citrus client and the list, and a row tap calls netbanking. The payment
 * callbacks store the transaction id, details and status in fields, adjust the "repay" and
 * "couponentered" flags, then run Gettransaction. Gettransaction posts those fields and, on a
 * "200" reply, opens Happyeating after a success or Cartfragment otherwise. The AsyncTasks share
 * the select list, the obj result and one ProgressDialog, so each relies on no other task running
 * alongside it.
 */
package com.pelletix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.CitrusConstant;
import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Utils;
import com.appsflyer.AppsFlyerLib;
import com.citrus.sdk.Callback;
import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.CitrusUser;
import com.citrus.sdk.Environment;
import com.citrus.sdk.TransactionResponse;
import com.citrus.sdk.classes.Amount;
import com.citrus.sdk.classes.CitrusException;
import com.citrus.sdk.payment.NetbankingOption;
import com.citrus.sdk.payment.PaymentType;
import com.citrus.sdk.response.CitrusError;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Internetbankingfragement extends Fragment{
	  ListView banklist;
	    Bankinglist adapter;
	    /**
	     * These five start as empty strings and are sent unchanged by Getsubcategoryitem, since no
	     * method in this class assigns them.
	     */
	    String itemid=new String();
	    String boxoralacarte=new String();
	    String boxposition=new String();
	    String boxid=new String();
	    String quantity=new String();
	    Utils check;
	    ProgressDialog dia;
	    SharedPreferences preference;
	    /**
	     * Request parameters shared by Getsubcategoryitem and Gettransaction: each clears it in
	     * onPreExecute and appends the auth pair in doInBackground, so the credentials always come
	     * last.
	     */
	    ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	    JSONObject obj;
	    CitrusClient citrusClient;
	    SharedPreferences.Editor edit;
	    ArrayList<NetbankingOption> mNetbankingOptionsList;
	    /**
	     * Holds "SUCCESS", "Failure" or the gateway's own status text. It stays null until a
	     * payment callback sets it, and Gettransaction both sends it and branches on it.
	     */
	    String transactionsuccess;
	    /**
	     * Filled from the gateway response before Gettransaction runs; they keep their previous
	     * values when the response carries no details.
	     */
	    String transactionid=new String();
	    String transactiondetails=new String();
	    /**
	     * trackuser clears and refills this list, while Gettrack only appends to it, so Gettrack's
	     * parameters depend on trackuser having run first.
	     */
	    ArrayList<NameValuePair> trackselect = new ArrayList<NameValuePair>();
	    JSONObject trackjson;
	    
	    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			    View rootView = inflater.inflate(R.layout.internetbanking, container, false);
			    HomeActivity.back=2;
			    HomeActivity.loadactionbar("Net banking", 0);
			    // The "login" preferences file is the store for user id, phone, order total,
			    // current order id and the payment flags read throughout this class.
			    preference=getActivity().getSharedPreferences("login", getActivity().MODE_PRIVATE);
			    edit=preference.edit();
			    Map<String, Object> eventValue = new HashMap<String, Object>();
			    eventValue.put("page","paymentinfo");
			    eventValue.put("userid",preference.getString("userid", ""));
			    // Records an AppsFlyer "Payment" event tagged with the page and user id; a missing
			    // user id is sent as an empty string.
			    AppsFlyerLib.trackEvent(getActivity(), "Payment", eventValue);
			    dia=new ProgressDialog(getActivity());
			    check= new Utils(getActivity());
			    // The client is taken from the application context and initialised against the
			    // production environment each time the view is built.
			    citrusClient= CitrusClient.getInstance(getActivity().getApplicationContext());
				citrusClient.init(CitrusConstant.signupid, CitrusConstant.signupsecert, CitrusConstant.signinid, CitrusConstant.signinsecret,"VANITY_PLACEHOLDER", Environment.PRODUCTION);

			    
			     banklist=(ListView) rootView.findViewById(R.id.internet);
	         	 adapter=new Bankinglist(getActivity());
		    	 banklist.setAdapter(adapter);	
		    	 banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		    		 @Override
		    		 public void onItemClick(AdapterView<?> parent, View view,
		    				 int position, long id) {
		    			 // The row position indexes the same static list the adapter draws from,
		    			 // so the tapped row and the paid bank match only while that list is
		    			 // unchanged between drawing and tapping.
		    			 netbanking(Cartfragment.mNetbankingOptionsList.get(position).getBankName(), Cartfragment.mNetbankingOptionsList.get(position).getBankCID());
		    			 
		    		 }
		    	 });
		    	 return rootView;
		    	       }
	    void trackuser(){

	    	// Without a connection trackselect is left as it was.
	    	if(check.hasConnection()){
				trackselect.clear();
				trackselect.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
		    	trackselect.add(new BasicNameValuePair("type", "put"));
            	trackselect.add(new BasicNameValuePair("track_user","3"));
	    	    	try{
	    	        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy"); 
	    	        Date date = new Date();
	    	        String formattedDate= df.format(date);
	    	        // Formatting and parsing back as dd-MM-yyyy drops the time of day, giving
	    	        // midnight of today in the default time zone; any parse error is only printed.
	    	        date = df.parse(formattedDate);
	    	        String  trackdate=preference.getString("track", "");
	    	        preference.getString("date", "");
	    	 }catch (Exception e){
	        	e.printStackTrace();
	    	}
	    	}
		 }
	    void netbanking(String banknames,String bankcode) {

		    // The stored order total defaults to "0" when it was never saved.
		    Amount amount = new Amount(preference.getString("ordertotalcost", "0"));
		    NetbankingOption netbankingOption = new NetbankingOption(banknames, bankcode);

		    try {
			    // The user is sent with an empty email and the stored phone number; a
			    // CitrusException from building or sending the payment ends in the catch below
			    // with a toast.
			    PaymentType.PGPayment pgPayment = new PaymentType.PGPayment(amount, "https://www.payments.example/paynew.php", netbankingOption, new CitrusUser("",preference.getString("user_phone", "")));
		        citrusClient.pgPayment(pgPayment,new Callback<TransactionResponse>() {
	            @Override
	            public void success(TransactionResponse t) {
	                TransactionResponse.TransactionDetails details = t.getTransactionDetails();
	            	transactionid=details.getTransactionId();
	                transactiondetails=details.toString();
	                Log.e("transaction details", t.getTransactionDetails().toString());
	                Log.e("transaction", t.toString());
	                // The gateway status is compared case-insensitively with "SUCCESSFUL"; every
	                // other status takes the else branch.
	                if(t.getTransactionStatus().toString().equalsIgnoreCase("SUCCESSFUL")){
	            	transactionsuccess="SUCCESS"; 
	            	// On success, repay is cleared and deletedb wipes the local cart table before
	            	// the result is reported.
	            	edit.putBoolean("repay", false);					    
	 			    edit.commit();

	            	deletedb();
					// Navigation happens only in Gettransaction.onPostExecute, so when offline the
					// alert is shown and the screen stays put.
					if(check.hasConnection()){
					   Gettransaction item=new Gettransaction();
					   item.execute();
					}else{
						check.Showalert();
					}
	                	
	                }
					else{
						transactionsuccess=t.getTransactionStatus().toString();
						// Both branches write repay back with its current value and clear
						// couponentered. For example, repay true stays true, and repay false stays
						// false.
						if(!preference.getBoolean("repay", false)){
							edit.putBoolean("repay", false);
							edit.putBoolean("couponentered", false);
							edit.commit();
						}else{
							edit.putBoolean("repay", true);
							edit.putBoolean("couponentered", false);
							edit.commit();
						}
						Toast.makeText(getActivity(),t.getTransactionStatus().toString(), 1000).show();
					}    	    
	              
	            }


			     @Override
	            public void error(CitrusError error) {
					// Only an error that carries a transaction response stores ids, reports to the
					// server and touches the flags; otherwise just the error message is toasted.
					if(error.getTransactionResponse() != null){
	                TransactionResponse.TransactionDetails details = error.getTransactionResponse().getTransactionDetails();
		        	transactionid=details.getTransactionId();
	                transactiondetails=details.toString();
	                Log.e("transaction", error.getTransactionResponse().getTransactionStatus().toString());
	                Log.e("transaction", error.getTransactionResponse().toString());
                    // Gettransaction checks for "SUCCESS", so this label always leads back to
                    // Cartfragment when the server answers "200".
                    transactionsuccess="Failure";
                	if(check.hasConnection()){
                 	   Gettransaction item=new Gettransaction();
                 	   item.execute();
                 	}else{
                 		check.Showalert();
                 	}
					if(!preference.getBoolean("repay", false)){
						edit.putBoolean("repay", false);
						edit.putBoolean("couponentered", false);
						edit.commit();
					}else{
						edit.putBoolean("repay", true);
						edit.putBoolean("couponentered", false);
						edit.commit();
					}
					}
	                Toast.makeText(getActivity(),error.getMessage(), 1000).show();
	            }
	        });
	    } catch (CitrusException e) {
	        e.printStackTrace();
	        Toast.makeText(getActivity(), e.getMessage(), 1000).show();
	    }
	} 
	   /**
	    * Row count and contents come from Cartfragment's static option list, and getItem returns
	    * the position rather than the option.
	    */
	   public class Bankinglist extends BaseAdapter {
			private Activity activity;
		  	LayoutInflater inflater;
	        ImageView partnerimage;	
	        TextView speakername;
	        TextView speakerdesignation;
	        DbHelper dp;
			public Bankinglist(Activity activity) {
		            this.activity=activity;
		            this.dp=new DbHelper(activity);
		            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        }

			@Override
			public int getCount() {
				return Cartfragment.mNetbankingOptionsList.size(); 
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
			public View getView(final int position, View convertView, ViewGroup parent) {
				View vi = convertView;
		      // A recycled row is reused as is; a new row is inflated only when none is supplied.
		      if (convertView == null){
		        vi = inflater.inflate(R.layout.internetitem, null);
		      }	
		      // For a position past the end of the list, the row is returned without being filled.
		      if(position<Cartfragment.mNetbankingOptionsList.size()){
		    	     ImageView bankimage=(ImageView) vi.findViewById(R.id.bankimage);
		    	     TextView bankname=(TextView) vi.findViewById(R.id.bankname);
 		             bankimage.setImageDrawable(Cartfragment.mNetbankingOptionsList.get(position).getOptionIcon((activity)));
 		             bankname.setText(Cartfragment.mNetbankingOptionsList.get(position).getBankName());
		      }
		      return vi;
			}
	   }
	   /**
	    * Posts an order with a fixed order_cost of "500" and delivery_type "credit". The blocking
	    * dialog is dismissed in onPostExecute whether the reply is "200", another status, null, or
	    * raises a JSON exception.
	    */
	   class Getsubcategoryitem extends AsyncTask<Void, Void,Void>{
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				select.clear();
				 select.add(new BasicNameValuePair("user_id",preference.getString("userid", "")));
		    	    select.add(new BasicNameValuePair("resturant_id",preference.getString("res_id", "")));
				    select.add(new BasicNameValuePair("order_cost","500"));
		    		select.add(new BasicNameValuePair("delivery_type","credit"));
		    		select.add(new BasicNameValuePair("item_id", itemid));
		    		select.add(new BasicNameValuePair("box_or_alacarte", boxoralacarte));
		    		select.add(new BasicNameValuePair("box_position", boxposition));
		    		select.add(new BasicNameValuePair("box_id", boxid));
		    		select.add(new BasicNameValuePair("quantity", quantity));
		   		 dia.setMessage(Url.oder_text);
					// Non-cancelable, so the user cannot dismiss the dialog while the request is
					// in flight.
					dia.setCancelable(false);
					dia.show();
					dia.setIndeterminate(true);
			}

			@Override
			protected Void doInBackground(Void... params) {
				 // Credentials are appended on the background thread, after onPreExecute has built
				 // the rest of the list.
				 select.add(new BasicNameValuePair("PHP_AUTH_USER",Utils.username_credential));
			     select.add(new BasicNameValuePair("PHP_AUTH_PW",Utils.password_credential));

				 obj=json.getjsonmethod(select,Url.oder_url);
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);

				try{
					if(obj!=null){
						 if(obj.getString("status").equalsIgnoreCase("200")){
					   }
						
					}
				   if(dia.isShowing()){
		   				dia.dismiss();
		   				}
				}catch(Exception e){
					e.printStackTrace();
					if(dia.isShowing()){
						dia.dismiss();
					}
				}
			}
		   }	
		/**
		 * Sends trackselect, plus credentials and restaurant id, to the tracking endpoint; on a
		 * "200" reply it saves the track marker, today's date and the wallet amount, then
		 * broadcasts.
		 */
		class Gettrack extends AsyncTask<Void, Void,Void>{

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				 
			}
	
			@Override
			protected Void doInBackground(Void... params) {
				 trackselect.add(new BasicNameValuePair("PHP_AUTH_USER",Utils.username_credential));
			     trackselect.add(new BasicNameValuePair("PHP_AUTH_PW",Utils.password_credential));
			     trackselect.add(new BasicNameValuePair("resturant_id",preference.getString("res_id", "")));
	
				 trackjson=json.getjsonmethod(trackselect,Url.track_url);
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
	
				try{
					    if(trackjson!=null){
					    	  if(trackjson.getString("status").equalsIgnoreCase("200")){
								  edit=preference.edit();
								  edit.putString("track", "3");
								  SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy"); 
				    	          Date date = new Date();
				    	          String formattedDate= df.format(date);
								  edit.putString("date", formattedDate);
								  // If wallet_amount is missing, getString throws before commit,
								  // so neither "track" nor "date" is saved; the catch below only
								  // prints the error.
								  edit.putString("amountfromservice", trackjson.getString("wallet_amount"));					    
								  edit.commit();
								  // The "walletamount" broadcast tells receivers that
								  // amountfromservice has just been refreshed.
								  getActivity().sendBroadcast(new Intent("walletamount"));
								 
							  }
							
							}
					    
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		   }	
		
		
		 class Gettransaction extends AsyncTask<Void, Void,Void>{
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					select.clear();
					Log.e("ordreid",Cartfragment.orderid);
					Log.e("from preference",preference.getString("currentorderid", ""));
					Log.e("ordreid",Cartfragment.orderid);
					// The stored "currentorderid" replaces the static Cartfragment.orderid before
					// it is sent, so the logs above show both values before the overwrite.
					Cartfragment.orderid=preference.getString("currentorderid", "");
				    	select.add(new BasicNameValuePair("order_id",Cartfragment.orderid));
				    	select.add(new BasicNameValuePair("txn_id",transactionid));
				    	select.add(new BasicNameValuePair("details",transactiondetails));
				    	select.add(new BasicNameValuePair("item_count",preference.getString("item_count", "")));
				    	select.add(new BasicNameValuePair("status",transactionsuccess));
						select.add(new BasicNameValuePair("type","Android"));
						select.add(new BasicNameValuePair("gcm_id",preference.getString("gcmid", "")));
						select.add(new BasicNameValuePair("user_id",preference.getString("userid", "")));
						// device_id is always sent empty.
						select.add(new BasicNameValuePair("device_id",""));

			    	
			    	
			   		 dia.setMessage(Url.oder_text);
						dia.setCancelable(false);
						dia.show();
						dia.setIndeterminate(true);
				}

				@Override
				protected Void doInBackground(Void... params) {
					 select.add(new BasicNameValuePair("PHP_AUTH_USER",Utils.username_credential));
					 select.add(new BasicNameValuePair("PHP_AUTH_PW",Utils.password_credential));

					 obj=json.getjsonmethod(select,Url.transaction_url);
				
					return null;
				}
				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					try{
						if(obj!=null){	
							// Only a "200" reply clears repay and couponentered and navigates. A
							// null result or any other status just dismisses the dialog and leaves
							// the screen in place.
							if(obj.getString("status").equalsIgnoreCase("200")){
							  edit.putBoolean("repay", false);
							  edit.putBoolean("couponentered", false);
				 			   edit.commit();

						 // "SUCCESS" is set only by the success callback, so gateway statuses and
						 // "Failure" all route to Cartfragment.
						 if(transactionsuccess.equalsIgnoreCase("SUCCESS")){
			 					Fragment fragment = new Happyeating();
				                if (fragment != null) {
				                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				                    fragmentManager.beginTransaction().replace(R.id.frame_container,fragment).commit();
				                	}
							 }else
							 {
								Fragment fragment = new Cartfragment();
				            	 if (fragment != null) {
				                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				                    fragmentManager.beginTransaction().replace(R.id.frame_container,fragment).commit();
				                	}
							 }
							}
						     }
						  if(dia.isShowing()){
			  					dia.dismiss();
			  				}
					}catch(Exception e){
						e.printStackTrace();
						if(dia.isShowing()){
							dia.dismiss();
						}
					}
				}
			   }	
       /**
        * Empties the DbHelper table and sets takewayordelivery to false, using its own preference
        * and editor objects rather than the fields.
        */
       void deletedb()
		{
			DbHelper dp=new DbHelper(getActivity());
			dp.deletetable();
			SharedPreferences preference=getActivity().getSharedPreferences("login", getActivity().MODE_PRIVATE);
			SharedPreferences.Editor edit=preference.edit();
			edit.putBoolean("takewayordelivery", false);					    
			edit.commit();

		}
}
