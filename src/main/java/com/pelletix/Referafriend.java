/*
 * Fragment that shows the user's referral code and lets them share an invitation text containing
 * it through any app that accepts a plain-text send. The code is read from the "login" preferences
 * under "referral_code" and falls back to an empty string when it is absent.
 */
package com.pelletix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivatro.helper.Utils;

public class Referafriend extends Fragment {

	Utils check;
	SharedPreferences preference;
	SharedPreferences.Editor edit;
	ImageView share;
	TextView referalfriendtext;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
			View rootView = inflater.inflate(R.layout.referalfriend, container, false);
			// Sets the shared action bar title through HomeActivity's static method each time the
			// view is built.
			HomeActivity.loadactionbar("Invite & Earn", 0);
			
			preference=getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
			edit=preference.edit();
			
			share=(ImageView)rootView.findViewById(R.id.referalshare);
			referalfriendtext=(TextView)rootView.findViewById(R.id.referalfriendtext);
			check=new Utils(getActivity());
			
			referalfriendtext.setText(preference.getString("referral_code", ""));
			
			share.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					// The code is read again at click time, so a preference change after the view
					// was built shows up in the message but not in the label.
					String shareBody = "I am a great fan of Pelletix and would like to introduce this to you. Use this referral code "+preference.getString("referral_code", "")+" to obtain added credits from Pelletix.";
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Referal Code");
					sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
					// The chooser makes the user pick a target app every time, even if a default
					// is set.
					startActivity(Intent.createChooser(sharingIntent, "Share via"));
					
				}
			});
			check.setTextviewtypeface(10, referalfriendtext);
		
		return rootView;
	}
	
	
	
}
