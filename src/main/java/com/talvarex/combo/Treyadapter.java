/*
 * List adapter that turns each map in the supplied list into a row with a title, an image loaded
 * through ImageLoader and a sold-out banner. Rows whose max_quantity is not "available" show the
 * banner. The banner text switches to a closed notice when the shared preference restopenclose is
 * not "open". Drag events are only logged.
 */
package com.talvarex.combo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivatro.helper.Utils;
import com.pelletix.R;

import imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class Treyadapter extends BaseAdapter implements View.OnDragListener{

	private Activity activity;
	private static LayoutInflater inflater = null;
	/**
	 * Holds the list passed to the constructor by reference, so rows added by the caller show up
	 * on the next refresh; the keys read are Treytitle, max_quantity and TreyImage.
	 */
	ArrayList<HashMap<String, String>> amap = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> detail;
	ImageLoader imageloader;
	Utils check;
	SharedPreferences preference;
	SharedPreferences.Editor edit;
	public Treyadapter(Activity a, ArrayList<HashMap<String, String>> imglist) {
		activity = a;
		amap = imglist;
		check = new Utils(a);
		preference = activity.getSharedPreferences ("login", Context.MODE_PRIVATE);
		edit = preference.edit();
		imageloader = new ImageLoader(activity);
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return amap.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		if (convertView == null) {
			vi = inflater.inflate(R.layout.listitem, null);
		}
		detail = new HashMap<String, String>();
		detail = amap.get(position);
		final TextView treytitle = (TextView)vi.findViewById(R.id.treytitle);
		TextView treysoldout = (TextView)vi.findViewById(R.id.soldouttext);
		// The first time a row view is bound, its layout text is kept in the tag, so a recycled
		// row that was switched to the closed notice can be put back to that text later.
		if (treysoldout.getTag() == null) {
			treysoldout.setTag(treysoldout.getText());
		}
		ImageView treyimage = (ImageView)vi.findViewById(R.id.treyimage);
		RelativeLayout soldout = (RelativeLayout)vi.findViewById(R.id.soldout);
		soldout.setVisibility(RelativeLayout.GONE);
		treytitle.setText(detail.get("Treytitle"));
		check.setTextviewtypeface(9, treytitle);
		// Any value other than available, ignoring case, counts as sold out.
		if(detail.get("max_quantity").equalsIgnoreCase("available")){
			soldout.setVisibility(RelativeLayout.GONE);
			treysoldout.setVisibility(TextView.GONE);
		}else{
			soldout.setVisibility(RelativeLayout.VISIBLE);
			treysoldout.setVisibility(TextView.VISIBLE);
			if(!preference.getString("restopenclose", "").equalsIgnoreCase("open")){
				treysoldout.setText("RESTAURANT CLOSED");
			}else{
				treysoldout.setText((CharSequence) treysoldout.getTag());
			}
		}
		// Spaces in the image address are encoded before loading, for example "combo box.png"
		// becomes "combo%20box.png".
		imageloader.DisplayImage(detail.get("TreyImage").replace(" ", "%20"), treyimage, true);
		treyimage.setTag(position);
		
		return vi;
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		Log.e("onDrag", "Calling");
		return false;
	}

	

}
