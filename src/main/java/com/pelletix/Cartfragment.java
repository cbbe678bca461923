package com.pelletix;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.brivatro.helper.Utils;
import com.eltarix.adapter.Customer;
import com.eltarix.adapter.GridViewWithHeaderAndFooter;
import com.citrus.sdk.payment.NetbankingOption;

import imageloader.ImageLoader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class Cartfragment extends Fragment
{

	GridViewWithHeaderAndFooter dosa;
	Cartadapter load;

	ImageView payment;

	public static String orderprefix = "";

	public static String date_time;
	public static String orderid;
	ArrayList<Fooddetails> additem = new ArrayList<Fooddetails>();
	/**
	 * Static, so the list is shared by every Cartfragment instance and outlives a recreated
	 * fragment; its contents are not reset here.
	 */
	public static ArrayList<Customer> secondaryaddress = new ArrayList<Customer>();
	public static List<Fooddetails> llist = new ArrayList<Fooddetails>();
	DbHelper dp;
	View footer, view1;
	TextView vat_txt, stax_text, total, vat_view, stax, discounttext, discountamount, Coupontotal;
	TextView subtotal;

	ProgressDialog dia;
	RelativeLayout clearcart;
	RelativeLayout addmoreitemtocart;
	ImageView addmoreitems;
	TextView txt_delivery, txt_address, delivertimeslot, deliveraddressslot, mobiledetail_text, mobile_text, userinitmation;
	public static int address_pos;
	boolean type;
	String buyingid = new String();
	/**
	 * Amounts held as strings start at "0" so they parse to zero before any price is set.
	 */
	public static String priceamount = "0";
	public static String grandnettoa;
	ProgressDialog dia1;

	public static String selected_username;
	public static String selected_userphone;
	public static String selected_useraddress;
	public static String selected_landmark;
	public static String selected_street;
	public static String selected_pincode;
	public static String selected_city;
	public static String selected_state;
	public static String selected_country;
	private static LayoutInflater inflater = null;
	SharedPreferences preference;
	SharedPreferences.Editor edit;
	Animation fromright, centertoleft;

	String deliveryeligibletype;
	LinearLayout takewaylay, deliverylay;

	LinearLayout totalamountwallet, overalllay, corporatelay, couponlinear, showwallet, couplay;
	LinearLayout beforewallet, afterwallet;
	TextView overalltotaltext, overallamount, corporateamount, corporatetext, coupntext, ntoffer;
	Utils check;
	ImageView takeawayradio, deliveryradio;
	TextView takeawayradiotext, deliveryradiotext;
	String onlywallet = "Only wallet";
	String onlycoupon = "Only coupon";
	String anyone = "Any one";
	String both = "Both";
	String none = "none";
	CheckBox wallet;
	boolean walletdicount;
	TextView totalamountwallettext, totalamountwalletamount, beforewallettext, afterwallettext, afterwalletamount, removewalletamount;
	EditText enterwalletamount;
	TextView applywalletamount;
	TextView showwalletstring;
	/**
	 * Starts at "0" so a parse gives zero until a wallet deduction is applied.
	 */
	String reducedfromwalletamount = "0";

	public static String orderplacedate = new String();

	EditText edit_coupon;
	EditText pin;
	TextView apply, verifyotp, remove, otp_detailtext, verifynumber, resendotp, otp_text, userwallet;
	ProgressDialog coupon, generatetime_dia, generatorederid, dia_check;

	TextView deliverymode, paymentmode;
	TextView deliveryaddress;
	public static boolean debit_credit;
	ImageView debitimage, creditimage, cashonimage, internetimage;
	boolean debit, credit, cashondelivery, internet;
	LinearLayout creditlay, debitlay, internetbanking, cashondeliver;

	String Deliverytype;

	boolean takeway_pressed, deliver_pressed;

	JSONObject trackjson;
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	ArrayList<NameValuePair> trackselect = new ArrayList<NameValuePair>();
	public static String timeduration;
	public static ArrayList<NetbankingOption> mNetbankingOptionsList;

	String typeoftrack;

	int rotatingtime;
	int hours_get, minutes_get;

	TextView text_roundtext, text_roundamount, text_totaltext, text_totalamount;

	RelativeLayout enter_phone, enter_otp;
	Date endingdate, checkingdate;

	String itembased_pamount;
	LinearLayout pricelistlay;

	String mobilenumber;

	EditText fbotpphone;

	TextView noofpeopletext;

	String no_ofquantity;

	LinearLayout newgrantlinear;
	TextView newgranttotaltext, newgranttotalamount;

	BroadcastReceiver brdd_address, brd_time, messagereceiver;

	ImageLoader loader;

	LinearLayout offeritemlay;
	TextView offeritemtext, offeritemtotal, afteritemtotal, afterdiscounttext;
	String offeritemid, boxofferitemid;

	TextView beforewalletamounttext, shippingheading;
	TextView shippingamoun;
	String shippingcost = "";

	LinearLayout vatlay, discountlay, salextax;

	View overlayview;

	EditText noofpeopleedit;

	LinearLayout afterdiscountlay;

	LinearLayout otplay;

	float overalldiscount;

	LinearLayout phonenumber_lay;

	Float mininmumamount;
	boolean fromcashondelivery;
	LinearLayout shipping;
	ImageView tick;
	public static String address;
	TextView barottascrediteligble, couponsnoteligble;
	boolean discountfromoffer;
	ArrayList<String> type_of_offers = new ArrayList<String>();
	String maxdiscount;
	String str_deliverymode = new String();
	ArrayList<String> timeslotarry = new ArrayList<String>();
	JSONObject obj = null;
	double offer_disc = 0;
	double card_disc = 0;
	TextView deliverycharge;
	boolean send_resend;
	String checkyouroder = new String();
	String corporateamountfromservice = "0";
	ArrayList<String> postarry = new ArrayList<String>();
	String pinnumber = new String();
	boolean vegclick = false;
	String itemid = new String();
	String boxoralacarte = new String();
	String boxposition = new String();
	String boxid = new String();
	String quantity = new String();
	String catid = new String();
	String cost = new String();
	String vat = new String();
	String service_tax = new String();

	String nthofferpercentage = "Offer On Nth Order Percentage";
	String offerbasedoncostnumber = "Offer based on cost  Numbers";
	String offerbasedoncostpercentage = "Offer based on cost  Percentage";
	String itembasedonoffersnumber = "Item based offers Numbers";
	String itembaseonofferspercentage = "Item based offers Percentage";
	String offeronprioritynumber = "Offer On priority First N no of orders Numbers";
	String offeronprioritypercentage = "Offer On priority First N no of orders Percentage";
	/**
	 * This has the same text as itembaseonofferspercentage, and the next line matches
	 * itembasedonoffersnumber, so an equals() test cannot tell a combo offer from an item offer.
	 */
	String itembaseocombopercentage = "Item based offers Percentage";
	String itembasedoncombooffer = "Item based offers Numbers";
	String voucheroffer = "voucher_offer Percentage";
	String fiftyfiftyoffer = "type";
	String buyingitems = "0";
	String freeitems = "1";
	String creditcardmaximumdiscount = "0";
	String corporatemaximumdiscount = "0";

	TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener()
	{
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute)
		{
			// Hour and minute are stored before showTime() runs, so showTime() and later steps can
			// read the chosen time from these fields. TimePicker reports hourOfDay as 0-23 and
			// minute as 0-59.
			Cartfragment.this.hours_get = hourOfDay;
			Cartfragment.this.minutes_get = minute;
			Cartfragment.this.showTime(hourOfDay, minute);
		}
	};

	// Removes the cart entry after the reported position and recalculates the totals.
	private Handler messageHandler = new Handler()
	{
		// Built with no Looper argument, this handler runs on the thread that constructed the
		// fragment, so handleMessage may touch views only if that was the UI thread.
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			int position = msg.getData().getInt("message");
			// The index is one past the reported position, so position must stay below
			// llist.size() - 1. A message without a "message" extra reads as 0 and removes index
			// 1.
			Cartfragment.llist.remove(position + 1);
			// The adapter is notified before maketotal(), so the rows reflect the shortened llist
			// when the totals are recomputed from it.
			Cartfragment.this.load.notifyDataSetChanged();
			Cartfragment.this.maketotal();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Fragment requires super.onCreate(); leaving it out throws SuperNotCalledException.
		super.onCreate(savedInstanceState);
	}

}
