/*
 * Backs a grid of food items whose cart quantities live in a DbHelper order table rather than in
 * the list. Each bind reads an item's quantity by name from the database to choose between an add
 * button and plus/minus controls. The click handlers change that quantity, then insert, update or
 * delete the order row, broadcast "menunotify" and call cartsize to refresh the static cart badge
 * in HomeActivity. When cartsize finds no order rows without an offer, it clears the checkout
 * values in the "login" preferences and drops the order table. A "closed" restaurant flag in the
 * same preferences hides every ordering control.
 */
package com.dalraria.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.brivatro.helper.Utils;
import com.pelletix.HomeActivity;
import com.pelletix.R;

import imageloader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Menudetailadapter extends BaseAdapter {

	private Activity activity;
	private static LayoutInflater inflater = null;
	/**
	 * The caller's list object is kept as is, so getCount and every row follow later changes the
	 * caller makes to it.
	 */
	public List<Fooddetails> llist;
	ImageLoader loader;
	DbHelper dp;
	TextView speakername, speakerdesignation;
	ImageView partnerimage;
	Utils check;
	/**
	 * Shared with the rest of the app under the name "login": read for the open or closed flag and
	 * written by cartsize when the cart empties.
	 */
	SharedPreferences preference;
	SharedPreferences.Editor edit;
	private File cacheDir;

	/**
	 * Caches a row's child views in the row's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	static class ViewHolder {
		RelativeLayout addedcartlay;
		TextView noofitem;
		ImageView foodimage;
		TextView foodtitle, addtocart;
		TextView foodprice;
		TextView foodamount, foodquqntity;
		int position;
		ImageView nonveg;
		RelativeLayout soldoutrelay;
		TextView soldouttexView;
		ImageView lessimage;
		ImageView addimage;
	}

	public Menudetailadapter(Activity a, List<Fooddetails> larrayList) {
		activity = a;
		llist = larrayList;

		check = new Utils(activity);

		loader = new ImageLoader(a);
		dp = new DbHelper(a);

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		preference = activity.getSharedPreferences("login",
				Context.MODE_PRIVATE);
		edit = preference.edit();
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
		final ViewHolder holder;
		if (vi == null) {
			vi = inflater.inflate(R.layout.griditem, parent, false);
			holder = new ViewHolder();
			holder.addedcartlay = (RelativeLayout) vi
					.findViewById(R.id.addedcart);
			holder.noofitem = (TextView) vi.findViewById(R.id.textView1);
			holder.foodimage = (ImageView) vi.findViewById(R.id.gridimage);
			holder.foodtitle = (TextView) vi.findViewById(R.id.itemname);
			holder.foodprice = (TextView) vi.findViewById(R.id.itemprice);
			holder.foodamount = (TextView) vi.findViewById(R.id.itempricetext);
			holder.nonveg = (ImageView) vi.findViewById(R.id.vegonveg);
			holder.soldoutrelay = (RelativeLayout) vi
					.findViewById(R.id.soldoutrealy);
			holder.soldouttexView = (TextView) vi.findViewById(R.id.soldouttext);
			holder.addtocart=(TextView)vi.findViewById(R.id.add);
			holder.foodquqntity = (TextView) vi.findViewById(R.id.itemincrease);
			holder.lessimage = (ImageView) vi.findViewById(R.id.less);
			holder.addimage = (ImageView) vi.findViewById(R.id.addimage);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		// Each button carries its row position in its tag, so a click resolves the item even after
		// the holder has been rebound. The listeners below are replaced on every bind for the same
		// reason.
		holder.addimage.setTag(position);
		holder.lessimage.setTag(position);
		holder.addtocart.setTag(position);
		holder.position = position;
		
		// Logs every stored order name, calling getallorder again on each loop pass.
		for(int i=0;i<dp.getallorder().size();i++)
		{
			Log.e("fromdp", ""+dp.getallorder().get(i).getItem_name());
		}
		
		if (position < llist.size()) {
			holder.foodtitle.setText(llist.get(holder.position).getItem_name()
					.toUpperCase());
			holder.foodamount
					.setText(llist.get(holder.position).getItem_cost());
			check.setTextviewtypeface(1, holder.foodtitle);
			check.setTextviewtypeface(2, holder.foodamount);
			check.setTextviewtypeface(2, holder.foodprice);
			check.setTextviewtypeface(2, holder.addtocart);

			loader.DisplayImage(llist.get(holder.position).getItem_image().replace(" ", "%20"), holder.foodimage,true);
			// Any item type other than exactly "veg", including a different case, shows the
			// non-veg icon.
			if (llist.get(position).getItem_type().equals("veg"))
				holder.nonveg.setImageDrawable(activity.getResources()
						.getDrawable(R.drawable.veg));
			else
				holder.nonveg.setImageDrawable(activity.getResources()
						.getDrawable(R.drawable.nonveg));
			// Cart state comes from the database by item name, not from the item's own quantity
			// field.
			boolean available=dp.getordercheck(llist.get(holder.position).getItem_name());
			if(!available)
			{
				holder.addedcartlay.setVisibility(View.GONE);
				holder.foodquqntity.setText("0");
			}
			else
			{
				holder.addedcartlay.setVisibility(View.VISIBLE);
				holder.foodquqntity.setText(""+dp.getquantityorder(llist.get(holder.position).getItem_name()));
				holder.noofitem.setText(""+dp.getquantityorder(llist.get(holder.position).getItem_name()));
			}
			
			// Runs after the availability check and overrides it: a stored quantity of 0 hides the
			// added-to-cart layout even if a row exists.
			if(dp.getquantityorder(llist.get(holder.position).getItem_name())>0)
			{
				holder.lessimage.setVisibility(View.VISIBLE);
				holder.foodquqntity.setVisibility(View.VISIBLE);
				holder.addtocart.setVisibility(View.GONE);
				holder.addimage.setVisibility(View.VISIBLE);
			}
			else 
			{
				holder.lessimage.setVisibility(View.GONE);
				holder.foodquqntity.setVisibility(View.GONE);
				holder.addedcartlay.setVisibility(View.GONE);
				holder.addtocart.setVisibility(View.VISIBLE);
				holder.addimage.setVisibility(View.GONE);
			}
			dp.getallorder();
			cartsize();
			
			holder.addtocart.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each handler takes the current quantity from the on-screen text, parsed as a
					// float and truncated, so "2.0" gives 2.
					int tagpos = Integer.parseInt(v.getTag().toString());
					Log.e("tagpos", "" + tagpos);
					int lessquantity = (int) Float.parseFloat(holder.foodquqntity
							.getText().toString());
					if (llist.get(tagpos).getFoodtype()
							.equalsIgnoreCase("alacarte")) {

						// For à la carte items the quantity must stay below max_quantity. A
						// quantity of 0 becomes 1, while a non-zero quantity is stored unchanged.
						// At the limit nothing happens and no message is shown.
						if (lessquantity < Float.parseFloat(llist.get(tagpos)
								.getMax_quantity())) {

							if(lessquantity==0)
								lessquantity++;
							
							Fooddetails item=llist.get(tagpos);
							item.setItem_quantity(""+lessquantity);
							holder.foodquqntity.setText("" + lessquantity);
							Log.e("item", llist.get(tagpos).getItem_name());
							Log.e("item", llist.get(tagpos).getItem_id());
							// An existing order row for the item is updated; otherwise a new row
							// is inserted.
							if(dp.getorderwithoutoffer(llist.get(tagpos)))
								dp.updateindividual(llist.get(tagpos));
							else
								dp.addorder(llist.get(tagpos));
							
						}
					} else {
						
						// Items that are not à la carte have no maximum check.
						lessquantity++;
						Fooddetails item=llist.get(tagpos);
						item.setItem_quantity(""+lessquantity);
						holder.foodquqntity.setText("" + lessquantity);
						if(dp.getorderwithoutoffer(llist.get(tagpos)))
							dp.updateindividual(llist.get(tagpos));
						else
							dp.addorder(llist.get(tagpos));

					}
					// Sent after the database write, so receivers that reload orders see the new
					// quantity.
					activity.sendBroadcast(new Intent("menunotify"));
					dp.getallorder();
					cartsize();
				}
			});
			
			holder.addimage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int tagpos = Integer.parseInt(v.getTag().toString());
					Log.e("tagpos", "" + tagpos);
					int lessquantity = (int) Float.parseFloat(holder.foodquqntity
							.getText().toString());

					Log.e("item", llist.get(tagpos).getItem_name());
					Log.e("item", llist.get(tagpos).getItem_id());

					if (llist.get(tagpos).getFoodtype()
							.equalsIgnoreCase("alacarte")) {

						// With max_quantity "3" and a shown quantity of 3, the increment is
						// refused and a toast appears; at 2 the quantity becomes 3.
						if (lessquantity < Float.parseFloat(llist.get(tagpos)
								.getMax_quantity())) {

							lessquantity++;
							Fooddetails item=llist.get(tagpos);
							item.setItem_quantity(""+lessquantity);
							holder.foodquqntity.setText("" + lessquantity);
							if(dp.getorderwithoutoffer(llist.get(tagpos)))
								dp.updateindividual(llist.get(tagpos));
							else
								dp.addorder(llist.get(tagpos));
							
						} else {
							 Toast.makeText(activity, "Maximum quantity reached", 1000).show();
							
						}
					} else {
						
						lessquantity++;
						Fooddetails item=llist.get(tagpos);
						item.setItem_quantity(""+lessquantity);
						holder.foodquqntity.setText("" + lessquantity);
						if(dp.getorderwithoutoffer(llist.get(tagpos)))
							dp.updateindividual(llist.get(tagpos));
						else
							dp.addorder(llist.get(tagpos));
						
					}
					activity.sendBroadcast(new Intent("menunotify"));
					dp.getallorder();
					cartsize();
				}
			});

			holder.lessimage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int tagpos = Integer.parseInt(v.getTag().toString());
					int lessquantity = (int) Float.parseFloat(holder.foodquqntity
							.getText().toString());
					// The quantity never goes below 0. Stepping down to 0 deletes the order row
					// instead of storing a zero quantity.
					if (lessquantity >= 1) {

						lessquantity--;
						holder.foodquqntity.setText("" + lessquantity);
						Fooddetails item=llist.get(tagpos);
						item.setItem_quantity(""+lessquantity);
						
						if(lessquantity>0)
						{
							if(dp.getorderwithoutoffer(llist.get(tagpos)))
								dp.updateindividual(llist.get(tagpos));
							else
								dp.addorder(llist.get(tagpos));
						
						}
						else
						{
							dp.getallorder();
							
							dp.deleteorder(llist.get(tagpos));
						
						}
						
						activity.sendBroadcast(new Intent("menunotify"));
						cartsize();
						// Visibility is re-evaluated from the database after the change; the add
						// and plus buttons keep their state until the row is next drawn.
						if(dp.getquantityorder(llist.get(tagpos).getItem_name())>0)
						{
							holder.lessimage.setVisibility(View.VISIBLE);
							holder.foodquqntity.setVisibility(View.VISIBLE);
						}
						else 
						{
							holder.lessimage.setVisibility(View.GONE);
							holder.foodquqntity.setVisibility(View.GONE);
							holder.addedcartlay.setVisibility(View.GONE);
						}

					}

				}
			});

			// Combo items never show the sold-out overlay. Any other item with max_quantity below
			// 1, for example "0", does.
			if (!(llist.get(holder.position).getFoodtype()
					.equalsIgnoreCase("combo"))) {
				if (Float.parseFloat(llist.get(holder.position).getMax_quantity()) < 1) {

					holder.soldoutrelay.setVisibility(View.VISIBLE);

				} else {
					holder.soldoutrelay.setVisibility(View.GONE);
				}
			} else {
				holder.soldoutrelay.setVisibility(View.GONE);
			}
			// The comparison ignores case, and a missing key yields "", which leaves the controls
			// shown. When closed, even the sold-out overlay is hidden.
			if(preference.getString("restopenclose", "").equalsIgnoreCase("closed"))
			{
				holder.lessimage.setVisibility(View.GONE);
				holder.foodquqntity.setVisibility(View.GONE);
				holder.addtocart.setVisibility(View.GONE);
				holder.addimage.setVisibility(View.GONE);
				holder.soldoutrelay.setVisibility(View.GONE);
			}
		}

		return vi;
	}

	/**
	 * Sums the quantity of every order row, truncating each one, so "2" and "1.5" give 3, and
	 * shows or hides the HomeActivity badge. HomeActivity.cartsize must already be set when this
	 * runs.
	 */
	void cartsize() {

		ArrayList<Fooddetails> orderedorder = dp.getallorder();
		if (orderedorder.size() > 0) {

			int cartsize_int = 0;
			for (int i = 0; i < orderedorder.size(); i++) {
				cartsize_int += (int) Float.parseFloat(orderedorder.get(i)
						.getItem_quantity());

			}
			HomeActivity.cartsize.setVisibility(View.VISIBLE);
			HomeActivity.cartsize.setText("" + cartsize_int);
		}
		else
			HomeActivity.cartsize.setVisibility(View.INVISIBLE);

		// This second check, over rows without an offer, decides the badge's final visibility and
		// overrides the result above.
		ArrayList<Fooddetails> orderedwithoutoffer = dp
				.getallwithoutoffer();
		if (orderedwithoutoffer.size() > 0)
			HomeActivity.cartsize.setVisibility(View.VISIBLE);
		else
		{
			// Cart is empty: reset the checkout state and clear stored orders
			edit.putString("couponcode", "");
			edit.putBoolean("couponentered", false);
			edit.putBoolean("takewayordelivery", false);
			edit.putBoolean("delivery", false);
			edit.putBoolean("repay", false);
			edit.putBoolean("wallet",false);
			// Commits synchronously, so the cleared checkout values are saved before the order
			// table is dropped.
			edit.commit();
			
		    dp.deletetable();
		    
			HomeActivity.cartsize.setVisibility(View.INVISIBLE);
		}
	}

}
