/*
 * Builds a seven-slot combo: the user fills compartments A to D one dish at a time, while slots
 * five to seven take the first dish the menu service returns for positions 4 to 6. Getcombolist
 * fetches the menu once and splits each position's pipe-separated fields into parallel arrays.
 * Tapping a compartment lists its dishes, and tapping a dish copies it into the pending fields and
 * then into that slot through plateone to platefour. Each fill calls loadpricelist, which sums
 * cost1 to cost7 and shows the add-to-cart view once four names are recorded. Saving snapshots the
 * tray and writes a Fooddetails record, and the "edit" extra restores a stored combo instead of
 * starting empty.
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
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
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

/**
 * Registers itself as the drag listener of each compartment that has been tapped, so drops on
 * those compartments arrive in onDrag.
 */
public class Treynew4 extends Activity implements OnDragListener {

	DbHelper dp;
	/**
	 * Holds the "login" preferences: userlogin and registeredotp decide where saving and the cart
	 * button lead, res_id goes into the menu request and amountfromservice feeds the wallet label.
	 */
	SharedPreferences pref;
	SharedPreferences.Editor edit;
	/**
	 * Request parameters for Getcombolist; the list is cleared before it is filled, so a repeated
	 * run does not send duplicate pairs.
	 */
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	JSONObject obj;
	ImageLoader loader;
	ProgressDialog  dia;
	LinearLayout hlvCustomList;
	LinearLayout prlistview;
	ProgressDialog diacart;
	Utils check_in,check1;
	ImageView add,less,cart,back;
	/**
	 * One Comboposition per entry of the menu response, in response order; indexes 0 to 3 are read
	 * as compartments A to D and indexes 4 to 6 as slots five to seven.
	 */
	ArrayList<Comboposition>  getposition = new ArrayList<Comboposition>();
	/**
	 * Per-position parallel arrays from the menu: index j of imgarrayN, foodnameN, foodcostN and
	 * the others all describe the same dish of position N. Only positions 1 to 4 are shown in the
	 * dish strip; positions 5 to 7 contribute only their index 0.
	 */
	String imgarray1[],imgarray2[],imgarray3[],imgarray4[],imgarray5[],imgarray6[],imgarray7[];
	String foodname1[],foodname2[],foodname3[],foodname4[],foodname5[],foodname6[],foodname7[];
	String foodcost1[],foodcost2[],foodcost3[],foodcost4[],foodcost5[],foodcost6[],foodcost7[];
	String description1[],description2[],description3[],description4[],description5[],description6[];
	String maxquantity1[],maxquantity2[],maxquantity3[],maxquantity4[],maxquantity5[],maxquantity6[],maxquantity7[];
	String itemid1[],itemid2[],itemid3[],itemid4[],itemid5[],itemid6[],itemid7[];
	String catid1[],catid2[],catid3[],catid4[],catid5[],catid6[],catid7[];
	String itemtype1[],itemtype2[],itemtype3[],itemtype4[],itemtype5[],itemtype6[],itemtype7[];
	/**
	 * Filled from each position's max_quantity field; loaddifferentarray treats a value above zero
	 * as available and anything else as sold out.
	 */
	String soldout1[],soldout2[],soldout3[],soldout4[],soldout5[];
	String alcarte_imgarray1[],alcarte_imgarray2[],alcarte_imgarray3[],alcarte_imgarray4[],alcarte_imgarray5[],alcarte_imgarray6[],alcarte_imgarray7[];
	TextView text,price,addcart,cartsize,foodquantity,amount_combo,howitworks,Steps;
	ImageView img1_1,img2_2,img3_3,img4_4,img6_6,img7_7;
	TextView compartment1,compartment2,compartment3,compartment4;
	TextView comboitemname;
	/**
	 * itemid, cat and quantity (no suffix) hold the dish most recently tapped in the strip. The
	 * numbered fields hold what each of the seven slots currently contains, and they are joined in
	 * slot order when the combo is saved.
	 */
	String itemid,str_itemid1,str_itemid2,str_itemid3,str_itemid4,str_itemid5,str_itemid6,str_itemid7;
	String cat,str_cat1,str_cat2,str_cat3,str_cat4,str_cat5,str_cat6,str_cat7 ;
	String quantity,quantitya,quantityb,quantityc,quantityd,quantitye,quantityf,quantityg ;
	/**
	 * Item ids as loaded in edit mode; at save time they are compared with str_itemid1 to 7 to
	 * tell whether any slot changed.
	 */
	String tempid1,tempid2,tempid3,tempid4,tempid5,tempid6,tempid7;
	String foodquantitystring;
	LinearLayout pricelayout;
	HorizontalScrollView horizontal;
	/**
	 * Image URL of the pending selection, set by a dish tap and copied into the targeted slot
	 * together with imgName and imgCost.
	 */
	String imgValue = new String();
	String currentclickimageurl = "";
	/**
	 * Number of user-filled compartments. It sets the size of imgselectarray and is the name count
	 * at which loadpricelist switches to the add-to-cart view.
	 */
	int count = 4;
	RelativeLayout cacheimage,cartlabel,mywallet;
	LinearLayout combocosttop;
	ScrollView scrolltotop;
	/**
	 * Each compartment tap sets its own flag and clears the other three; a dish tap then fills
	 * every compartment whose flag is true.
	 */
	boolean imageclick1,imageclick2,imageclick3,imageclick4;
	ArrayAdapter<String> adapter =null;
	String treyname;
	ArrayList<Integer> Costarray = new ArrayList<Integer>();
	String imagea,imageb,imagec,imaged,imagee,imagef,imageg,imagename1,imagename2,imagename3,imagename4,imagename5,imagename6,imagename7;
	/**
	 * Entries such as "A | name", one per filled compartment. Its size is compared with count to
	 * decide whether the tray is complete, and it is joined with "||" when saving.
	 */
	ArrayList<String> Foodnamearray = new ArrayList<String>();
	String imgName = "";
	String imgCost = new String();
	/**
	 * One flag per compartment, where false means the compartment accepts a drop in onDrag. Edit
	 * mode fills it with five trues instead of calling intiateimgvalue.
	 */
	ArrayList<Boolean> imgselectarray = new ArrayList<Boolean>();
	/**
	 * Sent as box_id in the menu request and saved with the combo; it comes from the box_id extra,
	 * or from the stored combo in edit mode.
	 */
	String boxid;
	TextView cleartray;
	/**
	 * Prices of the seven slots. Slots five to seven are set from the menu response; the first
	 * four are set by plateone to platefour or by onDrag.
	 */
	float cost1 = 0,cost2 = 0,cost3 = 0,cost4 = 0,cost5 = 0,cost6 = 0,cost7 = 0;
	TextView wallettext;

	/**
	 * Wires every view and listener, then either prepares an empty tray or restores a stored
	 * combo. It then refreshes the cart badge and starts the menu download. The download runs only
	 * when a connection is reported; otherwise an alert is shown and the dish arrays stay null.
	 */
	@SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.trey5);
        // setStatusBarColor exists only from API 21, hence the version check and the NewApi
        // suppression above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.orangae));
		}
        Steps = (TextView) findViewById(R.id.steps);

        dp = new DbHelper(this);
        pref = getSharedPreferences("login", MODE_PRIVATE);
		edit = pref.edit();
        loader = new ImageLoader(this);
        check_in = new Utils(this);
       
        cacheimage = (RelativeLayout) findViewById(R.id.cachereal);
        scrolltotop = (ScrollView) findViewById(R.id.scrolltotop);
        combocosttop = (LinearLayout) findViewById(R.id.amountline);
        amount_combo = (TextView) findViewById(R.id.overallamount);
        
        compartment1 = (TextView) findViewById(R.id.textcompartment1);
		compartment2 = (TextView) findViewById(R.id.textcompartment2);
		compartment3 = (TextView) findViewById(R.id.textcompartment3);
		compartment4 = (TextView) findViewById(R.id.textcompartment4);
		comboitemname = (TextView) findViewById(R.id.comboname);
		comboitemname.setVisibility(View.GONE);
		
			img1_1 = (ImageView) findViewById(R.id.compartment1);
			img2_2 = (ImageView) findViewById(R.id.compartment2);
			img3_3 = (ImageView) findViewById(R.id.compartment3);
			img4_4 = (ImageView) findViewById(R.id.compartment4);
		
			cleartray = (TextView) findViewById(R.id.clearcompartment);
			cleartray.setVisibility(View.GONE);
		// A single-space tag lets the first fill of each compartment call toString on the tag
		// safely and remove nothing from Foodnamearray, since every entry starts with a letter.
		img1_1.setTag(" ");
		img2_2.setTag(" ");
		img3_3.setTag(" ");
		img4_4.setTag(" ");
		// Clearing goes through a confirmation dialog; see clearcompartment.
		cleartray.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				clearcompartment();
			}
		});
		
		mywallet = (RelativeLayout) findViewById(R.id.walletlayout);
		wallettext = (TextView) findViewById(R.id.walletsize);
		mywallet.setVisibility(View.VISIBLE);
		// Acts only for a logged-in user. With a stored registeredotp it sets HomeActivity.back to
		// 10 and closes. Otherwise it records "12" as otpfrom and opens Registeredotp with
		// fromcombo set. A user who is not logged in gets no response.
		mywallet.setOnClickListener(new OnClickListener() {
        	
            @Override
            public void onClick(View arg0) {
                if(pref.getBoolean("userlogin",false))
				{
					
					if(!pref.getString("registeredotp","").equalsIgnoreCase("")){
						
						HomeActivity.back=10;
						finish();
						
					}else{
						// commit writes synchronously, so the value is stored before startActivity
						// runs.
						edit.putString("otpfrom","12");
						edit.commit();
						Intent in=new Intent(Treynew4.this,Registeredotp.class);
						in.putExtra("fromcombo",true);
						startActivity(in);
						finish();
					}
				}
				
            }
        });
		add = (ImageView) findViewById(R.id.add);
		less = (ImageView) findViewById(R.id.less);
		
		foodquantity = (TextView) findViewById(R.id.itemincrease);
		cartlabel = (RelativeLayout) findViewById(R.id.addcartlabel);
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
        adapter = new ArrayAdapter<String>(this,  android.R.layout.simple_list_item_1, android.R.id.text1, Foodnamearray);
		
		// Outside edit mode the title and treyname come from the "treyname" extra; in edit mode
		// both come from the stored combo further down.
		if(!getIntent().getBooleanExtra("edit",false))
		{
			text.setText(getIntent().getStringExtra("treyname"));
			treyname = getIntent().getStringExtra("treyname");
		}
		
		hlvCustomList = (LinearLayout) findViewById(R.id.hlvCustomList);
		prlistview = (LinearLayout) findViewById(R.id.pricelistview);
        howitworks = (TextView) findViewById(R.id.howisitwork);
        howitworks.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Treynew4.this,TutorialScreenForCombo.class));
			}
		});
        // Reads the shown quantity, adds one and shows costval times the new quantity, truncated
        // to int. For example, a costval of 110 with quantity 2 becomes 3 and shows 330. The text
        // is parsed as a float first, so a value such as "2.0" still reads as 2.
        add.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				int lessquantity = (int) Float.parseFloat((foodquantity.getText().toString()));
				lessquantity++;
			
				
				amount_combo.setText(""+(int)(costval*(lessquantity)));
				foodquantity.setText(""+lessquantity);
				
			}
		});
        
        // Works like add but stops at 1: a shown quantity of 1 leaves both texts unchanged.
        less.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				int lessquantity = (int) Float.parseFloat((foodquantity.getText().toString()));
				if(lessquantity>1){
					lessquantity--;
				
				
				amount_combo.setText(""+(int)(costval*(lessquantity)));
				foodquantity.setText(""+lessquantity);
				}
			
			}
		});
        // Only a new tray starts with all four compartments open; edit mode fills imgselectarray
        // itself below.
        if(!getIntent().getBooleanExtra("edit", false))
        {
        	intiateimgvalue(count);
        }
        price = (TextView) findViewById(R.id.price);
        pricelayout = (LinearLayout) findViewById(R.id.pricelayout);
        // Restores a stored combo. The quantity, category, item id, name and cost fields are split
        // and indexed 0 to 6 directly, so each must hold at least seven parts, or an
        // ArrayIndexOutOfBoundsException ends onCreate.
        if(getIntent().getBooleanExtra("edit", false))
        {
        	// A restored combo is already complete, so the step-by-step price row stays hidden
        	// while the add-to-cart label is shown.
        	pricelayout.setVisibility(View.GONE);
        	String comboname = getIntent().getStringExtra("comboname");
        	final Fooddetails details = dp.getcombodetails(comboname);
        	// the stored combo keeps the tray name in its item image field
        	text.setText(details.getItem_image());
        	treyname = details.getItem_image();
        	foodquantity.setText(details.getItem_quantity());
        	cartlabel.setVisibility(View.VISIBLE);
					comboitemname.setVisibility(View.VISIBLE);
					comboitemname.setText(details.getLatest_combo_item_images().replace("|", ","));
				
        	String[] imag = details.getCombo_items().split("\\|");
        	// Names are split on "||" because each name entry itself contains a single '|' after
        	// its compartment letter, as in "A | name".
        	String [] items = details.getCombo_itemsname().split("\\|\\|");
        	String [] cost_get = details.getCombo_itemcost().split("\\|");
        	String [] max_quantity = details.getComboquantity().split("\\|");
        	String [] catiddetails = details.getCat_id().split(":");
        	String [] itemarray = details.getItem_id().split(":");
        	String [] imagename = details.getLatest_combo_item_images().split("\\|");
        	
        		quantitya = max_quantity[0];quantityb = max_quantity[1];quantityc = max_quantity[2];quantityd = max_quantity[3];
        		quantitye = max_quantity[4];quantityf = max_quantity[5];quantityg = max_quantity[6];
        		
        		boxid = details.getBoxid();
        		
        		str_cat1 = catiddetails[0];str_cat2 = catiddetails[1];str_cat3 = catiddetails[2];str_cat4 = catiddetails[3];
        		str_cat5 = catiddetails[4];str_cat6 = catiddetails[5];str_cat7 = catiddetails[6];
            	
            	str_itemid1 = itemarray[0];str_itemid2 = itemarray[1];str_itemid3 = itemarray[2];str_itemid4 = itemarray[3];
            	str_itemid5 = itemarray[4];str_itemid6 = itemarray[5];str_itemid7 = itemarray[6];
            	
            	// The tempid copies keep the ids as loaded; the save path compares them with
            	// str_itemid to choose between rewriting in place and merging into another entry.
            	tempid1 = itemarray[0];tempid2 = itemarray[1];tempid3 = itemarray[2];tempid4 = itemarray[3];
            	tempid5 = itemarray[4];tempid6 = itemarray[5];tempid7 = itemarray[6];
            	
            	imagename1 = imagename[0];imagename2 = imagename[1];imagename3 = imagename[2];imagename4 = imagename[3];
            	imagename5 = imagename[4];imagename6 = imagename[5];imagename7 = imagename[6];
        		Costarray.clear();
        		// Five true flags mark every compartment as filled, so onDrag ignores drops until
        		// a compartment tap calls chooseunselect to reopen one.
        		imgselectarray.add(true);
        		imgselectarray.add(true);
        		imgselectarray.add(true);
        		imgselectarray.add(true);
        		imgselectarray.add(true);
        		// Costs were saved by float concatenation, as in "40.0", so Float.parseFloat reads
        		// them back. The amount below multiplies their sum by the stored quantity; for
        		// example, 110 × 2 shows 220.
        		cost1 = Float.parseFloat(cost_get[0]);
        		cost2 = Float.parseFloat(cost_get[1]);
        		cost3 = Float.parseFloat(cost_get[2]);
        		cost4 = Float.parseFloat(cost_get[3]);
        		cost5 = Float.parseFloat(cost_get[4]);
        		cost6 = Float.parseFloat(cost_get[5]);
        		cost7 = Float.parseFloat(cost_get[6]);
        		costval = cost1+cost2+cost3+cost4+cost5+cost6+cost7;
        		amount_combo.setText(""+(int)((cost1+cost2+cost3+cost4+cost5+cost6+cost7)*Float.parseFloat(details.getItem_quantity())));
        		compartment1.setVisibility(View.INVISIBLE);
        		compartment2.setVisibility(View.INVISIBLE);
        		compartment3.setVisibility(View.INVISIBLE);
        		compartment4.setVisibility(View.INVISIBLE);
        		// Rebuilds Foodnamearray and tags each compartment with its stored entry. The
        		// first '|' part, trimmed, is the compartment letter, so both "C |name" and "A |
        		// name" match.
        		Foodnamearray.clear();
        		for(int i=0;i<items.length;i++)
        		{
        			Foodnamearray.add(items[i]);
        			String [] settag = items[i].split("\\|");
        			
        			if ((settag[0].trim()).equals("A")) {
						
        				img1_1.setTag(items[i]);
					}
        			if ((settag[0].trim()).equals("B")) {
						img2_2.setTag(items[i]);
					}
        			if ((settag[0].trim()).equals("C") ) {
        				img3_3.setTag(items[i]);
					}
        			if ((settag[0].trim()).equals("D") ) {
        				
        				img4_4.setTag(items[i]);
					}
        			
        		}
        		
        		// Spaces in the stored URLs are escaped as %20 before loading; only the four user
        		// compartments have images on screen.
        		loader.DisplayImage(imag[0].replace(" ", "%20"), img1_1, true);
        		loader.DisplayImage(imag[1].replace(" ", "%20"), img2_2, true);
        		loader.DisplayImage(imag[2].replace(" ", "%20"), img3_3, true);
        		loader.DisplayImage(imag[3].replace(" ", "%20"), img4_4, true);
        		
        		imagea = imag[0];imageb = imag[1];imagec = imag[2];imaged = imag[3]; 
        		img1_1.setVisibility(View.VISIBLE);
        		img2_2.setVisibility(View.VISIBLE);
        		img3_3.setVisibility(View.VISIBLE);
        		img4_4.setVisibility(View.VISIBLE);
        		cart.setVisibility(View.VISIBLE);
        		
        }else
        	boxid = getIntent().getStringExtra("box_id");
        
        // Saving hides the button and label at once, so a GONE button cannot be tapped again while
        // the task runs.
        addcart.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
				addcart.setVisibility(View.GONE);
				cartlabel.setVisibility(View.GONE);
				new AsyncTask<Void, Void, Void>() {
			        Bitmap snapshot;
			        @Override
			        protected void onPreExecute() {
			            super.onPreExecute();
			            
			              // Dialog setup is wrapped in a try block so that a failure there does
			              // not stop the snapshot below. foodquantitystring is read here, on the
			              // UI thread, for use in doInBackground.
			              try {
			            	  diacart = new ProgressDialog(Treynew4.this);
			                  diacart.setMessage("Please wait");
			                  diacart.setCancelable(false);
			                  foodquantitystring = (foodquantity.getText().toString());
		                  
			                  if(diacart!=null)
			                  diacart.show();
			                  
			             } catch (Exception e) {

			             }
			            	// The drawing cache of the tray layout is built on the UI thread, so
			            	// the snapshot bitmap is taken here and only encoded in the
			            	// background.
			            	HomeActivity.combo=true;
			            	cacheimage.setDrawingCacheEnabled(true);
							cacheimage.buildDrawingCache();
							snapshot = Bitmap.createBitmap(cacheimage.getDrawingCache());
			        }

			        @Override
			        protected Void doInBackground(Void... unused) {
			           
			            // Encodes the tray snapshot taken in onPreExecute as a PNG. It is decoded
			            // again and scaled to 480×825 without filtering, then re-encoded to give the
			            // photo stored with the combo.
						Bitmap bm = snapshot;
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
						byte[] b = baos.toByteArray();
						Bitmap bit = BitmapFactory.decodeByteArray(b, 0, b.length);
						Bitmap scaled = Bitmap.createScaledBitmap(bit, 480, 825, false);
						ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
						scaled.compress(Bitmap.CompressFormat.PNG, 100, baos1);
						byte[] photo = baos1.toByteArray();
						
						// Suffix counter for new combo names; the pre-increment below makes the
						// first candidate "7 type combo1", then "7 type combo2", and so on.
						int i = 0;
							
			             // New tray: if an entry with the same seven item ids already exists, its
			             // quantity grows by the chosen quantity and it is rewritten; otherwise a
			             // fresh entry is added under a new name.
			             if(!getIntent().getBooleanExtra("edit", false)){
			            	
			            	// The key is the seven item ids joined with ':' in slot order, for
			            	// example "11:12:13:14:5:6:7".
			            	if(dp.checkindividualcombo(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+str_itemid4+":"+str_itemid5+":"+str_itemid6+":"+str_itemid7)){
			            		
			            		final Fooddetails check = dp.checkcombo(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+str_itemid4+":"+str_itemid5+":"+str_itemid6+":"+str_itemid7);
			            		
				            	final Fooddetails food =new Fooddetails();
								// The stored cost is the per-unit sum truncated to int, so 110.5
								// is stored as "110".
								food.setItem_cost(""+(int)(costval));
								food.setItem_image(treyname);
								food.setItem_name(check.getItem_name());
								food.setItem_description("Manual combo");
								// This second setItem_image call replaces the tray name with the
								// image value of the matching entry.
								food.setItem_image(check.getItem_image());
								// Both quantities are parsed as floats, summed, and truncated to
								// int when stored.
								float quantity =  Float.parseFloat(check.getItem_quantity())+Float.parseFloat(foodquantitystring);
								food.setItem_quantity(""+(int)quantity);
								food.setBoxid(boxid);
								food.setCombodesign("1:2:3:4:5:6:7");
								food.setFoodtype("combo");
								food.setCombo_fast_alcarte("7 type combo");
								food.setCombophotos(photo);
								food.setCombo_items(imagea+"|"+imageb+"|"+imagec+"|"+imaged+"|"+imagee+"|"+imagef+"|"+imageg);
								food.setCat_id(str_cat1+":"+str_cat2+":"+str_cat3+":"+str_cat4+":"+str_cat5+":"+str_cat6+":"+str_cat7);
								food.setItem_id(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+str_itemid4+":"+str_itemid5+":"+str_itemid6+":"+str_itemid7);
								food.setCombo_itemcost(cost1+"|"+cost2+"|"+cost3+"|"+cost4+"|"+cost5+"|"+cost6+"|"+cost7);
								food.setLatest_combo_item_images(imagename1+"|"+imagename2+"|"+imagename3+"|"+imagename4+"|"+imagename5+"|"+imagename6+"|"+imagename7);
								food.setComboquantity(quantitya+"|"+quantityb+"|"+quantityc+"|"+quantityd+"|"+quantitye+"|"+quantityf+"|"+quantityg);
								// Joins the names with "||" and no trailing separator, so ["A |
								// x", "B | y"] gives "A | x||B | y", which the edit path splits
								// back on "||".
								String name = new String();
								for(int j=0;j<Foodnamearray.size();j++)
								{	
									if(j<Foodnamearray.size()-1)
									{
										name+= Foodnamearray.get(j)+"||";
									}
									else
									{
										name+=Foodnamearray.get(j);
									}
								}
								food.setCombo_itemsname(name);
								dp.updatecombo(food);
			            	}else{
			            		// find the first combo name that is not in the cart yet
			            		do {
			            			
									String text = "7 type combo";
									text += ++i;
									Log.e("text", text);
									
									// The loop exits only by adding an entry, so it keeps trying
									// suffixes until getordercheck returns false for one of them.
									if (!dp.getordercheck(text)) {
										final Fooddetails food =new Fooddetails();
										food.setItem_cost(""+(int)(costval));
										food.setItem_name(text);
										food.setItem_description("Manual combo");
										food.setItem_image(treyname);
										food.setItem_quantity(foodquantitystring);
										food.setBoxid(boxid);
										food.setCombodesign("1:2:3:4:5:6:7");
										food.setFoodtype("combo");
										food.setCombo_fast_alcarte("7 type combo");
										food.setCombophotos(photo);
										food.setCombo_items(imagea+"|"+imageb+"|"+imagec+"|"+imaged+"|"+imagee+"|"+imagef+"|"+imageg);
										food.setCat_id(str_cat1+":"+str_cat2+":"+str_cat3+":"+str_cat4+":"+str_cat5+":"+str_cat6+":"+str_cat7);
										food.setItem_id(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+str_itemid4+":"+str_itemid5+":"+str_itemid6+":"+str_itemid7);
										food.setCombo_itemcost(cost1+"|"+cost2+"|"+cost3+"|"+cost4+"|"+cost5+"|"+cost6+"|"+cost7);
										food.setLatest_combo_item_images(imagename1+"|"+imagename2+"|"+imagename3+"|"+imagename4+"|"+imagename5+"|"+imagename6+"|"+imagename7);
										food.setComboquantity(quantitya+"|"+quantityb+"|"+quantityc+"|"+quantityd+"|"+quantitye+"|"+quantityf+"|"+quantityg);
										
										String name = new String();
										for(int j=0;j<Foodnamearray.size();j++)
										{	
											if(j<Foodnamearray.size()-1)
											{
												name+= Foodnamearray.get(j)+"||";
											}
											else
											{
												name+=Foodnamearray.get(j);
											}
										}
										food.setCombo_itemsname(name);
										
										dp.addorder(food);
										
										break;
									}
									
								} while (true);
			            	}
							
						} else {
				        	// Edit mode has three outcomes. If the ids are unchanged, the same
				        	// named entry is rewritten. If the ids now match another stored combo,
				        	// that entry absorbs the quantity and the edited one is deleted.
				        	// Otherwise the edited entry is rewritten under its own name with the
				        	// new contents.
				        	if(tempid1.equalsIgnoreCase(str_itemid1) && tempid2.equalsIgnoreCase(str_itemid2)
									 && tempid3.equalsIgnoreCase(str_itemid3) && tempid4.equalsIgnoreCase(str_itemid4)
									 && tempid5.equalsIgnoreCase(str_itemid5) && tempid6.equalsIgnoreCase(str_itemid6)
									 && tempid7.equalsIgnoreCase(str_itemid7))
									{
				        		final Fooddetails check = dp.getcombodetails(getIntent().getStringExtra("comboname"));
				        		
				            	final Fooddetails food =new Fooddetails();
								food.setItem_cost(""+(int)(costval));
								food.setItem_name(getIntent().getStringExtra("comboname"));
								food.setItem_description("Manual combo");
								food.setItem_image(check.getItem_image());
								food.setItem_quantity(foodquantitystring);
								food.setFoodtype("combo");
								// treyname, set after the stored image, is the value that gets
								// saved.
								food.setItem_image(treyname);
								food.setCombo_fast_alcarte("7 type combo");
								food.setCombophotos(photo);
								food.setCombo_items(imagea+"|"+imageb+"|"+imagec+"|"+imaged+"|"+imagee+"|"+imagef+"|"+imageg);
								food.setCat_id(str_cat1+":"+str_cat2+":"+str_cat3+":"+str_cat4+":"+str_cat5+":"+str_cat6+":"+str_cat7);
								food.setItem_id(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+str_itemid4+":"+str_itemid5+":"+str_itemid6+":"+str_itemid7);
								food.setCombo_itemcost(cost1+"|"+cost2+"|"+cost3+"|"+cost4+"|"+cost5+"|"+cost6+"|"+cost7);
								food.setLatest_combo_item_images(imagename1+"|"+imagename2+"|"+imagename3+"|"+imagename4+"|"+imagename5+"|"+imagename6+"|"+imagename7);
								food.setComboquantity(quantitya+"|"+quantityb+"|"+quantityc+"|"+quantityd+"|"+quantitye+"|"+quantityf+"|"+quantityg);
								food.setBoxid(boxid);
								food.setCombodesign("1:2:3:4:5:6:7");
								String name = new String();
								for(int j=0;j<Foodnamearray.size();j++)
								{	
									if(j<Foodnamearray.size()-1)
									{
										name+= Foodnamearray.get(j)+"||";
									}
									else
									{
										name+=Foodnamearray.get(j);
									}
								}
								food.setCombo_itemsname(name);
								dp.updatecombo(food);
							
							}else if(dp.checkindividualcombo(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+str_itemid4+":"+str_itemid5+":"+str_itemid6+":"+str_itemid7)){

				        		final Fooddetails check = dp.checkcombo(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+str_itemid4+":"+str_itemid5+":"+str_itemid6+":"+str_itemid7);
				        		String comboname = getIntent().getStringExtra("comboname");
				        		final Fooddetails details = dp.getcombodetails(comboname);
				        		
				            	final Fooddetails food =new Fooddetails();
								food.setItem_cost(""+(int)(costval));
								food.setItem_image(treyname);
								food.setItem_name(check.getItem_name());
								food.setItem_description("Manual combo");
								food.setItem_image(check.getItem_image());
								// This sums the quantity of the matching entry and the on-screen
								// value. For example, 1 in the matching entry plus 2 on screen
								// gives 3.
								float quantity =  Float.parseFloat(check.getItem_quantity())+Float.parseFloat(foodquantitystring);
								food.setItem_quantity(""+(int)quantity);
								food.setBoxid(boxid);
								food.setCombodesign("1:2:3:4:5:6:7");
								food.setFoodtype("combo");
								food.setCombo_fast_alcarte("7 type combo");
								food.setCombophotos(photo);
								food.setCombo_items(imagea+"|"+imageb+"|"+imagec+"|"+imaged+"|"+imagee+"|"+imagef+"|"+imageg);
								food.setCat_id(str_cat1+":"+str_cat2+":"+str_cat3+":"+str_cat4+":"+str_cat5+":"+str_cat6+":"+str_cat7);
								food.setItem_id(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+str_itemid4+":"+str_itemid5+":"+str_itemid6+":"+str_itemid7);
								food.setCombo_itemcost(cost1+"|"+cost2+"|"+cost3+"|"+cost4+"|"+cost5+"|"+cost6+"|"+cost7);
								food.setLatest_combo_item_images(imagename1+"|"+imagename2+"|"+imagename3+"|"+imagename4+"|"+imagename5+"|"+imagename6+"|"+imagename7);
								food.setComboquantity(quantitya+"|"+quantityb+"|"+quantityc+"|"+quantityd+"|"+quantitye+"|"+quantityf+"|"+quantityg);
								food.setItem_name(check.getItem_name());
								String name = new String();
								for(int j=0;j<Foodnamearray.size();j++)
								{	
									if(j<Foodnamearray.size()-1)
									{
										name+= Foodnamearray.get(j)+"||";
									}
									else
									{
										name+=Foodnamearray.get(j);
									}
								}
								food.setCombo_itemsname(name);
								dp.updatecombo(food);
								// The edited record is removed because its dishes and quantity now
								// live in the matching entry.
								dp.deleteorder(details);
				            	}else
				            	{
				            		
				            		final Fooddetails check = dp.getcombodetails(getIntent().getStringExtra("comboname"));
				            		
				            	final Fooddetails food =new Fooddetails();
								food.setItem_cost(""+(int)(costval));
								food.setItem_name(getIntent().getStringExtra("comboname"));
								food.setItem_description("Manual combo");
								food.setItem_image(check.getItem_image());
								food.setItem_quantity(foodquantitystring);
								
								food.setItem_image(treyname);
								food.setFoodtype("combo");
								food.setCombo_fast_alcarte("7 type combo");
								food.setCombophotos(photo);
								food.setCombo_items(imagea+"|"+imageb+"|"+imagec+"|"+imaged+"|"+imagee+"|"+imagef+"|"+imageg);
								food.setCat_id(str_cat1+":"+str_cat2+":"+str_cat3+":"+str_cat4+":"+str_cat5+":"+str_cat6+":"+str_cat7);
								food.setItem_id(str_itemid1+":"+str_itemid2+":"+str_itemid3+":"+str_itemid4+":"+str_itemid5+":"+str_itemid6+":"+str_itemid7);
								food.setCombo_itemcost(cost1+"|"+cost2+"|"+cost3+"|"+cost4+"|"+cost5+"|"+cost6+"|"+cost7);
								food.setLatest_combo_item_images(imagename1+"|"+imagename2+"|"+imagename3+"|"+imagename4+"|"+imagename5+"|"+imagename6+"|"+imagename7);
								food.setComboquantity(quantitya+"|"+quantityb+"|"+quantityc+"|"+quantityd+"|"+quantitye+"|"+quantityf+"|"+quantityg);
								food.setBoxid(boxid);
								food.setCombodesign("1:2:3:4:5:6:7");
								String name = new String();
								for(int j=0;j<Foodnamearray.size();j++)
								{	
									if(j<Foodnamearray.size()-1)
									{
										name+= Foodnamearray.get(j)+"||";
									}
									else
									{
										name+=Foodnamearray.get(j);
									}
								}
								food.setCombo_itemsname(name);
								dp.updatecombo(food);
				            	}
						}
			            
			            return null;
			        }

			        @Override
			        protected void onPostExecute(Void unused) {
			        	super.onPostExecute(unused);
			        if(diacart.isShowing())
			        	diacart.dismiss();
						// Refreshes the cart badge and then routes. A logged-in user with
						// registeredotp goes back with HomeActivity.back set to 7. A logged-in
						// user without it is sent to Registeredotp with otpfrom "2". Anyone not
						// logged in opens SequentialActivity.
						cart();
						if(pref.getBoolean("userlogin",false))
						{
							
							if(!pref.getString("registeredotp","").equalsIgnoreCase(""))
							{
								
								HomeActivity.back=7;
								finish();
								
							}
							else{
								edit.putString("otpfrom","2");
								edit.commit();
								Intent in=new Intent(Treynew4.this,Registeredotp.class);
								in.putExtra("fromcombo",true);
								startActivity(in);
								finish();
							}
						}else{
							startActivity(new Intent(Treynew4.this,SequentialActivity.class));
							finish();
						}
					
			    }
			}.execute();
			}

			
		});
        // The badge is refreshed once on open, independently of the menu download.
        cart();
		if(check_in.hasConnection()){
			Getcombolist combo = new Getcombolist();
			combo.execute();
		}else{
			check_in.Showalert();
		}


        
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        // Only a non-empty order list leads anywhere, and its routing matches the one after
        // saving, with back set to 7 or otpfrom set to "2". An empty list shows the cart-empty
        // alert instead.
        cart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	// The combo flag is set before the emptiness check, so it is set even when the
            	// cart turns out empty.
            	HomeActivity.combo=true;

            		ArrayList<Fooddetails> check = dp.getallorder();
            		if (check.size() > 0) {
            			
        				if(pref.getBoolean("userlogin",false))
        				{
        					
        					if(!pref.getString("registeredotp","").equalsIgnoreCase(""))
							{
								
								HomeActivity.back=7;
								finish();
							}else{
								edit.putString("otpfrom","2");
								edit.commit();
								Intent in=new Intent(Treynew4.this,Registeredotp.class);
								in.putExtra("fromcombo",true);
								startActivity(in);
								finish();
							}
        					
        				}else{
        					startActivity(new Intent(Treynew4.this,SequentialActivity.class));
							finish();
        				}
        				
            		}else
            		{
            			check_in.showalertcartempty(getResources().getString(R.string.app_name),
        						getResources().getString(R.string.cartemptystatus), "Ok", "", true);
            		}

            }
        });

    
        // Tapping A reopens only A for drops, makes A the target of dish taps and drops, and loads
        // position 1's dishes into the strip. B, C and D below do the same with their own index,
        // flag and arrays.
        img1_1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				chooseunselect(count, 0);
				imageclick1 = true;imageclick2 = false;imageclick3 = false;imageclick4 = false;
				Log.e("imgselectarray", "imgselectarray"+""+imgselectarray);
				// The drag listener is attached on tap, so a compartment receives drops only after
				// it has been tapped at least once.
				img1_1.setOnDragListener(Treynew4.this);
				loaddifferentarray(imgarray1,foodname1,foodcost1,description1,itemtype1,maxquantity1,catid1,itemid1,soldout1,alcarte_imgarray1);
				stepstext("A");
				
				ontouccombobox();
			}
		});
        
        img2_2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				chooseunselect(count, 1);
				imageclick1 = false;imageclick2 = true;imageclick3 = false;imageclick4 = false;
				img2_2.setOnDragListener(Treynew4.this);
				loaddifferentarray(imgarray2,foodname2,foodcost2,description2,itemtype2,maxquantity2,catid2,itemid2,soldout2,alcarte_imgarray2);
				stepstext("B");
				ontouccombobox();
			}
			
			
		});
        
        img3_3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				chooseunselect(count, 2);
				imageclick1 = false;imageclick2 = false;imageclick3 = true;imageclick4 = false;
				img3_3.setOnDragListener(Treynew4.this);
				
				loaddifferentarray(imgarray3,foodname3,foodcost3,description3,itemtype3,maxquantity3,catid3,itemid3,soldout3,alcarte_imgarray3);
				stepstext("C");
			ontouccombobox();
			
			}
		});       
        img4_4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				chooseunselect(count, 3);
				imageclick1 = false;imageclick2 = false;imageclick3 = false;imageclick4 = true;
				img4_4.setOnDragListener(Treynew4.this);
				loaddifferentarray(imgarray4,foodname4,foodcost4,description4,itemtype4,maxquantity4,catid4,itemid4,soldout4,alcarte_imgarray4);
				stepstext("D");
				ontouccombobox();
				
			}
		});
       
        
        
        // Amounts of 1000 or more go through json.coolFormat with 0 as the second argument;
        // smaller ones are shown as stored. An empty string skips the label, and any other
        // non-numeric value makes parseDouble throw NumberFormatException.
        if (!pref.getString("amountfromservice", "0").equalsIgnoreCase("")) {
			if (Double.parseDouble(pref.getString("amountfromservice", "0")) >= 1000) {
				wallettext.setText(getString(R.string.Rs) + json.coolFormat(Double.parseDouble(pref.getString("amountfromservice", "0")), 0));
			} else {
				wallettext.setText(getString(R.string.Rs) + pref.getString("amountfromservice", "0"));
			}
		}
        if (!pref.getString("amountfromservice", "0").equalsIgnoreCase("")) {
			if ((pref.getString("amountfromservice", "0").equalsIgnoreCase("0")))
				;
		}



    }
	/**
	 * Puts the screen back into selection mode: the dish strip and step text are shown, and the
	 * add-to-cart button, label, total and price row are hidden. loadpricelist's else branch sets
	 * the same state.
	 */
	void ontouccombobox()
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
	@Override
	protected void onResume() {
		super.onResume();
		// pushnotification is true only between onResume and onPause of this screen.
		HomeActivity.pushnotification=true;
	}
	@Override
	protected void onPause() {
		super.onPause();
		HomeActivity.pushnotification=false;
		Utils.isAppIsInBackground(getApplicationContext());
	}
	
	/**
	 * Asks before clearing. Yes empties all four compartment images and Foodnamearray together, so
	 * the tray is cleared as a whole. The slots' tags, costs and ids keep their values until the
	 * compartments are refilled.
	 */
	public void clearcompartment()
	{
		AlertDialog.Builder builder1 = new AlertDialog.Builder(
				this);
		builder1.setTitle("Combo Kitchen");
		builder1.setMessage("Do you want to clear this compartment?");
		builder1.setCancelable(true);
		builder1.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int id) {
						
						img1_1.setImageDrawable(null);
                		img2_2.setImageDrawable(null);
                		img3_3.setImageDrawable(null);
                		img4_4.setImageDrawable(null);
                		Foodnamearray.clear();
                		ontouccombobox();
                		// Afterwards compartment A is selected again, so refilling can start at
                		// once.
                		intializebutton1();
					
				dialog.cancel();
			}
		});
		builder1.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int id) {
						
						dialog.cancel();
						
					}
				});
		AlertDialog alert11 = builder1.create();
		alert11.show();
	}
	/**
	 * Selects compartment A as a tap on it would. In edit mode the open flags are left as they
	 * are, so A takes drops only if it was already open.
	 */
	private void intializebutton1()
	{
		if(!getIntent().getBooleanExtra("edit", false))
        {
        	chooseunselect(count, 0);
        }
        	img1_1.setOnDragListener(Treynew4.this);
        	imageclick1 = true;imageclick2 = false;imageclick3 = false;imageclick3 = false;
			loaddifferentarray(imgarray1,foodname1,foodcost1,description1,itemtype1,maxquantity1,catid1,itemid1,soldout1,alcarte_imgarray1);
			stepstext("A");
	}

	
	
	/**
	 * Returns true for every event so the compartment keeps receiving the drag sequence, but only
	 * ACTION_DROP changes state. A drop fills a compartment only while its imgselectarray flag is
	 * false, as chooseunselect leaves it when that compartment is tapped.
	 */
	@Override
	public boolean onDrag(View v, DragEvent dragevent) {

		int action = dragevent.getAction();
		switch (action) {
		case DragEvent.ACTION_DRAG_STARTED:
			Log.e("drage", "started");
			break;
		case DragEvent.ACTION_DRAG_EXITED:
			Log.e("drag", "exited");
			break;
		case DragEvent.ACTION_DROP:
			Log.e("drage", "drop");
			// The local state must be a view holding an ImageView with id R.id.image whose
			// drawable is a BitmapDrawable, or the casts below throw.
			View view = (View) dragevent.getLocalState();
			ViewGroup owner = (ViewGroup) view.getParent();
			// View.findViewById also matches the view itself, so exactly one of the four lookups
			// below is non-null: the compartment that received the drop.
			ImageView container = (ImageView) v;
			view.setVisibility(View.VISIBLE);
		
			// Drop the picked image here
			ImageView img1 = (ImageView) container.findViewById(R.id.compartment1);
			ImageView img2 = (ImageView) container.findViewById(R.id.compartment2);
			ImageView img3 = (ImageView) container.findViewById(R.id.compartment3);
			ImageView img4 = (ImageView) container.findViewById(R.id.compartment4);
			
		
			ImageView bitmap_img = (ImageView) view.findViewById(R.id.image);
			Bitmap bitmap = ((BitmapDrawable) bitmap_img.getDrawable())
					.getBitmap();
			Log.e("img1", "img1"+img1);
			Log.e("img1", "img1"+img1);
			Log.e("img1", "img1"+img3);
			Log.e("img1", "img1"+img4);
			if (img1 != null) {
				
				// A compartment whose flag is true ignores the drop.
				if(imgselectarray.get(0)==true)
				{
				}
				else
				{
					// The compartment's previous entry is found by its tag and removed before the
					// new one is added, so refilling replaces the name instead of adding a second
					// one.
					String tag = img1_1.getTag().toString();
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
					str_itemid1 = itemid;quantitya = quantity;
					// imgCost must parse as a float; a non-numeric price throws
					// NumberFormatException here.
					cost1 = Float.parseFloat(imgCost);
					img1.setImageBitmap(bitmap);
					img1.setVisibility(View.VISIBLE);	
					// Setting the flag closes the compartment to drops until it is tapped again.
					imgselectarray.set(0, true);
					loadpricelist(Foodnamearray, Costarray);
					
					// The prompt clears once four names are recorded, for example after A, B, C
					// and D are filled; with fewer names it asks for the next compartment.
					if(Foodnamearray.size()!=count)
					{
					stepfortext();
					}
					else
					{
						Steps.setText("");
					}
				}
				
			} else if (img2 != null) {
				if(imgselectarray.get(1)==true){
				}
				else{
					String tag = img2_2.getTag().toString();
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
					str_itemid2 = itemid;quantityb = quantity;
					cost2 = Float.parseFloat(imgCost);
					img2.setImageBitmap(bitmap);
					img2.setVisibility(View.VISIBLE);
					imgselectarray.set(1, true);
					loadpricelist(Foodnamearray, Costarray);
					
					if(Foodnamearray.size()!=count)
					{
					stepfortext();
					}
					else
					{
						Steps.setText("");
					}
				}
				
			} 
			else if (img3 != null) {
				
				Log.e("Inner", "Inner1");
				if(imgselectarray.get(2)==true)
				{
				}
				else
				{
					
					String tag = img3_3.getTag().toString();
					for(int i=0;i<Foodnamearray.size();i++)
					{
						if(tag.equals(Foodnamearray.get(i)))
						{
							Foodnamearray.remove(i);
						}
					}
					// C uses "C |" with no space in both its tag and its list entry, so the two
					// still compare equal, and the edit path trims the letter.
					img3_3.setTag("C |"+imgName);
					imagename3=imgName;
					Foodnamearray.add("C |"+imgName);
					imagec = imgValue;
					str_cat3 = cat;
					str_itemid3 = itemid;quantityc = quantity;
					cost3 = Float.parseFloat(imgCost);
					img3.setImageBitmap(bitmap);
					img3.setVisibility(View.VISIBLE);
				
					imgselectarray.set(2, true);
					loadpricelist(Foodnamearray, Costarray);
					
					if(Foodnamearray.size()!=count)
					{
					
					stepfortext();
					}
					else
					{
						Steps.setText("");
					}
				}
				
			}else if (img4 != null) {
				
				Log.e("Inner", "Inner2");
				if(imgselectarray.get(3)==true)
				{
				}
				else
				{
					
					String tag = img4_4.getTag().toString();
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
					str_itemid4 = itemid;quantityd = quantity;
					cost4 = Float.parseFloat(imgCost);
					img4.setImageBitmap(bitmap);
					img4.setVisibility(View.VISIBLE);	
					imgselectarray.set(3, true);
					loadpricelist(Foodnamearray, Costarray);
					
					if(Foodnamearray.size()!=count)
					{
					stepfortext();
					}
					else
					{
						Steps.setText("");
					}
				}
				
			}
			
			Log.e("ATbottom", "ATbottom"+imgselectarray);
			view.setVisibility(View.VISIBLE);
			
			break;
		default:
			break;
		}
		return true;
	}

	

	/**
	 * Fills compartment A from the pending dish fields set by the strip tap. Unlike onDrag it does
	 * not check imgselectarray, and it loads the image from the dish URL rather than from the
	 * bitmap.
	 */
	void plateone(View view)
	{
		ImageView bitmap_img = (ImageView) view.findViewById(R.id.image);
		compartment1.setVisibility(View.INVISIBLE);
		comboitemname.setVisibility(View.GONE);
		
		Bitmap bitmap = ((BitmapDrawable) bitmap_img.getDrawable())
				.getBitmap();
		// Spaces in the URL are escaped as %20 before the loader fetches it.
		loader.DisplayImage(imgValue.replace(" ", "%20"),img1_1, true);
		
		// Replacing by tag keeps a single entry for A; on the first fill the tag is " " and
		// nothing is removed.
		String tag = img1_1.getTag().toString();
		for(int i=0;i<Foodnamearray.size();i++)
		{
			if(tag.equals(Foodnamearray.get(i)))
			{
				Foodnamearray.remove(i);
			}
		}
		img1_1.setTag("A | "+imgName);
		imagename1 = imgName;
		Foodnamearray.add("A | "+imgName);
		imagea = imgValue;
		str_cat1 = cat;
		str_itemid1 = itemid;quantitya = quantity;
		// The tapped dish's price must parse as a float; it becomes slot one's share of costval.
		cost1 = Float.parseFloat(imgCost);
		imgselectarray.set(0, true);
		loadpricelist(Foodnamearray, Costarray);
		
		// Four recorded names clear the prompt; fewer show the hint to pick the next compartment.
		if(Foodnamearray.size()!=count)
		{
		stepfortext();
		}
		else
		{
			Steps.setText("");
		}
	}
	/**
	 * Same steps as plateone for compartment B, writing imageb, cost2 and a "B | " entry.
	 */
	void platetwo(View view)
	{
		ImageView bitmap_img = (ImageView) view.findViewById(R.id.image);
		compartment2.setVisibility(View.INVISIBLE);
		comboitemname.setVisibility(View.GONE);
		
		Bitmap bitmap = ((BitmapDrawable) bitmap_img.getDrawable())
				.getBitmap();
		loader.DisplayImage(imgValue.replace(" ", "%20"),img2_2, true);
		
		String tag = img2_2.getTag().toString();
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
		str_itemid2 = itemid;quantityb = quantity;
			cost2 = Float.parseFloat(imgCost);
		imgselectarray.set(1, true);
		loadpricelist(Foodnamearray, Costarray);
		
		if(Foodnamearray.size()!=count)
		{
		stepfortext();
		}
		else
		{
			Steps.setText("");
		}
	}
	/**
	 * Same steps as plateone for compartment C; its tag and entry are written "C |" without a
	 * space.
	 */
	void platethree(View view)
	{
		ImageView bitmap_img = (ImageView) view.findViewById(R.id.image);
		compartment3.setVisibility(View.INVISIBLE);
		comboitemname.setVisibility(View.GONE);
		
		Bitmap bitmap = ((BitmapDrawable) bitmap_img.getDrawable())
				.getBitmap();
		loader.DisplayImage(imgValue.replace(" ", "%20"),img3_3, true);
		
		String tag = img3_3.getTag().toString();
		for(int i=0;i<Foodnamearray.size();i++)
		{
			if(tag.equals(Foodnamearray.get(i)))
			{
				Foodnamearray.remove(i);
			}
		}
		img3_3.setTag("C |"+imgName);
		imagename3=imgName;
		Foodnamearray.add("C |"+imgName);
		imagec = imgValue;
		str_cat3 = cat;
		str_itemid3 = itemid;quantityc = quantity;
		cost3 = Float.parseFloat(imgCost);
		imgselectarray.set(2, true);
		loadpricelist(Foodnamearray, Costarray);
		
		if(Foodnamearray.size()!=count)
		{
		stepfortext();
		}
		else
		{
			Steps.setText("");
		}
	}
	/**
	 * Same steps as plateone for compartment D, writing imaged, cost4 and a "D | " entry.
	 */
	void platefour(View view)
	{
		ImageView bitmap_img = (ImageView) view.findViewById(R.id.image);
		compartment4.setVisibility(View.INVISIBLE);
		comboitemname.setVisibility(View.GONE);
		
		Bitmap bitmap = ((BitmapDrawable) bitmap_img.getDrawable())
				.getBitmap();
		loader.DisplayImage(imgValue.replace(" ", "%20"),img4_4, true);
		
		String tag = img4_4.getTag().toString();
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
		str_itemid4 = itemid;quantityd = quantity;
		cost4 = Float.parseFloat(imgCost);
		imgselectarray.set(3, true);
		loadpricelist(Foodnamearray, Costarray);
		
		if(Foodnamearray.size()!=count)
		{
		stepfortext();
		}
		else
		{
			Steps.setText("");
		}
	}
	
	
	/**
	 * Scales by the horizontal physical dpi over 160 and rounds; for example, 100 px at 320 xdpi
	 * gives 200.
	 */
	public int pxToDp(int px) {
	    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
	    int dp = Math.round(px * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
	    return dp;
	}
	
	/**
	 * Rebuilds the dish strip for one compartment from parallel arrays. Index j of every argument
	 * must describe the same dish, and each array must be at least as long as imgarray. A null
	 * imgarray, as after a failed download, leaves the strip empty.
	 */
	public void loaddifferentarray(final String imgarray[],final String namearray[],final String costarray[],final String description[],final String itemtype[],final String quantity_max[],final String cat_items[],final String item_id_combo[],final String sold[],final String alcarte[])
	{
		hlvCustomList.removeAllViews();
		if (imgarray == null) return;
		
		for (int j = 0; j < imgarray.length; j++) {
        	 
        	    View hiddenInfo = getLayoutInflater().inflate(
        				R.layout.selimage, hlvCustomList, false);
        		final ImageView imgview = (ImageView) hiddenInfo.findViewById(R.id.image);
        		TextView itemname = (TextView) hiddenInfo.findViewById(R.id.itemname);
        		RelativeLayout rel = (RelativeLayout) hiddenInfo.findViewById(R.id.soldout);
        		TextView view =   (TextView) hiddenInfo.findViewById(R.id.soldouttext);
        		ImageView nonveg = (ImageView) hiddenInfo.findViewById(R.id.vegonveg);
        	 	// Any item type other than exactly "veg" gets the non-veg marker.
        	 	if(itemtype[j].equals("veg")){
        	 		nonveg.setImageDrawable(getResources().getDrawable(R.drawable.veg));
        	 	}else{
        	 		nonveg.setImageDrawable(getResources().getDrawable(R.drawable.nonveg));
        	 	}
    			// A stock value above zero hides the sold-out overlay, and zero or less shows it;
    			// the value must parse as a float.
    			if (Float.parseFloat(sold[j]) > 0) {
    				rel.setVisibility(View.GONE);
    			} else {
    				rel.setVisibility(View.VISIBLE);
    			}
        	   loader.DisplayImage(alcarte[j].replace(" ", "%20"),imgview, true); 
        	   // The index j is stored as the tag so the click and long-click listeners can look
        	   // up this dish's entries in the arrays.
        	   imgview.setTag(j);
        	   itemname.setText(namearray[j]);
        	   check_in.setTextviewtypeface(7, itemname);
        	 		 // A long press shows the dish's name, picture, description and type in a
        	 		 // dialog. The picture is taken from the loaded drawable, so it must already
        	 		 // be a BitmapDrawable.
        	 		 imgview.setOnLongClickListener(new View.OnLongClickListener() {

        		            @Override
        		            public boolean onLongClick(View v) {
        		            	Bitmap bitmap = ((BitmapDrawable) imgview.getDrawable()).getBitmap();
        		                showalert4(namearray[Integer.parseInt(v.getTag().toString())],bitmap,description[Integer.parseInt(v.getTag().toString())],itemtype[Integer.parseInt(v.getTag().toString())]);

        		                return false;
        		            }
        		        });
        	 		 
        	 	 imgview.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View view) {
			// Copies the tapped dish into the pending fields, then fills each compartment whose
			// imageclick flag is set. A sold-out dish only shows a toast and fills nothing.
			imgValue=imgarray[Integer.parseInt(view.getTag().toString())];
			imgName=namearray[Integer.parseInt(view.getTag().toString())];
			imgCost = costarray[Integer.parseInt(view.getTag().toString())];
			quantity = quantity_max[Integer.parseInt(view.getTag().toString())];
			cat = cat_items[Integer.parseInt(view.getTag().toString())];itemid = item_id_combo[Integer.parseInt(view.getTag().toString())];
			if(Float.parseFloat(sold[Integer.parseInt(view.getTag().toString())])>0){
			if(imageclick1)
			plateone(view);
			
			if(imageclick2)
				platetwo(view);
			
				if(imageclick3)
					platethree(view);
				
				if(imageclick4)
					platefour(view);
			
			}else{
				Toast.makeText(getApplicationContext(), "Item sold out", 1000).show();
			}
			
		}
	});
        	 	 hlvCustomList.addView(hiddenInfo);
        	 }        	 
        	 
	}

	/**
	 * Adds count false flags, so count 4 gives [false, false, false, false] and opens every
	 * compartment for drops.
	 */
	public void intiateimgvalue(int count)
	{
		imgselectarray.clear();
		for(int i=0;i<count;i++)
		{
			imgselectarray.add(false);
		}
	}
	/**
	 * Opens only the compartment at unvalue; count 4 with unvalue 2 gives [true, true, false,
	 * true].
	 */
	public void chooseunselect(int count,int unvalue)
	{
		imgselectarray.clear();
		for(int i=0;i<count;i++)
		{
			if(i!=unvalue)
				imgselectarray.add(true);
			else
				imgselectarray.add(false);
		}
	}
	/**
	 * Per-unit price of the whole combo, the sum of cost1 to cost7. loadpricelist and the
	 * edit-mode restore write it; the quantity buttons and the save path read it.
	 */
	float costval = 0;
	/**
	 * Reads only the size of foodname, not the contents of either list. It sums cost1 to cost7 and
	 * walks foodname, and the last iteration decides the layout. With exactly count names the last
	 * index is count-1, so the complete view shows. With fewer the selection view stays, and with
	 * none the loop does not run and the layout is unchanged.
	 */
	public void loadpricelist(ArrayList<String> foodname,ArrayList<Integer> cost )
	{
		
		costval = cost1+cost2+cost3+cost4+cost5+cost6+cost7;
		// The price shows the per-unit total truncated, so 109.5 shows "Price:109".
		price.setText("Price:"+(int)costval);
		prlistview.removeAllViews();
		
		for(int j =0;j<foodname.size();j++)
		{
		if(j==count-1)
		{
			comboitemname.setVisibility(View.VISIBLE);
			// The combo name lists all seven slot names joined by commas, including the three
			// fixed slots.
			comboitemname.setText(imagename1+","+imagename2+","+imagename3+","+imagename4+","+imagename5+","+imagename6+","+imagename7);
			
			addcart.setVisibility(View.VISIBLE);
			cartlabel.setVisibility(View.VISIBLE);
			Steps.setVisibility(View.GONE);
			pricelayout.setVisibility(View.VISIBLE);
			hlvCustomList.setVisibility(View.GONE);
			horizontal.setVisibility(View.GONE);
			// The total is the per-unit sum times the shown quantity; for example, 110 × 1 shows
			// 110.
			amount_combo.setText(""+(int)((costval)*Float.parseFloat(foodquantity.getText().toString())));
			
			combocosttop.setVisibility(View.VISIBLE);
			cleartray.setVisibility(View.GONE);
			// The scroll is posted so it runs after the newly shown views are laid out.
			scrolltotop.post(new Runnable() { 
				
				@Override 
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
	
	
	
	/**
	 * Returns a new ARGB bitmap 96 px wider and taller than src, with a white, blurred copy of
	 * src's alpha behind the untouched source, which is drawn at the origin.
	 */
	public Bitmap highlightImage(Bitmap src) {
	    // create new bitmap, which will be painted and becomes result image
	    Bitmap bmOut = Bitmap.createBitmap(src.getWidth() + 96, src.getHeight() + 96, Bitmap.Config.ARGB_8888);
	    // setup canvas for painting
	    Canvas canvas = new Canvas(bmOut);
	    // clear the canvas
	    canvas.drawColor(0, PorterDuff.Mode.CLEAR);

	    // create a blur paint for capturing alpha
	    Paint ptBlur = new Paint();
	    // A blur radius of 15 spreads the mask outward, and extractAlpha reports in offsetXY how
	    // far the blurred mask is shifted.
	    ptBlur.setMaskFilter(new BlurMaskFilter(15, Blur.NORMAL));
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
	 * Shows the same prompt whatever letter is passed.
	 */
	public void stepstext(String txt)
	{
		Steps.setText("Tap on any of the dishes to fill the selected compartment.");
	}
	/**
	 * Shown while compartments remain empty, and again once the menu has loaded.
	 */
	public void stepfortext()
	{
		Steps.setText("Tap on any of the compartment and select the dish to fill on the compartment.");
	}
	/**
	 * Back always opens Treylist with treylist set to false and closes this screen, instead of
	 * returning to the previous activity.
	 */
	@Override
	public void onBackPressed() {
		Intent in = new Intent(this,Treylist.class);
		in.putExtra("treylist",false);
		startActivity(in);
		finish();
		
	}
	/**
	 * Delegates the badge count to Utils.cartsize, which writes into the cartsize view.
	 */
	void cart()
	{
		check_in.cartsize(cartsize);
	}
	/**
	 * Downloads the menu for boxid and splits it into the per-position arrays. The request runs in
	 * doInBackground, and the response, stored in obj, is read in onPostExecute on the UI thread.
	 */
	class Getcombolist extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia = new ProgressDialog(Treynew4.this);
			dia.setMessage("Loading "+treyname);
			dia.setCancelable(false);
			dia.setIndeterminate(true);
			dia.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			select.clear();
			// box_id selects the menu; the credentials come from Utils statics, and restaurant_id
			// comes from res_id, which defaults to an empty string when unset.
			select.add(new BasicNameValuePair("box_id", boxid));
			select.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			select.add(new BasicNameValuePair("restaurant_id",
					pref.getString("res_id", "")));
			// obj stays null if the call returns null, and onPostExecute then treats it like a
			// failed status.
			obj = json.getjsonmethod(select, Url.getcombomenu1);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {

				if (obj != null) {
					// Only status "200" is parsed; any other status or a null response just closes
					// the dialog and leaves the dish arrays null.
					if (obj.getString("status").equalsIgnoreCase("200")) {

						JSONArray submenulist = obj.getJSONArray("resultset");
						// Each result entry keeps its dishes as '|'-separated lists whose
						// positions line up across the fields.
						for (int i = 0; i < submenulist.length(); i++) {
							JSONObject getsubmenu = submenulist.getJSONObject(i);
							Comboposition pos = new Comboposition();
							pos.setPosition(getsubmenu.getString("position"));
							
							pos.setItem_id(getsubmenu.getString("item_id"));
							pos.setItem_image(getsubmenu.getString("item_image"));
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
						// Entries 0 to 3 feed compartments A to D. The response must hold at least
						// seven entries because get(6) is read; with fewer, the catch below
						// reports the failure.
						String imagar = getposition.get(0).getItem_image();
						Log.e("image", imagar);
						imgarray1 = imagar.split("\\|");
						for(int i=0;i<imgarray1.length;i++)
						{
							Log.e("i", ""+imgarray1[i]);
						}
						 foodcost1 = getposition.get(0).getCost().split("\\|");
						foodname1 = getposition.get(0).getItem_name().split("\\|");
						maxquantity1 = getposition.get(0).getQuantity().split("\\|");
						catid1 = getposition.get(0).getCatid().split("\\|");
						itemid1 = getposition.get(0).getItem_id().split("\\|");
						imgarray2 = getposition.get(1).getItem_image().split("\\|");;
						foodcost2 = getposition.get(1).getCost().split("\\|");
						foodname2 = getposition.get(1).getItem_name().split("\\|");
						maxquantity2 = getposition.get(1).getQuantity().split("\\|");
						catid2 = getposition.get(1).getCatid().split("\\|");
						itemid2 = getposition.get(1).getItem_id().split("\\|");
						imgarray3 = getposition.get(2).getItem_image().split("\\|");;
						foodcost3 =getposition.get(2).getCost().split("\\|");
						foodname3 = getposition.get(2).getItem_name().split("\\|");
						maxquantity3 = getposition.get(2).getQuantity().split("\\|");
						itemid3 = getposition.get(2).getItem_id().split("\\|");
						catid3 = getposition.get(2).getCatid().split("\\|");
						imgarray4 = getposition.get(3).getItem_image().split("\\|");
						foodcost4 = getposition.get(3).getCost().split("\\|");
						foodname4 = getposition.get(3).getItem_name().split("\\|");
						maxquantity4 = getposition.get(3).getQuantity().split("\\|");
						itemid4 = getposition.get(3).getItem_id().split("\\|");
						catid4 = getposition.get(3).getCatid().split("\\|");
						imgarray5 = getposition.get(4).getItem_image().split("\\|");
						foodcost5 = getposition.get(4).getCost().split("\\|");
						foodname5 = getposition.get(4).getItem_name().split("\\|");
						maxquantity5 = getposition.get(4).getQuantity().split("\\|");
						catid5 = getposition.get(4).getCatid().split("\\|");
						itemid5 = getposition.get(4).getItem_id().split("\\|");
						// Slots five to seven take the first dish of entries 4 to 6, so a
						// foodcost5 of ["25", "30"] sets cost5 to 25. This runs after onCreate, so
						// it also replaces values restored in edit mode.
						imagename5 = foodname5[0];
						cost5 = Float.parseFloat(foodcost5[0]);
						imagee = imgarray5[0];str_cat5 = catid5[0];str_itemid5 = itemid5[0];quantitye = maxquantity5[0];
						imgarray6 = getposition.get(5).getItem_image().split("\\|");
						foodcost6 = getposition.get(5).getCost().split("\\|");
						foodname6 = getposition.get(5).getItem_name().split("\\|");
						maxquantity6 = getposition.get(5).getQuantity().split("\\|");
						catid6 = getposition.get(5).getCatid().split("\\|");
						itemid6 = getposition.get(5).getItem_id().split("\\|");
						imagename6 = foodname6[0];
						cost6 = Float.parseFloat(foodcost6[0]);
						imagef = imgarray6[0];str_cat6 = catid6[0];str_itemid6 = itemid6[0];quantityf = maxquantity6[0];
						imgarray7 = getposition.get(6).getItem_image().split("\\|");
						foodcost7 = getposition.get(6).getCost().split("\\|");
						foodname7 = getposition.get(6).getItem_name().split("\\|");
						maxquantity7 = getposition.get(6).getQuantity().split("\\|");
						catid7 = getposition.get(6).getCatid().split("\\|");
						itemid7 = getposition.get(6).getItem_id().split("\\|");
						imageg = imgarray7[0];str_cat7 = catid7[0];str_itemid7 = itemid7[0];quantityg = maxquantity7[0];
						imagename7 = foodname7[0];
						cost7 = Float.parseFloat(foodcost7[0]);
						description1 = getposition.get(0).getDescription().split("\\|");
						description2 = getposition.get(1).getDescription().split("\\|");
						description3 = getposition.get(2).getDescription().split("\\|");
						description4 = getposition.get(3).getDescription().split("\\|");
						itemtype1 = getposition.get(0).getItem_type().split("\\|");
						itemtype2 = getposition.get(1).getItem_type().split("\\|");
						itemtype3 = getposition.get(2).getItem_type().split("\\|");
						itemtype4 = getposition.get(3).getItem_type().split("\\|");
						// Stock values come from the max_quantity field, in the same dish order as
						// the names.
						soldout1 = getposition.get(0).getMaxquantiyt().split("\\|");
						soldout2 = getposition.get(1).getMaxquantiyt().split("\\|");
						soldout3 = getposition.get(2).getMaxquantiyt().split("\\|");
						soldout4 = getposition.get(3).getMaxquantiyt().split("\\|");
						
						alcarte_imgarray1 = getposition.get(0).getAlcarteimage().split("\\|");
						alcarte_imgarray2 = getposition.get(1).getAlcarteimage().split("\\|");
						alcarte_imgarray3 = getposition.get(2).getAlcarteimage().split("\\|");
						alcarte_imgarray4 = getposition.get(3).getAlcarteimage().split("\\|");
						alcarte_imgarray5 = getposition.get(4).getAlcarteimage().split("\\|");
						alcarte_imgarray6 = getposition.get(5).getAlcarteimage().split("\\|");
						alcarte_imgarray7 = getposition.get(6).getAlcarteimage().split("\\|");
						// With the arrays loaded, the prompt tells the user to pick a compartment.
						stepfortext();
						if (dia.isShowing()) {
							dia.dismiss();
						}
						}else{
							if (dia.isShowing()) {
								dia.dismiss();
							}
						}
				}else
				{
					if (dia.isShowing()) {
						dia.dismiss();
					}
				}

			} catch (Exception e) {
				// Any parsing error closes the dialog and nulls the first four image arrays, so a
				// later compartment tap finds imgarray null and leaves the strip empty.
				if (dia.isShowing()) {
					dia.dismiss();
				}
			
				e.printStackTrace();
				imgarray1 = null;imgarray2 = null;imgarray3 = null;imgarray4 = null;
				Toast.makeText(getApplicationContext(), "Unable to load the menu", Toast.LENGTH_SHORT).show();
			}

		}
	}
	/**
	 * Shows a detail dialog with the dish's name, picture, description and veg marker. The add and
	 * add-to-cart controls are hidden, so the only action is closing it.
	 */
	public void showalert4(String title,Bitmap map,String description,String veg_nonveg) {
		final Dialog dialog = new Dialog(Treynew4.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dummycombo);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		ImageView foodimage = (ImageView) dialog.findViewById(R.id.foodimage);
		ImageView foodtype = (ImageView) dialog.findViewById(R.id.itemtype);
		if(veg_nonveg.equals("veg")){
			foodtype.setImageDrawable(getResources().getDrawable(R.drawable.veg));
		}else{
			foodtype.setImageDrawable(getResources().getDrawable(R.drawable.nonveg));
		}
		
		foodimage.setImageBitmap(map);
		ImageView sub = (ImageView) dialog.findViewById(R.id.less);
		TextView titles = (TextView) dialog.findViewById(R.id.title);
		TextView descriptions = (TextView) dialog.findViewById(R.id.description);
		TextView amount = (TextView) dialog.findViewById(R.id.amount);
		TextView time = (TextView) dialog.findViewById(R.id.time);
		ImageView add = (ImageView) dialog.findViewById(R.id.add);
		TextView increase = (TextView) dialog.findViewById(R.id.itemincrease);
		add.setVisibility(View.GONE);
		titles.setText(title);
		descriptions.setText(description);
		check_in.setTextviewtypeface(0, titles);
		check_in.setTextviewtypeface(2, descriptions);
		
		ImageView declineButton = (ImageView) dialog.findViewById(R.id.closedialog);
		ImageView addtocart = (ImageView) dialog.findViewById(R.id.addtocart);
		addtocart.setVisibility(View.GONE);
		
		declineButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	
}
/**
 * Shows an OK-only alert with the combofill message centred. The title view is looked up by the
 * platform's alertTitle id and centred only if that lookup finds it.
 */
public void Showalert() {
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setTitle(getResources().getString(R.string.app_name));
	builder.setMessage(getResources().getString(R.string.combofill));
	builder.setPositiveButton("OK", null);
	AlertDialog dialog = builder.show();
	TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
	messageText.setGravity(Gravity.CENTER);
	int titleId = getResources().getIdentifier("alertTitle", "id", "android");
    TextView titleView = (TextView) dialog.findViewById(titleId);
    if (titleView != null) {
        titleView.setGravity(Gravity.CENTER);
    	}
	dialog.show();
}
	/**
	 * Gesture listener that reports every confirmed single tap as handled and leaves flings to the
	 * default handling.
	 */
	private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

	    @Override
	    public boolean onSingleTapConfirmed(MotionEvent event) {
	      return true;
	    }
	    
	    @Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	    		float velocityY) {
	    	return super.onFling(e1, e2, velocityX, velocityY);
	    }

	  }
	
}
