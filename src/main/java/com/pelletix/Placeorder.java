/*
 * Shows the signed-in user's orders and the delivery progress of a chosen one. On creation it
 * fetches the order list in the background and fills a spinner with "prefix-id  /  date" entries,
 * newest first. Tapping the track text parses the id from the chosen entry and runs a second
 * request that colors a four-step strip and shows or hides the map link and delivered panel. Both
 * tasks share the select parameter list, the getorder_obj response and the dia dialog, and each
 * clears select before use. When the "fromhappyeating" preference is set, the list task selects
 * the stored current order and tracks it automatically.
 */
package com.pelletix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.Utils;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Placeorder extends Fragment
{
	LinearLayout lay,orderplaced;
	Spinner orderSpinner;
	/**
	 * Spinner display strings, read directly by CustomAdapter; they are rebuilt from each
	 * successful list response.
	 */
	ArrayList<String> spinneritems =new ArrayList<String>();
	CustomAdapter forspinner;
	TextView track_order,orderid,customestatus,trackonmap;
	Utils check;
	ProgressDialog dia;
	/**
	 * Request parameters shared by both tasks: onPreExecute clears and refills them, then
	 * doInBackground appends the two auth fields.
	 */
	ArrayList<NameValuePair> select =new ArrayList<NameValuePair>();
	/**
	 * Response of whichever task ran last, read in that task's onPostExecute; null means the
	 * request failed.
	 */
	JSONObject getorder_obj;
	String orderstatus;
	SharedPreferences preference;
	SharedPreferences.Editor edit;
	/**
	 * ordertotrack is the id sent by Tracktheorder and passed to the map screen; currentordertrack
	 * is the stored current order rebuilt in spinner-entry format.
	 */
	String ordertotrack,currentordertrack;
	
	ImageView orderplacedimage,kitchenimage,readfordeliveryimage,outfordeliveryimage,orderdotline,kitchenline,deliveryline;
	TextView orderplacedtext,inkittext,readyfordeliverytext,outfordeliverytext,delivery;
	RelativeLayout rel_delivered;
	/**
	 * Value of "delivery_app" from the tracking response; it changes only when that key is
	 * present, so otherwise the previous value (initially empty) stays.
	 */
	String deliveryboy="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{  
		View rootView = inflater.inflate(R.layout.trackorder, container, false);
        HomeActivity.loadactionbar("Order status",3);
        HomeActivity.back=0;
		check = new Utils(getActivity());
		
		lay=(LinearLayout)rootView.findViewById(R.id.linearlay);
		customestatus=(TextView)rootView.findViewById(R.id.currentstatus);
		orderid=(TextView) rootView.findViewById(R.id.order);
        orderSpinner = (Spinner) rootView.findViewById(R.id.ordernumber);
        track_order=(TextView) rootView.findViewById(R.id.customizedeliverttext);
        orderplacedimage=(ImageView)rootView.findViewById(R.id.orderplace);
     	kitchenimage=(ImageView)rootView.findViewById(R.id.inkithchen);
     	orderplaced=(LinearLayout)rootView.findViewById(R.id.orderplaced);
     	trackonmap=(TextView)rootView.findViewById(R.id.trackonmap);
     	// Map link and delivered panel stay hidden until a tracking result with a matching status
     	// shows them.
     	trackonmap.setVisibility(View.GONE);
     	
     	rel_delivered=(RelativeLayout)rootView.findViewById(R.id.newdelivered);
     	rel_delivered.setVisibility(View.GONE);
     	
     	
     	trackonmap.setOnClickListener(new View.OnClickListener()
     	{
			@Override
			public void onClick(View v) 
			{
				// Passes ordertotrack, which holds the id of the last order whose tracking was
				// started.
				Intent in=new Intent(Placeorder.this.getActivity(),Trackingmap.class);
				in.putExtra("orderid",ordertotrack);
				startActivity(in);
			}
		});
     	
     	
     	  
     	
     	readfordeliveryimage=(ImageView)rootView.findViewById(R.id.readyfordeliveryimage);
     	outfordeliveryimage=(ImageView)rootView.findViewById(R.id.outfordeliveryimage);
     	
     	orderdotline=(ImageView)rootView.findViewById(R.id.orderplacedot);
     	kitchenline=(ImageView)rootView.findViewById(R.id.inkitchenline);
     	deliveryline=(ImageView)rootView.findViewById(R.id.readyfordeliveryline);
     	
     	orderplacedtext=(TextView)rootView.findViewById(R.id.orderplacedtext);
     	inkittext=(TextView)rootView.findViewById(R.id.inkitchentext);
     	readyfordeliverytext=(TextView)rootView.findViewById(R.id.readyfordeliverytext);
     	outfordeliverytext=(TextView)rootView.findViewById(R.id.outfordeliverytext);
     	
     	
     	
        preference=getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
 		edit=preference.edit();
 		// Resets the "repay" flag in the shared "login" preferences each time this view is
 		// created.
 		edit.putBoolean("repay",false);
 		edit.commit();
        check.setTextviewtypeface(2,customestatus);
        // The adapter is attached to the spinner only after the order list has loaded.
        forspinner=new CustomAdapter(getActivity());
        check.setTextviewtypeface(2,orderid);
        // Without a connection Utils shows its alert and the spinner stays empty, so the track
        // text does nothing.
        if (check.hasConnection())
        {
        	Gettrackorderlist getlist =new Gettrackorderlist();
        	getlist.execute();
        }
        else
        {
			 check.Showalert();
        }
        track_order.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				// Taps are ignored while there are no orders to pick from.
				if(spinneritems.size()>0)
				{
					// spinner entries look like "prefix-id  /  date"; keep the id part
					String[] getorderid = spinneritems.get(orderSpinner.getSelectedItemPosition()).split("-");
		        	// Example: "AB-125  /  x" splits on "-" into "AB" and "125  /  x", then the
		        	// part before "/" gives "125  " with its trailing spaces, which is sent as is;
		        	// this relies on the prefix containing no hyphen.
		        	ordertotrack=getorderid[1].split("/")[0];
		        	// An entry such as "AB-/x" yields an empty id, so the user is asked to pick
		        	// one instead of starting a request.
		        	if (ordertotrack.equals(""))
					{
						Toast.makeText(getActivity(),"Select order id to track",1000).show();
					}
					else
					{
						if (check.hasConnection())
						{
							Tracktheorder order =new Tracktheorder(); 
			  				order.execute();
						}
						else
						{
							check.Showalert();
						}
					}
				}
			}
		});
        return rootView;		
	}
	
	/**
	 * Spinner adapter backed by the outer spinneritems list, using the same row layout for the
	 * closed spinner and its drop-down.
	 */
	public class CustomAdapter extends BaseAdapter 
	  {
	   private Activity activity;
	   LayoutInflater inflater;
	   public CustomAdapter(Activity act) 
	   {
	    inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	   }
	   @Override
	   public View getDropDownView(int position, View convertView,ViewGroup parent) 
	   {
	    return getCustomView(position, convertView, parent);
	   }
	   @Override
	   public View getView(int position, View convertView, ViewGroup parent) 
	   {
	         return getCustomView(position, convertView, parent);
	   }

	   public View getCustomView(int position, View convertView, ViewGroup parent) 
	   {
	   		View vi=convertView;
	   		// Inflates a row only when the spinner has no view to recycle.
	   		if(convertView==null)
	   		vi = inflater.inflate(R.layout.trackspinneritems, null);
	     // Positions beyond the list leave the row's text unchanged instead of indexing past the
	     // end.
	     if(position<spinneritems.size())
	     {
	    	 TextView spinnertext=(TextView)vi.findViewById(R.id.trackspinner);
	 	   	spinnertext.setText(spinneritems.get(position));
	 	   	check.setTextviewtypeface(2,spinnertext);
	     }
	   	return vi;
	   }
	  
	   @Override
	   public int getCount() 
	   {
	    return spinneritems.size();
	   }

	   @Override
	   public Object getItem(int position) 
	   {
	    // Items are their positions and all ids are 0, so entry text is looked up in spinneritems
	    // by the spinner's selected position.
	    return position;
	   }
	  
	   @Override
	   public long getItemId(int position) 
	   {
	    return 0;
	   }
	  }
	
	/**
	 * Loads the user's orders into spinneritems and, when asked by the preference flag, starts
	 * tracking the current order.
	 */
	class Gettrackorderlist extends AsyncTask<Void, Void, Void>
    {
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			dia  = new ProgressDialog(getActivity());
			   dia.setIndeterminate(true);
			   dia.setMessage(Url.getorder);
			   dia.setCancelable(false);
			   dia.show();
		   // Clearing first matters because Tracktheorder reuses the same list.
		   select.clear();
		   select.add(new BasicNameValuePair("user_id",preference.getString("userid", "")));
		}
		@Override
		protected Void doInBackground(Void... arg0) 
		{
			 select.add(new BasicNameValuePair("PHP_AUTH_USER",Utils.username_credential));
	    	  select.add(new BasicNameValuePair("PHP_AUTH_PW",Utils.password_credential));
	    	  // Blocking request through json.getjsonmethod; its result is checked for null on the
	    	  // UI thread in onPostExecute.
	    	  getorder_obj=json.getjsonmethod(select,Url.getallorder);
			return null;
		}
		protected void onPostExecute(Void result) 
		{
			  super.onPostExecute(result);
			 if (getorder_obj!=null)
			 {
				 // Entries are cleared only when a response arrived, so a failed request keeps the
				 // previous list.
				 spinneritems.clear();
				 try
				 {
					 if (getorder_obj.getString("status").equals("200"))
					  {
						  JSONArray getorderarray=getorder_obj.getJSONArray("resultset");
						  // Walks the array backwards so the last element of the response comes
						  // first; elements 0, 1, 2 appear in the order 2, 1, 0.
						  for(int i=getorderarray.length()-1;i>=0;i--)
						  {
							  spinneritems.add(getorderarray.getJSONObject(i).getString("order_prefix")+"-"+getorderarray.getJSONObject(i).getString("order_id")+"  /  "+getorderarray.getJSONObject(i).getString("order_date"));
						  }
					  }
					 else
					 {
						 Toast.makeText(getActivity(),"No order found",1000).show();
					 }
					 // The track text is visible only while at least one entry exists, including
					 // after a non-200 status empties the list.
					 if(spinneritems.size()>0)
					 {
						 track_order.setVisibility(View.VISIBLE);
					 }
					 else
					 {
						 track_order.setVisibility(View.GONE);
					 }
					 if (dia.isShowing())
			 		 {
			 		 	dia.dismiss();
			 		 }  
					 // Attaching the adapter after the list is rebuilt makes the spinner show the
					 // new entries.
					 orderSpinner.setAdapter(forspinner);
					 orderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
					 {
				            @Override
				            public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) 
				            {
			            	   // Hides the status panel whenever the selection changes, so a
			            	   // result stays on screen only for the order it was fetched for.
			            	   lay.setVisibility(View.GONE);
				            }
				           
				            public void onNothingSelected(AdapterView<?> arg0)
				            {
				            }
				    });
					 if (preference.getBoolean("fromhappyeating", false))
					 {
						 // The flag is cleared before use so the automatic tracking runs once per
						 // setting.
						 edit.putBoolean("fromhappyeating",false);
						 edit.commit();
						 // Built in the same "prefix-id  /  date" form as the spinner entries so a
						 // case-insensitive comparison can find it.
						 currentordertrack=preference.getString("currentorderprefix","")+"-"+preference.getString("currentorderid", "")+"  /  "+preference.getString("currentorderplaced", "");
						 try
						 {
							 if (spinneritems.size()>0)
							 {
								 for(int i=0;i<spinneritems.size();i++)
								 {
									 if (spinneritems.get(i).equalsIgnoreCase(currentordertrack))
									 {
										 if (orderSpinner!=null)
										 {
										  // Selects the first matching entry and stops; with no
										  // match the spinner keeps its current selection.
										  orderSpinner.setSelection(i);
										 }
										 break;
									 }
								 }
							 }
						 }
						 catch(Exception e)
						 {
							 
						 }
						 
						 if (check.hasConnection())
						 {
							// Tracks the stored id directly rather than parsing spinner text, so
							// tracking runs even when no entry matched.
							ordertotrack=preference.getString("currentorderid", "");
							Tracktheorder order =new Tracktheorder(); 
			  				order.execute();
						 }
						 else
						 {
							check.Showalert();
						 }
					 }
				 }
				 catch(JSONException e)
				 {
					 // A missing or mistyped key in the response ends the load with the dialog
					 // dismissed and no toast.
					 e.printStackTrace();
					 if (dia.isShowing())
					 {
					 	dia.dismiss();
					 }
				 }
			 }
			 else
			 {
				 if (dia.isShowing())
		 		 {
		 		 	dia.dismiss();
		 		 } 
				 // A null response shows the shared error message and leaves the spinner as it
				 // was.
				 Toast.makeText(getActivity(),Erromessage.errorstring,1000).show();
			 }
		}
		@Override
		protected void onCancelled() 
		{
			super.onCancelled();
		}
	}

	/**
	 * Fetches the status of ordertotrack and paints the progress strip, map link and delivered
	 * panel from it.
	 */
	class Tracktheorder extends AsyncTask<Void, Void, Void>
    {
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			
			// Every step icon, line and label is reset to its inactive look first, so the previous
			// order's progress never carries over.
			orderplacedimage.setImageResource(R.drawable.orderplacednormal);
			kitchenimage.setImageResource(R.drawable.inkitchennormal);
			readfordeliveryimage.setImageResource(R.drawable.readydeliverynormal);
			outfordeliveryimage.setImageResource(R.drawable.ourdeliverynormal);
			
			deliveryline.setImageResource(R.drawable.grey);
			kitchenline.setImageResource(R.drawable.grey);
			orderdotline.setImageResource(R.drawable.grey);
			
			orderplacedtext.setTextColor(Color.parseColor("#A2A2A2"));
			inkittext.setTextColor(Color.parseColor("#A2A2A2"));
			readyfordeliverytext.setTextColor(Color.parseColor("#A2A2A2"));
			outfordeliverytext.setTextColor(Color.parseColor("#A2A2A2"));
			
			dia  = new ProgressDialog(getActivity());
			   dia.setIndeterminate(true);
			   dia.setCancelable(false);
			   dia.setMessage(Url.trackorder_text);
			   dia.show();
			   // The status panel, delivered layout and map link are hidden during the request and
			   // only revealed by a successful response.
			   lay.setVisibility(View.GONE);
			   orderplaced.setVisibility(View.GONE);
			   trackonmap.setVisibility(View.GONE);
			   
			   select.clear();
			   select.add(new BasicNameValuePair("user_id",preference.getString("userid", "")));
			   // ordertotrack must be set before execute(), since it is read here on the UI
			   // thread.
			   select.add(new BasicNameValuePair("order_id",ordertotrack));
		}
		@Override
		protected Void doInBackground(Void... arg0) 
		{
			  select.add(new BasicNameValuePair("PHP_AUTH_USER",Utils.username_credential));
	    	  select.add(new BasicNameValuePair("PHP_AUTH_PW",Utils.password_credential));
	    	  
	    	  getorder_obj=json.getjsonmethod(select,Url.trackorder);
			return null;
		}
		protected void onPostExecute(Void result) 
		{
			  super.onPostExecute(result);
			 if (getorder_obj!=null)
			 {
				 try
				 {
					 if (getorder_obj.getString("status").equals("200"))
					  {
						  JSONArray getorderarray=getorder_obj.getJSONArray("resultset");
						  orderstatus="";
						  // Only the last element's status survives the loop; rows "Pending" then
						  // "Inprogress" leave "Inprogress".
						  for(int i=0;i<getorderarray.length();i++)
						  {
							  orderstatus=getorderarray.getJSONObject(i).getString("order_status");
							  
							  if (getorderarray.getJSONObject(i).has("delivery_app"))
							  {
								  deliveryboy=getorderarray.getJSONObject(i).getString("delivery_app");
							  }
							  
							  
							  // Trimmed so surrounding whitespace does not defeat the
							  // case-insensitive comparisons below.
							  orderstatus=orderstatus.trim();
						  }
						  
						  // The panel is shown for any 200 response; a status matching no branch
						  // leaves the strip in its reset state.
						  lay.setVisibility(View.VISIBLE);
						  if (orderstatus.equalsIgnoreCase("Inprogress") || orderstatus.equalsIgnoreCase("Prepared") || orderstatus.equalsIgnoreCase("Pending"))
						  {
							  // Inprogress, Prepared and Pending light only the first step.
							  orderplacedimage.setImageResource(R.drawable.orderplacedactive);
							  orderplacedtext.setTextColor(Color.parseColor("#42B505"));
						  }
						  else if (orderstatus.equalsIgnoreCase("Readyfordelivery"))
						  {
							  // Readyfordelivery lights the placed and ready icons, the two
							  // earlier connector lines and three labels.
							  orderplacedimage.setImageResource(R.drawable.orderplacedactive);
							  readfordeliveryimage.setImageResource(R.drawable.readydeliveryactive);
							  
							  kitchenline.setImageResource(R.drawable.green);
							  orderdotline.setImageResource(R.drawable.green);
							  
							  orderplacedtext.setTextColor(Color.parseColor("#42B505"));
							  inkittext.setTextColor(Color.parseColor("#42B505"));
							  readyfordeliverytext.setTextColor(Color.parseColor("#42B505"));
						  }
						  else if (orderstatus.equalsIgnoreCase("Outfordelivery"))
						  {
							  // Outfordelivery lights all four labels and lines, plus the placed,
							  // ready and out-for-delivery icons.
							  orderplacedimage.setImageResource(R.drawable.orderplacedactive);
							  readfordeliveryimage.setImageResource(R.drawable.readydeliveryactive);
							  outfordeliveryimage.setImageResource(R.drawable.ourdeliveryactive);
							  
							 deliveryline.setImageResource(R.drawable.green);
							 kitchenline.setImageResource(R.drawable.green);
							 orderdotline.setImageResource(R.drawable.green);
							 
							 orderplacedtext.setTextColor(Color.parseColor("#42B505"));
							 inkittext.setTextColor(Color.parseColor("#42B505"));
							 readyfordeliverytext.setTextColor(Color.parseColor("#42B505"));
							 outfordeliverytext.setTextColor(Color.parseColor("#42B505"));
							 
							 
							 // The map link appears unless delivery_app is "No"; an empty value
							 // still shows it.
							 if (deliveryboy.equalsIgnoreCase("No"))
							 {
								 trackonmap.setVisibility(View.GONE);
							 }
							 else
							 {
								 trackonmap.setVisibility(View.VISIBLE);  
							 }
						  }
						  else if (orderstatus.equalsIgnoreCase("completed"))
						  {
							  // A completed order shows the delivered panels and every step, and
							  // hides the map link.
							  rel_delivered.setVisibility(View.VISIBLE);
							 
							  orderplacedimage.setImageResource(R.drawable.orderplacedactive);
							  kitchenimage.setImageResource(R.drawable.inkitchenactive);
							  readfordeliveryimage.setImageResource(R.drawable.readydeliveryactive);
							  outfordeliveryimage.setImageResource(R.drawable.ourdeliveryactive);
							  
							  deliveryline.setImageResource(R.drawable.green);
							  kitchenline.setImageResource(R.drawable.green);
							  orderdotline.setImageResource(R.drawable.green);
							  
							  orderplaced.setVisibility(View.VISIBLE);
							  
							  orderplacedtext.setTextColor(Color.parseColor("#42B505"));
							  inkittext.setTextColor(Color.parseColor("#42B505"));
							  readyfordeliverytext.setTextColor(Color.parseColor("#42B505"));
							  outfordeliverytext.setTextColor(Color.parseColor("#42B505"));
							  
							  trackonmap.setVisibility(View.GONE);
						  }
					  }
					 else
					 {
						 // A non-200 status shows a toast while the status panel stays hidden from
						 // onPreExecute.
						 Toast.makeText(getActivity(),"No order found",1000).show();
					 }
					 // The dialog is dismissed on every path after a response, whichever branch
					 // ran.
					 if (dia.isShowing())
			 		 {
			 		 	dia.dismiss();
			 		 } 
				 }
				 catch(JSONException e)
				 {
					 e.printStackTrace();
					 if (dia.isShowing())
					 {
					 	dia.dismiss();
					 }
				 }
			 }
			 else
			 {
				 if (dia.isShowing())
		 		 {
		 		 	dia.dismiss();
		 		 } 
				 // A null response keeps the reset strip hidden and shows the shared error
				 // message.
				 Toast.makeText(getActivity(),Erromessage.errorstring,1000).show();
			 }
		}
	}
}
