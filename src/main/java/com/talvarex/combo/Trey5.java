/*
 * Lets the user fill a three-compartment meal tray with dishes from a server menu, then saves the
 * result as a combo order in the local database. onCreate wires the views and, in edit mode,
 * rebuilds a saved combo from the database; Getcombolist then loads six dish positions, of which
 * the first three are choosable and the last three are fixed to their first entry. Tapping a
 * compartment runs chooseunselect and loaddifferentarray to show that slot's dishes. A tapped dish
 * (plateone/platetwo/platethree) or a dropped one (onDrag) fills the slot and calls loadpricelist,
 * which shows the cart controls once three entries exist. The add-to-cart task stores a snapshot
 * of the tray and inserts or updates the combo row.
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
import android.view.WindowManager.LayoutParams;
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

/**
 * The activity acts as the drag listener for each compartment view; it is attached when that
 * compartment is tapped.
 */
public class Trey5 extends Activity implements OnDragListener {
	ImageView back, cart;
	TextView text, addcart, cartsize;
	Utils check_in, check1;
	DbHelper dp;
	SharedPreferences pref;
	JSONObject obj;
	SharedPreferences.Editor edit,editor;
	int imagevaluea, imagevalueb, imagevaluec, imagevalued, imagevaluee,
			imagevaluef;
	/**
	 * Placeholder labels over the empty compartments; each one is made INVISIBLE once its
	 * compartment shows a dish image.
	 */
	TextView compartment1, compartment2, compartment3, compartment4, comboitemname,wallettext;
	LinearLayout combocosttop;
	ImageView img1_1, img2_2, img3_3;
	/**
	 * Image URLs for the six dish positions. When saving they are joined with "|" into the combo's
	 * item-image field.
	 */
	String imagea, imageb, imagec, imaged, imagee, imagef;
	ImageView less, add;
	TextView foodquantity;
	SharedPreferences preference;
	RelativeLayout cartlabel,mywallet;
	TextView amount_combo;
	/**
	 * Number of compartments the user fills. imgselectarray is sized from it, and loadpricelist
	 * treats the tray as complete when Foodnamearray reaches this size.
	 */
	int count = 3;
	ScrollView scrolltotop;
	RelativeLayout cacheimage;
	TextView Steps;
	/**
	 * Quantity strings for each of the six positions, stored "|"-joined in the combo row.
	 */
	String quantitya, quantityb, quantityc, quantityd, quantitye, quantityf;
	ImageLoader loader;
	/**
	 * Tells which compartment a tapped dish goes into; the dish click handler calls plateone,
	 * platetwo or platethree for each flag that is true.
	 */
	boolean imageclick1, imageclick2, imageclick3;
	LinearLayout pricelayout;
	/**
	 * Item ids as loaded in edit mode. At save time they are compared with str_itemid1..6 to tell
	 * whether the combo's contents changed.
	 */
	String tempid1,tempid2,tempid3,tempid4,tempid5,tempid6;
	/**
	 * Quantity text read on the UI thread in onPreExecute, so that doInBackground can use it
	 * without touching a view.
	 */
	String foodquantitystring;
	TextView price;
	/**
	 * Box id, taken from the "box_id" extra or from the saved combo; it is sent to the server as
	 * box_id and stored with the order.
	 */
	String boxid;
	String treyname;
	ProgressDialog diacart;
	/**
	 * Category and item id chosen for each position. The six item ids joined with ":" form the key
	 * used to find an identical saved combo.
	 */
	String str_cat1, str_itemid1, str_cat2, str_itemid2, str_cat3, str_itemid3,
			str_cat4, str_itemid4, str_cat5, str_itemid5, str_cat6, str_itemid6;
	/**
	 * Price of the dish in each position; loadpricelist sums all six into costval.
	 */
	float cost1, cost2, cost3, cost4, cost5, cost6;
	TextView cleartray;
	LinearLayout hlvCustomList,prlistview;
	HorizontalScrollView horizontal;
	/**
	 * Parallel arrays per position, split from "|"-separated server fields. Index i across the
	 * arrays of one position describes the same dish, so their lengths must match.
	 */
	String[] imgarray1, imgarray2, imgarray3, imgarray4, imgarray5, imgarray6,
			foodcost1, foodcost2, foodcost3, foodcost4, foodcost5, foodcost6,
			foodname1, foodname2, foodname3, foodname4, foodname5, foodname6,
			catid1, catid2, catid3, catid4, catid5, catid6, itemid1, itemid2,
			itemid3, itemid4, itemid5, itemid6, maxquantity1, maxquantity2,
			maxquantity3, maxquantity4, maxquantity5, maxquantity6, description1,
			description2, description3, description4, description5, description6,
			itemtype1, itemtype2, itemtype3, itemtype4, itemtype5, itemtype6,soldout1,soldout2,soldout3,soldout4,soldout5,soldout6,alcarte_imgarray1,alcarte_imgarray2,alcarte_imgarray3,alcarte_imgarray4,alcarte_imgarray5,alcarte_imgarray6;
	/**
	 * Dish names per position, shown comma-joined in comboitemname and saved "|"-joined.
	 */
	String imagename1, imagename2, imagename3, imagename4, imagename5,
			imagename6;
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	/**
	 * One Comboposition per server resultset entry; onPostExecute reads entries 0 to 5.
	 */
	ArrayList<Comboposition> getposition = new ArrayList<Comboposition>();
	ArrayList<Integer> Costarray = new ArrayList<Integer>();
	/**
	 * One entry per filled compartment, such as "A | Rice". Its size decides when the tray is
	 * complete, and its entries are saved joined with "||".
	 */
	ArrayList<String> Foodnamearray = new ArrayList<String>();
	/**
	 * Sum of the six position costs; the total shown is costval times the quantity, truncated to
	 * int.
	 */
	float costval = 0.0f;
	/**
	 * imgValue, imgCost, imgName, quantity, cat and itemid hold the dish last tapped in the strip.
	 * plateone/two/three and onDrag copy them into the target compartment.
	 */
	String imgValue = new String();
	String imgCost = new String();
	String imgName = "";
	String quantity, cat, itemid;
	/**
	 * One flag per compartment; false marks a compartment that accepts the next dish.
	 * chooseunselect leaves only the tapped compartment false.
	 */
	ArrayList<Boolean> imgselectarray = new ArrayList<Boolean>();
	String currentitemimage;
	ProgressDialog dia;
	ArrayAdapter<String> adapter = null;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.treynew3);
		// Status bar colouring needs API 21 or higher, so it is applied only on those versions.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.orangae));
		}
		cacheimage = (RelativeLayout) findViewById(R.id.cachereal);
		Steps = (TextView) findViewById(R.id.steps);
		img1_1 = (ImageView) findViewById(R.id.compartment1);
		img2_2 = (ImageView) findViewById(R.id.compartment2);
		img3_3 = (ImageView) findViewById(R.id.compartment3);
		compartment1 = (TextView) findViewById(R.id.textcompartment1);
		compartment2 = (TextView) findViewById(R.id.textcompartment2);
		compartment3 = (TextView) findViewById(R.id.textcompartment3);
		compartment4 = (TextView) findViewById(R.id.textcompartment4);
		cleartray = (TextView) findViewById(R.id.clearcompartment);
		comboitemname = (TextView) findViewById(R.id.comboname);
		comboitemname.setVisibility(View.GONE);
		scrolltotop = (ScrollView) findViewById(R.id.scrolltotop);
		cleartray.setVisibility(View.GONE);
		mywallet=(RelativeLayout)findViewById(R.id.walletlayout);
		wallettext=(TextView)findViewById(R.id.walletsize);
		mywallet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wallet tap acts only for logged-in users. With a stored registered OTP it
				// sets HomeActivity.back to 10 and finishes; without one it records otpfrom "12"
				// and opens Registeredotp.
				if (pref.getBoolean("userlogin", false)) {
					if(!pref.getString("registeredotp", "").equalsIgnoreCase("")){
					HomeActivity.back = 10;
					finish();
					}
					else {
						edit.putString("otpfrom", "12");
						edit.commit();
						Intent in = new Intent(Trey5.this, Registeredotp.class);
						in.putExtra("fromcombo", true);
						startActivity(in);
						finish();
					}
				}
			}
		});

		// Empty tags make getTag().toString() return "" instead of failing on a null tag before
		// any dish is placed; "" never equals a lettered Foodnamearray entry.
		img1_1.setTag("");
		img2_2.setTag("");
		img3_3.setTag("");
		cleartray.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearcompartment();
			}
		});
		combocosttop = (LinearLayout) findViewById(R.id.amountline);
		amount_combo = (TextView) findViewById(R.id.overallamount);
		dp = new DbHelper(this);
		check1 = new Utils(this);

		pref = getSharedPreferences("login", MODE_PRIVATE);
		edit = pref.edit();
		check_in = new Utils(this);
		loader = new ImageLoader(Trey5.this);
		horizontal = (HorizontalScrollView) findViewById(R.id.horizontal);
		back = (ImageView) findViewById(R.id.menu);
		cart = (ImageView) findViewById(R.id.cartimage);
		text = (TextView) findViewById(R.id.mytext);
		cartsize = (TextView) findViewById(R.id.cartsize);
		addcart = (TextView) findViewById(R.id.addcart);
		check_in.setTextviewtypeface(5, text);
		check_in.setTextviewtypeface(6, addcart);
		check_in.setTextviewtypeface(0, Steps);
		check_in.setTextviewtypeface(0, comboitemname);
		hlvCustomList = (LinearLayout) findViewById(R.id.hlvCustomList);
		prlistview=(LinearLayout)findViewById(R.id.pricelistview);

		add = (ImageView) findViewById(R.id.add);
		less = (ImageView) findViewById(R.id.less);
		foodquantity = (TextView) findViewById(R.id.itemincrease);
		cartlabel = (RelativeLayout) findViewById(R.id.addcartlabel);
		price = (TextView) findViewById(R.id.price);
		pricelayout = (LinearLayout) findViewById(R.id.pricelayout);
		// For a new combo the title and treyname come from the "treyname" extra; edit mode takes
		// them from the database below.
		if (!getIntent().getBooleanExtra("edit", false)) {
			text.setText(getIntent().getStringExtra("treyname"));
			treyname = getIntent().getStringExtra("treyname");
		}
TextView howitworks=(TextView)findViewById(R.id.howisitwork);
howitworks.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		startActivity(new Intent(Trey5.this, TutorialScreenForCombo.class));
	}
});
		mywallet.setVisibility(View.VISIBLE);
		// Parses the shown quantity, adds one and shows costval times the new quantity, truncated:
		// costval 150.5 and quantity 2 shows 301.
		add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int lessquantity = (int) Float.parseFloat(foodquantity.getText()
						.toString());
				lessquantity++;
				
				amount_combo.setText("" + (int) (costval * lessquantity));
				foodquantity.setText("" + lessquantity);
			}
		});
		// Same as add, but the quantity never drops below 1.
		less.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int lessquantity = (int) Float.parseFloat(foodquantity.getText()
						.toString());
				if (lessquantity > 1) {
					lessquantity--;
					amount_combo.setText("" + (int) (costval * lessquantity));
					foodquantity.setText("" + lessquantity);
				}
			}
		});
		// Edit mode rebuilds the combo named by the "comboname" extra. Saved fields are split back
		// into six-part arrays: "|" for images, costs, quantities and names, and ":" for category
		// and item ids. Each must have at least six parts, or the indexing below throws.
		if (getIntent().getBooleanExtra("edit", false)) {
			pricelayout.setVisibility(View.GONE);
			String comboname = getIntent().getStringExtra("comboname");
			Fooddetails details = dp.getcombodetails(comboname);
			treyname = details.getItem_image();
			text.setText(details.getItem_image());
			cartlabel.setVisibility(View.VISIBLE);
			comboitemname.setVisibility(View.VISIBLE);
			String imag[] = details.getCombo_items().split("\\|");
			// Item names are split on "||" because each entry, such as "A | Rice", already
			// contains a single "|".
			String items[] = details.getCombo_itemsname().split("\\|\\|");
			String cost_get[] = details.getCombo_itemcost().split("\\|");

			String max_quantity[] = details.getComboquantity().split("\\|");
			String catiddetails[] = details.getCat_id().split(":");
			String itemarray[] = details.getItem_id().split(":");
			String imagename[] = details.getLatest_combo_item_images().split(
					"\\|");
			foodquantity.setText(details.getItem_quantity());
			comboitemname.setVisibility(View.VISIBLE);
			comboitemname.setText(details.getLatest_combo_item_images()
					.replace("|", ","));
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
			str_itemid1 = itemarray[0];
			str_itemid2 =itemarray[1];
			str_itemid3 = itemarray[2];
			str_itemid4 =itemarray[3];
			str_itemid5 = itemarray[4];
			str_itemid6 = itemarray[5];
			// Copies of the loaded ids, kept unchanged so the save task can tell whether any
			// position was replaced.
			tempid1=itemarray[0];
			tempid2 =itemarray[1];
			tempid3 = itemarray[2];
			tempid4 =itemarray[3];
			tempid5 = itemarray[4];
			tempid6 = itemarray[5];
			imagename1 = imagename[0];
			imagename2 = imagename[1];
			imagename3 = imagename[2];
			imagename4 = imagename[3];
			imagename5 = imagename[4];
			imagename6 = imagename[5];
			Costarray.clear();
			// Leaves three false flags so that any compartment accepts a dish. This matches what
			// intiateimgvalue(count) does for a new combo, which is skipped in edit mode.
			imgselectarray.add(true);
			imgselectarray.add(true);
			imgselectarray.add(true);
			imgselectarray.set(0, false);
			imgselectarray.set(1, false);
			imgselectarray.set(2, false);
			cost1 = Float.parseFloat(cost_get[0]);
			cost2 = Float.parseFloat(cost_get[1]);
			cost3 = Float.parseFloat(cost_get[2]);
			cost4 = Float.parseFloat(cost_get[3]);
			cost5 = Float.parseFloat(cost_get[4]);
			cost6 = Float.parseFloat(cost_get[5]);
			// With saved costs 50, 40, 30, 0, 0, 0 and quantity 2, costval is 120 and the total
			// shown is 240.
			costval = cost1 + cost2 + cost3 + cost4 + cost5 + cost6;
			amount_combo.setText(""+((int) ((cost1 + cost2 + cost3 + cost4 + cost5 + cost6) * (Float
					.parseFloat((details.getItem_quantity()))))));
			Foodnamearray.clear();
			// The letter before " | " picks the compartment whose tag receives the entry: "A |
			// Rice" split on "|" gives "A ", which trims to "A". The tag later lets the entry be
			// removed when that compartment is refilled.
			for (int i = 0; i < items.length; i++) {
				Foodnamearray.add(items[i]);
				String settag[]=items[i].split("\\|");
				if(settag[0].trim().equals("A")){
					img1_1.setTag(items[i]);
				}
				if(settag[0].trim().equals("B")){
					img2_2.setTag(items[i]);
				}
				if(settag[0].trim().equals("C")){
					img3_3.setTag(items[i]);
				}
			}
			

			// Spaces in the stored URLs are encoded as %20 before the images are loaded.
			loader.DisplayImage(imag[0].replace(" ", "%20"), img1_1, true);
			loader.DisplayImage(imag[1].replace(" ", "%20"), img2_2, true);
			loader.DisplayImage(imag[2].replace(" ", "%20"), img3_3, true);
			imagea = imag[0];
			imageb = imag[1];
			imagec = imag[2];
			imaged = imag[3];
			imagee = imag[4];
			imagef = imag[5];
			img1_1.setVisibility(View.VISIBLE);
			img2_2.setVisibility(View.VISIBLE);
			img3_3.setVisibility(View.VISIBLE);
			compartment1.setVisibility(View.INVISIBLE);
			compartment2.setVisibility(View.INVISIBLE);
			compartment3.setVisibility(View.INVISIBLE);
			cart.setVisibility(View.VISIBLE);
		} else {
			boxid = getIntent().getStringExtra("box_id");
		}
		img3_3.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				String tag=v.getTag().toString();
				cost3 = 0;
				chooseunselect(count, 2);
				img3_3.setOnDragListener(Trey5.this);
				for (int i = 0; i < Foodnamearray.size(); i++) {
					if (tag.equals(Foodnamearray.get(i))) {
						Foodnamearray.remove(i);
					}
					
				}				
				loaddifferentarray(imgarray3, foodname3, foodcost3,
						description3, itemtype3, maxquantity3, catid3, itemid3,soldout3,alcarte_imgarray3);
				
				loadpricelist(Foodnamearray, Costarray);
				if (Foodnamearray.size() == 0) {
					pricelayout.setVisibility(View.GONE);
				}
				stepstext("C");
				ontouccombobox();
			}
		});
		img1_1.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				cost1 = 0;
				String tag=v.getTag().toString();
				chooseunselect(count, 0);
				img1_1.setOnDragListener(Trey5.this);
				for (int i = 0; i < Foodnamearray.size(); i++) {
					if (tag.equals(Foodnamearray.get(i))) {
						Foodnamearray.remove(i);
					}
					
				}
				
				loaddifferentarray(imgarray1, foodname1, foodcost1,
						description1, itemtype1, maxquantity1, catid1, itemid1,soldout1,alcarte_imgarray1);
				
				loadpricelist(Foodnamearray, Costarray);
				if (Foodnamearray.size() == 0) {
					pricelayout.setVisibility(View.GONE);
				}
				stepstext("A");
				ontouccombobox();
			}
		});
		img2_2.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				String tag=v.getTag().toString();
				cost2 = 0;
				chooseunselect(count, 1);
				img2_2.setOnDragListener(Trey5.this);
				for (int i = 0; i < Foodnamearray.size(); i++) {
					if (tag.equals(Foodnamearray.get(i))) {
						Foodnamearray.remove(i);
					}

					
				}
				loaddifferentarray(imgarray2, foodname2, foodcost2,
						description2, itemtype2, maxquantity2, catid2, itemid2,soldout2,alcarte_imgarray2);
				
				loadpricelist(Foodnamearray, Costarray);
				if (Foodnamearray.size() == 0) {
					pricelayout.setVisibility(View.GONE);
				}
				stepstext("B");
				ontouccombobox();
			}
		});
		addcart.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Hides the add-to-cart controls as soon as saving starts.
				addcart.setVisibility(View.GONE);
				cartlabel.setVisibility(View.GONE);
				new AsyncTask<Void, Void, Void>() {
					Bitmap bm;
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						// Runs on the UI thread: the tray layout's drawing cache is copied into bm
						// here because views must be read on that thread.
						cacheimage.setDrawingCacheEnabled(true);
						cacheimage.buildDrawingCache();
						bm = Bitmap.createBitmap(cacheimage.getDrawingCache());
						try {
							diacart = new ProgressDialog(Trey5.this);
							diacart.setMessage("Please wait");
							diacart.setCancelable(false);
							foodquantitystring = foodquantity.getText().toString();
							if (diacart != null) {
								diacart.show();
							}
						} catch (Exception e) {
						}
						HomeActivity.combo=true;
					}

					@Override
					protected Void doInBackground(Void... arg0) {
						// Encodes the snapshot as PNG, decodes it, scales it to 480x825 and
						// re-encodes it as PNG. The resulting bytes are stored as the combo photo.
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
						byte[] b = baos.toByteArray();
						Bitmap bit = BitmapFactory.decodeByteArray(b, 0,
								b.length);
						Bitmap scaled = Bitmap.createScaledBitmap(bit, 480, 825,
								false);
						ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
						scaled.compress(Bitmap.CompressFormat.PNG, 100, baos1);

						byte[] photo = baos1.toByteArray();
						int i = 0;
						// Five save paths. For a new tray: if an identical combo (same six ids)
						// exists, that row is updated with the quantities added; otherwise a new
						// row is inserted under a fresh name. In edit mode: unchanged ids update
						// the same row; ids matching another combo merge into it and delete the
						// edited one; otherwise the edited row is updated.
						if(!getIntent().getBooleanExtra("edit",false)){
							if(dp.checkindividualcombo(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+str_itemid4+":"+str_itemid5+":"+str_itemid6)){
								Fooddetails check=dp.checkcombo(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+str_itemid4+":"+str_itemid5+":"+str_itemid6);
								Fooddetails food=new Fooddetails();
								food.setItem_cost(""+(int)costval);
								food.setItem_name(check.getItem_name());
								food.setItem_description("Manual combo");
								food.setItem_image(check.getItem_image());
								// Merged quantity is the existing quantity plus the new one, so 2
								// already in the cart plus 3 chosen stores 5.
								float quantity=Float.parseFloat(check.getItem_quantity())+Float.parseFloat(foodquantitystring);
								food.setItem_quantity(""+(int)quantity);
								food.setBoxid(boxid);
								food.setItem_image(treyname);
								food.setCombodesign("1:2:3:4:5:6");
								food.setFoodtype("combo");
								food.setCombo_fast_alcarte("3 type combo");
								food.setCombophotos(photo);
								food.setCombo_items(imagea + "|"
										+ imageb + "|"
										+ imagec + "|"
										+ imaged + "|"
										+ imagee + "|"
										+ imagef);
								food.setCat_id(str_cat1 + ":" + str_cat2
										+ ":" + str_cat3 + ":" + str_cat4
										+ ":" + str_cat5 + ":" + str_cat6);
								food.setItem_id(str_itemid1 + ":" + str_itemid2
										+ ":" + str_itemid3 + ":" + str_itemid4
										+ ":" + str_itemid5 + ":" + str_itemid6);
								food.setCombo_itemcost(cost1+"|"+cost2+"|"+cost3+"|"+cost4+"|"+cost5+"|"+cost6);
								food.setLatest_combo_item_images(imagename1 + "|"+ imagename2 + "|"+ imagename3 + "|"
										+ imagename4 + "|"+ imagename5 + "|"+ imagename6 );
								food.setComboquantity(quantitya + "|" + quantityb
										+ "|" + quantityc + "|" + quantityd + "|"
										+ quantitye + "|" + quantityf);
								food.setImagefromrepay("empty");
								String name=new String();
								// Joins the entries with "||" and no trailing separator: ["A |
								// Rice", "B | Dal"] gives "A | Rice||B | Dal", and an empty list
								// gives "".
								for(int j=0;j<Foodnamearray.size();j++){
									if(j < Foodnamearray.size()-1)
									name+=Foodnamearray.get(j)+"||";
									else
										name+=Foodnamearray.get(j);
								}
								food.setCombo_itemsname(name);
								dp.updatecombo(food);
								return null;
							}
							// Candidate names start at suffix 1, because i is incremented before
							// it is appended. text is reset each pass so suffixes don't pile up:
							// with "3 type combo1" taken, the loop stops at "3 type combo2".
							String text;

							// find the first combo name not yet used by an order
							do{  
								text="3 type combo";
								i++;
								text+=i;
								Log.e("text", text);
							}while(dp.getordercheck(text));

							Fooddetails food=new Fooddetails();
							food.setItem_cost(""+(int)costval);
							food.setItem_name(text);
							food.setItem_description("Manual combo");
							food.setItem_image(treyname);
							food.setItem_quantity(foodquantitystring);
							food.setBoxid(boxid);
							food.setCombodesign("1:2:3:4:5:6");
							food.setFoodtype("combo");
							food.setCombo_fast_alcarte("3 type combo");
							food.setCombophotos(photo);
							food.setCombo_items(imagea + "|"
									+ imageb + "|"
									+ imagec + "|"
									+ imaged + "|"
									+ imagee + "|"
									+ imagef);
							food.setCat_id(str_cat1 + ":" + str_cat2
									+ ":" + str_cat3 + ":" + str_cat4
									+ ":" + str_cat5 + ":" + str_cat6);
							food.setItem_id(str_itemid1 + ":" + str_itemid2
									+ ":" + str_itemid3 + ":" + str_itemid4
									+ ":" + str_itemid5 + ":" + str_itemid6);
							food.setCombo_itemcost(cost1+"|"+cost2+"|"+cost3+"|"+cost4+"|"+cost5+"|"+cost6);
							food.setLatest_combo_item_images(imagename1 + "|"+ imagename2 + "|"+ imagename3 + "|"
									+ imagename4 + "|"+ imagename5 + "|"+ imagename6 );
							food.setComboquantity(quantitya + "|" + quantityb
									+ "|" + quantityc + "|" + quantityd + "|"
									+ quantitye + "|" + quantityf);
							food.setImagefromrepay("empty");
							String name=new String();
							for(int j=0;j<Foodnamearray.size();j++){
								if(j < Foodnamearray.size()-1)
								name+=Foodnamearray.get(j)+"||";
								else
									name+=Foodnamearray.get(j);
							}
							food.setCombo_itemsname(name);
							dp.addorder(food);
							return null;
						}else{
							// Edit mode with every item id unchanged since loading (compared
							// ignoring case): the same named row is rewritten with the current
							// quantity and photo.
							if(tempid1.equalsIgnoreCase(str_itemid1) && tempid2.equalsIgnoreCase(str_itemid2) && tempid3.equalsIgnoreCase(str_itemid3) && tempid4.equalsIgnoreCase(str_itemid4) && tempid5.equalsIgnoreCase(str_itemid5) && tempid6.equalsIgnoreCase(str_itemid6) ){
								Fooddetails check=dp.getcombodetails(getIntent().getStringExtra("comboname"));
								Fooddetails food=new Fooddetails();
								food.setItem_cost(""+(int)costval);
								food.setItem_name(getIntent().getStringExtra("comboname"));
								food.setItem_description("Manual combo");
								food.setItem_image(check.getItem_image());
								food.setItem_quantity(foodquantitystring);
								food.setFoodtype("combo");
								food.setCombo_fast_alcarte("3 type combo");
								food.setItem_image(treyname);
								food.setCombophotos(photo);
								food.setCombo_items(imagea + "|"
										+ imageb + "|"
										+ imagec + "|"
										+ imaged + "|"
										+ imagee + "|"
										+ imagef);
								food.setCat_id(str_cat1 + ":" + str_cat2
										+ ":" + str_cat3 + ":" + str_cat4
										+ ":" + str_cat5 + ":" + str_cat6);
								food.setItem_id(str_itemid1 + ":" + str_itemid2
										+ ":" + str_itemid3 + ":" + str_itemid4
										+ ":" + str_itemid5 + ":" + str_itemid6);
								food.setCombo_itemcost(cost1+"|"+cost2+"|"+cost3+"|"+cost4+"|"+cost5+"|"+cost6);
								food.setLatest_combo_item_images(imagename1 + "|"+ imagename2 + "|"+ imagename3 + "|"
										+ imagename4 + "|"+ imagename5 + "|"+ imagename6 );
								food.setComboquantity(quantitya + "|" + quantityb
										+ "|" + quantityc + "|" + quantityd + "|"
										+ quantitye + "|" + quantityf);
								food.setBoxid(boxid);
								food.setCombodesign("1:2:3:4:5:6");
								food.setImagefromrepay("empty");
								String name=new String();
								for(int j=0;j<Foodnamearray.size();j++){
									if(j < Foodnamearray.size()-1)
									name+=Foodnamearray.get(j)+"||";
									else
										name+=Foodnamearray.get(j);
								}
								food.setCombo_itemsname(name);
								dp.updatecombo(food);
								return null;
							}
							// Edit mode where the new ids equal another saved combo: that combo
							// absorbs the quantity, and the combo being edited is deleted so it
							// does not stay as a duplicate.
							if(dp.checkindividualcombo(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+str_itemid4+":"+str_itemid5+":"+str_itemid6)){
								Fooddetails check=dp.checkcombo(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+str_itemid4+":"+str_itemid5+":"+str_itemid6);
								String comboname=getIntent().getStringExtra("comboname");
								Fooddetails details=dp.getcombodetails(comboname);
								Fooddetails food=new Fooddetails();
								food.setItem_cost(""+(int)costval);
								food.setItem_name(check.getItem_name());
								food.setItem_image(treyname);
								food.setItem_description("Manual combo");
								food.setItem_image(check.getItem_image());
								float quantity=Float.parseFloat(check.getItem_quantity())+Float.parseFloat(foodquantitystring);
								food.setItem_quantity(""+(int)quantity);
								food.setBoxid(boxid);
								food.setCombodesign("1:2:3:4:5:6");
								food.setFoodtype("combo");
								food.setCombo_fast_alcarte("3 type combo");
								food.setCombophotos(photo);
								food.setCombo_items(imagea + "|"
										+ imageb + "|"
										+ imagec + "|"
										+ imaged + "|"
										+ imagee + "|"
										+ imagef);
								food.setCat_id(str_cat1 + ":" + str_cat2
										+ ":" + str_cat3 + ":" + str_cat4
										+ ":" + str_cat5 + ":" + str_cat6);
								food.setItem_id(str_itemid1 + ":" + str_itemid2
										+ ":" + str_itemid3 + ":" + str_itemid4
										+ ":" + str_itemid5 + ":" + str_itemid6);
								food.setCombo_itemcost(cost1+"|"+cost2+"|"+cost3+"|"+cost4+"|"+cost5+"|"+cost6);
								food.setLatest_combo_item_images(imagename1 + "|"+ imagename2 + "|"+ imagename3 + "|"
										+ imagename4 + "|"+ imagename5 + "|"+ imagename6 );
								food.setComboquantity(quantitya + "|" + quantityb
										+ "|" + quantityc + "|" + quantityd + "|"
										+ quantitye + "|" + quantityf);
								food.setImagefromrepay("empty");
								food.setItem_name(check.getItem_name());
								String name=new String();
								for(int j=0;j<Foodnamearray.size();j++){
									if(j < Foodnamearray.size()-1)
									name+=Foodnamearray.get(j)+"||";
									else
										name+=Foodnamearray.get(j);
								}
								food.setCombo_itemsname(name);
								dp.updatecombo(food);
								dp.deleteorder(details);
								return null;

							}else{
								// Edit mode with new contents matching no other combo: the edited
								// row keeps its name and takes the new contents.
								Fooddetails check=dp.getcombodetails(getIntent().getStringExtra("comboname"));
								Fooddetails food=new Fooddetails();
								food.setItem_cost(""+(int)costval);
								food.setItem_name(getIntent().getStringExtra("comboname"));
								food.setItem_description("Manual combo");
								food.setItem_image(check.getItem_image());
								food.setItem_image(treyname);
								food.setItem_quantity(foodquantitystring);
								food.setFoodtype("combo");
								food.setCombo_fast_alcarte("3 type combo");
								food.setCombophotos(photo);
								food.setCombo_items(imagea + "|"
										+ imageb + "|"
										+ imagec + "|"
										+ imaged + "|"
										+ imagee + "|"
										+ imagef);
								food.setCat_id(str_cat1 + ":" + str_cat2
										+ ":" + str_cat3 + ":" + str_cat4
										+ ":" + str_cat5 + ":" + str_cat6);
								food.setItem_id(str_itemid1 + ":" + str_itemid2
										+ ":" + str_itemid3 + ":" + str_itemid4
										+ ":" + str_itemid5 + ":" + str_itemid6);
								food.setCombo_itemcost(cost1+"|"+cost2+"|"+cost3+"|"+cost4+"|"+cost5+"|"+cost6);
								food.setLatest_combo_item_images(imagename1 + "|"+ imagename2 + "|"+ imagename3 + "|"
										+ imagename4 + "|"+ imagename5 + "|"+ imagename6 );
								food.setComboquantity(quantitya + "|" + quantityb
										+ "|" + quantityc + "|" + quantityd + "|"
										+ quantitye + "|" + quantityf);
								food.setBoxid(boxid);
								food.setCombodesign("1:2:3:4:5:6");
								food.setImagefromrepay("empty");
								String name=new String();
								for(int j=0;j<Foodnamearray.size();j++){
									if(j < Foodnamearray.size()-1)
									name+=Foodnamearray.get(j)+"||";
									else
										name+=Foodnamearray.get(j);
								}
								food.setCombo_itemsname(name);
								dp.updatecombo(food);
								return null;
							}
						}
					}

					@Override
					protected void onPostExecute(Void result) {
						super.onPostExecute(result);
						// Back on the UI thread: refreshes the cart badge and closes the dialog.
						// Then it routes a logged-in user with OTP to HomeActivity (back = 7), a
						// logged-in user without OTP to Registeredotp, and anyone else to
						// SequentialActivity.
						cart();
						if (diacart.isShowing())
							diacart.dismiss();

						if (pref.getBoolean("userlogin", false)) {
							if(!pref.getString("registeredotp", "").equalsIgnoreCase("")){
							HomeActivity.back = 7;
							finish();
							}
						else
						{
							edit.putString("otpfrom", "2");
							edit.commit();
							Intent in = new Intent(Trey5.this, Registeredotp.class);
							in.putExtra("fromcombo", true);
							startActivity(in);
							finish();
						}
						}else{
							startActivity(new Intent(Trey5.this,
									SequentialActivity.class));
							finish();
						}

					}
				}.execute();

			}
		});
		// Sets the cart badge count when the screen opens.
		cart();
		// A new tray starts with all three compartments open to a dish; edit mode set its flags
		// above.
		if (!getIntent().getBooleanExtra("edit", false)) {
			intiateimgvalue(count);
		}

		// Back goes to Treylist with "treylist" false, the same as onBackPressed.
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(Trey5.this, Treylist.class);
				in.putExtra("treylist", false);
				startActivity(in);
				finish();
			}
		});

		// With orders in the local cart it follows the same login and OTP routing as after saving;
		// with an empty cart it shows an alert and stays.
		cart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				HomeActivity.combo=true;
				ArrayList<Fooddetails> check = dp.getallorder();
				if (check.size() > 0) {
					if (pref.getBoolean("userlogin", false)) {
						if(!pref.getString("registeredotp", "").equalsIgnoreCase("")){
						HomeActivity.back = 7;
						finish();
						}
					else
					{
						edit.putString("otpfrom", "2");
						edit.commit();
						Intent in = new Intent(Trey5.this, Registeredotp.class);
						in.putExtra("fromcombo", true);
						startActivity(in);
						finish();
					}
					}
					else {
						startActivity(new Intent(Trey5.this,
								SequentialActivity.class));
						finish();
					}
				} else {
					check_in.showalertcartempty(
							getResources().getString(R.string.app_name),
							getResources().getString(R.string.cartemptystatus),
							"Ok", "", true);
				}
			}
		});
		// Selecting compartment A: only A accepts a dish, dish taps go to plateone, A gets the
		// drag listener, position 1's dishes are listed, and the layout switches to dish
		// selection.
		img1_1.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				chooseunselect(count, 0);
                Log.e("imgselectarray","imgselectarray"+imgselectarray);
				imageclick1 = true;
				imageclick2 = false;
				imageclick3 = false;
				img1_1.setOnDragListener(Trey5.this);
				stepstext("A");
				loaddifferentarray(imgarray1, foodname1, foodcost1,
						description1, itemtype1, maxquantity1, catid1, itemid1,soldout1,alcarte_imgarray1);
				
				ontouccombobox();
			}
		});
		// Same as compartment A, but for B: position 2's dishes, filled through platetwo.
		img2_2.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				chooseunselect(count, 1);
				imageclick1 = false;
				imageclick2 = true;
				imageclick3 = false;
				img2_2.setOnDragListener(Trey5.this);
				stepstext("B");
				loaddifferentarray(imgarray2, foodname2, foodcost2,
						description2, itemtype2, maxquantity2, catid2, itemid2,soldout2,alcarte_imgarray2);
			
				ontouccombobox();
			}
		});
		// Same as compartment A, but for C: position 3's dishes, filled through platethree.
		img3_3.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				chooseunselect(count, 2);
				imageclick1 = false;
				imageclick2 = false;
				imageclick3 = true;
				img3_3.setOnDragListener(Trey5.this);
				stepstext("C");
				loaddifferentarray(imgarray3, foodname3, foodcost3,
						description3, itemtype3, maxquantity3, catid3, itemid3,soldout3,alcarte_imgarray3);
				
				ontouccombobox();
			}
		});
		// Dishes load only with a connection. Without one the dish arrays stay null, and
		// loaddifferentarray then shows an empty strip.
		if (check1.hasConnection()) {
			Getcombolist combo = new Getcombolist();
			combo.execute();
		} else {

			check1.Showalert();
		}
		
		 // Shows the wallet balance from preferences: values of 1000 or more go through
		 // json.coolFormat, smaller ones are shown as stored. An empty value skips this, and a
		 // non-numeric one makes parseDouble throw.
		 if(!pref.getString("amountfromservice", "0").equalsIgnoreCase(""))
		
		{
			if (Double.parseDouble(pref.getString("amountfromservice",
					"0")) >= 1000) {
				wallettext.setText(getString(R.string.Rs)+json.coolFormat
						(Double.parseDouble(pref.getString("amountfromservice", "0")),
						0));
			} else {
				wallettext.setText(getString(R.string.Rs)
						+ pref.getString("amountfromservice", "0"));
			}
		}
		if(!pref.getString("amountfromservice", "0").equalsIgnoreCase(""))
		{
		
			if(pref.getString("amountfromservice", "0").equalsIgnoreCase("0"))
			{
				
			}
		}
	}

	/**
	 * Used after clearing the tray. It opens compartment A again (only when not editing), sends
	 * dish taps there, lists position 1's dishes and shows the compartment prompt.
	 */
	private void intializebutton1() {
		if (!getIntent().getBooleanExtra("edit", false))
			chooseunselect(count, 0);
		imageclick1 = true;
		imageclick2 = false;
		imageclick3 = false;
		img1_1.setOnDragListener(Trey5.this);
		loaddifferentarray(imgarray1, foodname1, foodcost1,
				description1, itemtype1, maxquantity1, catid1, itemid1,soldout1,alcarte_imgarray1);
	
		stepfortext();
	}

	/**
	 * Only ACTION_DROP is handled. Returning true for every event, including ACTION_DRAG_STARTED,
	 * keeps the framework delivering the later events of the drag, drop included.
	 */
	@Override
	public boolean onDrag(View v, DragEvent event) {
		int action = event.getAction();
		switch (action) {
		case DragEvent.ACTION_DROP:
			// The local state is the dragged dish row; its R.id.image view supplies the bitmap
			// shown in the compartment.
			View view = (View) event.getLocalState();
			ViewGroup parent = (ViewGroup) view.getParent();
			ImageView container = (ImageView) v;
			view.setVisibility(View.VISIBLE);
			// View.findViewById returns the view itself when its own id matches. The target is a
			// single compartment ImageView, so exactly one of img1, img2 and img3 is non-null, and
			// it names the target.
			ImageView img1 = (ImageView) container
					.findViewById(R.id.compartment1);
			ImageView img2 = (ImageView) container
					.findViewById(R.id.compartment2);
			ImageView img3 = (ImageView) container
					.findViewById(R.id.compartment3);
			ImageView bitmap_img = (ImageView) view.findViewById(R.id.image);
			Bitmap bitmap = ((BitmapDrawable) bitmap_img.getDrawable())
					.getBitmap();
			if (img1 != null) {
				// A drop counts only if this compartment's flag is false. The old "A | ..." entry
				// is removed by tag, then a new entry and a matching tag are set, so the list
				// keeps one entry per compartment.
				if (!imgselectarray.get(0)) {
					String tag=img1_1.getTag().toString();
					for (int i = 0; i < Foodnamearray.size(); i++) {
						if (tag.equals(Foodnamearray.get(i))) {
							Foodnamearray.remove(i);
						}
					}
					

					imagename1 = imgName;
					img1_1.setTag("A | "+imgName);
					Foodnamearray.add("A | " + imgName);
					imagea = imgValue;

					str_cat1 = cat;
					str_itemid1 = itemid;
					quantitya = quantity;

					cost1 = Float.parseFloat(imgCost);
					img1.setImageDrawable(null);
					img1.setImageBitmap(bitmap);
					img1.setVisibility(View.VISIBLE);
					img1.setOnClickListener(new OnClickListener() {

						@SuppressLint("NewApi")
						@Override
						public void onClick(View v) {
							chooseunselect(count, 0);
							Log.e("imgselectarray","imgselectarray"+imgselectarray);
							img1_1.setOnDragListener(Trey5.this);
							stepstext("A");
							loaddifferentarray(imgarray1, foodname1,
									foodcost1, description1, itemtype1,
									maxquantity1, catid1, itemid1,soldout1,alcarte_imgarray1);
							ontouccombobox();
						}
					});
					pricelayout.setVisibility(View.VISIBLE);
					// Until all compartments are filled, the prompt asks for another compartment;
					// once Foodnamearray has count entries the prompt is cleared.
					if (Foodnamearray.size() != count) {
						stepfortext();
					} else {
						Steps.setText("");
					}
					// Closing the compartment stops another drop from overwriting it until it is
					// tapped again.
					imgselectarray.set(0, true);
					loadpricelist(Foodnamearray, Costarray);
				}
			} else if (img2 != null) {
				if (!imgselectarray.get(1)) {
					String tag=img2_2.getTag().toString();
					for (int i = 0; i < Foodnamearray.size(); i++) {
						if (tag.equals(Foodnamearray.get(i))) {
							Foodnamearray.remove(i);
						}
					}
					
					imagename2 = imgName;
					img2_2.setTag("B | "+imgName);
					img2.setOnClickListener(new OnClickListener() {

						@SuppressLint("NewApi")
						@Override
						public void onClick(View v) {
							chooseunselect(count, 1);

							loaddifferentarray(imgarray2, foodname2,
									foodcost2, description2, itemtype2,
									maxquantity2, catid2, itemid2,soldout2,alcarte_imgarray2);
							img2_2.setOnDragListener(Trey5.this);
							stepstext("B");
							ontouccombobox();

						}
					});
					Foodnamearray.add("B | " + imgName);
					cost2 = Float.parseFloat(imgCost);
					str_cat2 = cat;
					str_itemid2 = itemid;
					imageb = imgValue;
					quantityb = quantity;

					img2.setImageBitmap(bitmap);
					img2.setVisibility(View.VISIBLE);
					pricelayout.setVisibility(View.VISIBLE);
					if (Foodnamearray.size() != count) {
						stepfortext();
					} else {
						Steps.setText("");
					}
					imgselectarray.set(1, true);
					loadpricelist(Foodnamearray, Costarray);
				}
			} else if (img3 != null) {
				if (!imgselectarray.get(2)) {
					img3.setOnClickListener(new OnClickListener() {

						@SuppressLint("NewApi")
						@Override
						public void onClick(View v) {
							chooseunselect(count, 2);
							Log.e("imgselectarray","imgselectarray"+imgselectarray);
							loaddifferentarray(imgarray3, foodname3,
									foodcost3, description3, itemtype3,
									maxquantity3, catid3, itemid3,soldout3,alcarte_imgarray3);
							img3_3.setOnDragListener(Trey5.this);
							stepstext("C");
							ontouccombobox();
						}
					});
					String tag=img3_3.getTag().toString();
					for (int i = 0; i < Foodnamearray.size(); i++) {
						if (tag.equals(Foodnamearray.get(i)))
						{
						Foodnamearray.remove(i);
						}
					}
					imagename3 = imgName;
					img3_3.setTag("C | "+imgName);
					Foodnamearray.add("C | " + imgName);
					imagec = imgValue;
					cost3 = Float.parseFloat(imgCost);
					quantityc = quantity;
					str_cat3 = cat;
					str_itemid3 = itemid;
					img3.setImageBitmap(bitmap);
					img3.setVisibility(View.VISIBLE);
					pricelayout.setVisibility(View.VISIBLE);

					if (Foodnamearray.size() != count) {
						stepfortext();
					} else {
						Steps.setText("");
					}
					imgselectarray.set(2, true);
					loadpricelist(Foodnamearray, Costarray);
				}
			}
			view.setVisibility(View.VISIBLE);
			break;
		}

		return true;
	}

	/**
	 * Scales by xdpi / 160 (DENSITY_DEFAULT) and rounds: 10 at an xdpi of 320 returns 20.
	 */
	public int pxToDp(int dp) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;
	}

	/**
	 * Rebuilds the dish strip with one selimage row per entry of imgarray. Every other array is
	 * read at the same index, so each must be at least that long. A null imgarray leaves the strip
	 * empty.
	 */
	public void loaddifferentarray(String imgarray[], String namearray[],
			String costarray[], String description[], String itemtype[],
			String quantity_max[], String cat_items[], String item_id_combo[],String sold[],String alacarte[]) {
		hlvCustomList.removeAllViews();
		if (imgarray == null) return;
		for (int i = 0; i < imgarray.length; i++) {
			View hiddenInfo = getLayoutInflater().inflate(
					R.layout.selimage, hlvCustomList, false);
			final ImageView imgview = (ImageView) hiddenInfo
					.findViewById(R.id.image);
			TextView imgname = (TextView) hiddenInfo
					.findViewById(R.id.itemname);
			RelativeLayout rel=(RelativeLayout)hiddenInfo.findViewById(R.id.soldout);
			TextView view1=(TextView)hiddenInfo.findViewById(R.id.soldouttext);
			ImageView nonveg = (ImageView) hiddenInfo
					.findViewById(R.id.vegonveg);
			// Only the exact value "veg" shows the veg icon; any other value shows the non-veg
			// icon.
			if(itemtype[i].equals("veg"))
			{
				nonveg.setImageDrawable(getResources().getDrawable(R.drawable.veg));
			}
			else
			{
				nonveg.setImageDrawable(getResources().getDrawable(R.drawable.nonveg));
			}
			
			// A stock value above 0 hides the sold-out overlay; 0 or less shows it, and the click
			// handler then refuses the dish.
			if(Float.parseFloat(sold[i])>0){
				rel.setVisibility(View.GONE);
			}
			else
			{
				rel.setVisibility(View.VISIBLE);
			}

			// The strip shows the alacarte image, while the imgarray URL is the one stored when
			// the dish is chosen.
			loader.DisplayImage(alacarte[i].replace(" ", "%20"), imgview, true);
			// The row index is kept as the tag; both handlers parse it back to read the captured
			// arrays.
			imgview.setTag(i);
			
			imgname.setText(namearray[i]);
			check_in.setTextviewtypeface(7, imgname);
			// Final copies so the anonymous listeners can capture the arrays.
			final String imggalarry[] = imgarray;
			final String name[] = namearray;
			final String cost[] = costarray;
			final String description2[] = description;
			final String itemtype2[] = itemtype;
			final String maxquantiyt2[] = quantity_max;
			final String item_category[] = cat_items;
			final String itemidarray[] = item_id_combo;
			final String soldout[]=sold;
			imgview.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// A long press opens the detail dialog using the bitmap currently shown in the
					// row.
					Bitmap bitmap = ((BitmapDrawable) imgview.getDrawable()).getBitmap();
					showalert4(name[Integer.parseInt(v.getTag().toString())],
							bitmap,
							description2[Integer.parseInt(v.getTag().toString())],
							itemtype2[Integer.parseInt(v.getTag().toString())]);

					return false;
				}
			});
			imgview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stages the tapped dish's values in the activity fields. If it is in stock,
					// they are copied into whichever compartment the imageclick flags select;
					// otherwise a toast reports it sold out.
					imgValue = imggalarry[Integer.parseInt(v.getTag()
							.toString())];
					imgName = name[Integer.parseInt(v.getTag().toString())];
					imgCost = cost[Integer.parseInt(v.getTag().toString())];
					quantity=maxquantiyt2[Integer.parseInt(v.getTag()
							.toString())];
					cat=item_category[Integer.parseInt(v.getTag()
							.toString())];
					itemid=itemidarray[Integer.parseInt(v.getTag()
							.toString())];
					if(Float.parseFloat(soldout[Integer.parseInt(v.getTag()
							.toString())])>0)
					{
					if (imageclick1) {
						plateone(v);
					}
					if (imageclick2) {
						platetwo(v);
					}
					if (imageclick3) {
						platethree(v);
					}
					 }else{
						 Toast.makeText(getApplicationContext(), "Item sold out", 1000).show();
					 }
				}
			});
			hlvCustomList.addView(hiddenInfo);
		}

	}

	/**
	 * Fills imgselectarray with count false flags, so every compartment accepts a dish.
	 */
	public void intiateimgvalue(int count) {
		imgselectarray.clear();
		for (int i = 0; i < count; i++) {
			imgselectarray.add(false);
		}
	}

	/**
	 * Rebuilds the flags so only unvalue is open: count 3 and unvalue 1 give [true, false, true].
	 */
	public void chooseunselect(int count, int unvalue) {
		imgselectarray.clear();
		for (int i = 0; i < count; i++) {
			if (i != unvalue)
				imgselectarray.add(true);
			else
				imgselectarray.add(false);
		}
	}

	/**
	 * Recomputes costval from the six position costs and shows it truncated. The loop's last pass
	 * decides the layout: with 2 names the last index is 1 and the selection layout stays, while
	 * with 3 names index 2 equals count - 1 and the cart summary shows. With no names nothing
	 * changes.
	 */
	public void loadpricelist(ArrayList<String> foodname,
			ArrayList<Integer> cost) {
		costval = cost1 + cost2 + cost3+cost4+cost5+cost6;
		price.setText("Price:" + (int) costval);
		prlistview.removeAllViews();
		for (int i = 0; i < foodname.size(); i++) {

			if (i == count - 1) {
				addcart.setVisibility(View.VISIBLE);
				cartlabel.setVisibility(View.VISIBLE);
				combocosttop.setVisibility(View.VISIBLE);
				Steps.setVisibility(View.GONE);
				pricelayout.setVisibility(View.VISIBLE);
				hlvCustomList.setVisibility(View.GONE);
				cleartray.setVisibility(View.GONE);
				horizontal.setVisibility(View.GONE);
				combocosttop.setVisibility(View.VISIBLE);
				comboitemname.setVisibility(View.VISIBLE);
				comboitemname.setText(imagename1 + "," + imagename2 + ","
						+ imagename3+","+ imagename4+","+ imagename5+","
						+ imagename6);
				// Total is costval times the displayed quantity, truncated: 120 times 2 shows 240.
				amount_combo
						.setText(""
								+ (int) (costval * Float
										.parseFloat(foodquantity.getText()
												.toString())));
				// Posted so the scroll runs after the newly visible views are laid out.
				scrolltotop.post(new Runnable() {
					public void run() {
						scrolltotop.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
			} else {
				addcart.setVisibility(View.GONE);
				cartlabel.setVisibility(View.GONE);
				combocosttop.setVisibility(View.GONE);
				cleartray.setVisibility(View.GONE);
				Steps.setVisibility(View.VISIBLE);
				horizontal.setVisibility(View.VISIBLE);
				hlvCustomList.setVisibility(View.VISIBLE);
				pricelayout.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Switches to the dish-selection layout: the dish strip and prompt are shown, and the cart
	 * controls, total and price are hidden.
	 */
	void ontouccombobox() {
		addcart.setVisibility(View.GONE);
		cartlabel.setVisibility(View.GONE);
		combocosttop.setVisibility(View.GONE);
		cleartray.setVisibility(View.GONE);
		Steps.setVisibility(View.VISIBLE);
		horizontal.setVisibility(View.VISIBLE);
		hlvCustomList.setVisibility(View.VISIBLE);
		pricelayout.setVisibility(View.GONE);
	}

	/**
	 * The result is 96 px wider and taller than src: a 100x80 source gives a 196x176 bitmap, with
	 * a white blurred glow behind the image.
	 */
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
		// Blur radius of 15 px with NORMAL style, so the glow spreads both inside and outside the
		// alpha edge.
		ptBlur.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
		// extractAlpha writes here the offset at which the blurred alpha must be drawn to line up
		// with src.
		int[] offsetXY = new int[2];
		// capture alpha into a bitmap
		Bitmap bmAlpha = src.extractAlpha(ptBlur, offsetXY);
		// create a color paint
		Paint ptAlphaColor = new Paint();
		// Opaque white, so the glow takes the shape of the source's alpha.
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
	 * Sets the prompt shown while a compartment waits for a dish.
	 */
	public void stepstext(String txt) {
		Steps.setText("Tap on any of the dishes to fill the selected compartment.");
	}

	/**
	 * Sets the prompt shown while a compartment still needs to be chosen.
	 */
	public void stepfortext() {
		Steps.setText("Tap on any of the compartment and select the dish to fill on the compartment.");
	}

	/**
	 * Delegates the cart badge count to Utils.cartsize.
	 */
	void cart() {
		check_in.cartsize(cartsize);
	}

	/**
	 * Back returns to Treylist with "treylist" false instead of just closing.
	 */
	@Override
	public void onBackPressed() {
		Intent in = new Intent(Trey5.this, Treylist.class);
		in.putExtra("treylist", false);
		startActivity(in);
		finish();
	}

	/**
	 * Read-only dish details in a dialog with a transparent background; its add and add-to-cart
	 * controls are hidden, so only the close button acts.
	 */
	public void showalert4(String title, Bitmap map, String description,
			String veg_nonveg) {

	
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dummycombo);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		ImageView foodimage=(ImageView)dialog.findViewById(R.id.foodimage);
		ImageView foodtype=(ImageView)dialog.findViewById(R.id.itemtype);
		if(veg_nonveg.equals("veg"))
		foodtype.setImageDrawable(getResources().getDrawable(R.drawable.veg));
		else
		foodtype.setImageDrawable(getResources().getDrawable(R.drawable.nonveg));	
		foodimage.setImageBitmap(map);
		ImageView less = (ImageView) dialog.findViewById(R.id.less);
		TextView title_text = (TextView) dialog.findViewById(R.id.title);
		TextView description_text = (TextView) dialog.findViewById(R.id.description);
		TextView amount = (TextView) dialog.findViewById(R.id.amount);
		TextView time = (TextView) dialog.findViewById(R.id.time);
		ImageView add = (ImageView) dialog.findViewById(R.id.add);
		TextView foodquantity = (TextView) dialog.findViewById(R.id.itemincrease);
		add.setVisibility(View.GONE);
		title_text.setText(title);
		description_text.setText(description);
		check_in.setTextviewtypeface(0, title_text);
		check_in.setTextviewtypeface(2, description_text);
		ImageView declineButton = (ImageView) dialog
				.findViewById(R.id.closedialog);
		ImageView addtocart=(ImageView)dialog.findViewById(R.id.addtocart);
		addtocart.setVisibility(View.GONE);
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

	}

	/**
	 * Asks for confirmation. On Yes it empties all three compartment images and the name list,
	 * switches to dish selection and opens compartment A again.
	 */
	public void clearcompartment() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(Trey5.this);
		builder1.setTitle("pelletix");
		builder1.setMessage("Do you want to clear this compartment?");
		builder1.setCancelable(true);
		builder1.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						img1_1.setImageDrawable(null);
						img2_2.setImageDrawable(null);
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
			}
		});

		AlertDialog alert11 = builder1.create();
		alert11.show();
	}

	/**
	 * Fills compartment A from the staged dish. The previous A entry is removed by its tag, the
	 * image loads from imgValue, the tag and name entry are set to "A | name", and id, category,
	 * quantity and cost are copied. A is then closed and the price list refreshed.
	 */
	void plateone(View view) {
		ImageView bitmap_img = (ImageView) view.findViewById(R.id.image);
		comboitemname.setVisibility(View.GONE);
		compartment1.setVisibility(View.INVISIBLE);
		Bitmap bitmap = ((BitmapDrawable) bitmap_img.getDrawable()).getBitmap();
		
		String tag=img1_1.getTag().toString();
		for (int i = 0; i < Foodnamearray.size(); i++) {
			if (tag.equals(Foodnamearray.get(i))) {
				Foodnamearray.remove(i);
			}
		}
		loader.DisplayImage(imgValue.replace(" ", "%20"), img1_1,
				true);
		imagename1 = imgName;

		img1_1.setTag("A | "+imgName);
		Foodnamearray.add("A | " + imgName);
		imagea = imgValue;

		str_cat1 = cat;
		str_itemid1 = itemid;
		quantitya = quantity;

		cost1 = Float.parseFloat(imgCost);
		pricelayout.setVisibility(View.VISIBLE);
		if (Foodnamearray.size() != count) {
			stepfortext();
		} else {
			Steps.setText("");
		}
		imgselectarray.set(0, true);
		loadpricelist(Foodnamearray, Costarray);
	}

	/**
	 * Same as plateone, but for compartment B and position 2 fields.
	 */
	void platetwo(View view) {
		ImageView bitmap_img = (ImageView) view.findViewById(R.id.image);
		compartment2.setVisibility(View.INVISIBLE);
		comboitemname.setVisibility(View.GONE);
		Bitmap bitmap = ((BitmapDrawable) bitmap_img.getDrawable()).getBitmap();

		String tag=img2_2.getTag().toString();
		for (int i = 0; i < Foodnamearray.size(); i++) {
			if (tag.equals(Foodnamearray.get(i))) {
				Foodnamearray.remove(i);
			}
		}
		imagename2 = imgName;
		
		img2_2.setTag("B | "+imgName);
		
		loader.DisplayImage(imgValue.replace(" ", "%20"), img2_2, true);
		Foodnamearray.add("B | " + imgName);
		cost2 = Float.parseFloat(imgCost);
		str_cat2 = cat;
		str_itemid2 = itemid;
		imageb = imgValue;
		quantityb = quantity;
		pricelayout.setVisibility(View.VISIBLE);
		if (Foodnamearray.size() != count) {
			stepfortext();
		} else {
			Steps.setText("");
		}
		imgselectarray.set(1, true);
		loadpricelist(Foodnamearray, Costarray);
	}

	/**
	 * Same as plateone, but for compartment C and position 3 fields.
	 */
	void platethree(View view) {
		ImageView bitmap_img = (ImageView) view.findViewById(R.id.image);
		compartment3.setVisibility(View.INVISIBLE);

		Bitmap bitmap = ((BitmapDrawable) bitmap_img.getDrawable()).getBitmap();
		String tag=img3_3.getTag().toString();
		comboitemname.setVisibility(View.GONE);
		for (int i = 0; i < Foodnamearray.size(); i++) {
			if (tag.equals(Foodnamearray.get(i))) {
				Foodnamearray.remove(i);
			}
		}
		loader.DisplayImage(imgValue.replace(" ", "%20"), img3_3, true);
		imagename3 = imgName;
		img3_3.setTag("C | "+imgName);
		Foodnamearray.add("C | " + imgName);
		imagec = imgValue;
		cost3 = Float.parseFloat(imgCost);
		quantityc = quantity;
		str_cat3 = cat;
		str_itemid3 = itemid;
		pricelayout.setVisibility(View.VISIBLE);

		if (Foodnamearray.size() != count) {
			stepfortext();
		} else {
			Steps.setText("");
		}
		imgselectarray.set(2, true);
		loadpricelist(Foodnamearray, Costarray);
	}
	@Override
	protected void onResume() {
		// HomeActivity.pushnotification is true only while this screen is in the foreground;
		// onPause sets it back to false.
		super.onResume();
		HomeActivity.pushnotification = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		HomeActivity.pushnotification = false;
		// Passes the application context to Utils.isAppIsInBackground each time the screen pauses.
		Utils.isAppIsInBackground(getApplicationContext());
	}

	/**
	 * Fetches the dish positions for boxid. doInBackground only stores the response in obj, and
	 * onPostExecute parses it on the UI thread into the per-position arrays.
	 */
	class Getcombolist extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Blocking, non-cancelable dialog that names the tray being loaded and stays until
			// onPostExecute dismisses it.
			dia = new ProgressDialog(Trey5.this);
			dia.setMessage("Loading " + treyname);
			dia.setCancelable(false);
			dia.setIndeterminate(true);
			dia.show();
		}

		@Override
		protected Void doInBackground(Void... unused) {
			select.clear();
			// Form fields sent to Url.getcombomenu1: box id, the Utils credentials and the
			// restaurant id from preferences ("" if unset).
			select.add(new BasicNameValuePair("box_id", boxid));
			select.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			select.add(new BasicNameValuePair("restaurant_id", pref.getString("res_id", "")));
			obj = json.getjsonmethod(select, Url.getcombomenu1);

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			super.onPostExecute(unused);
			try {
				if (obj != null) {

					// Only the string status "200" is treated as success. Each resultset entry
					// becomes a Comboposition. Fewer than six entries makes the get() calls below
					// throw, which the catch handles.
					if (obj.getString("status").equalsIgnoreCase("200")) {
						JSONArray submenulist = obj
								.getJSONArray("resultset");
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
							pos.setQuantity(getsubmenu.getString("quantity"));
							pos.setItem_type(getsubmenu.getString("item_type"));
							pos.setDescription(getsubmenu.getString("item_description"));
							pos.setCatid(getsubmenu.getString("cat_id"));
							pos.setMaxquantiyt(getsubmenu.getString("max_quantity"));
							pos.setAlcarteimage(getsubmenu.getString("alcart_image"));

							getposition.add(pos);
						}
						Log.e("item image", getposition.get(0).getItem_image().split("|").toString());
						String imagar=getposition.get(0).getItem_image();
						Log.e("image", imagar);
						// Each field is a "|"-separated list, and index i across one position's
						// lists is one dish: names "Rice|Dal" with costs "40|30" make Dal cost 30.
						imgarray1 = imagar.split("\\|");
						for(int i=0;i<imgarray1.length;i++)
						{
							Log.e("i", imgarray1[i]);
						}
						foodcost1 = getposition.get(0).getCost().split("\\|");
						foodname1 = getposition.get(0).getItem_name().split("\\|");
						maxquantity1 = getposition.get(0).getQuantity() .split("\\|");
						catid1 = getposition.get(0).getCatid().split("\\|");
						itemid1 = getposition.get(0).getItem_id().split("\\|");
						imgarray2 = getposition.get(1).getItem_image().split("\\|");
						foodcost2 = getposition.get(1).getCost() .split("\\|");
						foodname2 = getposition.get(1).getItem_name() .split("\\|");
						maxquantity2 = getposition.get(1).getQuantity().split("\\|");
						catid2 = getposition.get(1).getCatid().split("\\|");
						itemid2 = getposition.get(1).getItem_id().split("\\|");
						imgarray3 = getposition.get(2).getItem_image().split("\\|");
						foodcost3 = getposition.get(2).getCost().split("\\|");
						foodname3 = getposition.get(2).getItem_name() .split("\\|");
						maxquantity3 = getposition.get(2).getQuantity().split("\\|");
						itemid3 = getposition.get(2).getItem_id().split("\\|");
						catid3 = getposition.get(2).getCatid().split("\\|");
						imgarray4 = getposition.get(3).getItem_image().split("\\|");
						foodcost4 = getposition.get(3).getCost().split("\\|");
						foodname4 = getposition.get(3).getItem_name().split("\\|");
						maxquantity4 = getposition.get(3).getQuantity().split("\\|");
						catid4 = getposition.get(3).getCatid().split("\\|");
						itemid4 = getposition.get(3).getItem_id().split("\\|");
						// Positions 4 to 6 are not chosen by the user: each takes its first dish's
						// name, cost, image, category, id and quantity. This runs in edit mode
						// too, so it overwrites the values restored from the database.
						imagename4 = foodname4[0];
						cost4 = Float.parseFloat(foodcost4[0]);
						imaged = imgarray4[0];
						str_cat4 = catid4[0];
						str_itemid4 = itemid4[0];
						quantityd = maxquantity4[0];
						imgarray5= getposition.get(4).getItem_image().split("\\|");
						foodcost5 = getposition.get(4).getCost().split("\\|");
						foodname5 = getposition.get(4).getItem_name().split("\\|");
						maxquantity5 = getposition.get(4).getQuantity().split("\\|");
						catid5 = getposition.get(4).getCatid().split("\\|");
						itemid5 = getposition.get(4).getItem_id().split("\\|");
						imagename5 = foodname5[0];
						imagee = imgarray5[0];
						str_cat5 = catid5[0];
						str_itemid5 = itemid5[0];
						quantitye = maxquantity5[0];
						cost5 = Float.parseFloat(foodcost5[0]);
						imgarray6= getposition.get(5).getItem_image().split("\\|");
						foodcost6 = getposition.get(5).getCost().split("\\|");
						foodname6 = getposition.get(5).getItem_name().split("\\|");
						maxquantity6 = getposition.get(5).getQuantity().split("\\|");
						catid6 = getposition.get(5).getCatid().split("\\|");
						itemid6 = getposition.get(5).getItem_id().split("\\|");
						imagename6 = foodname6[0];
						imagef = imgarray6[0];
						str_cat6 = catid6[0];
						str_itemid6= itemid6[0];
						quantityf = maxquantity6[0];
						cost6 = Float.parseFloat(foodcost6[0]);
						// Descriptions and item types are split only for the three choosable
						// positions, because only their dishes are listed.
						description1 = getposition.get(0).getDescription().split("\\|");
						description2 = getposition.get(1).getDescription().split("\\|");
						description3 = getposition.get(2).getDescription().split("\\|");
						itemtype1 = getposition.get(0).getItem_type().split("\\|");
						itemtype2 = getposition.get(1).getItem_type().split("\\|");
						itemtype3 = getposition.get(2).getItem_type().split("\\|");
						// Stock for the sold-out check comes from each position's max_quantity
						// field.
						soldout1=getposition.get(0).getMaxquantiyt().split("\\|");
						soldout2=getposition.get(1).getMaxquantiyt().split("\\|");
						soldout3=getposition.get(2).getMaxquantiyt().split("\\|");
						alcarte_imgarray1=getposition.get(0).getAlcarteimage().split("\\|");
						alcarte_imgarray2=getposition.get(1).getAlcarteimage().split("\\|");
						alcarte_imgarray3=getposition.get(2).getAlcarteimage().split("\\|");
						alcarte_imgarray4=getposition.get(3).getAlcarteimage().split("\\|");
						alcarte_imgarray5=getposition.get(4).getAlcarteimage().split("\\|");
						alcarte_imgarray6=getposition.get(5).getAlcarteimage().split("\\|");
						stepfortext();
						if (dia.isShowing())
							dia.dismiss();

					} else {
						if (dia.isShowing())
							dia.dismiss();
					}
				} else {
					if (dia.isShowing())
						dia.dismiss();
				}
			} catch (Exception e) {
				// On any parse or index failure, the three choosable positions get empty arrays,
				// so the strip shows no dishes. A toast reports the failure, and the dialog is
				// closed here as on every other path.
				imgarray1 = new String[0];
				imgarray2 = new String[0];
				imgarray3 = new String[0];
				Toast.makeText(getApplicationContext(), "Unable to load dishes", Toast.LENGTH_SHORT).show();
				if (dia.isShowing())
					dia.dismiss();
			}
		}

	}
	/**
	 * Shows an alert with the combofill message centred. The title is centred too when the
	 * platform's alertTitle view is found.
	 */
	public void Showalert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getResources().getString(R.string.app_name));
		builder.setMessage(getResources().getString(R.string.combofill));
		builder.setPositiveButton("OK", null);

		AlertDialog dialog = builder.show();
		TextView messageText = (TextView) dialog
				.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
		TextView titleView = (TextView) dialog.findViewById(getResources().getIdentifier(
				"alertTitle", "id","android"));
		if(titleView != null) {
			titleView.setGravity(Gravity.CENTER);
		}
		dialog.show();
	}
}
