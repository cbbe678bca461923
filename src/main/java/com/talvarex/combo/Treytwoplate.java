/*
 * Runs a screen where the user fills a two-compartment combo tray and saves it to the local order
 * table. On create, Getcombolist posts the box and restaurant ids to the combo menu service and
 * splits each of the six returned positions' pipe-delimited fields into parallel arrays; positions
 * three to six are preset to their first dish, and positions one and two are what the user picks.
 * Tapping compartment A or B fills the dish strip from position one or two, and tapping a dish (or
 * dropping one) goes through firstplate or secondplate into the slot fields, after which
 * loadpricelist reprices and shows the cart bar once both are named. The add-to-cart task
 * snapshots the tray, then updates, merges or inserts a DbHelper row and routes by login state.
 * With the "edit" extra, slot state is restored from a saved combo instead of the defaults.
 */
package com.talvarex.combo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.Comboposition;
import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.brivatro.helper.Utils;
import com.pelletix.HomeActivity;
import com.pelletix.R;
import com.pelletix.Registeredotp;
import com.pelletix.SequentialActivity;
import com.pelletix.TutorialScreenForCombo;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import imageloader.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the drag listener for both compartment images, so onDrag receives drops aimed at
 * either one.
 */
public class Treytwoplate extends Activity implements View.OnDragListener {
	ImageView back, cart, img1, img2, less, add;
	ScrollView scrolltotop;
	Utils check_in;
	ProgressDialog dia, diacart;
	JSONObject obj;
	DbHelper dp;
	LinearLayout hlvCustomList, prlistview, pricelayout,combocosttop;
	RelativeLayout cartlabel,mywallet;
	HorizontalScrollView horizontal;
	TextView Steps ,comboitemname, price, text, addcart, cartsize, compartment1,
			compartment2,amount_combo,cleartray,wallettext;
	PorterShapeImageView img1_1, img3_3;
	/**
	 * Request parameters for Getcombolist; cleared at the start of each request so values from an
	 * earlier call are not resent.
	 */
	java.util.ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	/**
	 * One Comboposition per service result row, in response order; indices 0 to 5 are read as tray
	 * positions one to six.
	 */
	java.util.ArrayList<Comboposition> getposition = new java.util.ArrayList<Comboposition>();
	java.util.ArrayList<Integer> Costarray = new java.util.ArrayList<Integer>();
	/**
	 * Names of the dishes now in the tray, each as "A | name" or "B | name"; its size tells
	 * firstplate, secondplate and loadpricelist whether both compartments are set, and it is
	 * joined with "||" into the saved item-name string.
	 */
	java.util.ArrayList<String> Foodnamearray = new java.util.ArrayList<String>();
	String currentclickimageurl = "",comboname;
	String imgValue = new String(),imagename1,imagename2,imagename3,imagename4,imagename5,imagename6;
	String imgCost = new String(), imgName = "",foodquantitystring,boxid,cat,itemid,quantity;
	ImageLoader loader;
	TextView foodquantity;
	SharedPreferences pref;
	SharedPreferences.Editor edit, editor;
	android.content.SharedPreferences preference;
	/**
	 * One flag per compartment; onDrag only accepts a drop on a compartment whose flag is false,
	 * and chooseunselect sets exactly the tapped compartment to false.
	 */
	java.util.ArrayList<Boolean> imgselectarray = new java.util.ArrayList<Boolean>();
	/**
	 * Number of compartments: sizes imgselectarray and sets the index at which loadpricelist shows
	 * the cart bar.
	 */
	int count = 2;
	ArrayAdapter<String> adapter = null;
	String imaged,imagee,imagec,imagea,imagef,imageb,quantitya,quantityb,quantityc,quantityd,quantitye,quantityf;
	int imagevaluea,imagevalueb,imagevaluec,imagevalued,imagevaluee,imagevaluef;
	boolean imageclick,imageclick2;
	/**
	 * costval is the sum of the six slot costs cost1..cost6, and the add and less buttons multiply
	 * it by the quantity.
	 */
	float costval = 0.0f,cost1=0.0f,cost2=0.0f,cost3=0.0f,cost4=0.0f,cost5=0.0f,cost6=0.0f;
	String str_cat1,str_cat2,str_cat3,str_cat4,str_cat5,str_cat6,str_itemid1,str_itemid2,str_itemid3,str_itemid4,str_itemid5,str_itemid6;
	String tempid1,tempid2,tempid3,tempid4,tempid5,tempid6;
	/**
	 * Parallel arrays per tray position, filled by Getcombolist: index i in imgarrayN, foodnameN,
	 * foodcostN and the rest describes the same dish of position N.
	 */
	String[] imgarray1,maxquantity1,itemid1,foodcost1,description1,catid1,soldout1,itemtype1, foodname1,alcarte_imgarray1;
	String[] imgarray2,maxquantity2,itemid2,foodcost2,description2,catid2,soldout2,itemtype2, foodname2,alcarte_imgarray2;
	String[] imgarray3,maxquantity3,itemid3,foodcost3,description3,catid3,soldout3,itemtype3, foodname3,alcarte_imgarray3;
	String[] imgarray4,maxquantity4,itemid4,foodcost4,description4,catid4,soldout4,itemtype4, foodname4,alcarte_imgarray4;
	String[] imgarray5,maxquantity5,itemid5,foodcost5,description5,catid5,soldout5,itemtype5, foodname5,alcarte_imgarray5;
	String[] imgarray6,maxquantity6,itemid6,foodcost6,description6,catid6,soldout6,itemtype6, foodname6,alcarte_imgarray6;
	String treyname;
	RelativeLayout cacheimage;
	String  currentitemimage;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.treytwoplate);
		// Status-bar colouring needs the Lollipop window APIs, so older devices keep the default
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	        Window window = getWindow();
	        // let the window draw the status bar background
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        // finally change the color
	        window.setStatusBarColor(getResources().getColor(R.color.orangae));
	    }

		cacheimage = (RelativeLayout) findViewById(R.id.cachereal);
		diacart = new ProgressDialog(this);
		scrolltotop = (ScrollView) findViewById(R.id.scrolltotop);
		compartment1 = (TextView) findViewById(R.id.textviewcompartment1);
		compartment2 = (TextView) findViewById(R.id.textviewcompartment3);

		img1_1 = (PorterShapeImageView) findViewById(R.id.compartment1);
		img3_3 = (PorterShapeImageView) findViewById(R.id.compartment3);
		comboitemname = (TextView) findViewById(R.id.comboname);
		comboitemname.setVisibility(View.GONE);
		cleartray = (TextView) findViewById(R.id.clearcompartment);
		cleartray.setVisibility(View.GONE);
		mywallet = (RelativeLayout) findViewById(R.id.walletlayout);
		wallettext = (TextView) findViewById(R.id.walletsize);
		
		// Wallet tap does nothing for a logged-out user; with a stored registeredotp it sets
		// HomeActivity.back to 10 and closes, otherwise it records otpfrom "12" and opens
		// Registeredotp with fromcombo set.
		mywallet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pref.getBoolean("userlogin", false)) {
					if (!pref.getString("registeredotp", "")
							.equalsIgnoreCase("")) {
						HomeActivity.back = 10;
						finish();

					} else {
						edit.putString("otpfrom", "12");
						edit.commit();
						Intent in = new Intent(Treytwoplate.this,
								Registeredotp.class);
						in.putExtra("fromcombo", true);
						startActivity(in);
						finish();

					}
				}
				
				

			}
		});
		// A blank starting tag lets firstplate, secondplate and onDrag compare the compartment tag
		// against the name list before any dish has been placed.
		img1_1.setTag(" ");
		img3_3.setTag(" ");

		cleartray.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			clearcompartment();

			}
		});

	    combocosttop = (LinearLayout) findViewById(R.id.amountline);
		amount_combo = (TextView) findViewById(R.id.overallamount);
		add = (ImageView) findViewById(R.id.add);
		less = (ImageView) findViewById(R.id.less);
		foodquantity = (TextView) findViewById(R.id.itemincrease);
		cartlabel = (RelativeLayout) findViewById(R.id.addcartlabel);

		horizontal = (HorizontalScrollView) findViewById(R.id.horizontal);
		Steps = (TextView) findViewById(R.id.steps);
		dia = new ProgressDialog(this);
		check_in = new Utils(this);
		dp = new DbHelper(this);
		loader = new ImageLoader(this);
		pref = getSharedPreferences("login", MODE_PRIVATE);
		edit = pref.edit();
		back = (ImageView) findViewById(R.id.menu);
		cart = (ImageView) findViewById(R.id.cartimage);
		text = (TextView) findViewById(R.id.mytext);
		cartsize = (TextView) findViewById(R.id.cartsize);
		addcart = (TextView) findViewById(R.id.addcart);
		check_in.setTextviewtypeface(5, text);
		check_in.setTextviewtypeface(6, addcart);
		check_in.setTextviewtypeface(0, Steps);
		check_in.setTextviewtypeface(0,comboitemname);
		mywallet.setVisibility(View.VISIBLE);
		

		// The title is set here only for a new combo; in edit mode it comes from the saved row
		// further down.
		if (getIntent().getBooleanExtra("edit", false)) {

	} else {
			text.setText(getIntent().getStringExtra("treyname"));
			treyname =getIntent().getStringExtra("treyname") ;
		}
		// Refreshes the cart badge count through Utils.
		cart();
		hlvCustomList = (LinearLayout) findViewById(R.id.hlvCustomList);
		prlistview = (LinearLayout) findViewById(R.id.pricelistview);
		TextView howitworks = (TextView) findViewById(R.id.howisitwork);
		howitworks.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(Treytwoplate.this,TutorialScreenForCombo.class);
				startActivity(in);

			}
		});
		// Quantity text is parsed as a float and truncated, so text such as "2.0" is still read;
		// with costval 120 and quantity going from 2 to 3, the amount shows 360.
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int lessquantity = (int) Float.parseFloat((foodquantity
						.getText().toString()));
				lessquantity++;
				amount_combo.setText(""+((int) (costval * lessquantity)));
				foodquantity.setText("" + lessquantity);

			}
		});

		// The quantity never drops below 1: at 1 the tap changes nothing.
		less.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int lessquantity = (int) Float.parseFloat((foodquantity
						.getText().toString()));
				if (lessquantity > 1) {
					lessquantity--;
					amount_combo.setText(""+((int) (costval * lessquantity)));
					foodquantity.setText("" + lessquantity);
				}
			}
		});
		// A new combo starts with both flags false, so the first drop on either compartment is
		// accepted.
		if (getIntent().getBooleanExtra("edit", false)) {

	} else {
			intiateimgvalue(count);

		}

		price = (TextView) findViewById(R.id.price);

		pricelayout = (LinearLayout) findViewById(R.id.pricelayout);

		// Edit mode rebuilds every slot from the saved row named by the "comboname" extra; images,
		// costs, quantities and names are split on "|", item names on "||", and category and item
		// ids on ":", and each split must give at least six entries.
		if (getIntent().getBooleanExtra("edit", false)) {
			pricelayout.setVisibility(View.GONE);

			comboname =	getIntent().getStringExtra("comboname");
			cartlabel.setVisibility(View.VISIBLE);
			comboitemname.setVisibility(View.VISIBLE);	
			Fooddetails details = dp.getcombodetails(comboname);
			text.setText(details.getItem_image());
			treyname = details.getItem_image();
			comboitemname.setText(details.getLatest_combo_item_images().replace("|", ","));
			foodquantity.setText(details.getItem_quantity());
			String[] imag = details.getCombo_items().split("\\|");
			String[] items = details.getCombo_itemsname().split("\\|\\|");
			String[] cost_get = details.getCombo_itemcost().split("\\|");
			String[] max_quantity = details.getComboquantity().split("\\|");
			String[] catiddetails = details.getCat_id().split(":");
			String[] itemarray = details.getItem_id().split(":");
			String[] imagename = details.getLatest_combo_item_images().split("\\|");
			quantitya = max_quantity[0];
			quantityb = max_quantity[1];
			quantityc = max_quantity[2];
			quantityd = max_quantity[3];
			quantitye = max_quantity[4];
			quantityf = max_quantity[5];
			boxid = details.getBoxid();
			str_cat1 = catiddetails[0];
			str_cat2 = catiddetails[1];
			str_cat3 = catiddetails[2];
			str_cat4 = catiddetails[3];
			str_cat5 = catiddetails[4];
			str_cat6 = catiddetails[5];
			str_itemid1= itemarray[0];
			str_itemid2= itemarray[1];
			str_itemid3= itemarray[2];
			str_itemid4= itemarray[3];
			str_itemid5= itemarray[4];
			str_itemid6= itemarray[5];
			// The original item ids are kept apart so add-to-cart can tell whether the user
			// swapped any dish before saving.
			tempid1= itemarray[0];
			tempid2= itemarray[1];
			tempid3= itemarray[2];
			tempid4= itemarray[3];
			tempid5= itemarray[4];
			tempid6= itemarray[5];
			imagename1 = imagename[0];
			imagename2 = imagename[1];
			imagename3 = imagename[2];
			imagename4 = imagename[3];
			imagename5 = imagename[4];
			imagename6 = imagename[5];
			Costarray.clear();
			// All six flags start true in edit mode, so no compartment accepts a drop until a
			// compartment tap runs chooseunselect.
			imgselectarray.add(true);
			imgselectarray.add(true);
			imgselectarray.add(true);
			imgselectarray.add(true);
			imgselectarray.add(true);
			imgselectarray.add(true);
			imgselectarray.set(0, true);
			imgselectarray.set(1, true);
			imgselectarray.set(2, true);
			imgselectarray.set(3, true);
			imgselectarray.set(4, true);
			imgselectarray.set(5, true);
			cost1 = Float.parseFloat(cost_get[0]);
			cost2 = Float.parseFloat(cost_get[1]);
			cost3 = Float.parseFloat(cost_get[2]);
			cost4 = Float.parseFloat(cost_get[3]);
			cost5 = Float.parseFloat(cost_get[4]);
			cost6 = Float.parseFloat(cost_get[5]);
			// Example: saved costs 60, 50, 10, 0, 0, 0 with saved quantity 2 give costval 120 and
			// a shown amount of 240.
			costval = (cost1+cost2+cost3+cost4+cost5+cost6);
			amount_combo.setText(""+((int) (( cost1+cost2+cost3+cost4+cost5+cost6) * Float.parseFloat(details.getItem_quantity()))));
			compartment1.setVisibility(View.INVISIBLE);
			compartment2.setVisibility(View.INVISIBLE);
			Foodnamearray.clear();
			// Each saved name looks like "A | Rice"; splitting it on "|" and trimming the first
			// part gives "A" or "B", which puts the entry back as the tag of the matching
			// compartment.
			for(int i= 0;i<items.length;i++){
				Foodnamearray.add(items[i]);
				String settag[] = items[i].split("\\|");
				if(settag[0].trim().equals("A")){
					img1_1.setTag(items[i]);
				}
				if(settag[0].trim().equals("B")){
					img3_3.setTag(items[i]);
				}
			}
			// Spaces in image URLs are encoded as %20 before loading, as in every other
			// DisplayImage call here.
			loader.DisplayImage(imag[0].replace(" ", "%20"), img1_1,true);
			loader.DisplayImage(imag[1].replace(" ", "%20"), img3_3,true);
			imagea=imag[0];
			imageb=imag[1];
			imagec=imag[2];
			imaged=imag[3];
			imagee=imag[4];
			imagef=imag[5];
			img1_1.setVisibility(View.VISIBLE);
			img3_3.setVisibility(View.VISIBLE);
			cart.setVisibility(View.VISIBLE);
		} else {
			// For a new combo the box id comes from the intent; Getcombolist sends it and the
			// saved row stores it.
			boxid = getIntent().getStringExtra("box_id");
		}
		
		addcart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button and label are hidden at once, so a second tap cannot start another
				// save while this one runs.
				addcart.setVisibility(View.GONE);
				cartlabel.setVisibility(View.GONE);
				new AsyncTask<Void, Void, Void>() {
					Bitmap bm;

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						// The tray view is copied to a bitmap here on the UI thread, because view
						// drawing cannot be read from doInBackground.
						cacheimage.setDrawingCacheEnabled(true);
						cacheimage.buildDrawingCache();
						bm = Bitmap.createBitmap(cacheimage.getDrawingCache());
						try {
							diacart.setMessage("Please wait");
							diacart.setCancelable(false);
							// The quantity is read from its view here for the same reason;
							// doInBackground uses only this string.
							foodquantitystring = foodquantity.getText()
									.toString();
							if (diacart != null)	diacart.show();

						} catch (Exception e) {
						}
						HomeActivity.combo = true;
					}

					@Override
					protected Void doInBackground(Void... params) {
						// The snapshot is encoded as PNG, decoded, scaled to 480 by 825 and
						// encoded again; the final bytes are stored as the combo photo.
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
						byte[] b = baos.toByteArray();
						Bitmap bit = BitmapFactory.decodeByteArray(b, 0,
								b.length);
						Bitmap scaled = Bitmap.createScaledBitmap(bit, 480,
								825, false);
						ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
						scaled.compress(Bitmap.CompressFormat.PNG, 100, baos1);
						byte[] photo = baos1.toByteArray();
						// Edit mode has three outcomes: item ids unchanged, so the row is
						// rewritten under its own name; the new ids match another stored combo, so
						// quantities merge into that one and the edited row is deleted; or the row
						// is rewritten with the new contents.
						if (getIntent().getBooleanExtra("edit", false)){

							
							if(tempid1.equalsIgnoreCase(str_itemid1) && tempid2.equalsIgnoreCase(str_itemid2) && tempid3.equalsIgnoreCase(str_itemid3) && tempid4.equalsIgnoreCase(str_itemid4) && tempid5.equalsIgnoreCase(str_itemid5) && tempid6.equalsIgnoreCase(str_itemid6)){
								dp.getcombodetails(getIntent().getStringExtra("comboname"));

								Fooddetails food = new Fooddetails();
								food.setItem_cost(""+((int)costval));
								food.setItem_name( getIntent().getStringExtra("comboname"));
								food.setItem_description("Manual combo");
								food.setItem_image(treyname);
								food.setItem_quantity(foodquantitystring);
								food.setFoodtype("combo");
								food.setCombo_fast_alcarte("2 type combo");
								food.setCombophotos(photo);
								food.setCombo_items(imagea + "|"+ imageb+ "|"+ imagec+ "|"+ imaged+"|"+ imagee+"|"+ imagef);
								food.setCat_id(str_cat1+":"+str_cat2+":"+str_cat3+":"+str_cat4+":"+str_cat5+":"+str_cat6);
								food.setItem_id(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+str_itemid4+":"+str_itemid5+":"+str_itemid6);
								food.setCombo_itemcost(cost1 + "|" + cost2 + "|"+ cost3 + "|" + cost4 + "|"+ cost5 + "|" + cost6);
								food.setComboquantity(quantitya + "|" + quantityb+"|" + quantityc + "|" + quantityd+ "|" + quantitye + "|" + quantityf);
								food.setBoxid(boxid);
								food.setLatest_combo_item_images(imagename1+"|"+imagename2+"|"+imagename3+"|"+imagename4+"|"+imagename5+"|"+imagename6);
								food.setCombodesign("1:2:3:4:5:6");
								String name = new String();
								// Joins the tray names with "||", e.g. ["A | Rice", "B | Dal"]
								// becomes "A | Rice||B | Dal", the form the edit branch of
								// onCreate splits again.
								for (int j = 0; j < Foodnamearray.size(); j++) {
									if (j < Foodnamearray.size() - 1) {
										name = name + Foodnamearray.get(j) + "||";
									} else {
										name = name + Foodnamearray.get(j);
									}
								}
								food.setCombo_itemsname(name);
								dp.updatecombo(food);
								
							}else if(dp.checkindividualcombo(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+str_itemid4+":"+str_itemid5+":"+str_itemid6)){
								
								// checkcombo returns the stored combo with the same six item ids;
								// its name and image are reused so the update goes to that row.
								Fooddetails check = dp.checkcombo(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+str_itemid4+":"+str_itemid5+":"+str_itemid6);
								
								String comboname = getIntent().getStringExtra("comboname");
								Fooddetails details = dp.getcombodetails(comboname);
								
								Fooddetails food = new Fooddetails();
								food.setItem_cost("" + ((int) costval ));
								food.setItem_image(treyname);
								food.setItem_name(check.getItem_name());
								food.setItem_description("Manual combo");
								food.setItem_image(check.getItem_image());
								// The merged quantity is the stored count plus the one chosen
								// here, e.g. 2 already in cart plus 1 gives 3.
								float quantity = Float
										.parseFloat(check.getItem_quantity())
										+ Float.parseFloat(foodquantitystring);
								food.setItem_quantity("" + ((int) quantity));
								food.setBoxid(boxid);
								food.setCombodesign("1:2:3:4:5:6");
								food.setFoodtype("combo");
								food.setCombo_fast_alcarte("2 type combo");
								food.setCombophotos(photo);
								food.setCombo_items(imagea + "|" + imageb+ "|" + imagec + "|" + imaged + "|"+ imagee + "|" + imagef);
								food.setCat_id(str_cat1+":"+str_cat2+":"+str_cat3+":"+str_cat4+":"+str_cat5+":"+str_cat6);
								food.setItem_id(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+str_itemid4+":"+str_itemid5+":"+str_itemid6);
								food.setCombo_itemcost(cost1 + "|" + cost2 + "|"+ cost3 + "|" + cost4 + "|"+ cost5 + "|" + cost6);
								food.setComboquantity(quantitya + "|"+ quantityb + "|" + quantityc + "|" + quantityd+ "|" + quantitye + "|" + quantityf);
								food.setItem_name(check.getItem_name());
								food.setLatest_combo_item_images(imagename1+"|"+imagename2+"|"+imagename3+"|"+imagename4+"|"+imagename5+"|"+imagename6);
								String name = new String();
								for (int j = 0; j < Foodnamearray.size(); j++) {
									if (j < Foodnamearray.size() - 1) {
										name = name + Foodnamearray.get(j) + "||";
									} else {
										name = name + Foodnamearray.get(j);
									}
								}
								food.setCombo_itemsname(name);
								dp.updatecombo(food);
								// The combo being edited is removed after its contents were added
								// to the matching combo, so the cart keeps a single row for these
								// dishes.
								dp.deleteorder(details);

							}else{
								// Here the dishes changed but match no other combo, so the edited
								// row keeps its name and takes the new item ids, costs and photo.
								Fooddetails check = dp.getcombodetails(getIntent().getStringExtra("comboname"));

								Fooddetails food = new Fooddetails();
								food.setItem_cost("" + ((int) costval ));
								food.setItem_name(getIntent().getStringExtra("comboname"));
								food.setItem_description("Manual combo");
								food.setItem_image(check.getItem_image());
								food.setItem_image(treyname);
								food.setItem_quantity(foodquantitystring);
								food.setFoodtype("combo");
								food.setCombo_fast_alcarte("2 type combo");
								food.setCombophotos(photo);
								food.setCombo_items(imagea + "|" + imageb+ "|" + imagec + "|" + imaged + "|"+ imagee + "|" + imagef);
								food.setCat_id(str_cat1+":"+str_cat2+":"+str_cat3+":"+str_cat4+":"+str_cat5+":"+str_cat6);
								food.setItem_id(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+str_itemid4+":"+str_itemid5+":"+str_itemid6);
								food.setCombo_itemcost(cost1 + "|" + cost2 + "|"+ cost3 + "|" + cost4 + "|"+ cost5 + "|" + cost6);
								food.setComboquantity(quantitya + "|"+ quantityb + "|" + quantityc + "|" + quantityd+ "|" + quantitye + "|" + quantityf);
								food.setBoxid(boxid);
								food.setCombodesign("1:2:3:4:5:6");
								String name = new String();
								for (int j = 0; j < Foodnamearray.size(); j++) {
									if (j < Foodnamearray.size() - 1) {
										name = name + Foodnamearray.get(j) + "||";
									} else {
										name = name + Foodnamearray.get(j);
									}
								}
								food.setCombo_itemsname(name);
								food.setLatest_combo_item_images(imagename1+"|"+imagename2+"|"+imagename3+"|"+imagename4+"|"+imagename5+"|"+imagename6);
								dp.updatecombo(food);
							}	
							
	 } else {
		// A new combo whose six item ids match a stored combo adds its quantity to that row
		// instead of creating a duplicate.
		if(dp. checkindividualcombo(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+str_itemid4+":"+str_itemid5+":"+str_itemid6)){
			Fooddetails check = dp.checkcombo(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+str_itemid4+":"+str_itemid5+":"+str_itemid6);
			
			Fooddetails food = new Fooddetails();
			food.setItem_cost("" + ((int) costval ));
			food.setItem_name(check.getItem_name());
			food.setItem_description("Manual combo");
			food.setItem_image(check.getItem_image());
			float quantity = Float
					.parseFloat(check.getItem_quantity())
					+ Float.parseFloat(foodquantitystring);
			food.setItem_quantity("" + ((int) quantity));
			food.setBoxid(boxid);
			food.setCombodesign("1:2:3:4:5:6");
			food.setFoodtype("combo");
			food.setCombo_fast_alcarte("2 type combo");
			food.setCombophotos(photo);
			food.setCombo_items(imagea + "|" + imageb+ "|" + imagec + "|" + imaged + "|"+ imagee + "|" + imagef);
			food.setCat_id(str_cat1+":"+str_cat2+":"+str_cat3+":"+str_cat4+":"+str_cat5+":"+str_cat6);
			food.setItem_id(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+str_itemid4+":"+str_itemid5+":"+str_itemid6);
			food.setCombo_itemcost(cost1 + "|" + cost2 + "|"+ cost3 + "|" + cost4 + "|"+ cost5 + "|" + cost6);
			food.setComboquantity(quantitya + "|" + quantityb+"|" + quantityc + "|" + quantityd+ "|" + quantitye + "|" + quantityf);
			food.setItem_name(check.getItem_name());
			food.setLatest_combo_item_images(imagename1+"|"+imagename2+"|"+imagename3+"|"+imagename4+"|"+imagename5+"|"+imagename6);
			String name = new String();
			for (int j = 0; j < Foodnamearray.size(); j++) {
				if (j < Foodnamearray.size() - 1) {
					name = name + Foodnamearray.get(j) + "||";
				} else {
					name = name + Foodnamearray.get(j);
				}
			}
			food.setCombo_itemsname(name);
			dp.updatecombo(food);

			
		}else{
			// find the first numbered combo name not yet in the order table
			int TEMP2 = 0;
			String text;
			do {
				text = "2 type combo";
				TEMP2++;
				text += (TEMP2);
				Log.e("text", text);
			} while (dp.getordercheck(text));

			Fooddetails food = new Fooddetails();
			food.setItem_cost("" + ((int) costval));
			food.setItem_name(text);
			food.setItem_description("Manual combo");
			food.setItem_image(treyname);
			food.setItem_quantity(foodquantitystring);
			food.setBoxid(boxid);
			food.setCombodesign("1:2:3:4:5:6");
			food.setFoodtype("combo");
			food.setCombo_fast_alcarte("2 type combo");
			food.setCombophotos(photo);
			food.setCombo_items(imagea + "|"+ imageb+ "|"+ imagec+ "|"+ imaged+"|"+ imagee+"|"+ imagef);
			food.setCat_id(str_cat1+":"+str_cat2+":"+str_cat3+":"+str_cat4+":"+str_cat5+":"+str_cat6);
			food.setItem_id(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+str_itemid4+":"+str_itemid5+":"+str_itemid6);
			food.setCombo_itemcost(cost1 + "|" + cost2 + "|"+ cost3 + "|" + cost4 + "|"+ cost5 + "|" + cost6);
			food.setComboquantity(quantitya + "|" + quantityb+"|" + quantityc + "|" + quantityd+ "|" + quantitye + "|" + quantityf);
			food.setLatest_combo_item_images(imagename1+"|"+imagename2+"|"+imagename3+"|"+imagename4+"|"+imagename5+"|"+imagename6);
			String name = new String();
			for (int j = 0; j < Foodnamearray.size(); j++) {
				if (j < Foodnamearray.size() - 1) {
					name = name + Foodnamearray.get(j) + "||";
				} else {
					name = name + Foodnamearray.get(j);
				}
			}
			food.setCombo_itemsname(name);
			// Only this branch inserts a new row; every other path updates an existing one.
			dp.addorder(food);
		}
	}
							return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						super.onPostExecute(result);
						// The badge is refreshed before leaving; diacart is set to null after
						// dismissal, so this task instance expects to run once per screen.
						cart();
						if (diacart.isShowing()) {
							diacart.dismiss();
							diacart = null;
						}
						
						// Routing after save: logged in with a stored registeredotp sets
						// HomeActivity.back to 7 and closes; logged in without it records otpfrom
						// "2" and opens Registeredotp; logged out opens SequentialActivity.
						if (pref.getBoolean("userlogin", false)) {
							if (!pref.getString("registeredotp", "").equalsIgnoreCase("")) {
								HomeActivity.back=7;
								finish();
								
							} else {
								edit.putString("otpfrom", "2");
								edit.commit();
								Intent in = new Intent(Treytwoplate.this,Registeredotp.class);
								in.putExtra("fromcombo", true);
								startActivity(in);
								finish();
							}
						}else{
	startActivity(new Intent(Treytwoplate.this, SequentialActivity.class));
	finish();
						}}
				}.execute();
			}
		});

		cart();
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
		});
		// The cart icon leaves the screen only when DbHelper holds at least one order, with the
		// same three-way routing as after a save; an empty cart shows the empty-cart alert.
		cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	HomeActivity.combo=true;
					java.util.ArrayList<Fooddetails> check = dp.getallorder();
					if (check.size() > 0) {
						if (pref.getBoolean("userlogin", false)) {
							if (!pref.getString("registeredotp", "").equalsIgnoreCase("")) {
								HomeActivity.back=7;
								finish();
								
							} else {
								edit.putString("otpfrom", "2");
								edit.commit();
								Intent in = new Intent(Treytwoplate.this,Registeredotp.class);
								in.putExtra("fromcombo", true);
								startActivity(in);
								finish();
							}
						}else{
	startActivity(new Intent(Treytwoplate.this, SequentialActivity.class));
	finish();
						}
						

					} else check_in.showalertcartempty(getResources().getString(R.string.app_name),getResources().getString(R.string.cartemptystatus), "Ok", "",true);
			}
		});

		adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, android.R.id.text1, Foodnamearray);

		hlvCustomList = (LinearLayout) findViewById(R.id.hlvCustomList);
		prlistview = (LinearLayout) findViewById(R.id.pricelistview);
		price = (TextView) findViewById(R.id.price);
		pricelayout = (LinearLayout) findViewById(R.id.pricelayout);

		// Compartment A tap sets flags to [false, true] so only A accepts a drop, makes dish taps
		// go to firstplate, and fills the strip from position one.
		img1_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chooseunselect(count, 0);
				imageclick = true;
				imageclick2 = false;
				Log.e("imgselectarray", "imgselectarray" + imgselectarray);

				comboitemname.setVisibility(View.GONE);
				img1_1.setOnDragListener(Treytwoplate.this);
				loaddifferentarray(imgarray1, foodname1, foodcost1,description1,itemtype1,maxquantity1,catid1,itemid1,soldout1, alcarte_imgarray1);
				stepstext("A");
				ontouccombobox();
			}
		});

		// Compartment B tap mirrors A: flags become [true, false], dish taps go to secondplate,
		// and the strip shows position two.
		img3_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chooseunselect(count, 1);
				imageclick = false;
				imageclick2 = true;
				comboitemname.setVisibility(View.GONE);
				img3_3.setOnDragListener(Treytwoplate.this);
				loaddifferentarray(imgarray2, foodname2, foodcost2,description2,itemtype2,maxquantity2,catid2,itemid2,soldout2,alcarte_imgarray2);
				stepstext("C");
				ontouccombobox();

			}
		});

		// Menu data is fetched only with a connection; otherwise Utils shows its alert and the
		// dish strips stay empty, because loaddifferentarray returns early on null arrays.
		if (check_in.hasConnection()) {
			new Getcombolist().execute();

		} else {
			check_in.Showalert();
		}
		// An empty stored amount is skipped, since parsing it as a double would throw; amounts of
		// 1000 or more are shortened through json.coolFormat and smaller ones are shown as stored.
		if(!pref.getString("amountfromservice", "0").equalsIgnoreCase("") ){
			if(Double.parseDouble(pref.getString("amountfromservice", "0"))>=1000){
				wallettext.setText(getString(R.string.Rs)+json.coolFormat(Double.parseDouble(pref.getString("amountfromservice", "0")),0));	
			}else{
				wallettext.setText(getString(R.string.Rs)+pref.getString("amountfromservice", "0"));	
			}
		}	if(!pref.getString("amountfromservice", "0").equalsIgnoreCase(""))
			pref.getString("amountfromservice", "0").equalsIgnoreCase("0");
	}
	/**
	 * Resets the screen to filling compartment A after a clear; in edit mode the flag list is left
	 * as it is, and only the click routing and strip change.
	 */
	private void intializebutton1() {
		if (getIntent().getBooleanExtra("edit", false)) {

		} else chooseunselect(count, 0);
		imageclick = true;
		imageclick2 = false;
		Log.e("imgselectarray", "imgselectarray" + imgselectarray);
		img1_1.setOnDragListener(Treytwoplate.this);
		loaddifferentarray(imgarray1, foodname1, foodcost1,description1,itemtype1,maxquantity1,catid1,itemid1,soldout1,alcarte_imgarray1);
		stepstext("A");
	}

	/**
	 * Switches the layout back to dish-picking mode: cart bar, totals and price hidden, steps text
	 * and dish strip shown.
	 */
	void ontouccombobox() {
		addcart.setVisibility(View.GONE);
		cartlabel.setVisibility(View.GONE);
		combocosttop.setVisibility(View.GONE);
		Steps.setVisibility(View.VISIBLE);
		horizontal.setVisibility(View.VISIBLE);
		hlvCustomList.setVisibility(View.VISIBLE);
		pricelayout.setVisibility(View.GONE);
		cleartray.setVisibility(View.GONE);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onDrag(View v, DragEvent evt) {
		// Only ACTION_DROP does work; the method returns true for every action, which keeps the
		// compartment receiving events for the rest of the drag.
		int action = evt.getAction();
		View view;
		ViewGroup owner;
		ImageView container;
		switch (action) {
		case DragEvent.ACTION_DRAG_STARTED:

			break;

		case DragEvent.ACTION_DRAG_LOCATION:

			break;

		case DragEvent.ACTION_DRAG_ENTERED:

			break;

		case DragEvent.ACTION_DRAG_EXITED:

			break;
		case DragEvent.ACTION_DROP:

			// Gets the item containing the dragged data
			view = (View) evt.getLocalState();
			view.refreshDrawableState();

			owner = (ViewGroup) view.getParent();
			container = (ImageView) v;

			view.setVisibility(View.VISIBLE);

			// findViewById on a view also matches the view itself, so img1 is non-null only when
			// the drop target is compartment A, and img2 only when it is B.
			img1 = (ImageView) container.findViewById(R.id.compartment1);
			img2 = (ImageView) container.findViewById(R.id.compartment3);
			ImageView bitmap_img = (ImageView) view.findViewById(R.id.image);

			BitmapDrawable drawable = (BitmapDrawable) bitmap_img.getDrawable();
			Bitmap bitmap = drawable.getBitmap();
			if (img1 != null) {

				// A drop is taken only while this compartment's flag is false; once filled, the
				// flag turns true and further drops are ignored until a compartment tap resets it.
				if (imgselectarray.get(0) == false) {
					img1.invalidate();
					img1.refreshDrawableState();
					// The compartment's previous "A | name" entry is removed before the new one is
					// added, so the list holds at most one entry per compartment.
					String tag = (String) img1_1.getTag();
					for (int i = 0; i < Foodnamearray.size(); i++) {
						if (tag.equals(Foodnamearray.get(i))) {
							Foodnamearray.remove(i);
						}
					}
					img1_1.setTag("A | " + imgName);
					imagename1 = imgName;
					Foodnamearray.add("A | " + imgName);
					imagea = imgValue;
					str_cat1 =cat;
					str_itemid1 =itemid;
					quantitya = quantity;
					cost1 = Float.parseFloat(imgCost);
					img1.setImageBitmap(bitmap);
					imgselectarray.set(0, true);
					loadpricelist(Foodnamearray, Costarray);
					if (Foodnamearray.size() == 2) {
						Steps.setText("");
					} else {
						stepfortext();
					}
				}
			} else if (img2 != null) {
				if (imgselectarray.get(1) == false) {
					// Compartment B's old image is cleared before the dragged bitmap is set, and
					// its name entry is replaced the same way as for A.
					img3_3.setImageResource(android.R.color.transparent);
					img3_3.setImageDrawable(null);
					String tag = (String) img3_3.getTag();
					for (int i = 0; i < Foodnamearray.size(); i++) {
						if (tag.equals(Foodnamearray.get(i))) {
							Foodnamearray.remove(i);
						}
					}
					owner.removeView(img2);
					imagename2= imgName;
					img2.setImageBitmap(null);
					img3_3.setDrawingCacheEnabled(true);
					img3_3.setTag("B | " + imgName);
					Foodnamearray.add("B | " + imgName);
					imageb = imgValue;
					str_cat2 =cat;
					str_itemid2 =itemid;
					quantityb = quantity;
					cost2 = Float.parseFloat(imgCost);
					img2.setImageBitmap(bitmap);
					imgselectarray.set(1, true);
					loadpricelist(Foodnamearray, Costarray);
					if (Foodnamearray.size() == 2) {
						Steps.setText("");
					} else {
						stepfortext();
					}
				}
			}
			view.setVisibility(View.VISIBLE);
			break;

		case DragEvent.ACTION_DRAG_ENDED:

		default:
			break;
		}
		return true;
	}

	/**
	 * Multiplies the given value by the screen's horizontal dpi over 160, e.g. 10 on a 320-dpi
	 * screen returns 20.
	 */
	public int pxToDp(int dp) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int px = Math.round(dp
				* (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;
	}

	/**
	 * Rebuilds the dish strip from one position's parallel arrays; nothing is drawn when the image
	 * or alcarte arrays are null, which is the case before Getcombolist succeeds.
	 */
	public void loaddifferentarray(final String[] imgarray,final String[] namearray,final String[] costarray,final String[] description ,final String[] itemtype, final String[] quantity_max,final String[] cat_items,final String[] item_id_combo,final String[] sold,final String alcarteimage[]) {
		hlvCustomList.removeAllViews();
		if (imgarray == null || alcarteimage == null) {
			return;
		}

		for (int i = 0; i < imgarray.length; i++) {
			
			View hiddenInfo = getLayoutInflater().inflate(R.layout.selimage,hlvCustomList, false);
			final ImageView imgview = (ImageView) hiddenInfo.findViewById(R.id.image);
			TextView itemname = (TextView) hiddenInfo.findViewById(R.id.itemname);
			RelativeLayout rel = (RelativeLayout) hiddenInfo.findViewById(R.id.soldout);
			TextView view1 = (TextView) hiddenInfo.findViewById(R.id.soldouttext);
			ImageView nonveg = (ImageView) hiddenInfo.findViewById(R.id.vegonveg);
			
			// Any item type other than "veg" gets the non-veg icon.
			if (itemtype[i].equals("veg")) {
				nonveg.setImageDrawable(getResources().getDrawable(R.drawable.veg));
			} else  nonveg.setImageDrawable(getResources().getDrawable(R.drawable.nonveg));	
			
			// The sold field here holds the position's max-quantity list; a value above zero hides
			// the sold-out overlay, and zero or less shows it.
			if (Float
					.parseFloat(sold[i]) > 0) {
				rel.setVisibility(View.GONE);
			} else {
				rel.setVisibility(View.VISIBLE);
			}
			loader.DisplayImage(alcarteimage[i].replace(" ", "%20"), imgview,true);
			// The index is stored as the image's tag, so the listeners below look up the right
			// entry in every parallel array.
			imgview.setTag(Integer.valueOf(i));
			itemname.setText(namearray[i]);
			check_in.setTextviewtypeface(7, itemname);
		
			
			imgview.setOnLongClickListener(new View.OnLongClickListener() {
					

				@Override
				public boolean onLongClick(View v) {
					// Long-press opens the read-only detail dialog with the loaded bitmap;
					// returning false lets the press go on to other handling.
					Bitmap bitmap = ((BitmapDrawable) imgview.getDrawable()).getBitmap();
			
					showalert4(namearray[Integer.parseInt(v.getTag().toString())], bitmap,description[Integer.parseInt(v.getTag().toString())],itemtype[Integer.parseInt(v.getTag().toString())]);
					return false;
				}
			});
			imgview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// A tap copies the dish's image, name, cost, quantity, category and id into
					// the pending selection fields, which firstplate or secondplate then write
					// into the tapped compartment's slot.
					imgValue = imgarray[Integer.parseInt(view.getTag().toString())];
					imgName = namearray[Integer.parseInt(view.getTag().toString())];
					imgCost = costarray[Integer.parseInt(view.getTag().toString())];
					quantity =quantity_max[Integer.parseInt(view.getTag().toString())];
					cat = cat_items[Integer.parseInt(view.getTag().toString())];
					itemid = item_id_combo[Integer.parseInt(view.getTag().toString())];
					currentclickimageurl = imgarray[Integer.parseInt(view.getTag().toString())];
					
					// Sold-out dishes only show a toast; otherwise the imageclick flags set by the
					// last compartment tap choose which compartment is filled.
					if (Float.parseFloat(sold[Integer.parseInt(view.getTag().toString())]) > 0) {
						if (imageclick)
							firstplate(view);
						if (imageclick2)
							secondplate(view);
					} else {
						Toast.makeText(getApplicationContext(),"Item sold out", 1000).show();
					}
				

				}
			});
			hlvCustomList.addView(hiddenInfo);

		}

	}

	/**
	 * Fills the flag list with count false values, e.g. [false, false] for two compartments.
	 */
	public void intiateimgvalue(int count) {
		imgselectarray.clear();
		for (int i = 0; i < count; i++) {
			imgselectarray.add(false);
		}
	}

	/**
	 * Marks every compartment filled except unvalue, e.g. count 2 and unvalue 1 give [true,
	 * false].
	 */
	public void chooseunselect(int count, int unvalue) {
		imgselectarray.clear();
		for (int i = 0; i < count; i++) {
			if (i != unvalue) {
				imgselectarray.add(true);
			} else {
				imgselectarray.add(false);
			}
		}
	}

	/**
	 * The price sums all six slot costs, so preset positions three to six are always in the total,
	 * e.g. 60 + 50 + 10 + 0 + 0 + 0 shows "Price:120".
	 */
	public void loadpricelist(ArrayList<String> foodname,
			ArrayList<Integer> cost) {
		costval = cost1 + cost2 + cost3 + cost4 + cost5 + cost6;
		price.setText("Price:" + ((int)costval));
		
		
		prlistview.removeAllViews();
		// The last loop pass decides the layout: with exactly two names it lands on index count -
		// 1 and shows the cart bar, totals and combo name; with one name it shows the picking
		// layout.
		for (int i = 0; i < foodname.size(); i++) {
			if (i == count - 1) {
				addcart.setVisibility(View.VISIBLE);
				cartlabel.setVisibility(View.VISIBLE);
				Steps.setVisibility(View.GONE);
				pricelayout.setVisibility(View.VISIBLE);
				hlvCustomList.setVisibility(View.GONE);
				horizontal.setVisibility(View.GONE);
				combocosttop.setVisibility(View.VISIBLE);
				comboitemname.setVisibility(View.VISIBLE);	
				comboitemname.setText(imagename1+ "," + imagename2
						+ "," + imagename3 + ","+ imagename4+","+imagename5+","+imagename6);
				// The shown amount is costval times the current quantity text, truncated to an
				// int.
				amount_combo.setText(""+((int) (((costval) * Float
						.parseFloat(foodquantity.getText().toString())))));
				cleartray.setVisibility(View.GONE);
				// The scroll is posted so it runs after the new layout is measured, bringing the
				// cart bar into view.
				scrolltotop.post(new Runnable() {
					@Override
					public void run() {
						scrolltotop.fullScroll(ScrollView.FOCUS_DOWN);

					}
				});
			} else {
				addcart.setVisibility(View.GONE);
				cartlabel.setVisibility(View.GONE);
				combocosttop.setVisibility(View.GONE);
				Steps.setVisibility(View.VISIBLE);
				horizontal.setVisibility(View.VISIBLE);
				hlvCustomList.setVisibility(View.VISIBLE);
				pricelayout.setVisibility(View.GONE);
				cleartray.setVisibility(View.GONE);

			}
		}
	}

	/**
	 * Sets the same instruction whatever letter is passed in.
	 */
	public void stepstext(String txt) {
		Steps.setText("Tap on any of the dishes to fill the selected compartment.");

	}

	public void stepfortext() {
		Steps.setText("Tap on any of the compartment and select the dish to fill on the compartment.");

	}

	/**
	 * Delegates the cart badge refresh to Utils.
	 */
	void cart() {
		check_in.cartsize(cartsize);


	}
	/**
	 * Back always opens Treylist with treylist false and closes this screen, whichever screen came
	 * before.
	 */
	@Override
	public void onBackPressed() {
		Intent in = new Intent(this, Treylist.class);
		in.putExtra("treylist", false);
		startActivity(in);
		finish();
	}
	/**
	 * Returns a bitmap 96 pixels larger each way: the source's blurred alpha painted white at the
	 * offset extractAlpha reports, with the source drawn over it at the top-left.
	 */
	public Bitmap highlightImage(Bitmap src) {
	    // create new bitmap, which will be painted and becomes result image
	    Bitmap bmOut = Bitmap.createBitmap(src.getWidth() + 96, src.getHeight() + 96, Bitmap.Config.ARGB_8888);
	    // setup canvas for painting
	    Canvas canvas = new Canvas(bmOut);
	    // setup default color
	    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
	    // create a blur paint for capturing alpha
	    Paint ptBlur = new Paint();
	    ptBlur.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
	    int[] offsetXY = new int[2];
	    // capture alpha into a bitmap
	    Bitmap bmAlpha = src.extractAlpha(ptBlur, offsetXY);
	    // create a color paint
	    Paint ptAlphaColor = new Paint();
	    ptAlphaColor.setColor(0xFFFFFFFF);
	    // paint color for captured alpha region (bitmap)
	    canvas.drawBitmap(bmAlpha, offsetXY[0], offsetXY[1], ptAlphaColor);
	    // free memory
	    bmAlpha.recycle();
	    
	    // paint the image source
	    canvas.drawBitmap(src, 0, 0, null);

	    // return out final image
	    return bmOut;
	}
	/**
	 * Shows a dish's image, title, description and veg icon; the add and add-to-cart controls are
	 * hidden, so the dialog is for viewing only.
	 */
	public  void showalert4(String title,Bitmap map ,String description , String veg_nonveg) {

		 final Dialog dialog = new Dialog(this);
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.setContentView(R.layout.dummycombo);
		 dialog.getWindow().setBackgroundDrawable(
		 new ColorDrawable(android.graphics.Color.TRANSPARENT));
		 
		 ImageView foodimage =	(ImageView) dialog.findViewById(R.id.foodimage);
		 ImageView foodtype =	(ImageView) dialog.findViewById(R.id.itemtype);
		 if(veg_nonveg.equals("veg")){
			 foodtype.setImageDrawable(getResources().getDrawable(R.drawable.veg));
		 }else{
			 foodtype.setImageDrawable(getResources().getDrawable(R.drawable.nonveg));
		 }
		 foodimage.setImageBitmap(map);
		 ImageView view1 = (ImageView) dialog.findViewById(R.id.less);
		 TextView title_text = (TextView) dialog.findViewById(R.id.title);
		 TextView description_text = (TextView) dialog.findViewById(R.id.description);
		 TextView view2 = (TextView) dialog.findViewById(R.id.amount);
		 TextView view3 = (TextView) dialog.findViewById(R.id.time);
		 ImageView add = (ImageView) dialog.findViewById(R.id.add);
		 TextView view4 = (TextView) dialog.findViewById(R.id.itemincrease);
		 add.setVisibility(View.GONE);
		 title_text.setText(title);
		 description_text.setText(description);
		 check_in.setTextviewtypeface(0, title_text);
		 check_in.setTextviewtypeface(2, description_text);
		 ImageView declineButton = (ImageView) dialog.findViewById(R.id.closedialog);
		 ImageView add_to_cart = (ImageView) dialog.findViewById(R.id.addtocart);
		add_to_cart.setVisibility(View.GONE);
		declineButton.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		dialog.dismiss();
		
		}
		});
		
		
		 dialog.show();
		
		}
	/**
	 * HomeActivity.pushnotification is true only while this screen is in the foreground; onPause
	 * resets it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		HomeActivity.pushnotification=true;
	}

	@Override
	protected void onPause() {
		super.onPause();	
		HomeActivity.pushnotification=false;
		Utils.isAppIsInBackground(getApplicationContext());
	}
	/**
	 * Places the selected dish in compartment B: drops B's previous name entry, loads the dish
	 * image, records the new name, image, category, id, quantity and cost in slot two, marks B
	 * filled, then reprices.
	 */
	void secondplate(View view){
		compartment2.setVisibility(View.INVISIBLE);
		ImageView bitmap_img = (ImageView) view.findViewById(R.id.image);
		BitmapDrawable drawable = (BitmapDrawable) bitmap_img.getDrawable();
		Bitmap bitmap = drawable.getBitmap();
		String tag = (String) img3_3.getTag();
		// The stored tag is the exact string added to the list earlier, e.g. "B | Dal", so
		// equality finds the old entry before "B | Rice" replaces it.
		for (int i = 0; i < Foodnamearray.size(); i++) {
			if (tag.equals(Foodnamearray.get(i))) {
				Foodnamearray.remove(i);
			}
		}
		imagename2 = imgName;
		Log.e("imageurl", currentclickimageurl.replace(" ", "%20"));
		loader.DisplayImage(currentclickimageurl.replace(" ", "%20"), img3_3,true);
		img3_3.setTag("B | " + imgName);

		Foodnamearray.add("B | " + imgName);
		imageb = imgValue;
		str_cat2 =cat;
		str_itemid2 =itemid;
		quantityb = quantity;
		cost2 = Float.parseFloat(imgCost);
		imgselectarray.set(1, true);
		loadpricelist(Foodnamearray, Costarray);
		// With two names both compartments are set and the instruction is cleared; otherwise the
		// compartment-tap instruction is shown.
		if (Foodnamearray.size() == 2) {
			Steps.setText("");
		} else {
			stepfortext();

		}
	}
	/**
	 * Same flow as secondplate for compartment A and slot one, with the previous "A | name" entry
	 * replaced.
	 */
	void firstplate(View view){
		compartment1.setVisibility(View.INVISIBLE);
		ImageView bitmap_img = (ImageView) view.findViewById(R.id.image);
		BitmapDrawable drawable = (BitmapDrawable) bitmap_img.getDrawable();
		Bitmap bitmap = drawable.getBitmap();
		String tag = (String) img1_1.getTag();
		for (int i = 0; i < Foodnamearray.size(); i++) {
			if (tag.equals(Foodnamearray.get(i))) {
				Foodnamearray.remove(i);
			}
		}
		img1_1.setTag("A | " + imgName);
		imagename1 = imgName;
		Foodnamearray.add("A | " + imgName);
		imagea = imgValue;
		loader.DisplayImage(currentclickimageurl.replace(" ", "%20"), img1_1,true);
		str_cat1 =cat;
		str_itemid1 = itemid;
		quantitya = quantity;
		cost1 = Float.parseFloat(imgCost);
		imgselectarray.set(0, true);
		loadpricelist(Foodnamearray, Costarray);
		if (Foodnamearray.size() == 2) {
			Steps.setText("");
		} else {
			stepfortext();
		}
	}
	/**
	 * After confirmation both compartment images and all names are cleared and the screen returns
	 * to picking for A; slot costs and ids are not reset here but are overwritten by the next
	 * selections.
	 */
	public void clearcompartment() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(Treytwoplate.this);
		builder1.setTitle("pelletix");
		builder1.setMessage("Do you want to clear this compartment?");
		builder1.setCancelable(true);
		builder1.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						img1_1.setImageDrawable(null);
						img3_3.setImageDrawable(null);
						Foodnamearray.clear();
						ontouccombobox();
						intializebutton1();
						dialog.cancel();
					}
				});
		    builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
		    	  public void onClick(DialogInterface dialog, int id) {
		    		  dialog.cancel();
			  }});

		AlertDialog alert11 = builder1.create();
		alert11.show();

	}
	/**
	 * The title view is looked up by the platform's "alertTitle" id and centred only when found.
	 */
	public void Showalert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(Treytwoplate.this);
		builder.setTitle(getResources().getString(R.string.app_name));
		builder.setMessage(getResources().getString(R.string.combofill));
		builder.setPositiveButton("OK", null);
		AlertDialog dialog = builder.show();
		TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
		TextView titleView = (TextView) dialog.findViewById(getResources().getIdentifier("alertTitle", "id", "android"));
		if (titleView != null) {
			titleView.setGravity(Gravity.CENTER);
		}
		dialog.show();

	}
	/**
	 * Loads the combo menu for the box: the request runs in the background and the response is
	 * parsed on the UI thread.
	 */
	class Getcombolist extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A fresh non-cancelable dialog blocks the screen until onPostExecute dismisses it on
			// every path.
			dia = new ProgressDialog(Treytwoplate.this);
			dia.setMessage("Loading " + treyname);
			dia.setCancelable(false);
			dia.setIndeterminate(true);
			dia.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			select.clear();
			// The request carries the box id, the Utils credentials and the restaurant id saved in
			// preferences.
			select.add(new BasicNameValuePair("box_id", boxid));
			select.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			select.add(new BasicNameValuePair("restaurant_id", pref.getString(
					"res_id", "")));
			obj = json.getjsonmethod(select, Url.getcombomenu1);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (obj != null) {
					// Only status "200" is parsed; any other status, a null response or any
					// exception just dismisses the dialog.
					if (obj.getString("status").equalsIgnoreCase("200")) {
						JSONArray submenulist = obj.getJSONArray("resultset");
						// The resultset must hold at least six rows, one per tray position in
						// response order; each field is a pipe-delimited list whose entries line
						// up by index.
						for (int i = 0; i < submenulist.length(); i++) {
							JSONObject getsubmenu = submenulist
									.getJSONObject(i);
							Comboposition pos = new Comboposition();
							pos.setPosition(getsubmenu.getString("position"));
							pos.setItem_id(getsubmenu.getString("item_id"));
							pos.setItem_image(getsubmenu
									.getString("item_image"));
							pos.setItem_name(getsubmenu.getString("item_name"));
							pos.setCost(getsubmenu.getString("cost"));
							pos.setQuantity(getsubmenu.getString("quantity"));
							pos.setItem_type(getsubmenu.getString("item_type"));
							pos.setDescription(getsubmenu.getString("item_description"));
							pos.setCatid(getsubmenu.getString("cat_id"));
							pos.setMaxquantiyt(getsubmenu.getString("max_quantity"));
							pos.setAlcarteimage(getsubmenu.getString("alcart_image"));
							getposition.add(pos);
						}
						String imagar = getposition.get(0).getItem_image();
						Log.e("image", imagar);
						imgarray1 = imagar.split("\\|");
						for (int i = 0; i < imgarray1.length; i++) {
							Log.e("i", imgarray1[i]);
						}
						foodcost1 = getposition.get(0).getCost().split("\\|");
						foodname1 = getposition.get(0).getItem_name().split("\\|");
						maxquantity1 = getposition.get(0).getQuantity().split("\\|");
						catid1 = getposition.get(0).getCatid().split("\\|");
						itemid1 = getposition.get(0).getItem_id().split("\\|");
						imgarray2 = getposition.get(1).getItem_image().split("\\|");
						foodcost2 = getposition.get(1).getCost().split("\\|");
						foodname2 = getposition.get(1).getItem_name().split("\\|");
						maxquantity2 = getposition.get(1).getQuantity().split("\\|");
						catid2 = getposition.get(1).getCatid().split("\\|");
						itemid2 = getposition.get(1).getItem_id().split("\\|");
						
						
						
						imgarray3 = getposition.get(2).getItem_image().split("\\|");
						foodcost3 = getposition.get(2).getCost().split("\\|");
						foodname3 = getposition.get(2).getItem_name().split("\\|");
						maxquantity3 = getposition.get(2).getQuantity().split("\\|");
						itemid3 = getposition.get(2).getItem_id().split("\\|");
						catid3 = getposition.get(2).getCatid().split("\\|");
						// Positions three to six are not user-selectable, so each is preset to its
						// first dish's cost, image, category, id, quantity and name.
						cost3 = Float.parseFloat(foodcost3[0]);
						imagec = imgarray3[0];
						str_cat3 = catid3[0];
						str_itemid3 = itemid3[0];
						quantityc = maxquantity3[0];
						imagename3 =  foodname3[0];
						imgarray4 = getposition.get(3).getItem_image().split("\\|");
						foodcost4 = getposition.get(3).getCost().split("\\|");
						foodname4 = getposition.get(3).getItem_name().split("\\|");
						maxquantity4 = getposition.get(3).getQuantity().split("\\|");
						catid4 = getposition.get(3).getCatid().split("\\|");
						itemid4 = getposition.get(3).getItem_id().split("\\|");
						cost4 = Float.parseFloat(foodcost4[0]);
						imaged = imgarray4[0];
						str_cat4 =catid4[0];
						str_itemid4 = itemid4[0];
						quantityd = maxquantity4[0];
						imagename4 =  foodname4[0];
						
						imgarray5 = getposition.get(4).getItem_image().split("\\|");
						foodcost5 = getposition.get(4).getCost().split("\\|");
						foodname5 = getposition.get(4).getItem_name().split("\\|");
						maxquantity5 = getposition.get(4).getQuantity().split("\\|");
						catid5 = getposition.get(4).getCatid().split("\\|");
						itemid5 = getposition.get(4).getItem_id().split("\\|");
						imagee = imgarray5[0];
						str_cat5 =catid5[0];
						str_itemid5 = itemid5[0];
						quantitye = maxquantity5[0];
						imagename5 =  foodname5[0];
						cost5 = Float.parseFloat(foodcost5[0]);
						
						imgarray6 = getposition.get(5).getItem_image().split("\\|");
						foodcost6 = getposition.get(5).getCost().split("\\|");
						foodname6 = getposition.get(5).getItem_name().split("\\|");
						maxquantity6 = getposition.get(5).getQuantity().split("\\|");
						catid6 = getposition.get(5).getCatid().split("\\|");
						itemid6 = getposition.get(5).getItem_id().split("\\|");
						imagename6 =  foodname6[0];
						cost6 = Float.parseFloat(foodcost6[0]);
						imagef = imgarray6[0];
						str_cat6 =catid6[0];
						str_itemid6 = itemid6[0];
						quantityf = maxquantity6[0];

						description1 = getposition.get(0).getDescription().split("\\|");
						description2 = getposition.get(1).getDescription().split("\\|");
						description3 = getposition.get(2).getDescription().split("\\|");
						description4 = getposition.get(3).getDescription().split("\\|");
						description5 = getposition.get(4).getDescription().split("\\|");
						description6 = getposition.get(5).getDescription().split("\\|");

						itemtype1 = getposition.get(0).getItem_type().split("\\|");
						itemtype2 = getposition.get(1).getItem_type().split("\\|");
						itemtype3 = getposition.get(2).getItem_type().split("\\|");
						itemtype4 = getposition.get(3).getItem_type().split("\\|");
						itemtype5 = getposition.get(4).getItem_type().split("\\|");
						itemtype6 = getposition.get(5).getItem_type().split("\\|");
						
						
						// The sold-out arrays are filled from max_quantity, which is what
						// loaddifferentarray tests for greater than zero.
						soldout1 = getposition.get(0).getMaxquantiyt().split("\\|");
						soldout2 = getposition.get(1).getMaxquantiyt().split("\\|");
						soldout3 = getposition.get(2).getMaxquantiyt().split("\\|");
						soldout4 = getposition.get(3).getMaxquantiyt().split("\\|");
						soldout5 = getposition.get(4).getMaxquantiyt().split("\\|");
						soldout6 = getposition.get(5).getMaxquantiyt().split("\\|");
						
						alcarte_imgarray1= getposition.get(0).getAlcarteimage().split("\\|");
						alcarte_imgarray2= getposition.get(1).getAlcarteimage().split("\\|");
						alcarte_imgarray3= getposition.get(2).getAlcarteimage().split("\\|");
						alcarte_imgarray4= getposition.get(3).getAlcarteimage().split("\\|");
						alcarte_imgarray5= getposition.get(4).getAlcarteimage().split("\\|");
						alcarte_imgarray6= getposition.get(5).getAlcarteimage().split("\\|");

					
						// The instruction prompting a compartment tap is shown only after a
						// successful parse.
						stepfortext();
						if (dia.isShowing()) {
							dia.dismiss();
						}
					} else {
						if (dia.isShowing()) {
							dia.dismiss();
						}
					}

				} else {
					if (dia.isShowing()) {
						dia.dismiss();
					}
				}

			} catch (Exception e) {
				if (dia.isShowing()) {
					dia.dismiss();
				}

				e.printStackTrace();
			}

		}

	}

}
