/*
 * Runs the cart screen: rows read from DbHelper into the static llist are shown by the inner
 * Cartadapter, and maketotal recomputes subtotal, taxes, coupon, corporate, card and wallet
 * deductions, rounding and delivery charge whenever quantities, coupon, wallet, payment mode or
 * delivery mode change. Coupon, wallet, tax and threshold settings persist in the "login"
 * preferences, which click handlers and the AsyncTask inner classes both read and write. Checkout
 * chains tasks: an optional coupon recheck, an optional wallet check, generateorderid building
 * pipe-joined fields, the Getavailable stock check, then Getorderid and a card, net banking or
 * Gettransaction step. All tasks share the select list and the obj response, so they run one after
 * another.
 */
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
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;
import com.appsflyer.AppsFlyerLib;
import com.brivatro.helper.CitrusConstant;
import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.Environment;
import com.citrus.sdk.payment.MerchantPaymentOption;
import com.citrus.sdk.response.CitrusError;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;
import com.talvarex.combo.Trey5;
import com.talvarex.combo.Trey8;
import com.talvarex.combo.Treynew4;
import com.talvarex.combo.Treytwoplate;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

@SuppressWarnings("deprecation")
@SuppressLint({ "ValidFragment", "ResourceAsColor", "InlinedApi", "SimpleDateFormat", "ViewHolder" })
public class Cartfragment extends Fragment
{

	// =======================================================================
	// Variable initialization
	// =======================================================================
	GridViewWithHeaderAndFooter cartgrid;
	// Adapter over the shared llist. It is created in onCreateView and refreshed with
	// notifyDataSetChanged after each change to the list, so the grid keeps matching the rows in
	// the store.
	Cartadapter load;

	// Checkout button in the footer. It is disabled while the order chain runs and re-enabled on
	// the failure paths, so a second order cannot start while a request is still in flight.
	ImageView payment;

	// Prefix returned with a placed order. It is reset to empty on each onCreateView and set from
	// order_prefix in Getorderid's success response, which also saves it as currentorderprefix.
	public static String orderprefix = "";

	// Set at checkout to today's yyyy-MM-dd date, a space, then hours_get and minutes_get without
	// zero padding, so 14 and 5 give a time part of "14:5". Getorderid later overwrites it with
	// the server's delivery_time.
	public static String date_time;
	// Order id from the order service's resultset. Gettransaction posts it as order_id after a
	// cash-on-delivery order or an order paid in full by wallet credit.
	public static String orderid;
	ArrayList<Fooddetails> additem = new ArrayList<Fooddetails>();
	/** Saved customer addresses */
	public static ArrayList<Customer> secondaryaddress = new ArrayList<Customer>();
	/** Main data stored here */
	// Static, so every instance shares one list of cart items; adapter positions index into it.
	public static List<Fooddetails> llist = new ArrayList<Fooddetails>();
	// Local cart store used for every read and write of cart rows. The Cartadapter constructor
	// replaces it with a new DbHelper on the same activity.
	DbHelper dp;
	// footer is the inflated cart footer that holds the totals, coupon, wallet, delivery and
	// payment controls; most view fields below are found inside it. view1 is a divider shown or
	// hidden together with the coupon section.
	View footer, view1;
	// Total and discount views. total shows the rounded grand total, Coupontotal the coupon
	// amount, discountamount the card discount, and vat_txt and stax the tax amounts. Getorderid
	// reads several of them back as request values, so their text must stay plain numbers.
	TextView vat_txt, stax_text, total, vat_view, stax, discounttext, discountamount, Coupontotal;
	// Shows the price before tax. For the item percentage offer it shows the price before the
	// coupon, while afteritemtotal shows the price after it.
	TextView subtotal;

	// Progress dialog shared by several tasks. Some tasks reuse this instance and others replace
	// it, so onDestroy and each onPostExecute dismiss whichever instance the field holds at that
	// moment.
	ProgressDialog dia;
	RelativeLayout clearcart;
	RelativeLayout addmoreitemtocart;
	ImageView addmoreitems;
	// txt_delivery and txt_address are headings. delivertimeslot holds the chosen slot text, which
	// checkout treats as unset while it is empty; deliveraddressslot shows the chosen delivery
	// address or the restaurant address.
	TextView txt_delivery, txt_address, delivertimeslot, deliveraddressslot, mobiledetail_text, mobile_text, userinitmation;
	// Index in secondaryaddress of the address picked in showaddress, that is the tapped list
	// position minus the heading row.
	public static int address_pos;
	boolean type;
	// Item id of the free row added for the Item based offers Numbers coupon. maketotal recognises
	// that row by this id, and it is restored from offerbuyingid when the view is recreated.
	String buyingid = new String();
	// Running order total as text. maketotal resets it to "0", each discount step parses it,
	// subtracts and writes it back, roundofftotal and deliverycharge round it, and Getorderid
	// posts it as order_cost when no wallet credit is applied.
	public static String priceamount = "0";
	// Copy of the grand total text taken at each checkout attempt.
	public static String grandnettoa;
	// Progress dialog shown while Getorderid places the order; it is dismissed on every result
	// path, including before moving on to the card or net banking screens.
	ProgressDialog dia1;

	// Parts of the chosen delivery address. showaddress fills them from the tapped
	// secondaryaddress entry, onCreateView restores them from the cust_* preferences, and
	// Getorderid joins them with "|||" into the address parameter.
	public static String selected_username;
	public static String selected_userphone;
	public static String selected_useraddress;
	public static String selected_landmark;
	public static String selected_street;
	public static String selected_pincode;
	public static String selected_city;
	public static String selected_state;
	public static String selected_country;
	// Static inflater assigned by the Cartadapter constructor and used by its getView; the
	// onCreateView parameter of the same name shadows it inside that method.
	private static LayoutInflater inflater = null;
	// The private "login" preferences file. It carries session values such as userid and res_id
	// together with the coupon, wallet, tax and delivery settings that this screen reads on every
	// recompute.
	SharedPreferences preference;
	// Editor for preference. Most writes here are followed by commit, so later reads in the same
	// method see the new values.
	SharedPreferences.Editor edit;
	// centertoleft slides the phone entry layout out; its end listener hides that layout and
	// starts fromright on the OTP layout.
	Animation fromright, centertoleft;

	// Raw delivereligible value, split on "|". Two or more parts show both the take away and
	// delivery choices; a single part shows only the matching choice.
	String deliveryeligibletype;
	LinearLayout takewaylay, deliverylay;

	// Footer sections whose visibility depends on the payment mode, the discount rows, the
	// showsettings value and whether a coupon or wallet credit is in use.
	LinearLayout totalamountwallet, overalllay, corporatelay, couponlinear, showwallet, couplay;
	LinearLayout beforewallet, afterwallet;
	TextView overalltotaltext, overallamount, corporateamount, corporatetext, coupntext, ntoffer;
	// Helper built on the activity for connectivity checks (hasConnection), standard alerts, and
	// typefaces set through setTextviewtypeface with a style index.
	Utils check;
	// Radio images for the two delivery modes; R.drawable.active marks the selected one.
	ImageView takeawayradio, deliveryradio;
	TextView takeawayradiotext, deliveryradiotext;
	// onlywallet, onlycoupon, anyone, both and none are the values of the showsettings preference,
	// compared case-insensitively. They decide whether the coupon and wallet sections show and
	// whether both may be applied at once; "Any one" lets the user apply only one of the two.
	String onlywallet = "Only wallet";
	String onlycoupon = "Only coupon";
	String anyone = "Any one";
	String both = "Both";
	String none = "none";
	// Wallet checkbox from the footer. Its change listener does nothing, so wallet use is driven
	// by the apply and remove labels instead.
	CheckBox wallet;
	// True while wallet credit is applied. It switches maketotal, roundofftotal, deliverycharge
	// and Getorderid to reducedfromwalletamount instead of priceamount, and makes callorderid
	// check the wallet balance before generating the order.
	boolean walletdicount;
	// totalamountwalletamount holds the total before wallet credit. It is the upper limit for
	// wallet input and is parsed back as a float, so it must keep numeric text.
	TextView totalamountwallettext, totalamountwalletamount, beforewallettext, afterwallettext, afterwalletamount, removewalletamount;
	// Wallet amount input. It is disabled while credit is applied; its text is posted as amt and
	// order_wallet and re-parsed by maketotal and deliverycharge.
	EditText enterwalletamount;
	TextView applywalletamount;
	TextView showwalletstring;
	// Total left to pay after wallet credit and card discount. maketotal's wallet branch writes
	// it, roundofftotal and deliverycharge round it and add the delivery charge, and a value of 0
	// or less sends the order down the wallet status path.
	String reducedfromwalletamount = "0";

	// createddatetime of the placed order, also saved as currentorderplaced.
	public static String orderplacedate = new String();

	// Coupon code input. It is disabled while a coupon is applied, so the applied code cannot
	// change under the stored offer data.
	EditText edit_coupon;
	// OTP input; filled by typing or by the "message" broadcast received in onResume.
	EditText pin;
	// Action labels. apply and remove swap visibility as a coupon is applied or dropped; verifyotp
	// and resendotp drive the OTP step of cash on delivery.
	TextView apply, verifyotp, remove, otp_detailtext, verifynumber, resendotp, otp_text, userwallet;
	// Progress dialogs for the coupon recheck at payment, for order id generation and for the
	// wallet check before ordering.
	ProgressDialog coupon, generatetime_dia, generatorederid, dia_check;

	// Section labels for the delivery and payment modes.
	TextView deliverymode, paymentmode;
	TextView deliveryaddress;
	// Tells the card screen which card type was chosen: false for debit, true for credit. It is
	// set just before Creditcardfragement replaces this fragment.
	public static boolean debit_credit;
	// Radio images for the four payment modes; each mode handler marks its own image active and
	// the others inactive.
	ImageView debitimage, creditimage, cashonimage, internetimage;
	/**
	 * These flags pick the branch in discount() and walletdiscount(). Any of debit, credit or
	 * internet counts as a card-type payment.
	 */
	// Payment mode flags; checkout requires at least one of them to be true.
	boolean debit, credit, cashondelivery, internet;
	// Tap targets for the credit, debit, net banking and cash-on-delivery modes.
	LinearLayout creditlay, debitlay, internetbanking, cashondeliver;

	// Payment code set by the mode handlers: "debit", "credit", "Internet" or "cod". Getorderid
	// maps debit and credit to credit_card and Internet to net_banking, and its result handler
	// picks the next screen from it.
	String Deliverytype;

	// Delivery mode radio state. takeway() and delivery() keep the two opposite; checkout requires
	// an address only when takeway_pressed is false.
	boolean takeway_pressed, deliver_pressed;

	// Response of the tracking request made by Gettrack.
	JSONObject trackjson;
	// Parameters for the current request. Most tasks clear and refill it in onPreExecute and
	// append credentials in doInBackground; CheckinWalletamount, GettingWalletamount, Getotp and
	// Getresendotp append to whatever the caller left in it.
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
	// Tracking parameters filled by trackuser; Gettrack appends credentials and the restaurant id
	// before posting.
	ArrayList<NameValuePair> trackselect = new ArrayList<NameValuePair>();
	// Static slot text, reset on each onCreateView; the "time" broadcast copies it into
	// delivertimeslot.
	public static String timeduration;
	// Net banking options returned by the payment SDK, filled before Internetbankingfragement is
	// shown.
	public static ArrayList<NetbankingOption> mNetbankingOptionsList;

	// Track type last passed to trackuser; Gettrack saves it as the track preference on success.
	String typeoftrack;

	// Set to 1 when Gettime starts and to 8 when the request fails.
	int rotatingtime;
	// Hour (0 to 23) and minute from the time picker; used to build date_time and in
	// Checkinggettime's minute arithmetic.
	int hours_get, minutes_get;

	// Round-off label and amount, and the total before rounding. text_totalamount holds subtotal
	// plus taxes and is the base for the coupon and minimum-amount checks.
	TextView text_roundtext, text_roundamount, text_totaltext, text_totalamount;

	// enter_phone is the button that starts the cash-on-delivery OTP step.
	RelativeLayout enter_phone, enter_otp;
	Date endingdate, checkingdate;

	// Minimum cart total for the cost-based offers, from priority_cost and stored as
	// itembasedamount. It is parsed with Double.parseDouble wherever those offers are checked, so
	// it must be set while such a coupon is active.
	String itembased_pamount;
	// Price breakdown section made visible when a card or net banking mode is chosen.
	LinearLayout pricelistlay;

	// Phone number read from fbotpphone and sent to the OTP service when Getavailable succeeds on
	// the cash-on-delivery path.
	String mobilenumber;

	// Phone input for cash-on-delivery verification; showaddress prefills it from the chosen
	// address.
	EditText fbotpphone;

	// Label for the number of people field.
	TextView noofpeopletext;

	// Pipe-joined per-row counts built by generateorderid; for a combo each part repeats the row
	// quantity once per combo component, joined with ":".
	String no_ofquantity;

	// Section for a total before delivery charge; deliverycharge hides it in every branch.
	LinearLayout newgrantlinear;
	TextView newgranttotaltext, newgranttotalamount;

	// Receivers to receive datas from the activity
	BroadcastReceiver brdd_address, brd_time, messagereceiver;

	// Image loader for non-combo rows, which show remote images by URL; combo rows show stored
	// bitmap bytes instead.
	ImageLoader loader;

	// Rows for the item-based coupon: offeritemlay shows the coupon amount and afterdiscountlay
	// the subtotal after it.
	LinearLayout offeritemlay;
	TextView offeritemtext, offeritemtotal, afteritemtotal, afterdiscounttext;
	// Comma-separated ids the item-based offer applies to: offeritemid lists item ids and
	// boxofferitemid combo box ids. maketotal, Applycouponcode and itembasedoffer split them on
	// ",".
	String offeritemid, boxofferitemid;

	// beforewalletamounttext shows the applied wallet amount; shippingheading labels the delivery
	// charge row.
	TextView beforewalletamounttext, shippingheading;
	TextView shippingamoun;
	// Delivery charge sent with the order as delivery_charge; empty when the order reaches the
	// free delivery threshold or when take away is chosen.
	String shippingcost = "";

	// Rows hidden when their rate is zero (vatlay, salextax) or when no card discount applies
	// (discountlay).
	LinearLayout vatlay, discountlay, salextax;

	// Divider shown together with the overall total row.
	View overlayview;

	// Number of people field, sent as no_people.
	EditText noofpeopleedit;

	LinearLayout afterdiscountlay;

	LinearLayout otplay;

	// Total item-based coupon discount built by maketotal and capped at maxdiscount; posted as
	// coupon_discount for the item percentage offer.
	float overalldiscount;

	// Phone entry layout of the cash-on-delivery OTP step; hidden when a card or net banking mode
	// is chosen.
	LinearLayout phonenumber_lay;

	// Minimum total required before a coupon or wallet credit can be used, from
	// walletcouponsettings. A stored value that does not parse as a float gives 0, which turns the
	// check off.
	Float mininmumamount;
	// True when checkout began from the phone verification button. Getavailable then sends an OTP
	// instead of placing the order; the payment button and checkyourorder set it back to false.
	boolean fromcashondelivery;
	LinearLayout shipping;
	ImageView tick;
	// Chosen delivery address text, static. Empty means no address, which blocks checkout in
	// delivery mode; onCreateView resets it and restores it from cust_address when one was saved.
	public static String address;
	// Notices shown when wallet credit or coupons are not available under the current showsettings
	// value.
	TextView barottascrediteligble, couponsnoteligble;
	// True when a percentage coupon is to be taken off the total as a whole; specialdiscount or
	// discount then subtract offer_disc percent of text_totalamount. The item percentage offer
	// keeps it false because maketotal discounts those rows one by one.
	boolean discountfromoffer;
	// Offer type names, filled in onCreateView after a clear.
	ArrayList<String> type_of_offers = new ArrayList<String>();
	// Coupon discount cap from max_discount. It is also stored as maxdiscount in preferences,
	// which is the copy the calculations read.
	String maxdiscount;
	// "delivery" or "takeaway", sent as delivery_mode.
	String str_deliverymode = new String();
	// Slot labels from Gettime's restaurant.timeslot array, listed by showtimeslot.
	ArrayList<String> timeslotarry = new ArrayList<String>();
	// Last JSON response. Every task writes it in doInBackground and reads it in onPostExecute;
	// some set it to null first so a failed request is seen as no response.
	JSONObject obj = null;
	// Coupon percentage from discount or offerpercentage; for example 10 means ten percent off,
	// before the maxdiscount cap.
	double offer_disc = 0;
	// Card payment discount percentage from cardoffer; 0 hides the discount row. It applies when
	// debit, credit or net banking is selected and is capped at creditcardmaximumdiscount.
	double card_disc = 0;
	// Note under the total about the delivery charge, rewritten by deliverycharge.
	TextView deliverycharge;
	// True for the first OTP send from Getavailable, which slides to the OTP layout on success;
	// false for a resend, which only shows the verify and resend buttons again.
	boolean send_resend;
	// "Yes" for a normal checkout and "No" after the user confirms in checkyourorder; posted as
	// check_order, and a 201 reply from the order service opens checkyourorder.
	String checkyouroder = new String();
    /*....the corporate coupon amount.........*/
	String corporateamountfromservice = "0";
	// Images posted as image[]: one Base64 PNG per combo row and the literal "alacarte" for other
	// rows, in the same row order as the pipe-joined fields.
	ArrayList<String> postarry = new ArrayList<String>();
	// OTP text typed by the user; it must be longer than three characters before it is sent.
	String pinnumber = new String();
	boolean vegclick = false;
	// Order fields built by generateorderid, one value per regular cart row joined with "|";
	// generateorderid resets each one to empty before building.
	String itemid = new String();
	String boxoralacarte = new String();
	String boxposition = new String();
	String boxid = new String();
	String quantity = new String();
	String catid = new String();
	String cost = new String();
	// vat and service_tax hold the configured rates, copied from preferences when the order id is
	// generated.
	String vat = new String();
	String service_tax = new String();

	// Offer type names matched case-insensitively against offertype from the coupon service.
	// itembaseocombopercentage has the same text as itembaseonofferspercentage and
	// itembasedoncombooffer the same as itembasedonoffersnumber, so a check on one matches the
	// other; the cost-based names contain two spaces before Numbers and Percentage.
	String nthofferpercentage = "Offer On Nth Order Percentage";
	String offerbasedoncostnumber = "Offer based on cost  Numbers";
	String offerbasedoncostpercentage = "Offer based on cost  Percentage";
	String itembasedonoffersnumber = "Item based offers Numbers";
	String itembaseonofferspercentage = "Item based offers Percentage";
	String offeronprioritynumber = "Offer On priority First N no of orders Numbers";
	String offeronprioritypercentage = "Offer On priority First N no of orders Percentage";
	String itembaseocombopercentage = "Item based offers Percentage";
	String itembasedoncombooffer = "Item based offers Numbers";
	String voucheroffer = "voucher_offer Percentage";
	String fiftyfiftyoffer = "type";
	// Quantity to buy per earned offer, from buyquantity. It is parsed as a float and cast to int
	// as a divisor in the free-item and discount counts, so it must be a non-zero number while an
	// item-based offer is active.
	String buyingitems = "0";
	// Free units granted per earned set; with buyingitems 2 and freeitems 1, five bought units
	// earn two free units.
	String freeitems = "1";
	// Caps on the card discount and on the corporate discount, as text; empty stored values become
	// "0".
	String creditcardmaximumdiscount = "0";
	String corporatemaximumdiscount = "0";

	// Stores the picked time and shows it in 12-hour form; hours_get and minutes_get later feed
	// date_time at checkout.
	TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener()
	{
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute)
		{
			Cartfragment.this.hours_get = hourOfDay;
			Cartfragment.this.minutes_get = minute;
			Cartfragment.this.showTime(hourOfDay, minute);
		}
	};

	// Removes the cart entry after the reported position and recalculates the totals.
	private Handler messageHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// The position comes from the "message" key of the message's data bundle.
			int position = msg.getData().getInt("message");
			Cartfragment.llist.remove(position + 1);
			Cartfragment.this.load.notifyDataSetChanged();
			Cartfragment.this.maketotal();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

/*
 * Cart screen: inflates the layouts, binds the views, restores saved coupon,
 * wallet and delivery settings, and wires up the click listeners.
 */

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		HomeActivity.back = 1;

		// Every setting read below comes from the private "login" preferences file.
		preference=getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
		// ADJUST_PAN pans the window so the focused footer input stays visible above the keyboard
		// instead of resizing the grid.
		edit=preference.edit();	getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Inflated without attaching; the fragment manager adds the returned view to container.
		View rootView = inflater.inflate(R.layout.cartscreen, container, false);

		check=new Utils(getActivity());
		// Analytics: the SDKs are initialised and a cart view event with the user id is logged.
		// Nothing here changes the cart.
		FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
		AppEventsLogger.activateApp(getActivity().getApplicationContext());
		AppEventsLogger logger = AppEventsLogger.newLogger(getActivity().getApplicationContext());
		logger.logEvent("Android_Cart");
		// Sets the action bar title to Cart.
		HomeActivity.loadactionbar("Cart",3);
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("page", "cart");
		eventValue.put("userid",preference.getString("userid",""));
		AppsFlyerLib.trackEvent(getActivity(), "ADD TO CART", eventValue);
		// Cleared so the debit() call at the end of this method takes its selection branch and
		// makes debit the starting payment mode.
		debit=false;
		dia = new ProgressDialog(getActivity());
		// Grid with header and footer support; the header holds the clear-cart and add-more
		// controls and the footer everything else.
		cartgrid= (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.listView1);


		// The header is inflated without a parent because addHeaderView supplies its layout
		// parameters.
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
		// The wallet entry stays hidden until userwallet decides from the balance and threshold
		// whether to show it.
		showwallet.setVisibility(View.GONE);
		userwallet.setVisibility(View.GONE);

		loader=new ImageLoader(getActivity());

		// Empties the old shared list; the next lines replace it with rows freshly read from the
		// store.
		llist.clear();
		cartgrid.addHeaderView(header, null, false);
		cartgrid.addFooterView(footer, null, false);
		// Static checkout state is reset so values from a previous visit are not reused; address
		// is restored further down when a saved address exists.
		timeduration="";
		address="";
		orderprefix="";
		type_of_offers.clear();
		// Offer rows (free items added by a coupon) are appended after the regular rows, and only
		// when at least one regular row exists, so free items never show in an otherwise empty
		// cart.
		llist = dp.getallwithoutoffer();
		if (dp.getallwithoffer().size() > 0 && llist.size() > 0) {
			llist.addAll(dp.getallwithoffer());
		}

		// The remaining footer views are bound here; each id must exist in the cartfooter layout,
		// or the later setText and setVisibility calls on the field fail.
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

		// Wallet amounts are limited by the pattern DecimalDigitsInputFilter builds from 5 and 2.
		enterwalletamount.setFilters(new InputFilter[] {	new DecimalDigitsInputFilter(5,2) });

		applywalletamount=(TextView)footer.findViewById(R.id.applywalletamount);removewalletamount=(TextView)footer.findViewById(R.id.removewalletamount);
		RelativeLayout selecttime=(RelativeLayout)footer.findViewById(R.id.selecttimeslot);RelativeLayout selectaddress=(RelativeLayout)footer.findViewById(R.id.selectaddress);
		// addmoreitemtocart lives in the header, unlike the footer controls around it.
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
		// Discount and overall rows start hidden; maketotal and the payment mode handlers show the
		// ones that apply.
		overalllay.setVisibility(View.GONE);discountlay.setVisibility(View.GONE);overlayview.setVisibility(View.GONE);
		check.setTextviewtypeface(2, offeritemtext);check.setTextviewtypeface(2, afterdiscounttext);check.setTextviewtypeface(2, offeritemtotal);check.setTextviewtypeface(2, afteritemtotal);
		check.setTextviewtypeface(2, txt_address);
		check.setTextviewtypeface(2, txt_delivery);check.setTextviewtypeface(2, deliveraddressslot);check.setTextviewtypeface(2, delivertimeslot);
		check.setTextviewtypeface(2, deliverymode);check.setTextviewtypeface(2, paymentmode);check.setTextviewtypeface(2, deliverycharge);
		check.setTextviewtypeface(2, shippingheading);check.setTextviewtypeface(2, shippingamoun);check.setTextviewtypeface(2, newgranttotalamount);
		check.setTextviewtypeface(2, newgranttotaltext);check.setTextviewtypeface(2, corporateamount);check.setTextviewtypeface(2, corporatetext);
		// Shows the free-delivery threshold as a whole number; Float.parseFloat throws on
		// non-numeric text, so shippingtotalcost must hold a number.
		shippingamoun.setText("" + (int) Float.parseFloat(preference.getString("shippingtotalcost", "0")));
		// deliverycharge() rewrites this note with both the threshold and shippingcost when
		// delivery-mode totals are computed.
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
		check.setTextviewtypeface(2, otp_detailtext);resendotp.setVisibility(View.VISIBLE);
		// type_of_offers was cleared earlier in this method, so recreating the view does not add
		// the names twice.
		type_of_offers.add("Offer On priority First N no of orders Numbers");type_of_offers.add("Offer On priority First N no of orders Percentage");
		type_of_offers.add("Item based offers Numbers");type_of_offers.add("Item based offers Percentage");
		type_of_offers.add("Offer based on cost Numbers");type_of_offers.add("Offer based on cost Percentage");

		// Restores the wallet state. When no wallet credit was applied, the flag is written back as
		// false.
		if (preference.getBoolean("wallet", false)) {
			// Wallet credit stays applied across views: the saved amount is shown read-only and
			// remove replaces apply.
			enterwalletamount.setText(preference.getString("walletamount", "0"));
			applywalletamount.setVisibility(View.GONE);
			removewalletamount.setVisibility(View.VISIBLE);
			enterwalletamount.setEnabled(false);
			walletdicount=true;
		}
		else
		{
			edit.putBoolean("wallet", false);	edit.commit();
			enterwalletamount.setText("");
			applywalletamount.setVisibility(View.VISIBLE);
			removewalletamount.setVisibility(View.GONE);
			enterwalletamount.setEnabled(true);
			walletdicount=false;
		}
		// mininmumamount falls back to 0 when walletcouponsettings is not a number, which turns
		// the minimum checks off.
		try {
			mininmumamount=Float.parseFloat(preference.getString("walletcouponsettings", "0"));
		}
		catch(Exception e)
		{
			mininmumamount=(float) 0;
		}
		// Empty server values are replaced by "0" so the Float.parseFloat calls in the discount
		// methods do not fail on empty text.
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
		// card_disc is the card discount percentage; an empty cardoffer means no card discount.
		if (preference.getString("cardoffer", "0").equals("")) {
			card_disc = 0;
		}
		else {
			card_disc = Double.parseDouble(preference.getString("cardoffer", "0"));
		}
		deliveryeligibletype=preference.getString("delivereligible", "");
		// Shows or hides the nth-order coupon banner, then applies the showsettings visibility
		// rules through showcouponornot.
		showntoffer();

		// With two or more types both choices show and delivery is the default; with one, only
		// that choice shows. An empty or unknown single value matches neither branch, so the
		// layouts keep their XML visibility and the delivery flag stays as stored.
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

		// Creating the adapter also replaces dp with a new DbHelper and sets the static inflater
		// used by getView.
		load=new Cartadapter(getActivity());cartgrid.setAdapter(load);
		// Shows the wallet entry and balance text when the balance reaches threshold_minimun_amt
		// and is above zero.
		userwallet();
		// When the phone layout finishes sliding out it is hidden and the OTP layout slides in
		// from the right.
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


		// clearcart asks for confirmation before emptying the store.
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
		// Clears the finished animation so the OTP layout stays in place.
		fromright.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				otplay.clearAnimation();
			}
		});
		// Restores the applied coupon after the view is recreated. Each offer type reloads the
		// values Applycouponcode saved, and the whole-order percentage types recompute totals at
		// once.
		if(preference.getBoolean("couponentered", false))
		{
			edit_coupon.setText(preference.getString("couponcode", ""));edit_coupon.setEnabled(false);apply.setVisibility(View.GONE);remove.setVisibility(View.VISIBLE);

			// Priority, voucher and nth-order percentage offers take offer_disc percent off the
			// whole total, so they set discountfromoffer.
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

		// Posts the typed OTP with the stored phone, the number of cart rows and the user id to
		// the OTP match service; Getresendotp places the order when it matches.
		verifyotp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pinnumber = pin.getText().toString();
				// Four or more characters are required before anything is sent.
				if (!pinnumber.equals("") && pinnumber.length() > 3) {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(apply.getWindowToken(), 0);
					select.clear();
					select.add(new BasicNameValuePair("phone", preference.getString("Phone", "")));
					// item_count here is the number of rows; the resend handler sends the summed
					// quantity from returnsizeofcart instead.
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
		// Starts the cash-on-delivery path from the phone layout. The coupon checks match the
		// payment button, and fromcashondelivery makes Getavailable send an OTP instead of placing
		// the order.
		enter_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mobilenumber = fbotpphone.getText().toString();
				fromcashondelivery = true;
				noofpeopleedit.getText().toString();
				if (!fbotpphone.equals("")) {
					// length() is the length of the field's text; ten or more characters are
					// required.
					if (fbotpphone.length() > 9) {
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(apply.getWindowToken(),0);

						// checkcouponemptyornot is true when a code is typed but not applied; that
						// case stops checkout with the couponcheck message.
						if (!checkcouponemptyornot()) {
							if (check.hasConnection()) {
								// An applied coupon is revalidated first; Checkcouponcodeatpayment
								// continues to callorderid when it is still valid.
								if(preference.getBoolean("couponentered", false)==true) {
									Checkcouponcodeatpayment paymentcode = new Checkcouponcodeatpayment();
									paymentcode.execute();
								}
								else {
									callorderid();
								}
							}
							else {
								check.Showalert();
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

		// Asks for a new OTP for the stored phone, sending the previous OTP and type Resend. The
		// button hides until Getotp's reply shows it again.
		resendotp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select.clear();select.add(new BasicNameValuePair("phone", preference.getString("Phone", "")));
				select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
				select.add(new BasicNameValuePair("otp", preference.getString("OTP", "")));
				select.add(new BasicNameValuePair("item_count", ""+returnsizeofcart()));select.add(new BasicNameValuePair("type", "Resend"));
				// false tells Getotp this is a resend, so on success it shows the buttons instead
				// of running the slide animation.
				send_resend=false;
				if(check.hasConnection()){
					Getotp login = new Getotp();
					login.execute();
					resendotp.setVisibility(View.GONE);
				}else{
					check.Showalert();
				}
			}
		});

		// Tax labels show the configured rates, e.g. a vat value of 5 gives "VAT@5%:".
		vat_view.setText("VAT@" + preference.getString("vat", "")+"%"+":");stax_text.setText("S.Tax@" + preference.getString("service", "")+"%"+":");
		// Tax rows are hidden when the configured rate is zero
		if(!preference.getString("vat", "").equalsIgnoreCase(""))
		{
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

		// Restores the delivery mode saved in preferences. address was reset earlier in this
		// method and is restored from cust_address only further down, so this shows the prompt;
		// onResume then puts the restored address into the slot.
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
			// Take away shows the restaurant address saved under "address" and clears the delivery
			// address.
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

		// Cash on delivery needs a time slot first; the card discount and overall rows are hidden
		// because that discount does not apply to it.
		cashondeliver.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(delivertimeslot.getText().toString().equals(""))
				{
					Toast.makeText(getActivity(), "Choose delivery time", 1000).show();
				}
				else
				{

					overalllay.setVisibility(View.GONE);discountlay.setVisibility(View.GONE);overlayview.setVisibility(View.GONE);debit=false;credit=false;
					internet=false;

					// Runs only when cash on delivery is not already selected. Both delivery modes
					// set the same flags; take away also enables the phone field used for OTP
					// verification.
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
					// Recomputes so the total no longer includes the card discount.
					maketotal();
				}
			}
		});

		// Each of these handlers delegates to the method that selects that mode and recomputes the
		// total.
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

		// Gettime fetches the slots and also refreshes taxes, wallet balance, thresholds and
		// showsettings before the slot list opens.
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

		// Addresses are fetched only in delivery mode; in take away the restaurant address is
		// fixed.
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

		// Checkout: checks the payment mode, slot, address and cart contents, then starts the
		// order chain through a coupon recheck or callorderid.
		payment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// fromcashondelivery false sends Getavailable straight on to Getorderid;
				// check_order "Yes" is posted with the order.
				fromcashondelivery = false;
				checkyouroder = "Yes";

				noofpeopleedit.getText().toString();

				// At least one payment flag must be set; debit() at the end of onCreateView sets
				// debit by default.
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
						// Both buttons are disabled to prevent a second request while the chain
						// runs; every failure branch below re-enables them.
						payment.setEnabled(false);
						addmoreitems.setEnabled(false);

						date_time = null;
						grandnettoa = total.getText().toString();
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						Date d = new Date();
						String date = df.format(d);

						// Example: with hours_get 14 and minutes_get 5 this builds today's date, a
						// space and "14:5".
						date_time = date + " " + hours_get + ":" + minutes_get;
						Log.e("datetime", date_time);
						// A typed but unapplied coupon stops checkout here and re-enables the
						// buttons.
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
									payment.setEnabled(true);addmoreitems.setEnabled(true);check.Showalert();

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

		// Both add-more controls replace this fragment with the menu screen; the cart rows stay in
		// the store.
		addmoreitems.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment fragment = new TalnedorMenuHomeScreenFragment();
				if (fragment != null) {
					FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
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

		// Opens the matching combo editor for the four combo kinds with edit=true and the combo
		// name; taps on other rows do nothing.
		cartgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Fooddetails item = llist.get(position);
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

		// Applies wallet credit after local checks: the amount must be non-empty and not just ".",
		// at most the balance in amountfromservice, above zero and at most the total before
		// wallet. Under "Any one" it is also refused while a coupon is applied. Example: balance
		// 200 and total 150.00 make 180 fail with the less-than-or-equal message.
		applywalletamount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String amountofwallet = enterwalletamount.getText().toString();
				if (!amountofwallet.equalsIgnoreCase("") && !amountofwallet.equalsIgnoreCase(".")) {

					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(applywalletamount.getWindowToken(), 0);
					if (Float.parseFloat(amountofwallet) <= Float.parseFloat(preference.getString("amountfromservice", "0"))) {

						if (Float.parseFloat(amountofwallet) > 0) {
							if (Float.parseFloat(amountofwallet) <= Float.parseFloat(totalamountwalletamount.getText().toString())) {

								// Any setting other than "Any one" lets wallet credit be requested
								// while a coupon is applied; maketotal still drops one of them
								// under "Only coupon" or "Only wallet".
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

		// Removing wallet credit clears the saved flag and re-enables input; maketotal then
		// computes from priceamount again.
		removewalletamount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						getActivity().INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						removewalletamount.getWindowToken(), 0);
				applywalletamount.setVisibility(View.VISIBLE);
				removewalletamount.setVisibility(View.GONE);enterwalletamount.setEnabled(true);edit.putBoolean("wallet", false);	edit.commit();walletdicount=false;
				maketotal();
			}

		});

		// Validates the typed code with the coupon service. Under "Any one" a coupon cannot be
		// added while wallet credit is applied.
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
				// The current text is saved as couponcode and the flag cleared before the
				// offer-specific cleanup below reads offertype.
				edit.putString("couponcode", edit_coupon.getText().toString());
				edit.putBoolean("couponentered", false);
				edit.commit();
				apply.setVisibility(View.VISIBLE);
				edit_coupon.setText("");edit_coupon.setEnabled(true);remove.setVisibility(View.GONE);
				// Offers that added free rows delete them from the store and rebuild llist;
				// showcartitemvisible then refreshes the badge, or shows the empty-cart dialog if
				// nothing is left.
				if (preference.getString("offertype", "").equalsIgnoreCase(offeronprioritynumber)) {
					dp.deleteorderoffers(preference.getString("offertype", ""));
					llist = dp.getallwithoutoffer();
					if (dp.getallwithoffer().size() > 0 && llist.size() > 0) {
						llist.addAll(dp.getallwithoffer());
					}
					load.notifyDataSetChanged();showcartitemvisible();

				} else if (preference.getString("offertype", "").equalsIgnoreCase(offeronprioritypercentage)) {
					// Percentage offers only need the flag cleared and the totals recomputed.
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

		// A saved address is restored so delivery checkout can proceed without choosing it again;
		// onResume then puts it into the address slot.
		if(preference.getBoolean("cust_storedaddress",false))
		{
			address=preference.getString("cust_address","");
			selected_useraddress=preference.getString("cust_address","");
			selected_userphone=preference.getString("cust_phone","");selected_pincode=preference.getString("cust_pincode","");
			selected_city=preference.getString("cust_city","");selected_state=preference.getString("cust_state","");
			selected_country=preference.getString("cust_country","");selected_landmark=preference.getString("cust_landmark","");
			selected_street=preference.getString("cust_street","");selected_username=preference.getString("cust_name","");
		}


		// Selects debit as the starting mode and recomputes the totals with all the state above in
		// place.
		debit();
		// Records this screen under track type "2".
		trackuser("2");
		return rootView;
	}

	void trackuser(String type)
	{
		// Fills trackselect and typeoftrack, the values Gettrack posts and saves; without a
		// connection nothing changes.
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


    // Recomputes the cart totals, applying coupon, offer, corporate, wallet and card discounts.
    void maketotal() {
        // Each call starts from zero: price is summed from llist, overalldiscount collects item
        // coupon discounts, and every discount row is hidden until a later step shows it.
        priceamount ="0";
        float price = 0;
        overalldiscount =0;
        discountlay.setVisibility(View.GONE);couplay.setVisibility(View.GONE);overalllay.setVisibility(View.GONE);
        offeritemlay.setVisibility(View.GONE);
        afterdiscountlay.setVisibility(View.GONE);
        // The label uses the stored percentage, e.g. "Corporate Discount 5%".
        corporatetext.setText("Corporate Discount "+preference.getString("corporate_discount", "0")+"%");
        boolean offeravalid = false,availcoupon_combopercentage = false,availcoupon_alcartepercentage = false;

        // For the item percentage coupon, checks whether any listed item (when alacarte is on) or
        // combo box (when combo is on) has at least buyingitems units. Example: offeritemid
        // "12,15", buyingitems "2" and three units of 15 in the cart set
        // availcoupon_alcartepercentage.
        if(preference.getString("offertype","").equalsIgnoreCase("Item based offers Percentage")
                &&preference.getBoolean("couponentered",false))
        {
            String [] alcartenumber;
            if (preference.getBoolean("alacarte", false) ) {


                alcartenumber = offeritemid.split(",");
                for (int j = 0; j < alcartenumber.length; j++) {
                    if (dp.checkingitemquatity(alcartenumber[j]) >= Float.parseFloat(buyingitems)) {
                        availcoupon_alcartepercentage = true;
                        break;
                    } }}


            String [] comboname;

            if (preference.getBoolean("combo", false)) {


                comboname = boxofferitemid.split(",");
                for (int j = 0; j < comboname.length; j++) {
                    if (dp.checkboxidquantity(comboname[j]) >= Float.parseFloat(buyingitems)) {
                        availcoupon_combopercentage = true;
                        break;
                    } }}

        }

        // If neither kind qualifies the coupon is dropped: the flags are cleared and offertype
        // emptied, so every later branch treats the cart as having no coupon.
        if (preference.getBoolean("couponentered", false) && preference.getString("offertype", "").equalsIgnoreCase("Item based offers Percentage")
                && !availcoupon_combopercentage &&!availcoupon_alcartepercentage) {
            edit_coupon.setEnabled(true);
            apply.setVisibility(View.VISIBLE);
            remove.setVisibility(View.GONE);
            edit.putString("couponcode", edit_coupon.getText().toString());
            edit.putBoolean("couponentered", false);
            edit.putString("offertype", "");
            edit.putBoolean("combo", false);
            edit.commit();
            discountfromoffer = false;
        }

        boolean alcartecontainsoffer;
            // First pass: non-combo rows. Combo rows are priced in the second pass below.
            for (int i = 0; i < llist.size(); i++) {
                if(!llist.get(i).getFoodtype().equalsIgnoreCase("combo"))
                {

                    // Item percentage coupon: a listed item gets the discount on its largest
                    // multiple of buyingitems; unlisted items pay full price.
                    if (preference.getString("offertype", "").equalsIgnoreCase("Item based offers Percentage") && preference.getBoolean("couponentered",false) &&preference.getBoolean("alacarte", false)) {
                        alcartecontainsoffer = false;
                        int itemquantity;

                        String [] alcartenumber = offeritemid.split(",");
                        for (int j = 0; j < alcartenumber.length; j++) {
                            if(llist.get(i).getItem_id().equalsIgnoreCase(alcartenumber[j]))
                            {
                                alcartecontainsoffer = true;
                                offeravalid  = true;
                                if (Float.parseFloat(llist.get(i).getItem_quantity()) >= Float.parseFloat(buyingitems)) {
                                    // Example: cost 100, quantity 5, buyingitems 2 and offer_disc
                                    // 10 leave a remainder of 1, so four units are discounted: 100
                                    // × 4 × 0.10 = 40. The full 500 is added to price; the 40 is
                                    // subtracted later once offeravalid is set.
                                    itemquantity = (int) Float.parseFloat(llist.get(i).getItem_quantity()) % (int) Float.parseFloat(buyingitems);

                                    double d = offer_disc / 100;
                                    double offamount = Float.parseFloat(llist.get(i).getItem_cost()) * (Float.parseFloat(llist.get(i).getItem_quantity()) - itemquantity) * d;

                                    float offeramountofindividual = (float) offamount;
                                    overalldiscount  += offeramountofindividual;


                                    // The per-row amount shown here is overwritten by later rows
                                    // and by the capped total after the loops.
                                    offeritemlay.setVisibility(View.VISIBLE);
                                    offeritemtext.setText("Coupon Discount " + offer_disc+"%");
                                    offeritemtotal.setText("" + round(  offeramountofindividual,2));

                                    float fullamountofindividualitem = Float.parseFloat(llist.get(i).getItem_cost());
                                    price = price + (fullamountofindividualitem * Float.parseFloat(llist.get(i).getItem_quantity()));
                                } else {
                                    float fullamountofindividualitem = Float.parseFloat(llist.get(i).getItem_cost());
                                    price = price + (fullamountofindividualitem * Float.parseFloat(llist.get(i).getItem_quantity()));

                                }
                            }}

                        // A row not in offeritemid contributes its full price.
                        if(!alcartecontainsoffer) {
                            float fullamountofindividualitem = Float.parseFloat(llist.get(i).getItem_cost());
                            price = price + (fullamountofindividualitem * Float.parseFloat(llist.get(i).getItem_quantity()));

                        }


                    } else if (preference.getString("offertype", "").equalsIgnoreCase(itembasedonoffersnumber) && preference.getBoolean("couponentered",false) ) {
                        if (llist.get(i).getItem_id().equalsIgnoreCase(buyingid) &&
                                !llist.get(i).getNthoffer().equalsIgnoreCase("empty")) {


                            int totalnumberoffreeitem =0;

                            String [] alcartennumber = offeritemid.split(",");
                            if(preference.getBoolean("alacarte", false)){
                                for(int j =0;j<alcartennumber.length;j++)
                                {
                                    if(dp.checkingitemquatity(alcartennumber[j])>=Float.parseFloat(buyingitems)){
                                        // Each listed item earns quantity / buyingitems sets in
                                        // integer division; five units with buyingitems 2 earn
                                        // two.
                                        totalnumberoffreeitem= totalnumberoffreeitem+((int)dp.checkingitemquatity(alcartennumber[j])/(int)Float.parseFloat(buyingitems));
                                    }
                                } }

                            String [] boxnumber = boxofferitemid.split(",");

                            if(preference.getBoolean("combo",false)) {

                                for (int k = 0; k < boxnumber.length; k++) {
                                    if (dp.checkboxidquantity(boxnumber[k]) >= Float.parseFloat(buyingitems)) {
                                        totalnumberoffreeitem = totalnumberoffreeitem + ((int) dp.checkboxidquantity(boxnumber[k]) / (int) Float.parseFloat(buyingitems));
                                    }
                                }
                            }

                          // Example: two earned sets and freeitems 1 set the free row to quantity
                          // 2 and save it. The row's cost is "0", so it adds nothing to price.
                          if(totalnumberoffreeitem>0)
                          {
                              float totalquantity1 =  totalnumberoffreeitem*Float.parseFloat(freeitems);
                              llist.get(i).setItem_quantity("" + (int) totalquantity1);
                              dp.updateindividualoffer(llist.get(i));
                              load.notifyDataSetChanged();
                          }
                            else {
                              // No sets earned: the coupon is dropped, the offer rows deleted and
                              // llist rebuilt from the store, so the free row disappears from the
                              // grid.
                              float fullamountofindividualitem = Float.parseFloat(llist.get(i).getItem_cost());
                              price = price + (fullamountofindividualitem * Float.parseFloat(llist.get(i).getItem_quantity()));
                              dp.deleteorderoffers(preference.getString("offertype", ""));
                              llist.clear();
                              llist = dp.getallwithoutoffer();
                              if (dp.getallwithoffer().size() > 0) {
                                  if (llist.size() > 0)
                                      llist.addAll(dp.getallwithoffer());
                              }
                              load.notifyDataSetChanged();
                              edit_coupon.setEnabled(true);
                              apply.setVisibility(View.VISIBLE);
                              remove.setVisibility(View.GONE);
                              edit.putString("couponcode", edit_coupon.getText().toString());
                              edit.putBoolean("couponentered", false);
                              edit.putString("offertype", "");
                              edit.putBoolean("combo", false);
                              edit.commit();
                          }
                        } else {
                            // Rows other than the free row pay full price.
                            float fullamountofindividualitem = Float.parseFloat(llist.get(i).getItem_cost());
                            price = price + (fullamountofindividualitem * Float.parseFloat(llist.get(i).getItem_quantity()));

                        }


                    } else {
                        // Without an item coupon every non-combo row pays full price.
                        float fullamountofindividualitem = Float.parseFloat(llist.get(i).getItem_cost());
                        price = price + (fullamountofindividualitem * Float.parseFloat(llist.get(i).getItem_quantity()));
                    }

                }}
            float reduccombodiscount =0;

             // maxdiscount is the coupon cap; a value above zero is required before the combo side
             // of the item percentage offer runs.
             reduccombodiscount = (Float.parseFloat(preference.getString("maxdiscount", "0")));



            // Second pass for the item percentage coupon on combos: boxes not in boxofferitemid
            // pay full price, offered boxes get the discount on whole multiples of buyingitems.
            if (preference.getString("offertype", "").equalsIgnoreCase("Item based offers Percentage")
                    &&   preference.getBoolean("couponentered",false)&&preference.getBoolean("combo", false)
                    &&reduccombodiscount>0) {

                boolean nocombooffer;
                boolean boxcontainsoffer ;
                String splitcombobox [] = boxofferitemid.split(",");
                // Combo rows whose box id is not listed add their full price.
                for(int nocomboinoffer =0;nocomboinoffer<llist.size();nocomboinoffer++){

                    nocombooffer = false;
                    if (llist.get(nocomboinoffer).getFoodtype().equalsIgnoreCase("combo")) {
                        for (int c_check = 0; c_check < splitcombobox.length; c_check++) {
                           if(llist.get(nocomboinoffer).getBoxid().equalsIgnoreCase(splitcombobox[c_check])) {
                               nocombooffer = true;
                               break;
                           }
                        }

                        if(!nocombooffer) {

                            float fullamountofindividualitem = Float.parseFloat(llist.get(nocomboinoffer).getItem_cost());
                            price = price + (fullamountofindividualitem * Float.parseFloat(llist.get(nocomboinoffer).getItem_quantity()));
                        }
                    }
                }

                // For each offered box, remainingofferitems is the largest multiple of buyingitems
                // not above that box's quantity in the cart; quantity 5 and buyingitems 2 give 4.
                // Rows of that box are then discounted until those units are used up.
                for (int off = 0; off < splitcombobox.length; off++) {

                    boxcontainsoffer = false;
                    int remainingofferitems = ((int)Float.parseFloat(buyingitems) * (dp.checkboxidquantity(splitcombobox[off])
                            / (int)Float.parseFloat(buyingitems)));

                    for (int c = 0; c < llist.size(); c++) {
                        for (int c_check = 0; c_check < splitcombobox.length; c_check++) {
                            if(llist.get(c).getBoxid().equalsIgnoreCase(splitcombobox[c_check])) {
                                boxcontainsoffer = true;
                                break;
                            }
                        }
                        if(boxcontainsoffer )
                        {
                            offeravalid = true;
                            // Only combo rows of the box being scanned are priced here, so each
                            // offered box's rows are counted in its own scan.
                            if (llist.get(c).getFoodtype().equalsIgnoreCase("combo")&&
                                    llist.get(c).getBoxid().equalsIgnoreCase(splitcombobox[off])) {
                                if(remainingofferitems>0)
                                {
                                    // A row at least as large as the remaining units discounts
                                    // only those units. Example: quantity 5, remaining 4, cost
                                    // 200, offer 10 give a discount of 200 × 4 × 0.10 = 80, price
                                    // gains 1000, and remaining becomes -1, so further rows of
                                    // this box pay full price.
                                    if (Float.parseFloat(llist.get(c).getItem_quantity())>=remainingofferitems) {

                                        int itemquantity = (int) Float.parseFloat(llist.get(c).getItem_quantity())-remainingofferitems;
                                        double d = offer_disc / 100;
                                        double offamount = Float.parseFloat(llist.get(c).getItem_cost()) *
                                                (Float.parseFloat(llist.get(c).getItem_quantity()) - itemquantity) * d;

                                        float offeramountofindividual = (float) offamount;
                                        overalldiscount += offeramountofindividual;
                                        float fullamountofindividualitem = Float.parseFloat(llist.get(c).getItem_cost());
                                        price = price + (fullamountofindividualitem * Float.parseFloat(llist.get(c).getItem_quantity()));
                                        remainingofferitems = (int)(remainingofferitems - Float.parseFloat(llist.get(c).getItem_quantity()));
                                    }
                                    else if(remainingofferitems>0)
                                    {
                                        // A smaller row is discounted in full and its quantity
                                        // subtracted from the remaining units.
                                        if (Float.parseFloat(llist.get(c).getItem_quantity())<=remainingofferitems) {

                                            double d = offer_disc / 100;
                                            double offamount = Float.parseFloat(llist.get(c).getItem_cost()) * Float.parseFloat(llist.get(c).getItem_quantity())
                                                    * d;

                                            float offeramountofindividual = (float) offamount;
                                            overalldiscount += offeramountofindividual;
                                            float fullamountofindividualitem = Float.parseFloat(llist.get(c).getItem_cost());
                                            price = price + (fullamountofindividualitem * Float.parseFloat(llist.get(c).getItem_quantity()));
                                            remainingofferitems = (int)(remainingofferitems - Float.parseFloat(llist.get(c).getItem_quantity()));
                                        }
                                        else {
                                            double d = offer_disc / 100;
                                            double offamount = Float.parseFloat(llist.get(c).getItem_cost()) * remainingofferitems
                                                    * d;

                                            float offeramountofindividual = (float) offamount;
                                            overalldiscount += offeramountofindividual;
                                            remainingofferitems = (int)(remainingofferitems - Float.parseFloat(llist.get(c).getItem_quantity()));


                                        }

                                    }
                                    else
                                    {
                                        float fullamountofindividualitem = Float.parseFloat(llist.get(c).getItem_cost());
                                        price = price + (fullamountofindividualitem * Float.parseFloat(llist.get(c).getItem_quantity()));

                                    }

                                }
                                else
                                {
                                    float fullamountofindividualitem = Float.parseFloat(llist.get(c).getItem_cost());
                                    price = price + (fullamountofindividualitem * Float.parseFloat(llist.get(c).getItem_quantity()));

                                }
                            }

                        }

                    }

                }
            }


            else {

                // Without the combo offer every combo row pays full price.
                for (int c = 0; c < llist.size(); c++) {
                    if (llist.get(c).getFoodtype().equalsIgnoreCase("combo")) {
                        float fullamountofindividualitem = Float.parseFloat(llist.get(c).getItem_cost());
                        price = price + (fullamountofindividualitem * Float.parseFloat(llist.get(c).getItem_quantity()));
                    }
                }


            }


            // The summed item discount is capped at maxdiscount and then subtracted. Example: 120
            // summed with a cap of 100 takes 100 off price.
            if(offeravalid)
            {
                Log.e("overall discount",""+overalldiscount);
               if(overalldiscount>Float.parseFloat(preference.getString("maxdiscount", "0")))
               {
                   overalldiscount=Float.parseFloat(preference.getString("maxdiscount", "0"));
               }
               price = price-overalldiscount;
                offeritemlay.setVisibility(View.VISIBLE);
                offeritemtext.setText("Coupon Discount " + offer_disc+"%");
                offeritemtotal.setText("" + round(  overalldiscount,2));
                Log.e("overall discount",""+overalldiscount);
            }
            BigDecimal result;
            // Taxes apply only when both rates are set. When either is empty this block is
            // skipped, so priceamount is not set from this pass and the subtotal and total views
            // keep their previous text.
            if (!preference.getString("vat", "").equals("") && !preference.getString("service", "").equals("")) {

                float tempvat = Float.parseFloat(preference.getString("vat",""));
                float temptax = Float.parseFloat(preference.getString("service", ""));

                Log.e("vat", "" + tempvat / 100);
                Log.e("tax", "" + temptax / 100);

                float vat,  tax;

                // Both taxes are computed on the discounted price. Example: price 400 with vat 5
                // and service 6 gives 20 and 24, so text_totalamount shows 444.00.
                vat = (float) (price * (tempvat / 100));
                tax = (float) (price * (temptax / 100));

                float totalprice = vat + tax + price;


                result = round(price, 2);

                // For the item percentage offer the subtotal shows the price before the coupon and
                // afteritemtotal the price after it, e.g. 500.00 and 460.00.
                if(preference.getString("offertype","").equalsIgnoreCase("Item based offers Percentage")
                        &&preference.getBoolean("couponentered",false) ) {
                    afterdiscountlay.setVisibility(View.VISIBLE);

                    float afteritemdiscount =overalldiscount+price;
                    BigDecimal result2 = round(afteritemdiscount,2);
                    subtotal.setText(""+result2);
                    afteritemtotal.setText(""+result);
                }
                else {
                    afterdiscountlay.setVisibility(View.GONE);
                    offeritemlay.setVisibility(View.GONE);

                    subtotal.setText("" + result);
                }


                result = round(vat, 2);
                vat_txt.setText("" + result);


                result = round(tax, 2);
                stax.setText("" + result);


                result = round(totalprice, 2);
                text_totalamount.setText("" + result);


                // priceamount starts from the taxed total, e.g. "444.0"; later steps subtract from
                // it.
                priceamount = "" + Double.parseDouble(String.valueOf(result));


            }

            // The rest applies showsettings. Under "Any one" with both wallet and coupon applied,
            // both are dropped, the offer rows deleted and the whole computation run again; this
            // call ends after that rerun.
            if(preference.getString("showsettings","").equalsIgnoreCase(anyone)&&preference.getBoolean("wallet", false)
                    &&preference.getBoolean("couponentered",false))
            {
                edit_coupon.setEnabled(true);
                apply.setVisibility(View.VISIBLE);
                remove.setVisibility(View.GONE);
                edit.putString("couponcode", edit_coupon.getText().toString());
                edit.putBoolean("couponentered", false);
                walletdicount = false;
                edit.putBoolean("wallet", false);
                edit.commit();
                discountfromoffer = false;
                dp.deleteorderoffers(preference.getString("offertype",""));

                llist = dp.getallwithoutoffer();
                if(dp.getallwithoffer().size()>0)
                {if(llist.size()>0)
                    llist.addAll(dp.getallwithoffer());
                }
                load.notifyDataSetChanged();
                userwallet();
                maketotal();
            }
            else
            {
                // "Only coupon" drops wallet credit and runs the computation again.
                if(preference.getString("showsettings","").equalsIgnoreCase(onlycoupon)&&preference.getBoolean("wallet", false))
                {
                    walletdicount = false;
                    edit.putBoolean("wallet", false);
                    edit.commit();
                    userwallet();
                    maketotal();

                }
                else
                {
                    // "Only wallet" drops the coupon, deletes its offer rows and runs the
                    // computation again.
                    if(preference.getString("showsettings","").equalsIgnoreCase(onlywallet)&&preference.getBoolean("couponentered", false))
                    {
                        edit_coupon.setEnabled(true);
                        apply.setVisibility(View.VISIBLE);
                        remove.setVisibility(View.GONE);
                        edit.putString("couponcode", edit_coupon.getText().toString());
                        edit.putBoolean("couponentered", false);
                        edit.commit();
                        discountfromoffer=false;
                        dp.deleteorderoffers(preference.getString("offertype",""));

                        llist = dp.getallwithoutoffer();
                        if(dp.getallwithoffer().size()>0)
                        {if(llist.size()>0)
                            llist.addAll(dp.getallwithoffer());
                        }
                        load.notifyDataSetChanged();
                        userwallet();
                        maketotal();                    }
                    else
                    {
                        // "none" hides both sections; if either is applied it is dropped and the
                        // totals recomputed before returning.
                        if(preference.getString("showsettings","").equalsIgnoreCase(none))
                        {
                            couponlinear.setVisibility(View.GONE);
                            showwallet.setVisibility(View.GONE);
                            userwallet.setVisibility(View.GONE);
                            if(preference.getBoolean("wallet", false)||preference.getBoolean("couponentered",false))
                            {
                                edit_coupon.setEnabled(true);
                                apply.setVisibility(View.VISIBLE);
                                remove.setVisibility(View.GONE);
                                edit.putString("couponcode", edit_coupon.getText().toString());
                                edit.putBoolean("couponentered",false);
                                walletdicount = false;
                                edit.putBoolean("wallet", false);
                                edit.commit();
                                discountfromoffer = false;
                                dp.deleteorderoffers(preference.getString("offertype",""));
                                llist = dp.getallwithoutoffer();
                                if(dp.getallwithoffer().size()>0)
                                {if(llist.size()>0)
                                    llist.addAll(dp.getallwithoffer());
                                }
                                load.notifyDataSetChanged();
                                maketotal();

                                return;
                            }

                        }


                        // A coupon other than item percentage needs the taxed total to reach
                        // mininmumamount. Example: a minimum of 300 and a total of 250 drop the
                        // coupon and rerun.
                        if (preference.getBoolean("couponentered", false) && !preference.getString("offertype", "").equalsIgnoreCase("Item based offers Percentage")) {
                            double costoftotal, checkamount;
                            costoftotal = Double.parseDouble(text_totalamount.getText().toString());
                            checkamount = mininmumamount;
                            if (costoftotal < checkamount) {
                                edit_coupon.setEnabled(true);
                                apply.setVisibility(View.VISIBLE);
                                remove.setVisibility(View.GONE);
                                edit.putString("couponcode", edit_coupon.getText().toString());
                                edit.putBoolean("couponentered", false);
                                edit.commit();
                                discountfromoffer = false;
                                dp.deleteorderoffers(preference.getString("offertype",""));

                                llist = dp.getallwithoutoffer();
                                if(dp.getallwithoffer().size()>0)
                                {if(llist.size()>0)
                                    llist.addAll(dp.getallwithoffer());
                                }
                                load.notifyDataSetChanged();
                                maketotal();
                                return;
                            }

                        } else if (preference.getBoolean("couponentered", false) && preference.getString("offertype", "").equalsIgnoreCase("Item based offers Percentage")) {
                            // For the item percentage coupon the minimum is checked on the price
                            // before the coupon plus tax; 500 with 5% and 6% tax gives 555.
                            double costoftotal, checkamount;
                            costoftotal = Double.parseDouble("" + round(overalldiscount + price, 2));
                            if (!preference.getString("vat", "").equals("") && !preference.getString("service", "").equals("")) {

                                float tempvat = Float.parseFloat(preference.getString("vat",""));
                                float temptax = Float.parseFloat(preference.getString("service", ""));

                                Log.e("vat", "" + tempvat / 100);
                                Log.e("tax", "" + temptax / 100);

                                float vat;
                                float tax;

                                vat = (float) ((tempvat / 100) * costoftotal);
                                tax = (float) ((temptax / 100) * costoftotal);

                                costoftotal = costoftotal + (vat + tax);
                                Log.e("after applying item incart","" +costoftotal);
                                checkamount = mininmumamount;
                                if (costoftotal < checkamount) {
                                    edit_coupon.setEnabled(true);
                                    apply.setVisibility(View.VISIBLE);
                                    remove.setVisibility(View.GONE);
                                    edit.putString("couponcode", edit_coupon.getText().toString());
                                    edit.putBoolean("couponentered", false);
                                    edit.commit();
                                    discountfromoffer = false;
                                    dp.deleteorderoffers(preference.getString("offertype",""));

                                    llist = dp.getallwithoutoffer();
                                    if(dp.getallwithoffer().size()>0)
                                    {if(llist.size()>0)
                                        llist.addAll(dp.getallwithoffer());
                                    }
                                    load.notifyDataSetChanged();

                                    maketotal();
                                    return;
                                }
                            }

                        }


                        // Cost-based numbers coupon: below priority_cost the coupon and its free
                        // rows are removed.
                        if (preference.getString("offertype", "").equalsIgnoreCase(offerbasedoncostnumber)&& preference.getBoolean("couponentered", false)) {
                            double costoftotal, checkamount;
                            costoftotal = Double.parseDouble(text_totalamount.getText().toString());
                            checkamount = Double.parseDouble(itembased_pamount);
                            if (costoftotal < checkamount) {
                                edit_coupon.setEnabled(true);
                                apply.setVisibility(View.VISIBLE);
                                remove.setVisibility(View.GONE);
                                edit.putString("couponcode", edit_coupon.getText().toString());
                                edit.putBoolean("couponentered", false);
                                edit.commit();
                                discountfromoffer = false;
                                dp.deleteorderoffers(preference.getString("offertype",""));

                                llist = dp.getallwithoutoffer();
                                if(dp.getallwithoffer().size()>0)
                                {if(llist.size()>0)
                                    llist.addAll(dp.getallwithoffer());
                                }
                                load.notifyDataSetChanged();
                                showcartitemvisible();

                            }
                        } else if (preference.getString("offertype", "").equalsIgnoreCase("Offer based on cost  Percentage")&& preference.getBoolean("couponentered", false)) {
                            offerbasedpercentage();
                        }

                        // && binds tighter than ||, so this reads debit or credit or (internet and
                        // discountfromoffer). Coupon-only cases go to specialdiscount and the
                        // remaining net banking cases to discount.
                        if(debit ||credit||internet&&discountfromoffer) {
                            discount(); }

                        else if(discountfromoffer) {

                            specialdiscount(); }
                        else if(debit||credit||internet) {
                            discount();
                        }

                        // The total before wallet credit is shown here; wallet input is checked
                        // against it.
                        totalamountwalletamount.setText(""+round(Float.parseFloat(priceamount),2));

                        // Without wallet credit the corporate percentage comes off priceamount
                        // now; with wallet credit it is applied after the wallet deduction below.
                        if (!walletdicount && Float.parseFloat(corporateamountfromservice) > 0) {

                        corporatediscount();
                         }

                        // Refreshes the cart badge.
                        cartsize();
                        if(preference.getString("offertype","").equalsIgnoreCase("Item based offers Percentage")
                                &&preference.getBoolean("couponentered", false))
                        {
                            offeritemlay.setVisibility(View.VISIBLE);
                        }


                        // Wallet branch: the entered amount must not exceed the total, the total
                        // must reach mininmumamount, and the amount must fit the threshold. A
                        // failed check drops the credit, reruns the computation and shows why.
                        if (walletdicount) {

                            beforewallet.setVisibility(View.VISIBLE);


                            beforewalletamounttext.setText(enterwalletamount.getText().toString());

                            Float.parseFloat(String.valueOf(priceamount));
                            float totalprice = Float.parseFloat(totalamountwalletamount.getText().toString());

                            if (!(totalprice >= Float.parseFloat(enterwalletamount.getText().toString()))) {
                                enterwalletamount.setText("");
                                edit.putBoolean("wallet", false);
                                edit.commit();
                                applywalletamount.setVisibility(View.VISIBLE);
                                removewalletamount.setVisibility(View.GONE);
                                enterwalletamount.setEnabled(true);
                                walletdicount = false;
                                beforewallet.setVisibility(View.GONE);

                                maketotal();

                                walletalert("your Pelletix Credit should be less than Grand total");
                                return;

                            }

                            if (!(totalprice >= mininmumamount)) {

                                enterwalletamount.setText("");
                                edit.putBoolean("wallet", false);
                                edit.commit();
                                applywalletamount.setVisibility(View.VISIBLE);
                                removewalletamount.setVisibility(View.GONE);
                                enterwalletamount.setEnabled(true);
                                walletdicount = false;
                                beforewallet.setVisibility(View.GONE);
                                maketotal();

                                walletalert("Pelletix Credit cannot be achieved until maximum cost of " + mininmumamount);
                                return;

                            }

                            // Fixed threshold: the amount may not exceed threshold_amount_value.
                            // Example: total 500, wallet 100 and threshold 150 leave 400; card 5%
                            // with cap 50 takes 20, so 380 remains to pay.
                            if (preference.getBoolean("threshold_type", false)) {
                                if ((Float.parseFloat(enterwalletamount.getText().toString()) <=
                                        Float.parseFloat(preference.getString("threshold_amount_value","0")))) {

                                    totalprice = totalprice - Float.parseFloat(enterwalletamount.getText().toString());
                                    priceamount = totalprice + "";

                                    if (Float.parseFloat(corporateamountfromservice) > 0) {
                                        corporatediscount();
                                    }
                                    if (debit ||credit||internet) {

                                        discountlay.setVisibility(View.VISIBLE);
                                        double credicarddiscount ;
                                        totalprice = Float.parseFloat(priceamount);
                                        credicarddiscount = (card_disc / 100) * totalprice;

                                        if(credicarddiscount>Float.parseFloat(creditcardmaximumdiscount))
                                            credicarddiscount = Float.parseFloat(creditcardmaximumdiscount);

                                        totalprice = (float) (totalprice - credicarddiscount);
                                        discountamount.setText("" +round((float)credicarddiscount,2));
                                        reducedfromwalletamount = "" + totalprice;

                                    }
                                    else {
                                        reducedfromwalletamount = "" + priceamount;
                                    }


                                } else {
                                    enterwalletamount.setText("");
                                    edit.putBoolean("wallet", false);
                                    edit.commit();
                                    applywalletamount.setVisibility(View.VISIBLE);
                                    removewalletamount.setVisibility(View.GONE);
                                    enterwalletamount.setEnabled(true);
                                    walletdicount = false;
                                    beforewallet.setVisibility(View.GONE);
                                    maketotal();

                                    walletalert("your Pelletix Credit should be less than or equal to " +preference.getString("threshold_amount_value","0"));
                                    return;
                                }
                            } else {

                                // Percentage threshold: the limit is that percent of the total,
                                // rounded. Example: 20 of 500 allows up to 100, so 120 is refused.
                                float percentagevalue = (Float.parseFloat(preference.getString("threshold_amount_value","0"))* totalprice) / 100;
                                if ((Float.parseFloat(enterwalletamount.getText().toString()) <=
                                        Math.round(Double.parseDouble(percentagevalue + "")))) {

                                    totalprice = totalprice - Float.parseFloat(enterwalletamount.getText().toString());
                                    priceamount = totalprice + "";
                                    if (Float.parseFloat(corporateamountfromservice) > 0) {
                                        corporatediscount();
                                    }
                                    if (debit ||credit||internet) {

                                        discountlay.setVisibility(View.VISIBLE);
                                        double credicarddiscount ;
                                        totalprice = Float.parseFloat(priceamount);
                                        credicarddiscount = (card_disc / 100) * totalprice;

                                         if(credicarddiscount>Float.parseFloat(creditcardmaximumdiscount))
                                             credicarddiscount = Float.parseFloat(creditcardmaximumdiscount);

                                        totalprice = (float) (totalprice - credicarddiscount);
                                        discountamount.setText("" +round((float)credicarddiscount,2));
                                        reducedfromwalletamount = "" + totalprice;

                                    }
                                    else {
                                        reducedfromwalletamount = "" + priceamount;
                                    }
                                 } else {


                                    enterwalletamount.setText("");
                                    edit.putBoolean("wallet", false);
                                    edit.commit();
                                    applywalletamount.setVisibility(View.VISIBLE);
                                    removewalletamount.setVisibility(View.GONE);
                                    enterwalletamount.setEnabled(true);
                                    walletdicount = false;
                                    beforewallet.setVisibility(View.GONE);
                                    maketotal();

                                    walletalert("your Pelletix Credit should be less than or equal to " + (Math.round(Double.parseDouble(percentagevalue + ""))));
                                    return;
                                }


                            }

                        } else {

                            // No wallet: the card discount comes off priceamount. Example: 444
                            // with card 10% gives 44.4; a cap of 30 limits it, leaving 414.
                            float totalprice = Float.parseFloat(String.valueOf(priceamount));
                            if (debit ||credit||internet) {
                                discountlay.setVisibility(View.VISIBLE);
                                double credicarddiscount ;
                                credicarddiscount = (card_disc / 100) * totalprice;

                                 if(credicarddiscount>Float.parseFloat(creditcardmaximumdiscount))
                                     credicarddiscount = Float.parseFloat(creditcardmaximumdiscount);

                                totalprice = (float) (totalprice - credicarddiscount);
                                discountamount.setText("" + round((float) credicarddiscount,2));

                                priceamount = totalprice + "";

                            } else {

                               priceamount = totalprice + "";

                            }



                            beforewallet.setVisibility(View.GONE);
                        }

                        // Rounds the payable total to whole units and shows the difference.
                        roundofftotal();
                        // The corporate row shows only when a corporate percentage is configured.
                        if(Float.parseFloat(corporateamountfromservice)==0.0)
                        {
                            corporatelay.setVisibility(View.GONE);
                        }

                        else
                        {
                            corporatelay.setVisibility(View.VISIBLE);
                        }

                        // The card discount row shows only with a non-zero card percentage and a
                        // mode other than cash on delivery.
                        if(card_disc ==0)
                            discountlay.setVisibility(View.GONE);
                        else
                        {
                            if(cashondelivery)
                            discountlay.setVisibility(View.GONE);
                            else
                            discountlay.setVisibility(View.VISIBLE);
                        }


                        // Delivery mode may add a charge below the threshold; take away clears any
                        // charge.
                        if(deliver_pressed)
                        {
                            deliverycharge();
                        }
                        else
                        {
                            shippingcost="";
                            shipping.setVisibility(View.GONE);
                        }

                        // A total pushed to zero or below by discounts is sent as "0".
                        if (Float.parseFloat(priceamount) <= 0) {
                            priceamount = "0";
                        }

                    }
                }}}

  
	void specialdiscount()
	{
		
	    // Applies a whole-order coupon outside card mode: offer_disc percent of text_totalamount,
	    // capped at maxdiscount, replaces priceamount. Example: 444 at 10% gives 44.4, a cap of 40
	    // limits it, leaving 404.
	    discounttext.setText("Discount "+card_disc+"%");
	    coupntext.setText("Coupon Discount "+offer_disc+"%");
		  
		   if(!(debit) && !(credit))
			  discountlay.setVisibility(View.GONE);
		  overalllay.setVisibility(View.GONE);
		  overlayview.setVisibility(View.GONE);
		  coupntext.setVisibility(View.VISIBLE);
		  Coupontotal.setVisibility(View.VISIBLE);
		  couplay.setVisibility(View.VISIBLE);	
			
            	 // Uses the taxed total before other deductions, so the coupon amount does not
            	 // depend on any corporate or card discount.
            	 if(!text_totalamount.getText().toString().equals(""))  
            	 {
            		double discountamt=Double.parseDouble(text_totalamount.getText().toString());
        			double  checkofferappicable=((offer_disc)/100.0f)*discountamt;
        			if(checkofferappicable>Float.parseFloat(preference.getString("maxdiscount", "0")))
	  		    {
	  		    	checkofferappicable=Float.parseFloat(preference.getString("maxdiscount", "0"));
	  		    	
	  		    }
                   Coupontotal.setText(""+round((float)checkofferappicable,2));
		    		
         			discountamt=discountamt-(checkofferappicable);
           	   // overallamount shows the result rounded, e.g. 404.00.
           	   overallamount.setText(Math.round(Double.parseDouble(String.valueOf(discountamt) ))+".00");
            	  priceamount=""+ Double.parseDouble(String.valueOf(discountamt));
            	  	
            	 }
             
            /** Checking for offer based on cost**/
          	if(preference.getString("offertype", "").equalsIgnoreCase("Offer based on cost  Numbers")&& preference.getBoolean("couponentered", false))
        	{
        		
        		  // Below priority_cost the cost-based numbers coupon is dropped together with its
        		  // free rows.
        		  double costoftotal= Double.parseDouble(text_totalamount.getText().toString());
        		  double checkamount= Double.parseDouble(itembased_pamount);
        		if(costoftotal<checkamount)
        		 {
        			//Just decorating the apply and coupon views for new editting
                	 edit_coupon.setEnabled(true);
                	 apply.setVisibility(View.VISIBLE);
                	 remove.setVisibility(View.GONE);
                	 edit.putString("couponcode",edit_coupon.getText().toString());
                	 edit.putBoolean("couponentered", false);
                	 edit.commit();
                	 //If we are changing the cart value we must delete stored offer values from local
        			//removing cart items
							 dp.deleteorderoffers(preference.getString("offertype", ""));
							 {
		        		 llist=dp.getallwithoutoffer();
		        		 if(dp.getallwithoffer().size()>0&&llist.size()>0)
		        		llist.addAll(dp.getallwithoffer());
	        		 }
		        		
								 load.notifyDataSetChanged();
								 showcartitemvisible();
        		 }
        	}
          	else if(preference.getString("offertype", "").equalsIgnoreCase("Offer based on cost  Percentage")&& preference.getBoolean("couponentered", false))
       	    {
          		 offerbasedpercentage();
       	    }
        
		      if(card_disc==0)
		    	  discountlay.setVisibility(View.GONE);
		      
	}
	
	
	void corporatediscount()
	{
		
	    // Takes the corporate percentage off priceamount, capped at corporatemaximumdiscount.
	    // Example: 404 with 5% gives 20.2; a cap of 15 limits it, leaving 389.
	    discounttext.setText("Discount "+card_disc+"%");
	    coupntext.setText("Coupon Discount "+offer_disc+"%");
		  
		   if(!(debit) && !(credit))
			  discountlay.setVisibility(View.GONE);
		  overalllay.setVisibility(View.GONE);
		  overlayview.setVisibility(View.GONE);
		  coupntext.setVisibility(View.VISIBLE);
		  Coupontotal.setVisibility(View.VISIBLE);
		
		  // The coupon row hides when no coupon is applied and for the item and free-item offers,
		  // which show their amounts elsewhere.
		  if(!preference.getBoolean("couponentered", false))
       	 couplay.setVisibility(View.GONE);
        else if((preference.getString("offertype", "").equalsIgnoreCase("Item based offers Percentage")||(preference.getString("offertype", "").equalsIgnoreCase(itembasedonoffersnumber))))
	    {couplay.setVisibility(View.GONE);}
       else if((preference.getString("offertype", "").equalsIgnoreCase("Offer based on cost  Numbers")))  	 couplay.setVisibility(View.GONE);
        else if((preference.getString("offertype", "").equalsIgnoreCase(offeronprioritynumber))) 	 couplay.setVisibility(View.GONE);
       
       else couplay.setVisibility(View.VISIBLE);	
			
            	
           	 if(!priceamount.equals(""))
           	 {
           		double discountamt=Double.parseDouble( priceamount);
           		// corporateamountfromservice is a percentage: it is divided by 100 and multiplied
           		// by the current priceamount.
           		double  checkofferappicable=((Float.parseFloat(corporateamountfromservice))/100)*discountamt;
               
           		if(checkofferappicable>Float.parseFloat(corporatemaximumdiscount))
	  		    {
	  		    	checkofferappicable=Float.parseFloat(corporatemaximumdiscount);
	  		    	
	  		    }
       			discountamt=discountamt-checkofferappicable;
       			 corporateamount.setText(""+round((float)checkofferappicable,2));
       			overallamount.setText(Math.round(Double.parseDouble(String.valueOf(discountamt) ))+".00");
       			priceamount=""+ Double.parseDouble(String.valueOf(discountamt));
           		 
           	}
        
            /** Checking for offer based on cost**/
         	if(preference.getString("offertype", "").equalsIgnoreCase("Offer based on cost  Numbers")&& preference.getBoolean("couponentered", false))
       	{
       		
       		  // Same cost-based check as in specialdiscount.
       		  double costoftotal= Double.parseDouble(text_totalamount.getText().toString());
       		  double checkamount= Double.parseDouble(itembased_pamount);
       		 
       		if(costoftotal<checkamount)
       		 {
		        
	        		      	 edit_coupon.setEnabled(true);
	                     	 apply.setVisibility(View.VISIBLE);
	                     	 remove.setVisibility(View.GONE);
	                     	 edit.putString("couponcode",edit_coupon.getText().toString());
	                      	 edit.putBoolean("couponentered", false);
	                     	 edit.commit();
	                     	 //If we are changing the cart value we must delete stored offer values from local
	        			//removing to cart items
	        			{
		        			 dp.deleteorderoffers(preference.getString("offertype", ""));
                            
		        		 llist=dp.getallwithoutoffer();
		        		
		        		 if(dp.getallwithoffer().size()>0&&llist.size()>0)
		        		llist.addAll(dp.getallwithoffer());
		        		
								 load.notifyDataSetChanged();
								 showcartitemvisible();
	        			}
              		   }
       		 
       	}
         	else if(preference.getString("offertype", "").equalsIgnoreCase("Offer based on cost  Percentage")&& preference.getBoolean("couponentered", false))
        	    {
         		 offerbasedpercentage();
        	    }
		  
		      if(card_disc==0)
		    	  discountlay.setVisibility(View.GONE);
		      
	}

	 
	void discount()
	{
		// Card or net banking path. With a whole-order coupon it subtracts the capped coupon from
		// text_totalamount; without one it resets priceamount to text_totalamount. The card
		// percentage itself comes off later in maketotal.
		overalllay.setVisibility(View.GONE);
        discountlay.setVisibility(View.VISIBLE);
        overlayview.setVisibility(View.GONE);
        discounttext.setVisibility(View.VISIBLE);
        discountamount.setVisibility(View.VISIBLE);
        discounttext.setText("Discount "+card_disc+"%");
        coupntext.setText("Coupon Discount "+offer_disc+"%");
		  
        if(((debit||credit)||internet)&& discountfromoffer)
        {
        	 overalllay.setVisibility(View.GONE);
        overlayview.setVisibility(View.GONE);
        coupntext.setVisibility(View.VISIBLE);
        Coupontotal.setVisibility(View.VISIBLE);
        couplay.setVisibility(View.VISIBLE);
        
        
		
            	 if(!text_totalamount.getText().toString().equals(""))  
            	 {
            		double discountamt=Double.parseDouble(text_totalamount.getText().toString());
        			double  checkofferappicable=((offer_disc)/100.0f)*discountamt;
	    		    
	    		    // Cap example: 10% of 444 is 44.4; with maxdiscount 40 the coupon amount shown
	    		    // is 40.00.
	    		    if(checkofferappicable>Float.parseFloat(preference.getString("maxdiscount", "0")))
	    		    {
	    		    	checkofferappicable=Float.parseFloat(preference.getString("maxdiscount", "0"));
	    		    	
	    		    }
	    		   
	    		    
                   Coupontotal.setText(""+round((float)checkofferappicable,2));
		    		
         			discountamt=discountamt-checkofferappicable;
           	   overallamount.setText(Math.round(Double.parseDouble(String.valueOf(discountamt) ))+".00");
            	  priceamount=""+ Double.parseDouble(String.valueOf(discountamt));
            	  
            	  /** Checking for offer based on cost**/
               	if(preference.getString("offertype", "").equalsIgnoreCase("Offer based on cost  Numbers")&& preference.getBoolean("couponentered", false))
             	{
             		
             		  double costoftotal= Double.parseDouble(text_totalamount.getText().toString());
             		  double checkamount= Double.parseDouble(itembased_pamount);
             		if(costoftotal<checkamount)
             		 {
       		        
       	        		      	 edit_coupon.setEnabled(true);
       	                     	 apply.setVisibility(View.VISIBLE);
       	                     	 remove.setVisibility(View.GONE);
       	                     	 edit.putString("couponcode",edit_coupon.getText().toString());
       	                      	 edit.putBoolean("couponentered", false);
       	                     	 edit.commit();
       	                     	 //If we are changing the cart value we must delete stored offer values from local
       	        			//removing to cart items
       	        			{
       		        			 dp.deleteorderoffers(preference.getString("offertype", ""));
                                   
       		        		 llist=dp.getallwithoutoffer();
       		        		 if(dp.getallwithoffer().size()>0&&llist.size()>0)
       		        		llist.addAll(dp.getallwithoffer());
       		        		
       								 load.notifyDataSetChanged();
       								 showcartitemvisible();
       	        			}
                     		   }
             		 // Returns early for the cost-based numbers offer, so the discount row
             		 // visibility at the end is left as set above.
             		 return;
             	}
                 else if(preference.getString("offertype", "").equalsIgnoreCase("Offer based on cost  Percentage")&& preference.getBoolean("couponentered", false))
                	    {
                 		 offerbasedpercentage();
                 		 return;
                	    }
                 else if(preference.getString("offertype", "").equalsIgnoreCase("Item based offers Percentage")&& preference.getBoolean("couponentered", false))
                	    {
                 		// The item percentage rows stay visible because that discount was already
                 		// taken per row in maketotal.
                 		afterdiscountlay.setVisibility(View.VISIBLE);
                 		offeritemlay.setVisibility(View.VISIBLE);
                	    }
             	
            	 }
            	 
    	      if(card_disc==0)
    	    	  discountlay.setVisibility(View.GONE);
    	      else discountlay.setVisibility(View.VISIBLE);
        
        }
        
        else if((debit||credit||internet))
        {
            	 // Without a whole-order coupon priceamount becomes the taxed total and the coupon
            	 // row hides.
            	 double discountamt=Double.parseDouble(text_totalamount.getText().toString());
            	 
           	   overallamount.setText(Math.round(Double.parseDouble(String.valueOf(discountamt) ))+".00");
            	  priceamount=""+ Double.parseDouble(String.valueOf(discountamt));
            	  couplay.setVisibility(View.GONE);
            	  
          	/** Checking for offer based on cost**/
            	if(preference.getString("offertype", "").equalsIgnoreCase("Offer based on cost  Numbers")&& preference.getBoolean("couponentered", false))
          	{
          		
          		  double costoftotal= Double.parseDouble(text_totalamount.getText().toString());
          		  double checkamount= Double.parseDouble(itembased_pamount);
          		if(costoftotal<checkamount)
          		 {
  			        
  		        		      	 edit_coupon.setEnabled(true);
  		                     	 apply.setVisibility(View.VISIBLE);
  		                     	 remove.setVisibility(View.GONE);
  		                     	 edit.putString("couponcode",edit_coupon.getText().toString());
  		                      	 edit.putBoolean("couponentered", false);
  		                     	 edit.commit();
  		                     	 //If we are changing the cart value we must delete stored offer values from local
  		        			//removing to cart items
  		        			{
  			        			 dp.deleteorderoffers(preference.getString("offertype", ""));
                              
  			        		 llist=dp.getallwithoutoffer();
  			        		 if(dp.getallwithoffer().size()>0&&llist.size()>0)
  			        		llist.addAll(dp.getallwithoffer());
  			        		
                                
  									 load.notifyDataSetChanged();
  									showcartitemvisible();
  		        			}
                		   }
          		 
          	}
              else if(preference.getString("offertype", "").equalsIgnoreCase("Offer based on cost  Percentage")&& preference.getBoolean("couponentered", false))
             	    {
            		  offerbasedpercentage();
             	    }
            	  
            	  if(card_disc==0)
	    	    	  discountlay.setVisibility(View.GONE);
	    	      else discountlay.setVisibility(View.VISIBLE);
        }
        // When no card mode is set, a whole-order coupon still goes through specialdiscount.
        if(discountfromoffer)
        {
        	if(!(credit||debit||internet))
        	specialdiscount();
        }
		 
        
        
        
        
	    if(card_disc==0)
	    	  discountlay.setVisibility(View.GONE);
	      else discountlay.setVisibility(View.VISIBLE);
	}
	
	
	
	void walletspecialdiscount()
	{
	    // Combines corporate and coupon discounts on text_totalamount, each capped by its own
	    // maximum, then rounds. Example: 500 with corporate 5% (cap 20) and coupon 10% (cap 40)
	    // takes 20 and 40, leaving 440.
	    discounttext.setText("Discount "+card_disc+"%");
	    coupntext.setText("Coupon Discount "+offer_disc+"%");
		  
		   if(!(debit) && !(credit))
			  discountlay.setVisibility(View.GONE);
		  overalllay.setVisibility(View.GONE);
		  overlayview.setVisibility(View.GONE);
		  coupntext.setVisibility(View.VISIBLE);
		  Coupontotal.setVisibility(View.VISIBLE);
		  couplay.setVisibility(View.VISIBLE);	
			
            	 if(!text_totalamount.getText().toString().equals(""))  
            	 {
            		 double discountamt=Double.parseDouble(text_totalamount.getText().toString());
            		 
            		 double  dis=((Float.parseFloat(corporateamountfromservice))/100f)*discountamt;
            		 
			    		    if(dis>Float.parseFloat(corporatemaximumdiscount))
			    		    {
			    		    	dis =Float.parseFloat(corporatemaximumdiscount);
			    		    } 
                			
        			double  checkofferappicable=((offer_disc)/100.0f)*discountamt;
        			
        			if(checkofferappicable>Float.parseFloat(preference.getString("maxdiscount", "0")))
        		    {
        		    	checkofferappicable=Float.parseFloat(preference.getString("maxdiscount", "0"));
        		    	 
        		    }
                   Coupontotal.setText(""+round((float)checkofferappicable,2));
		    		
         			discountamt=discountamt-(checkofferappicable+dis);
         			corporateamount.setText(""+round((float)dis,2));
         			
         			 overallamount.setText(Math.round(Double.parseDouble(String.valueOf(discountamt) ))+".00");
         			priceamount=""+ Double.parseDouble(String.valueOf(discountamt));
                 roundofftotal();
           	 
            	 }
             
            /** Checking for offer based on cost**/
          	if(preference.getString("offertype", "").equalsIgnoreCase("Offer based on cost  Numbers")&& preference.getBoolean("couponentered", false))
        	{
        		
        		  // The cost-based check here compares the total after these discounts, not the
        		  // taxed total.
        		  double costoftotal= Double.parseDouble(priceamount);
        		  double checkamount= Double.parseDouble(itembased_pamount);
        		  if(costoftotal<checkamount)
        		 {
		        
	        		      	 edit_coupon.setEnabled(true);
	                     	 apply.setVisibility(View.VISIBLE);
	                     	 remove.setVisibility(View.GONE);
	                     	 edit.putString("couponcode",edit_coupon.getText().toString());
	                      	 edit.putBoolean("couponentered", false);
	                     	 edit.commit();
	                     	 //If we are changing the cart value we must delete stored offer values from local
	        			//removing to cart items
	        			{
		        			 dp.deleteorderoffers(preference.getString("offertype", ""));
                             
		        		 llist=dp.getallwithoutoffer();
		        		 if(dp.getallwithoffer().size()>0&&llist.size()>0)
		        		llist.addAll(dp.getallwithoffer());
		        		 
								 load.notifyDataSetChanged();
								 showcartitemvisible();
	        			}
              		   }
        		 
        	}
          	else if(preference.getString("offertype", "").equalsIgnoreCase("Offer based on cost  Percentage")&& preference.getBoolean("couponentered", false))
       	    {
        		 offerbasedpercentage();
       	    }
		  
		      if(card_disc==0)
		    	  discountlay.setVisibility(View.GONE);
		      
	}
	
	
void walletdiscount()
	{
		// Card mode with wallet credit: takes coupon, corporate and card discounts from
		// text_totalamount, each capped by its own maximum, then rounds. Without a coupon only the
		// corporate and card parts come off; without card mode it falls back to specialdiscount.
		overalllay.setVisibility(View.GONE);
        discountlay.setVisibility(View.VISIBLE);
        overlayview.setVisibility(View.GONE);
        discounttext.setVisibility(View.VISIBLE);
        discountamount.setVisibility(View.VISIBLE);
        discounttext.setText("Discount "+card_disc+"%");
        coupntext.setText("Coupon Discount "+offer_disc+"%");
		  
        if(((debit||credit)||internet)&& discountfromoffer&&walletdicount)
        {
        	 overalllay.setVisibility(View.GONE);
        overlayview.setVisibility(View.GONE);
        coupntext.setVisibility(View.VISIBLE);
        Coupontotal.setVisibility(View.VISIBLE);
        couplay.setVisibility(View.VISIBLE);
        
        
		
            	 if(!text_totalamount.getText().toString().equals(""))  
            	 {
            		 double discountamt=Double.parseDouble(text_totalamount.getText().toString());
            		
            		 double  dis=((Float.parseFloat(corporateamountfromservice))/100f)*discountamt;
            	        
			    		    if(dis>Float.parseFloat(corporatemaximumdiscount))
			    		    {
			    		    	dis =Float.parseFloat(corporatemaximumdiscount);
			    		    } 
         			double  checkofferappicable=((offer_disc)/100.0f)*discountamt;
	    		    if(checkofferappicable>Float.parseFloat(preference.getString("maxdiscount", "0")))
	    		    {
	    		    	checkofferappicable=Float.parseFloat(preference.getString("maxdiscount", "0"));
	    		    	 
	    		    }
	    		    
                   Coupontotal.setText(""+round((float)checkofferappicable,2));
		    		 // Example: 500 with coupon 10% capped at 40, corporate 5% capped at 20 and
		    		 // card 5% capped at 50 removes 40 + 20 + 25 = 85, leaving 415.
		    		 double costofoneitem=checkofferappicable+dis;
	    		    
		    		 //Discount For Creditcard and debit
		    		 double  checkcardade=(card_disc/100.0f)*discountamt;
		    		 
		    		if(checkcardade>Float.parseFloat(creditcardmaximumdiscount))
				    {
				    		checkcardade =Float.parseFloat(creditcardmaximumdiscount);
				    } 
		    		costofoneitem=costofoneitem+checkcardade;
		    		discountamount.setText(""+round((float)checkcardade,2));
		    		corporateamount.setText(""+round((float)dis,2));
         			discountamt=discountamt-(costofoneitem);
         			
           	                 overallamount.setText(Math.round(Double.parseDouble(String.valueOf(discountamt) ))+".00");
            	              priceamount=""+ Double.parseDouble(String.valueOf(discountamt));
            	 
            	  /** Checking for offer based on cost**/
          	if(preference.getString("offertype", "").equalsIgnoreCase("Offer based on cost  Numbers")&& preference.getBoolean("couponentered", false))
        	{
        		
        		  double costoftotal= Double.parseDouble(priceamount);
        		  double checkamount= Double.parseDouble(itembased_pamount);
        		  if(costoftotal<checkamount)
        		 {
		        
	        		      	 edit_coupon.setEnabled(true);
	                     	 apply.setVisibility(View.VISIBLE);
	                     	 remove.setVisibility(View.GONE);
	                     	 edit.putString("couponcode",edit_coupon.getText().toString());
	                      	 edit.putBoolean("couponentered", false);
	                     	 edit.commit();
	                     	 //If we are changing the cart value we must delete stored offer values from local
	        			//removing to cart items
	        			{
		        			 dp.deleteorderoffers(preference.getString("offertype", ""));
                              
		        		 llist=dp.getallwithoutoffer();
		        		 if(dp.getallwithoffer().size()>0&&llist.size()>0)
		        		llist.addAll(dp.getallwithoffer());
		        		 
								 load.notifyDataSetChanged();
								 showcartitemvisible();
	        			}
              		   }
        		 return;
        	}
          	else if(preference.getString("offertype", "").equalsIgnoreCase("Offer based on cost  Percentage")&& preference.getBoolean("couponentered", false))
       	    {
        		 offerbasedpercentage();
        		 if(discountfromoffer) 
        		 {
        		 roundofftotal();
        		 }
        		 return;
       	    }
          	else if(preference.getString("offertype", "").equalsIgnoreCase("Item based offers Percentage")&& preference.getBoolean("couponentered", false))
    	    {
     			afterdiscountlay.setVisibility(View.VISIBLE);
     			
     			offeritemlay.setVisibility(View.VISIBLE);
       	   }
        	 roundofftotal();
         
           	 }
            	 
    	      if(card_disc==0)
    	    	  discountlay.setVisibility(View.GONE);
    	      else discountlay.setVisibility(View.VISIBLE);
        }
        else  if(((debit||credit)||internet)&&walletdicount)
        {
        	 // Without a coupon the corporate and card parts are both taken from the taxed total.
        	 double discountamt=Double.parseDouble(text_totalamount.getText().toString());
        	 double  dis=((Float.parseFloat(corporateamountfromservice))/100f)*discountamt;
    	        
			    		    if(dis>Float.parseFloat(corporatemaximumdiscount))
			    		    {
			    		    	dis =Float.parseFloat(corporatemaximumdiscount);
			    		    } 
    		    
		    		 //Discount For Creditcard and debit
		    		 double  checkcardade=(card_disc/100.0f)*discountamt;
		    		 
		    		if(checkcardade>Float.parseFloat(creditcardmaximumdiscount))
				    {
				    		checkcardade =Float.parseFloat(creditcardmaximumdiscount);
				    } 
		    	
		    		discountamount.setText(""+round((float)checkcardade,2));
		    		corporateamount.setText(""+round((float)dis,2));
		    		
            	 double costofoneitem=checkcardade+dis;
      			discountamt=discountamt-(costofoneitem);
          		 overallamount.setText(Math.round(Double.parseDouble(String.valueOf(discountamt) ))+".00");
           	      priceamount=""+ Double.parseDouble(String.valueOf(discountamt));
           	     couplay.setVisibility(View.GONE);
           	  /** Checking for offer based on cost**/
            	if(preference.getString("offertype", "").equalsIgnoreCase("Offer based on cost  Numbers")&& preference.getBoolean("couponentered", false))
          	{
          		
          		  double costoftotal= Double.parseDouble(priceamount);
          		  double checkamount= Double.parseDouble(itembased_pamount);
          		  if(costoftotal<checkamount)
          		 {
  			        
  		        		      	 edit_coupon.setEnabled(true);
  		                     	 apply.setVisibility(View.VISIBLE);
  		                     	 remove.setVisibility(View.GONE);
  		                     	 edit.putString("couponcode",edit_coupon.getText().toString());
  		                      	 edit.putBoolean("couponentered", false);
  		                     	 edit.commit();
  		                     	 //If we are changing the cart value we must delete stored offer values from local
  		        			//removing to cart items
  		        			{
  			        			 dp.deleteorderoffers(preference.getString("offertype", ""));
  	  		                          
  			        		 llist=dp.getallwithoutoffer();
  			        		 if(dp.getallwithoffer().size()>0&&llist.size()>0)
  			        		llist.addAll(dp.getallwithoffer());
  			        		 
  									 load.notifyDataSetChanged();
  									 showcartitemvisible();
  		        			}
                		   }
          		 
          	}
            	else if(preference.getString("offertype", "").equalsIgnoreCase("Offer based on cost  Percentage")&& preference.getBoolean("couponentered", false))
           	    {
            		 offerbasedpercentage();
           	    }
            	
            	if(card_disc==0)
	    	    	  discountlay.setVisibility(View.GONE);
	    	      else discountlay.setVisibility(View.VISIBLE);
            	 roundofftotal();
            	
         
        }
        
        else if(discountfromoffer)
        {
        	specialdiscount();
        }
		 
        
        
        
        
	    if(card_disc==0)
	    	  discountlay.setVisibility(View.GONE);
	      else discountlay.setVisibility(View.VISIBLE);
	}

void roundofftotal()
{
	// Rounds the payable value with Math.round and shows the signed difference: priceamount
	// without wallet, reducedfromwalletamount with it. Example: 414.6 becomes 415 and shows
	// RoundOff (+) 0.40; 414.4 becomes 414 and shows RoundOff (-) 0.40; 414.5 rounds up.
	if(!walletdicount)
	{
		//Should be rounded
	double d1=Math.round(Double.parseDouble(String.valueOf(priceamount) ));
	double d2=Double.parseDouble(String.valueOf(priceamount) );
	// diff is the value minus its rounded form; a negative diff means the total was rounded up.
	double diff=d2-d1;
	DecimalFormat df=new DecimalFormat("#.##");
	if(diff<0)
	{
		diff=diff*(-1);
		text_roundtext.setText("RoundOff (+) :");
	text_roundamount.setText(""+round((float)diff,2));
	}
	else 
	{
	
	text_roundtext.setText("RoundOff (-) :");
	Log.e("rounded", ""+round((float)diff,2));
	text_roundamount.setText(""+round((float)diff,2));
	}
	
	// The total view shows the whole number with ".00", and the field is rewritten as that whole
	// number.
	total.setText(Math.round(Double.parseDouble(String.valueOf(priceamount) ))+".00");
	priceamount=""+Math.round(Double.parseDouble(String.valueOf(priceamount) ));
		
	}
	else
	{
		//Should be rounded
		double d1=Math.round(Double.parseDouble(String.valueOf(reducedfromwalletamount) ));
		double d2=Double.parseDouble(String.valueOf(reducedfromwalletamount) );
		double diff=d2-d1;
		DecimalFormat df=new DecimalFormat("#.##");
		if(diff<0)
		{
			diff=diff*(-1);
			text_roundtext.setText("RoundOff (+) :");
		text_roundamount.setText(""+round((float)diff,2));
		}
		else 
		{
		
		text_roundtext.setText("RoundOff (-) :");
		Log.e("rounded", ""+round((float)diff,2));
		text_roundamount.setText(""+round((float)diff,2));
		}
		
		total.setText(Math.round(Double.parseDouble(String.valueOf(reducedfromwalletamount) ))+".00");
		reducedfromwalletamount=""+Math.round(Double.parseDouble(String.valueOf(reducedfromwalletamount) ));
	}
}
	/* 
	 * Round off value to the given number of decimal places*/
	
	public static BigDecimal round(float d, int decimalPlace){
		// Builds the BigDecimal from the float's shortest decimal text rather than its binary
		// value, so 2.675f rounds HALF_UP to 2.68 as written.
		BigDecimal bd = new BigDecimal(Float.toString(d));
		bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
		
       return bd;
	 }
	

	@Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);
        }
	
	@Override
	public void onDetach() {
	super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses the shared dialog if still showing so it does not outlive the fragment's
		// window.
		if (dia != null && dia.isShowing()) {
			dia.dismiss();
		}
	}

	// logic to be used to update the individual cell in the Gridview

	private void updateView(int index) {
		// Maps a list index to the visible child by subtracting the first visible position; rows
		// off screen give null and are skipped. The quantity text is saved back to llist and the
		// store and the row amount refreshed.
		View v = cartgrid.getChildAt(index - cartgrid.getFirstVisiblePosition());
		if (v != null) {
			ImageView foodimage = (ImageView) v.findViewById(R.id.foodimage);
			TextView itemavailable = (TextView) v
					.findViewById(R.id.itemavailable);
			TextView dishname = (TextView) v.findViewById(R.id.dishname);
			TextView ruppetext = (TextView) v.findViewById(R.id.ruppetext);
			TextView ruppe = (TextView) v.findViewById(R.id.ruppe);
			TextView overallamount = (TextView) v
					.findViewById(R.id.overallamount);
			TextView overallamounttext = (TextView) v
					.findViewById(R.id.overallamounttext);
			TextView offertext = (TextView) v.findViewById(R.id.offertext);
			TextView foodquantity = (TextView) v
					.findViewById(R.id.foodquantity);
			ImageView delete = (ImageView) v.findViewById(R.id.delete);
			ImageView add = (ImageView) v.findViewById(R.id.add);
			ImageView less = (ImageView) v.findViewById(R.id.less);
			ImageView bottom = (ImageView) v.findViewById(R.id.bottom);
			String quantity = foodquantity.getText().toString();
			int quantity_actual = Integer.parseInt(quantity);

			int quantity_selcted = quantity_actual;
			Fooddetails detail = llist.get(index);
			detail.setItem_quantity(quantity_selcted + "");

			llist.set(index, detail);
			dp.updateindividual(llist.get(index));

			float cost_item = Float.parseFloat(llist.get(index)
					.getItem_quantity())
					* Float.parseFloat(llist.get(index).getItem_cost());

			// The row amount is shown truncated to a whole number, e.g. 2 × 49.5 shows 99.
			String modifiedti = (int) cost_item + "";

			overallamounttext.setText(modifiedti);

		}
	}

	@Override
	public void onResume() {
		super.onResume();

		MyApplication.getInstance().trackScreenView("Android-Cart");

		// A chosen delivery address is shown again when the view resumes.
		if (deliver_pressed && !address.equals("")) {
			deliveraddressslot.setText(address);

		}

		// broadcast receivers to receive data from the activity

		messagereceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context arg0, Intent arg1) {
				// Fills the OTP field from the "message" broadcast.
				pin.setText(arg1.getStringExtra("message"));

			}
		};

		brd_time = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				// The "time" broadcast carries no data; the slot text comes from the static
				// timeduration.
				delivertimeslot.setText(timeduration);

			}
		};

		// Receivers registered here are unregistered in onPause, so each resume and pause pair
		// registers each receiver once.
		IntentFilter filter = new IntentFilter("time");
		getActivity().registerReceiver(brd_time, filter);

		brdd_address = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				// The "address" broadcast, sent by showaddress, shows the static address.
				deliveraddressslot.setText(address);

			}
		};

		IntentFilter filter1 = new IntentFilter("address");
		IntentFilter filter3 = new IntentFilter("message");
		getActivity().registerReceiver(messagereceiver, filter3);
		getActivity().registerReceiver(brdd_address, filter1);

	}

	@Override
	public void onPause() {
		super.onPause();

		// Unregisters the three receivers registered in onResume; unregistering a receiver that is
		// not registered throws IllegalArgumentException, so the two methods must stay paired.
		getActivity().unregisterReceiver(brd_time);
		getActivity().unregisterReceiver(brdd_address);
		getActivity().unregisterReceiver(messagereceiver);

	}

	// logic to show time

	public void showTime(int hour, int min) {
		// Converts 24-hour time to 12-hour text. Examples: 0:07 gives "12:07 AM", 12:30 gives
		// "12:30 PM", 13:05 gives "1:05 PM"; minutes under 10 get a leading zero.
		String am_pm = "";

		if (hour == 0) {
			// If the hour is 0 meaning this is 12 AM(midnight)
			hour += 12;
			am_pm = "AM";
		} else if (hour == 12) {
			// If time is 12 means it is 12 PM(NOON)
			am_pm = "PM";
		} else if (hour > 12) {
			// Greater than 12 means the time comes under the PM section
			hour -= 12;
			am_pm = "PM";
		} else {
			// Anything else comes under the Am sectin
			am_pm = "AM";
		}
		if (min < 10) {
			delivertimeslot.setText(hour + ":" + "0" + min + " " + am_pm);
		} else {
			delivertimeslot.setText(hour + ":" + min + " " + am_pm);
		}

	}

	// logic to show time slot

	public void showtimeslot() {

		// custom dialog
		final Dialog dialog = new Dialog(getActivity());
		// Lists timeslotarry in a dialog under a non-clickable heading; tapping a slot copies its
		// text into delivertimeslot, which checkout requires.
		new DbHelper(getActivity());
		timeslot load;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.addressslot);
		ListView addressloader = (ListView) dialog
				.findViewById(R.id.loadaddressslot);
		View header = getActivity().getLayoutInflater().inflate(
				R.layout.timeslotheading, null, false);
		TextView headin = (TextView) header.findViewById(R.id.timeslotheadin);
		headin.setText("Choose delivery time slot");
		// The heading is added as a non-selectable header so list position 0 is never a slot.
		header.setClickable(false);
		header.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});
		addressloader.addHeaderView(header, null, false);

		load = new timeslot(getActivity(), timeslotarry);

		addressloader.setAdapter(load);

		dialog.show();

		addressloader.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View arg1,
					int pos, long id) {
				// the header takes list position 0
				delivertimeslot.setText(timeslotarry.get(pos - 1));

				dialog.cancel();

			}
		});

	}

	public void showaddress() {

		// custom dialog
		final Dialog dialog = new Dialog(getActivity());
		// Lists deliverable saved addresses. A footer opens addresslayout to add one; the heading
		// is added only when addresses exist.
		new DbHelper(getActivity());
		addresslot load;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.addressslot);
		ListView addressloader = (ListView) dialog
				.findViewById(R.id.loadaddressslot);

		LayoutInflater inflator = getActivity().getLayoutInflater();

		View header = inflator.inflate(R.layout.timeslotheading, null, false);
		TextView headin = (TextView) header.findViewById(R.id.timeslotheadin);
		headin.setText("Choose delivery address");
		header.setClickable(false);
		header.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		View footer = inflator.inflate(R.layout.addnewaddress, null, false);
		TextView add = (TextView) footer.findViewById(R.id.addnewaddress);

		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getActivity(), addresslayout.class));
				dialog.cancel();
			}
		});

		addressloader.addFooterView(footer, null, false);

		if (secondaryaddress.size() > 0) {
			addressloader.addHeaderView(header, null, false);
		}
		load = new addresslot(getActivity(), secondaryaddress);

		addressloader.setAdapter(load);

		dialog.show();

		addressloader.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View arg1,
					int pos, long id) {
				// the header takes list position 0
				address = secondaryaddress.get(pos - 1).getCustomeraddress();
				address_pos = pos - 1;
				// Selecting copies every address part into the static fields and saves them as
				// cust_* preferences so later views restore them.
				selected_useraddress = secondaryaddress.get(pos - 1)
						.getCustomeraddress();
				selected_userphone = secondaryaddress.get(pos - 1)
						.getCustomerphonenumber();
				selected_pincode = secondaryaddress.get(pos - 1)
						.getCustomerpincode();
				selected_city = secondaryaddress.get(pos - 1).getCustomercity();
				selected_state = secondaryaddress.get(pos - 1)
						.getCustomerstate();
				selected_country = secondaryaddress.get(pos - 1)
						.getCustomercountry();
				selected_landmark = secondaryaddress.get(pos - 1)
						.getCustomerlandmark();
				selected_street = secondaryaddress.get(pos - 1)
						.getCustomerstreet();
				selected_username = secondaryaddress.get(pos - 1)
						.getCustomername();

				edit.putString("cust_address", selected_useraddress);
				edit.putString("cust_phone", selected_userphone);
				edit.putString("cust_pincode", selected_pincode);
				edit.putString("cust_city", selected_city);
				edit.putString("cust_state", selected_state);
				edit.putString("cust_country", selected_country);
				edit.putString("cust_landmark", selected_landmark);
				edit.putString("cust_street", selected_street);
				edit.putString("cust_name", selected_username);
				edit.putBoolean("cust_storedaddress", true);
				edit.commit();
				// The address phone is prefilled for OTP verification; an open OTP layout returns
				// to the phone layout so the new number is verified.
				fbotpphone
						.setText(secondaryaddress.get(pos - 1)
								.getCustomerphonenumber());
				if (otplay.getVisibility() == View.VISIBLE) {
					otplay.setVisibility(View.GONE);
					phonenumber_lay.setVisibility(View.VISIBLE);
				}

				// The package-limited "address" broadcast reaches brdd_address, which shows the
				// chosen address.
				getActivity().sendBroadcast(
						new Intent("address").setPackage(getActivity()
								.getPackageName()));
				dialog.cancel();

			}
		});

	}


	void generateorderid() {
		// Builds the order's pipe-joined fields off the UI thread from the rows in the store, then
		// starts Getavailable on the UI thread.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				generatorederid = new ProgressDialog(getActivity());
				generatorederid.setMessage("Generating Order ID");
				generatorederid.show();

				// Each field is reset to empty before building, so a retry does not append to the
				// previous attempt.
				itemid = new String();
				boxoralacarte = new String();
				boxposition = new String();
				boxid = new String();
				quantity = new String();
				catid = new String();
				no_ofquantity = new String();
				cost = new String();
				vat = new String();
				service_tax = new String();
				postarry.clear();
				// The tax rates are copied from preferences to be posted as service_tax and vat.
				service_tax = preference.getString("service", "");
				vat = preference.getString("vat", "");

			}

			@Override
			protected Void doInBackground(Void... params) {
				ArrayList<Fooddetails> templist = dp.getallwithoutoffer();
				Fooddetails details;
				String imageconversion;

				for (int i = 0; i < templist.size(); i++) {
					// Only rows whose Nthoffer is "empty" are order items; offer rows are posted
					// separately through offer_item.
					if (templist.get(i).getNthoffer().equals("empty")) {
						details = templist.get(i);
						if (details.getFoodtype().equalsIgnoreCase("Combo")) {
							// Combo rows contribute a Base64 PNG of their photo; other rows
							// contribute "alacarte".
							imageconversion = converintobase64string(details
									.getCombophotos());
							postarry.add(imageconversion);
						} else {
							postarry.add("alacarte");
						}
						// Whether a row gets a trailing "|" in each field depends on its index in
						// templist, so the last row read gets none.
						if (i < templist.size() - 1) {

							if (details.getFoodtype().equalsIgnoreCase("Combo")) {
								itemid += details.getItem_id() + "|";
							} else {

								itemid += details.getItem_id() + "|";
							}
							boxoralacarte += details.getFoodtype() + "|";
							if (details.getFoodtype().equalsIgnoreCase("Combo")) {

								boxposition += details.getCombodesign() + "|";

							} else {
								boxposition += "0" + "|";

							}
							if (details.getFoodtype().equalsIgnoreCase("Combo")) {
								boxid += details.getBoxid() + "|";
							} else {
								boxid += "0" + "|";
							}
							if (details.getFoodtype().equalsIgnoreCase("Combo")) {
								// Combo cost parts are rejoined with ":" so "|" separates only
								// rows; "40|60" becomes "40:60".
								String costsplit[] = details
										.getCombo_itemcost().split("\\|");
								String combo_cost = new String();
								for (int costcal = 0; costcal < costsplit.length; costcal++) {
									if (costcal < costsplit.length - 1) {
										combo_cost += costsplit[costcal] + ":";
									} else {
										combo_cost += costsplit[costcal];
									}
								}
								cost += combo_cost + "|";
							} else {
								cost += details.getItem_cost() + "|";
							}
							if (details.getFoodtype().equalsIgnoreCase("Combo")) {
								catid += details.getCat_id() + "|";
							} else {

								catid += details.getCat_id() + "|";
							}
							if (details.getFoodtype().equalsIgnoreCase("Combo")) {
								// Each combo component quantity is multiplied by the row quantity.
								// Example: components "1|2" and row quantity 3 give quantity
								// "3.0:6.0" and no_ofquantity "3:3".
								String combo_quantity[] = details
										.getComboquantity().split("\\|");
								String c_quant = new String();
								String total_quant = new String();
								for (int quantityscan = 0; quantityscan < combo_quantity.length; quantityscan++) {
									Float f1 = Float
											.parseFloat(combo_quantity[quantityscan])
											* Float.parseFloat(details
													.getItem_quantity());
									if (quantityscan < combo_quantity.length - 1) {
										c_quant += String.valueOf(f1) + ":";

										total_quant += details
												.getItem_quantity() + ":";

									} else {
										total_quant += details
												.getItem_quantity();
										c_quant += String.valueOf(f1);
									}
								}

								no_ofquantity += total_quant + "|";
								quantity += c_quant + "|";
							} else {
								// Other rows post their quantity in both fields.
								no_ofquantity += details.getItem_quantity()
										+ "|";
								quantity += details.getItem_quantity() + "|";

							}

						} else {
							if (details.getFoodtype().equalsIgnoreCase("Combo")) {
								itemid += details.getItem_id();
							} else {

								itemid += details.getItem_id();
							}
							if (details.getFoodtype().equalsIgnoreCase("Combo")) {
								catid += details.getCat_id();
							} else {

								catid += details.getCat_id();
							}
							if (details.getFoodtype().equalsIgnoreCase("Combo")) {
								String costsplit[] = details
										.getCombo_itemcost().split("\\|");
								String combo_cost = new String();
								for (int costcal = 0; costcal < costsplit.length; costcal++) {
									if (costcal < costsplit.length - 1) {
										combo_cost += costsplit[costcal] + ":";
									} else {
										combo_cost += costsplit[costcal];
									}
								}

								cost += combo_cost;
							} else {
								cost += details.getItem_cost();
							}
							boxoralacarte += details.getFoodtype();
							if (details.getFoodtype().equalsIgnoreCase("Combo")) {

								boxposition += details.getCombodesign();

							} else {
								boxposition += "0";

							}
							if (details.getFoodtype().equalsIgnoreCase("Combo")) {
								boxid += details.getBoxid();
							} else {
								boxid += "0";
							}
							if (details.getFoodtype().equalsIgnoreCase("Combo")) {
								String combo_quantity[] = details
										.getComboquantity().split("\\|");
								String c_quant = new String();
								String total_quant = new String();
								for (int quantityscan = 0; quantityscan < combo_quantity.length; quantityscan++) {
									Float f1 = Float
											.parseFloat(combo_quantity[quantityscan])
											* Float.parseFloat(details
													.getItem_quantity());
									if (quantityscan < combo_quantity.length - 1) {
										total_quant += details
												.getItem_quantity() + ":";
										c_quant += String.valueOf(f1) + ":";

									} else {
										c_quant += String.valueOf(f1);
										total_quant += details
												.getItem_quantity();
									}
								}
								no_ofquantity += total_quant;
								quantity += c_quant;
							} else {
								no_ofquantity += details.getItem_quantity();
								quantity += details.getItem_quantity();

							}
						}
					}
				}
				Log.e("itemid", itemid);
				Log.e("box", boxoralacarte);
				Log.e("boxposition", boxposition);
				Log.e("boxid", boxid);
				Log.e("qunatiyt", quantity);
				Log.e("catid", catid);
				Log.e("no_ofquantity", no_ofquantity);
				Log.e("cost", cost);

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// Getavailable runs next, using the fields just built.
				if (generatorederid.isShowing())
					generatorederid.dismiss();
				if (check.hasConnection()) {
					Getavailable item = new Getavailable();
					item.execute();
				} else {
					check.Showalert();
				}

			}

		}.execute();
	}

	void credit() {
		// Selects credit. maketotal runs before and after the flags change, so the final total
		// includes the card discount for the new mode; nothing else happens when credit is already
		// selected.
		overalllay.setVisibility(LinearLayout.GONE);
		discountlay.setVisibility(LinearLayout.VISIBLE);
		overlayview.setVisibility(View.GONE);
		maketotal();
		if (credit == false) {
			cashonimage.setImageResource(R.drawable.inactive);
			debitimage.setImageResource(R.drawable.inactive);
			creditimage.setImageResource(R.drawable.active);
			internetimage.setImageResource(R.drawable.inactive);
			debit = false;
			cashondelivery = false;
			credit = true;
			internet = false;
			Deliverytype = "credit";
			// Card modes hide the phone and OTP layouts, which only cash on delivery uses.
			phonenumber_lay.setVisibility(LinearLayout.GONE);
			otplay.setVisibility(LinearLayout.GONE);
			pricelistlay.setVisibility(LinearLayout.VISIBLE);

			maketotal();
		}
	}



	void internetbank() {
		// Selects net banking; same pattern as credit(), with the overall row shown.
		overalllay.setVisibility(LinearLayout.VISIBLE);
		discountlay.setVisibility(LinearLayout.VISIBLE);
		overlayview.setVisibility(View.VISIBLE);
		maketotal();
		if (internet == false) {
			cashonimage.setImageResource(R.drawable.inactive);
			debitimage.setImageResource(R.drawable.inactive);
			creditimage.setImageResource(R.drawable.inactive);
			internetimage.setImageResource(R.drawable.active);
			debit = false;
			cashondelivery = false;
			credit = false;
			internet = true;
			Deliverytype = "Internet";
			phonenumber_lay.setVisibility(LinearLayout.GONE);
			otplay.setVisibility(LinearLayout.GONE);
			pricelistlay.setVisibility(LinearLayout.VISIBLE);
			maketotal();
		}
	}

	void debit() {
		// Selects debit, the default mode set at the end of onCreateView and after each delivery
		// mode switch; same pattern as credit().
		overalllay.setVisibility(LinearLayout.VISIBLE);
		discountlay.setVisibility(LinearLayout.VISIBLE);
		overlayview.setVisibility(View.VISIBLE);
		maketotal();
		if (debit == false) {
			cashonimage.setImageResource(R.drawable.inactive);
			debitimage.setImageResource(R.drawable.active);
			creditimage.setImageResource(R.drawable.inactive);
			internetimage.setImageResource(R.drawable.inactive);
			debit = true;
			cashondelivery = false;
			credit = false;
			internet = false;
			Deliverytype = "debit";
			phonenumber_lay.setVisibility(LinearLayout.GONE);
			otplay.setVisibility(LinearLayout.GONE);
			pricelistlay.setVisibility(LinearLayout.VISIBLE);
			maketotal();
		}
	}

	void takeway() {
		// Switches to take away: the phone field is cleared, the restaurant address shown, the
		// payment flags reset, and debit() reselects debit and recomputes. Nothing happens when
		// take away is already selected.
		if (takeway_pressed == false) {
			fbotpphone.setText("");
			fbotpphone.setEnabled(true);
			edit.putBoolean("delivery", false);
			edit.commit();
			deliver_pressed = false;
			deliveryradio.setImageResource(R.drawable.inactive);
			takeawayradio.setImageResource(R.drawable.active);
			takeway_pressed = true;
			deliveraddressslot.setText(preference.getString("address", ""));
			str_deliverymode = "takeaway";
			deliveryaddress.setText("Take Away Address");
			cashonimage.setImageResource(R.drawable.inactive);
			debitimage.setImageResource(R.drawable.active);
			creditimage.setImageResource(R.drawable.inactive);
			internetimage.setImageResource(R.drawable.inactive);
			// All payment flags are cleared first so debit() takes its selection branch.
			cashondelivery = false;
			debit = false;
			credit = false;
			internet = false;
			debit();
			phonenumber_lay.setVisibility(LinearLayout.GONE);
			otplay.setVisibility(LinearLayout.GONE);
			pricelistlay.setVisibility(LinearLayout.VISIBLE);
		}
	}

	void delivery() {
		// Switches to delivery: shows the chosen address or the prompt, saves the mode and
		// reselects debit through debit(), which also resets the payment icons.
		if (deliver_pressed == false) {
			if (!address.equals("")) {
				deliveraddressslot.setText(address);

			} else {
				deliveraddressslot.setText("Select Address");
			}
			deliveryaddress.setText("Delivery Address");
			edit.putBoolean("delivery", true);
			edit.commit();
			deliver_pressed = true;
			str_deliverymode = "delivery";
			takeway_pressed = false;
			deliveryradio.setImageResource(R.drawable.active);
			takeawayradio.setImageResource(R.drawable.inactive);
			cashonimage.setImageResource(R.drawable.inactive);
			debitimage.setImageResource(R.drawable.active);
			creditimage.setImageResource(R.drawable.active);
			internetimage.setImageResource(R.drawable.inactive);
			cashondelivery = false;
			debit = false;
			credit = false;
			internet = false;
			debit();
			phonenumber_lay.setVisibility(LinearLayout.GONE);
			otplay.setVisibility(LinearLayout.GONE);
			pricelistlay.setVisibility(LinearLayout.VISIBLE);
		}

	}

	public void showtransactionfailed() {
		// Non-cancellable alert shown when the transaction update fails; OK replaces this fragment
		// with Happyeating.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle("Transaction Failed");
		builder.setMessage("Please Retry transaction from order history.");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				Fragment fragment = new Happyeating();
				if (fragment != null) {
					FragmentManager fragmentManager = getActivity()
							.getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame_container, fragment).commit();

				}
			}
		});
		builder.setCancelable(false);
		AlertDialog dialog = builder.show();
		TextView messageText = (TextView) dialog
				.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
		// Title
		TextView titleView = (TextView) dialog
				.findViewById(getActivity().getResources().getIdentifier(
						"alertTitle", "id", "android"));
		// The platform title id is looked up by name and may be missing, hence the null check.
		if (titleView != null) {
			titleView.setGravity(Gravity.CENTER);
		}
		dialog.show();
	}

	

	


	/**
	 * Decodes the image bytes, scales them and encodes the result as a
	 * Base64 PNG string.
	 */
	public String converintobase64string(byte bm[]) {
		// Decodes the stored photo bytes, scales them to 480 × 825 without filtering, compresses
		// as PNG and returns Base64 text with the default flags, which include line breaks.
		final Bitmap scaled = Bitmap.createScaledBitmap(BitmapFactory
				.decodeByteArray(bm, 0, bm.length), 480, 825, false);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		scaled.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] b = baos.toByteArray();
		String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
		return encodedImage;
	}

	public void offbasedoncost(String msg) {

		// Shows msg in the custom dialog with only an OK button; both buttons just dismiss it.
		final Dialog dialog;
		getResources().getString(R.string.app_name);
		String content = msg;
		String postive = "Ok", neagtive = "";
		boolean value = true;

		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialogios);
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

		TextView titletext, contenttext, negativebuttontext, postivebuttontext;

		titletext = (TextView) dialog.findViewById(R.id.barottastext);
		contenttext = (TextView) dialog.findViewById(R.id.contenttext);
		negativebuttontext = (TextView) dialog.findViewById(R.id.negativebutton);
		postivebuttontext = (TextView) dialog.findViewById(R.id.postivebutton);
		Typeface tf, tf2;

		tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Regular.otf");
		tf2 = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Semibold.otf");
		if (value) {
			negativebuttontext.setVisibility(View.GONE);
		} else {
			negativebuttontext.setVisibility(View.VISIBLE);
		}

		contenttext.setText(content);
		postivebuttontext.setText(postive);
		negativebuttontext.setText(neagtive);
		titletext.setTypeface(tf2);
		contenttext.setTypeface(tf);
		negativebuttontext.setTypeface(tf);
		postivebuttontext.setTypeface(tf);
		dialog.show();

		negativebuttontext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		postivebuttontext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();

			}
		});
	}

/**
 * Cart screen: dialogs, checkout validation and item removal.
 */

	// =======================================================================
	// Show empty cart alert
	// =======================================================================

	@SuppressLint("ShowToast")
	public void Showalert2() {
		// Non-cancellable empty-cart alert whose OK goes to the menu screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Pelletix");
		builder.setCancelable(false);
		builder.setMessage("Your Cart is empty. Please add items.");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				Fragment fragment = new TalnedorMenuHomeScreenFragment();
				if (fragment != null) {
					FragmentManager fragmentManager = getActivity()
							.getSupportFragmentManager();
					fragmentManager.beginTransaction()
					.replace(R.id.frame_container, fragment).commit();
					HomeActivity.loadactionbar("Menu", 3);
				}

				dialog.cancel();

			}
		});

		AlertDialog dialog = builder.show();

		TextView messageText = (TextView) dialog
				.findViewById(android.R.id.message);

		messageText.setGravity(Gravity.LEFT);

		int titleId = getActivity().getResources().getIdentifier("alertTitle",
				"id", "android");
		TextView title = (TextView) dialog.findViewById(titleId);

		if (title != null) {

			title.setGravity(Gravity.LEFT);
		}

		dialog.show();

	}

	// =======================================================================
	// Cart empty dilaog
	// =======================================================================

	public void showcartemptyincartfargment(String title, String content,
			String postive, String neagtive, boolean value) {

		// Custom dialog; value true hides the negative button. The positive button goes to the
		// menu screen, the negative one only closes the dialog.
		Dialog builder = new Dialog(getActivity());
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.customdialogios);
		builder.setCancelable(false);

		builder.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		final Dialog dialog = builder;
		TextView titletext = (TextView) dialog.findViewById(R.id.barottastext);
		TextView contenttext = (TextView) dialog.findViewById(R.id.contenttext);
		TextView negativebuttontext = (TextView) dialog
				.findViewById(R.id.negativebutton);
		TextView postivebuttontext = (TextView) dialog
				.findViewById(R.id.postivebutton);
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Regular.otf");
		Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Semibold.otf");
		if (value) {
			negativebuttontext.setVisibility(View.GONE);
		} else {
			negativebuttontext.setVisibility(View.VISIBLE);

		}
		contenttext.setText(content);
		postivebuttontext.setText(postive);
		negativebuttontext.setText(neagtive);
		titletext.setTypeface(tf2);
		contenttext.setTypeface(tf);
		negativebuttontext.setTypeface(tf);
		postivebuttontext.setTypeface(tf);
		dialog.show();
		negativebuttontext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		postivebuttontext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment fragment = new TalnedorMenuHomeScreenFragment();

				if (fragment != null) {
					FragmentManager fragmentManager = getActivity()
							.getSupportFragmentManager();
					fragmentManager.beginTransaction()
					.replace(R.id.frame_container, fragment).commit();
					HomeActivity.loadactionbar("Menu", 3);
				}
				dialog.dismiss();
			}
		});
	}

	// =======================================================================
	// Do the validation for payment and check the server connection status
	// =======================================================================

	void checkyourorder(String msg) {
		// Shown when the order service replies 201 with a message. "No" clears the store and cart
		// flags and returns to the menu; "Yes" reruns the checkout checks with check_order "No".
		boolean value = false;
		Dialog builder = new Dialog(getActivity());
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.customdialogios);
		builder.setCancelable(false);

		builder.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		final Dialog dialog = builder;
		TextView titletext = (TextView) dialog.findViewById(R.id.barottastext);
		TextView contenttext = (TextView) dialog.findViewById(R.id.contenttext);
		TextView negativebuttontext = (TextView) dialog
				.findViewById(R.id.negativebutton);
		TextView postivebuttontext = (TextView) dialog
				.findViewById(R.id.postivebutton);
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Regular.otf");
		Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Semibold.otf");
		if (value) {
			negativebuttontext.setVisibility(View.GONE);
		} else {
			negativebuttontext.setVisibility(View.VISIBLE);

		}
		contenttext.setText(msg);
		postivebuttontext.setText("Yes");
		negativebuttontext.setText("No");
		titletext.setTypeface(tf2);
		contenttext.setTypeface(tf);
		negativebuttontext.setTypeface(tf);

		postivebuttontext.setTypeface(tf);
		dialog.show();
		negativebuttontext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payment.setEnabled(true);
				addmoreitems.setEnabled(true);

				// Declining empties the cart store and clears the delivery, repay and coupon
				// flags.
				dp.deletetable();

				SharedPreferences preference = getActivity()
						.getSharedPreferences("login", getActivity().MODE_PRIVATE);
				Editor edit = preference.edit();
				edit.putBoolean("takewayordelivery", false);
				edit.putBoolean("delivery", false);
				edit.putBoolean("repay", false);
				edit.putBoolean("couponentered", false);
				edit.commit();
				HomeActivity.cartsize.setVisibility(View.INVISIBLE);

				Fragment fragment = new TalnedorMenuHomeScreenFragment();
				if (fragment != null) {
					FragmentManager fragmentManager = getActivity()
							.getSupportFragmentManager();
					fragmentManager.beginTransaction()
					.replace(R.id.frame_container, fragment).commit();
					HomeActivity.loadactionbar("Menu", 3);
				}
				dialog.dismiss();
			}
		});
		postivebuttontext.setOnClickListener(new OnClickListener() {

			@SuppressLint("ShowToast")
			@Override
			public void onClick(View v) {
				payment.setEnabled(false);
				addmoreitems.setEnabled(false);
				fromcashondelivery = false;
				// check_order "No" marks this retry as confirmed by the user.
				checkyouroder = "No";
				noofpeopleedit.getText().toString();
				if ((!debit) && !credit && !internet && !cashondelivery) {
					Toast.makeText(getActivity(),
							"please choose credit/debit/internet banking option",

							1000).show();
				} else {

					if (!takeway_pressed) {

						String deliverytimeslt = delivertimeslot.getText()
								.toString();
						if (deliverytimeslt.equals("")) {
							Toast.makeText(getActivity(),
									"Choose delivery time slot",

									1000).show();

						} else if (address.equals("")) {
							Toast.makeText(getActivity(),
									"Choose delivery address",

									1000).show();
						} else {

							if (internet || credit || debit || cashondelivery) {

								if (llist.size() == 0) {
									Toast.makeText(getActivity(),
											"Add a item to the cart",

											1000).show();

								} else {

									date_time = null;
									grandnettoa = total.getText().toString();

									SimpleDateFormat sdf = new SimpleDateFormat(
											"yyyy-MM-dd");
									Date d = new Date();
									String date_only = sdf.format(d);

									date_time = date_only + " " + hours_get
											+ ":" + minutes_get;
									Log.e("datetime", date_time);

										// Same coupon and connectivity branches as the payment
										// button.
										if (!checkcouponemptyornot()) {
											if (check.hasConnection()) {

												if (preference.getBoolean(
														"couponentered", false)) {
													Checkcouponcodeatpayment paycode = new Checkcouponcodeatpayment();
													paycode.execute();
												} else {

													if (check.hasConnection()) {
														callorderid();
													} else {
														payment.setEnabled(true);
														addmoreitems.setEnabled(true);
														check.showtimealert();
													}

												}
											} else {
												payment.setEnabled(true);
												addmoreitems.setEnabled(true);

												check.Showalert();
											}
										} else {

											Toast.makeText(getActivity(),
													Erromessage.couponcheck,

													1000).show();

										}
								}
							} else {
								Toast.makeText(getActivity(),
										"Please select valid payment mode",

										1000).show();
							}

						}
					} else {
						String deliverytimeslt = delivertimeslot.getText()
								.toString();
						if (deliverytimeslt.equals("")) {
							Toast.makeText(getActivity(),
									"Choose delivery time slot",

									1000).show();

						} else if (internet || credit || debit || cashondelivery) {

								if (llist.size() == 0) {
									Toast.makeText(getActivity(),
											"Add a item to the cart",

											1000).show();

								} else {


									date_time = null;
									grandnettoa = total.getText().toString();

									SimpleDateFormat sdf = new SimpleDateFormat(
											"yyyy-MM-dd");
									Date d = new Date();
									String date_only = sdf.format(d);

									date_time = date_only + " " + hours_get
											+ ":" + minutes_get;
									Log.e("datetime", date_time);
									if (!checkcouponemptyornot()) {
										if (check.hasConnection()) {

											if (preference.getBoolean(
													"couponentered", false)) {

												Checkcouponcodeatpayment paycode = new Checkcouponcodeatpayment();
												paycode.execute();

											} else {

												callorderid();
											}

										} else {

											payment.setEnabled(true);
											addmoreitems.setEnabled(true);
											check.Showalert();

										}

									}

									else {

										Toast.makeText(getActivity(),
												Erromessage.couponcheck,

												1000).show();

									}
								}
						} else {
							Toast.makeText(getActivity(),
									"Please select valid payment mode",

									1000).show();
						}
					}

				}

				dialog.dismiss();
			}
		});

	}

	// =======================================================================
	// Delete alert when deleting item from the cart
	// =======================================================================

	public void Showexit(final int position) {
		// Confirms deleting the row at position. Yes removes it from the store and llist; when no
		// regular rows remain the cart flags are cleared, the table emptied and the empty-cart
		// dialog shown.
		getActivity().getString(R.string.app_name);
		String content = getActivity().getString(R.string.deletthisdish);
		String postive = "Yes";
		String neagtive = "No";
		boolean value = false;
		Dialog builder = new Dialog(getActivity());
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.customdialogios);
		builder.setCancelable(false);

		builder.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		final Dialog dialog = builder;
		TextView titletext = (TextView) dialog.findViewById(R.id.barottastext);
		TextView contenttext = (TextView) dialog.findViewById(R.id.contenttext);
		TextView negativebuttontext = (TextView) dialog
				.findViewById(R.id.negativebutton);
		TextView postivebuttontext = (TextView) dialog
				.findViewById(R.id.postivebutton);
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Regular.otf");
		Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Semibold.otf");
		if (value) {
			negativebuttontext.setVisibility(View.GONE);
		} else {
			negativebuttontext.setVisibility(View.VISIBLE);

		}
		contenttext.setText(content);
		postivebuttontext.setText(postive);
		negativebuttontext.setText(neagtive);
		titletext.setTypeface(tf2);
		contenttext.setTypeface(tf);
		negativebuttontext.setTypeface(tf);

		postivebuttontext.setTypeface(tf);
		dialog.show();
		negativebuttontext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		postivebuttontext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dp.deleteorder(llist.get(position));

				llist.remove(position);
				load.notifyDataSetChanged();

				// Emptiness is judged by regular rows only; any free rows left behind are removed
				// by deletetable.
				ArrayList<Fooddetails> count = dp.getallwithoutoffer();
				if (count.size() > 0) {
					cartsize();
				} else {
					SharedPreferences preference = getActivity()
							.getSharedPreferences("login",
									getActivity().MODE_PRIVATE);
					Editor edit = preference.edit();
					edit.putBoolean("takewayordelivery", false);
					edit.putBoolean("delivery", false);
					edit.putBoolean("repay", false);
					edit.putBoolean("couponentered", false);
					edit.putString("offertype", "");
					dp.deletetable();
					edit.commit();
					HomeActivity.cartsize.setVisibility(View.INVISIBLE);

					showcartemptyincartfargment(getActivity().getResources()
							.getString(R.string.app_name), getActivity()
							.getResources().getString(R.string.cartemptystatus),
							"Ok", "", true);

				}
				maketotal();
				dialog.cancel();
				dialog.dismiss();

			}

		});

	}

	public void showaddressalert() {

		// Shown when no saved address is deliverable; Yes opens addresslayout to add one.
		getResources().getString(R.string.app_name);
		String content = getResources().getString(R.string.noaddress);
		String postive = "Yes";
		String neagtive = "No";
		boolean value = false;
		Dialog builder = new Dialog(getActivity());
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.customdialogios);
		builder.setCancelable(false);

		builder.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		final Dialog dialog = builder;
		TextView titletext = (TextView) dialog.findViewById(R.id.barottastext);
		TextView contenttext = (TextView) dialog.findViewById(R.id.contenttext);
		TextView negativebuttontext = (TextView) dialog
				.findViewById(R.id.negativebutton);
		TextView postivebuttontext = (TextView) dialog
				.findViewById(R.id.postivebutton);
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Regular.otf");
		Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Semibold.otf");
		if (value) {
			negativebuttontext.setVisibility(View.GONE);
		} else {
			negativebuttontext.setVisibility(View.VISIBLE);

		}
		contenttext.setText(content);
		postivebuttontext.setText(postive);
		negativebuttontext.setText(neagtive);
		titletext.setTypeface(tf2);
		contenttext.setTypeface(tf);
		negativebuttontext.setTypeface(tf);

		postivebuttontext.setTypeface(tf);
		dialog.show();
		negativebuttontext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		postivebuttontext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				startActivity(new Intent(getActivity(), addresslayout.class));
				dialog.cancel();
				dialog.dismiss();
			}
		});

	}

	public void walletalert(String contentofwallet) {

		// Single-button message dialog used for wallet, coupon and server messages.
		getResources().getString(R.string.app_name);
		String content = contentofwallet;
		String postive = "OK";
		String neagtive = "No";
		boolean value = true;
		Dialog builder = new Dialog(getActivity());
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.customdialogios);
		builder.setCancelable(false);

		builder.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		final Dialog dialog = builder;
		TextView titletext = (TextView) dialog.findViewById(R.id.barottastext);
		TextView contenttext = (TextView) dialog.findViewById(R.id.contenttext);
		TextView negativebuttontext = (TextView) dialog
				.findViewById(R.id.negativebutton);
		TextView postivebuttontext = (TextView) dialog
				.findViewById(R.id.postivebutton);
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Regular.otf");
		Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Semibold.otf");
		if (value) {
			negativebuttontext.setVisibility(View.GONE);
		} else {
			negativebuttontext.setVisibility(View.VISIBLE);

		}
		contenttext.setText(content);
		postivebuttontext.setText(postive);
		negativebuttontext.setText(neagtive);
		titletext.setTypeface(tf2);
		contenttext.setTypeface(tf);
		negativebuttontext.setTypeface(tf);

		postivebuttontext.setTypeface(tf);
		dialog.show();
		negativebuttontext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		postivebuttontext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

	}

	// =======================================================================
	// Clear cart
	// =======================================================================

	public void clearcart() {

		// Asks before emptying the cart. Yes deletes all rows, clears the cart, coupon and wallet
		// flags and shows the empty-cart dialog.
		getResources().getString(R.string.app_name);
		String content = getResources().getString(R.string.cleardp);
		String postive = "Yes";
		String neagtive = "No";
		boolean value = false;
		Dialog builder = new Dialog(getActivity());
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.customdialogios);
		builder.setCancelable(false);

		builder.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		final Dialog dialog = builder;
		TextView titletext = (TextView) dialog.findViewById(R.id.barottastext);
		TextView contenttext = (TextView) dialog.findViewById(R.id.contenttext);
		TextView negativebuttontext = (TextView) dialog
				.findViewById(R.id.negativebutton);
		TextView postivebuttontext = (TextView) dialog
				.findViewById(R.id.postivebutton);
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Regular.otf");
		Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MyriadPro-Semibold.otf");
		if (value) {
			negativebuttontext.setVisibility(View.GONE);
		} else {
			negativebuttontext.setVisibility(View.VISIBLE);

		}
		contenttext.setText(content);
		postivebuttontext.setText(postive);
		negativebuttontext.setText(neagtive);
		titletext.setTypeface(tf2);
		contenttext.setTypeface(tf);
		negativebuttontext.setTypeface(tf);

		postivebuttontext.setTypeface(tf);
		dialog.show();
		negativebuttontext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		postivebuttontext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dp.deletetable();
				ArrayList<Fooddetails> count = dp.getallorder();

				if (count.size() > 0) {
					cartsize();
				} else {
					SharedPreferences preference = getActivity()
							.getSharedPreferences("login",
									getActivity().MODE_PRIVATE);
					Editor edit = preference.edit();
					edit.putBoolean("takewayordelivery", false);
					edit.putBoolean("delivery", false);
					edit.putBoolean("repay", false);
					edit.putBoolean("couponentered", false);
					edit.putBoolean("wallet", false);

					edit.commit();
					HomeActivity.cartsize.setVisibility(View.INVISIBLE);

					showcartemptyincartfargment(getActivity().getResources()
							.getString(R.string.app_name), getActivity()
							.getResources().getString(R.string.cartemptystatus),
							"Ok", "", true);
				}
				maketotal();
				dialog.cancel();

			}

		});

	}

	public void Showalert_deliverytime ( ) {

		// Shown when the restaurant is open but returns no time slots; shows the opening and
		// closing hours.
		String content = "OUR OPERATIONAL HOURS ARE FROM  "
				+  preference.getString("res_openinghours", "")+" TO "
				+  preference.getString("res_closinghours", "")+". WILL BE NICE TO HAVE YOU BACK AGAIN";
		String postive = "Ok";
		
		String neagtive = "No";
		boolean  value = true;
	
		final Dialog dialog = new Dialog(getActivity ( ));

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	
			dialog.setContentView(R.layout.customdialogios);

			dialog.setCancelable(false);
		
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			

			TextView titletext = (TextView) dialog.findViewById(R.id.barottastext);
			
			TextView contenttext = (TextView) dialog.findViewById(R.id.contenttext);
			
			
			TextView negativebuttontext = (TextView) dialog.findViewById(R.id.negativebutton);
			TextView postivebuttontext = (TextView) dialog.findViewById(R.id.postivebutton);
			
			Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Regular.otf");
			Typeface	tf2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MyriadPro-Semibold.otf");

			if (value) {

				negativebuttontext.setVisibility(View.GONE);
				
			} else {
				
				negativebuttontext.setVisibility(View.VISIBLE);
				}
		
			contenttext.setText(content);
		
			postivebuttontext.setText(postive);
			negativebuttontext.setText(neagtive);
		
			titletext.setTypeface(tf2);
			contenttext.setTypeface(tf);
			negativebuttontext.setTypeface(tf);
			postivebuttontext.setTypeface(tf);
			
		
			dialog.show();
			
			negativebuttontext.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					dialog.dismiss();
			
				}
			});
		
		
			postivebuttontext.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {

					dialog.dismiss();
					
				}
			});
	
	}
	public void Showalert_closed ( ) {

		// Shown when the restaurant is closed. OK empties the cart store and goes to the menu
		// screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity ( ));

		builder.setTitle("Cart");
		builder.setCancelable(false);
		
		builder.setMessage("OUR OPERATIONAL HOURS ARE FROM  "
				+  preference.getString("res_openinghours", "")+" TO "
				+  preference.getString("res_closinghours", "")+" WILL BE NICE TO HAVE YOU BACK AGAIN."
				);
		
	builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dp.deletetable();
						Fragment fragment = new TalnedorMenuHomeScreenFragment ( );
						if (fragment != null) {
							FragmentManager fragmentManager = getActivity ( ).getSupportFragmentManager ( );
							fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
							HomeActivity.loadactionbar ("Menu", 3);
							
						}
						dialog.cancel();
						
						}
					});
		
				AlertDialog dialog = builder.show();
				TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
				messageText.setGravity(Gravity.CENTER);
				int dividerId = this.getActivity().getResources().getIdentifier("alertTitle", "id", "android");
				TextView titleView = (TextView) dialog.findViewById(dividerId);
				if (titleView != null) {
				   titleView.setGravity(Gravity.CENTER);
				}
				
				dialog.show();
	
	}
	
	/*
	 * show cart item
	 */
	void showcartitemvisible ( ) {
		// Refreshes the badge when rows remain; otherwise clears the cart flags, hides the badge
		// and shows the empty-cart dialog.
		if (dp.getallorder( ).size() > 0) {

			cartsize ( );

		} else {
			
			   SharedPreferences preference = getActivity ( ).getSharedPreferences("login",getActivity ( ).MODE_PRIVATE);
				
				SharedPreferences.Editor edit = preference.edit();

				edit.putBoolean("takewayordelivery", false);

				edit.putBoolean("delivery", false);
				edit.putBoolean("repay", false);
				edit.putBoolean("couponentered", false);

				edit.commit();
			
			HomeActivity.cartsize.setVisibility(View.INVISIBLE);
			showcartemptyincartfargment(getActivity ( ).getResources().getString(R.string.app_name), getActivity ( ).getResources().getString(R.string.cartemptystatus), "Ok","", true);

		}
	}
	
	/*
	 * offerbased_percentage
	 */
	void offerbasedpercentage ( ){
		// Drops the cost-based percentage coupon when the taxed total is below itembased_pamount.
		// Example: a priority cost of 500 and a total of 444 reset the coupon and clear
		// discountfromoffer.
		double costoftotal = Double.parseDouble(text_totalamount.getText().toString ( ));
		double checkamount = Double.parseDouble(itembased_pamount);
		if (costoftotal < checkamount) {
			
			edit_coupon.setEnabled(true);
			apply.setVisibility(View.VISIBLE);
			remove.setVisibility(View.GONE);
			edit.putString("couponcode",edit_coupon.getText().toString());
		
			edit.putBoolean("couponentered", false);
			edit.commit();
			discountfromoffer = false;
			
		}

		
	}
	/*
	 * check the cart size and show only the cart which consist of above zero
	 */
	void cartsize ( )
	{
		// The badge count is the sum of row quantities, not the row count: rows of 2 and 3 show 5.
		// Each quantity is parsed as a float and truncated.
		ArrayList<Fooddetails> count = dp.getallorder ( );
		int cartsize_int = 0;
		if (count.size() > 0) {
			
			for (int i = 0; i < count.size ( ); i++) {

				cartsize_int += (int) Float.parseFloat(count.get(i).getItem_quantity());
			
			}
HomeActivity.cartsize.setVisibility(View.VISIBLE);
			
			HomeActivity.cartsize.setText("" + cartsize_int);
	
		} else {
			HomeActivity.cartsize.setVisibility(View.INVISIBLE);
		}

	}
	int returnsizeofcart ( ) {
		// Same sum as cartsize without touching the badge; 0 for an empty cart.
		ArrayList<Fooddetails> count = dp.getallorder ( );
		int cartsize_int = 0;
		if (count.size() > 0) {
		
			for (int i = 0; i < count.size ( ); i++) {
				
				cartsize_int += (int) Float.parseFloat(count.get(i).getItem_quantity());
				
			}
		
		}
		return cartsize_int;
	
	}
	boolean checkcouponemptyornot( ) {

		
		// True only when no coupon is applied and the coupon field holds text, i.e. a code typed
		// but not applied; checkout stops in that case.
		return (preference.getBoolean("couponentered", false) || (edit_coupon.getText().toString().equals("") && !preference.getBoolean("couponentered", false))) ? false : true;

	}
	
	/*
	 * With this item in cart, FREE ITEMS and item based % offers
	 */
	void itembasedoffer ( ){
		

		// Checks an item-based coupon against the cart. Free-item offers are dropped when dp
		// reports none of the check item (non-combo) or box (combo) in the cart; percentage offers
		// are dropped in that case too, and otherwise set discountfromoffer false for items and
		// true for boxes.
		if (preference.getString("offertype", "").equalsIgnoreCase("Item based offers Numbers")
				&& preference.getBoolean("couponentered", false) && !preference.getBoolean("combo", false)) {

			if (dp.checkgiveiteminthecart(offeritemid) == 0) {

				apply.setVisibility(View.VISIBLE);
	
				edit_coupon.setEnabled(true);

				remove.setVisibility(View.GONE);

				edit.putString("couponcode",edit_coupon.getText().toString());
				
				edit.putBoolean("couponentered", false);
				edit.putBoolean("combo", false);
				edit.putString("offertype", "");
				edit.commit();
				

			}
		} else if (preference.getString("offertype", "").equalsIgnoreCase("Item based offers Percentage")
				&& preference.getBoolean("couponentered", false) && !preference.getBoolean("combo", false)) {

			if (dp.checkgiveiteminthecart(offeritemid) > 0) {

				discountfromoffer = false;
				
			} else {

				edit_coupon.setEnabled(true);
				apply.setVisibility(View.VISIBLE);
				remove.setVisibility(View.GONE);
				edit.putString("couponcode",edit_coupon.getText().toString());
				edit.putBoolean("couponentered", false);
				
				edit.putString("offertype", "");
				edit.putBoolean("combo", false);
				
				edit.commit();

				discountfromoffer = false;
				
			}

		}
		
		if (preference.getString("offertype", "").equalsIgnoreCase("Item based offers Numbers")
				&& preference.getBoolean("couponentered", false) && preference.getBoolean("combo", false)) {

			if (dp.checkboxid(offeritemid) == 0) {
				
				apply.setVisibility(View.VISIBLE);
				
				edit_coupon.setEnabled(true);
				
				remove.setVisibility(View.GONE);

				edit.putString("couponcode",edit_coupon.getText().toString());
				
				edit.putBoolean("couponentered", false);
				edit.putBoolean("combo", false);
				edit.putString("offertype", "");
				edit.commit();
				
			}
		} else if (preference.getString("offertype", "").equalsIgnoreCase("Item based offers Percentage")
				&& preference.getBoolean("couponentered", false) && preference.getBoolean("combo", false)) {

			if (dp.checkboxid(offeritemid) > 0) {

				discountfromoffer = true;
				
			} else {
				
				edit_coupon.setEnabled(true);
				apply.setVisibility(View.VISIBLE);
				remove.setVisibility(View.GONE);
				edit.putString("couponcode",edit_coupon.getText().toString());
				edit.putBoolean("couponentered", false);
			
				edit.putString("offertype", "");
				edit.putBoolean("combo", false);
				
				edit.commit();

				discountfromoffer = false;
				
			}
			
		}
		
		
	}
	



	/*
	 * check the VAT and service tax
	 */

	public void vat_service() {

		// Refreshes tax labels and hides zero-rate rows after Gettime may have changed the rates,
		// then recomputes.
		vat_view.setText("VAT@" + preference.getString("vat", "") + "%:");

		stax_text.setText("S.Tax@" + preference.getString("service", "")
				+ "%:");

		if (!preference.getString("vat", "").equalsIgnoreCase("")) {

			Float vatcheck = Float.parseFloat(preference.getString("vat", "0"));

			if (vatcheck == 0) {

				vatlay.setVisibility(View.GONE);

			} else {

				vatlay.setVisibility(View.VISIBLE);

			}
		}
		if (!preference.getString("service", "")
				.equalsIgnoreCase("")) {

			Float salcheck = Float.parseFloat(preference.getString("service", "0"));

			if (salcheck == 0) {

				salextax.setVisibility(View.GONE);

			} else {

				salextax.setVisibility(View.VISIBLE);

			}
		}
		maketotal();

	}

	/*
	 * delivery charge if the price value is less than the minimum total price
	 */
	void deliverycharge ( ) {
		/*
		 * shipping cost
		 */

		if (Float.parseFloat(preference.getString("shippingtotalcost", "0")) > 0
				&& Float.parseFloat(preference
						.getString("shippingcost", "0")) > 0) {
			// The charge note shows only when both the free-delivery threshold and the charge are
			// above zero.
			deliverycharge.setVisibility(View.VISIBLE);
		
			deliverycharge.setText("*For orders under "
					+ getActivity ( ).getResources().getString(R.string.Rs)
					+ preference.getString("shippingtotalcost", "0")
					+ " a delivery charge of "
					+ getActivity ( ).getResources().getString(R.string.Rs)
					+ preference.getString("shippingcost", "0")
					+ " will be applicable.");

		} else {

			deliverycharge.setVisibility(View.GONE);

		}

		// Without wallet credit the rounded total is compared with the threshold; below it the
		// charge is added. Example: threshold 300, charge 40 and total 250 give 290.00.
		if (!walletdicount) {

			if ( Math.round(Double.parseDouble((String.valueOf(priceamount))))  < Float.parseFloat(preference
					.getString("shippingtotalcost", "0"))) {
				
				/*
				 * hide the layout
				 */
				newgrantlinear.setVisibility(View.GONE);
				/*
				 * if present amount less than minimum delivery amount
				 */
				
				shippingamoun.setText(preference.getString("shippingcost", "0") + ".00");

				shippingcost = preference.getString("shippingcost", "0");

				shipping.setVisibility(View.VISIBLE);

				newgranttotalamount.setText(
						(Math.round(Double.parseDouble((String.valueOf(priceamount)))))
								+ ".00");
				
				priceamount = "" +
						( Math.round(Double.parseDouble((String.valueOf(priceamount))))
						+ Math.round(Double.parseDouble((preference
						.getString("shippingcost", "0")))));

				total.setText(( Math.round(Double.parseDouble((String.valueOf(priceamount))))
						 + ".00"));
	
		
			} else {
				/*
				 * hide the layout
				 */
				
				newgrantlinear.setVisibility(View.GONE);
				
				shipping.setVisibility(View.GONE);
				
				shippingcost = "";
				priceamount = ""
						+  Math.round(Double.parseDouble((String.valueOf(priceamount)))) ;
				total.setText(Math.round(Double.parseDouble((String.valueOf(priceamount)))) + ".00");

				
			}
		} else {
		
			// With wallet credit the comparison adds the wallet amount back, so the threshold
			// applies to the order value before credit. Example: 180 to pay after 100 credit
			// against a threshold of 250 adds no charge.
			if (Math.round(Double.parseDouble((String.valueOf(reducedfromwalletamount))) + Float.parseFloat(enterwalletamount.getText().toString()))   < Float.parseFloat(preference
					.getString("shippingtotalcost", "0"))) {

				/*
				 * hide the layout
				 */
				
				newgrantlinear.setVisibility(View.GONE);
				/*
				 * if present amount less than minimum delivery amount
				 */
				
				shippingamoun.setText(preference.getString("shippingcost", "0") + ".00");

				shippingcost = preference.getString("shippingcost", "0");

				shipping.setVisibility(View.VISIBLE);

				newgranttotalamount.setText(
						(Math.round(Double.parseDouble((String.valueOf(reducedfromwalletamount)))))
								+ ".00");
				reducedfromwalletamount = ""
						+ ( Math.round(Double.parseDouble((String.valueOf(reducedfromwalletamount))))
						+ Math.round(Double.parseDouble((preference
								.getString("shippingcost", "0")))));
				total.setText(( Math.round(Double.parseDouble((String.valueOf(reducedfromwalletamount))))
						+ ".00"));
				
			} else {
				/*
				 * hide the layout
				 */
				
				newgrantlinear.setVisibility(View.GONE);
				
				shipping.setVisibility(View.GONE);
				
				shippingcost = "";
				reducedfromwalletamount = ""
						+  Math.round(Double.parseDouble((String.valueOf(reducedfromwalletamount)))) ;
				total.setText(Math.round(Double.parseDouble((String.valueOf(reducedfromwalletamount)))) + ".00");

				
			}
			
		}

	}
	void userwallet ( ) {
		// The wallet entry shows only when the balance reaches threshold_minimun_amt and is above
		// zero.
		if (Float.parseFloat(preference.getString("amountfromservice", "0")) >=  Float.parseFloat(preference.getString("threshold_minimun_amt", "0"))) {

			if (Float.parseFloat(preference.getString("amountfromservice", "0")) > 0) {

				showwallet.setVisibility(View.VISIBLE);
				userwallet.setVisibility(View.VISIBLE);
				userinitmation.setVisibility(View.VISIBLE);
			} else {

				showwallet.setVisibility(View.GONE);
				userwallet.setVisibility(View.GONE);
				userinitmation.setVisibility(View.GONE);
			}
		
		} else {

			showwallet.setVisibility(View.GONE);
			userwallet.setVisibility(View.GONE);
			userinitmation.setVisibility(View.GONE);
		}
		String wall_txt = "";
		// The hint describes the limit: a fixed amount when threshold_type is true, otherwise a
		// percentage of the grand total; a zero limit hides it.
		if (preference.getBoolean("threshold_type", false)) {

			wall_txt = "You Can Avail A Maximum Of  Rs "
					+ preference.getString("threshold_amount_value", "") +"  From Your Pelletix Credit.";
			if (Float.parseFloat(preference.getString("threshold_amount_value", "0")) > 0) {
				userinitmation.setText(wall_txt);
			} else {
				userinitmation.setVisibility(View.GONE);
			}

		} else {

			wall_txt = "You Can Avail Maximum "
					+ preference.getString("threshold_amount_value", "")
					+ " % Of Grand Total Through Your Pelletix Credit.";
			if (Float.parseFloat(preference.getString("threshold_amount_value", "0")) > 0) {
				userinitmation.setText(wall_txt);
			} else {
				userinitmation.setVisibility(View.GONE);
			}
		}

		
		userwallet.setText("*You have Rs " + preference.getString("amountfromservice", "0")
				+ " in your Pelletix Credit.");
	
		// The showsettings rules run last and may hide what was just shown.
		showcouponornot ( );

	}
	boolean Stringsplit ( ) {
		
		// True when the cart holds at least one unit of any box id listed in offeritemid.
		String[] splitcombooffer = offeritemid.split(",");
		
		int totalcombo = 0;
		
		for (int i = 0; i < splitcombooffer.length; i++) {
			
			totalcombo  += dp.checkboxidquantity(splitcombooffer[i]);
	
		}
		
	return (totalcombo > 0)? true: false;
	}
	/*
	 * with a wallet discount the wallet amount is checked first, otherwise the order id is generated directly
	 */
	void callorderid ( ) {
		if (!walletdicount) {
			generateorderid();
		} else if (check.hasConnection()) {
			CheckinWalletamount checkwallet = new CheckinWalletamount();
			checkwallet.execute(new Void[0]);
		} else {
			// Without a connection the buttons are re-enabled so the user can retry.
			payment.setEnabled(true);
			addmoreitems.setEnabled(true);
		}
	}
	// Sends the typed code to the coupon service and, in onPostExecute, applies the returned offer
	// to the cart and totals.
	class Applycouponcode extends  AsyncTask<Void, Void, Void> {
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia.setMessage("Validating your coupon code.");
			dia.show();
			dia.setCancelable(false);

			// select is cleared here, so the credentials are appended after just these three
			// values.
			select.clear();
			
			select.add(new BasicNameValuePair("resturant_id", preference.getString("res_id", "")));
			select.add(new BasicNameValuePair("coupon", edit_coupon.getText().toString()));
			select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));

			
		}

		@Override
		protected Void doInBackground(Void... urlString) {

			select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			select.add(new BasicNameValuePair("os_type", "Android"));
			obj = json.getjsonmethod(select, Url.coupon_url);

		
			return null;

		}

	
/**
 * Cart screen. Applies the server's coupon response to the cart contents and the totals.
 */

    @Override
    protected void onPostExecute(Void result) {
      super.onPostExecute(result);
      try {
        if (obj != null) {
          Log.e("objtostring", obj.toString());
          // The taxed total must reach mininmumamount before any coupon response is applied;
          // otherwise only the minimum message shows.
          if (Double.parseDouble(text_totalamount.getText().toString()) >= mininmumamount) {
            if (obj.getString("status").equals("200")) {
              // success
              edit_coupon.setEnabled(false);
              apply.setVisibility(View.GONE);
              remove.setVisibility(View.VISIBLE);
              edit.putString("couponcode", edit_coupon.getText().toString());
              edit.putBoolean("couponentered", true);
              edit.putString("offertype", obj.getString("offer_type"));
              edit.commit();
              discountfromoffer = false;
              Log.e("objtostring", obj.toString());
              // Priority numbers offer: each resultset item is added to the store as a free row
              // with cost "0", the returned quantity and the offer type, then llist is rebuilt.
              if (obj.getString("offer_type")
                  .equalsIgnoreCase(offeronprioritynumber)) {

                JSONArray getobj = obj.getJSONArray("resultset");

                String nooffreeitem = obj.getString("item_quantity");
                for (int i = 0; i < getobj.length(); i++) {

                  JSONObject getsubmenu = getobj.getJSONObject(i);
                  Fooddetails details = new Fooddetails();
                  details.setCat_id(getsubmenu.getString("cat_id"));
                  details.setItem_name(getsubmenu.getString("item_name"));
                  details.setItem_description(getsubmenu
                      .getString("item_description"));
                  details.setItem_image(getsubmenu.getString("item_image")
                      .replace(" ", "%20"));
                  details.setItem_cost("0");
                  details.setItem_id(getsubmenu.getString("item_id"));
                  details.setMax_quantity(getsubmenu.getString("max_quantity"));
                  details.setItem_quantity(nooffreeitem);

                  details.setRestaurant_id(getsubmenu
                      .getString("restaurant_id"));
                  details.setChildid("");
                  details.setNthoffer(obj.getString("offer_type"));
                  details.setItem_type(getsubmenu.getString("item_type"));
                  details.setFoodtype(getsubmenu.getString("type"));

                  details.setCombo_fast_alcarte("alcarte");
                  details.setFooditemtype(getsubmenu
                      .getString("category_type"));
                  dp.addorder(details);

                }
                llist.clear();
                llist = dp.getallwithoutoffer();
                if (dp.getallwithoffer().size() > 0 && llist.size() > 0) {
                  llist.addAll(dp.getallwithoffer());
                }
                load.notifyDataSetChanged();
                ArrayList<Fooddetails> count = dp.getallorder();
                if (count.size() > 0) {
                  cartsize();

                }

              } else if (obj.getString("offer_type").equalsIgnoreCase(
                  offeronprioritypercentage)) {
                // Whole-order percentage: stores offer_disc and maxdiscount and recomputes; a
                // discount that does not parse gives 0.
                maxdiscount = obj.getString("max_discount");
                if (!obj.getString("discount").equals("")) {

                  try {
                    offer_disc = Double.parseDouble(obj.getString("discount"));
                    edit.putString("offerpercentage", "" + offer_disc);
                    edit.putString("maxdiscount", maxdiscount);
                    edit.commit();
                  } catch (Exception e) {
                    offer_disc = 0;
                  }
                  discountfromoffer = true;
                  maketotal();
                }
              } else if (obj.getString("offer_type").equalsIgnoreCase(
                  voucheroffer)) {
                maxdiscount = obj.getString("max_discount");
                if (!obj.getString("discount").equals("")) {

                  try {
                    offer_disc = Double.parseDouble(obj.getString("discount"));
                    edit.putString("offerpercentage", "" + offer_disc);
                    edit.putString("maxdiscount", maxdiscount);
                    edit.commit();
                  } catch (Exception e) {
                    offer_disc = 0;
                  }
                  discountfromoffer = true;
                  maketotal();
                }
              } else if (obj.getString("offer_type").equalsIgnoreCase(
                  itembasedonoffersnumber)) {
                // Free items per set bought: works out the earned sets from the listed items and
                // boxes; with sets, free rows are added, otherwise the coupon is dropped with a
                // message.
                buyingitems = obj.getString("buyquantity");
                freeitems = obj.getString("free_items");
                try {

                  // offer_applicable says whether items, combo boxes or both count toward the
                  // offer.
                  if (obj.has("offer_applicable")) {

                    if (obj.getJSONObject("offer_applicable")
                        .getString("alacarte").equalsIgnoreCase("Yes")) {
                      edit.putBoolean("alacarte", true);
                    } else {
                      edit.putBoolean("alacarte", false);
                    }
                    if (obj.getJSONObject("offer_applicable")
                        .getString("combo").equalsIgnoreCase("Yes")) {
                      edit.putBoolean("combo", true);
                    } else {
                      edit.putBoolean("combo", false);
                    }
                    edit.commit();
                  }

                  JSONObject alacarteobj = obj.getJSONObject("alacarte");

                  JSONObject comboobj = obj.getJSONObject("combo");

                  offeritemid = alacarteobj.getString("item_id");
                  boxofferitemid = comboobj.getString("box_id");
                  edit.putString("offeritemid", offeritemid);
                  edit.putString("offerpercentage", "" + offer_disc);
                  edit.putString("buyingitems", buyingitems);
                  edit.putString("freeitems", freeitems);
                  edit.putString("boxofferitemid", boxofferitemid);

                  edit.commit();
                  int totalnumberoffreeitem = 0;
                  int check;
                  boolean containsthatitem = false;
                  // containsthatitem only records whether any listed item or box is in the cart at
                  // all, to pick the message.
                  String[] alcartennumber = offeritemid.split(",");
                  if (preference.getBoolean("alacarte", false) == true) {
                    for (check = 0; check < alcartennumber.length; check++) {
                      float quamtity = dp
                          .checkingitemquatity(alcartennumber[check]);

                      if (quamtity >= 1) {
                        containsthatitem = true;
                        break;
                      }

                    }
                  }
                  for (int i = 0; i < alcartennumber.length; i++) {

                    if (preference.getBoolean("alacarte", false) == true)

                    {
                      float freeitem = dp
                          .checkingitemquatity(alcartennumber[i]);

                      // Example: buyingitems 2 and five units of a listed item earn two sets.
                      if (freeitem >= Float.parseFloat(buyingitems)) {
                        totalnumberoffreeitem += (int) freeitem
                            / (int) Float.parseFloat(buyingitems);
                      }
                    }
                  }

                  if (preference.getBoolean("combo", false) == true) {
                    String[] boxnumber = boxofferitemid.split(",");
                    for (check = 0; check < boxnumber.length; check++) {
                      int getitemqu = dp.checkboxidquantity(boxnumber[check]);

                      if (getitemqu >= 1) {

                        containsthatitem = true;
                        break;
                      }

                    }
                    for (int i = 0; i < boxnumber.length; i++) {

                      int getitemqu = dp.checkboxidquantity(boxnumber[i]);

                      if (getitemqu >= Float.parseFloat(buyingitems)) {
                        totalnumberoffreeitem += getitemqu
                            / (int) Float.parseFloat(buyingitems);
                      }
                    }
                  }

                  if (totalnumberoffreeitem > 0) {

                    JSONArray getobj = obj.getJSONArray("resultset");

                    for (int i = 0; i < getobj.length(); i++) {

                      JSONObject getsubmenu = getobj.getJSONObject(i);
                      Fooddetails details = new Fooddetails();
                      details.setCat_id(getsubmenu.getString("cat_id"));
                      details.setItem_name(getsubmenu.getString("item_name"));
                      details.setItem_description(getsubmenu
                          .getString("item_description"));
                      details.setItem_image(getsubmenu
                          .getString("item_image").replace(" ", "%20"));
                      details.setItem_cost("0");
                      details.setItem_id(getsubmenu.getString("item_id"));
                      buyingid = getsubmenu.getString("item_id");
                      edit.putString("offerbuyingid", buyingid);
                      edit.commit();
                      details.setMax_quantity(getsubmenu
                          .getString("max_quantity"));
                      // The free quantity is freeitems times the sets, e.g. 1 × 2 = 2.
                      float quantity = Float.parseFloat(freeitems)
                          * totalnumberoffreeitem;
                      details.setItem_quantity("" + (int) quantity);
                      details.setRestaurant_id(getsubmenu
                          .getString("restaurant_id"));
                      details.setChildid(offeritemid);
                      details.setNthoffer(obj.getString("offer_type"));
                      details.setItem_type(getsubmenu.getString("item_type"));
                      details.setFoodtype(getsubmenu.getString("type"));

                      details.setCombo_fast_alcarte("alcarte");
                      details.setFooditemtype(getsubmenu
                          .getString("category_type"));
                      dp.addorder(details);
                    }

                    llist.clear();
                    llist = dp.getallwithoutoffer();
                    if (dp.getallwithoffer().size() > 0 && llist.size() > 0) {
                      llist.addAll(dp.getallwithoffer());
                    }
                    load.notifyDataSetChanged();
                    ArrayList<Fooddetails> count = dp.getallorder();
                    if (count.size() > 0) {
                      cartsize();

                    }

                  } else {
                    edit_coupon.setEnabled(true);
                    apply.setVisibility(View.VISIBLE);
                    remove.setVisibility(View.GONE);
                    edit.putString("couponcode", edit_coupon.getText()
                        .toString());
                    edit.putBoolean("couponentered", false);
                    edit.putString("offertype", obj.getString("offer_type"));
                    edit.commit();
                    discountfromoffer = false;
                    if (containsthatitem == false) {
                      Toast.makeText(
                          getActivity(),
                          "This coupon is invalid until any of these "
                              + alacarteobj.getString("item_name") + ","
                              + comboobj.getString("box_name")
                              + " is added to cart.  ", 60000).show();
                    } else {
                      Toast.makeText(
                          getActivity(),
                          "This coupon will valid only if there are  "
                              + buyingitems + "  any of these "
                              + alacarteobj.getString("item_name") + ","
                              + comboobj.getString("box_name")
                              + " in the cart ", 60000).show();
                    }

                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }

              }

              else if (obj.getString("offer_type").equalsIgnoreCase(
                  itembaseonofferspercentage)) {
                // Item percentage offer: saves the ids, discount and cap, then keeps the coupon
                // only if some listed item or box reaches buyingitems; maketotal applies the
                // per-row discount.
                buyingitems = obj.getString("buyquantity");

                try

                {
                  if (obj.has("offer_applicable")) {

                    if (obj.getJSONObject("offer_applicable")
                        .getString("alacarte").equalsIgnoreCase("Yes")) {
                      edit.putBoolean("alacarte", true);
                    } else {
                      edit.putBoolean("alacarte", false);
                    }
                    if (obj.getJSONObject("offer_applicable")
                        .getString("combo").equalsIgnoreCase("Yes")) {
                      edit.putBoolean("combo", true);
                    } else {
                      edit.putBoolean("combo", false);
                    }

                  }
                  maxdiscount = obj.getString("max_discount");
                  offer_disc = Double.parseDouble(obj.getString("discount"));

                  JSONObject alacarteobj = obj.getJSONObject("alacarte");

                  JSONObject comboobj = obj.getJSONObject("combo");

                  offeritemid = alacarteobj.getString("item_id");
                  boxofferitemid = comboobj.getString("box_id");
                  edit.putString("boxofferitemid", boxofferitemid);
                  edit.putString("offeritemid", offeritemid);
                  edit.putString("offerpercentage", "" + offer_disc);
                  edit.putString("buyingitems", buyingitems);
                  edit.putString("maxdiscount", maxdiscount);
                  edit.commit();

                  boolean availforalcarte = false;
                  String[] splitcombooffer = boxofferitemid.split(",");
                  String[] splitalacarteoffer = offeritemid.split(",");
                  int totalcombo = 0;
                  int totalalcarte = 0;
                  boolean availcoupon = false;
                  if (preference.getBoolean("alacarte", false) == true) {
                    for (int i = 0; i < splitalacarteoffer.length; i++) {
                      float quamtity = dp
                          .checkingitemquatity(splitalacarteoffer[i]);
                      totalalcarte = (int) (totalalcarte + quamtity);
                    }

                    for (int i = 0; i < splitalacarteoffer.length; i++) {
                      float quamtity = dp
                          .checkingitemquatity(splitalacarteoffer[i]);

                      if (quamtity >= Float.parseFloat(buyingitems)) {
                        availforalcarte = true;
                        break;
                      }

                    }
                  }
                  if (preference.getBoolean("combo", false) == true) {
                    for (int i = 0; i < splitcombooffer.length; i++) {
                      totalcombo = totalcombo
                          + dp.checkboxidquantity(splitcombooffer[i]);
                    }

                    for (int i = 0; i < splitcombooffer.length; i++) {
                      int quamtity = dp.checkboxidquantity(splitcombooffer[i]);

                      if (quamtity >= Float.parseFloat(buyingitems)) {
                        availcoupon = true;
                        break;
                      }

                    }
                  }
                  // Nothing listed is in the cart at all.
                  if (totalcombo <= 0 && totalalcarte <= 0) {
                    edit_coupon.setEnabled(true);
                    apply.setVisibility(View.VISIBLE);
                    remove.setVisibility(View.GONE);
                    edit.putString("couponcode", edit_coupon.getText()
                        .toString());
                    edit.putBoolean("couponentered", false);
                    edit.putString("offertype", obj.getString("offer_type"));
                    edit.commit();
                    discountfromoffer = false;
                    Toast.makeText(
                        getActivity(),
                        "This coupon is invalid until any of these "
                            + alacarteobj.getString("item_name") + ","
                            + comboobj.getString("box_name")
                            + " is added to cart.  ", 60000).show();

                  } else if (availcoupon == false && availforalcarte == false) {
                    apply.setVisibility(View.VISIBLE);
                    remove.setVisibility(View.GONE);
                    edit.putString("couponcode", edit_coupon.getText()
                        .toString());
                    edit.putBoolean("couponentered", false);
                    edit.putString("offertype", obj.getString("offer_type"));
                    edit.commit();
                    discountfromoffer = false;
                    Toast.makeText(
                        getActivity(),
                        "This coupon will valid only if there are  "
                            + buyingitems + "  any of these "
                            + alacarteobj.getString("item_name") + ","
                            + comboobj.getString("box_name")
                            + " in the cart ", 60000).show();

                  } else {
                    discountfromoffer = false;
                    offer_disc = Double.parseDouble(obj.getString("discount"));
                  }
                } catch (Exception e) {
                  offer_disc = 0;
                }

                maketotal();

              } else if (obj.getString("offer_type").equalsIgnoreCase(
                  offerbasedoncostnumber)) {
                // Cost-based numbers offer: below priority_cost the coupon is dropped with a
                // dialog; otherwise the free rows are added.
                discountfromoffer = false;
                itembased_pamount = obj.getString("priority_cost");
                double costoftotal = Double.parseDouble(text_totalamount
                    .getText().toString());
                double checkamount = Double.parseDouble(itembased_pamount);
                edit.putString("itembasedamount", "" + itembased_pamount);
                edit.commit();
                if (costoftotal < checkamount) {
                  edit_coupon.setEnabled(true);
                  apply.setVisibility(View.VISIBLE);
                  remove.setVisibility(View.GONE);
                  edit.putString("couponcode", edit_coupon.getText()
                      .toString());
                  edit.putBoolean("couponentered", false);
                  edit.putString("offertype", obj.getString("offer_type"));
                  edit.commit();

                  offbasedoncost("offer valid on purchases only above Rs."
                      + (int) checkamount);
                } else {
                  JSONArray getobj = obj.getJSONArray("resultset");

                  String nooffreeitem = obj.getString("item_quantity");
                  for (int i = 0; i < getobj.length(); i++) {

                    JSONObject getsubmenu = getobj.getJSONObject(i);
                    Fooddetails details = new Fooddetails();
                    details.setCat_id(getsubmenu.getString("cat_id"));
                    details.setItem_name(getsubmenu.getString("item_name"));
                    details.setItem_description(getsubmenu
                        .getString("item_description"));
                    details.setItem_image(getsubmenu.getString("item_image")
                        .replace(" ", "%20"));
                    details.setItem_cost("0");
                    details.setItem_id(getsubmenu.getString("item_id"));
                    details.setMax_quantity(getsubmenu
                        .getString("max_quantity"));
                    details.setItem_quantity(nooffreeitem);

                    details.setRestaurant_id(getsubmenu
                        .getString("restaurant_id"));
                    details.setChildid("");
                    details.setNthoffer(obj.getString("offer_type"));
                    details.setItem_type(getsubmenu.getString("item_type"));
                    details.setFoodtype(getsubmenu.getString("type"));

                    details.setCombo_fast_alcarte("alcarte");
                    details.setFooditemtype(getsubmenu
                        .getString("category_type"));
                    dp.addorder(details);

                  }
                  llist.clear();
                  llist = dp.getallwithoutoffer();
                  if (dp.getallwithoffer().size() > 0 && llist.size() > 0) {
                    llist.addAll(dp.getallwithoffer());
                  }

                  load.notifyDataSetChanged();
                  ArrayList<Fooddetails> count = dp.getallorder();
                  if (count.size() > 0) {
                    cartsize();

                  }
                }
              } else if (obj.getString("offer_type").equalsIgnoreCase(
                  offerbasedoncostpercentage)) {
                // Cost-based percentage: combo-type responses are ignored. maketotal runs first so
                // text_totalamount is current for the threshold check.
                if (!obj.getString("type").equalsIgnoreCase("combo")) {
                  itembased_pamount = obj.getString("priority_cost");
                  edit.putString("itembasedamount", "" + itembased_pamount);
                  maxdiscount = obj.getString("max_discount");
                  edit.putString("maxdiscount", maxdiscount);
                  edit.commit();
                  maketotal();
                  double costoftotal = Double.parseDouble(text_totalamount
                      .getText().toString());
                  double checkamount = Double.parseDouble(itembased_pamount);
                  if (costoftotal < checkamount) {
                    edit_coupon.setEnabled(true);
                    apply.setVisibility(View.VISIBLE);
                    remove.setVisibility(View.GONE);
                    edit.putString("couponcode", edit_coupon.getText()
                        .toString());
                    edit.putBoolean("couponentered", false);
                    edit.putString("offertype", obj.getString("offer_type"));
                    edit.commit();

                    offbasedoncost("offer valid on purchases only above Rs."
                        + (int) checkamount);

                  } else {
                    if (!obj.getString("discount").equals("")) {

                      try {
                        maxdiscount = obj.getString("max_discount");
                        edit.putString("maxdiscount", maxdiscount);

                        offer_disc = Double.parseDouble(obj
                            .getString("discount"));
                        edit.putString("offerpercentage", "" + offer_disc);
                        edit.commit();
                      } catch (Exception e) {
                        offer_disc = 0;
                      }
                      discountfromoffer = true;
                      maketotal();
                    }
                  }
                }
              } else if (obj.getString("offer_type").equalsIgnoreCase(
                  nthofferpercentage)) {

                // Nth-order percentage: handled like the other whole-order percentages.
                maxdiscount = obj.getString("max_discount");

                edit.putString("maxdiscount", maxdiscount);
                edit.commit();
                if (!obj.getString("discount").equals("")) {

                  try {
                    maxdiscount = obj.getString("max_discount");
                    edit.putString("maxdiscount", maxdiscount);

                    offer_disc = Double.parseDouble(obj.getString("discount"));
                    edit.putString("offerpercentage", "" + offer_disc);
                    edit.commit();
                  } catch (Exception e) {
                    offer_disc = 0;
                  }
                  discountfromoffer = true;

                  maketotal();

                }

              } else if (obj.getString("offer_type").equalsIgnoreCase(
                  itembasedonoffersnumber)) {

                try {
                  offeritemid = obj.getString("check_item");
                  offer_disc = Double.parseDouble(obj.getString("discount"));

                  edit.putString("offeritemid", offeritemid);
                  edit.putString("offerpercentage", "" + offer_disc);
                  edit.commit();
                  if (dp.checkgiveiteminthecart(offeritemid) > 0) {
                    JSONArray getobj = obj.getJSONArray("resultset");
                    for (int i = 0; i < getobj.length(); i++) {

                      JSONObject getsubmenu = getobj.getJSONObject(i);
                      Fooddetails details = new Fooddetails();
                      details.setCat_id(getsubmenu.getString("cat_id"));
                      details.setItem_name(getsubmenu.getString("item_name"));
                      details.setItem_description(getsubmenu
                          .getString("item_description"));
                      details.setItem_image(getsubmenu
                          .getString("item_image").replace(" ", "%20"));
                      details.setItem_cost("0");
                      details.setItem_id(getsubmenu.getString("item_id"));
                      details.setMax_quantity(getsubmenu
                          .getString("max_quantity"));
                      details.setItem_quantity("1");
                      details.setRestaurant_id(getsubmenu
                          .getString("restaurant_id"));
                      details.setChildid(offeritemid);
                      details.setNthoffer(obj.getString("offer_type"));
                      details.setItem_type(getsubmenu.getString("item_type"));
                      details.setFoodtype(getsubmenu.getString("type"));

                      details.setCombo_fast_alcarte("alcarte");
                      details.setFooditemtype(getsubmenu
                          .getString("category_type"));
                      dp.addorder(details);
                    }

                    llist.clear();
                    llist = dp.getallwithoutoffer();
                    if (dp.getallwithoffer().size() > 0 && llist.size() > 0) {
                      llist.addAll(dp.getallwithoffer());
                    }
                    load.notifyDataSetChanged();
                    ArrayList<Fooddetails> count = dp.getallorder();
                    if (count.size() > 0) {
                      cartsize();

                    }

                  } else {
                    edit_coupon.setEnabled(true);
                    apply.setVisibility(View.VISIBLE);
                    remove.setVisibility(View.GONE);
                    edit.putString("couponcode", edit_coupon.getText()
                        .toString());
                    edit.putBoolean("couponentered", false);
                    edit.putString("offertype", obj.getString("offer_type"));
                    edit.commit();
                    discountfromoffer = false;
                    Toast.makeText(getActivity(),
                        "You Cannot avail this offer ", 1000).show();
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }

              } else if (obj.getString("offer_type").equalsIgnoreCase(
                  itembaseonofferspercentage)) {
                if (!obj.getString("discount").equals("")) {

                  try {

                    offeritemid = obj.getString("check_item");
                    offer_disc = Double.parseDouble(obj.getString("discount"));
                    edit.putString("offeritemid", offeritemid);
                    edit.putString("offerpercentage", "" + offer_disc);
                    edit.commit();
                    if (dp.checkgiveiteminthecart(offeritemid) > 0) {
                      discountfromoffer = true;
                      offer_disc = Double.parseDouble(obj
                          .getString("discount"));
                    } else {
                      edit_coupon.setEnabled(true);
                      apply.setVisibility(View.VISIBLE);
                      remove.setVisibility(View.GONE);
                      edit.putString("couponcode", edit_coupon.getText()
                          .toString());
                      edit.putBoolean("couponentered", false);
                      edit.putString("offertype", obj.getString("offer_type"));
                      edit.commit();
                      discountfromoffer = false;
                      Toast.makeText(getActivity(),
                          "You Cannot avail this offer ", 1000).show();
                    }
                  } catch (Exception e) {
                    offer_disc = 0;
                  }
                  maketotal();

                }

              } else {
                // Any other offer type is treated as a combo box offer: the box id must be in the
                // cart with at least buyingitems units.
                if (!obj.getString("discount").equals("")) {

                  try {
                    offeritemid = obj.getString("box_id");
                    offer_disc = Double.parseDouble(obj.getString("discount"));

                    edit.putString("offeritemid", offeritemid);
                    edit.putString("offerpercentage", "" + offer_disc);
                    edit.putBoolean("combo", true);
                    edit.putString("buyingitems", buyingitems);

                    edit.commit();
                    if (dp.checkboxid(offeritemid) > 0) {
                      int getitemqu = dp.checkboxidquantity(offeritemid);

                      if (getitemqu >= Float.parseFloat(buyingitems)) {
                        discountfromoffer = false;
                        offer_disc = Double.parseDouble(obj
                            .getString("discount"));
                      } else {
                        apply.setVisibility(View.VISIBLE);
                        remove.setVisibility(View.GONE);
                        edit.putString("couponcode", edit_coupon.getText()
                            .toString());
                        edit.putBoolean("couponentered", false);
                        edit.putString("offertype",
                            obj.getString("offer_type"));
                        edit.commit();
                        discountfromoffer = false;
                        Toast.makeText(
                            getActivity(),
                            "This coupon will valid only if there are  "
                                + buyingitems + " "
                                + obj.getString("box_name")
                                + " in the cart ", 2000).show();

                      }

                    } else {
                      edit_coupon.setEnabled(true);
                      apply.setVisibility(View.VISIBLE);
                      remove.setVisibility(View.GONE);
                      edit.putString("couponcode", edit_coupon.getText()
                          .toString());
                      edit.putBoolean("couponentered", false);
                      edit.putString("offertype", obj.getString("offer_type"));
                      edit.commit();
                      discountfromoffer = false;
                      Toast.makeText(
                          getActivity(),
                          "This coupon is invalid unless "
                              + obj.getString("box_name")
                              + " is added to cart.  ", 2000).show();

                    }
                  } catch (Exception e) {
                    offer_disc = 0;
                  }

                  maketotal();

                }
              }
            } else if (obj.getString("status").equalsIgnoreCase("201")) {

              // Status codes other than 200 map to messages: 201 already used, 202 invalid, 203
              // expired, 210 the server's own text.
              Toast.makeText(getActivity(), "Offer already used.", 1000)
                  .show();

            } else if (obj.getString("status").equalsIgnoreCase("202")) {

              Toast.makeText(getActivity(), "Enter a valid coupon code.", 1000)
                  .show();
            } else if (obj.getString("status").equalsIgnoreCase("203")) {

              Toast.makeText(getActivity(), "Coupon code expired.", 1000)
                  .show();
            } else if (obj.getString("status").equalsIgnoreCase("210")) {

              Toast.makeText(getActivity(), obj.getString("data"), 1000)
                  .show();
            }
          } else {

            walletalert("Coupon cannot be achieved until maximum cost of "
                + mininmumamount);
          }

        } else {
          Toast.makeText(getActivity(), Erromessage.errorstring, 1000).show();
        }

        // The dialog is dismissed on every path, including exceptions.
        if (dia.isShowing()) {
          dia.dismiss();
        }

      } catch (Exception e) {
        if (dia.isShowing()) {
          dia.dismiss();
        }
        e.printStackTrace();
      }
    }
	}
	
	public void showntoffer ( ) {
		/*
		 * Ntoffer
		 */
		
		if (preference.getBoolean("nthoffershow", false)) {
			// Banner for the nth-order coupon built from values Gettime saved: the order number,
			// percentage and coupon code.
			ntoffer.setVisibility(View.VISIBLE);
		
			ntoffer.setText("You are about to place " + preference.getString("nthoffer_number", "")
					+ ". You can avail " + preference.getString("Nthofferpercentage", "")
					+ " % discount using this coupon code " + preference.getString("ntoffercoupon_new", ""));
		
		} else {
			ntoffer.setVisibility(View.GONE);
		
		}

		showcouponornot ( );


	}
	public void showcouponornot ( ) {
		
		/*
		 * show pelletix credit eligible and coupon not eligible
		 */
		couponsnoteligble.setVisibility(View.GONE);
		// Both notices start hidden, then each showsettings value sets its own sections; the
		// values are distinct, so at most one block runs.
		barottascrediteligble.setVisibility(View.GONE);

		
		if (preference.getString("showsettings", "").equalsIgnoreCase(onlycoupon)) {

			if (!preference.getString("amountfromservice", "0").equalsIgnoreCase("0")) {
				barottascrediteligble.setVisibility(View.VISIBLE);
			
			}
			
			couponlinear.setVisibility(View.VISIBLE);
			
			showwallet.setVisibility(View.GONE);
			userwallet.setVisibility(View.GONE);
			userinitmation.setVisibility(View.GONE);
			view1.setVisibility(View.VISIBLE);

		}

		if (preference.getString("showsettings", "").equalsIgnoreCase(onlywallet)) {
			
			couponlinear.setVisibility(View.GONE);
			ntoffer.setVisibility(View.GONE);
			edit_coupon.setText("");
		
			view1.setVisibility(View.GONE);

			if (preference.getString("coupon_check", "0").equalsIgnoreCase("available")) {
				couponsnoteligble.setVisibility(View.VISIBLE);
				
			}

			if (!preference.getString("amountfromservice", "0").equalsIgnoreCase("0")) {

				couponsnoteligble.setVisibility(View.VISIBLE);
				
			} else {
				couponsnoteligble.setVisibility(View.GONE);
				
			}


		}
		if (preference.getString("showsettings", "").equalsIgnoreCase(anyone)) {
		
			couponlinear.setVisibility(View.VISIBLE);
			view1.setVisibility(View.VISIBLE);
			
}
		if (preference.getString("showsettings", "").equalsIgnoreCase(both)) {
		
			couponlinear.setVisibility(View.VISIBLE);
			view1.setVisibility(View.VISIBLE);
			
}
		if (preference.getString("showsettings", "").equalsIgnoreCase(none)) {

			showwallet.setVisibility(View.GONE);
			
			couponlinear.setVisibility(View.GONE);

		userinitmation.setVisibility(View.GONE);
		edit_coupon.setText("");
		view1.setVisibility(View.GONE);
		ntoffer.setVisibility(View.GONE);
		userwallet.setVisibility(View.GONE);
		
			
		}
 		// Ends by syncing the apply and remove controls with the saved flags.
 		showremove ( );

	}
	void showremove ( ) {
		
		/*
		 * Wallet Remove Amount
		 */

		if (preference.getBoolean("wallet", false)) {
			enterwalletamount.setText(preference.getString("walletamount",
					"0"));
			applywalletamount.setVisibility(View.GONE);
			removewalletamount.setVisibility(View.VISIBLE);
			enterwalletamount.setEnabled(false);
			walletdicount = true;
		
		} else {
			edit.putBoolean("wallet", false);
			edit.commit();
			enterwalletamount.setText("");
			applywalletamount.setVisibility(View.VISIBLE);
			removewalletamount.setVisibility(View.GONE);
			enterwalletamount.setEnabled(true);
			walletdicount = false;
			
		}
		if (preference.getBoolean("couponentered", false)
				) {
			
			edit_coupon.setText(preference.getString("couponcode", ""));
			edit_coupon.setEnabled(false);
			apply.setVisibility(View.GONE);

			remove.setVisibility(View.VISIBLE);

		} else {
			apply.setVisibility(View.VISIBLE);

			remove.setVisibility(View.GONE);
		}

		// A zero threshold disables wallet credit: the flag is cleared and the entry hidden.
		if (Float.parseFloat(preference.getString("threshold_amount_value", "0")) == 0) {
			
			edit.putBoolean("wallet", false);
			edit.commit();
			enterwalletamount.setText("");
			applywalletamount.setVisibility(View.VISIBLE);
			removewalletamount.setVisibility(View.GONE);
			enterwalletamount.setEnabled(true);
			walletdicount = false;
			showwallet.setVisibility(View.GONE);
			userwallet.setVisibility(View.GONE);
			userinitmation.setVisibility(View.GONE);
		}
		
	}
	
	public class Cartadapter extends BaseAdapter {
		ImageView partnerimage;
		TextView speakername;
		TextView speakerdesignation;
		private Activity activity;

		/**
		 * Also replaces the fragment's dp and sets the static inflater.
		 */
		public Cartadapter(Activity activ) {

			activity = activ;
			dp = new DbHelper(activ);
			inflater = (LayoutInflater) activ
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {

			// One grid cell per llist row; getItem and getItemId return the position.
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View vi = convertView;

			// convertView is reused when offered; most fields are reset below so reused cells do
			// not keep old state.
			if (vi == null) {
				vi = inflater.inflate(R.layout.newcartdesign, null);
			}
			if (position < llist.size()) {
				final ImageView foodimage = (ImageView) vi
						.findViewById(R.id.foodimage);
				final TextView itemavailble = (TextView) vi
						.findViewById(R.id.itemavailable);
				final TextView foodtitle = (TextView) vi
						.findViewById(R.id.dishname);
				final TextView foodamount = (TextView) vi
						.findViewById(R.id.ruppetext);
				final TextView foodprice = (TextView) vi
						.findViewById(R.id.ruppe);
				final TextView foodoverall = (TextView) vi
						.findViewById(R.id.overallamount);
				final TextView foodoveralltext = (TextView) vi
						.findViewById(R.id.overallamounttext);
				final TextView offertext = (TextView) vi
						.findViewById(R.id.offertext);
				final TextView foodquantity = (TextView) vi
						.findViewById(R.id.foodquantity);
				final ImageView delete = (ImageView) vi
						.findViewById(R.id.delete);
				final ImageView add = (ImageView) vi.findViewById(R.id.add);
				final ImageView less = (ImageView) vi.findViewById(R.id.less);
				final ImageView bottom = (ImageView) vi
						.findViewById(R.id.bottom);
				// Rows carrying an offer type show the offer label.
				if (llist.get(position).getNthoffer().equals("empty")) {
					offertext.setVisibility(View.GONE);
				} else {
					offertext.setVisibility(View.VISIBLE);
				}
				// Rows priced "0", such as the free rows coupons add, hide their quantity buttons
				// and delete, so free items change only through the coupon.
				if(llist.get(position).getItem_cost().equals("0")){
				 add.setVisibility(View.GONE);
		         less.setVisibility(View.GONE);
		         delete.setVisibility(View.GONE);
				}else{
					 add.setVisibility(View.VISIBLE);
			         less.setVisibility(View.VISIBLE);
			         delete.setVisibility(View.VISIBLE);
			         foodquantity.setVisibility(View.VISIBLE);
				}
				// Non-combo rows show the upper-case name; combos show the image field text and
				// the combo item list with "|" shown as ",".
				if (llist.get(position).getFoodtype().equals("alacarte")) {
					foodtitle.setText(llist.get(position).getItem_name()
							.toUpperCase());
				} else {
					foodtitle.setText(llist.get(position).getItem_image()
							+ "\n"
							+ llist.get(position)
									.getLatest_combo_item_images()
									.replace("|", ","));
				}

				foodamount.setText(llist.get(position).getItem_cost());
				foodquantity.setText(llist.get(position).getItem_quantity());
				check.setTextviewtypeface(1, foodtitle);
				check.setTextviewtypeface(2, foodamount);
				check.setTextviewtypeface(2, foodoverall);
				check.setTextviewtypeface(2, foodoveralltext);
				check.setTextviewtypeface(1, foodquantity);
				check.setTextviewtypeface(2, foodprice);
				check.setTextviewtypeface(0, itemavailble);
				check.setTextviewtypeface(0, offertext);
				// The row amount is truncated to whole units, e.g. 3 × 45.5 shows 136.
				float setoverlltext = Float.parseFloat(llist.get(position)
						.getItem_quantity())
						* Float.parseFloat(llist.get(position).getItem_cost());
				foodoveralltext.setText("" + (int) setoverlltext);
				// Combos show their stored photo bytes; other rows load the image URL with spaces
				// encoded as %20.
				if (llist.get(position).getCombo_fast_alcarte()
						.equalsIgnoreCase("2 type combo")) {
					if (llist.get(position).getCombophotos() != null) {
						byte[] outImage = llist.get(position).getCombophotos();
						Bitmap coverbitmap = BitmapFactory.decodeByteArray(
								outImage, 0, outImage.length);
						foodimage.setImageBitmap(coverbitmap);
					}
				} else if (llist.get(position).getCombo_fast_alcarte()
						.equalsIgnoreCase("3 type combo")) {
					if (llist.get(position).getCombophotos() != null) {
						byte[] outImage = llist.get(position).getCombophotos();
						Bitmap coverbitmap = BitmapFactory.decodeByteArray(
								outImage, 0, outImage.length);
						foodimage.setImageBitmap(coverbitmap);
					}
				} else if (llist.get(position).getCombo_fast_alcarte()
						.equalsIgnoreCase("7 type combo")) {
					if (llist.get(position).getCombophotos() != null) {
						byte[] outImage = llist.get(position).getCombophotos();
						Bitmap coverbitmap = BitmapFactory.decodeByteArray(
								outImage, 0, outImage.length);
						foodimage.setImageBitmap(coverbitmap);
					}
				} else if (llist.get(position).getCombo_fast_alcarte()
						.equalsIgnoreCase("9 type combo")) {
					if (llist.get(position).getCombophotos() != null) {
						byte[] outImage = llist.get(position).getCombophotos();
						Bitmap coverbitmap = BitmapFactory.decodeByteArray(
								outImage, 0, outImage.length);
						foodimage.setImageBitmap(coverbitmap);
					}
				} else {
					Log.e("image",llist.get(position).getItem_image()
							.replace(" ", "%20"));
					loader.DisplayImage(llist.get(position).getItem_image()
							.replace(" ", "%20"), foodimage, true);
				}
				// Flags set by Getavailable's status 201 show a limit or sold-out message; a max
				// quantity above zero shows the limit.
				if (llist.get(position).getFoodtype().equals("alacarte")) {
					if (llist.get(position).isItemavailabe()
							&& Float.parseFloat(llist.get(position)
									.getMax_quantity()) > 0) {
						itemavailble.setVisibility(View.VISIBLE);
						itemavailble.setText("Limit exceeds only   "
								+ llist.get(position).getMax_quantity()
								+ " quantity available");
					} else if (llist.get(position).isItemavailabe()) {
						itemavailble.setVisibility(View.VISIBLE);
						itemavailble.setText("Sold out");
					} else {
						itemavailble.setVisibility(View.GONE);
					}
				} else {
					if (llist.get(position).isItemavailabe()) {
						itemavailble.setVisibility(View.VISIBLE);
						itemavailble.setText("Limit exceeds "
								+ llist.get(position).getMax_quantity());
					} else {
						itemavailble.setVisibility(View.GONE);
					}
				}
				// The divider is hidden under the last row.
				if (position == llist.size() - 1) {
					bottom.setVisibility(View.INVISIBLE);
				} else {
					bottom.setVisibility(View.VISIBLE);
				}
				// Increment: non-combo rows stop at max_quantity, combos have no limit. The store
				// is updated and the totals and badge recomputed.
				add.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						int lessquantity = Integer.parseInt(foodquantity
								.getText().toString());

						lessquantity++;
						if (llist.get(position).getFoodtype()
								.equals("alacarte")) {
							if (lessquantity <= Float.parseFloat(llist.get(
									position).getMax_quantity())) {
								foodquantity.setText("" + lessquantity);
								Fooddetails item = llist.get(position);
								item.setItem_quantity("" + lessquantity);
								// put the updated item in place of the old entry
								llist.add(position, item);
								dp.updateindividual(item);
								llist.remove(position + 1);
								load.notifyDataSetChanged();
								maketotal();
								cartsize();
							} else {
								Toast.makeText(getActivity(),
										"Maximum quantity reached", 1000)
										.show();
							}
						} else {
							foodquantity.setText("" + lessquantity);
							Fooddetails item = llist.get(position);
							item.setItem_quantity("" + lessquantity);
							llist.set(position, item);
							dp.updateindividual(llist.get(position));
							foodoveralltext
									.setText(""
											+ (int) (Float.parseFloat(llist
													.get(position)
													.getItem_quantity()) * Float
													.parseFloat(llist.get(
															position)
															.getItem_cost())));
							maketotal();
							cartsize();
						}
					}
				});
				less.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						int lessquantity = Integer.parseInt(foodquantity
								.getText().toString());
						// Decrement stops at 1; removing a row goes through delete.
						if (lessquantity > 1) {
							lessquantity--;
							foodquantity.setText("" + lessquantity);
							Fooddetails item = llist.get(position);
							item.setItem_quantity("" + lessquantity);
							// put the updated item in place of the old entry
							llist.add(position, item);
							llist.remove(position + 1);
							dp.updateindividual(item);
							load.notifyDataSetChanged();
							maketotal();
							cartsize();
						}
					}
				});
				delete.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Delete asks for confirmation in Showexit.
						Showexit(position);
					}
				});
			}

			return vi;

		}
	}

	class Checkcouponcodeatpayment extends AsyncTask<Void, Void, Void> {

		/**
		 * Revalidates the applied code at checkout; status 200 continues to callorderid, other
		 * codes re-enable the buttons and show why.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			coupon = new ProgressDialog(getActivity());
			coupon.setMessage("Validating your coupon code");
			coupon.show();
			coupon.setCancelable(false);
			select.clear();
			// obj is cleared so a failed request shows the error toast.
			obj = null;
			select.add(new BasicNameValuePair("resturant_id", preference
					.getString("res_id", "")));
			select.add(new BasicNameValuePair("coupon", edit_coupon.getText()
					.toString()));
			select.add(new BasicNameValuePair("user_id", preference.getString(
					"userid", "")));
			select.add(new BasicNameValuePair("os_type", "Android"));

		}

		@Override
		protected Void doInBackground(Void... params) {
			select.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			obj = json.getjsonmethod(select, Url.coupon_url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (obj != null) {
					if (coupon.isShowing()) {
						coupon.cancel();
					}
					if (obj.getString("status").equals("200")) {
						if (check.hasConnection()) {
							payment.setEnabled(false);
							addmoreitems.setEnabled(false);
							callorderid();
						} else {
							payment.setEnabled(true);
							addmoreitems.setEnabled(true);
							check.Showalert();
						}
					} else if (obj.getString("status").equalsIgnoreCase("201")) {
						payment.setEnabled(true);
						addmoreitems.setEnabled(true);
						Toast.makeText(getActivity(), "Offer already used", 1000)
								.show();
					} else if (obj.getString("status").equalsIgnoreCase("202")) {
						payment.setEnabled(true);
						addmoreitems.setEnabled(true);
						Toast.makeText(getActivity(), "Invalid coupon code",
								1000).show();
					} else if (obj.getString("status").equalsIgnoreCase("203")) {
						payment.setEnabled(true);
						addmoreitems.setEnabled(true);
						Toast.makeText(getActivity(), "Coupon code expired",
								1000).show();
					}

				} else {
					payment.setEnabled(true);
					addmoreitems.setEnabled(true);
					Toast.makeText(getActivity(), Erromessage.errorstring, 1000)
							.show();
				}
				if (coupon.isShowing()) {
					coupon.cancel();
				}
			} catch (Exception e) {
				payment.setEnabled(true);
				addmoreitems.setEnabled(true);
				if (coupon.isShowing()) {
					coupon.cancel();
				}
			}

		}
	}

	class CheckinWalletamount extends AsyncTask<Void, Void, Void> {

		/**
		 * Rechecks wallet credit before the order: the server returns the balance check and
		 * thresholds, and generateorderid runs only when the amount fits the threshold.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			payment.setEnabled(false);
			addmoreitems.setEnabled(false);
			dia_check = new ProgressDialog(getActivity());
			dia_check.setMessage("Checking Pelletix Credit");
			dia_check.setCancelable(false);
			dia_check.show();
			dia_check.setIndeterminate(false);
			obj = null;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Appends to select as left by the caller.
			select.add(new BasicNameValuePair("user_id", preference.getString(
					"userid", "")));
			select.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			select.add(new BasicNameValuePair("type", "put"));
			select.add(new BasicNameValuePair("amt", enterwalletamount
					.getText().toString()));
			obj = json.getjsonmethod(select, Url.walleturl);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (obj != null) {
					if (obj.getString("status").equalsIgnoreCase("200")) {
						if (dia_check.isShowing()) {
							dia_check.dismiss();
						}
						// threshold_type "amount" sets a fixed limit; any other value makes
						// threshold_amount_value a percentage.
						if (obj.getString("threshold_type").equalsIgnoreCase(
								"amount")) {
							edit.putBoolean("threshold_type", true);
							
							edit.putString("threshold_amount_value", obj.getString("threshold_amount_value"));
							edit.putString("threshold_minimun_amt", obj.getString("threshold_minimun_amt"));
						} else {
							edit.putBoolean("threshold_type", false);
							
							edit.putString("threshold_amount_value", obj.getString("threshold_amount_value"));
							edit.putString("threshold_minimun_amt", obj.getString("threshold_minimun_amt"));
						}
						edit.commit();
						if(preference.getBoolean("threshold_type", false)){
						if (Float.parseFloat(enterwalletamount.getText()
								.toString()) <= Float.parseFloat(preference.getString("threshold_amount_value", "0"))) {
							generateorderid();
						} else {
							payment.setEnabled(true);
							addmoreitems.setEnabled(true);
							walletalert("your Pelletix Credit should be less than or equal to "+preference.getString("threshold_amount_value", "0"));
						}
						}else{
							// threshold is a percentage of the total amount
							float checkingwalletpercentage= (Float.parseFloat(totalamountwalletamount.getText().toString())*Float.parseFloat(preference.getString("threshold_amount_value", "0")))/100;
							// Example: a total of 500 and a threshold of 20 allow up to 100.
							if (Float.parseFloat(enterwalletamount.getText()
									.toString()) <= Math.round( Double.parseDouble(checkingwalletpercentage+""))) {
								generateorderid();
							} else {
								payment.setEnabled(true);
								addmoreitems.setEnabled(true);
								walletalert("your Pelletix Credit should be less than or equal to "+Math.round( Double.parseDouble(checkingwalletpercentage+"")));
							}
						}
					} else if (obj.getString("status").equalsIgnoreCase("202")) {
						// 202: balance insufficient; the new balance is stored and the wallet
						// section refreshed.
						payment.setEnabled(true);
						addmoreitems.setEnabled(true);
						if (obj.has("wallet_amount")) {
							edit.putString("amountfromservice",
									obj.getString("wallet_amount"));
							edit.commit();
						}
						userwallet();
						if (obj.has("data")) {
							walletalert(obj.getString("data"));	
						} else {
							walletalert("Insufficient credits");
						}

						if (dia_check.isShowing()) {
							dia_check.dismiss();
						}
					} else {
						payment.setEnabled(true);
						addmoreitems.setEnabled(true);
						if (dia_check.isShowing()) {
							dia_check.dismiss();
						}
					}
				} else {
					payment.setEnabled(true);
					addmoreitems.setEnabled(true);
					Toast.makeText(getActivity(), Erromessage.errorstring, 1000)
							.show();
					if (dia_check.isShowing()) {
						dia_check.dismiss();
					}
				}
			} catch (Exception e) {
				Toast.makeText(getActivity(), "Please try again", 1000).show();
				if (dia_check.isShowing()) {
					dia_check.dismiss();
				}
				payment.setEnabled(true);
				addmoreitems.setEnabled(true);
				e.printStackTrace();
			}

		}
	}

	class Checkinggettime extends AsyncTask<Void, Void, Void> {

		/**
		 * Checks the chosen slot against server time before ordering.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			payment.setEnabled(false);
			addmoreitems.setEnabled(false);
			dia = new ProgressDialog(getActivity());
			dia.setMessage("Checking delivery time");
			dia.setCancelable(false);
			dia.show();
			dia.setIndeterminate(false);
			select.clear();
			obj = null;

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			select.add(new BasicNameValuePair("user_id", preference.getString(
					"userid", "")));
			select.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			obj = json.getjsonmethod(select, Url.timerurl);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				if (obj != null) {
					if (obj.getString("status").equalsIgnoreCase("200")) {
						if (dia.isShowing()) {
							dia.dismiss();
						}
						// Both times are parsed with time-only patterns, so they fall on the same
						// epoch day and their difference is in milliseconds. The slot end is the
						// second part of the slot text split on "-".
						String time = obj.getString("Time");
						SimpleDateFormat date_format = new SimpleDateFormat(
								"HH:mm:ss");
						SimpleDateFormat date_format1 = new SimpleDateFormat(
								"hh:mm a");
						Date DateObj1 = date_format.parse(time);
						String getuserselectedtime = delivertimeslot.getText()
								.toString();
						String getendtime[] = getuserselectedtime.split("-");
						String hours[] = time.split(":");
						Date DateObj2 = date_format1.parse(getendtime[1]);
						int hours_server = Integer.parseInt(hours[0]);
						int setmin = Integer.parseInt(hours[1]);
						int getcurrent = (hours_get * 60) + minutes_get;
						int servercurrent = (hours_server * 60) + setmin;

						long difference = (DateObj2.getTime() - DateObj1
								.getTime());

						// the slot must end at least 45 minutes after the server time
						if (difference >= 2700000) {
							// Example: server 18:00:00 and a slot ending 07:00 PM differ by 60
							// minutes, enough to continue.
							if (!walletdicount) {
								generateorderid();
							} else {
								if (check.hasConnection()) {
									CheckinWalletamount checkwallet = new CheckinWalletamount();
									checkwallet.execute();
								} else {
									payment.setEnabled(true);
									addmoreitems.setEnabled(true);
								}
							}
						}

						else {
							if (dia.isShowing()) {
								dia.dismiss();
							}
							payment.setEnabled(true);
							addmoreitems.setEnabled(true);
							Toast.makeText(getActivity(),
									"please choose valid delivery time", 1000)
									.show();
						}
					}

					else {
						payment.setEnabled(true);
						addmoreitems.setEnabled(true);
						if (dia.isShowing()) {
							dia.dismiss();
						}
					}
				} else {
					payment.setEnabled(true);
					addmoreitems.setEnabled(true);
					Toast.makeText(getActivity(), Erromessage.errorstring, 1000)
							.show();
					if (dia.isShowing()) {
						dia.dismiss();
					}
				}
				if (dia.isShowing()) {
					dia.dismiss();
				}
			} catch (Exception e) {
				if (dia.isShowing()) {
					dia.dismiss();
				}
				payment.setEnabled(true);
				addmoreitems.setEnabled(true);
				e.printStackTrace();
			}

		}
	}

	class Getavailable extends AsyncTask<Void, Void, Void> {

		/**
		 * Sends the built order fields to the availability service. 200 continues to Getorderid
		 * or, on the cash-on-delivery path, sends an OTP; 201 marks limited rows; 208 and 301 show
		 * server messages.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			payment.setEnabled(false);
			addmoreitems.setEnabled(false);

			dia = new ProgressDialog(getActivity());
			dia.setMessage("Checking available items");
			dia.setCancelable(false);
			dia.show();
			dia.setIndeterminate(false);
			select.clear();
			select.add(new BasicNameValuePair("user_id", preference.getString(
					"userid", "")));
			select.add(new BasicNameValuePair("resturant_id", preference
					.getString("res_id", "")));
			select.add(new BasicNameValuePair("cat_id", catid));
			select.add(new BasicNameValuePair("order_cost", priceamount));
			// delivery_type is posted as "credit" here whatever mode is chosen.
			select.add(new BasicNameValuePair("delivery_type", "credit"));
			select.add(new BasicNameValuePair("item_id", itemid));
			select.add(new BasicNameValuePair("box_or_alacarte", boxoralacarte));
			select.add(new BasicNameValuePair("box_position", boxposition));
			select.add(new BasicNameValuePair("box_id", boxid));
			select.add(new BasicNameValuePair("quantity", quantity));
			select.add(new BasicNameValuePair("timeslot", delivertimeslot
					.getText().toString()));
			// Free-item offers post the offer item id and quantity from the store; other cases
			// send empty text and 0.
			if (preference.getBoolean("couponentered", false)) {
				if (preference.getString("offertype", "").equalsIgnoreCase(offeronprioritynumber)||preference.getString("offertype", "").equalsIgnoreCase(offerbasedoncostnumber)||preference.getString("offertype", "").equalsIgnoreCase(itembasedonoffersnumber)) {
					
				select.add(new BasicNameValuePair("offer_item_id", ""
						+ dp.offeritemid(preference.getString("offertype", ""))));
				select.add(new BasicNameValuePair("offer_item_quantity", ""
						+ dp.offerquantity(preference.getString("offertype", ""))));
				}
				else {
					select.add(new BasicNameValuePair("offer_item_id", "" + ""));
				select.add(new BasicNameValuePair("offer_item_quantity", "0"));	
				}
				
					
			} else {
				select.add(new BasicNameValuePair("offer_item_id", "" + ""));
				select.add(new BasicNameValuePair("offer_item_quantity", "0"));
			}

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			select.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			obj = json.getjsonmethod(select, Url.availabe_url);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				if (obj != null) {
					if (obj.getString("status").equalsIgnoreCase("200")) {
						if (dia.isShowing()) {

							dia.dismiss();
						}
						if (!fromcashondelivery) {
							if (check.hasConnection()) {
								payment.setEnabled(false);
								addmoreitems.setEnabled(false);
								Getorderid item = new Getorderid();
								item.execute();
							} else {
								payment.setEnabled(true);
								addmoreitems.setEnabled(true);
								check.Showalert();
							}
						}

						else {
							// OTP request: the typed phone, the total unit count, the user id and
							// type Send.
							select.clear();
							select.add(new BasicNameValuePair("phone",
									mobilenumber));

							select.add(new BasicNameValuePair("item_count", ""
									+ returnsizeofcart()));
							select.add(new BasicNameValuePair("user_id",
									preference.getString("userid", "")));
							select.add(new BasicNameValuePair("type", "Send"));
							send_resend = true;
							if (check.hasConnection()) {
								Getotp login = new Getotp();
								login.execute();
							} else {
								check.Showalert();
							}
						}

					}

					else if (obj.getString("status").equalsIgnoreCase("201")) {
						payment.setEnabled(true);
						addmoreitems.setEnabled(true);

						if (dia.isShowing()) {

							dia.dismiss();
						}
						// item_name holds alacarte and combo arrays of limited rows. Each matching
						// row is marked with its availability flag and max quantity and put back
						// at the same index so getView shows the limit.
						JSONObject getitems = obj.getJSONObject("item_name");
						if (getitems.has("alacarte")) {
							JSONArray alcart = getitems.getJSONArray("alacarte");
							for (int i = 0; i < alcart.length(); i++) {
								JSONObject obj = alcart.getJSONObject(i);
								for (int j = 0; j < llist.size(); j++) {
									Fooddetails checkavailable = llist.get(j);
									if (checkavailable.getFoodtype()
											.equalsIgnoreCase("alacarte")) {
										if (checkavailable
												.getItem_id()
												.equalsIgnoreCase(
														obj.getString("item_id"))) {
											// Removing and reinserting at j keeps the list order.
											llist.remove(j);
											checkavailable.setItemavailabe(true);
											checkavailable.setMax_quantity(obj
													.getString("max_quantity"));
											llist.add(j, checkavailable);
											break;
										}
									}
								}
							}
						}

						if (getitems.has("combo")) {
							JSONArray combo = getitems.getJSONArray("combo");
							for (int i = 0; i < combo.length(); i++) {
								JSONObject obj = combo.getJSONObject(i);
								for (int j = 0; j < llist.size(); j++) {
									Fooddetails checkavailable = llist.get(j);
									if (checkavailable.getFoodtype()
											.equalsIgnoreCase("combo")) {
										if (checkavailable
												.getItem_id()
												.equalsIgnoreCase(
														obj.getString("combo_id"))) {
											Log.e("checkid",
													checkavailable.getItem_id());
											llist.remove(j);
											checkavailable.setItemavailabe(true);
											checkavailable.setMax_quantity(obj
													.getString("item_list")
													.replace("|", ","));
											llist.add(j, checkavailable);
											break;
										}
									}
								}
							}
						}
						Toast.makeText(
								getActivity(),
								"Some items exceeds the limit. Please check the cart once again",
								1000).show();
						load.notifyDataSetChanged();
						if (dia.isShowing()) {

							dia.dismiss();
						}

					} else if (obj.getString("status").equalsIgnoreCase("208")) {
						payment.setEnabled(true);
						addmoreitems.setEnabled(true);

						JSONObject getitems = obj.getJSONObject("resultset");
						Toast.makeText(getActivity(),
								getitems.getString("Message"), 1000).show();
						if (dia.isShowing()) {

							dia.dismiss();
						}
					} else if (obj.getString("status").equalsIgnoreCase("301")) {
						payment.setEnabled(true);
						addmoreitems.setEnabled(true);
						Toast.makeText(getActivity(), obj.getString("data"),
								1000).show();
						if (dia.isShowing()) {

							dia.dismiss();
						}

					} else {
						payment.setEnabled(true);
						addmoreitems.setEnabled(true);
						if (dia.isShowing()) {

							dia.dismiss();
						}
					}

				} else {
					payment.setEnabled(true);
					addmoreitems.setEnabled(true);
					Toast.makeText(
							getActivity(),
							"OOPS something went wrong /please check your internet connection",
							1000).show();
					if (dia.isShowing()) {

						dia.dismiss();
					}

				}

			} catch (Exception e) {
				Toast.makeText(getActivity(), "Please try again", 1000).show();
				if (dia.isShowing()) {

					dia.dismiss();
				}
				payment.setEnabled(true);
				addmoreitems.setEnabled(true);

				e.printStackTrace();
			}

		}
	}

	class Getaddress extends AsyncTask<Void, Void, Void> {

		/**
		 * Fetches saved addresses and keeps only those whose pincode the restaurant serves.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dia.setMessage("Getting addresses");
			dia.setCancelable(false);
			dia.show();
			dia.setIndeterminate(true);
			obj = null;
			select.clear();
			select.add(new BasicNameValuePair("user_id", preference.getString(
					"userid", "")));
			select.add(new BasicNameValuePair("restaurant_id", preference
					.getString("res_id", "")));

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			select.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));

			obj = json.getjsonmethod(select, Url.addresses_url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {

				// Cleared before parsing so a failed response shows no stale addresses.
				secondaryaddress.clear();
				if (obj != null) {

					JSONObject getsecondary = obj.getJSONObject("resultset")
							.getJSONObject("Secondary_Address");
					if (getsecondary.getString("status").equals("200")) {
						JSONArray getcustomeraddress = getsecondary
								.getJSONArray("customer_address");
						for (int i = 0; i < getcustomeraddress.length(); i++) {
							JSONObject obj = getcustomeraddress
									.getJSONObject(i);
							Customer customeraddress = new Customer();
							customeraddress.setCustomeraddress(obj
									.getString("address"));
							customeraddress.setCustomername(obj
									.getString("name"));
							customeraddress.setCustomercity(obj
									.getString("city"));
							customeraddress.setCustomerid(obj.getString("id"));
							customeraddress.setCustomercountry(obj
									.getString("country"));
							customeraddress.setCustomerstate(obj
									.getString("state"));
							customeraddress.setCustomerphonenumber(obj
									.getString("phone"));
							customeraddress.setCustomerpincode(obj
									.getString("pincode"));
							customeraddress.setCustomerlandmark(obj
									.getString("landmark"));
							customeraddress.setCustomerstreet(obj
									.getString("building_address"));
							// res_pincodes holds "|"-separated entries whose part before the first
							// "-" is a pincode; an address is kept when its pincode equals one of
							// them.
							String splitlatlang[] = preference.getString(
									"res_pincodes", "").split("\\|");
							String addresslocation[] = new String[splitlatlang.length];
							for (int c = 0; c < splitlatlang.length; c++) {
								addresslocation[c] = splitlatlang[c].split("-")[0];
							}

							for (int check = 0; check < addresslocation.length; check++) {
								if (addresslocation[check]
										.equalsIgnoreCase(obj
												.getString("pincode"))) {

									customeraddress.setCurrentpincode(true);
									break;

								} else {
									customeraddress.setCurrentpincode(false);
								}
							}
							if (customeraddress.isCurrentpincode()) {
								secondaryaddress.add(customeraddress);
							}
						}
					}
					// With deliverable addresses the picker opens; with none the add-address alert
					// appears.
					if (secondaryaddress.size() > 0) {
						showaddress();
					} else {
						showaddressalert();
					}
				} else {
					Toast.makeText(getActivity(), Erromessage.errorstring, 1000)
							.show();
				}
				if (dia.isShowing()) {

					dia.dismiss();
				}
			} catch (Exception e) {
				if (dia.isShowing()) {

					dia.dismiss();
				}
				e.printStackTrace();
			}
		}
	}
	
	class CounterClass extends CountDownTimer {
		/**
		 * Countdown that only logs the remaining time as hh:mm:ss.
		 */
		public CounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			Log.e("completed", "completed");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			long millis = millisUntilFinished;
			// Example: 3725000 ms formats as 01:02:05.
			String hms = String.format(
					"%02d:%02d:%02d",
					TimeUnit.MILLISECONDS.toHours(millis),
					TimeUnit.MILLISECONDS.toMinutes(millis)
							- TimeUnit.HOURS
									.toMinutes(TimeUnit.MILLISECONDS
											.toHours(millis)),
					TimeUnit.MILLISECONDS.toSeconds(millis)
							- TimeUnit.MINUTES
									.toSeconds(TimeUnit.MILLISECONDS
											.toMinutes(millis)));
			Log.e("timeslot", hms);
		}
	}
	
	public class DecimalDigitsInputFilter implements InputFilter {

		Pattern mPattern;

		/**
		 * The pattern allows up to digitsBeforeZero - 1 digits and an optional point with up to
		 * digitsAfterZero - 1 digits, or an empty text, or a lone point; with 5 and 2 that is four
		 * digits and one decimal.
		 */
		public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
			mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1)
					+ "}+((\\.[0-9]{0," + (digitsAfterZero - 1)
					+ "})?)||(\\.)?");
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			// The match is on dest, the text before this edit: returning "" rejects the insert
			// when the existing text fails the pattern, and null accepts it.
			Matcher matcher = mPattern.matcher(dest);
			if (!matcher.matches())
				return "";
			return null;
		}
	}

class Getorderid extends AsyncTask<Void, Void, Void> {
    @Override
    protected void onPreExecute() {
            super.onPreExecute();
            dia1 = new ProgressDialog(getActivity());
            dia1.setMessage(Url.oder_text);
            dia1.setCancelable(false);
            dia1.show();
            payment.setEnabled(false);
            addmoreitems.setEnabled(false);
    }
    @Override
    protected Void doInBackground(Void... arg0) {
            select.clear();
            select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
            select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
            select.add(new BasicNameValuePair("PHP_AUTH_PW",Utils.password_credential));
            select.add(new BasicNameValuePair("check_order", checkyouroder));
            select.add(new BasicNameValuePair("setting", preference.getString("showsettings", "")));
            if(walletdicount == true)
            {
                select.add(new BasicNameValuePair("order_wallet", enterwalletamount.getText().toString()));
            }
            else
            {
                select.add(new BasicNameValuePair("order_wallet", "0"));
            }
            // coupon_discount: the item percentage offer sends overalldiscount, the whole-order
            // percentages send the shown coupon amount, and other offers send empty text.
            if(preference.getBoolean("couponentered", false) == true)
            {
                if(preference.getString("offertype", "").equalsIgnoreCase(itembaseonofferspercentage))
                {
                    select.add(new BasicNameValuePair("coupon_discount", ""+overalldiscount));
                }
                else if(preference.getString("offertype", "").equalsIgnoreCase(offeronprioritypercentage))
                {
                    select.add(new BasicNameValuePair("coupon_discount", ""+Coupontotal.getText().toString()));
                }
                else if(preference.getString("offertype", "").equalsIgnoreCase(offerbasedoncostpercentage))
                {
                    select.add(new BasicNameValuePair("coupon_discount", ""+Coupontotal.getText().toString()));
                }

                else if(preference.getString("offertype", "").equalsIgnoreCase(voucheroffer))
                {
                    select.add(new BasicNameValuePair("coupon_discount", ""+Coupontotal.getText().toString()));
                }
                else if(preference.getString("offertype", "").equalsIgnoreCase(nthofferpercentage))
                {
                    select.add(new BasicNameValuePair("coupon_discount", ""+Coupontotal.getText().toString()));
                }
                else
                {
                    select.add(new BasicNameValuePair("coupon_discount", ""));
                }

            }
            else
            {
                select.add(new BasicNameValuePair("coupon_discount", ""));
            }
            select.add(new BasicNameValuePair("service_tax_value", stax.getText().toString()));
            select.add(new BasicNameValuePair("vat_tax_value", vat_txt.getText().toString()));
            select.add(new BasicNameValuePair("round_off_value", text_roundamount.getText().toString()));
            // Repay orders add the stored repayorder id and go to the repay service instead of the
            // order service.
            if(preference.getBoolean("repay", false) == true)
            {
                select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
                select.add(new BasicNameValuePair("order_id", preference.getString("repayorder", "")));
                select.add(new BasicNameValuePair("type","put"));
            }
            select.add(new BasicNameValuePair("resturant_id", preference.getString("res_id", "")));
            // For the item percentage offer the after-coupon subtotal is sent.
            if(preference.getString("offertype", "").equalsIgnoreCase("Item based offers Percentage") && preference.getBoolean("couponentered", false) == true)
            {
                select.add(new BasicNameValuePair("sub_total_value", afteritemtotal.getText().toString()));
            }
            else
            {
                select.add(new BasicNameValuePair("sub_total_value", subtotal.getText().toString()));
            }
            // order_cost is priceamount without wallet credit and reducedfromwalletamount with it;
            // the value is also saved as ordertotalcost, read back below to choose the delivery
            // type.
            if(walletdicount == false)
            {
                select.add(new BasicNameValuePair("order_cost", priceamount));
                edit.putString("ordertotalcost", priceamount);
            }
            else
            {
                select.add(new BasicNameValuePair("order_cost", reducedfromwalletamount));
                edit.putString("ordertotalcost", reducedfromwalletamount);
            }

            edit.putString("item_count",""+returnsizeofcart());
            edit.commit();

            // walletdelivery is false only when wallet credit covers the whole total.
            boolean walletdelivery = false;
            if(walletdicount == true)
            {
                if(Float.parseFloat(reducedfromwalletamount)>0)
                {
                    walletdelivery = true;
                }
                else
                {
                    walletdelivery = false;
                }
            }
            else
            {
                walletdelivery = true;
            }

            if(credit == true || debit == true || internet == true)
            {
                if(card_disc == 0)
                {
                    select.add(new BasicNameValuePair("credit_cart_discount", ""));
                }
                else
                {
                    select.add(new BasicNameValuePair("credit_cart_discount", discountamount.getText().toString()));
                }
            }
            else
            {
                select.add(new BasicNameValuePair("credit_cart_discount", ""));
            }
            // delivery_type: a positive total maps the payment code (debit and credit to
            // credit_card, Internet to net_banking, otherwise as is); a zero total sends cod; a
            // wallet-covered order sends wallet.
            if(walletdelivery == true)
            {
                if(Float.parseFloat(preference.getString("ordertotalcost", "0")) > 0)
                {
                    if(Deliverytype.equalsIgnoreCase("credit") || Deliverytype.equalsIgnoreCase("debit"))
                    {
                        select.add(new BasicNameValuePair("delivery_type", "credit_card"));
                    }
                    else if(Deliverytype.equalsIgnoreCase("Internet"))
                    {
                        select.add(new BasicNameValuePair("delivery_type", "net_banking"));
                    }
                    else
                    {
                        select.add(new BasicNameValuePair("delivery_type", Deliverytype));
                    }
                }
                else
                {
                    select.add(new BasicNameValuePair("delivery_type", "cod"));
                }
            }
            else
            {
                select.add(new BasicNameValuePair("delivery_type", "wallet"));
            }
            select.add(new BasicNameValuePair("item_id", itemid));
            select.add(new BasicNameValuePair("box_or_alacarte", boxoralacarte));
            select.add(new BasicNameValuePair("box_position", boxposition));
            select.add(new BasicNameValuePair("box_id", boxid));
            select.add(new BasicNameValuePair("quantity", quantity));
            select.add(new BasicNameValuePair("delivery_mode", str_deliverymode));
            select.add(new BasicNameValuePair("delivertydatetime", delivertimeslot.getText().toString()));
            select.add(new BasicNameValuePair("service_tax",service_tax));
            select.add(new BasicNameValuePair("no_of_quantity", no_ofquantity));
            select.add(new BasicNameValuePair("vat", vat));
            select.add(new BasicNameValuePair("cost", cost));
            select.add(new BasicNameValuePair("os_type", "Android"));
            String noofpeople = noofpeopleedit.getText().toString();
            select.add(new BasicNameValuePair("no_people", noofpeople));
            select.add(new BasicNameValuePair("delivery_charge",shippingcost));

            if(preference.getBoolean("couponentered", false) == true)
            {
                if(preference.getString("offertype", "").equalsIgnoreCase(offeronprioritynumber)
                        || preference.getString("offertype", "").equalsIgnoreCase(offerbasedoncostnumber)
                        || preference.getString("offertype", "").equalsIgnoreCase(itembasedonoffersnumber))
                {
                    select.add(new BasicNameValuePair("coupon",preference.getString("", preference.getString("couponcode", ""))));
                    select.add(new BasicNameValuePair("offer_item", ""+dp.offeritemid(preference.getString("offertype", ""))));
                    select.add(new BasicNameValuePair("offer_quantity", ""+dp.offerquantity(preference.getString("offertype", ""))));

                }
                else
                {
                    select.add(new BasicNameValuePair("offer_item", ""));
                    select.add(new BasicNameValuePair("coupon",preference.getString("", preference.getString("couponcode", ""))));
                    select.add(new BasicNameValuePair("offer_quantity","0"));
                }
            }
            else
            {
                select.add(new BasicNameValuePair("offer_item", ""));
                select.add(new BasicNameValuePair("coupon", ""));
                select.add(new BasicNameValuePair("offer_quantity","0"));
            }
            // Delivery sends the joined address parts; take away sends the restaurant address.
            // Both send the stored user_phone.
            if(deliver_pressed)
            {
                // Selected address parts joined with "|||" separators
                String addressofcombo = selected_username+"|||"+selected_useraddress+"|||"+selected_pincode+"|||"+selected_city
                        +"|||"+selected_state+"|||"+selected_country+"|||"+selected_street+"|||"+selected_landmark;
                Log.e("address",addressofcombo);
                select.add(new BasicNameValuePair("address", addressofcombo));
                select.add(new BasicNameValuePair("phone",preference.getString("user_phone", "")));
            }
            else
            {
                select.add(new BasicNameValuePair("address", preference.getString("address", "")));
                if(cashondelivery == true)
                {
                    select.add(new BasicNameValuePair("phone",preference.getString("user_phone", "")));
                }
                else
                {
                    select.add(new BasicNameValuePair("phone",preference.getString("user_phone", "")));
                }
            }
            if(Float.parseFloat(corporateamountfromservice)>0)
            {
                select.add(new BasicNameValuePair("corporate_coupon_used", preference.getString("corporate_coupon", "")));
                select.add(new BasicNameValuePair("corporate_discount", corporateamount.getText().toString()));
            }
            else
            {
                select.add(new BasicNameValuePair("corporate_coupon_used", ""));
                select.add(new BasicNameValuePair("corporate_discount", ""));
            }
            if(credit == true || debit == true || internet == true)
            {
                select.add(new BasicNameValuePair("credit_card_used", preference.getString("couponofcredit", "")));
            }
            else
            {
                select.add(new BasicNameValuePair("credit_card_used", ""));
            }

            // One image[] entry per regular row, in row order.
            for(int i = 0; i<postarry.size();i++)
            {
                select.add(new BasicNameValuePair("image[]", postarry.get(i)));
            }

            try {

                if(preference.getBoolean("repay", false) == false) {
                    obj = json.getjsonmethod(select, Url.oder_url);

                }
                else
                {
                    obj = json.getjsonmethod(select, Url.repayurl);
                }



            } catch (Exception e) {

            }

            return null;

    }

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (obj != null) {
					// 200: saves the order id, prefix, delivery time and creation time, clears the
					// wallet flag, marks the address as stored and removes free rows of the offers
					// that added them.
					if (obj.getString("status").equalsIgnoreCase("200")) {
						JSONObject getorderid = obj.getJSONObject("resultset");
						orderid = getorderid.getString("order_id");
						edit.putString("currentorderid", orderid);
						date_time = getorderid.getString("delivery_time");
						edit.putString("currentorderid", orderid);
						edit.putString("currentorderdeliverytime", date_time);
						edit.commit();
						if (getorderid.has("order_prefix")) {
							orderprefix = getorderid.getString("order_prefix");
							edit.putString("currentorderprefix", orderprefix);
							edit.commit();
						}
						orderplacedate = getorderid.getString("createddatetime");
						edit.putString("currentorderplaced", orderplacedate);
						edit.putBoolean("wallet", false);
						edit.commit();
						edit.putBoolean("cust_storedaddress", true);
						edit.commit();
						if(preference.getBoolean("couponentered", false)){
							
							if (preference.getString("offertype", "").equalsIgnoreCase(
									offeronprioritynumber)) {
								dp.deleteorderoffers("Offer On priority First N no of orders Numbers");
							} else if (preference.getString("offertype", "").equalsIgnoreCase(
									offeronprioritypercentage)) {
								discountfromoffer = false;
							} else if (preference.getString("offertype", "").equalsIgnoreCase(
									offerbasedoncostpercentage)) {
								discountfromoffer = false;
							} else if (preference.getString("offertype", "").equalsIgnoreCase(
									offerbasedoncostnumber)) {
								dp.deleteorderoffers(preference.getString("offertype", ""));
							} else if (preference.getString("offertype", "").equalsIgnoreCase(
									itembaseonofferspercentage)) {
								discountfromoffer = false;
							}
							else if (preference.getString("offertype", "").equalsIgnoreCase(
									itembasedonoffersnumber)) {
								dp.deleteorderoffers("Item based offers Numbers");
							}
							edit.putBoolean("couponentered",false);
							edit.commit();
						}
						dp.getallorder();
						cartsize();
						boolean walletdelivery;
						// Same wallet test as in doInBackground: a fully wallet-paid order skips
						// card payment.
						if(walletdicount){
							if(Float.parseFloat(reducedfromwalletamount)>0){
								walletdelivery = true;
							}else{
								walletdelivery = false;
							}
						}else{
							walletdelivery = true;
						}
						if (walletdelivery) {

							if (Float.parseFloat(preference.getString("ordertotalcost", "0")) > 0) {

								// Net banking: the payment SDK is initialised, merchant options
								// are fetched, and the net banking screen opens on success; on
								// error only the dialog closes.
								if (Deliverytype.equalsIgnoreCase("Internet")) {
									if (dia1.isShowing()) {
										dia1.dismiss();
									}
									final ProgressDialog dia = new ProgressDialog(getActivity());
									dia.setIndeterminate(true);
									dia.setMessage("Loading net banking details");
									dia.show();
									mNetbankingOptionsList = new ArrayList<NetbankingOption>();
									mNetbankingOptionsList.clear();

									CitrusClient mCitrusClient = CitrusClient
											.getInstance(getActivity().getApplicationContext());
									mCitrusClient.init(CitrusConstant.signupid, CitrusConstant.signupsecert,
											CitrusConstant.signinid, CitrusConstant.signinsecret,
											"YOUR_CITRUS_VANITY", Environment.PRODUCTION);

									CitrusClient.getInstance(getActivity())
											.getMerchantPaymentOptions(
													new com.citrus.sdk.Callback<MerchantPaymentOption>() {
														@Override
														public void success(MerchantPaymentOption response) {

															mNetbankingOptionsList = response
																	.getNetbankingOptionList();
															if (dia.isShowing()) {
																dia.dismiss();
															}
															if (dia1.isShowing()) {
																dia1.dismiss();
															}
															Fragment fragment = new Internetbankingfragement();
															if (fragment != null) {
																FragmentManager fragmentManager = getActivity()
																		.getSupportFragmentManager();
																fragmentManager.beginTransaction()
																		.replace(R.id.frame_container, fragment).commit();
															}
														}

														@Override
														public void error(CitrusError response) {
															Log.e("error", response.getMessage());
															if (dia.isShowing()) {
																dia.dismiss();
															}
														}
													});

								}
								// Debit and credit both open Creditcardfragement, told apart by
								// debit_credit.
								if (Deliverytype.equalsIgnoreCase("Debit")) {
									if (dia1.isShowing()) {
										dia1.dismiss();
									}
									debit_credit = false;
									Fragment fragment = new Creditcardfragement();
									if (fragment != null) {
										FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
										fragmentManager.beginTransaction().replace(R.id.frame_container, fragment)
												.commit();
									}
								}
								if (Deliverytype.equalsIgnoreCase("Credit")) {
									if (dia1.isShowing()) {
										dia1.dismiss();
									}
									debit_credit = true;
									Fragment fragment = new Creditcardfragement();
									if (fragment != null) {
										FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
										fragmentManager.beginTransaction().replace(R.id.frame_container, fragment)
												.commit();
									}
								}
								// Cash on delivery: the cart store is emptied and Gettransaction
								// records the order.
								if (Deliverytype.equalsIgnoreCase("cod")) {
									if (check.hasConnection()) {
										if (dia1.isShowing()) {
											dia1.dismiss();
										}
										DbHelper dp = new DbHelper(getActivity());
										dp.deletetable();
										FragmentActivity activity = getActivity();
										SharedPreferences preference = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
										SharedPreferences.Editor edit = preference.edit();
										edit.putBoolean("takewayordelivery", false);
										edit.commit();
										Gettransaction trans = new Gettransaction();
										trans.execute();
									} else {
										check.showtimealert();
										if (dia1.isShowing()) {
											dia1.dismiss();
										}
									}
								}
							} else {
								// A zero total also goes straight to Gettransaction.
								if (check.hasConnection()) {
									if (dia1.isShowing()) {
										dia1.dismiss();
									}
									new DbHelper(getActivity()).deletetable();
									SharedPreferences.Editor edit = getActivity()
											.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
									edit.putBoolean("takewayordelivery", false);
									edit.commit();
									Gettransaction trans = new Gettransaction();
									trans.execute();
								} else {
									check.showtimealert();
									if (dia1.isShowing()) {
										dia1.dismiss();
									}
								}

							}
						} else {
							if (check.hasConnection()) {
								if (dia1.isShowing()) {
									dia1.dismiss();
								}
								new DbHelper(getActivity()).deletetable();
								SharedPreferences.Editor edit = getActivity()
										.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
								edit.putBoolean("takewayordelivery", false);
								edit.commit();
								Gettransaction trans = new Gettransaction();
								trans.execute();
							} else {
								check.showtimealert();
								if (dia1.isShowing()) {
									dia1.dismiss();
								}
							}

						}
					} else {

						// 201 asks the user to confirm through checkyourorder; 202 shows the
						// server message.
						if (obj.getString("status").equalsIgnoreCase("201")) {
							if (dia1.isShowing()) {
								dia1.dismiss();
							}
							checkyourorder(obj.getString("data"));
						} else if (obj.getString("status").equalsIgnoreCase("202")) {
							if (dia1.isShowing()) {
								dia1.dismiss();
							}
							walletalert(obj.getString("data"));

						} else {
							if (dia1.isShowing()) {
								dia1.dismiss();
							}
							payment.setEnabled(true);
							addmoreitems.setEnabled(true);
							Toast.makeText(getActivity(), "please try again", 1000).show();
						}
					}

				} else {
					payment.setEnabled(true);
					addmoreitems.setEnabled(true);
					Toast.makeText(getActivity(), "OOPS something went wrong /please check your internet connection",
							1000).show();
					if (dia1.isShowing()) {
						dia1.dismiss();
					}
				}
			} catch (Exception e) {
				payment.setEnabled(true);
				addmoreitems.setEnabled(true);
				if (dia1.isShowing()) {
					dia1.dismiss();
				}

				e.printStackTrace();
			}
		}
	}

	class Getotp extends AsyncTask<Void, Void, Void> {

		/**
		 * Sends the OTP request built by the caller. On 200 the phone and OTP are saved; a first
		 * send slides to the OTP layout and a resend shows the buttons.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia = new ProgressDialog(getActivity());
			dia.setMessage("Validating");
			dia.setCancelable(false);
			dia.show();
			dia.setIndeterminate(true);

		}

		@Override
		protected Void doInBackground(Void... params) {
			select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			obj = json.getjsonmethod(select, Url.cashonotp_url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			try {
				if (obj != null) {
					if (obj.getString("status").equals("200")) {
						if (dia.isShowing()) {
							dia.dismiss();
						}
						edit = preference.edit();
						// The saved Phone and OTP feed the verify and resend handlers.
						edit.putString("Phone", obj.getString("phone"));
						edit.putString("OTP", obj.getString("otp"));
						edit.commit();
						pin.setText("");
						if (send_resend) {
							phonenumber_lay.startAnimation(centertoleft);
						} else {
							verifyotp.setVisibility(View.VISIBLE);
							resendotp.setVisibility(View.VISIBLE);
						}
					} else if (obj.getString("status").equals("201")) {
						Toast.makeText(getActivity(), "OTP exceed the time limit", 1000).show();
					} else if (obj.getString("status").equals("202")) {

						Toast.makeText(getActivity(), "Invalid OTP Please Try Again", 1000).show();
					} else {
						Toast.makeText(getActivity(), "Otp time exceed", 1000).show();
					}

				} else {
					Toast.makeText(getActivity(), "OOPS something went wrong.Please try again ", 1000).show();

				}
				if (dia.isShowing()) {
					dia.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (dia.isShowing()) {
					dia.dismiss();
				}
			}

		}
	}

	class Getresendotp extends AsyncTask<Void, Void, Void> {

		/**
		 * Matches the typed OTP with the match service. On 200 it records track type 3 and places
		 * the order with Getorderid; 201 shows the resend and verify buttons again.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia = new ProgressDialog(getActivity());
			dia.setMessage("Validating");
			dia.setCancelable(false);
			dia.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			obj = json.getjsonmethod(select, Url.cashonotp_match_url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			try {
				if (obj != null) {
					if (obj.getString("status").equals("200")) {
						date_time = null;
						grandnettoa = total.getText().toString();
						SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
						Date now = new Date();
						String strDate = fmt.format(now);
						date_time = strDate + " " + hours_get + ":" + minutes_get;
						if (llist.size() == 0) {
							Toast.makeText(getActivity(), "Add a item to the cart", 1000).show();
						} else {
							if (check.hasConnection()) {
								trackuser("3");
								Getorderid order = new Getorderid();
								order.execute();
								if (dia.isShowing()) {
									dia.dismiss();
								}
							} else {
								if (dia.isShowing()) {
									dia.dismiss();
								}
								check.Showalert();

							}
						}
					} else {
						if (obj.getString("status").equals("202")) {

							Toast.makeText(getActivity(), "Invalid OTP Please Try Again", 1000).show();
						} else if (obj.getString("status").equals("201")) {

							Toast.makeText(getActivity(), "Otp time exceed", 1000).show();
							resendotp.setVisibility(View.VISIBLE);
							verifyotp.setVisibility(View.VISIBLE);
						}
					}

				} else {
					Toast.makeText(getActivity(), "OOPS something went wrong /please check your internet connection",
							1000).show();
				}
				if (dia.isShowing()) {
					dia.dismiss();
				}
			} catch (Exception e) {
				if (dia.isShowing()) {
					dia.dismiss();
				}

				e.printStackTrace();
			}
		}
	}

class Gettime extends AsyncTask<Void, Long, Void>
{

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dia.setMessage("Choose delivery time slot");
        dia.setCancelable(false);
        dia.show();
       obj=null;
        select.clear();
        select.add(new BasicNameValuePair("resturant_id", preference.getString("res_id", "")));
        select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
        select.add(new BasicNameValuePair("os_type","android"));
        rotatingtime=1;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try
        {
            Log.e("generate time", "generatime");
            select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
            select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
            // Exceptions from the request are caught here, leaving obj null, which onPostExecute
            // answers with the timeout message.
            obj = json.getjsontimemethod(select,Url.timerurl);
        }
        catch(Exception e)
        {

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        super.onPostExecute(result);
        try
        {
            if(obj!=null){

                if(dia.isShowing())
                 dia.dismiss();
                timeslotarry.clear();


                if(obj.getString("status").equalsIgnoreCase("200"))
                {
                    timeslotarry.clear();
                    /*.........the threshold amount off........*/
                    if(obj.getString("threshold_type").equalsIgnoreCase("amount"))
                    {
                        edit.putBoolean("threshold_type", true);
                        edit.putString("threshold_amount_value", obj.getString("threshold_amount_value"));
                        edit.putString("threshold_minimun_amt", obj.getString("threshold_minimun_amt"));
                    }
                    else{
                        edit.putBoolean("threshold_type", false);
                        edit.putString("threshold_amount_value", obj.getString("threshold_amount_value"));
                        edit.putString("threshold_minimun_amt", obj.getString("threshold_minimun_amt"));
                    }
                    edit.commit();

                    /*...........the nth offer working..........*/
                    if (obj.has("nth_offer")) {
                        JSONObject getntoffer = obj.getJSONObject("nth_offer");
                        edit.putString("Nthofferpercentage", getntoffer.getString("percentage"));
                        edit.putString("ntoffercoupon_new", getntoffer.getString("coupon"));
                        edit.putString("nthoffer_number", getntoffer.getString("nthoffer"));
                        if (getntoffer.getString("available").equalsIgnoreCase("yes")) {
                            edit.putBoolean("nthoffershow", true);
                        } else {
                            edit.putBoolean("nthoffershow", false);
                        }
                        edit.commit();
                    }
                    /*..........vat and service charge..........*/
                    if (obj.has("vat")) {
                        edit.putString("vat",obj.getString("vat"));
                        edit.commit();
                    }
                    /*.........Service tax..........*/
                    if (obj.has("service_tax")) {
                        edit.putString("service",obj.getString("service_tax"));
                        edit.commit();
                    }
                    if (obj.has("wallet")) {
                        // An empty wallet_amount is stored as "0" so later float parsing works.
                        if (obj.getJSONObject("wallet").getString("wallet_amount").equalsIgnoreCase("")) {
                            edit.putString("amountfromservice", "0");
                        }else{
                            edit.putString("amountfromservice", obj.getJSONObject("wallet").getString("wallet_amount"));
                        }
                        edit.commit();
                    }
                    if (obj.has("restaurant")) {

                        if (obj.getJSONObject("restaurant").has("opening_time")) {
                            edit.putString("res_openinghours", obj.getJSONObject("restaurant").getString("opening_time"));
                            edit.commit();
                        }
                        if (obj.getJSONObject("restaurant").has("closing_time")) {
                            edit.putString("res_closinghours", obj.getJSONObject("restaurant").getString("closing_time"));
                            edit.commit();
                        }

                        if (obj.getJSONObject("restaurant").has("timeslot")) {

                            JSONArray timeslolts = null;
                            timeslolts = obj.getJSONObject("restaurant").getJSONArray("timeslot");
                            for (int i = 0; i < timeslolts.length(); i++) {
                                timeslotarry.add(timeslolts.getString(i));

                            }
                        }
                    }
                    if(obj.has("resultset"))
                    {

                        if(obj.getJSONObject("resultset").has("coupon_check"))
                        {
                            edit.putString("coupon_check",obj.getJSONObject("resultset").getString("coupon_check"));
                            edit.commit();
                        }else{
                            edit.putString("coupon_check","");
                            edit.commit();
                        }

                        if(obj.getJSONObject("resultset").has("coupon"))
                        {
                            edit.putString("couponofcredit",obj.getJSONObject("resultset").getString("coupon"));
                            edit.commit();
                        }
                        /*..........setting the value below like show only wallet,show both.......*/
                        if(obj.getJSONObject("resultset").has("setting"))
                        {
                            edit.putString("showsettings",obj.getJSONObject("resultset").getString("setting"));
                            edit.commit();
                        }
                        if(obj.getJSONObject("resultset").has("wallet_coupon_usage_min_amount"))
                        {
                            edit.putString("walletcouponsettings",obj.getJSONObject("resultset").getString("wallet_coupon_usage_min_amount"));
                            edit.commit();
                        }
                        try {
                            // mininmumamount is refreshed from the stored setting.
                            mininmumamount = Float.parseFloat(preference.getString("walletcouponsettings", "0"));
                        } catch (Exception e) {
                            mininmumamount = 0.0f;
                        }
                        if(preference.getString("showsettings", "").equalsIgnoreCase(onlycoupon)){
                            couponlinear.setVisibility(View.VISIBLE);
                            showwallet.setVisibility(View.GONE);
                            userwallet.setVisibility(View.GONE);
                        }
                        if(preference.getString("showsettings", "").equalsIgnoreCase(onlywallet)){
                            couponlinear.setVisibility(View.GONE);
                        }
                        if(preference.getString("showsettings", "").equalsIgnoreCase(anyone)){
                            couponlinear.setVisibility(View.VISIBLE);
                            showwallet.setVisibility(View.VISIBLE);
                            userwallet.setVisibility(View.VISIBLE);
                        }
                        if(preference.getString("showsettings", "").equalsIgnoreCase(both)){
                            couponlinear.setVisibility(View.VISIBLE);
                            showwallet.setVisibility(View.VISIBLE);
                            userwallet.setVisibility(View.VISIBLE);
                        }
                        if(preference.getString("showsettings", "").equalsIgnoreCase(none)){
                            showwallet.setVisibility(View.GONE);
                            couponlinear.setVisibility(View.GONE);
                            userwallet.setVisibility(View.GONE);
                        }




                        if(obj.getJSONObject("resultset").has("corporate_coupon"))
                        {
                            edit.putString("corporate_coupon",obj.getJSONObject("resultset").getString("corporate_coupon"));
                            edit.commit();
                        }
                        if(obj.getJSONObject("resultset").has("corporate_discount"))
                        {
                            edit.putString("corporate_discount",obj.getJSONObject("resultset").getString("corporate_discount"));
                            edit.commit();
                        }
                        if(obj.getJSONObject("resultset").has("corporate_max_discount"))
                        {
                            edit.putString("corporate_max_discount",obj.getJSONObject("resultset").getString("corporate_max_discount"));
                            edit.commit();
                        }
                        if(obj.getJSONObject("resultset").has("max_discount"))
                        {
                            edit.putString("creditcardmaximumdiscount", obj.getJSONObject("resultset").getString("max_discount"));
                            edit.commit();
                        }
                        if(obj.getJSONObject("resultset").has("max_order_cost"))
                        {
                            edit.putString("shippingtotalcost",obj.getJSONObject("resultset").getString("max_order_cost"));
                            edit.commit();
                        }


                        edit.commit();
                        // corporateamountfromservice is refreshed; empty becomes "0".
                        if(preference.getString("corporate_discount", "0").equals(""))
                        {
                            corporateamountfromservice="0";
                        }else{
                            corporateamountfromservice=preference.getString("corporate_discount", "0");
                        }
                        // Delivery types reapply the same visibility rules as onCreateView.
                        if(obj.getJSONObject("resultset").has("type"))
                        {
                            edit.putString("delivereligible",obj.getJSONObject("resultset").getString("type"));
                            edit.commit();
                            deliveryeligibletype=preference.getString("delivereligible", "");
                            String [] typeosdelivery=deliveryeligibletype.split("\\|");
                            if(typeosdelivery.length>1){
                                takewaylay.setVisibility(View.VISIBLE);
                                deliverylay.setVisibility(View.VISIBLE);
                                edit.putBoolean("delivery", true);
                            }
                            else{
                                if(typeosdelivery[0].equalsIgnoreCase("Takeaway")){

                                    deliverymode.setText("Delivery Mode");
                                    takewaylay.setVisibility(View.VISIBLE);
                                    deliverylay.setVisibility(View.GONE);
                                    edit.putBoolean("delivery", false);
                                }else if(typeosdelivery[0].equalsIgnoreCase("Delivery")){

                                    deliverymode.setText("Delivery Mode");
                                    takewaylay.setVisibility(View.GONE);
                                    deliverylay.setVisibility(View.VISIBLE);
                                    edit.putBoolean("delivery", true);
                                }
                            }
                            edit.commit();

                        }

                        if(obj.getJSONObject("resultset").has("delivery_charge"))
                        {
                            edit.putString("shippingcost", obj.getJSONObject("resultset").getString("delivery_charge"));
                            edit.commit();
                        }
                        if(preference.getString("corporate_max_discount", "0").equals(""))
                        {
                            corporatemaximumdiscount="0";
                        }else{
                            corporatemaximumdiscount=preference.getString("corporate_max_discount", "0");
                        }
                        if(preference.getString("creditcardmaximumdiscount", "0").equals(""))
                        {
                            creditcardmaximumdiscount="0";
                        }else{
                            creditcardmaximumdiscount=preference.getString("creditcardmaximumdiscount", "0");
                        }

                        obj.getString("Time");

                        /*.........about the resturant close or not.......*/
                        if(obj.getString("resturant_closed").equalsIgnoreCase("open"))
                        {
                            if(timeslotarry.size()>0)
                            {
                                showtimeslot();
                                apply.setEnabled(true);
                                payment.setEnabled(true);
                            }else
                            {
                                Showalert_deliverytime();
                                apply.setEnabled(true);
                                payment.setEnabled(true);
                            }
                        }
                        else
                        {
                            apply.setEnabled(true);
                            payment.setEnabled(true);
                            Showalert_closed();
                        }

                        // The card discount percentage is refreshed and the totals recomputed; a
                        // missing discount sets it to 0.
                        if(obj.getJSONObject("resultset").has("discount"))
                        {
                            edit.putString("cardoffer", obj.getJSONObject("resultset").getString("discount"));
                            edit.commit();
                            if(preference.getString("cardoffer", "0").equals(""))
                            {
                                card_disc=0.00;
                            }else{
                                card_disc = Double.parseDouble(preference.getString("cardoffer", "0"));
                            }
                            maketotal();
                        }
                        else
                        {
                            edit.putString("cardoffer", "0");
                            edit.commit();
                            card_disc = Double.parseDouble(preference.getString("cardoffer", "0"));
                            maketotal();
                        }
                    }
                    else
                    {
                        Toast.makeText(getActivity(), "Please try again", 1000).show();
                    }
                    // Wallet, nth-offer and tax displays are refreshed, and a "walletamount"
                    // broadcast is sent.
                    userwallet();
                    showntoffer();
                    vat_service();
                    getActivity().sendBroadcast(new Intent("walletamount"));


                }else{

                    // A status other than 200 shows the timeout message.
                    if(dia.isShowing())
                        dia.dismiss();

                    walletalert("Takes too much time to get connected to server. Please try again later.");
                }

            }
            else{
                if(dia.isShowing())
                    dia.dismiss();
                rotatingtime=8;

                walletalert("Takes too much time to get connected to server. Please try again later.");
            }

        }
        catch(Exception e)
        {
            if(dia.isShowing())
                dia.dismiss();
            rotatingtime=8;

            walletalert("Takes too much time to get connected to server. Please try again later.");
            e.printStackTrace();
        }

    }

}

class GettingWalletamount extends AsyncTask<Void, Void, Void>
{

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dia = new ProgressDialog(getActivity());
        dia.setMessage("Checking Brightplate Credit");
        dia.setCancelable(false);
        dia.show();
        dia.setIndeterminate(false);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Appends to select as left by the caller.
        select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
        select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
        select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
        select.add(new BasicNameValuePair("type", "put"));
        select.add(new BasicNameValuePair("amt", enterwalletamount.getText().toString()));
        obj = json.getjsonmethod(select, Url.walleturl);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            if (obj != null) {
                if(obj.getString("status").equalsIgnoreCase("200"))
                {

                    edit.putBoolean("wallet", true);
                    edit.putString("walletamount", enterwalletamount.getText().toString());
                    /*.........the threshold amount off........*/
                    if(obj.getString("threshold_type").equalsIgnoreCase("amount"))
                    {
                        edit.putBoolean("threshold_type", true);
                        edit.putString("threshold_amount_value", obj.getString("threshold_amount_value"));
                        edit.putString("threshold_minimun_amt", obj.getString("threshold_minimun_amt"));
                    }
                    else{
                        edit.putBoolean("threshold_type", false);
                        edit.putString("threshold_amount_value", obj.getString("threshold_amount_value"));
                        edit.putString("threshold_minimun_amt", obj.getString("threshold_minimun_amt"));
                    }
                    edit.commit();

                    applywalletamount.setVisibility(View.GONE);
                    removewalletamount.setVisibility(View.VISIBLE);
                    enterwalletamount.setEnabled(false);
                    walletdicount=true;

                    maketotal();
                }
                else if(obj.getString("status").equalsIgnoreCase("202")){
                    if(obj.has("wallet_amount"))
                    {
                        edit.putString("amountfromservice", obj.getString("wallet_amount"));
                        edit.commit();
                    }
                    userwallet();
                    if(obj.has("data")){
                        walletalert(obj.getString("data"));
                    }else
                    {
                        walletalert("Insufficient credits");
                    }
                    if(dia.isShowing())
                        dia.dismiss();
                }
                else
                {
                    if(dia.isShowing())
                        dia.dismiss();
                }
            }
            else
            {
                Toast.makeText(getActivity(),Erromessage.errorstring, 1000).show();
                if(dia.isShowing())
                    dia.dismiss();
            }

            if(dia.isShowing())
                dia.dismiss();

        }
        catch(Exception e)
        {
            if(dia.isShowing())
                dia.dismiss();
            payment.setEnabled(true);
            addmoreitems.setEnabled(true);
            e.printStackTrace();
        }

    }

}

	/**
	 * this is function for updating the details for track
	 */

	class Gettrack extends AsyncTask<Void, Void, Void> {

		/**
		 * Posts trackselect with credentials and the restaurant id; on 200 saves the track type,
		 * today's date and the returned wallet balance and broadcasts walletamount.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			trackselect.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));

			trackselect.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			trackselect.add(new BasicNameValuePair("resturant_id", preference
					.getString("res_id", "")));
			trackjson = json.getjsonmethod(trackselect, Url.track_url);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {

				if (trackjson != null) {
					if (trackjson.getString("status").equalsIgnoreCase("200")) {

						Log.e("track", "trackincart");
						edit = preference.edit();
						edit.putString("track", typeoftrack);
						SimpleDateFormat formate = new SimpleDateFormat(
								"dd-MM-yyyy");
						Date d = new Date();
						String strDate = formate.format(d);
						edit.putString("date", strDate);
						edit.putString("amountfromservice",
								trackjson.getString("wallet_amount"));

						edit.commit();

						getActivity().sendBroadcast(
								new Intent("walletamount"));

					}
				} else {
					Toast.makeText(getActivity(), Erromessage.errorstring, 1000)
							.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * this is the updating the order details
	 */

	class Gettransaction extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Records the payment for a cash-on-delivery or wallet-paid order: status Pending_cod
			// unless wallet credit covers everything, in which case status wallet. txn_id is the
			// current time in milliseconds.
			super.onPreExecute();
			if (dia != null) {
				if (dia.isShowing()) {
					dia.dismiss();
				}
			}
			dia = new ProgressDialog(getActivity());
			dia.setMessage(Url.oder_text);
			dia.setCancelable(false);
			dia.show();
			dia.setIndeterminate(true);

			select.clear();

			select.add(new BasicNameValuePair("order_id", orderid));
			select.add(new BasicNameValuePair("txn_id", "" + System.currentTimeMillis()));

			select.add(new BasicNameValuePair("details", ""));
			boolean walletdelivery = true;
			if (!walletdicount) {

			} else {
				if (Float.parseFloat(reducedfromwalletamount) > 0) {
					walletdelivery = true;
				} else {
					walletdelivery = false;
				}
			}
			if (walletdelivery) {

				select.add(new BasicNameValuePair("status", "Pending_cod"));
			}

			else {
				select.add(new BasicNameValuePair("status", "wallet"));

			}
			select.add(new BasicNameValuePair("type", "Android"));
			select.add(new BasicNameValuePair("item_count", preference
					.getString("item_count", "")));
			select.add(new BasicNameValuePair("gcm_id", preference.getString(
					"gcmid", "")));
			select.add(new BasicNameValuePair("user_id", preference.getString(
					"userid", "")));
			select.add(new BasicNameValuePair("device_id", ""));

		}

		@Override
		protected Void doInBackground(Void... params) {
			select.add(new BasicNameValuePair("PHP_AUTH_USER",
					Utils.username_credential));

			select.add(new BasicNameValuePair("PHP_AUTH_PW",
					Utils.password_credential));
			obj = json.getjsonmethod(select, Url.transaction_url);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				if (obj != null) {
					// 200 clears the coupon and repay flags and opens Happyeating; any other
					// status shows the failure alert.
					if (obj.getString("status").equalsIgnoreCase("200")) {

						edit.putBoolean("couponentered", false);
						edit.putBoolean("repay", false);
						edit.commit();
						Fragment fragment = null;
						if (dia.isShowing()) {
							dia.dismiss();
						}
						fragment = new Happyeating();
						if (fragment != null) {
							FragmentManager fragmentManager = getActivity()
									.getSupportFragmentManager();
							fragmentManager.beginTransaction()
									.replace(R.id.frame_container, fragment)
									.commit();

						}

					} else {

						payment.setEnabled(true);
						addmoreitems.setEnabled(true);
						if (dia.isShowing()) {
							dia.dismiss();
						}
						showtransactionfailed();

					}
				} else {
					payment.setEnabled(true);
					addmoreitems.setEnabled(true);
					Toast.makeText(
							getActivity(),
							"OOPS something went wrong /please check your internet connection",
							1000).show();
				}
				if (dia.isShowing()) {
					dia.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (dia.isShowing()) {
					dia.dismiss();
				}
			}

		}

	}

	/** Nested Classes to make the adapter */
	/**
	 * adapter class for time slot
	 */

	public class timeslot extends BaseAdapter {

		/**
		 * Adapter showing slot strings; getItem returns the position.
		 */
		private Activity activity;

		ArrayList<String> loadtime;

		LayoutInflater inflater;

		public timeslot(Activity a, ArrayList<String> time) {
			activity = a;
			loadtime = time;

			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return loadtime.size();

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
		public View getView(int position, View view, ViewGroup parent) {
			View vi = view;
			if (view == null) {

				vi = inflater.inflate(R.layout.timeslotitem, null);

			}

			if (position < loadtime.size()) {

				TextView timer = (TextView) vi.findViewById(R.id.timeslot);
				timer.setText(loadtime.get(position));

			}

			return vi;
		}

	}

	/**
	 * adapter for address list; addresses outside the current pincode are
	 * greyed out and disabled
	 */

	public class addresslot extends BaseAdapter {

		private Activity activity;

		ArrayList<Customer> loadtime;

		LayoutInflater inflater;

		public addresslot(Activity a, ArrayList<Customer> time) {
			activity = a;
			loadtime = time;

			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return loadtime.size();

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
		public View getView(int position, View view, ViewGroup parent) {
			View vi = view;
			if (view == null) {

				vi = inflater.inflate(R.layout.timeslotitem, null);

			}

			if (position < loadtime.size()) {

				TextView timer = (TextView) vi.findViewById(R.id.timeslot);
				timer.setText(loadtime.get(position).getCustomeraddress());
				if (loadtime.get(position).isCurrentpincode()) {

					vi.setBackgroundColor(Color.parseColor("#ffffff"));

				} else {

					vi.setBackgroundColor(Color.parseColor("#f2f2f2"));
					vi.setOnClickListener(null);

				}

			}

			return vi;
		}

		@Override
		public boolean isEnabled(int position) {
			// Reads secondaryaddress rather than loadtime, so both must be the same list, as they
			// are when showaddress builds this adapter.
			return secondaryaddress.get(position).isCurrentpincode();

		}

	}
}
