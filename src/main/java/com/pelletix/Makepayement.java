/*
 * Shows the payment screen for the current order: it fills in the order total saved in the "login"
 * preferences and attaches a click handler to each payment option. The card rows only set the
 * shared static debit_credit flag, while cash on delivery and wallet show Utils' in-development
 * alert. The net banking row initializes the Citrus client and fetches the merchant's net banking
 * options into the static mNetbankingOptionsList. Placing the order clears the cart table, resets
 * the takeaway-or-delivery flag and updates HomeActivity's cart badge, and the back button swaps
 * Cartfragment into the activity's frame container.
 */
package com.pelletix;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivatro.helper.CitrusConstant;
import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.brivatro.helper.Utils;
import com.citrus.sdk.Callback;
import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.Environment;
import com.citrus.sdk.payment.MerchantPaymentOption;
import com.citrus.sdk.payment.NetbankingOption;
import com.citrus.sdk.response.CitrusError;

import java.util.ArrayList;

public class Makepayement extends Fragment {
	ImageView placeorder,backtocart;
	Utils check;
	TextView paymentmode,creditcard,amounttobepaid,wallet,amount,cod;
	RelativeLayout internetbank,debitbank,cashondelivery,walletlay,credit;
	/**
	 * Set by the card rows: true after the credit row is tapped, false after the debit row.
	 * Because it is public and static, other classes can read the last choice, and it outlives
	 * this fragment's view.
	 */
	public static boolean debit_credit;
	SharedPreferences preference;
	SharedPreferences.Editor edit;
	/**
	 * Null until the net banking row is first tapped. After a tap it holds an empty list until the
	 * Citrus success callback replaces it with the fetched options.
	 */
	public static ArrayList<NetbankingOption> mNetbankingOptionsList;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.creditcard, container, false);
		// Stores 2 in HomeActivity's shared back field; the menu screen in Menudetail stores 1
		// there.
		HomeActivity.back = 2;
		
		HomeActivity.loadactionbar("Payment", 3);
		check = new Utils(getActivity());
		preference=getActivity().getSharedPreferences("login",getActivity().MODE_PRIVATE);
		edit=preference.edit();
		placeorder=(ImageView)rootView.findViewById(R.id.placeorder);
		backtocart=(ImageView)rootView.findViewById(R.id.imageView2);
		amounttobepaid=(TextView)rootView.findViewById(R.id.amountpaid);
		amount=(TextView)rootView.findViewById(R.id.amount);
		
		internetbank=(RelativeLayout)rootView.findViewById(R.id.internet_lay);
		debitbank=(RelativeLayout)rootView.findViewById(R.id.debit_lay);
		cashondelivery=(RelativeLayout)rootView.findViewById(R.id.cashlay);
		walletlay=(RelativeLayout)rootView.findViewById(R.id.wallet_lay);
		
		paymentmode=(TextView)rootView.findViewById(R.id.paymentmode);
		creditcard=(TextView)rootView.findViewById(R.id.credit);
		cod=(TextView)rootView.findViewById(R.id.cashondelivery);
		credit=(RelativeLayout)rootView.findViewById(R.id.credit_lay);
		
		wallet=(TextView)rootView.findViewById(R.id.wallet);
		
		check.setTextviewtypeface(1, amounttobepaid);
		check.setTextviewtypeface(1, amount);
		check.setTextviewtypeface(1, paymentmode);
		check.setTextviewtypeface(2, creditcard);
		check.setTextviewtypeface(2, wallet);
		check.setTextviewtypeface(2, cod);
		// Shows the total saved under "ordertotalcost" as text. If no total was ever saved, the
		// screen shows "0".
		amount.setText(preference.getString("ordertotalcost","0"));
		credit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				debit_credit=true;
				
			}
		});
		
		
		cashondelivery.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				check.Showalert_developement();
				
			}
		});
		walletlay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				check.Showalert_developement();
				
			}
		});
		debitbank.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				debit_credit=false;
				
				
			}
		});
		
		internetbank.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is dismissed only in the success callback; the error callback leaves
				// it showing.
				final ProgressDialog dia=new ProgressDialog(getActivity());
				dia.setIndeterminate(true);
				dia.setMessage("Loading net banking details");
				dia.show();
				
				mNetbankingOptionsList = new ArrayList<NetbankingOption>();
				mNetbankingOptionsList.clear();
				// The client is initialized with the application context on every tap, before the
				// options request is made through getInstance.
				CitrusClient citrusClient = CitrusClient.getInstance(getActivity().getApplicationContext());
				citrusClient.init(CitrusConstant.signupid, CitrusConstant.signupsecert, CitrusConstant.signinid,
						CitrusConstant.signinsecret, "YOUR_CITRUS_VANITY", Environment.SANDBOX);

				CitrusClient.getInstance(getActivity()).getMerchantPaymentOptions(
						new Callback<MerchantPaymentOption>() {
							@Override
							public void success(
									MerchantPaymentOption merchantPaymentOption) {
								// Replaces the empty list created above with the gateway's net
								// banking list, so readers see the fetched options only after this
								// runs.
								mNetbankingOptionsList = merchantPaymentOption
										.getNetbankingOptionList();
								
								// Guarded so that a dialog which is already closed is not
								// dismissed again.
								if(dia.isShowing())
									dia.dismiss();
							}

							@Override
							public void error(CitrusError error) {

							}
						});
				
			}
		});
		
		
		
		placeorder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DbHelper dp=new DbHelper(getActivity());
				
				// The cart table is emptied before the orders are read back, so the badge below
				// reflects the table after deletion.
				dp.deletetable();
				SharedPreferences preference=getActivity().getSharedPreferences("login",getActivity().MODE_PRIVATE);
				SharedPreferences.Editor edit=preference.edit();
				// commit() writes synchronously, so the flag is reset before the badge update
				// runs.
				edit.putBoolean("takewayordelivery",false);
				edit.commit();
				ArrayList<Fooddetails> count=dp.getallorder();
	          	// Example: three remaining rows show the badge with "3". Zero rows hide it with
	          	// INVISIBLE, so it keeps its layout space.
	          	if(count.size()>0){
	          		HomeActivity.cartsize.setVisibility(View.VISIBLE);
	          		HomeActivity.cartsize.setText(""+count.size());
	          	}
	          	else{
	          		HomeActivity.cartsize.setVisibility(View.INVISIBLE);
	          	}
			}
		});
		
		backtocart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Fragment fragment = new Cartfragment();
 				if (fragment != null) {
					// Replacing the frame container's content discards this payment screen. No
					// back-stack entry is added, so system back does not return here through the
					// fragment manager.
					FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
 				}
				
			}
		});
		return rootView;
	}


}
