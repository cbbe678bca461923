/*
 * Builds the server endpoint addresses from one base URL, and also holds progress-message text and
 * image file names as public static strings. The base is read once from the system property
 * pelletix.baseurl, with a built-in default when it is unset. Each endpoint field appends a path
 * to that base.
 */
package com.talnedor.chennai.service;

public class Url {
    /**
     * Static fields initialise in textual order, so this must stay above every field that appends
     * to it; if it were moved below them, those fields would be built from null and begin with
     * "null". It is read at class load, so setting the property later changes nothing. It is
     * package-private, so only this package reads it directly.
     */
    static String baseurl = System.getProperty("pelletix.baseurl", "http://www.app-backend.example/api1_9/");

    /**
     * Bare file names, not joined to baseurl.
     */
    public static String comboimage1 = "combo_box1.jpg";
    public static String comboimage2 = "combo_box2.jpg";
    public static String comboimage3 = "combo_box3.jpg";
    public static String comboimage4 = "combo_box4.jpg";

    /**
     * The path getcombomenulist1 differs from combolist_url's getcombomenu1 further down, so the
     * two are separate endpoints.
     */
    public static String getcombomenu1 = baseurl + "getcombomenulist1";

    public static String contactusfragment = baseurl + "Contactus";

    public static String pincode_url = baseurl + "getpincode";

    public static String changepincode_url = baseurl + "Changefavouritepincode";

    /**
     * Fields without baseurl, such as this one, are plain text rather than addresses.
     */
    public static String alcarte_message = "Loading A la carte Menu";
    public static String getcityurl = baseurl + "getcity";
    public static String pincodemessage = "Fetching available delivery locations.";
    public static String alcarte_url = baseurl + "getmenu";
    public static String alcarte_subcat_url = baseurl + "getmenulist";
    public static String combomenu_url = baseurl + "getcombomenu";
    public static String combomenulist_url = baseurl + "getcombomenulist";


    public static String register_url = baseurl + "register";
    public static String registration = "Registering.";
    public static String otpverification_url = baseurl + "checkotp";
    public static String resendotp_url = baseurl + "resend";
    public static String socialurl = baseurl + "socialloginotp";

    public static String otpverification_text = "Verifiying";
    public static String login_text = "Login.";
    public static String login_url = baseurl + "login";

    public static String forget_url = baseurl + "forgetpassword";
    public static String changepassword_url = baseurl + "changepassword";

    public static String oder_url = baseurl + "order";
    public static String oder_text = "Placing your Order";
    public static String orderlist = "Loading Order List";

    public static String trackorder = baseurl + "Trackorder";
    public static String cashonotp_url = baseurl + "orderotp";
    public static String cashonotp_match_url = baseurl + "matchotp";
    public static String timerurl = baseurl + "gettime";
    public static String trackorder_text = "Please wait. Tracking your order.";
    public static String getallorder = baseurl + "Trackinprgsord";
    public static String getorder = "Fetching Order ID";

    public static String personal_text = "Loading personal information";
    public static String personal_text_save = "Saving your personal information";
    public static String personal_url = baseurl + "editprofile";

    public static String fastmoving_url = baseurl + "fastmoving";
    public static String combolist_url = baseurl + "getcombomenu1";
    public static String addresses_url = baseurl + "GetuserAddress";
    public static String transaction_url = baseurl + "transcation";
    public static String secondaryaddress = baseurl + "secondaryaddress";
    public static String availabe_url = baseurl + "maxquantitycheck";
    /**
     * Resolves to the same address as oder_url.
     */
    public static String testing_url = baseurl + "order";

    public static String chat_url = baseurl + "message";
    public static String track_url = baseurl + "gatrack";
    public static String offer_url = baseurl + "getofferlist";
    public static String coupon_url = baseurl + "applycouponcode";
    /**
     * Same address as combomenulist_url.
     */
    public static String temp_combourl = baseurl + "getcombomenulist";

    /**
     * An absolute address on a separate host, so the pelletix.baseurl property does not affect it.
     */
    public static String faq = "http://help.app-backend.example/faqs/index";
    public static String feedbackurl = baseurl + "feedback";

    public static String repayurl = baseurl + "repayorder";

    public static String getorderurl = baseurl + "getorder";


    public static String orderlistingurl = baseurl + "orderlisting";

    public static String ratingorderul = baseurl + "orderrating";

    public static String addressurl = baseurl + "searchaddress";

    public static String deliveryboyurl = baseurl + "trackdeliveryboy";

    public static String phonenumberlogin = baseurl + "checkphone";
    public static String checkloginotp = baseurl + "Userotplogin";
    public static String forgotloginotp = baseurl + "Checkforgetcode";
    public static String verifyotp = baseurl + "Checkotpcode";
    public static String walleturl = baseurl + "wallet";
    public static String walletlisting = baseurl + "Walletlisting";
    public static String referalurl = baseurl+"referralcheck";
    public static String logout=baseurl+"logout";
    public static String bgmode=baseurl+"bgmmode";

}
