/*
 * Shows the signed-in user's profile form above a list of their saved secondary addresses, and
 * lets them edit the profile, change the picture and delete addresses. onCreateView binds the
 * form, locks every field except country, and runs Personalinformation with type "get" to fill the
 * form and the static llist that Myaccountadapter draws. profilepdate toggles the save flag: the
 * first call unlocks the form, the second validates it and reruns Personalinformation with type
 * "put", whose onPostExecute branches on save. Requests are built in the shared list select (or
 * countrystate for lookups), which callers clear and fill before execute, and to which
 * doInBackground appends the credentials. Picture choice goes Chooseprofilepicture,
 * onActivityResult, performCrop, into bmp.
 */
package com.pelletix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Utils;
import com.eltarix.adapter.Customer;
import com.eltarix.adapter.RoundedImageView;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Myaccount extends Fragment  {
	/**
	 * Public and static, so it outlives this fragment and any code can change it. A "get" response
	 * clears and refills it, Getaddress removes one entry, and Myaccountadapter reads it for every
	 * row.
	 */
	public static ArrayList<Customer> llist = new ArrayList<Customer>();
	ImageView backtomenu;
	ListView myaccount;
	/**
	 * Request code for the gallery pick. The camera uses 0 and the crop step uses CROP_PIC (2),
	 * and onActivityResult tells the three apart by these values.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	Myaccountadapter adapter;
	LayoutInflater inflate,inflater;
	LinearLayout lin1,lin2,lin3,lin4,lin5,lin6;
	LinearLayout lin7,lin8;
	Button edit_save	;
	SharedPreferences preference;
	SharedPreferences.Editor edit;
	/**
	 * Set by the delete dialog before Getaddress starts. Getaddress's onPostExecute removes this
	 * index from llist, not the Customer object.
	 */
	int postionofdelet;
	RoundedImageView choosedp;
	EditText  email;
	ImageView bgborder,saveoredit;
	/**
	 * Stays null until a picture is picked or taken. When it is non-null, a save uploads it and,
	 * on success, writes it to preferences.
	 */
	Bitmap bmp = null;
	Uri picUri;
	JSONObject obj;
	EditText firstname,lastname,address,pincode;
	AutoCompleteTextView city,state,country;
	/**
	 * Request code for the crop activity started by performCrop.
	 */
	final int CROP_PIC = 2;
	Utils check;
	ProgressDialog dia,dia2;
	TextView change,footer ;
	Getstate get_state;
	Getcountry get_country;
	Getcity get;
	JSONObject getcountry,getstate,getcity;
	/**
	 * Request parameters shared by the three suggestion filters and by Getcountry, Getstate and
	 * Getcity. Each one clears the list before adding its own pairs.
	 */
	ArrayList<NameValuePair> countrystate=new ArrayList<NameValuePair>();
	/**
	 * Holds the latest text from the afterTextChanged watchers of city, state and country. The
	 * suggestion filters send it as search_param.
	 */
	String text;
	/**
	 * Taken from email_verified in the "get" reply. When it is true, edit mode keeps the email
	 * field locked and grey.
	 */
	boolean verify;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Pans the window so the focused field stays above the soft keyboard, instead of resizing
		// the layout.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		final View rootView = inflater.inflate(R.layout.myaccountscreen,
				container, false);	
		HomeActivity.loadactionbar("My Account", 0);
		 myaccount = (ListView) rootView.findViewById(R.id.myaccountlistview);	
		// The form is a non-selectable list header, so it scrolls together with the address rows.
		// It is added before setAdapter at the end of this method, which older Android versions
		// require.
		View header = inflater.inflate(R.layout.editprofile, null,false);
		 myaccount.addHeaderView(header, null, false);		 
		 // The constructor also assigns the fragment's inflater field, which getView uses to build
		 // the rows.
		 adapter =new Myaccountadapter(getActivity());
		 
		 // The "login" preferences hold userid, profileimage, usertype and username. The editor
		 // kept here is the one Personalinformation writes through.
		 preference = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
		 edit=preference.edit();
		 choosedp=(RoundedImageView) header.findViewById(R.id.choosedp);	
		 saveoredit=(ImageView) header.findViewById(R.id.saveordeidt);
		 bgborder=(ImageView) header.findViewById(R.id.bgborder);
		 firstname=(EditText) header.findViewById(R.id.firstname);	
		 lastname=(EditText) header.findViewById(R.id.lastname);	
		 address=(EditText) header.findViewById(R.id.address);	
		 city=(AutoCompleteTextView) header.findViewById(R.id.city);	
		 state=(AutoCompleteTextView) header.findViewById(R.id.state);	
		 country=(AutoCompleteTextView) header.findViewById(R.id.Country);	
		 edit_save=(Button) header.findViewById(R.id.edit);	
		 pincode=(EditText) header.findViewById(R.id.pincode);
		 change=(TextView) header.findViewById(R.id.changepassword); 
		 footer=(TextView) header.findViewById(R.id.adderssinfotext); 
		 email=(EditText) header.findViewById(R.id.email);
		 // Setting the underline to textView
		 String htmlString="<u>Change Password</u>";
		        saveoredit.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						profilepdate();
					}
				});
		 change.setText(Html.fromHtml(htmlString));
		 lin1=(LinearLayout) header.findViewById(R.id.lin1);
		 lin2=(LinearLayout) header.findViewById(R.id.lin2);
		 lin3=(LinearLayout) header.findViewById(R.id.lin3);
		 lin4=(LinearLayout) header.findViewById(R.id.lin4);
		 lin5=(LinearLayout) header.findViewById(R.id.lin5);
		 lin6=(LinearLayout) header.findViewById(R.id.lin6);
		 lin7=(LinearLayout) header.findViewById(R.id.lin7);
		 lin8=(LinearLayout) header.findViewById(R.id.lin8);
		 // profileimage is the Base64 PNG written after the last successful save. Decoding it here
		 // shows that picture before the network reply arrives.
		 if(!preference.getString("profileimage", "").equals(""))
			{
			byte[] decodedString = Base64.decode(preference.getString("profileimage", ""), Base64.DEFAULT);
			Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
			choosedp.setImageBitmap(decodedByte);}
		 check=new Utils(getActivity());
		 // The form starts in view mode: disabled fields with grey text. profilepdate switches it
		 // to edit mode, and a successful save switches it back.
		 firstname.setEnabled(false);
		 firstname.setTextColor(Color.parseColor("#A2A2A2"));
		 lastname.setTextColor(Color.parseColor("#A2A2A2"));
		 address.setTextColor(Color.parseColor("#A2A2A2"));
		 city.setTextColor(Color.parseColor("#A2A2A2"));
		 state.setTextColor(Color.parseColor("#A2A2A2"));
		 pincode.setTextColor(Color.parseColor("#A2A2A2"));
		 country.setTextColor(Color.parseColor("#A2A2A2"));
		 email.setTextColor(Color.parseColor("#A2A2A2"));
		 
		 lastname.setEnabled(false);
		 address.setEnabled(false);
		 email.setEnabled(false);
		 city.setEnabled(false);
		 state.setEnabled(false);
		 pincode.setEnabled(false);
		 choosedp.setEnabled(false);
		 
		 // A threshold of 1 starts filtering after the first character. Each adapter's filter then
		 // queries the server from the filter worker thread.
		 city.setThreshold(1);
		 city.setAdapter(new PlacesAutoCompleteAdapter(getActivity(), R.layout.adapter));
		 state.setThreshold(1);
		 state.setAdapter(new placestate(getActivity(), R.layout.adapter));
		 country.setThreshold(1);
		 country.setAdapter(new placecountry(getActivity(), R.layout.adapter));
		 // With save false, the task started below is a load: onPreExecute picks the loading
		 // message and onPostExecute fills the form.
		 save=false;
		 try{
				if(check.hasConnection())
				{
					// Cleared first because doInBackground appends the credentials to this same
					// list. Without the clear, pairs from earlier requests would pile up.
					select.clear();
					select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
					select.add(new BasicNameValuePair("type", "get"));
					Personalinformation personal=new Personalinformation();
					personal.execute();
				}
				else
				{
					check.Showalert();
				}
			}
		 catch (Exception e) {
		}
		 city.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// All three watchers write the same field, so the filters always send
						// whatever was typed last in any of these boxes.
						text = s.toString();

						// Warns about the connection only while city has focus, holds more than
						// two characters and check reports no connection. For example, typing
						// "Che" offline shows the toast, but "Ch" does not.
						if(city.isFocused()&&!text.equals("")&&text.length()>2&&!check.hasConnection())
						{
							Toast.makeText(getActivity(), "Please check your internet connection.", 1000).show();
						}

					}
				});

				country.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						text = s.toString();

					}
				});

				state.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						text = s.toString();

					}
				});
		 // choosedp is enabled only in edit mode, so the picture chooser opens only after edit has
		 // been pressed.
		 choosedp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Chooseprofilepicture();
				
			}
		});
		 
		 change.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 startActivity(new Intent(getActivity(),Changepassword.class));
			}
		});
		 // The Edit button and the saveoredit icon both call profilepdate, so either one drives
		 // the same edit/save toggle.
		 edit_save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 profilepdate();
				
			}
		});
		 myaccount.setAdapter(adapter);
		 
		  HomeActivity.back=3; 
		return rootView;
		}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows from llist. That list is public and static, so it may have changed
		// while this fragment was not resumed.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops these tasks' onPostExecute from running, so they cannot touch views
		// after the fragment is destroyed.
		if (get != null)
			get.cancel(true);
		if (get_country != null)
			get_country.cancel(true);
		if (get_state != null)
			get_state.cancel(true);
	}
	/**
	 * Asks the user to confirm deleting one address. On "Yes" it fills select with that address's
	 * id and address_type "delete", then runs Getaddress; the dialog closes either way.
	 */
	public void Showexit(final Customer customer, final int pos)
	{
		 String contenrstring,yescaption,nocaption;
		contenrstring = getResources().getString(R.string.app_name);
		contenrstring="Do you want to delete this address?";
		yescaption="Yes";
		nocaption="No";
		// exit is false here, so the "No" button is always shown.
		boolean exit=false;
		
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialogios);
		// Not cancelable, so only the two buttons can close the dialog.
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView  titletext = (TextView) dialog.findViewById(R.id.barottastext);
		TextView contenttext=(TextView)dialog.findViewById(R.id.contenttext);
		TextView negativebuttontext=(TextView)dialog.findViewById(R.id.negativebutton);
		TextView postivebuttontext=(TextView)dialog.findViewById(R.id.postivebutton);
		
		// Loads both fonts from assets each time the dialog is built.
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),"fonts/MyriadPro-Regular.otf");
		   Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(),"fonts/MyriadPro-Semibold.otf");
		
		if(exit)
		{
			negativebuttontext.setVisibility(View.GONE);
		}
		else
			negativebuttontext.setVisibility(View.VISIBLE);
		
		contenttext.setText(contenrstring);
		postivebuttontext.setText(yescaption);
		negativebuttontext.setText(nocaption);
		//Font 
		
		
		titletext.setTypeface(tf2);
		contenttext.setTypeface(tf);
		negativebuttontext.setTypeface(tf);
		postivebuttontext.setTypeface(tf);
		dialog.show();
		
		negativebuttontext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		postivebuttontext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				select.clear();
				// Recorded before the task starts so the reply handler knows which row to drop.
				// For example, confirming on the third row gives pos 2, and llist.remove(2) runs
				// on success.
				postionofdelet=pos;
				select.add(new BasicNameValuePair("id", customer.getCustomerid()));
				select.add(new BasicNameValuePair("address_type", "delete"));
				 if(check.hasConnection())
				 {
					 Getaddress getaddress=new Getaddress();
					 getaddress.execute();
				 }
				 else
				 {
					 check.Showalert();
				 }
				
					// When offline, check shows its alert and no request is sent, but the dialog
					// is closed as well.
					dialog.cancel();
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Gallery picks (request code 1) go through the crop step. The cropped bitmap lands
		// in the field bmp that profilepdate uploads.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
				&& null != data) {
			// The URI of the picked gallery item is kept for performCrop.
			picUri = data.getData();
			performCrop();
		} else if (requestCode == CROP_PIC) {

			// The crop reply holds the bitmap in the "data" extra because performCrop asks for
			// return-data. A null intent, such as a cancelled crop, leaves bmp unchanged.
			if (data != null) {
				// get the returned data
				Bundle extras = data.getExtras();
				if (extras != null) {

					bmp = null;
					bmp = (Bitmap) extras.getParcelable("data");

					choosedp.setImageBitmap(bmp);
				}
			}
		} else {
			if (data != null) {

				// Any other request code ends here, including 0 from the camera option, whose
				// thumbnail arrives in the "data" extra and goes into the field bmp that
				// profilepdate uploads.
				bmp = (Bitmap) data.getExtras().get("data");
				choosedp.setImageBitmap(bmp);
				imageupload=true;
			}

		}
	}
	private void performCrop() {
		try {
			// If no installed app handles this action, startActivityForResult throws
			// ActivityNotFoundException. The catch below shows a toast, and bmp keeps its previous
			// value.
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			// indicate image type and Uri
			cropIntent.setDataAndType(picUri, "image/*");

			cropIntent.putExtra("crop", "true");
			// indicate aspect of desired crop
			cropIntent.putExtra("aspectX", 1);
			cropIntent.putExtra("aspectY", 1);
			// indicate output X and Y
			cropIntent.putExtra("outputX", 100);
			cropIntent.putExtra("outputY", 100);

			// retrieve data on return
			cropIntent.putExtra("return-data", true);
			// start the activity - we handle returning in onActivityResult
			startActivityForResult(cropIntent, CROP_PIC);
		}
		// respond to users whose devices do not support the crop action
		catch (ActivityNotFoundException anfe) {
			// display an error message
			String errorMessage = "This device doesn't support the crop action!";
			Toast toast = Toast.makeText(getActivity(), errorMessage,
					Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	/**
	 * Builds one row per llist entry, showing address, city and pincode. getItem and getItemId
	 * both return the position, not the Customer.
	 */
	public class Myaccountadapter extends BaseAdapter {
		private Activity activity;
		TextView addreesline1, addreeslinetwo, addreeslinethree,
		speakername, speakerdesignation;
		ImageView delete, edit;

		DbHelper dp;

		public Myaccountadapter(Activity context) {

			activity = context;
			dp = new DbHelper(activity);
			// Assigns the fragment's inflater field, which getView below relies on.
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			// Inflates a new row only when the list has no recycled view to reuse.
			if (convertView == null) {

				vi = inflater.inflate(R.layout.addressinfoitemlayout, null);
			}

			// Positions beyond llist return the view unbound.
			if (position < llist.size()) {

				addreesline1 = (TextView) vi.findViewById(R.id.addreesline1);
				addreeslinetwo = (TextView) vi.findViewById(R.id.addreeslinetwo);
				addreeslinethree = (TextView) vi.findViewById(R.id.addreeslinethree);
				delete = (ImageView) vi.findViewById(R.id.deleteimage);
				edit = (ImageView) vi.findViewById(R.id.editimage);

				addreesline1.setText(llist.get(position).getCustomeraddress());
				addreeslinetwo.setText(llist.get(position).getCustomercity());
				addreeslinethree.setText(llist.get(position).getCustomerpincode());
				edit.setVisibility(View.GONE);
				// Sends every field of the row's Customer, plus its position as "pos", to
				// Editaddress.
				edit.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Intent in=new Intent(new Intent(getActivity(),Editaddress.class));
						in.putExtra("name", llist.get(position).getCustomername());
						in.putExtra("phone", llist.get(position).getCustomerphonenumber());
						in.putExtra("address", llist.get(position).getCustomeraddress());
						in.putExtra("city", llist.get(position).getCustomercity());
						in.putExtra("state", llist.get(position).getCustomerstate());
						in.putExtra("country", llist.get(position).getCustomercountry());
						in.putExtra("pincode", llist.get(position).getCustomerpincode());
						in.putExtra("id", llist.get(position).getCustomerid());
						in.putExtra("pos", position);
						startActivity(in);
						
						
					}
				});
				
				// Passes both the row's Customer and its position: the id goes to the server, and
				// the position is used to remove the row locally.
				delete.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {



						Showexit(llist.get(position),position);
						
						
					}
				});



			}

			return vi;
		}

	}
	

	/**
	 * Acts as a two-state toggle driven by save. When save is false, it unlocks the form, turns
	 * the text black, draws white borders, relabels the button to "Save" and sets save. When save
	 * is true, it validates the form and sends it.
	 */
	void profilepdate()
	{
		if(!save)
		{
			firstname.requestFocus();
			
			firstname.setEnabled(true);
			lastname.setEnabled(true);
			address.setEnabled(true);
			city.setEnabled(true);
			state.setEnabled(true);
			country.setEnabled(true);
			pincode.setEnabled(true);
			choosedp.setEnabled(true);
			// The email field opens for editing only if the address has not been verified.
			if(!verify)
			{
				email.setEnabled(true);
				email.setTextColor(Color.parseColor("#000000"));
				 

				    lin8.setBackgroundResource(R.drawable.whiteborder);
				}
			else
			{
				email.setEnabled(false);
				email.setTextColor(Color.parseColor("#A2A2A2"));
				   lin8.setBackgroundResource(R.drawable.reacteditboaderforpersonalinfo);
			}
			firstname.setTextColor(Color.parseColor("#000000"));
			lastname.setTextColor(Color.parseColor("#000000"));
			address.setTextColor(Color.parseColor("#000000"));
			city.setTextColor(Color.parseColor("#000000"));
			state.setTextColor(Color.parseColor("#000000"));
			pincode.setTextColor(Color.parseColor("#000000"));
			country.setTextColor(Color.parseColor("#000000"));
			lin1.setBackgroundResource(R.drawable.whiteborder);
			lin2.setBackgroundResource(R.drawable.whiteborder);
			lin3.setBackgroundResource(R.drawable.whiteborder);
			lin4.setBackgroundResource(R.drawable.whiteborder);
			lin5.setBackgroundResource(R.drawable.whiteborder);
			lin6.setBackgroundResource(R.drawable.whiteborder);
			lin7.setBackgroundResource(R.drawable.whiteborder);
			edit_save.setText("Save");
			saveoredit.setImageResource(R.drawable.save);
			
			 save=true;
		}
		else
		{
			// Copies every field into the str_ fields, which the checks and the request below use.
			str_firstname=firstname.getText().toString();
			str_lastname=lastname.getText().toString();
			str_address=address.getText().toString();
			str_city=city.getText().toString();
			str_state=state.getText().toString();
			str_country=country.getText().toString();
			str_pincode=pincode.getText().toString();
			str_email=email.getText().toString();
			
			// The name checks come before the connection check, so empty names produce a toast
			// even when offline.
			if(str_firstname.equals(""))
			{
				Toast.makeText(getActivity(), "Enter your first name. ", 1000).show();
			}
			else if(str_lastname.equals(""))
			{
				Toast.makeText(getActivity(), "Enter your last name.", 1000).show();
				
			}
			else if (check.hasConnection()) {
				boolean validate = false;

				if (str_email.equals("")) {
					validate = true;
				}

				else if (Patterns.EMAIL_ADDRESS.matcher(str_email).matches())
					validate = true;
				else {
					validate = false;
					Toast.makeText(getActivity(), "Enter a valid Email id", 1000)
							.show();

				}

				if(validate)
				{
					// The request is user_id, type "put", the eight form fields and profile_image,
					// in that order. The credentials are added after them by doInBackground.
					select.clear();
					select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
					select.add(new BasicNameValuePair("type", "put"));
					select.add(new BasicNameValuePair("firstname", str_firstname));
					select.add(new BasicNameValuePair("lastname", str_lastname));
					select.add(new BasicNameValuePair("address", str_address));
					select.add(new BasicNameValuePair("city", str_city));
					select.add(new BasicNameValuePair("state", str_state));
					select.add(new BasicNameValuePair("pincode", str_pincode));
					select.add(new BasicNameValuePair("country", str_country));
					select.add(new BasicNameValuePair("email", str_email));
					if(bmp!=null){
					// PNG is lossless, so the quality 100 has no effect. A flags value of 0 is
					// Base64.DEFAULT, which inserts line breaks into the encoded text.
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
					byte[] byteArray = stream.toByteArray();
					String Encodedata = Base64.encodeToString(byteArray, 0);
					select.add(new BasicNameValuePair("profile_image", Encodedata));}
					else
					{
						// Without a new picture, an empty profile_image is sent.
						select.add(new BasicNameValuePair("profile_image", ""));
					}
					// save is still true here, so the task shows the saving message and its
					// onPostExecute takes the update branch.
					Personalinformation personal=new Personalinformation();
					personal.execute();
				}
			}
			else
			{
				check.Showalert();
			}
		}
	}
	
	/**
	 * Request parameters shared by Personalinformation and Getaddress. Whoever starts a task
	 * clears and fills this list first.
	 */
	ArrayList<NameValuePair> select=new ArrayList<NameValuePair>();
	JSONObject getpersonal;
	/**
	 * false means view mode (and that a run of Personalinformation is a load); true means edit
	 * mode (and that a run is a save).
	 */
	boolean save = false;
	String imagetype = "";
	boolean imageupload = false;
	/**
	 * Suggestion strings shared by all three filters. Each filter clears it when it starts.
	 */
	ArrayList<String> searchmoviename = new ArrayList<String>();
	
	String str_pincode=new String(),str_firstname=new String()
			,str_lastname=new String(),str_address=new String(),str_city=new String(),str_state=new String()
			,str_country=new String(),str_email=new String();
	
	
	/**
	 * Either loads or saves the profile, depending on the value of save when it runs. The same
	 * flag also picks the progress message and the reply parser.
	 */
	class Personalinformation extends AsyncTask<Void, Void, Void>
	{
	
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			// A new non-cancelable dialog, stored in the shared field dia. Every path through
			// onPostExecute dismisses it if it is still showing.
			dia=new ProgressDialog(getActivity());
			dia.setIndeterminate(true);
			dia.setCancelable(false);
			if(!save)
				dia.setMessage(Url.personal_text);
			else
				dia.setMessage(Url.personal_text_save);
			dia.show();
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			select.add(new BasicNameValuePair(
					"PHP_AUTH_USER",
					Utils.username_credential));
			select.add(new BasicNameValuePair(
					"PHP_AUTH_PW",
					Utils.password_credential));

			// Runs off the UI thread. A null result is treated in onPostExecute as a network
			// failure.
			getpersonal = json.getjsonmethod(select, Url.personal_url);
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			
			super.onPostExecute(result);
			if(getpersonal!=null)
			{
				JSONObject get_obj; 
				try{
					if(!save)
					{
					// Cleared before parsing, so a reload replaces the rows instead of adding to
					// them.
					llist.clear();
					 // The load reply nests everything under resultset, with its own status plus
					 // Primary_Address and Secondary_Address objects. Any missing key throws a
					 // JSONException, which ends in the catch at the bottom.
					 get_obj = getpersonal.getJSONObject("resultset");
					 if(get_obj.getString("status").equals("200"))
					 {
						 JSONObject getpersonalarray = get_obj.getJSONObject("Primary_Address"); 
						 
						 firstname.setText(getpersonalarray.getString("firstname")); 
						 lastname.setText(getpersonalarray.getString("lastname")); 
						 address.setText(getpersonalarray.getString("address")); 
						 city.setText(getpersonalarray.getString("city")); 
						 state.setText(getpersonalarray.getString("state"));
						 pincode.setText(getpersonalarray.getString("pincode")); 
						 country.setText(getpersonalarray.getString("country")); 
						 email.setText(getpersonalarray.getString("email")); 
						 // Compared ignoring case, so "YES" and "yes" both set verify.
						 if(getpersonalarray.getString("email_verified").equalsIgnoreCase("Yes"))
						 {
							 verify= true;
							 
						 }
						 else
							verify= false;
						 edit.putString("usertype", getpersonalarray.getString("user_type"));
       				 	edit.commit();
						 JSONObject getsecondary = get_obj.getJSONObject("Secondary_Address");
						 if(getsecondary.getString("status").equals("200"))
						 {

						 JSONArray getcustomeraddress=getsecondary.getJSONArray("customer_address");
						 // Each array element becomes one Customer. All eight keys must be
						 // present; a missing key throws mid-loop and leaves llist holding only
						 // the entries parsed before it.
						 for (int i = 0; i < getcustomeraddress.length(); i++) {
								
								
								JSONObject obj = getcustomeraddress.getJSONObject(i);
								
								
								Customer customeraddress= new Customer(); 
								customeraddress.setCustomeraddress(obj.getString("address"));
								customeraddress.setCustomername(obj.getString("name"));
								customeraddress.setCustomercity(obj.getString("city"));
								customeraddress.setCustomerid(obj.getString("id"));
								customeraddress.setCustomercountry(obj.getString("country"));
								customeraddress.setCustomerstate(obj.getString("state"));
								customeraddress.setCustomerphonenumber(obj.getString("phone"));
								customeraddress.setCustomerpincode(obj.getString("pincode"));
								llist.add(customeraddress);
								
							}
						 // The address heading is shown only when at least one secondary address
						 // came back.
						 if (llist.size() > 0) {
							 footer.setVisibility(View.VISIBLE);

							} else {
								footer.setVisibility(View.GONE);
							}
						 myaccount.setAdapter(adapter);	
						 }
						 else
						 {
							 myaccount.setAdapter(adapter);	
							
						 }
						 
						
						
					 }
					 else
					 {
						 Toast.makeText(getActivity(), "Sorry information didn't found", 1000).show();
					 }
						
						

				}
					else
					{	
						// The save reply carries status at the top level, not inside resultset as
						// the load reply does.
						if(getpersonal.getString("status").equals("200"))
						{
							Toast.makeText(getActivity(), "Profile information updated successfully.", 1000).show();
							// On success the form returns to view mode: save is cleared, the
							// fields are locked and grey, and the labels and icon revert.
							save =false;
							firstname.setEnabled(false);
							 lastname.setEnabled(false);
							 address.setEnabled(false);
							 city.setEnabled(false);
							 state.setEnabled(false);
							 country.setEnabled(false);
							 pincode.setEnabled(false);
							 choosedp.setEnabled(false);
							 email.setEnabled(false);
							
							 firstname.setTextColor(Color.parseColor("#A2A2A2"));
							 lastname.setTextColor(Color.parseColor("#A2A2A2"));
							 address.setTextColor(Color.parseColor("#A2A2A2"));
							 city.setTextColor(Color.parseColor("#A2A2A2"));
							 state.setTextColor(Color.parseColor("#A2A2A2"));
							 pincode.setTextColor(Color.parseColor("#A2A2A2"));
							 country.setTextColor(Color.parseColor("#A2A2A2"));
							 email.setTextColor(Color.parseColor("#A2A2A2"));
							 edit_save.setText("Edit");
							 saveoredit.setImageResource(R.drawable.graph);
							
							 lin1.setBackgroundResource(R.drawable.reacteditboaderforpersonalinfo);
							 lin2.setBackgroundResource(R.drawable.reacteditboaderforpersonalinfo);
							 lin3.setBackgroundResource(R.drawable.reacteditboaderforpersonalinfo);
							 lin4.setBackgroundResource(R.drawable.reacteditboaderforpersonalinfo);
							 lin5.setBackgroundResource(R.drawable.reacteditboaderforpersonalinfo);
							 lin6.setBackgroundResource(R.drawable.reacteditboaderforpersonalinfo);
							 lin7.setBackgroundResource(R.drawable.reacteditboaderforpersonalinfo);
							 lin8.setBackgroundResource(R.drawable.reacteditboaderforpersonalinfo);
							 // A newly picked picture is stored as Base64 PNG under profileimage.
							 // The display is then refreshed from preferences using the same
							 // decoding as at startup.
							 if(bmp!=null)
							 {
						  ByteArrayOutputStream stream = new ByteArrayOutputStream();
						  bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
						  byte[] byteArray = stream.toByteArray();
						  String Encodedata = Base64.encodeToString(byteArray, 0);
						  edit.putString("profileimage", Encodedata);
						  edit.commit();
						 
							 }
							 if(!preference.getString("profileimage", "").equals(""))
								{
								byte[] decodedString = Base64.decode(preference.getString("profileimage", ""), Base64.DEFAULT);
								Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
								choosedp.setImageBitmap(decodedByte);
							 }
							 // Stores the new first name as username and broadcasts a "login"
							 // intent to any registered receivers.
							 edit.putString("username", firstname.getText().toString());
						 	edit.commit();
						 	getActivity().sendBroadcast(new Intent("login"));
						 	
							
						}
						else if(getpersonal.getString("status").equals("201"))
						{
							// Status "201" shows the server's "data" message and leaves the form
							// in edit mode so it can be corrected and saved again. Any other
							// status shows nothing and only dismisses the dialog.
							Toast.makeText(getActivity(), getpersonal.getString("data"), 1000).show();
						}
					}
					if(preference.getString("usertype", "").equalsIgnoreCase("true"))
					{
						change.setVisibility(View.VISIBLE);
					}
					else
					{
						change.setVisibility(View.VISIBLE);
					}
				if(dia.isShowing())
					dia.dismiss();
				}
				catch(JSONException e)
				{
					Toast.makeText(getActivity(), "Sorry information didn't found", 1000).show();
					if(dia.isShowing())
						dia.dismiss();
					e.printStackTrace();
				}
			}
			else
			{
				
				// A null reply shows the shared error string instead.
				Toast.makeText(getActivity(), Erromessage.errorstring, 1000).show();
				if(dia.isShowing())
					dia.dismiss();
			}
			
		}
		
	}
	/**
	 * Sends the delete request that Showexit prepared in select, and on success drops row
	 * postionofdelet from llist.
	 */
	class Getaddress extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			// Made here too: a screen opened offline ran no Personalinformation, yet shows the
			// rows of the last visit, which can be deleted once online.
			dia=new ProgressDialog(getActivity());
			dia.setMessage("Please wait");
			dia.show();
			dia.setIndeterminate(true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			select.add(new BasicNameValuePair(
					"PHP_AUTH_USER",
					Utils.username_credential));
			select.add(new BasicNameValuePair(
					"PHP_AUTH_PW",
					Utils.password_credential));
			// Stored in the field obj, which onPostExecute reads.
			obj = json.getjsonmethod(select, Url.secondaryaddress);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try{
				if(obj!=null)
				{
					 // On "200", the row is removed and the heading is updated for the count that
					 // remains. For example, deleting the last address leaves 0 rows and hides the
					 // footer.
					 if(obj.getString("status").equalsIgnoreCase("200"))
				       {
				          Toast.makeText(getActivity(), "Deleted  successfully", 1000).show();
				          llist.remove(postionofdelet);
				          adapter.notifyDataSetChanged();
				          
				          if (llist.size() > 0) {
				           footer.setVisibility(View.VISIBLE);

				          } else {
				           footer.setVisibility(View.GONE);
				          }
				       }
					
					else
				       {
				        Toast.makeText(getActivity(), "Deletion failed", 1000).show();
				      }
			 	    
			    }
			    else
			    {
			     Toast.makeText(getActivity(), Erromessage.errorstring, 1000).show();
			    }
			    if (dia.isShowing())
			     dia.dismiss();
			}catch (Exception e) {
				e.printStackTrace();
				if (dia.isShowing())
					dia.dismiss();
			}
		}
	}
	
	/**
	 * Suggests cities as the user types. The filter replaces resultList with the server's matches,
	 * and the dropdown reads from that list.
	 */
	private class PlacesAutoCompleteAdapter extends ArrayAdapter<String>
	implements Filterable {
		private ArrayList<String> resultList;

		public PlacesAutoCompleteAdapter(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
		}

		@Override
		public int getCount() {
			return resultList.size();
		}

		@Override
		public String getItem(int index) {
			String s;
			try {
				// An out-of-range index falls back to the first suggestion. For example, with 3
				// results, index 5 returns element 0.
				s = resultList.get(index);
			} catch (Exception e) {
				s = resultList.get(0);
			}
			return s;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {

				if (convertView == null) {
					convertView = getActivity().getLayoutInflater().inflate(R.layout.adapter,
							parent, false);
				}
				TextView venueName = (TextView) convertView.findViewById(R.id.adapter);
				String item = getItem(position);
				venueName.setText(item);
			} catch (Exception e) {
				convertView = null;
			}
			return convertView;
		}

		@Override
		public Filter getFilter() {

			Filter o = null;
			try {

				// performFiltering runs on the Filter's worker thread, which is why the blocking
				// json.getjsonmethod call can happen here. publishResults then runs on the UI
				// thread.
				o = new Filter() {
					@Override
					protected FilterResults performFiltering(
							CharSequence constraint) {
						FilterResults filterResults = new FilterResults();
						ArrayList<String> can = new ArrayList<String>();
						searchmoviename.clear();
						if (constraint != null && constraint != " ") {
							countrystate.clear();
							countrystate.add(new BasicNameValuePair("type",
									"city"));
							// The query sends the shared text field, which holds the latest edit
							// in any of the three boxes, rather than the constraint.
							countrystate.add(new BasicNameValuePair(
									"search_param", text));
							countrystate.add(new BasicNameValuePair(
									"PHP_AUTH_USER",
									Utils.username_credential));
							countrystate.add(new BasicNameValuePair(
									"PHP_AUTH_PW",
									Utils.password_credential));

							JSONObject getsearchsong = json.getjsonmethod(countrystate, Url.addressurl);

							if (getsearchsong != null) {

								try {

									// Expects status "200" and a resultset.city array. Each array
									// element is turned into text with toString.
									if (getsearchsong.getString("status")
											.equals("200")) {

										JSONObject jsonObject = getsearchsong.getJSONObject("resultset");

										JSONArray resultset;
										try {
											resultset = jsonObject.getJSONArray("city");
											
										if (resultset != null) {

											for (int i = 0; i < resultset.length(); i++) {
												searchmoviename.add(resultset.get(i).toString());
											}
										}
										}
										catch(JSONException e)
										{
											e.printStackTrace();
										}

									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							} else {
								searchmoviename.clear();
							}
							// can is a copy of the shared list. publishResults clears resultList,
							// which at that moment is searchmoviename, so passing the copy keeps
							// the published values intact.
							can.clear();
							resultList = searchmoviename;
							for (String venue : resultList) {
								can.add(venue);
							}
							if (can == null || can.size() < 0) {
								can = new ArrayList<String>();
							}

						}
						
						filterResults.values = can;
						filterResults.count = can.size();
						return filterResults;
					
					}

					@Override
					protected void publishResults(CharSequence constraint,
							FilterResults results) {

						// No matches makes the adapter report its data as invalid, instead of
						// swapping in an empty list.
						if (results != null && results.count > 0) {
							resultList.clear();
							resultList = (ArrayList<String>) results.values;
							notifyDataSetChanged();
							notifyDataSetChanged();
								} else {
							notifyDataSetInvalidated();
						}
					}
				};
			} catch (Exception e) {
			}

			return o;
		}
	}
	/**
	 * Works the same way as the city adapter, but sends type "state" and reads the "state" array.
	 */
	private class placestate extends ArrayAdapter<String>
	implements Filterable {
		private ArrayList<String> resultList;

		public placestate(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
		}

		@Override
		public int getCount() {
			return resultList.size();
		}

		@Override
		public String getItem(int index) {
			String s;
			try {
				s = resultList.get(index);
			} catch (Exception e) {
				s = resultList.get(0);
			}
			return s;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {

				if (convertView == null) {
					convertView = getActivity().getLayoutInflater().inflate(R.layout.adapter,
							parent, false);
				}
				TextView venueName = (TextView) convertView.findViewById(R.id.adapter);
				String item = getItem(position);
				venueName.setText(item);
			} catch (Exception e) {
				convertView = null;
			}
			return convertView;
		}

		@Override
		public Filter getFilter() {

			Filter o = null;
			try {

				o = new Filter() {
					@Override
					protected FilterResults performFiltering(
							CharSequence constraint) {
						FilterResults filterResults = new FilterResults();
						ArrayList<String> can = new ArrayList<String>();
						searchmoviename.clear();
						if (constraint != null && constraint != " ") {
							countrystate.clear();
							// The lookup type and the JSON key below are the only differences from
							// the city filter.
							countrystate.add(new BasicNameValuePair("type",
									"state"));
							countrystate.add(new BasicNameValuePair(
									"search_param", text));
							countrystate.add(new BasicNameValuePair(
									"PHP_AUTH_USER",
									Utils.username_credential));
							countrystate.add(new BasicNameValuePair(
									"PHP_AUTH_PW",
									Utils.password_credential));

							JSONObject getsearchsong = json.getjsonmethod(countrystate, Url.addressurl);

							if (getsearchsong != null) {

								try {

									if (getsearchsong.getString("status")
											.equals("200")) {

										JSONObject jsonObject = getsearchsong.getJSONObject("resultset");

										JSONArray resultset;
										try {
											resultset = jsonObject.getJSONArray("state");
											
										if (resultset != null) {

											for (int i = 0; i < resultset.length(); i++) {
												searchmoviename.add(resultset.get(i).toString());
											}
										}
										}
										catch(JSONException e)
										{
											e.printStackTrace();
										}
										
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							} else {
								searchmoviename.clear();
								
							}

							can.clear();
							resultList = searchmoviename;
							for (String venue : resultList) {
								can.add(venue);
							}

							if (can == null || can.size() < 0) {

								can = new ArrayList<String>();
							}

						}
						
						filterResults.values = can;
						filterResults.count = can.size();
						return filterResults;
					
					}

					@Override
					protected void publishResults(CharSequence constraint,
							FilterResults results) {

						if (results != null && results.count > 0) {
							resultList.clear();
							resultList = (ArrayList<String>) results.values;
							notifyDataSetChanged();
							notifyDataSetChanged();
							
								} else {
							notifyDataSetInvalidated();
						}
					}
				};
			} catch (Exception e) {
			}

			return o;
		}
	}
	
	/**
	 * Works the same way as the city adapter, but sends type "country" and reads the "country"
	 * array.
	 */
	private class placecountry extends ArrayAdapter<String>
	implements Filterable {
		private ArrayList<String> resultList;

		public placecountry(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
		}

		@Override
		public int getCount() {
			return resultList.size();
		}

		@Override
		public String getItem(int index) {
			String s;
			try {
				s = resultList.get(index);
			} catch (Exception e) {
				s = resultList.get(0);
			}
			return s;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {

				if (convertView == null) {
					convertView = getActivity().getLayoutInflater().inflate(R.layout.adapter,
							parent, false);
				}
				TextView venueName = (TextView) convertView.findViewById(R.id.adapter);
				String item = getItem(position);
				venueName.setText(item);
			} catch (Exception e) {
				convertView = null;
			}
			return convertView;
		}

		@Override
		public Filter getFilter() {

			Filter o = null;
			try {

				o = new Filter() {
					@Override
					protected FilterResults performFiltering(
							CharSequence constraint) {
						FilterResults filterResults = new FilterResults();
						ArrayList<String> can = new ArrayList<String>();
						searchmoviename.clear();
						if (constraint != null && constraint != " ") {
							countrystate.clear();
							// The lookup type and the JSON key below are the only differences from
							// the city filter.
							countrystate.add(new BasicNameValuePair("type",
									"country"));
							countrystate.add(new BasicNameValuePair(
									"search_param", text));
							countrystate.add(new BasicNameValuePair(
									"PHP_AUTH_USER",
									Utils.username_credential));
							countrystate.add(new BasicNameValuePair(
									"PHP_AUTH_PW",
									Utils.password_credential));

							JSONObject getsearchsong = json.getjsonmethod(countrystate, Url.addressurl);

							if (getsearchsong != null) {

								try {

									if (getsearchsong.getString("status")
											.equals("200")) {

										JSONObject jsonObject = getsearchsong.getJSONObject("resultset");

										JSONArray resultset;
										try {
											resultset = jsonObject.getJSONArray("country");
											
										if (resultset != null) {

											for (int i = 0; i < resultset.length(); i++) {
												searchmoviename.add(resultset.get(i).toString());
											}
										}
										}
										catch(JSONException e)
										{
											e.printStackTrace();
										}
										
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							} else {
								searchmoviename.clear();
								
							}

							can.clear();
							resultList = searchmoviename;
							for (String venue : resultList) {
								can.add(venue);
							}

							if (can == null || can.size() < 0) {

								can = new ArrayList<String>();
							}

						}
						
						filterResults.values = can;
						filterResults.count = can.size();
						return filterResults;
					
					}

					@Override
					protected void publishResults(CharSequence constraint,
							FilterResults results) {

						if (results != null && results.count > 0) {
							resultList.clear();
							resultList = (ArrayList<String>) results.values;
							notifyDataSetChanged();
							notifyDataSetChanged();
							
								} else {
							notifyDataSetInvalidated();
						}
					}
				};
			} catch (Exception e) {
			}

			return o;
		}
	}
	
	/**
	 * One-shot country lookup: params[0] is kept in tag and params[1] is the search text. A "200"
	 * reply replaces the country box's adapter with a plain list of the results.
	 */
	public class Getcountry extends AsyncTask<String, String, String> {
		
		String[] resultsetarray;
		String tag;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected String doInBackground(String... params) {
			tag=params[0];
			countrystate.clear();
			countrystate.add(new BasicNameValuePair("type", "country"));
			countrystate.add(new BasicNameValuePair("search_param", params[1]));
			countrystate.add(new BasicNameValuePair(
					"PHP_AUTH_USER",
					Utils.username_credential));
			countrystate.add(new BasicNameValuePair(
					"PHP_AUTH_PW",
					Utils.password_credential));
			// Sends to the literal endpoint written here, not to Url.addressurl, which the filters
			// use.
			getcountry = json.getjsonmethod(countrystate, "https://api.shop.example/api/searchaddress");

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (getcountry.getString("status").equals("200")) {

					JSONArray resultset = getcountry.getJSONObject("resultset").getJSONArray("country");
					if (resultset != null) {
						resultsetarray = new String[resultset.length()];
						for (int i = 0; i < resultset.length(); i++) {
							resultsetarray[i] = resultset.get(i).toString();
						}
						try {
							ArrayAdapter adapter = new ArrayAdapter(getActivity(),
									android.R.layout.simple_list_item_1, resultsetarray);
							country.setAdapter(adapter);
							// AutoCompleteTextView treats a threshold of 0 or less as 1, so
							// suggestions still need one typed character.
							country.setThreshold(0);
						} catch (Exception e) {

						}
					}
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
			}

		}
	}
	
	/**
	 * Works the same way as Getcountry for the state box, sending type "state" and reading the
	 * "state" array.
	 */
	public class Getstate extends AsyncTask<String, String, String> {
		
		String[] resultsetarray;
		String tag;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected String doInBackground(String... params) {
			tag=params[0];
			countrystate.clear();
			countrystate.add(new BasicNameValuePair("type", "state"));
			countrystate.add(new BasicNameValuePair("search_param", params[1]));
			countrystate.add(new BasicNameValuePair(
					"PHP_AUTH_USER",
					Utils.username_credential));
			countrystate.add(new BasicNameValuePair(
					"PHP_AUTH_PW",
					Utils.password_credential));
			getstate = json.getjsonmethod(countrystate, "https://api.shop.example/api/searchaddress");

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (getstate.getString("status").equals("200")) {

					JSONArray resultset = getstate.getJSONObject("resultset").getJSONArray("state");
					if (resultset != null) {
						resultsetarray = new String[resultset.length()];
						for (int i = 0; i < resultset.length(); i++) {
							resultsetarray[i] = resultset.get(i).toString();
						}
						try {
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
									android.R.layout.simple_list_item_1, resultsetarray);
							state.setAdapter(adapter);
							state.setThreshold(0);
						} catch (Exception e) {

						}
					}
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
			}

		}
	}
	
	/**
	 * Works the same way as Getcountry for the city box, sending type "city" and reading the
	 * "city" array.
	 */
	public class Getcity extends AsyncTask<String, String, String> {
		
		String[] resultsetarray;
		String tag;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected String doInBackground(String... params) {
			tag=params[0];
			countrystate.clear();
			countrystate.add(new BasicNameValuePair("type", "city"));
			countrystate.add(new BasicNameValuePair("search_param", params[1]));
			countrystate.add(new BasicNameValuePair(
					"PHP_AUTH_USER",
					Utils.username_credential));
			countrystate.add(new BasicNameValuePair(
					"PHP_AUTH_PW",
					Utils.password_credential));
			getcity = json.getjsonmethod(countrystate, "https://api.shop.example/api/searchaddress");

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (getcity.getString("status").equals("200")) {

					JSONArray resultset = getcity.getJSONObject("resultset").getJSONArray("city");
					if (resultset != null) {
						resultsetarray = new String[resultset.length()];
						for (int i = 0; i < resultset.length(); i++) {
							resultsetarray[i] = resultset.get(i).toString();
						}
						try {
							ArrayAdapter adapter = new ArrayAdapter(getActivity(),
									android.R.layout.simple_list_item_1, resultsetarray);
							city.setAdapter(adapter);
							city.setThreshold(0);
						} catch (Exception e) {

						}
					}
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
			}

		}
	}
	
	 /**
	  * Offers Gallery or Camera. Gallery goes through the crop step by request code; Camera
	  * returns its thumbnail directly to onActivityResult's last branch.
	  */
	 private void Chooseprofilepicture() {
	   
	  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

	  alertDialogBuilder
	    .setMessage("Choose profile picture from:")
	    .setCancelable(true)
	    .setPositiveButton("Gallery",
	      new DialogInterface.OnClickListener() {
	       public void onClick(DialogInterface dialog, int id) {
	        
	        Intent i = new Intent(Intent.ACTION_PICK,
	          MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

	        // Request code 1 makes onActivityResult hand the picked URI to performCrop.
	        startActivityForResult(i, RESULT_LOAD_IMAGE);
	       }
	      })

	    .setNegativeButton("Camera", new DialogInterface.OnClickListener() {
	     public void onClick(DialogInterface dialog, int id) {
	      
	      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
	      // Request code 0 matches neither the gallery nor the crop code, so the result lands in
	      // onActivityResult's final branch.
	      startActivityForResult(intent, 0);

	     }
	    });

	  AlertDialog alertDialog = alertDialogBuilder.create();
	  alertDialog.show();

	 }
	
	
}
