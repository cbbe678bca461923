/*
 * Builds a nine-slot combo tray and saves it to the local cart. The user fills six visible
 * compartments by tapping a compartment and then a dish; slots seven to nine always take the first
 * dish the server lists for those positions. onCreate wires the views and listeners and starts
 * Getcombolist, which fetches each position's dishes and splits every '|'-joined field into
 * parallel arrays. A dish tap goes through loaddifferentarray's click listener to one of
 * plateone..platesix, which record the slot's name, id, category, cost and image and call
 * loadpricelist to re-total and switch to the add-to-cart panel once six entries exist. The
 * add-to-cart task snapshots the tray, then inserts, merges or updates a DbHelper combo row keyed
 * by the nine item ids joined with ':'; in edit mode the intent's "comboname" restores every slot
 * from a saved row first.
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
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnLongClickListener;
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
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import imageloader.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class Trey8 extends Activity implements OnDragListener {

	/**
	 * hlvCustomList holds the horizontal strip of dish cards for the open compartment; pricelayout
	 * and combocosttop are shown only when loadpricelist sees a complete tray, and prlistview is
	 * emptied on every re-total.
	 */
	LinearLayout hlvCustomList, prlistview, pricelayout, combocosttop;
	/**
	 * Image URLs per slot: imagea..imagef for compartments A to F, and imageg, imageh and imagei
	 * for slots seven to nine, which are set from the first dish of server positions 6, 7 and 8.
	 * The saved Combo_items string joins imagea through imageh.
	 */
	String imagea, imageb, imagec, imaged, imagee, imagef, imageg, imageh, imagei;
	int imagevaluea, imagevalueb, imagevaluec, imagevalued, imagevaluee, imagevaluef;
	/**
	 * Compartment views, paired with letters A to F in click order; each is bound to a layout id
	 * below, and the save and drop code relies on that letter-to-view pairing.
	 */
	ImageView img1_1, img2_2, img3_3, img4_4, img5_5, img6_6, back, cart, add, less;
	TextView addcart, price, Steps, compartment1, compartment2, compartment3, compartment4,
			compartment5, compartment6, foodquantity, text, amount_combo, cartsize, cleartray, comboitemname,wallettext;
	/**
	 * Request parameters for the menu fetch; cleared and rebuilt at the start of each Getcombolist
	 * run.
	 */
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	/**
	 * One Comboposition per entry of the server's "resultset", in response order. Indices 0 to 8
	 * are read as tray positions, so a response with fewer than nine entries throws inside
	 * onPostExecute, and the catch there only dismisses the dialog.
	 */
	ArrayList<Comboposition> getposition = new ArrayList<Comboposition>();
	ArrayList<Integer> Costarray = new ArrayList<Integer>();
	/**
	 * Filled-compartment entries of the form "A | name" ("C |name" for C, without the space). Its
	 * size is compared with count to decide whether the tray is complete, and it is joined with
	 * "||" when saved.
	 */
	ArrayList<String> Foodnamearray = new ArrayList<String>();
	/**
	 * imgValue, imgCost and imgName, together with cat, itemid and quantity, describe the dish
	 * most recently tapped in the strip; the plate methods and onDrag copy them into the open
	 * compartment's fields.
	 */
	String imgValue = new String();
	String imgCost = new String();
	String imgName = "";
	/**
	 * Six flags, one per compartment A to F. False marks the compartment that accepts the next
	 * dish (onDrag checks it), true marks the others; chooseunselect rebuilds the list with
	 * exactly one false entry.
	 */
	ArrayList<Boolean> imgselectarray = new ArrayList<Boolean>();
	ImageLoader loader;
	DbHelper dp;
	Utils check_in;
	/**
	 * Number of tappable compartments. loadpricelist treats list index count-1 as the last one,
	 * and the plate methods compare Foodnamearray's size with it to decide whether to keep
	 * prompting.
	 */
	int count = 6;
	ScrollView scrolltotop;
	/**
	 * itemid is the tapped dish's id; treyname is the tray title shown in the header, used in the
	 * loading message and stored as the combo's image field.
	 */
	String itemid,treyname;
	ProgressDialog dia, diacart;
	JSONObject obj;
	/**
	 * Quantity string of the tapped dish, copied into quantitya..quantityf for the slot it fills.
	 */
	String quantity;
	// Compartment images and name,cost,quantity,cat id
	String imagename1, imagename2, imagename3, imagename4, imagename5,
			imagename6, imagename7, imagename8, imagename9, quantitya,
			quantityb, quantityc, quantityd, quantitye, quantityf, quantityg,
			quantityh, quantityi, str_cat1, str_cat2, str_cat3, str_cat4, str_cat5,
			str_cat6, str_cat7, str_cat8, str_cat9, str_itemid1, str_itemid2, str_itemid3,
			str_itemid4, str_itemid5, str_itemid6, str_itemid7, str_itemid8,
			str_itemid9, tempid1, tempid2, tempid3, tempid4, tempid5, tempid6, tempid7,
			tempid8, tempid9;
	// image click
	boolean imageclick1,imageclick2,imageclik3,imageclick4,imageclick5,imageclik6;
	// Array Adapter
	ArrayAdapter<String> adapter = null;

	// Array Images
	String[] alcarte_imgarray1,alcarte_imgarray2,alcarte_imgarray3,alcarte_imgarray4,alcarte_imgarray5,alcarte_imgarray6,
	         alcarte_imgarray7,alcarte_imgarray8,alcarte_imgarray9;
	/**
	 * Per-position parallel arrays filled by Getcombolist: index i across imgarrayN, foodnameN,
	 * foodcostN, catidN, itemidN and the rest describes the same dish of server position N-1.
	 */
	String[] catid1, catid2, catid3, catid4, catid5, catid6, catid7, catid8, catid9;
	String[] itemid1, itemid2, itemid3, itemid4, itemid5, itemid6, itemid7,
			itemid8, itemid9;
	String[] imgarray1, imgarray2, imgarray3, imgarray4, imgarray5, imgarray6, imgarray7,imgarray8,imgarray9;
	String[] foodcost1, foodcost2, foodcost3, foodcost4, foodcost5, foodcost6,
			foodcost7, foodcost8, foodcost9;
	/**
	 * Only positions 1 to 6 keep item types, descriptions and sold-out counts, because only those
	 * positions are offered in the dish strip.
	 */
	String[] itemtype1, itemtype2, itemtype3, itemtype4, itemtype5, itemtype6;
	String[] foodname1, foodname2, foodname3, foodname4, foodname5, foodname6,
			foodname7, foodname8, foodname9;
	String[] description1, description2, description3, description4, description5,
			description6;
	/**
	 * costval is the sum of cost1..cost9, recomputed in loadpricelist and in edit-mode loading;
	 * cost7..cost9 are set from the server's first dish for positions seven to nine.
	 */
	float costval = 0f, cost1 = 0f, cost2 = 0f, cost3 = 0f, cost4 = 0f, cost5 = 0f,
			cost6 = 0f, cost7 = 0f, cost8 = 0f, cost9 = 0f;
	/**
	 * Filled from each position's "quantity" field, and copied per slot into quantitya..quantityi
	 * when a dish is chosen.
	 */
	String[] maxquantity1, maxquantity2, maxquantity3, maxquantity4,
			maxquantity5, maxquantity6, maxquantity7, maxquantity8,
			maxquantity9;
	/**
	 * Filled from each position's "max_quantity" field; an entry whose parsed value is above zero
	 * counts as in stock, anything else shows the sold-out overlay and blocks selection.
	 */
	String[] soldout1, soldout2, soldout3, soldout4, soldout5, soldout6;
	/**
	 * Only pref ("login" preferences) and its editor edit are assigned in this class.
	 */
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	SharedPreferences preference;
	SharedPreferences.Editor edit;
	RelativeLayout mywallet, cacheimage,cartlabel;
	HorizontalScrollView horizontal;
	/**
	 * boxid identifies the tray layout for the server request and the saved row;
	 * foodquantitystring is captured on the UI thread before the background save; cat is the
	 * tapped dish's category id.
	 */
	String boxid,foodquantitystring,cat;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dummy1);
		// setStatusBarColor exists from API 21, so older devices keep the default status bar.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags
	                (WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.orangae));
		}
		//get image
		cacheimage=(RelativeLayout)findViewById(R.id.cachereal);
		// get the imageview
		img1_1 = (ImageView) findViewById(R.id.compartment5);
		// Layout ids do not follow the letter order: A uses compartment5, B compartment4, C
		// compartment1, D compartment2, E compartment3 and F compartment6. onDrag and the plate
		// methods depend on this pairing, so change both together.
		img2_2 = (ImageView) findViewById(R.id.compartment4);
		img3_3 = (ImageView) findViewById(R.id.compartment1);
		img4_4 = (ImageView) findViewById(R.id.compartment2);
		img5_5 = (ImageView) findViewById(R.id.compartment3);
		img6_6 = (ImageView) findViewById(R.id.compartment6);
		cleartray=(TextView)findViewById(R.id.clearcompartment);
		cleartray.setVisibility(View.GONE);
		scrolltotop=(ScrollView)findViewById(R.id.scrollView1);
		
		compartment1=(TextView)findViewById(R.id.textcompartment1);
		compartment2=(TextView)findViewById(R.id.textcompartment2);
		compartment3=(TextView)findViewById(R.id.textcompartment3);
		compartment4=(TextView)findViewById(R.id.textcompartment4);
		compartment5=(TextView)findViewById(R.id.textcompartment5);
		compartment6=(TextView)findViewById(R.id.textcompartment6);
		comboitemname=(TextView)findViewById(R.id.comboname);
		comboitemname.setVisibility(View.GONE);
		mywallet=(RelativeLayout)findViewById(R.id.walletlayout);
		wallettext=(TextView)findViewById(R.id.walletsize);
		// A single space starts each tag, so the first tag-matching loop in a plate method finds
		// no Foodnamearray entry to remove.
		img1_1.setTag(" ");
		img2_2.setTag(" ");
		img3_3.setTag(" ");
		img4_4.setTag(" ");
		img5_5.setTag(" ");
		img6_6.setTag(" ");
		
		
		// Asks for confirmation and resets the tray through clearcompartment; the view itself
		// starts hidden.
		cleartray.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearcompartment();
				
			}
		});
		
		combocosttop=(LinearLayout)findViewById(R.id.amountline);
		amount_combo=(TextView)findViewById(R.id.overallamount);
		add = (ImageView) findViewById(R.id.add);
		less = (ImageView) findViewById(R.id.less);
		foodquantity = (TextView) findViewById(R.id.itemincrease);
		cartlabel=(RelativeLayout)findViewById(R.id.addcartlabel);
		horizontal = (HorizontalScrollView)findViewById(R.id.horizontal);
		  Steps=(TextView)findViewById(R.id.steps);
		// Replaced by a new dialog in Getcombolist.onPreExecute, so this instance is only a
		// placeholder.
		dia = new ProgressDialog(this);
		check_in = new Utils(this);
		dp = new DbHelper(this);
		loader = new ImageLoader(Trey8.this);
		// The "login" preferences supply userlogin, registeredotp, res_id and amountfromservice,
		// and receive otpfrom before the OTP screen opens.
		pref = getSharedPreferences("login", MODE_PRIVATE);
		edit = pref.edit();
		mywallet.setVisibility(View.VISIBLE);
		// Acts only for a logged-in user. With a stored registeredotp it sets HomeActivity.back to
		// 10 and finishes; without one it writes otpfrom "12" and opens Registeredotp with
		// fromcombo true. A logged-out tap does nothing.
		mywallet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (pref.getBoolean("userlogin", false)) {
					if(!pref.getString("registeredotp","").equalsIgnoreCase("")){
						HomeActivity.back=10;
							finish();	
					}
					else{
					edit.putString("otpfrom", "12");
					edit.commit();
					Intent in=new Intent(Trey8.this,Registeredotp.class);
					in.putExtra("fromcombo",true);
					startActivity(in);
					finish();
				}
			}	
			}
		});
		
		back = (ImageView) findViewById(R.id.menu);
		cart = (ImageView) findViewById(R.id.cartimage);
		text = (TextView) findViewById(R.id.mytext);
		cartsize = (TextView) findViewById(R.id.cartsize);
		addcart = (TextView) findViewById(R.id.addcart);
		// The integer selects a typeface preset inside Utils.
		check_in.setTextviewtypeface(5, text);
		check_in.setTextviewtypeface(6, addcart);
		
		check_in.setTextviewtypeface(0, Steps);
		check_in.setTextviewtypeface(0, comboitemname);
		
		// For a new tray the title comes from the intent; in edit mode treyname and the header
		// text are set later from the saved row.
		if (!getIntent().getBooleanExtra("edit", false)) {
			text.setText(getIntent().getStringExtra("treyname"));
			treyname = getIntent().getStringExtra("treyname");
		}
		// Refreshes the cart-count badge through Utils.
		cart();
		hlvCustomList = (LinearLayout) findViewById(R.id.hlvCustomList);
		prlistview = (LinearLayout) findViewById(R.id.pricelistview);
		
		// Textview click
		TextView howitworks=(TextView)findViewById(R.id.howisitwork);
		howitworks.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Trey8.this,TutorialScreenForCombo.class));
				
			}
		});
		
		
		// The quantity text is parsed as a float and truncated, then incremented; the total is
		// (int)(costval × quantity), e.g. costval 245.5 and quantity 2 → 3 → shows 736.
		add.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int lessquantity=(int)Float.parseFloat(foodquantity.getText().toString());
				lessquantity = lessquantity + 1;
				amount_combo.setText(""+(int)(costval * lessquantity));
				foodquantity.setText("" + lessquantity);
				
			}
		});
		
		// Same calculation as add, but quantity never drops below 1: at 1 the tap changes nothing.
		less.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int lessquantity=(int)Float.parseFloat(foodquantity.getText().toString());
				
				if (lessquantity > 1) {
					lessquantity = lessquantity - 1;
					amount_combo.setText(""+(int)(costval * lessquantity));
					foodquantity.setText("" + lessquantity);

				}	
			}
		});
		
		
		// A new tray starts with six false flags, so any compartment accepts the first drop; edit
		// mode fills the list with six true flags instead.
		if(!getIntent().getBooleanExtra("edit", false)){
			intiateimgvalue(count);
		}
	       price = (TextView) findViewById(R.id.price);
	       pricelayout = (LinearLayout) findViewById(R.id.pricelayout);
	       // Edit mode: restores a saved combo by name, hides the price row and shows the cart
	       // label and the joined dish names straight away.
	       if(getIntent().getBooleanExtra("edit", false)){
	    	   pricelayout.setVisibility(View.GONE);
	    	   String comboname=getIntent().getStringExtra("comboname");
	    	   Fooddetails details=dp.getcombodetails(comboname);
	    	   treyname=details.getItem_image();
	    	   text.setText(details.getItem_image());
	    	   cartlabel.setVisibility(View.VISIBLE);
	    	   comboitemname.setVisibility(View.VISIBLE);
	    	   comboitemname.setText(details.getLatest_combo_item_images().replace("|", ","));
	    	   foodquantity.setText(details.getItem_quantity());
	    	   
	    	   // Combo names are split on "||", matching the join used when saving; images, costs
	    	   // and quantities use single '|', ids use ':'. Every array here except imag is
	    	   // indexed 0 to 8, so the saved strings must hold nine fields or an
	    	   // ArrayIndexOutOfBoundsException stops onCreate.
	    	   String[] imag=details.getCombo_items().split("\\|");
				String[] items=details.getCombo_itemsname().split("\\|\\|");
				String[] cost_get=details.getCombo_itemcost().split("\\|");
				String[] max_quantity=details.getComboquantity().split("\\|");
				String[] catiddetails=details.getCat_id().split(":");
				String[] itemarray=details.getItem_id().split(":");
				String[] imagename=details.getLatest_combo_item_images().split("\\|");
				// Logs the raw ':'-joined item ids of the saved combo.
				Log.e("items",""+details.getItem_id());
				imagename1=imagename[0];
				imagename2=imagename[1];
				imagename3=imagename[2];
				imagename4=imagename[3];
				imagename5=imagename[4];
				imagename6=imagename[5];
				imagename7=imagename[6];
				imagename8=imagename[7];
				imagename9=imagename[8];
				//addquantity
				quantitya=max_quantity[0];
				quantityb=max_quantity[1];
				quantityc=max_quantity[2];
				quantityd=max_quantity[3];
				quantitye=max_quantity[4];
				quantityf=max_quantity[5];
				quantityg=max_quantity[6];
				quantityh=max_quantity[7];
				quantityi=max_quantity[8];
				//box id
				boxid=details.getBoxid();
				//catid
				str_cat1=catiddetails[0];
				str_cat2=catiddetails[1];
				str_cat3=catiddetails[2];
				str_cat4=catiddetails[3];
				str_cat5=catiddetails[4];
				str_cat6=catiddetails[5];
				str_cat7=catiddetails[6];
				str_cat8=catiddetails[7];
				str_cat9=catiddetails[8];
				// Itemid
				str_itemid1=itemarray[0];
				str_itemid2=itemarray[1];
				str_itemid3=itemarray[2];
				str_itemid4=itemarray[3];
				str_itemid5=itemarray[4];
				str_itemid6=itemarray[5];
				str_itemid7=itemarray[6];
				str_itemid8=itemarray[7];
				str_itemid9=itemarray[8];
				// tempid1..tempid9 keep the ids as loaded; the save task compares them with
				// str_itemid1..9 to tell whether the selection changed while editing.
				tempid1=itemarray[0];
				tempid2=itemarray[1];
				tempid3=itemarray[2];
				tempid4=itemarray[3];
				tempid5=itemarray[4];
				tempid6=itemarray[5];
				tempid7=itemarray[6];
				tempid8=itemarray[7];
				tempid9=itemarray[8];
				// All six compartments count as filled in edit mode; the six set calls repeat what
				// the add calls already stored.
				Costarray.clear();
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
				cost1=Float.parseFloat(cost_get[0]);
				cost2=Float.parseFloat(cost_get[1]);
				cost3=Float.parseFloat(cost_get[2]);
				cost4=Float.parseFloat(cost_get[3]);
				cost5=Float.parseFloat(cost_get[4]);
				cost6=Float.parseFloat(cost_get[5]);
				cost7=Float.parseFloat(cost_get[6]);
				cost8=Float.parseFloat(cost_get[7]);
				cost9=Float.parseFloat(cost_get[8]);
				// Cost Combo
				costval=cost1+cost2+cost3+cost4+cost5+cost6+cost7+cost8+cost9;
				amount_combo.setText(""+(int)((cost1+cost2+cost3+cost4+cost5+cost6+cost7+cost8+cost9)*Float.parseFloat(details.getItem_quantity())));
				// Compartment captions are hidden because every compartment already shows a dish
				// image.
				compartment1.setVisibility(View.INVISIBLE);
				compartment2.setVisibility(View.INVISIBLE);
				compartment3.setVisibility(View.INVISIBLE);
				compartment4.setVisibility(View.INVISIBLE);
				compartment5.setVisibility(View.INVISIBLE);
				compartment6.setVisibility(View.INVISIBLE);
				Foodnamearray.clear();
				// Each saved name starts with its compartment letter; splitting "A | Idli" on '|'
				// and trimming gives "A", so the full entry becomes img1_1's tag and a later plate
				// call can find and remove it from Foodnamearray. "C |Idli" also trims to "C".
				for(int i=0;i<items.length;i++)
				{
					Foodnamearray.add(items[i]);
					String[] settag=items[i].split("\\|");
					
					if(settag[0].trim().equals("A"))
					{
						img1_1.setTag(items[i]);
					}if(settag[0].trim().equals("B"))
					{
						img2_2.setTag(items[i]);
					}if(settag[0].trim().equals("C"))
					{
						img3_3.setTag(items[i]);
					}if(settag[0].trim().equals("D"))
					{
						img4_4.setTag(items[i]);
					}if(settag[0].trim().equals("E"))
					{
						img5_5.setTag(items[i]);
					}if(settag[0].trim().equals("F"))
					{
						img6_6.setTag(items[i]);
					}
				}
				// Load images
				loader.DisplayImage(imag[0].replace(" ", "%20"), img1_1, true);
				loader.DisplayImage(imag[1].replace(" ","%20"), img2_2, true);
				loader.DisplayImage(imag[2].replace(" ", "%20"), img3_3, true);
				loader.DisplayImage(imag[3].replace(" ", "%20"), img4_4, true);
				loader.DisplayImage(imag[4].replace(" ","%20"), img5_5, true);
				loader.DisplayImage(imag[5].replace(" ", "%20"), img6_6, true);
				
				imagea=imag[0];
				imageb=imag[1];
				imagec=imag[2];
				imaged=imag[3];
				imagee=imag[4];
				imagef=imag[5];
				
				img1_1.setVisibility(View.VISIBLE);
				img2_2.setVisibility(View.VISIBLE);
				img3_3.setVisibility(View.VISIBLE);
				img4_4.setVisibility(View.VISIBLE);
				img5_5.setVisibility(View.VISIBLE);
				img6_6.setVisibility(View.VISIBLE);
	    	   cart.setVisibility(View.VISIBLE);
	    	   
	       }else{
	    	   
	    	   // New tray: the box id comes from the intent and is sent to the server by
	    	   // Getcombolist.
	    	   boxid=getIntent().getStringExtra("box_id");
	       }
	       
	       
			addcart.setOnClickListener(new OnClickListener() {

				// Add Cart Button
				@Override
				public void onClick(View arg0) {
					// The button and label are hidden before the task starts, so a second tap
					// cannot queue another save.
					addcart.setVisibility(View.GONE);
					cartlabel.setVisibility(View.GONE);
					new AsyncTask<Void, Void, Void>() {
						Bitmap bm;
						@Override
						protected void onPreExecute() {
							super.onPreExecute();
							try {
								diacart = new ProgressDialog(Trey8.this);
								diacart.setMessage("Please wait");
								// Read here, on the UI thread, because doInBackground must not
								// touch views.
								foodquantitystring=foodquantity.getText().toString();
								diacart.setCancelable(false);
								if (diacart != null) {
									diacart.show();
								}
							} catch (Exception e) {
								//
							}
							// The tray snapshot is taken here on the UI thread.
							cacheimage.setDrawingCacheEnabled(true);
							cacheimage.buildDrawingCache();
							bm=Bitmap.createBitmap(cacheimage.getDrawingCache());
							// Set before the save runs; the flag is read elsewhere.
							HomeActivity.combo = true;
						}

						// adding combo to database
						@Override
						protected Void doInBackground(Void... params) {
							// The snapshot is encoded to PNG, decoded, then scaled to a fixed
							// 480×825 without filtering and re-encoded; the resulting bytes become
							// the combo photo. The aspect ratio of the snapshot is not kept.
							ByteArrayOutputStream baos = new ByteArrayOutputStream();  
							bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
							byte[] b = baos.toByteArray(); 
							Bitmap bit=BitmapFactory.decodeByteArray(b, 0, b.length);
							Bitmap compressedBitmap = Bitmap.createScaledBitmap(bit,480,825, false);
							ByteArrayOutputStream baos1 = new ByteArrayOutputStream();  
							compressedBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos1);
							byte[] photo = baos1.toByteArray(); 
							// New-tray path. If checkindividualcombo reports a row for the same
							// nine ':'-joined ids, that row is rewritten with its quantity plus
							// the new one, e.g. stored "2" plus "3" gives "5"; otherwise a new row
							// is inserted under a generated name.
							if (!getIntent().getBooleanExtra("edit", false)) { //This is for manual trey
								// item id
								if(dp.checkindividualcombo(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+
									str_itemid4+":"+str_itemid5+":"+str_itemid6+":"+str_itemid7+":"
										+str_itemid8+":"+str_itemid9))
								{
									Fooddetails check=dp.checkcombo(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+
											str_itemid4+":"+str_itemid5+":"+str_itemid6+":"+str_itemid7+":"
												+str_itemid8+":"+str_itemid9);
									Fooddetails food = new Fooddetails();
									food.setItem_cost(""+(int)costval);
									// setItem_image is called again below with the existing row's
									// image, and the later call is what is stored.
									food.setItem_image(treyname);
									food.setItem_name(check.getItem_name());
									food.setItem_description("Manual combo");
									food.setItem_image(check.getItem_image());
									float quantity=Float.parseFloat(check.getItem_quantity())+Float.parseFloat(foodquantitystring);
									food.setItem_quantity((int)quantity+"");
									food.setBoxid(boxid);
									// Fixed slot layout string for a nine-slot combo, written on
									// every save path.
									food.setCombodesign("1:2:3:4:5:6:7:8:9");
									food.setFoodtype("combo");
									food.setCombo_fast_alcarte("9 type combo");
									food.setCombophotos(photo);
									// Joins imagea through imageh (eight images); edit mode reads
									// only the first six of them back.
									food.setCombo_items(imagea + "|" + imageb + "|"
											+ imagec + "|" + imaged + "|" + imagee
											+ "|" + imagef + "|" + imageg + "|"+imageh);
									food.setCat_id(str_cat1 + ":" + str_cat2 + ":" + str_cat3
											+ ":" + str_cat4 + ":" + str_cat5 + ":"
											+ str_cat6 + ":" + str_cat7 + ":"+ str_cat8 + ":"+str_cat9);
									food.setItem_id(str_itemid1 + ":" + str_itemid2 + ":"
											+ str_itemid3 + ":" + str_itemid4 + ":" + str_itemid5
											+ ":" + str_itemid6+":"+ str_itemid7 + ":"+ str_itemid8 +":"+str_itemid9);
									food.setCombo_itemcost(cost1 + "|" + cost2 + "|"
											+ cost3 + "|" + cost4 + "|" + cost5
											+ "|" + cost6 + "|" + cost7 + "|"+ cost8 + "|"+ cost9);
									food.setLatest_combo_item_images(imagename1 + "|"
											+ imagename2 + "|" + imagename3 + "|"
											+ imagename4 + "|" + imagename5 + "|"
											+ imagename6 + "|" + imagename7 + "|"+ imagename8 + "|"+ imagename9);
									food.setComboquantity(quantitya + "|" + quantityb + "|"
											+ quantityc + "|" + quantityd + "|"
											+ quantitye + "|" + quantityf +"|"+ quantityg + "|"+ quantityh + "|"+ quantityi);
									// Joins entries with "||" and no trailing separator, e.g. ["A
									// | Idli", "B | Vada"] → "A | Idli||B | Vada"; edit mode
									// splits it back on "||".
									String name = new String();
									for (int j = 0; j < Foodnamearray.size(); j++) {
										if (j < Foodnamearray.size() - 1) {
											name = name + Foodnamearray.get(j)
													+ "||";
										} else {
											name = name + Foodnamearray.get(j);
										}
									}
									food.setCombo_itemsname(name);
									dp.updatecombo(food);
								}
								else
								{
								// Generates a name: text is reset each pass and i grows, so
								// candidates run "9 type combo1", "9 type combo2", … until
								// getordercheck returns false for one.
								String text;
								int i=0;
								do{
									 text="9 type combo";
									 i++;
									 text+=i;
									 Log.e("text", text);
								}while(dp.getordercheck(text));
								
								Fooddetails food = new Fooddetails();
								food.setItem_cost(""+(int)costval);
								food.setItem_name(text);
								food.setItem_description("Manual combo");
								food.setItem_image(treyname);
								// A new row stores the on-screen quantity as typed, with no
								// merging.
								food.setItem_quantity(foodquantitystring);
								food.setBoxid(boxid);
								food.setCombodesign("1:2:3:4:5:6:7:8:9");
								food.setFoodtype("combo");
								food.setCombo_fast_alcarte("9 type combo");
								food.setCombophotos(photo);
								food.setCombo_items(imagea + "|" + imageb + "|"
										+ imagec + "|" + imaged + "|" + imagee
										+ "|" + imagef + "|" + imageg + "|"+imageh);
								food.setCat_id(str_cat1 + ":" + str_cat2 + ":" + str_cat3
										+ ":" + str_cat4 + ":" + str_cat5 + ":"
										+ str_cat6 + ":" + str_cat7 + ":"+ str_cat8 + ":"+str_cat9);
								food.setItem_id(str_itemid1 + ":" + str_itemid2 + ":"
										+ str_itemid3 + ":" + str_itemid4 + ":" + str_itemid5
										+ ":" + str_itemid6+":"+ str_itemid7 + ":"+ str_itemid8 +":"+str_itemid9);
								food.setCombo_itemcost(cost1 + "|" + cost2 + "|"
										+ cost3 + "|" + cost4 + "|" + cost5
										+ "|" + cost6 + "|" + cost7 + "|"
										+ cost8 + "|"+ cost9);
								food.setLatest_combo_item_images(imagename1 + "|"
										+ imagename2 + "|" + imagename3 + "|"
										+ imagename4 + "|" + imagename5 + "|"
										+ imagename6 + "|" + imagename7 + "|"+ imagename8 + "|"+ imagename9);
								food.setComboquantity(quantitya + "|" + quantityb + "|"
										+ quantityc + "|" + quantityd + "|"
										+ quantitye + "|" + quantityf + "|"+ quantityg 
										+ "|"+ quantityh + "|"+ quantityi);
								String name = new String();
								for (int j = 0; j < Foodnamearray.size(); j++) {
									if (j < Foodnamearray.size() - 1) {
										name = name + Foodnamearray.get(j)
												+ "||";
									} else {
										name = name + Foodnamearray.get(j);
									}
								}
								food.setCombo_itemsname(name);
									dp.addorder(food);
								}
							}
							else //This is for edit combo
							{
								// update the combo
								if (tempid1.equalsIgnoreCase(str_itemid1)
										&& tempid2.equalsIgnoreCase(str_itemid2)
										&& tempid3.equalsIgnoreCase(str_itemid3)
										&& tempid4.equalsIgnoreCase(str_itemid4)
										&& tempid5.equalsIgnoreCase(str_itemid5)
										&& tempid6.equalsIgnoreCase(str_itemid6)
										&& tempid7.equalsIgnoreCase(str_itemid7)
										&& tempid8.equalsIgnoreCase(str_itemid8)
										&& tempid9.equalsIgnoreCase(str_itemid9)) {
									
									// The loaded row only supplies an image value, which the later
									// setItem_image(treyname) call replaces.
									String comboname=getIntent().getStringExtra("comboname");
									Fooddetails check=dp.getcombodetails(comboname);
									
								   
									Fooddetails food = new Fooddetails();
									food.setItem_cost(""+(int)costval);
									food.setItem_name(getIntent().getStringExtra("comboname"));
									food.setItem_description("Manual combo");
									food.setItem_image(check.getItem_image());
									food.setItem_quantity(foodquantitystring);
									food.setFoodtype("combo");
									food.setItem_image(treyname);
									food.setCombo_fast_alcarte("9 type combo");
									food.setCombophotos(photo);
									food.setCombo_items(imagea + "|" + imageb + "|"
											+ imagec + "|" + imaged + "|" + imagee
											+ "|" + imagef + "|" + imageg + "|"+imageh);
									food.setCat_id(str_cat1 + ":" + str_cat2 + ":" + str_cat3
											+ ":" + str_cat4 + ":" + str_cat5 + ":"
											+ str_cat6 + ":" + str_cat7 + ":"+ str_cat8 + ":"+str_cat9);
									food.setItem_id(str_itemid1 + ":" + str_itemid2 + ":"
											+ str_itemid3 + ":" + str_itemid4 + ":" + str_itemid5
											+ ":" + str_itemid6+":"+ str_itemid7 + ":"+ str_itemid8 +":"+str_itemid9);
									food.setCombo_itemcost(cost1 + "|" + cost2 + "|"
											+ cost3 + "|" + cost4 + "|" + cost5
											+ "|" + cost6 + "|" + cost7 + "|"+ cost8 + "|"+ cost9);
									food.setLatest_combo_item_images(imagename1 + "|"
											+ imagename2 + "|" + imagename3 + "|"
											+ imagename4 + "|" + imagename5 + "|"
											+ imagename6 + "|" + imagename7 + "|"+ imagename8 + "|"+ imagename9);
									food.setComboquantity(quantitya + "|" + quantityb + "|"
											+ quantityc + "|" + quantityd + "|"
											+ quantitye + "|" + quantityf +"|"+ quantityg + "|"+ quantityh + "|"+ quantityi);
									food.setBoxid(boxid);
									food.setCombodesign("1:2:3:4:5:6:7:8:9");

									String name = new String();
									for (int j = 0; j < Foodnamearray.size(); j++) {
										if (j < Foodnamearray.size() - 1) {
											name = name + Foodnamearray.get(j)
													+ "||";
										} else {
											name = name + Foodnamearray.get(j);
										}
									}
									food.setCombo_itemsname(name);
									dp.updatecombo(food);
								} else {
									
									Log.e("afteritemid,",str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+
											str_itemid4+":"+str_itemid5+":"+str_itemid6+":"+str_itemid7+":"
											+str_itemid8+":"+str_itemid9);
									if(dp.checkindividualcombo(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+
										str_itemid4+":"+str_itemid5+":"+str_itemid6+":"+str_itemid7+":"
											+str_itemid8+":"+str_itemid9)){
										Fooddetails check=dp.checkcombo(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+
												str_itemid4+":"+str_itemid5+":"+str_itemid6+":"+str_itemid7+":"
													+str_itemid8+":"+str_itemid9);
										String comboname=getIntent().getStringExtra("comboname");
								    	   Fooddetails details=dp.getcombodetails(comboname);
								    	   Fooddetails food = new Fooddetails();
											food.setItem_cost(""+(int)costval);
											food.setItem_name(check.getItem_name());
											food.setItem_description("Manual combo");
											food.setItem_image(check.getItem_image());
											food.setItem_image(treyname);
											// Summed quantity, truncated to int, e.g. 1.0 + 2 →
											// "3".
											food.setItem_quantity((int)(Float.parseFloat(check.getItem_quantity())+Float.parseFloat(foodquantitystring))+"");
											food.setBoxid(boxid);
											food.setCombodesign("1:2:3:4:5:6:7:8:9");
											food.setFoodtype("combo");
											food.setCombo_fast_alcarte("9 type combo");
											food.setCombophotos(photo);
											food.setCombo_items(imagea + "|" + imageb + "|"
													+ imagec + "|" + imaged + "|" + imagee
													+ "|" + imagef + "|" + imageg + "|"+imageh);
											food.setCat_id(str_cat1 + ":" + str_cat2 + ":" + str_cat3
													+ ":" + str_cat4 + ":" + str_cat5 + ":"
													+ str_cat6 + ":" + str_cat7 + ":"+ str_cat8 + ":"+str_cat9);
											food.setItem_id(str_itemid1 + ":" + str_itemid2 + ":"
													+ str_itemid3 + ":" + str_itemid4 + ":" + str_itemid5
													+ ":" + str_itemid6+":"+ str_itemid7 + ":"+ str_itemid8 +":"+str_itemid9);
											food.setCombo_itemcost(cost1 + "|" + cost2 + "|"
													+ cost3 + "|" + cost4 + "|" + cost5
													+ "|" + cost6 + "|" + cost7 + "|"+ cost8 + "|"+ cost9);
											food.setLatest_combo_item_images(imagename1 + "|"
													+ imagename2 + "|" + imagename3 + "|"
													+ imagename4 + "|" + imagename5 + "|"
													+ imagename6 + "|" + imagename7 + "|"+ imagename8 + "|"+ imagename9);
											food.setComboquantity(quantitya + "|" + quantityb + "|"
													+ quantityc + "|" + quantityd + "|"
													+ quantitye + "|" + quantityf +"|"+ quantityg + "|"+ quantityh + "|"+ quantityi);
											// Repeats the name already set above, so the merged
											// row keeps its existing name.
											food.setItem_name(check.getItem_name());

											String name = new String();
											for (int j = 0; j < Foodnamearray.size(); j++) {
												if (j < Foodnamearray.size() - 1) {
													name = name + Foodnamearray.get(j)
															+ "||";
												} else {
													name = name + Foodnamearray.get(j);
												}
											}
											food.setCombo_itemsname(name);
											dp.updatecombo(food);
											// Deletes the row that was being edited, since its
											// contents now live in the matching row.
											dp.deleteorder(details);
					    	   
									}
									else
									{
								    	Fooddetails check=dp.getcombodetails(getIntent().getStringExtra("comboname"));
										Fooddetails food = new Fooddetails();
										food.setItem_cost(""+(int)costval);
										food.setItem_name(getIntent().getStringExtra("comboname"));
										food.setItem_description("Manual combo");
										food.setItem_image(check.getItem_image());
										food.setItem_quantity(foodquantitystring);
										food.setFoodtype("combo");
										food.setCombo_fast_alcarte("9 type combo");
										food.setCombophotos(photo);
										food.setItem_image(treyname);
										food.setCombo_items(imagea + "|" + imageb + "|"
												+ imagec + "|" + imaged + "|" + imagee
												+ "|" + imagef + "|" + imageg + "|"+imageh);
										food.setCat_id(str_cat1 + ":" + str_cat2 + ":" + str_cat3
												+ ":" + str_cat4 + ":" + str_cat5 + ":"
												+ str_cat6 + ":" + str_cat7 + ":"+ str_cat8 + ":"+str_cat9);
										food.setItem_id(str_itemid1 + ":" + str_itemid2 + ":"
												+ str_itemid3 + ":" + str_itemid4 + ":" + str_itemid5
												+ ":" + str_itemid6+":"+ str_itemid7 + ":"+ str_itemid8 +":"+str_itemid9);
										food.setCombo_itemcost(cost1 + "|" + cost2 + "|"
												+ cost3 + "|" + cost4 + "|" + cost5
												+ "|" + cost6 + "|" + cost7 + "|"+ cost8 + "|"+ cost9);
										food.setLatest_combo_item_images(imagename1 + "|"
												+ imagename2 + "|" + imagename3 + "|"
												+ imagename4 + "|" + imagename5 + "|"
												+ imagename6 + "|" + imagename7 + "|"+ imagename8 + "|"+ imagename9);
										food.setComboquantity(quantitya + "|" + quantityb + "|"
												+ quantityc + "|" + quantityd + "|"
												+ quantitye + "|" + quantityf +"|"+ quantityg + "|"+ quantityh + "|"+ quantityi);
										food.setBoxid(boxid);
										food.setCombodesign("1:2:3:4:5:6:7:8:9");

										String name = new String();
										for (int j = 0; j < Foodnamearray.size(); j++) {
											if (j < Foodnamearray.size() - 1) {
												name = name + Foodnamearray.get(j)
														+ "||";
											} else {
												name = name + Foodnamearray.get(j);
											}
										}
										food.setCombo_itemsname(name);
										dp.updatecombo(food);
									}
								}
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {

							super.onPostExecute(result);
							// Runs on the UI thread after the save: refreshes the badge, closes
							// the dialog, then leaves the screen. Logged in with registeredotp
							// sets HomeActivity.back to 7; logged in without it writes otpfrom "2"
							// and opens Registeredotp; logged out opens SequentialActivity.
							cart();
							if (diacart.isShowing()) {
								diacart.dismiss();
							}
							if (pref.getBoolean("userlogin", false)) {
								if(!pref.getString("registeredotp","").equalsIgnoreCase("")){
									HomeActivity.back=7;
									finish();	
								}
								else{
								edit.putString("otpfrom", "2");
								edit.commit();
								Intent in=new Intent(Trey8.this,Registeredotp.class);
								in.putExtra("fromcombo",true);
								startActivity(in);
								finish();
							}
								
							} else {
								startActivity(new Intent(Trey8.this,
										SequentialActivity.class));
								finish();
							}

						}
						

					}.execute();
				}
			});

		cart();
		// Back arrow shares the hardware back path, which opens Treylist.
		back.setOnClickListener(new OnClickListener() {

		
			@Override
			public void onClick(View arg0) {

				onBackPressed();

			}
		});

		// Leaves for the cart only when the database has at least one order, using the same three
		// login routes as after a save; an empty cart shows an alert and stays here.
		cart.setOnClickListener(new OnClickListener() {

			

			@Override
			public void onClick(View arg0) {
				HomeActivity.combo = true;
				 ArrayList<Fooddetails> check = dp.getallorder();
				 if (check.size() > 0) {
				if (pref.getBoolean("userlogin", false)) {
					if(!pref.getString("registeredotp","").equalsIgnoreCase("")){
						HomeActivity.back=7;
						finish();	
					}
					else{
					edit.putString("otpfrom", "2");
					edit.commit();
					Intent in=new Intent(Trey8.this,Registeredotp.class);
					in.putExtra("fromcombo",true);
					startActivity(in);
					finish();
				}
					
				} else {
					startActivity(new Intent(Trey8.this,
							SequentialActivity.class));
					finish();
				}
				 }else
				 {
					 check_in.showalertcartempty(
							 getResources().getString(R.string.app_name),
								getResources().getString(R.string.cartemptystatus),
								"Ok", "", true);	 
				 }
			}
		});

		adapter = new ArrayAdapter<String>(Trey8.this,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				Foodnamearray);
		hlvCustomList = (LinearLayout) findViewById(R.id.hlvCustomList);
		prlistview = (LinearLayout) findViewById(R.id.pricelistview);
		price = (TextView) findViewById(R.id.price);
		pricelayout = (LinearLayout) findViewById(R.id.pricelayout);

		// Set to the first place
		img1_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				chooseunselect(count, 0);
				Log.e("imgselectarray", "imgselectarray" + imgselectarray);
				imageclick1=true;
				imageclick2=false;
				imageclik3=false;
				imageclick4=false;
				imageclick5=false;
				imageclik6=false;
				img1_1.setOnDragListener(Trey8.this);
				loaddifferentarray(imgarray1,foodname1,foodcost1,description1,itemtype1,maxquantity1,catid1,itemid1,
						soldout1,alcarte_imgarray1);
				// stepstext ignores its argument, so passing "A" here and for F changes nothing.
				stepstext("A");
				ontouccombobox();
				}
		});

		// Set to the Sixth place
		img6_6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Compartment F maps to flag index 5 and position-6 arrays (server index 5).
				chooseunselect(count,5);
				imageclick1=false;
				imageclick2=false;
				imageclik3=false;
				imageclick4=false;
				imageclick5=false;
				imageclik6=true;
				Log.e("imgselectarray", "imgselectarray" + imgselectarray);
				img6_6.setOnDragListener(Trey8.this);
				loaddifferentarray(imgarray6,foodname6,foodcost6,description6,itemtype6,maxquantity6,catid6,itemid6,
						soldout6,alcarte_imgarray6);
				stepstext("A");
				ontouccombobox();
			}
		});

		// Set to the second place
		img2_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// B, C, D and E follow the same pattern with flag indices 1 to 4 and position
				// arrays 2 to 5.
				chooseunselect(count,1);
				imageclick1=false;
				imageclick2=true;
				imageclik3=false;
				imageclick4=false;
				imageclick5=false;
				imageclik6=false;
				img2_2.setOnDragListener(Trey8.this);
				loaddifferentarray(imgarray2,foodname2,foodcost2,description2,itemtype2,maxquantity2,catid2,itemid2
						,soldout2,alcarte_imgarray2);
				stepstext("B");
				ontouccombobox();
			}
		});
		// Set to the third place
		img3_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				chooseunselect(count,2);
				imageclick1=false;
				imageclick2=false;
				imageclik3=true;
				imageclick4=false;
				imageclick5=false;
				imageclik6=false;
				img3_3.setOnDragListener(Trey8.this);
				loaddifferentarray(imgarray3,foodname3,foodcost3,description3,itemtype3,maxquantity3,catid3,itemid3
						,soldout3,alcarte_imgarray3);
				stepstext("C");
				ontouccombobox();
			}
		});

		// Set to the fourth place
		img4_4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				chooseunselect(count,3);
				imageclick1=false;
				imageclick2=false;
				imageclik3=false;
				imageclick4=true;
				imageclick5=false;
				imageclik6=false;
				img4_4.setOnDragListener(Trey8.this);
				loaddifferentarray(imgarray4,foodname4,foodcost4,description4,itemtype4,maxquantity4,catid4,itemid4
						,soldout4,alcarte_imgarray4);
				stepstext("D");
				ontouccombobox();
			}
		});

		// Set to the Fifth place
		img5_5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				chooseunselect(count,4);
				imageclick1=false;
				imageclick2=false;
				imageclik3=false;
				imageclick4=false;
				imageclick5=true;
				imageclik6=false;
				img5_5.setOnDragListener(Trey8.this);
				loaddifferentarray(imgarray5,foodname5,foodcost5,description5,itemtype5,maxquantity5,catid5,itemid5
						,soldout5,alcarte_imgarray5);
				stepstext("E");
				ontouccombobox();
			}
		});

		 
		// The menu is fetched only when Utils reports a connection; otherwise Utils shows its
		// alert and every compartment's strip stays empty, since loaddifferentarray returns on
		// null arrays.
		if (check_in.hasConnection()) {
			Getcombolist list = new Getcombolist();
			list.execute();
		} else {
			check_in.Showalert();
		}
		// The stored wallet amount must parse as a number. At 1000 or more it is shortened by
		// json.coolFormat with 0 as the second argument; below that the raw string is shown after
		// the currency symbol. An empty string skips the update.
		if (!pref.getString("amountfromservice", "0").equalsIgnoreCase("")) {
			if (Double.parseDouble(pref.getString("amountfromservice", "0")) >= 1000) {
				wallettext.setText(getString(R.string.Rs)+json.coolFormat(Double.parseDouble(pref.getString("amountfromservice", "0")), 0));
			} else {
				wallettext.setText(getString(R.string.Rs)+pref.getString("amountfromservice", "0"));
			}

		}
	}

	// Combo initial method
	private void intializebutton1() {
		// Resets selection to compartment A after a clear; in edit mode the flags are left as they
		// were, so A only accepts a drop if its flag is already false.
		if(!getIntent().getBooleanExtra("edit", false)){
		chooseunselect(count, 0);}
		imageclick1=true;
		imageclick2=false;
		imageclik3=false;
		imageclick4=false;
		imageclick5=false;
		imageclik6=false;
		Log.e("imgselectarray", "imgselectarray" + imgselectarray);
		img1_1.setOnDragListener(Trey8.this);
		loaddifferentarray(imgarray1,foodname1,foodcost1,description1,itemtype1,maxquantity1,catid1,itemid1,
				soldout1,alcarte_imgarray1);
		stepstext("A");
	}

	/**
	 * Switches the bottom area back to dish-picking: strip and step text visible, price, totals
	 * and cart button hidden.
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

	 // Drag Events
	public boolean onDrag(View v, DragEvent event) {
		// allow items to be dropped in the image view
		int action = event.getAction();
		// Only ACTION_DROP changes state. Returning true for every action keeps this view
		// receiving the rest of the drag events.
		switch (action) {
		case android.view.DragEvent.ACTION_DRAG_STARTED:
			break;
		case android.view.DragEvent.ACTION_DRAG_ENTERED:
			break;
		case android.view.DragEvent.ACTION_DRAG_LOCATION:
			break;
		case android.view.DragEvent.ACTION_DRAG_EXITED:
			break;
		case android.view.DragEvent.ACTION_DROP:
			// The drag's local state must be the dragged dish card, whose R.id.image child holds a
			// BitmapDrawable; any other drawable type fails the cast.
			View view = (View) event.getLocalState();
			ViewGroup parent = (ViewGroup) view.getParent();
			ImageView container = (ImageView) v;
			view.setVisibility(View.VISIBLE);
			// findViewById on a plain ImageView returns the view itself only when its id matches,
			// so exactly one of img1..img6 is non-null and names the compartment that received the
			// drop.
			ImageView img1 = (ImageView) container
					.findViewById(R.id.compartment5);
			ImageView img2 = (ImageView) container
					.findViewById(R.id.compartment4);
			ImageView img3 = (ImageView) container
					.findViewById(R.id.compartment1);
			ImageView img4 = (ImageView) container
					.findViewById(R.id.compartment2);
			ImageView img5 = (ImageView) container
					.findViewById(R.id.compartment3);
			ImageView img6 = (ImageView) container
					.findViewById(R.id.compartment6);
			ImageView bitmap_img = (ImageView) view.findViewById(R.id.image);
			Bitmap b = ((BitmapDrawable) bitmap_img.getDrawable()).getBitmap();

			if (img1 != null) {
				// The drop is applied only if this compartment is the open one (flag false); drops
				// on other compartments are ignored.
				if(!imgselectarray.get(0))
				{
					String tag=img1_1.getTag().toString();
					// Removes the compartment's previous entry, found by its tag, before adding
					// the new one, so each letter has at most one entry.
					for(int i=0;i<Foodnamearray.size();i++)
					       {
					         if(tag.equals(Foodnamearray.get(i)))
					         {
					        	 Foodnamearray.remove(i);
					        	}
					       }
					img1_1.setTag("A | "+imgName);
					imagename1=imgName;
					Foodnamearray.add("A | "+imgName);
					imagea = imgValue;
					str_cat1 = cat;
					str_itemid1 = itemid;
					quantitya = quantity;
					// imgCost must parse as a float; it is the tapped dish's cost string from the
					// server.
					cost1 = Float.parseFloat(imgCost);
					img1.setImageBitmap(b);
					img1.setVisibility(View.VISIBLE);
					imgselectarray.set(0, true);
					loadpricelist(Foodnamearray, Costarray);
					// Shows the next-step hint until all six compartments hold an entry, then
					// blanks it.
					if(Foodnamearray.size() != count){
					stepfortext();
					}
					else
					{
						Steps.setText("");
					}
					
				}
				
			}

			else if (img2 != null){
				if(!imgselectarray.get(1))
				{
					String tag=img2_2.getTag().toString();
					for(int i=0;i<Foodnamearray.size();i++)
				       {
				         if(tag.equals(Foodnamearray.get(i)))
				         {
				        	 Foodnamearray.remove(i);
				         }
				       }
					imagename2=imgName;
					img2_2.setTag("B | "+imgName);
					Foodnamearray.add("B | "+imgName);
					imageb = imgValue;
					str_cat2 = cat;
					str_itemid2 = itemid;
					quantityb = quantity;
					cost2 = Float.parseFloat(imgCost);
					img2.setImageBitmap(b);
					img2.setVisibility(View.VISIBLE);
					imgselectarray.set(1, true);
					loadpricelist(Foodnamearray, Costarray);
					if(Foodnamearray.size() != count){
						stepfortext();
						}
						else
						{
							Steps.setText("");
						}	
				}
			}

			else if (img3 != null){
				if(!imgselectarray.get(2))
				{
					String tag=img3_3.getTag().toString();
					for(int i=0;i<Foodnamearray.size();i++)
					       {
					         if(tag.equals(Foodnamearray.get(i)))
					         {
					        	 Foodnamearray.remove(i);
					         }
					       }
					imagename3=imgName;
					img3_3.setTag("C |"+imgName);
					Foodnamearray.add("C |"+imgName);
					imagec = imgValue;
					str_cat3 = cat;
					str_itemid3 = itemid;
					quantityc = quantity;
					cost3 = Float.parseFloat(imgCost);
					img3.setImageBitmap(b);
					img3.setVisibility(View.VISIBLE);
					imgselectarray.set(2, true);
					loadpricelist(Foodnamearray, Costarray);
					if(Foodnamearray.size() != count){
						stepfortext();
						}
						else
						{
							Steps.setText("");
						}	
				}
				
			}

			else if (img4 != null){
				if(!imgselectarray.get(3)){
					String tag=img4_4.getTag().toString();
					for(int i=0;i<Foodnamearray.size();i++)
					       {
					         if(tag.equals(Foodnamearray.get(i)))
					         {
					        	 Foodnamearray.remove(i);
					        	}
					       }
					imagename4=imgName;
					img4_4.setTag("D | "+imgName);
					Foodnamearray.add("D | "+imgName);
					imaged = imgValue;
					str_cat4 = cat;
					str_itemid4 = itemid;
					quantityd = quantity;
					cost4 = Float.parseFloat(imgCost);
					img4.setImageBitmap(b);
					img4.setVisibility(View.VISIBLE);
					imgselectarray.set(3, true);
					loadpricelist(Foodnamearray, Costarray);
				          if(Foodnamearray.size() != count){
						     stepfortext();
						      }
				         else
						{
							Steps.setText("");
						}	
				}
			}
			
			else if (img5 != null){
				if(!imgselectarray.get(4))
				{
					String tag=img5_5.getTag().toString();
					for(int i=0;i<Foodnamearray.size();i++)
					       {
					         if(tag.equals(Foodnamearray.get(i)))
					         {
					        	 Foodnamearray.remove(i);
					         }
					       }
					imagename5=imgName;
					img5_5.setTag("E | "+imgName);
					Foodnamearray.add("E | "+imgName);
					imagee = imgValue;
					str_cat5 = cat;
					str_itemid5 = itemid;
					quantitye = quantity;
					cost5 = Float.parseFloat(imgCost);
					img5.setImageBitmap(b);
					img5.setVisibility(View.VISIBLE);
					imgselectarray.set(4, true);
					loadpricelist(Foodnamearray, Costarray);
					if(Foodnamearray.size() != count){
					stepfortext();
					}
					else
					{
						Steps.setText("");
					}	
				}
			}
			else if (img6 != null){
				if(!imgselectarray.get(5)){
					String tag=img6_6.getTag().toString();
					for(int i=0;i<Foodnamearray.size();i++)
					       {
					         if(tag.equals(Foodnamearray.get(i)))
					         {
					        	 Foodnamearray.remove(i);
					         }
					       }
					imagename6=imgName;
					img6_6.setTag("F | "+imgName);
					Foodnamearray.add("F | "+imgName);
					imagef = imgValue;
					str_cat6 = cat;
					str_itemid6 = itemid;
					quantityf = quantity;
					cost6 = Float.parseFloat(imgCost);
					img6.setImageBitmap(b);
					img6.setVisibility(View.VISIBLE);
					imgselectarray.set(5, true);
					loadpricelist(Foodnamearray, Costarray);
					if(Foodnamearray.size() != count){
					stepfortext();
					}
					else
					{
						Steps.setText("");
					}	
				}
			}
			view.setVisibility(View.VISIBLE);
			break;
		case android.view.DragEvent.ACTION_DRAG_ENDED:
			break;
		default:
			break;
		}
		return true;
	}


	// Convert dp into pixels
	public int pxToDp(int dp) {
		// Scales the input by xdpi / 160 (DENSITY_DEFAULT) and rounds, e.g. 10 on a screen with
		// xdpi 320 returns 20. It uses the physical horizontal dpi, not the density bucket.
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int px = Math.round(dp
				* (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;
	}

	// Load Different array
	public void loaddifferentarray(final String[] imgarray,final String[] namearray,final String[] costarray,final String[] description,
			final String[] itemtype,final String[] quantity_max,final String[] cat_items,final String[] item_id_combo,final String[] sold,
			final String[] alcarte) {
		// The strip is cleared first so each compartment shows only its own dishes. Arrays are
		// still null before the fetch completes or after it fails, and the method then leaves the
		// strip empty.
		hlvCustomList.removeAllViews();
		if (imgarray == null || alcarte == null) {
			return;
		}
		// imgarray drives the loop; every other array must be at least as long, since index i is
		// read from each.
		for (int i = 0; i < imgarray.length; i++) {
			View hiddenInfo = getLayoutInflater().inflate(
					R.layout.selimage, hlvCustomList, false);
			
			
			final ImageView imgview = (ImageView) hiddenInfo.findViewById(R.id.image);
			final TextView itemname = (TextView)hiddenInfo.findViewById(R.id.itemname);
			final RelativeLayout rel=(RelativeLayout)hiddenInfo.findViewById(R.id.soldout);
			final TextView view1=(TextView)hiddenInfo.findViewById(R.id.soldouttext);
			ImageView nonveg=(ImageView)hiddenInfo.findViewById(R.id.vegonveg);
			if(itemtype[i].equals("veg")){
				nonveg.setImageDrawable(getResources().getDrawable(R.drawable.veg));
			}else{
				nonveg.setImageDrawable(getResources().getDrawable(R.drawable.nonveg));
			}
			//Check sold out
			if(Float.parseFloat(sold[i])>0){
				rel.setVisibility(View.GONE);
			}else{
				rel.setVisibility(View.VISIBLE);
			}
			// set the image
			
			
			loader.DisplayImage(alcarte[i].replace(" ", "%20"), imgview, true);
			// The index is stored as the tag so the listeners below can read the same row of every
			// parallel array.
			imgview.setTag(i);
			itemname.setText(namearray[i]);
			check_in.setTextviewtypeface(7, itemname);
			imgview.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					// Long press shows the dish's details using the bitmap already loaded into the
					// card; returning false lets the event continue.
					Bitmap bitmap = ((BitmapDrawable)imgview.getDrawable()).getBitmap();
					showalert4(namearray[Integer.parseInt(v.getTag().toString())],bitmap,description[Integer.parseInt(v.getTag().toString())],itemtype[Integer.parseInt(v.getTag().toString())]);
					return false;
				}
			});
			
			imgview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// Copies the tapped dish into the current-pick fields first, then fills the
					// compartment whose imageclick flag is set, but only if the dish is in stock.
					imgValue = imgarray[Integer.parseInt(view.getTag()
							.toString())];
					Log.e("imagevalue",imgValue);
					imgName = namearray[Integer.parseInt(view.getTag()
							.toString())];
					imgCost = costarray[Integer.parseInt(view.getTag()
							.toString())];
					quantity = quantity_max[Integer.parseInt(view
							.getTag().toString())];
					cat = cat_items[Integer.parseInt(view
							.getTag().toString())];
					itemid = item_id_combo[Integer.parseInt(view
							.getTag().toString())];
					if(Float.parseFloat(sold[Integer.parseInt(view
							.getTag().toString())])>0)
					{
						if(imageclick1)
						{
							plateone(view);
						}
						if(imageclick2)
						{
							platetwo(view);
						}
						if(imageclik3)
						{
							platethree(view);
						}
						if(imageclick4)
						{
							platefour(view);
						}
						if(imageclick5)
						{
							platefive(view);
						}
						if(imageclik6)
						{
							platesix(view);
						}
					}else
					{
						Toast.makeText(getApplicationContext(), "Item sold out", 1000).show();
					}
				}
			});
			hlvCustomList.addView(hiddenInfo);
		}
	}

	// Initiate Image value
	public void intiateimgvalue(int count) {
		// Fills the flags with count false values, so every compartment accepts a drop.
		imgselectarray.clear();
		for (int i = 0; i < count; i++) {
			imgselectarray.add(false);
		}
	}

	// Select unselect value
	public void chooseunselect(int count, int unvalue) {
		// Rebuilds the flags with only index unvalue false, e.g. count 6 and unvalue 2 → [true,
		// true, false, true, true, true].
		imgselectarray.clear();
		for (int i = 0; i < count; i++) {
			if (i != unvalue) {
				imgselectarray.add(i, true);
			} else {
				imgselectarray.add(i, false);
			}
		}
	}

	public void loadpricelist(ArrayList<String> foodname,
			ArrayList<Integer> cost) {
		// costval always sums all nine slot costs; the cost list argument is not read.
		costval = cost1 + cost2 + cost3 + cost4 + cost5 + cost6 + cost7 + cost8 + cost9;
		price.setText("Price:" + (int)costval);
		prlistview.removeAllViews();
		// The last loop pass decides which panel stays visible. With six entries, the final pass
		// has i = 5 = count-1 and shows the completed-tray view; with fewer, every pass shows the
		// picker; with none, the loop does not run and the views stay as they were.
		for (int i = 0; i < foodname.size(); i++) {
			if (i == count-1) {
				addcart.setVisibility(View.VISIBLE);
				cartlabel.setVisibility(View.VISIBLE);
				Steps.setVisibility(View.GONE);
				pricelayout.setVisibility(View.VISIBLE);
				hlvCustomList.setVisibility(View.GONE);
				horizontal.setVisibility(View.GONE);
				combocosttop.setVisibility(View.VISIBLE);
				comboitemname.setVisibility(View.VISIBLE);
				comboitemname.setText(imagename1+","+imagename2+","+imagename3+","+imagename4+","+imagename5+","+
				               imagename6+","+imagename7+","+imagename8+","+imagename9);
				// Total = (int)(costval × quantity), e.g. 312.5 × 2 → 625.
				amount_combo.setText(""+(int)(costval*Float.parseFloat(foodquantity.getText().toString())));
				cleartray.setVisibility(View.GONE);
				// Posted so the scroll runs after the newly visible views are laid out.
				scrolltotop.post(new Runnable() {
					public void run() {
						scrolltotop.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
				
				
			}
			else 
			{
				 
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

	// Draw the image over a white blurred glow of its shape
	public Bitmap highlightImage(Bitmap src) {
		// create new bitmap, which will be painted and becomes result image
		Bitmap bmOut = Bitmap.createBitmap(src.getWidth() + 96,
				src.getHeight() + 96, Bitmap.Config.ARGB_8888);
		// setup canvas for painting
		Canvas canvas = new Canvas(bmOut);
		// clear the canvas
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);

		// create a blur paint for capturing alpha
		Paint ptBlur = new Paint();
		// Radius-15 normal blur; extractAlpha returns the blurred alpha mask and writes its
		// drawing offset into offsetXY.
		ptBlur.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
		int[] offsetXY = new int[2];
		// capture alpha into a bitmap
		Bitmap bmAlpha = src.extractAlpha(ptBlur, offsetXY);
		// create a color paint
		Paint ptAlphaColor = new Paint();
		// Opaque white, so the glow is a white halo around the source's opaque pixels; the source
		// is then drawn unblurred at the origin of a bitmap 96 px larger in each dimension.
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

	public void stepstext(String txt) {
		// The argument is not used; every compartment gets the same prompt.
		Steps.setText(
                "Tap on any of the dishes to fill the selected compartment.");

	}
	public void stepfortext(){
		Steps.setText("Tap on any of the compartment and select the dish to fill on the compartment.");
	}

	void cart() {

		check_in.cartsize(cartsize);

	}

	public void onBackPressed() {

		// Back always opens Treylist with "treylist" false and closes this screen, discarding an
		// unsaved tray.
		Intent in = new Intent(Trey8.this, Treylist.class);
		in.putExtra("treylist", false);
		startActivity(in);
		finish();

	}
	//ShowDialog for shortdescription
		// Show Dialog
		public void showalert4(String title,Bitmap map,String description,String veg_nonveg) {
			// Details-only dialog: the add and add-to-cart controls are hidden, so it can only be
			// closed.
			final Dialog dialog = new Dialog(Trey8.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dummycombo);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			ImageView foodimage=(ImageView)dialog.findViewById(R.id.foodimage);
			ImageView foodtype=(ImageView)dialog.findViewById(R.id.itemtype);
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
			ImageView declineButton = (ImageView) dialog
					.findViewById(R.id.closedialog);

			ImageView addtocart = (ImageView) dialog.findViewById(R.id.addtocart);
			addtocart.setVisibility(View.GONE);
			// if decline button is clicked, close the custom dialog
			declineButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Close dialog
					dialog.dismiss();

				}
			});
			dialog.show();
		 }
		
		
		
		@Override
		protected void onResume() {
			super.onResume();
			// True while this screen is in the foreground and false after onPause; Utils is then
			// asked to check whether the app went to the background.
			HomeActivity.pushnotification=true;
		}
		@Override
		protected void onPause() {
			super.onPause();
			HomeActivity.pushnotification=false;
			Utils.isAppIsInBackground(getApplicationContext());
		}
	
	@SuppressWarnings("deprecation")
	void plateone(View view){
		// Tap path for compartment A, mirroring the drop case: the image is loaded from the dish
		// URL instead of copying the dragged bitmap, and the caption of layout compartment5 is
		// hidden.
		ImageView bitmap_img = (ImageView) view.findViewById(R.id.image);
		comboitemname.setVisibility(View.GONE);
		compartment5.setVisibility(View.INVISIBLE);
		Bitmap b = ((BitmapDrawable) bitmap_img.getDrawable()).getBitmap();
	   loader.DisplayImage(imgValue.replace(" ", "%20"), img1_1, true);
	   // Removes A's previous entry by tag before adding the new one, so repeated picks replace
	   // rather than add.
	   String tag=img1_1.getTag().toString();
		for(int i=0;i<Foodnamearray.size();i++)
		{
			if(tag.equals(Foodnamearray.get(i))){
				Foodnamearray.remove(i);
			}
		}
		img1_1.setTag("A | "+imgName);
		imagename1=imgName;
		Foodnamearray.add("A | "+imgName);
		imagea = imgValue;
		str_cat1 = cat;
		str_itemid1 = itemid;
		quantitya = quantity;
		cost1 = Float.parseFloat(imgCost);
		imgselectarray.set(0, true);
		// Re-totals and switches panels, then updates the hint by the same six-entry rule as
		// onDrag.
		loadpricelist(Foodnamearray, Costarray);
		if(Foodnamearray.size() != count){
			stepfortext();
			}
		else
		{
			Steps.setText("");
		}
		
	}
	@SuppressWarnings("deprecation")
	void platetwo(View view){
		comboitemname.setVisibility(View.GONE);
		ImageView bitmap_img = (ImageView) view.findViewById(R.id.image);
		// B hides the compartment4 caption, matching img2_2's layout id; C, D, E and F below hide
		// compartment1, 2, 3 and 6 respectively.
		compartment4.setVisibility(View.INVISIBLE);
		Bitmap b = ((BitmapDrawable) bitmap_img.getDrawable()).getBitmap();
	   loader.DisplayImage(imgValue.replace(" ", "%20"), img2_2, true);
	   String tag=img2_2.getTag().toString();
		for(int i=0;i<Foodnamearray.size();i++)
		       {
		         if(tag.equals(Foodnamearray.get(i)))
		         {
		        	 Foodnamearray.remove(i);
		         }
		       }
		imagename2=imgName;
		img2_2.setTag("B | "+imgName);
		Foodnamearray.add("B | "+imgName);
		imageb = imgValue;
		str_cat2 = cat;
		str_itemid2 = itemid;
		quantityb = quantity;
		cost2 = Float.parseFloat(imgCost);
		imgselectarray.set(1, true);
		loadpricelist(Foodnamearray, Costarray);
		if(Foodnamearray.size() != count){
			stepfortext();
			}
		else
		{
			Steps.setText("");
		}	
	}
	@SuppressWarnings("deprecation")
	void platethree(View view){
		comboitemname.setVisibility(View.GONE);
		ImageView bitmap_img = (ImageView) view.findViewById(R.id.image);
		compartment1.setVisibility(View.INVISIBLE);
		Bitmap b = ((BitmapDrawable) bitmap_img.getDrawable()).getBitmap();
	   loader.DisplayImage(imgValue.replace(" ", "%20"), img3_3, true);
	   String tag=img3_3.getTag().toString();
		for(int i=0;i<Foodnamearray.size();i++)
		       {
		         if(tag.equals(Foodnamearray.get(i)))
		         {
		        	 Foodnamearray.remove(i);
		         }
		       }
		imagename3=imgName;
		// C's tag and entry use "C |" without a space, matching onDrag, so matching by tag stays
		// consistent for C.
		img3_3.setTag("C |"+imgName);
		Foodnamearray.add("C |"+imgName);
		imagec = imgValue;
		str_cat3 = cat;
		str_itemid3 = itemid;
		quantityc = quantity;
		cost3 = Float.parseFloat(imgCost);
		imgselectarray.set(2, true);
		loadpricelist(Foodnamearray, Costarray);
		if(Foodnamearray.size() != count){
			stepfortext();
			}
		else
		{
			Steps.setText("");
		}	
	}
	@SuppressWarnings("deprecation")
	void platefour(View view){
		comboitemname.setVisibility(View.GONE);
		ImageView bitmap_img = (ImageView) view.findViewById(R.id.image);
		compartment2.setVisibility(View.INVISIBLE);
		Bitmap b = ((BitmapDrawable) bitmap_img.getDrawable()).getBitmap();
	   loader.DisplayImage(imgValue.replace(" ", "%20"), img4_4, true);
	   String tag=img4_4.getTag().toString();
		for(int i=0;i<Foodnamearray.size();i++)
		       {
		         if(tag.equals(Foodnamearray.get(i)))
		         {
		        	 Foodnamearray.remove(i);
		         }
		       }
		imagename4=imgName;
		img4_4.setTag("D | "+imgName);
		Foodnamearray.add("D | "+imgName);
		imaged = imgValue;
		str_cat4 = cat;
		str_itemid4 = itemid;
		quantityd = quantity;
		cost4 = Float.parseFloat(imgCost);
		imgselectarray.set(3, true);
		loadpricelist(Foodnamearray, Costarray);
		if(Foodnamearray.size() != count){
			stepfortext();
			}
		else
		{
			Steps.setText("");
		}	
	}
	
	@SuppressWarnings("deprecation")
	void platefive(View view){
		comboitemname.setVisibility(View.GONE);
		ImageView bitmap_img = (ImageView) view.findViewById(R.id.image);
		compartment3.setVisibility(View.INVISIBLE);
		Bitmap b = ((BitmapDrawable) bitmap_img.getDrawable()).getBitmap();
	   loader.DisplayImage(imgValue.replace(" ", "%20"), img5_5, true);
	   String tag=img5_5.getTag().toString();
		for(int i=0;i<Foodnamearray.size();i++)
		       {
		         if(tag.equals(Foodnamearray.get(i)))
		         {
		        	 Foodnamearray.remove(i);
		         }
		       }
		imagename5=imgName;
		img5_5.setTag("E | "+imgName);
		Foodnamearray.add("E | "+imgName);
		imagee = imgValue;
		str_cat5 = cat;
		str_itemid5 = itemid;
		quantitye = quantity;
		cost5 = Float.parseFloat(imgCost);
		imgselectarray.set(4, true);
		loadpricelist(Foodnamearray, Costarray);
		if(Foodnamearray.size() != count){
			stepfortext();
			}
		else
		{
			Steps.setText("");
		}	
	}
	
	@SuppressWarnings("deprecation")
	void platesix(View view){
		comboitemname.setVisibility(View.GONE);
		ImageView bitmap_img = (ImageView) view.findViewById(R.id.image);
		compartment6.setVisibility(View.INVISIBLE);
		Bitmap b = ((BitmapDrawable) bitmap_img.getDrawable()).getBitmap();
	   loader.DisplayImage(imgValue.replace(" ", "%20"), img6_6, true);
	   String tag=img6_6.getTag().toString();
		for(int i=0;i<Foodnamearray.size();i++)
	       {
	         if(tag.equals(Foodnamearray.get(i)))
	         {
	        	 Foodnamearray.remove(i);
	         }
	       }
		imagename6=imgName;
		img6_6.setTag("F | "+imgName);
		Foodnamearray.add("F | "+imgName);
		imagef = imgValue;
		str_cat6 = cat;
		str_itemid6 = itemid;
		quantityf = quantity;
		cost6 = Float.parseFloat(imgCost);
		imgselectarray.set(5, true);
		loadpricelist(Foodnamearray, Costarray);
		if(Foodnamearray.size() != count){
		stepfortext();
		}
		else
		{
			Steps.setText("");
		}	
	}
	
	public void clearcompartment() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(Trey8.this);
		builder1.setTitle("Tiffin House");
		builder1.setMessage("Do you want to clear this compartment?");
		builder1.setCancelable(true);
		builder1.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Clearing removes the images and the name list; loadpricelist is not
						// called, so costs and the restored flags come only from ontouccombobox
						// and intializebutton1.
						img1_1.setImageDrawable(null);
						img2_2.setImageDrawable(null);
						img3_3.setImageDrawable(null);
						img4_4.setImageDrawable(null);
						img5_5.setImageDrawable(null);
						img6_6.setImageDrawable(null);
						Foodnamearray.clear();	
						ontouccombobox();
						intializebutton1();
						dialog.cancel();

					}
				});

		builder1.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alert11 = builder1.create();
		alert11.show();
	}
	
	class Getcombolist extends AsyncTask<Void, Void, Void> {

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A new dialog per fetch; onPostExecute dismisses it on every outcome, including
		// exceptions.
		dia = new ProgressDialog(Trey8.this);
		dia.setMessage("Loading "+treyname);
		dia.setCancelable(false);
		dia.setIndeterminate(true);
		dia.show();
	}

		@Override
		protected Void doInBackground(Void... params) {
			select.clear();
			// Sends the box id, the credentials held in Utils and the restaurant id from
			// preferences (empty string if missing).
			select.add(new BasicNameValuePair("box_id", boxid));
			select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			select.add(new BasicNameValuePair("restaurant_id",pref.getString("res_id", "")));
			// Network call runs off the UI thread; the response, or null, is kept in obj for
			// onPostExecute.
			obj = json.getjsonmethod(select,Url.getcombomenu1);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				if (obj != null) {
					// Only status "200" fills the arrays. Any other status or a null response only
					// dismisses the dialog, and any exception also only dismisses it.
					if (obj.getString("status").equalsIgnoreCase("200")) {

						JSONArray submenulist = obj.getJSONArray("resultset");
						for (int i = 0; i < submenulist.length(); i++) {
							JSONObject getsubmenu = submenulist
									.getJSONObject(i);
							Comboposition pos = new Comboposition();
							pos.setPosition(getsubmenu.getString("position"));
							pos.setItem_id(getsubmenu.getString("item_id"));
							pos.setItem_image(getsubmenu
									.getString("item_image"));
							pos.setItem_name(getsubmenu
									.getString("item_name"));
							pos.setCost(getsubmenu.getString("cost"));
							pos.setQuantity(getsubmenu
									.getString("quantity"));
							pos.setItem_type(getsubmenu
									.getString("item_type"));
							pos.setDescription(getsubmenu
									.getString("item_description"));
							pos.setCatid(getsubmenu
									.getString("cat_id"));
							pos.setMaxquantiyt(getsubmenu.getString("max_quantity"));
							pos.setAlcarteimage(getsubmenu.getString("alcart_image"));
							getposition.add(pos);
						}
						// Server entries 0 to 5 feed compartments A to F in full; entries 6 to 8
						// feed slots seven to nine, which keep only their first dish.
						String imagar=getposition.get(0).getItem_image();
						Log.e("image", imagar);
						imgarray1 = imagar.split("\\|");
						for(int i=0;i<imgarray1.length;i++)
						{
							Log.e("i", imgarray1[i]);
						}
						foodcost1 = getposition.get(0).getCost().split("\\|");
						foodname1 = getposition.get(0).getItem_name().split("\\|");
						maxquantity1 = getposition.get(0).getQuantity().split("\\|");
						catid1=getposition.get(0).getCatid().split("\\|");
						itemid1=getposition.get(0).getItem_id().split("\\|");
						
						//imgarray2
						imgarray2 = getposition.get(1).getItem_image().split("\\|");
						foodcost2 = getposition.get(1).getCost().split("\\|");
						foodname2 = getposition.get(1).getItem_name().split("\\|");
						maxquantity2 = getposition.get(1).getQuantity().split("\\|");
						catid2=getposition.get(1).getCatid().split("\\|");
						itemid2=getposition.get(1).getItem_id().split("\\|");
						
						//imgarray3
						imgarray3 = getposition.get(2).getItem_image().split("\\|");
						foodcost3 = getposition.get(2).getCost().split("\\|");
						foodname3 = getposition.get(2).getItem_name().split("\\|");
						maxquantity3 = getposition.get(2).getQuantity().split("\\|");
						itemid3=getposition.get(2).getItem_id().split("\\|");
						catid3=getposition.get(2).getCatid().split("\\|");
					
						//imgarray4
						imgarray4 = getposition.get(3).getItem_image().split("\\|");
						foodcost4 = getposition.get(3).getCost().split("\\|");
						foodname4 = getposition.get(3).getItem_name().split("\\|");
						maxquantity4 = getposition.get(3).getQuantity().split("\\|");
						catid4=getposition.get(3).getCatid().split("\\|");
						itemid4=getposition.get(3).getItem_id().split("\\|");
					
						//imgarray5
						imgarray5 = getposition.get(4).getItem_image().split("\\|");
						foodcost5 = getposition.get(4).getCost().split("\\|");
						foodname5 = getposition.get(4).getItem_name().split("\\|");
						maxquantity5 = getposition.get(4).getQuantity().split("\\|");
						catid5=getposition.get(4).getCatid().split("\\|");
						itemid5=getposition.get(4).getItem_id().split("\\|");
						
						//imgarray6
						imgarray6 = getposition.get(5).getItem_image().split("\\|");
						foodcost6 = getposition.get(5).getCost().split("\\|");
						foodname6 = getposition.get(5).getItem_name().split("\\|");
						maxquantity6 = getposition.get(5).getQuantity().split("\\|");
						catid6=getposition.get(5).getCatid().split("\\|");
						itemid6=getposition.get(5).getItem_id().split("\\|");
						
						//imagearray7
						imgarray7 = getposition.get(6).getItem_image().split("\\|");
						foodcost7 = getposition.get(6).getCost().split("\\|");
						foodname7 = getposition.get(6).getItem_name().split("\\|");
						maxquantity7 = getposition.get(6).getQuantity().split("\\|");
						catid7=getposition.get(6).getCatid().split("\\|");
						itemid7=getposition.get(6).getItem_id().split("\\|");
						// Slot seven is fixed to the first dish listed for position 7; its cost
						// enters every total through loadpricelist.
						cost7=Float.parseFloat(foodcost7[0]);
						imageg=imgarray7[0];
						str_cat7=catid7[0];
						str_itemid7=itemid7[0];
						quantityg=maxquantity7[0];
						imagename7=foodname7[0];
						
						//imgarray8
						imgarray8 = getposition.get(7).getItem_image().split("\\|");
						foodcost8 = getposition.get(7).getCost().split("\\|");
						foodname8 = getposition.get(7).getItem_name().split("\\|");
						maxquantity8 = getposition.get(7).getQuantity().split("\\|");
						catid8=getposition.get(7).getCatid().split("\\|");
						itemid8=getposition.get(7).getItem_id().split("\\|");
						// Slot eight takes the first dish of server entry 7 in the same way.
						cost8=Float.parseFloat(foodcost8[0]);
						imageh=imgarray8[0];
						str_cat8=catid8[0];
						str_itemid8=itemid8[0];
						quantityh=maxquantity8[0];
						imagename8=foodname8[0];
						
						//imgarray9
						imgarray9 = getposition.get(8).getItem_image().split("\\|");
						foodcost9 = getposition.get(8).getCost().split("\\|");
						foodname9 = getposition.get(8).getItem_name().split("\\|");
						maxquantity9 = getposition.get(8).getQuantity().split("\\|");
						catid9=getposition.get(8).getCatid().split("\\|");
						itemid9=getposition.get(8).getItem_id().split("\\|");
						// Slot nine takes the first dish of server entry 8 in the same way.
						cost9=Float.parseFloat(foodcost9[0]);
						imagei=imgarray9[0];
						str_cat9=catid9[0];
						str_itemid9=itemid9[0];
						quantityi=maxquantity9[0];
						imagename9=foodname9[0];
						
						
						//description
						description1=getposition.get(0).getDescription().split("\\|");
						description2=getposition.get(1).getDescription().split("\\|");
						description3=getposition.get(2).getDescription().split("\\|");
						description4=getposition.get(3).getDescription().split("\\|");
						description5=getposition.get(4).getDescription().split("\\|");
						description6=getposition.get(5).getDescription().split("\\|");
						
						//Item type
						itemtype1=getposition.get(0).getItem_type().split("\\|");
						itemtype2=getposition.get(1).getItem_type().split("\\|");
						itemtype3=getposition.get(2).getItem_type().split("\\|");
						itemtype4=getposition.get(3).getItem_type().split("\\|");
						itemtype5=getposition.get(4).getItem_type().split("\\|");
						itemtype6=getposition.get(5).getItem_type().split("\\|");
						
						soldout1=getposition.get(0).getMaxquantiyt().split("\\|");
						soldout2=getposition.get(1).getMaxquantiyt().split("\\|");
						soldout3=getposition.get(2).getMaxquantiyt().split("\\|");
						soldout4=getposition.get(3).getMaxquantiyt().split("\\|");
						soldout5=getposition.get(4).getMaxquantiyt().split("\\|");
						soldout6=getposition.get(5).getMaxquantiyt().split("\\|");
						//alcarte_imgarray
						alcarte_imgarray1=getposition.get(0).getAlcarteimage().split("\\|");
						alcarte_imgarray2=getposition.get(1).getAlcarteimage().split("\\|");
						alcarte_imgarray3=getposition.get(2).getAlcarteimage().split("\\|");
						alcarte_imgarray4=getposition.get(3).getAlcarteimage().split("\\|");
						alcarte_imgarray5=getposition.get(4).getAlcarteimage().split("\\|");
						alcarte_imgarray6=getposition.get(5).getAlcarteimage().split("\\|");
						alcarte_imgarray7=getposition.get(6).getAlcarteimage().split("\\|");
						alcarte_imgarray8=getposition.get(7).getAlcarteimage().split("\\|");
						alcarte_imgarray9=getposition.get(8).getAlcarteimage().split("\\|");
						
						// Prompts the user to pick a compartment once the data is ready.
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
			}

		}

	}
	
	public  void Showalert() {
		// Alert with the app name and the combofill text, both centred. The title view is looked
		// up by the platform id "alertTitle" and only centred when found.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getResources().getString(R.string.app_name));
		builder.setMessage(getResources().getString(R.string.combofill));

		builder.setPositiveButton("OK", null);

		AlertDialog dialog = builder.show();
		TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);

		int titleId = getResources().getIdentifier(
				"alertTitle", "id", "android");
		TextView titleView = (TextView)dialog.findViewById(titleId);
		if (titleView != null)
		{
			titleView.setGravity(Gravity.CENTER);
		}
		dialog.show();
	}

  
}
