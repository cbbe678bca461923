/*
 * Drives the sign-up form. On start, Getpincodeservice fetches the delivery pincode list into
 * Splash.pincode_fromservice and keeps the vat and service_tax values. The user then picks a
 * favourite location from Listcountries or Mapactivity, and onActivityResult stores that choice.
 * When Next is pressed, the fields are validated in a fixed order, restaurant and pincode details
 * are written to the "login" preferences, and Getlogindetails posts the registration. On status
 * 200 that task saves the phone number, OTP and user id, then opens OTPVerificationScreen. Both
 * tasks share the select parameter list and the dia progress dialog, so they rely on running one
 * after the other.
 */
package com.pelletix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.MyMarker;
import com.brivatro.helper.Utils;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Registrationformactivity extends Activity{
	
	/**
	 * Form inputs read only when Next is pressed; for Facebook or Google sign-up, the name and
	 * email fields arrive prefilled and locked.
	 */
	EditText customername,customeremail,customerphone,customerpassword,customerconfirmpassword,customerlastname;
	Utils check;
    TextView customerfavouritelocation,next,title;
	String facebookid;
	SharedPreferences preference;
	SharedPreferences.Editor edit;
    /**
     * Request parameter list shared by both background tasks; each task appends the auth pairs to
     * whatever the list already holds.
     */
    ArrayList<NameValuePair> select;
    ProgressDialog dia;
    ImageView back,mapbutton;
    /**
     * obj receives the registration response and getpin_jsonarray the pincode response; each stays
     * null if its request produced nothing.
     */
    JSONObject obj,getpin_jsonarray;
    /**
     * address, selectedpincode and pincodefrommapandlist are filled only by onActivityResult; vat
     * and service only by a status-200 pincode response; until then they are null.
     */
    String pincode,str_name,str_email,str_pwd,str_lastname,str_phone,str_con_pwd,str_favouritelocation,type,pincodefrommapandlist,address,vat,service,selectedpincode;


    @SuppressWarnings("deprecation")
	@Override protected void onCreate(Bundle savedInstanceState){
	super.onCreate(savedInstanceState);
	select=new ArrayList<NameValuePair>();
	facebookid = new String();
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.registration);
	// Every value this screen saves goes into the private "login" preferences file.
	preference=Registrationformactivity.this.getSharedPreferences("login",MODE_PRIVATE);
    edit=preference.edit();
	check=new Utils(Registrationformactivity.this);
	customername=(EditText)findViewById(R.id.customername);
	customeremail=(EditText)findViewById(R.id.customeremail);
	customerphone=(EditText)findViewById(R.id.customernumber);
	customerpassword=(EditText)findViewById(R.id.customerpassword);
	customerconfirmpassword=(EditText)findViewById(R.id.customerconfirmpassword);
	customerlastname=(EditText)findViewById(R.id.lastname);
	customerfavouritelocation=(TextView)findViewById(R.id.choosfavourite);
	mapbutton=(ImageView)findViewById(R.id.mapbtn);
	type=getIntent().getStringExtra("type");
	dia=new ProgressDialog(Registrationformactivity.this);
	next=(TextView)findViewById(R.id.nexttext);
	title=(TextView)findViewById(R.id.mytext);
	check.setTextviewtypeface(5, title);
	check.setTextviewtypeface(2, next);
	check.setTextviewtypeface(2, customername);
	check.setTextviewtypeface(2, customeremail);
	check.setTextviewtypeface(2, customerphone);
	check.setTextviewtypeface(2, customerpassword);
	check.setTextviewtypeface(2, customerconfirmpassword);
	check.setTextviewtypeface(2, customerlastname);
	// The pincode list is fetched once per creation, and only while a connection exists; otherwise
	// only the alert is shown and the list stays as it was.
	if(check.hasConnection())
	{
		Getpincodeservice service=new Getpincodeservice();
	      service.execute();}
	else
	{
		check.Showalert();
	}

   	
	// Social sign-up copies name and email from the intent and locks both fields, then re-enables
	// any field whose incoming value is an empty string so the user can type it.
	if(type.equalsIgnoreCase("Facebook")||type.equalsIgnoreCase("Google"))
	{
	customername.setText(getIntent().getStringExtra("name"));
	customeremail.setText(getIntent().getStringExtra("email"));
	customername.setEnabled(false);
	customeremail.setEnabled(false);
	if(getIntent().getStringExtra("name").equalsIgnoreCase(""))
	{
		customername.setEnabled(true);
	}
	if(getIntent().getStringExtra("email").equalsIgnoreCase(""))
	{
		customeremail.setEnabled(true);
	}
	
	}
	// Read for every sign-up type and sent later as the Facbook_id parameter.
	facebookid=getIntent().getStringExtra("facebookid");
	
	back=(ImageView)findViewById(R.id.menu);
	back.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 onBackPressed();
			
		}
	});
	
	customerfavouritelocation.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			  Intent i=new Intent(Registrationformactivity.this,Listcountries.class);
              // Request code 3 marks a result from the list picker in onActivityResult.
              startActivityForResult(i,3);
		}
	});
	
	mapbutton.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 if(check.hasConnection())
			 {
			 Intent i=new Intent(Registrationformactivity.this,Mapactivity.class);
             // Request code 2 marks a result from the map picker; the map opens only when online.
             startActivityForResult(i,2);
			 }else{
				 check.Showalert();
			 }
		}
	});
	

	
	customerconfirmpassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Returning false leaves the keyboard's default action to the system.
			return false;
		}
	});
	
	next.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			    str_name=customername.getText().toString();
				str_email=customeremail.getText().toString();
				str_pwd=customerpassword.getText().toString();
			    str_phone=customerphone.getText().toString();
				str_con_pwd=customerconfirmpassword.getText().toString();
			    str_lastname=customerlastname.getText().toString();
			    str_favouritelocation=customerfavouritelocation.getText().toString();
			    
			    // Checks run in order and stop at the first failure, so only one toast shows per
			    // press. Phone must be at least 10 characters, with no upper limit checked.
			    // Password must be 4 to 6 characters inclusive, so a 7-character password fails
			    // even when both entries match.
			    if(str_name.equalsIgnoreCase(""))
			    {
			    	Toast.makeText(getApplicationContext(), "Enter user name", 1000).show();
			    }
			    else if(str_lastname.equalsIgnoreCase(""))
			    {
			    	Toast.makeText(getApplicationContext(), "Enter last name", 1000).show();
			    }
			    else  if(str_email.equalsIgnoreCase(""))
			    {
			    	Toast.makeText(getApplicationContext(), "Enter email address", 1000).show();
			    }
			    else  if(!Patterns.EMAIL_ADDRESS.matcher(str_email).matches())
			    {
				  Toast.makeText(getApplicationContext(), "Enter valid email address", 1000).show();	
			    }
			    else if(str_phone.equalsIgnoreCase(""))
		        {
		    	 Toast.makeText(getApplicationContext(), "Enter phone number", 1000).show();
				}
			    else if(str_phone.length()<10)
		        {
		    	 Toast.makeText(getApplicationContext(), "Enter Valid phone number", 1000).show();
				}
		        else if(str_pwd.equalsIgnoreCase(""))
		        {
		    	   Toast.makeText(getApplicationContext(), "Enter password", 1000).show(); 
		        }
		        else if(str_con_pwd.equalsIgnoreCase(""))
		        {
		        	Toast.makeText(getApplicationContext(), "Enter Confirm password", 1000).show(); 
		        }
		        else if(!str_con_pwd.equals(str_pwd))
		        {
		    	   Toast.makeText(getApplicationContext(), "Sorry, Confirm and password doesn't match", 1000).show();
		        }
		        else if((str_pwd.length()<4)||(str_pwd.length()>6))
		        {
		        	Toast.makeText(getApplicationContext(), "Password should more than 4 Characters and less than 6 Characters",1000).show();
		        }
			
		        else if(str_favouritelocation.equals(""))
		         {
		        	Toast.makeText(getApplicationContext(), "Please choose your favourite location",1000).show();
		 		}
		        else{
		        
			  // The picker's display text (MESSAGE) is saved under both takeawayname and res_pin;
			  // the bare pincode goes separately under selectedpincode.
			  pincode=pincodefrommapandlist;
			  Listcountries.selectitem=pincodefrommapandlist;
			  edit.putString("takeawayname", pincode);
			  edit.putString("res_pin", pincode);
			  edit.putString("address", address);
			  edit.putString("res_id", Splash.restaurantid);
			  edit.putString("vat", vat);
			  edit.putString("service", service);
			  edit.putString("selectedpincode", selectedpincode);
			  edit.commit();
			  String pincodeenable=new String();
			  // currentpincode is rebuilt to hold only the markers whose restaurant id equals
			  // Splash.restaurantid.
			  Splash.currentpincode.clear();
			  for(int k=0;k<Splash.pincode_fromservice.size();k++)
			  {
				  if(Splash.pincode_fromservice.get(k).getRestaurantid().equalsIgnoreCase(Splash.restaurantid))
				  {
					 Splash.currentpincode.add(Splash.pincode_fromservice.get(k));
					 // Only the marker whose pincode label equals the chosen pincode supplies
					 // city, state, country, delivery modes and offer values; if none match, those
					 // keys keep their earlier values.
					 if(selectedpincode.equalsIgnoreCase(Splash.pincode_fromservice.get(k).getmLabel()))
					 {
						 edit.putString("res_city", Splash.pincode_fromservice.get(k).getCity());
						 edit.putString("res_state", Splash.pincode_fromservice.get(k).getState());
						 edit.putString("res_country", Splash.pincode_fromservice.get(k).getCountryname());
						 edit.putString("delivereligible", Splash.pincode_fromservice.get(k).getDeliverymodes());
						 edit.putString("cardoffer", Splash.pincode_fromservice.get(k).getOffers());
						 edit.putString("commonoffer", Splash.pincode_fromservice.get(k).getCommonoffertype());
						 edit.putString("couponofcredit", Splash.pincode_fromservice.get(k).getCouponoffers());
						 edit.commit();
					 }
				  }
			  }
			  // Serialize as "pincode-area::lat,lng" entries separated by '|'
			  for(int pin=0;pin<Splash.currentpincode.size();pin++)
			   {
			  
			    // Every entry except the last gets a trailing '|'. For example, two markers give
			    // "P1-A1::1.5,2.5|P2-A2::3.0,4.0".
			    if(pin<Splash.currentpincode.size()-1)
				{
				  pincodeenable=pincodeenable+Splash.currentpincode.get(pin).getmLabel()+"-"+Splash.currentpincode.get(pin).getAreaname()+"::"+Splash.currentpincode.get(pin).getmLatitude()+","+Splash.currentpincode.get(pin).getmLongitude()+"|";  
			    }
				else{
					 pincodeenable=pincodeenable+Splash.currentpincode.get(pin).getmLabel()+"-"+Splash.currentpincode.get(pin).getAreaname()+"::"+Splash.currentpincode.get(pin).getmLatitude()+","+Splash.currentpincode.get(pin).getmLongitude();
				}
			   
			   }
			  Log.e("pincode", pincodeenable);
			  edit.putString("res_pincodes", pincodeenable);
			  edit.commit();

				// Clearing the list drops the auth pairs left by the pincode request and any
				// earlier Next press, so each submission starts fresh.
				select.clear();
				// Register_type is fixed at "no" and Gplus_id is always empty, whatever the
				// intent's type was.
				select.add(new BasicNameValuePair("Register_type", "no"));
				select.add(new BasicNameValuePair("First_Name",str_name));
				select.add(new BasicNameValuePair("Last_Name",str_lastname));
				select.add(new BasicNameValuePair("Email",str_email));
				select.add(new BasicNameValuePair("Password",str_pwd));
				select.add(new BasicNameValuePair("Phone",str_phone));
				select.add(new BasicNameValuePair("Facbook_id",facebookid));
			    str_favouritelocation.split("-");
				// The server receives the pincode from the picker result, not the displayed
				// location text.
				select.add(new BasicNameValuePair("favourite_pincode",selectedpincode));
				select.add(new BasicNameValuePair("Gplus_id", ""));
				// Preferences are already committed above even when the device is offline and no
				// request is sent.
				if(check.hasConnection())
				{
					Getlogindetails login=new Getlogindetails();
					login.execute();
				}
				else
				{
					check.Showalert();
				}
					
	}
	        }
		});
	
	
	}


    
    /**
     * Posts the registration parameters collected in select and reacts to the status field of the
     * JSON reply.
     */
    class Getlogindetails extends AsyncTask<Void, Void, Void>{

    @Override
    	protected void onPreExecute(){
    	super.onPreExecute();
    	// The dialog is not cancelable, so the user stays on this screen until onPostExecute
    	// dismisses it.
    	dia.setMessage(Url.registration);
    	dia.setCancelable(false);
    	dia.show();
    	dia.setIndeterminate(true);
        }

    @Override
    	protected Void doInBackground(Void... params) {
    	// Auth pairs are appended on the worker thread right before the call, so select must not
    	// be cleared while this task runs.
    	select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
    	select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
    	obj=json.getjsonmethod(select,Url.register_url);
		return null;
	}
     @Override
	protected void onPostExecute(Void result){
     super.onPostExecute(result);
     try{
    	 if(obj!=null)
    	 {
           // Status is compared as a string, so "200" must arrive exactly as text
           // (case-insensitive).
           if(obj.getString("status").equalsIgnoreCase("200"))
           {
        	   // The resultset must contain Phone, OTP and user_id; if any is missing, getString
        	   // throws and the catch shows the generic error.
        	   JSONObject getdetails=obj.getJSONObject("resultset");
        	   edit=preference.edit();
        	   edit.putString("Phone",getdetails.getString("Phone"));
        	   edit.putString("OTP",getdetails.getString("OTP"));
        	   edit.putString("userid", getdetails.getString("user_id"));
        	   edit.commit();
        	   startActivity(new Intent(Registrationformactivity.this,OTPVerificationScreen.class));
        	   // Finishing removes the form from the back stack once OTP verification begins.
        	   finish();
           }
        else  if(obj.getString("status").equalsIgnoreCase("202"))
           {
        	  
        	   // Both "phone" and "Phone" keys are checked, so a reply containing both shows the
        	   // same toast twice; an email clash adds a third.
        	   if(obj.has("phone"))
        	   {
        		   Toast.makeText(getApplicationContext(), "Phone number already taken", 1000).show();
        	   }
        	   if(obj.has("Phone"))
        	   {
        		   Toast.makeText(getApplicationContext(), "Phone number already taken", 1000).show();
        	   }
        	   if(obj.has("email"))
        	   {
        		   Toast.makeText(getApplicationContext(), "Email id already taken", 1000).show();
        	   }
           }
           else if(obj.has("response"))
          {
    	      Toast.makeText(getApplicationContext(), obj.getString("response"), 1000).show();
   	      }
         }
    	else 
    	{
    		// A null reply means the request produced no JSON, and the shared generic error string
    		// is shown.
    		Toast.makeText(getApplicationContext(), Erromessage.errorstring,1000).show();
        }
         if(dia.isShowing())
         {
            dia.dismiss();
          }
         }catch(Exception e)
         {
        	 e.printStackTrace();
        	 // A parse failure still closes the dialog so the non-cancelable screen is not left
        	 // blocked.
        	 if(dia.isShowing())
        	 {
        		 dia.dismiss();
        	 }
        	 Toast.makeText(getApplicationContext(), Erromessage.errorstring,1000).show();
         }
         
        }
        }
    
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("MESSAGE"))
            {
            	String message=data.getStringExtra("MESSAGE");
            	customerfavouritelocation.setText(message);
            	address=data.getStringExtra("address");
            	selectedpincode=data.getStringExtra("pincode");
                 pincodefrommapandlist=message;
          }
              
          }
        // The list picker returns the same extras as the map, so both branches update the same
        // fields the same way.
        if (requestCode == 3) {
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("MESSAGE"))
            {
            	String message=data.getStringExtra("MESSAGE");
            	customerfavouritelocation.setText(message);
            	address=data.getStringExtra("address");
            	selectedpincode=data.getStringExtra("pincode");
                 pincodefrommapandlist=message;
          }
              
          }
        }
    
    
    /**
     * Loads every delivery pincode as a MyMarker into Splash.pincode_fromservice and reads the tax
     * values the Next handler later saves.
     */
    class Getpincodeservice extends AsyncTask<Void, Void, Void>{

        @Override
        	protected void onPreExecute(){
        	super.onPreExecute();
        	dia.setMessage(Url.pincodemessage);
            dia.setIndeterminate(true);
            dia.setCancelable(false);
            dia.show();
            }

        @Override
        	protected Void doInBackground(Void... params) {
        	// Clearing first means a second launch replaces the shared list instead of adding
        	// duplicates.
        	Splash.pincode_fromservice.clear();
        	// Any exception during the request is ignored, which leaves getpin_jsonarray as it
        	// was, null on a first run, so onPostExecute falls into the error-message branch.
        	try{
        	select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
        	select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
         	getpin_jsonarray=json.getjsonmethod(select,Url.pincode_url);
       	}catch(Exception e)
       	{
       		
       	}
    		return null;
    	}
         @Override
    	protected void onPostExecute(Void result){
         super.onPostExecute(result);
         try{
        	 if(getpin_jsonarray!=null)
        	 {
           if(getpin_jsonarray.getString("status").equalsIgnoreCase("200"))
           {
        	   JSONArray getpin=getpin_jsonarray.getJSONArray("resultset");
        	   for(int i=0;i<getpin.length();i++)
        	   {
        		   // This local obj hides the registration-response field of the same name within
        		   // the loop.
        		   JSONObject obj=getpin.getJSONObject(i);
        		   MyMarker markers=new MyMarker();
        		   markers.setmLabel(obj.getString("pincode"));
        		   // Coordinates arrive as strings; a non-numeric value throws and aborts the
        		   // loop, so markers already added remain in the list.
        		   markers.setmLatitude(Double.parseDouble(obj.getString("lattitude")));
        		   markers.setmLongitude(Double.parseDouble(obj.getString("longitude")));
        		   markers.setRestaurantaddress(obj.getString("address"));
        		   markers.setRestaurantname(obj.getString("restaurantname"));
                   markers.setCity(obj.getString("city"));
        		   markers.setState(obj.getString("state"));
        		   markers.setAreaname(obj.getString("area_name"));
        		   markers.setRestaurantid(obj.getString("restaurantid"));
        		   markers.setCountryname(obj.getString("country"));
        		   markers.setCouponoffers(obj.getString("coupon"));
        		   // A missing discount defaults to "0" and a missing offer_type to "nooffer"; the
        		   // other keys are required.
        		   if(obj.has("discount"))
        		   {
        			   markers.setOffers(obj.getString("discount"));
        		   }
        		   else{
        			   markers.setOffers("0");
        		   }
        		   if(obj.has("offer_type"))
        		   {
        			   markers.setCommonoffertype(obj.getString("offer_type"));
        		   }
        		   else{
        			   markers.setCommonoffertype("nooffer");
        		   }
        		   markers.setDeliverymodes(obj.getString("type"));
        		   Splash.pincode_fromservice.add(markers);
        		   
        	   }
        	   // vat and service_tax are read only after all markers parse, so any failure earlier
        	   // in the loop leaves them null.
        	   vat=getpin_jsonarray.getString("vat");
               service=getpin_jsonarray.getString("service_tax");
           }
              
         }
    	else 
    	{
    		// With no JSON, the HTTP code recorded by json picks the message: "500" busy, "404"
    		// server problem, anything else a generic message.
    		if(json.responserstring.equals("500"))
    		{
    			Toast.makeText(getApplicationContext(), "Server busy please try again later...", 1000).show();
	         	}
	         	else if(json.responserstring.equals("404"))
	         	{
	         		Toast.makeText(getApplicationContext(), "Server problem please try again later...", 1000).show();
		          }
	         	else{
	         		Toast.makeText(getApplicationContext(), "OOPS something went wrong", 1000).show();
	         	}
        }
       	
         if(dia.isShowing())
         {
            dia.dismiss();
          }
         }catch(Exception e)
         {
        	 // Unlike the registration task, a failure here only closes the dialog and shows no
        	 // toast.
        	 e.printStackTrace();
        	 if(dia.isShowing())
        	 {
        		 dia.dismiss();
        	 }
         }
         
        }
        }
    
	
	@Override
	public void onBackPressed() {
		 super.onBackPressed();
		 startActivity(new Intent(Registrationformactivity.this,SequentialActivity.class));
		 finish();
	}

}
