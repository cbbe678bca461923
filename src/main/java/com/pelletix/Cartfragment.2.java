package com.pelletix;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.brivatro.helper.Utils;
import com.eltarix.adapter.GridViewWithHeaderAndFooter;
import com.appsflyer.AppsFlyerLib;
import com.talvarex.combo.Trey5;
import com.talvarex.combo.Trey8;
import com.talvarex.combo.Treynew4;
import com.talvarex.combo.Treytwoplate;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.talnedor.chennai.service.Erromessage;

import imageloader.ImageLoader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*
 * Cart screen: inflates the layouts, binds the views, restores saved coupon,
 * wallet and delivery settings, and wires up the click listeners.
 */
public class Cartfragment extends Fragment {

	/**
	 * These statics are shared by every instance of this fragment and outlive its view. llist,
	 * timeduration, address and orderprefix are reset in onCreateView. The selected_* fields are
	 * set only when a stored customer address exists.
	 */
	DbHelper dp;
	public static List<Fooddetails> llist = new ArrayList<Fooddetails>();
	public static String timeduration;
	public static String selected_pincode,selected_city,selected_state,selected_country,selected_landmark,selected_street,selected_username,selected_userphone;
	public static String selected_useraddress,address,date_time,grandnettoa,orderprefix="";

	Cartadapter load;
	Utils check;
	TextView shippingheading,shippingamoun,ntoffer,corporateamount,corporatetext;
	String boxofferitemid;
	TextView noofpeopletext,userwallet;
	EditText noofpeopleedit;
	ProgressDialog dia;
	ImageView payment,addmoreitems,takeawayradio,deliveryradio,creditimage,debitimage,internetimage,cashonimage;
	TextView txt_delivery;
	String deliveryeligibletype;
	GridViewWithHeaderAndFooter dosa;
	View overlayview;
	RelativeLayout clearcart,enter_phone,addmoreitemtocart;
	ArrayList<NameValuePair> select=new ArrayList<NameValuePair>();
	ArrayList<NameValuePair> trackselect=new ArrayList<NameValuePair>();

	SharedPreferences preference;
	SharedPreferences.Editor edit;
	LinearLayout cashondeliver,otplay,phonenumber_lay,discountlay,newgrantlinear,overalllay,
	deliverylay,takewaylay,vatlay,pricelistlay,salextax,corporatelay,internetbanking,couponlinear;
	Animation centertoleft,fromright;
	TextView otp_text,mobile_text,resendotp,otp_detailtext,subtotal,total,mobiledetail_text,deliveryaddress;
	TextView apply,vat_view,stax,userinitmation,stax_text,txt_address,deliveraddressslot,delivertimeslot;
	EditText pin,fbotpphone,edit_coupon; String Deliverytype;
	TextView remove,takeawayradiotext,deliveryradiotext;
	TextView deliverymode,paymentmode,overalltotaltext,overallamount,deliverycharge,discountamount,discounttext,coupntext;
	LinearLayout couplay,debitlay,creditlay;
	boolean internet;
	TextView text_totalamount;boolean credit;boolean debit; Float mininmumamount;
	View view1; LinearLayout shipping;boolean send_resend,cashondelivery;
	String typeoftrack,checkyouroder= new String();TextView vat_txt,Coupontotal;
	LinearLayout offeritemlay,afterdiscountlay;TextView offeritemtext,afterdiscounttext,offeritemtotal,afteritemtotal;
	EditText enterwalletamount;TextView applywalletamount,removewalletamount;
	LinearLayout afterwallet,beforewallet;TextView beforewallettext,beforewalletamounttext,afterwallettext,afterwalletamount;CheckBox wallet;
	TextView barottascrediteligble,couponsnoteligble;
	LinearLayout totalamountwallet;TextView totalamountwallettext,totalamountwalletamount;boolean walletdicount;LinearLayout showwallet;
	boolean takeway_pressed,deliver_pressed;View footer;TextView text_roundtext,text_totaltext,text_roundamount;
	double offer_disc=0.0,card_disc=0;boolean discountfromoffer;boolean fromcashondelivery;
	ImageLoader loader;int hours_get,minutes_get;String offeritemid;
	String itembased_pamount;
	ArrayList<String> type_of_offers = new ArrayList<String>();String corporateamountfromservice = "0";
	TextView newgranttotalamount,newgranttotaltext;

	String pinnumber= new String();String mobilenumber;
	String nthofferpercentage= "Offer On Nth Order Percentage",str_deliverymode= new String();
	String buyingid=new String();

	String anyone="Any one",offerbasedoncostnumber="Offer based on cost  Numbers",itembasedonoffersnumber="Item based offers Numbers";
	TextView verifyotp,verifynumber;


	/**
	 * Rebuilds the whole cart screen each time the view is created. It resets the shared static
	 * order state, reloads the cart rows from the database, restores coupon, wallet and delivery
	 * settings from the "login" preferences, and wires every listener. Views are bound before any
	 * setting is restored into them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		HomeActivity.back = 1;

		preference=getActivity().getSharedPreferences("login", 0);
		// Panning instead of resizing keeps the focused field in the long footer visible above the
		// keyboard.
		edit=preference.edit();	getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		View rootView = inflater.inflate(R.layout.cartscreen, container, false);

		check=new Utils(getActivity());
		// The Facebook SDK is initialised before the logger is created and used.
		FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
		AppEventsLogger.activateApp(getActivity().getApplicationContext());
		AppEventsLogger logger = AppEventsLogger.newLogger(getActivity().getApplicationContext());
		logger.logEvent("Android_Cart");
		HomeActivity.loadactionbar("Cart",3);
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("page", "cart");
		eventValue.put("userid",preference.getString("userid",""));
		// An "ADD TO CART" event is sent, tagged with the user id, each time the view is created.
		AppsFlyerLib.trackEvent(getActivity(), "ADD TO CART", eventValue);
		debit=false;
		dia = new ProgressDialog(getActivity());
		dosa= (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.listView1);


		dp=new DbHelper(getActivity());LayoutInflater inflaterheader = getActivity().getLayoutInflater();View header= inflaterheader.inflate(R.layout.cartscreenheader, null, false);
		ImageView coupon=(ImageView)header.findViewById(R.id.imageView1);

		LayoutInflater inflater1 = getActivity().getLayoutInflater();footer = inflater1.inflate(R.layout.cartfooter, null, false);

		shippingheading=(TextView)footer.findViewById(R.id.deliverychargetext);
		shippingamoun=(TextView)footer.findViewById(R.id.deliverychargeamount);
		payment=(ImageView)footer.findViewById(R.id.payment);
		shipping=(LinearLayout)footer.findViewById(R.id.shippinglinear);
		addmoreitems=(ImageView)footer.findViewById(R.id.imageView2);
		takewaylay=(LinearLayout)footer.findViewById(R.id.takewayalay);
		newgrantlinear=(LinearLayout)footer.findViewById(R.id.newgrantlinear);
		newgranttotaltext=(TextView)footer.findViewById(R.id.newgranttext);
		newgranttotalamount=(TextView)footer.findViewById(R.id.newgrantamount);
		deliverylay=(LinearLayout)footer.findViewById(R.id.deliverylay);
		vatlay=(LinearLayout)footer.findViewById(R.id.vatlay);
		afterwallet=(LinearLayout)footer.findViewById(R.id.afterwallet);
		beforewallet=(LinearLayout)footer.findViewById(R.id.walletamount);
		beforewallettext=(TextView)footer.findViewById(R.id.wallettext);
		beforewalletamounttext=(TextView)footer.findViewById(R.id.walletamountfromtext);
		afterwallettext=(TextView)footer.findViewById(R.id.afterwallettext);
		afterwalletamount=(TextView)footer.findViewById(R.id.afterwalletamount);
		wallet= (CheckBox) footer.findViewById(R.id.walletcheckbox);
		totalamountwallet=(LinearLayout)footer.findViewById(R.id.totalamountbeforewalletlin);
		totalamountwallettext=(TextView)footer.findViewById(R.id.totalamountbeforewallettext);
		totalamountwalletamount=(TextView)footer.findViewById(R.id.totalamountbeforewalletamount);
		showwallet=(LinearLayout)footer.findViewById(R.id.enterwalletlinear);
		ntoffer=(TextView)footer.findViewById(R.id.nthoffertext);
		userwallet=(TextView)footer.findViewById(R.id.userwallettext);
		barottascrediteligble=(TextView)footer.findViewById(R.id.walletnoteligible);
		couponsnoteligble=(TextView)footer.findViewById(R.id.couponnoteligible);
		view1=(View)footer.findViewById(R.id.view1);
		showwallet.setVisibility(View.GONE);
		userwallet.setVisibility(View.GONE);

		loader=new ImageLoader(getActivity());

		llist.clear();
		// Header and footer are added as non-selectable rows before the adapter is set further
		// down.
		dosa.addHeaderView(header, null, false);
		dosa.addFooterView(footer, null, false);
		timeduration="";
		address="";
		orderprefix="";
		type_of_offers.clear();
		llist = dp.getallwithoutoffer();
		// Offer rows are appended only when at least one regular row exists, so a cart holding
		// nothing but offer rows shows as empty. The same load-then-append sequence is repeated
		// wherever the list is rebuilt after a coupon is removed.
		if (dp.getallwithoffer().size() > 0 && llist.size() > 0) {
			llist.addAll(dp.getallwithoffer());
		}

		text_totaltext=(TextView)footer.findViewById(R.id.totaltext);text_totalamount=(TextView)footer.findViewById(R.id.totalamount);
		text_roundtext=(TextView)footer.findViewById(R.id.roundtext);text_roundamount=(TextView)footer.findViewById(R.id.roundamount);
		edit_coupon=(EditText)footer.findViewById(R.id.applycoupcode);apply=(TextView)footer.findViewById(R.id.apply);
		remove=(TextView)footer.findViewById(R.id.remove);subtotal=(TextView)footer.findViewById(R.id.subtotalamount);
		vat_txt=(TextView)footer.findViewById(R.id.vatamount);stax=(TextView)footer.findViewById(R.id.staxamount);
		total=(TextView)footer.findViewById(R.id.grandtotalamount);deliverycharge=(TextView)footer.findViewById(R.id.deliverycharges);
		vat_view=(TextView)footer.findViewById(R.id.vattext);
		salextax=(LinearLayout)footer.findViewById(R.id.salestaxlin);
		stax_text=(TextView)footer.findViewById(R.id.staxtext);
		TextView grandtxt=(TextView)footer.findViewById(R.id.subtotltext);
		TextView subtotaltex=(TextView)footer.findViewById(R.id.grandtotaltext);offeritemlay=(LinearLayout)footer.findViewById(R.id.offerbasediscountlay);
		afterdiscountlay=(LinearLayout)footer.findViewById(R.id.afterdiscountlay);offeritemtext=(TextView)footer.findViewById(R.id.offitemtext);
		afterdiscounttext=(TextView)footer.findViewById(R.id.afterdiscounttext);offeritemtotal=(TextView)footer.findViewById(R.id.offeritemamount);

		afteritemtotal=(TextView)footer.findViewById(R.id.afterdiscounttotal);enterwalletamount=(EditText)footer.findViewById(R.id.enterwalletamount);

		enterwalletamount.setFilters(new InputFilter[] {	new DecimalDigitsInputFilter(5,2) });

		applywalletamount=(TextView)footer.findViewById(R.id.applywalletamount);removewalletamount=(TextView)footer.findViewById(R.id.removewalletamount);
		RelativeLayout selecttime=(RelativeLayout)footer.findViewById(R.id.selecttimeslot);RelativeLayout selectaddress=(RelativeLayout)footer.findViewById(R.id.selectaddress);
		addmoreitemtocart=(RelativeLayout)header.findViewById(R.id.addtocart);

		delivertimeslot=(TextView)footer.findViewById(R.id.choosedeliverslot);
		deliveraddressslot=(TextView)footer.findViewById(R.id.choosedeliveryaddress);deliveryaddress=(TextView)footer.findViewById(R.id.deliveryaddress);
		txt_address=(TextView)footer.findViewById(R.id.deliveryaddress);noofpeopleedit=(EditText)footer.findViewById(R.id.noofpeopleedit);

		noofpeopletext=(TextView)footer.findViewById(R.id.Noofpeople);txt_delivery=(TextView)footer.findViewById(R.id.deliveryslot);
		takeawayradio=(ImageView)footer.findViewById(R.id.takeawayimage);
		deliveryradio=(ImageView)footer.findViewById(R.id.deliveryimage);deliveryradiotext=(TextView)footer.findViewById(R.id.deliverytext);
		takeawayradiotext=(TextView)footer.findViewById(R.id.takewaytext);cashondeliver=(LinearLayout)footer.findViewById(R.id.cashonlay);
		creditlay=(LinearLayout)footer.findViewById(R.id.creditlay);debitlay=(LinearLayout)footer.findViewById(R.id.debitlay);
		paymentmode=(TextView)footer.findViewById(R.id.paymentmode);clearcart=(RelativeLayout)header.findViewById(R.id.clearcart);
		internetbanking=(LinearLayout)footer.findViewById(R.id.internetbanklay);
		deliverymode=(TextView)footer.findViewById(R.id.deliverymode);
		creditimage=(ImageView)footer.findViewById(R.id.creditimage);
		debitimage=(ImageView)footer.findViewById(R.id.debitimage);
		internetimage=(ImageView)footer.findViewById(R.id.internetbankimage);
		cashonimage=(ImageView)footer.findViewById(R.id.cashonimage);
		pricelistlay=(LinearLayout)footer.findViewById(R.id.pricelistlay);discounttext=(TextView)footer.findViewById(R.id.discounttext);
		discountamount=(TextView)footer.findViewById(R.id.discountamount);overalltotaltext=(TextView)footer.findViewById(R.id.Totaltext);

		overallamount=(TextView)footer.findViewById(R.id.overalltotal);overalllay=(LinearLayout)footer.findViewById(R.id.overalllay);
		discountlay=(LinearLayout)footer.findViewById(R.id.discountlay);overlayview=(View)footer.findViewById(R.id.overallview);
		coupntext=(TextView)footer.findViewById(R.id.coupntext);Coupontotal=(TextView)footer.findViewById(R.id.Coupontotal);
		pin=(EditText)footer.findViewById(R.id.otpcode);couplay=(LinearLayout)footer.findViewById(R.id.couponlay);
		corporatelay=(LinearLayout)footer.findViewById(R.id.coporatelay);corporatetext=(TextView)footer.findViewById(R.id.copratetext);
		corporateamount=(TextView)footer.findViewById(R.id.coporatetotal);
		userinitmation=(TextView)footer.findViewById(R.id.userwalletintimation);
		couponlinear=(LinearLayout)footer.findViewById(R.id.couponlinear);
		overalllay.setVisibility(View.GONE);discountlay.setVisibility(View.GONE);overlayview.setVisibility(View.GONE);
		check.setTextviewtypeface(2, offeritemtext);check.setTextviewtypeface(2, afterdiscounttext);check.setTextviewtypeface(2, offeritemtotal);check.setTextviewtypeface(2, afteritemtotal);
		check.setTextviewtypeface(2, txt_address);
		check.setTextviewtypeface(2, txt_delivery);check.setTextviewtypeface(2, deliveraddressslot);check.setTextviewtypeface(2, delivertimeslot);
		check.setTextviewtypeface(2, deliverymode);check.setTextviewtypeface(2, paymentmode);check.setTextviewtypeface(2, deliverycharge);
		check.setTextviewtypeface(2, shippingheading);check.setTextviewtypeface(2, shippingamoun);check.setTextviewtypeface(2, newgranttotalamount);
		check.setTextviewtypeface(2, newgranttotaltext);check.setTextviewtypeface(2, corporateamount);check.setTextviewtypeface(2, corporatetext);
		// The stored cost is parsed as a float and truncated for display, so "49.90" shows as
		// "49". A missing key gives 0, but a stored empty or non-numeric string makes parseFloat
		// throw here.
		shippingamoun.setText("" + (int) Float.parseFloat(preference.getString("shippingtotalcost", "0")));
		deliverycharge.setText("*For orders under " + preference.getString("shippingtotalcost", "0") + "/- a delivery charge of Rs." + preference.getString("shippingtotalcost", "0") + "/- will be applicable.");
		centertoleft = AnimationUtils.loadAnimation(getActivity(), R.anim.lefttoright);fromright=AnimationUtils.loadAnimation(getActivity(), R.anim.fromright);
		fbotpphone=(EditText)footer.findViewById(R.id.fbotpphone);
		mobile_text = (TextView) footer.findViewById(R.id.phonenumber);mobiledetail_text = (TextView) footer.findViewById(R.id.phonumberdetailstext);
		otp_text = (TextView) footer.findViewById(R.id.otptext);otp_detailtext = (TextView) footer.findViewById(R.id.otpdetailstext);
		verifynumber=(TextView)footer.findViewById(R.id.verifyyournumber);resendotp = (TextView) footer.findViewById(R.id.resendotp);
		phonenumber_lay=(LinearLayout)footer.findViewById(R.id.phoneverification);otplay=(LinearLayout)footer.findViewById(R.id.otpverification);
		enter_phone=(RelativeLayout)footer.findViewById(R.id.rel_phone);
		verifyotp=(TextView)footer.findViewById(R.id.verifyotp);
		phonenumber_lay.setVisibility(View.GONE);
		otplay.setVisibility(View.GONE);
		check.setTextviewtypeface(6, mobile_text);check.setTextviewtypeface(6, otp_text);check.setTextviewtypeface(2, mobiledetail_text);
		// The resend link starts visible each time the view is built.
		check.setTextviewtypeface(2, otp_detailtext);resendotp.setVisibility(View.VISIBLE);
		// type_of_offers is cleared earlier in this method, so building the view again does not
		// duplicate these entries.
		type_of_offers.add("Offer On priority First N no of orders Numbers");type_of_offers.add("Offer On priority First N no of orders Percentage");
		type_of_offers.add("Item based offers Numbers");type_of_offers.add("Item based offers Percentage");
		type_of_offers.add("Offer based on cost Numbers");type_of_offers.add("Offer based on cost Percentage");

		// Restores the wallet state. setVisibility(8) is GONE and 0 is VISIBLE. When no wallet
		// credit was applied, the flag is written back as false.
		if (preference.getBoolean("wallet", false)) {
			enterwalletamount.setText(preference.getString("walletamount", "0"));
			applywalletamount.setVisibility(8);
			removewalletamount.setVisibility(0);
			enterwalletamount.setEnabled(false);
			walletdicount=true;
		}
		else
		{
			edit.putBoolean("wallet", false);	edit.commit();
			enterwalletamount.setText("");
			applywalletamount.setVisibility(0);
			removewalletamount.setVisibility(8);
			enterwalletamount.setEnabled(true);
			walletdicount=false;
		}
		// Any unparseable value, including an empty string, falls back to a minimum of 0.
		try {
			mininmumamount=Float.parseFloat(preference.getString("walletcouponsettings", "0"));
		}
		catch(Exception e)
		{
			mininmumamount=(float) 0;
		}
		// getString returns the default only when the key is absent, so a stored empty string is
		// mapped to "0" by hand. The two maximum-discount settings below follow the same rule.
		if(preference.getString("corporate_discount","0").equals(""))
		{
			corporateamountfromservice="0";
		}
		else
		{
			corporateamountfromservice=preference.getString("corporate_discount","0");

		}
		if(preference.getString("corporate_max_discount","0").equals(""))
		{
			corporatemaximumdiscount="0";
		}
		else
		{
			corporatemaximumdiscount=preference.getString("corporate_max_discount","0");

		}
		if(preference.getString("creditcardmaximumdiscount","0").equals(""))
		{
			creditcardmaximumdiscount="0";

		}
		else
		{
			creditcardmaximumdiscount=preference.getString("creditcardmaximumdiscount","0");

		}
		// Only an empty string is mapped to 0; any other non-numeric value makes parseDouble
		// throw.
		if (preference.getString("cardoffer", "0").equals("")) {
			card_disc = 0;
		}
		else {
			card_disc = Double.parseDouble(preference.getString("cardoffer", "0"));
		}
		deliveryeligibletype=preference.getString("delivereligible", "");
		showntoffer();

		// split takes a regular expression, so the bar is escaped; an unescaped "|" would split
		// between every character. "Takeaway|Delivery" gives two parts and both modes are offered.
		// An empty setting gives one empty part that matches neither branch, so both rows keep
		// their inflated visibility and "delivery" is not written.
		String[] typeosdelivery=deliveryeligibletype.split("\\|");
		if(typeosdelivery.length>1)
		{
			takewaylay.setVisibility(View.VISIBLE);
			deliverylay.setVisibility(View.VISIBLE);
			edit.putBoolean("delivery", true);
			edit.commit();
		}
		else
		{
			if (typeosdelivery[0].equalsIgnoreCase("Takeaway")) {
				deliverymode.setText("Delivery Mode");
				takewaylay.setVisibility(View.VISIBLE);
				deliverylay.setVisibility(View.GONE);
				edit.putBoolean("delivery", false);
				edit.commit();
			}
			else if (typeosdelivery[0].equalsIgnoreCase("Delivery")) {
				deliverymode.setText("Delivery Mode");
				takewaylay.setVisibility(View.GONE);
				deliverylay.setVisibility(View.VISIBLE);
				edit.putBoolean("delivery", true);
				edit.commit();
			}
		}

		load=new Cartadapter(getActivity());dosa.setAdapter(load);
		userwallet();
		// Chains the phone-to-OTP transition: when the phone panel finishes sliding out, it is
		// hidden and the OTP panel slides in. clearAnimation comes first so that GONE applies to a
		// view no longer holding the finished animation.
		centertoleft.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				phonenumber_lay.clearAnimation();
				phonenumber_lay.setVisibility(View.GONE);
				otplay.setVisibility(View.VISIBLE);
				otplay.startAnimation(fromright);
			}
		});


		clearcart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearcart();
			}
		});


		wallet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

			}
		});
		fromright.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Drops the finished slide-in animation from the OTP panel.
				otplay.clearAnimation();
			}
		});
		// Restores a coupon applied earlier. The percentage and voucher types re-run maketotal so
		// the discount shows at once. The two "Numbers" types only reload their parameters and
		// leave the totals alone; their offer rows live in the cart database and are deleted when
		// the coupon is removed.
		if(preference.getBoolean("couponentered", false))
		{
			edit_coupon.setText(preference.getString("couponcode", ""));edit_coupon.setEnabled(false);apply.setVisibility(View.GONE);remove.setVisibility(View.VISIBLE);

			if (preference.getString("offertype", "").equalsIgnoreCase(offeronprioritypercentage))
			{
				offer_disc = Double.parseDouble(preference.getString("offerpercentage", "0"));
				discountfromoffer = true;
				maketotal();
			}
			else if (preference.getString("offertype", "").equalsIgnoreCase(voucheroffer)) {
				offer_disc = Double.parseDouble(preference.getString("offerpercentage", "0"));
				discountfromoffer = true;
				maketotal();
			}
			else if (preference.getString("offertype", "").equalsIgnoreCase(offerbasedoncostpercentage))
			{
				offer_disc = Double.parseDouble(preference.getString("offerpercentage", "0"));
				itembased_pamount = preference.getString("itembasedamount", "0");
				discountfromoffer = true;
				maketotal();
			}
			else if (preference.getString("offertype", "").equalsIgnoreCase(nthofferpercentage))
			{
				offer_disc = Double.parseDouble(preference.getString("offerpercentage", "0"));
				discountfromoffer = true;
				maketotal();
			}
			else if (preference.getString("offertype", "").equalsIgnoreCase(itembaseonofferspercentage))
			{
				offer_disc = Double.parseDouble(preference.getString("offerpercentage", "0"));
				offeritemid = preference.getString("offeritemid", "");
				boxofferitemid = preference.getString("boxofferitemid", "");
				buyingitems = preference.getString("buyingitems", "");
				// Unlike the other percentage types, this one leaves discountfromoffer false.
				discountfromoffer = false;
				maketotal();
			}

			else if (preference.getString("offertype", "").equalsIgnoreCase(itembasedonoffersnumber)) {
				offer_disc = Double.parseDouble(preference.getString("offerpercentage", "0"));
				offeritemid = preference.getString("offeritemid", "");
				buyingid = preference.getString("offerbuyingid", "0");
				freeitems = preference.getString("freeitems", "0");
				boxofferitemid= preference.getString("boxofferitemid", "");
				buyingitems = preference.getString("buyingitems", "");
			}
			else if (preference.getString("offertype", "").equalsIgnoreCase(offerbasedoncostnumber)) {
				discountfromoffer = false;
				offer_disc = Double.parseDouble(preference.getString("offerpercentage", "0"));
				itembased_pamount = preference.getString("itembasedamount", "0");
				buyingid = preference.getString("offerbuyingid", "0");
			}
		}

		verifyotp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pinnumber = pin.getText().toString();
				// At least four characters are required before the OTP is sent.
				if (!pinnumber.equals("") && pinnumber.length() > 3) {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(apply.getWindowToken(), 0);
					select.clear();
					// The phone sent is the one saved under "Phone", not the number typed into
					// fbotpphone.
					select.add(new BasicNameValuePair("phone", preference.getString("Phone", "")));
					select.add(new BasicNameValuePair("item_count", "" + dp.getallorder().size()));
					select.add(new BasicNameValuePair("otp", pinnumber));
					select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
					if (check.hasConnection()) {
						Getresendotp login = new Getresendotp(); login.execute();
					} else {
						check.Showalert();
					}
				} else {
					Toast.makeText(getActivity(), "Enter valid OTP number",1000).show();
				}
			}

		});
		enter_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mobilenumber = fbotpphone.getText().toString();
				fromcashondelivery = true;
				noofpeopleedit.getText().toString();
				if (!fbotpphone.equals("")) {
					// length() counts the characters in the field, so ten or more characters pass;
					// no digit check is made here.
					if (fbotpphone.length() > 9) {
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(apply.getWindowToken(),0);

						if (!checkcouponemptyornot()) {
							if (check.hasConnection()) {
								// With a coupon in effect, the code is checked again at payment
								// before the order goes ahead. Otherwise the order id is requested
								// straight away.
								if(preference.getBoolean("couponentered", false)==true) {
									Checkcouponcodeatpayment paymentcode = new Checkcouponcodeatpayment();
									paymentcode.execute();
								}
								else {
									callorderid();
								}
							}
							else {
								check.hasConnection();
							}
						} else {
							Toast.makeText(getActivity(),Erromessage.couponcheck, 1000).show();
						}
					} else {
						Toast.makeText(getActivity(), "Enter valid mobile number",1000).show();
					}
				} else {
					Toast.makeText(getActivity(), "Enter valid mobile number",1000).show();
				}
			}
		});

		resendotp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select.clear();select.add(new BasicNameValuePair("phone", preference.getString("Phone", "")));
				select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
				select.add(new BasicNameValuePair("otp", preference.getString("OTP", "")));
				select.add(new BasicNameValuePair("item_count", ""+returnsizeofcart()));select.add(new BasicNameValuePair("type", "Resend"));
				send_resend=false;
				if(check.hasConnection()){
					Getotp login = new Getotp();
					login.execute();
					// The resend link hides after one request and becomes visible again only when
					// the view is rebuilt.
					resendotp.setVisibility(View.GONE);
				}else{
					check.Showalert();
				}
			}
		});

		vat_view.setText("VAT@" + preference.getString("vat", "")+"%"+":");stax_text.setText("S.Tax@" + preference.getString("service", "")+"%"+":");
		// Tax rows are hidden when the configured rate is zero
		if(!preference.getString("vat", "").equalsIgnoreCase(""))
		{
			// Zero hides the row. An empty setting skips this check and leaves the row as
			// inflated.
			if (Float.valueOf(Float.parseFloat(preference.getString("vat", "0"))) == 0) {
				vatlay.setVisibility(View.GONE);
			} else {
				vatlay.setVisibility(View.VISIBLE);

			}

		}
		if(!preference.getString("service", "").equalsIgnoreCase(""))
		{
			if (Float.valueOf(Float.parseFloat(preference.getString("service", "0"))) == 0)
			{salextax.setVisibility(View.GONE);
			} else
			{
				salextax.setVisibility(View.VISIBLE);
			}
		}

		coupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		// Sets the initial mode from the "delivery" preference written above. Takeaway clears the
		// chosen address and shows the "address" preference instead.
		if(preference.getBoolean("delivery", false)==true)
		{
			if(address.equals(""))
			{deliveraddressslot.setText("Select Address");}
			else
			{deliveraddressslot.setText(selected_useraddress);}
			deliveryaddress.setText("Delivery Address");deliver_pressed=true;
			deliveryradio.setImageResource(R.drawable.active);takeawayradio.setImageResource(R.drawable.inactive);
			takeway_pressed=false;str_deliverymode="delivery";
		}
		else
		{
			deliver_pressed=false;deliveryradio.setImageResource(R.drawable.inactive);takeawayradio.setImageResource(R.drawable.active);
			takeway_pressed=true;address="" ;
			deliveraddressslot.setText(preference.getString("address", ""));
			str_deliverymode="takeaway";deliveryaddress.setText("Take Away Address");

		}
		deliverylay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delivery();
			}
		});

		takewaylay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takeway();
			}
		});
		payment.setEnabled(true);
		addmoreitems.setEnabled(true);

		cashondeliver.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A delivery time slot must be chosen before cash on delivery can be selected.
				if(delivertimeslot.getText().toString().equals(""))
				{
					Toast.makeText(getActivity(), "Choose delivery time", 1000).show();
				}
				else
				{

					overalllay.setVisibility(View.GONE);discountlay.setVisibility(View.GONE);overlayview.setVisibility(View.GONE);debit=false;credit=false;
					internet=false;

					// Selecting cash on delivery changes state only when it is not already chosen.
					// Deliverytype becomes "cod" even if neither mode flag is set, and maketotal
					// runs on every tap that passes the slot check.
					if(cashondelivery==false)
					{
						if(takeway_pressed==true)
						{
							fbotpphone.setEnabled(true);
							cashonimage.setImageResource(R.drawable.active);
							debitimage.setImageResource(R.drawable.inactive);creditimage.setImageResource(R.drawable.inactive);
							internetimage.setImageResource(R.drawable.inactive);
							debit=false;cashondelivery=true;credit=false;internet=false;
						}
						else if(deliver_pressed==true)
						{
							cashonimage.setImageResource(R.drawable.active);
							debitimage.setImageResource(R.drawable.inactive);creditimage.setImageResource(R.drawable.inactive);
							internetimage.setImageResource(R.drawable.inactive);
							debit=false;cashondelivery=true;credit=false;internet=false;
						}
						Deliverytype="cod";
					}
					maketotal();
				}
			}
		});

		debitlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				debit();

			}
		});

		creditlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				credit();

			}
		});

		internetbanking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				internetbank();

			}
		});

		check.setTextviewtypeface(2, subtotaltex);check.setTextviewtypeface(2, subtotal);check.setTextviewtypeface(2, stax_text);check.setTextviewtypeface(2, vat_txt);
		check.setTextviewtypeface(2, stax);check.setTextviewtypeface(2, subtotal);check.setTextviewtypeface(2, grandtxt);check.setTextviewtypeface(2, total);

		selecttime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(check.hasConnection()){
					Gettime time=new Gettime();
					time.execute();
				}else{
					check.Showalert();
				}
			}
		});

		selectaddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(preference.getBoolean("delivery", false)==true)
				{
					if(check.hasConnection()){
						Getaddress get_address=new Getaddress();
						get_address.execute();
					}else{
						check.Showalert();
					}
				}
			}
		});

		payment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fromcashondelivery = false;
				checkyouroder = "Yes";

				noofpeopleedit.getText().toString();

				// A payment mode must be chosen first. Delivery also needs a time slot and an
				// address, while takeaway needs only a time slot. Both need a non-empty cart.
				if((debit==false)&&(credit==false)&&(internet==false)&&(cashondelivery==false))
				{
					Toast.makeText(getActivity(),"please choose credit/debit/internet banking option",1000).show();
				}
				else if(!takeway_pressed)
				{
					if(delivertimeslot.getText().toString().equals(""))
					{
						Toast.makeText(getActivity(), "Choose delivery time slot", 1000).show();
					}
					else if(address.equals(""))
					{
						Toast.makeText(getActivity(), "Choose delivery address", 1000).show();
					}
					else if ((internet == false) && (credit == false) && (debit == false)&&(cashondelivery==false)) {
						Toast.makeText(getActivity(), "Please select valid payment mode", 1000).show();
					} else if (llist.size() == 0) {
						Toast.makeText(getActivity(), "Add a item to the cart",1000).show();
					} else {
						// Both buttons are disabled so the order cannot be submitted twice. Every
						// local failure path below re-enables them. Once a network task is
						// started, they stay disabled here.
						payment.setEnabled(false);
						addmoreitems.setEnabled(false);

						date_time = null;
						// The grand total is taken from the displayed text, so it carries whatever
						// formatting that view shows.
						grandnettoa = total.getText().toString();
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						Date d = new Date();
						String date = df.format(d);

						// Hours and minutes are not zero-padded, so 9 and 5 give "9:5". The date
						// part uses the device's default time zone.
						date_time = date + " " + hours_get + ":" + minutes_get;
						Log.e("datetime", date_time);
						if (!checkcouponemptyornot()) {
							if (check.hasConnection()) {
								if (preference.getBoolean("couponentered", false) == true) {
									Checkcouponcodeatpayment paymentcode = new Checkcouponcodeatpayment();
									paymentcode.execute();

								} else {
									if (check.hasConnection()) {

										callorderid();

									} else {
										payment.setEnabled(true);addmoreitems.setEnabled(true);check.showtimealert();
									}

								}
							} else {
								payment.setEnabled(true);addmoreitems.setEnabled(true);check.Showalert();

							}
						} else {
							Toast.makeText(getActivity(), Erromessage.couponcheck, 1000).show();
							payment.setEnabled(true);addmoreitems.setEnabled(true);
						}
					}
				}
				else
				{
					if(delivertimeslot.getText().toString().equals(""))
					{Toast.makeText(getActivity(), "Choose delivery time slot", 1000).show();}
					else
					{
						if ((internet == false) && (credit == false) && (debit == false)&&(cashondelivery==false)) {
							Toast.makeText(getActivity(), "Please select valid payment mode",1000).show();
						} else if (llist.size() == 0) {
							Toast.makeText(getActivity(), "Add a item to the cart",1000).show();
						} else {
							payment.setEnabled(false);addmoreitems.setEnabled(false);

							date_time = null;
							grandnettoa = total.getText().toString();
							SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
							Date d = new Date();
							String date = df.format(d);

							date_time = date + " " + hours_get + ":" + minutes_get;
							Log.e("datetime", date_time);
							if (!checkcouponemptyornot()) {
								if (check.hasConnection()) {
									if (preference.getBoolean("couponentered", false) == true) {
										Checkcouponcodeatpayment paymentcode = new Checkcouponcodeatpayment();
										paymentcode.execute();

									} else {

										callorderid();


									}
								} else {
									payment.setEnabled(true);addmoreitems.setEnabled(true);check.hasConnection();

								}
							} else {
								Toast.makeText(getActivity(), Erromessage.couponcheck,1000).show();
								payment.setEnabled(true);addmoreitems.setEnabled(true);
							}
						}
					}
				}
			}
		});

		addmoreitems.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment fragment = new TalnedorMenuHomeScreenFragment();
				if (fragment != null) {
					FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
					// Replaces the cart in frame_container without adding it to the back stack.
					fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
				}
			}
		});

		addmoreitemtocart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment fragment = new TalnedorMenuHomeScreenFragment();
				if (fragment != null) {
					FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
				}
			}
		});

		dosa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Fooddetails item = llist.get(position);
				// Only these four combo types open an editor, each given "edit" set to true and
				// the combo name. A tap on any other item does nothing.
				if(item.getCombo_fast_alcarte().equalsIgnoreCase("3 type combo")){

					Intent in=new Intent(getActivity(),Trey5.class);
					in.putExtra("edit", true);
					in.putExtra("comboname", item.getItem_name());
					getActivity().startActivity(in);

				}
				else if(item.getCombo_fast_alcarte().equalsIgnoreCase("9 type combo")){
					Intent in=new Intent(getActivity(),Trey8.class);
					in.putExtra("edit", true);
					in.putExtra("comboname", item.getItem_name());
					getActivity().startActivity(in);
				}
				else if(item.getCombo_fast_alcarte().equalsIgnoreCase("2 type combo")){
					Intent in=new Intent(getActivity(),Treytwoplate.class);
					in.putExtra("edit", true);
					in.putExtra("comboname", item.getItem_name());
					getActivity().startActivity(in);
				}
				else if(item.getCombo_fast_alcarte().equalsIgnoreCase("7 type combo")){
					Intent in=new Intent(getActivity(),Treynew4.class);
					in.putExtra("edit", true);
					in.putExtra("comboname", item.getItem_name());
					getActivity().startActivity(in);
				}
			}
		});

		applywalletamount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String amountofwallet = enterwalletamount.getText().toString();
				// A lone "." is rejected here because parseFloat would throw on it.
				if (!amountofwallet.equalsIgnoreCase("") && !amountofwallet.equalsIgnoreCase(".")) {

					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(applywalletamount.getWindowToken(), 0);
					// The checks run in order: no more than the available credit in
					// "amountfromservice", above zero, and no more than the total before wallet.
					// With 200 credit and a total of 150, an entry of 150 passes, while 175 is
					// rejected with the "less than or equal" message.
					if (Float.parseFloat(amountofwallet) <= Float.parseFloat(preference.getString("amountfromservice", "0"))) {

						if (Float.parseFloat(amountofwallet) > 0) {
							if (Float.parseFloat(amountofwallet) <= Float.parseFloat(totalamountwalletamount.getText().toString())) {

								// Under the "Any one" setting, wallet credit and a coupon cannot
								// both be used. Any other setting allows both.
								if (!preference.getString("showsettings", "").equalsIgnoreCase(anyone)) {

									if (check.hasConnection()) {
										GettingWalletamount serviceamount = new GettingWalletamount();
										serviceamount.execute();
									} else {
										check.Showalert();
									}

								} else {
									if (!preference.getBoolean("couponentered", false)) {
										if (check.hasConnection()) {
											GettingWalletamount serviceamount = new GettingWalletamount();
											serviceamount.execute();
										} else {
											check.Showalert();
										}
									} else {
										walletalert("You can avail either Pelletix Credit or Coupon at the moment");

									}
								}

							} else {
								walletalert("your amount should be less than or equal " + totalamountwalletamount.getText().toString());
							}
						} else {
							walletalert("Give a valid credits");

						}

					} else {
						walletalert("Insufficient credits");
					}
				} else {
					Toast.makeText(getActivity(), "Enter a valid credits", 1000).show();
				}

			}
		});

		removewalletamount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						getActivity().INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						removewalletamount.getWindowToken(), 0);
				applywalletamount.setVisibility(View.VISIBLE);
				// Clears the stored wallet flag so the next view starts with the wallet unapplied,
				// then recomputes the totals.
				removewalletamount.setVisibility(View.GONE);enterwalletamount.setEnabled(true);edit.putBoolean("wallet", false);	edit.commit();walletdicount=false;
				maketotal();
			}

		});

		apply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!edit_coupon.getText().toString().equals("")) {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(apply.getWindowToken(), 0);
					if (!preference.getString("showsettings", "").equalsIgnoreCase(anyone)) {

						if (check.hasConnection()) {
							Applycouponcode code = new Applycouponcode();
							code.execute();
						}else{
							check.Showalert();
						}

					} else {
						// This is the coupon-side counterpart of the wallet check: under "Any
						// one", a coupon is refused while wallet credit is applied.
						if (!walletdicount) {
							if (check.hasConnection()) {
								Applycouponcode code = new Applycouponcode();
								code.execute();
							} else {
								check.Showalert();
							}
						} else {
							walletalert("You can avail either Pelletix Credit or Coupon at the moment");
						}
					}
				} else {
					Toast.makeText(getActivity(), "Enter a valid coupon code.",1000).show();
				}

			}
		});

		remove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current code text is stored before the field is cleared. couponentered is
				// set to false so the coupon is not restored the next time the view is built.
				edit.putString("couponcode", edit_coupon.getText().toString());
				edit.putBoolean("couponentered", false);
				edit.commit();
				apply.setVisibility(View.VISIBLE);
				edit_coupon.setText("");edit_coupon.setEnabled(true);remove.setVisibility(View.GONE);
				// The "Numbers" offer types keep offer rows in the cart database, so those rows
				// are deleted and the list is rebuilt. The percentage and voucher types only
				// change the computed totals, so they just clear discountfromoffer and recompute.
				if (preference.getString("offertype", "").equalsIgnoreCase(offeronprioritynumber)) {
					dp.deleteorderoffers(preference.getString("offertype", ""));
					llist = dp.getallwithoutoffer();
					if (dp.getallwithoffer().size() > 0 && llist.size() > 0) {
						llist.addAll(dp.getallwithoffer());
					}
					load.notifyDataSetChanged();showcartitemvisible();

				} else if (preference.getString("offertype", "").equalsIgnoreCase(offeronprioritypercentage)) {
					discountfromoffer = false;maketotal();	}

				else if (preference.getString("offertype", "").equalsIgnoreCase(nthofferpercentage)) {
					discountfromoffer = false;
					maketotal();
				}
				else if (preference.getString("offertype", "").equalsIgnoreCase(voucheroffer)) {
					discountfromoffer = false;
					maketotal();
				}
				else if (preference.getString("offertype", "").equalsIgnoreCase(offerbasedoncostpercentage)) {
					discountfromoffer = false;
					maketotal();
				}

				else if (preference.getString("offertype", "").equalsIgnoreCase(offerbasedoncostnumber)) {
					dp.deleteorderoffers(preference.getString("offertype", ""));
					discountfromoffer = false;
					llist = dp.getallwithoutoffer();
					if (dp.getallwithoffer().size() > 0 && llist.size() > 0) {
						llist.addAll(dp.getallwithoffer());
					}
					load.notifyDataSetChanged();showcartitemvisible();

				}
				else if (preference.getString("offertype", "").equalsIgnoreCase(itembaseonofferspercentage)) {
					discountfromoffer = false;
					maketotal();
				}
				else if (preference.getString("offertype", "").equalsIgnoreCase(itembasedonoffersnumber)) {
					dp.deleteorderoffers(preference.getString("offertype", ""));
					llist = dp.getallwithoutoffer();
					if (dp.getallwithoffer().size() > 0 && llist.size() > 0) {
						llist.addAll(dp.getallwithoffer());
					}
					load.notifyDataSetChanged();showcartitemvisible();
				}
			}
		});

		// Copies the stored customer address and contact fields into the static selection fields.
		if(preference.getBoolean("cust_storedaddress",false))
		{
			address=preference.getString("cust_address","");
			selected_useraddress=preference.getString("cust_address","");
			selected_userphone=preference.getString("cust_phone","");selected_pincode=preference.getString("cust_pincode","");
			selected_city=preference.getString("cust_city","");selected_state=preference.getString("cust_state","");
			selected_country=preference.getString("cust_country","");selected_landmark=preference.getString("cust_landmark","");
			selected_street=preference.getString("cust_street","");selected_username=preference.getString("cust_name","");
		}


		// Runs the debit selection once all views and listeners are wired.
		debit();
		trackuser("2");
		return rootView;
	}

	/**
	 * Builds the tracking request parameters from the user id and track type and remembers the
	 * type. Without a connection, it does nothing.
	 */
	void trackuser(String type)
	{
		if(check.hasConnection()){
			trackselect.clear();
			trackselect.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
			trackselect.add(new BasicNameValuePair("type", "put"));trackselect.add(new BasicNameValuePair("track_user", type));
			typeoftrack=type;
			try {SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
				Date d = new Date();
				String date = df.format(d);df.parse(date);
				preference.getString("track", "");preference.getString("date","");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
