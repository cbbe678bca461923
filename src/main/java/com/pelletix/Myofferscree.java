/*
 * Loads the restaurant's offers from the server and lists them with coupon, dates, description and
 * image. onCreateView starts Offerservice only when Utils reports a connection. The task shows a
 * non-cancelable progress dialog and posts the restaurant id, user id and the Utils credentials to
 * the offer URL in the background. It then parses the JSON "offer" array into llist and attaches a
 * new Offeradapter. The adapter reads llist, the shared ImageLoader and Utils directly from the
 * enclosing fragment, and long-pressing a coupon copies it to the clipboard.
 */
package com.pelletix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.Offerclass;
import com.brivatro.helper.Utils;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import imageloader.ImageLoader;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Myofferscree extends Fragment {
	SharedPreferences pref;
	SharedPreferences.Editor edit;
	JSONObject getofferobj;
	ListView offerlist;
	/**
	 * Filled by the task and read by the adapter; it is only changed in onPostExecute, on the main
	 * thread.
	 */
	ArrayList<Offerclass> llist=new ArrayList<Offerclass>();
	/**
	 * Reused request body, cleared at each run so parameters do not pile up across executions.
	 */
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	Offeradapter offeradapter;
	ImageLoader loader;
	/**
	 * A field rather than a local, so onPreExecute, onPostExecute and the error path all reach the
	 * same dialog.
	 */
	ProgressDialog dia;
	Utils check;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.offerpage, container, false);
		HomeActivity.loadactionbar("Offers", 0);
		offerlist=(ListView)rootView.findViewById(R.id.offerlist);
		pref=getActivity().getSharedPreferences("login",getActivity().MODE_PRIVATE);
		loader=new ImageLoader(getActivity());
		check=new Utils(getActivity());
		// Without a connection no request is made, the list stays empty, and Utils shows its alert
		// instead.
		if(check.hasConnection()){
			Offerservice offerservice=new Offerservice();
			offerservice.execute();
		}
		else{
			check.Showalert();
		}
		
		return rootView;
	}
	/**
	 * An inner, non-static class, so it can use llist, loader and check from the fragment. Its
	 * view fields are reassigned on every getView call rather than kept per row.
	 */
	public class Offeradapter extends BaseAdapter{
		private Activity activity;
        LayoutInflater inflater;
        TextView offerheading,offercoupon,coupontext,startdate,startdatetext,enddate,endatetext,descriptionheading,descriptiontext;
        ImageView offerimage;
		public Offeradapter(Activity a) {
            activity = a;
            inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			
			// The row count follows llist, so whatever the task puts into llist before attaching
			// the adapter is exactly what is shown.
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
			View vi=convertView;
			// Recycled rows are rebound in full below, including the long-click listener, so each
			// row copies its own coupon.
			if (convertView == null)
                vi = inflater.inflate(R.layout.offerpageitem, null);
			// Guards against positions past the end of the list; such a row is returned as
			// inflated, without data.
			if(position<llist.size()){
				offerimage=(ImageView)vi.findViewById(R.id.offersimage);
				offerheading=(TextView)vi.findViewById(R.id.offersheading);
				offercoupon=(TextView)vi.findViewById(R.id.coupontext);
				coupontext=(TextView)vi.findViewById(R.id.couponcode);
				
				startdate=(TextView)vi.findViewById(R.id.startdate);
				startdatetext=(TextView)vi.findViewById(R.id.startdatetext);
				
				enddate=(TextView)vi.findViewById(R.id.endate);
				endatetext=(TextView)vi.findViewById(R.id.endatetext);
				
				descriptionheading=(TextView)vi.findViewById(R.id.descriptionheading);
				descriptiontext=(TextView)vi.findViewById(R.id.descriptiontext);
				
				offerheading.setText(llist.get(position).getOffername());
				offercoupon.setText(llist.get(position).getOffercoupon());
				// An empty image URL shows the loading drawable. Otherwise spaces are encoded
				// first, so "a b.png" becomes "a%20b.png" before loading.
				if(!llist.get(position).getOfferimage().equals(""))
					loader.DisplayImage(llist.get(position).getOfferimage().replace(" ","%20"), offerimage, true);
				else offerimage.setImageResource(R.drawable.loading);
				
				startdatetext.setText(llist.get(position).getOfferstartdate());
				endatetext.setText(llist.get(position).getOffersenddate());
				
				descriptiontext.setText(llist.get(position).getDescription());
				offercoupon.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
					    // read the coupon from the pressed row, not the last bound one
					    TextView pressedcoupon=(TextView) v;
					    String stringYouExtracted=	pressedcoupon.getText().toString();
						// Copies only the selected part when the view has a selection. With no
						// selection the start is -1 and the whole coupon is copied. Example: text
						// "ABC" with selection 1..3 copies "BC".
						int startIndex= pressedcoupon.getSelectionStart();
					    int endIndex =pressedcoupon.getSelectionEnd();
					   if (startIndex >= 0 && endIndex >= startIndex)
					   stringYouExtracted = stringYouExtracted.substring(startIndex, endIndex);
					   // Below API 11 only android.text.ClipboardManager is available. From 11 on,
					   // android.content.ClipboardManager takes a ClipData labelled "Copied Text".
					   if (Build.VERSION.SDK_INT < 11) 
					   {
				        	ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
				        	clipboard.setText(stringYouExtracted);
					   } 
					    else {
				        	android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
				        	ClipData clip = ClipData.newPlainText("Copied Text", stringYouExtracted);
				        	clipboard.setPrimaryClip(clip);
					   }
					// Returning false leaves the long click unconsumed, so other long-click
					// handling still runs.
					return false;
					}
				});
				
				check.setTextviewtypeface(1, offerheading);
				check.setTextviewtypeface(2, offercoupon);
				check.setTextviewtypeface(2, coupontext);
				
			}
			return vi;
		}
		
	}
	class Offerservice extends AsyncTask<Void,Void,Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia = new ProgressDialog(getActivity());
			dia.setMessage("Loading Offers");
			dia.setCancelable(false);
			dia.setIndeterminate(true);
			dia.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			select.clear();
			// Missing preferences are sent as empty strings; the parameter is never left out.
			select.add(new BasicNameValuePair("resturant_id", pref.getString("res_id", "")));
			select.add(new BasicNameValuePair("user_id",pref.getString("userid","")));
	 		select.add(new BasicNameValuePair("PHP_AUTH_USER",Utils.username_credential));
	 		select.add(new BasicNameValuePair("PHP_AUTH_PW",Utils.password_credential));
	 		// Runs off the main thread, and the result reaches onPostExecute through the field. A
	 		// null result is reported there with Erromessage.errorstring.
	 		getofferobj=json.getjsonmethod(select, Url.offer_url);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// If the fragment has been detached while the request ran, only the dialog is closed;
			// no views are touched and no toasts are shown.
			if(getActivity()==null){
				if(dia.isShowing())
					dia.cancel();
				return;
			}
			try {
				if(getofferobj!=null){
					// Status "200" fills the list and "201" shows the no-offers toast. Any other
					// status leaves the list as it is and only closes the dialog.
					if(getofferobj.getString("status").equalsIgnoreCase("200")){
						JSONArray numberoffers=getofferobj.getJSONArray("offer");
						// Cleared just before parsing, so a previous load is replaced. If a field
						// is missing mid-loop, getString throws, llist keeps the offers parsed so
						// far, and no new adapter is attached.
						llist.clear();
						for(int i=0;i<numberoffers.length();i++)
						{
							JSONObject get_individualoffer=numberoffers.getJSONObject(i);
							Offerclass offers=new Offerclass();
							offers.setOffercoupon(get_individualoffer.getString("coupon"));
							offers.setOfferimage(get_individualoffer.getString("offer_image"));
							offers.setOffername(get_individualoffer.getString("offer_type"));
							offers.setOfferstartdate(get_individualoffer.getString("start_date"));
							offers.setOffersenddate(get_individualoffer.getString("end_date"));
							offers.setDescription(get_individualoffer.getString("offer_desc"));
							llist.add(offers);
						}
						offeradapter=new Offeradapter(getActivity());
						offerlist.setAdapter(offeradapter);
					}
					else if(getofferobj.getString("status").equalsIgnoreCase("201")){
						Toast.makeText(getActivity(), "Currently offers not available", 1000).show();
					}
				}
				else
					Toast.makeText(getActivity(),Erromessage.errorstring, 1000).show();
				if(dia.isShowing())
					dia.cancel();
			} catch (JSONException e) {
				e.printStackTrace();
				if(dia.isShowing())
					dia.cancel();
			}
		}
		
	}
	
}
