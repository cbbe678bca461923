/*
 * Signs a customer in by phone number and password, then prepares the preferences the rest of the
 * app reads before moving on. Each of three triggers validates the input and fills the shared
 * select list, and Getlogindetails posts that list to the login endpoint. On status 200 it stages
 * the user's fields in the "login" preferences editor and starts an inner task that downloads the
 * profile image and commits the editor. That task then either returns to Splash or, when both
 * pincode_active and restaurant_active are "1", runs Getpincodeservice, which loads delivery
 * pincodes, stores the ones for the user's restaurant and opens HomeActivity. The select list, the
 * obj and getpin_jsonarray responses, edit and dia are fields shared by these steps, so each step
 * relies on the step before it having set them.
 */
package com.pelletix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.MyMarker;
import com.brivatro.helper.Utils;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity {
    EditText customerphone, customerpassword;
    SharedPreferences preference;
    ProgressDialog dia;
    Utils check;
    TextView login, title, next, forgetpassword;
    ImageView back;
    JSONObject obj, getpin_jsonarray;
    SharedPreferences.Editor edit;
    /**
     * Static, so other screens can read it after this activity finishes. Getpincodeservice clears
     * it and refills it with only the pincodes whose restaurant id equals Splash.restaurantid.
     */
    public static ArrayList<MyMarker> currentpincode = new ArrayList<MyMarker>();
    String pincode, type, str_email, str_pwd, str_phone, str_con_pwd, str_name, address;
    /**
     * Request parameters shared by both tasks. A sign-in trigger fills it with phone and Password,
     * Getlogindetails appends the two auth pairs, and Getpincodeservice clears it and sends only
     * the auth pairs.
     */
    ArrayList<NameValuePair> select;
    /**
     * Set from the login response and read after the profile image task. Only when both equal "1",
     * ignoring case, is the pincode list fetched; otherwise the app returns to Splash.
     */
    String pincodeactive = new String();
    String resturantactive = new String();

    public Login() {
        // One list per activity instance; every later step clears or appends to it rather than
        // replacing it.
        select = new ArrayList<NameValuePair>();
    }

    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loginscreen);
        // Status bar colour can only be set from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be
        // added for setStatusBarColor to take effect; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.orangae));
        }
        check = new Utils(this);
        dia = new ProgressDialog(this);
        customerphone = (EditText) findViewById(R.id.customernumber);
        customerpassword = (EditText) findViewById(R.id.customerpassword);
        forgetpassword = (TextView) findViewById(R.id.forgetpassword);
        login = (TextView) findViewById(R.id.signin);
        type = getIntent().getStringExtra("type");
        next = (TextView) findViewById(R.id.nexttext);
        title = (TextView) findViewById(R.id.mytext);
        check.setTextviewtypeface(5, title);
        check.setTextviewtypeface(2, next);
        check.setTextviewtypeface(2, forgetpassword);
        check.setEdittexttypeface(2, customerpassword);
        check.setEdittexttypeface(2, customerphone);
        back = (ImageView) findViewById(R.id.menu);

        String htmlString = "<u>Forget Password?</u>";
        // Html.fromHtml turns the <u> tag into underlined text, so the label looks like a link.
        forgetpassword.setText(Html.fromHtml(htmlString));

        forgetpassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, Forgetpassword.class));
            }
        });

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        // Reacts to a hardware Enter key-down or the soft keyboard's Done action. Returning false
        // leaves the event unconsumed, so default handling still runs.
        customerpassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    str_pwd = customerpassword.getText().toString();
                    str_phone = customerphone.getText().toString();
                    // Same checks as the two click listeners below, in order: empty phone, then a
                    // phone shorter than 10 characters, then an empty password. "98765" fails,
                    // while any 10 or more characters pass, digits or not. Only the first failing
                    // check shows a toast.
                    if (str_phone.equalsIgnoreCase("")) {
                        Toast.makeText(getApplicationContext(), "Enter valid phone number", 1000).show();
                    } else if (str_phone.length() < 10) {
                        Toast.makeText(getApplicationContext(), "Enter valid phone number", 1000).show();
                    } else if (str_pwd.equalsIgnoreCase("")) {
                        Toast.makeText(getApplicationContext(), "Enter password", 1000).show();
                    } else {
                        // preference must be set before the task runs, because
                        // Getlogindetails.onPostExecute calls preference.edit() on it.
                        preference = getSharedPreferences("login", MODE_PRIVATE);
                        // Cleared first so a retry does not resend the previous attempt's pairs or
                        // the auth pairs the last task appended.
                        select.clear();
                        select.add(new BasicNameValuePair("phone", str_phone));
                        select.add(new BasicNameValuePair("Password", str_pwd));
                        // Without a connection only check.Showalert() runs and no request is made.
                        if (check.hasConnection()) {
                            Getlogindetails login = new Getlogindetails();
                            login.execute();
                        } else {
                            check.Showalert();
                        }
                    }
                }
                return false;
            }
        });

        // Same validation and request as the keyboard action above.
        login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                str_pwd = customerpassword.getText().toString();
                str_phone = customerphone.getText().toString();
                if (str_phone.equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Enter valid phone number", 1000).show();
                } else if (str_phone.length() < 10) {
                    Toast.makeText(getApplicationContext(), "Enter valid phone number", 1000).show();
                } else if (str_pwd.equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Enter password", 1000).show();
                } else {
                    preference = getSharedPreferences("login", MODE_PRIVATE);
                    select.clear();
                    select.add(new BasicNameValuePair("phone", str_phone));
                    select.add(new BasicNameValuePair("Password", str_pwd));
                    if (check.hasConnection()) {
                        Getlogindetails login = new Getlogindetails();
                        login.execute();
                    } else {
                        check.Showalert();
                    }
                }
            }
        });

        // The next label runs exactly the same sign-in flow as the login button.
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                str_pwd = customerpassword.getText().toString();
                str_phone = customerphone.getText().toString();

                if (str_phone.equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Enter valid phone number", 1000).show();
                } else if (str_phone.length() < 10) {
                    Toast.makeText(getApplicationContext(), "Enter valid phone number", 1000).show();
                } else if (str_pwd.equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Enter password", 1000).show();
                } else {
                    preference = getSharedPreferences("login", MODE_PRIVATE);
                    select.clear();
                    select.add(new BasicNameValuePair("phone", str_phone));
                    select.add(new BasicNameValuePair("Password", str_pwd));
                    if (check.hasConnection()) {
                        Getlogindetails login = new Getlogindetails();
                        login.execute();
                    } else {
                        check.Showalert();
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, SequentialActivity.class));
        finish();
    }

    /**
     * Posts the credentials, then stages the profile from the response and hands off to the image
     * task, which finishes the flow.
     */
    class Getlogindetails extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
            dia.setMessage(Url.login_text);
            dia.show();
            // Not cancelable: the dialog stays up until one of the result paths dismisses or
            // cancels it, here or in the image task.
            dia.setCancelable(false);
            dia.setIndeterminate(true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Appended after phone and Password, so the request carries four pairs; select must
            // already hold those two from a sign-in trigger.
            select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
            select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
            // obj is a field because onPostExecute and the inner image task both read it. A null
            // result is treated as a failed request.
            obj = json.getjsonmethod(select, Url.login_url);
            return null;
        }

        @SuppressWarnings("deprecation")
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (obj != null) {
                    // org.json getString also returns a numeric status as text, so a status sent
                    // as 200 or as "200" both pass.
                    if (obj.getString("status").equalsIgnoreCase("200")) {
                        // Values are only staged here. They are committed inside the image task,
                        // after the image is stored or its download fails.
                        edit = preference.edit();
                        edit.putBoolean("userlogin", true);
                        edit.putString("userid", obj.getJSONObject("resultset").getString("user_id"));
                        edit.putString("usertype", obj.getJSONObject("resultset").getString("user_type"));
                        edit.putString("user_phone", obj.getJSONObject("resultset").getString("phone"));
                        edit.putString("username", obj.getJSONObject("resultset").getString("firstname"));
                        edit.putString("days", obj.getJSONObject("resultset").getString("last login_days"));
                        edit.putString("takeawayname", obj.getJSONObject("resultset").getString("favourite_pincode"));
                        edit.putString("address", obj.getJSONObject("resultset").getString("address"));
                        // Prefixes the area name, so an area_name of "Adyar" is stored as
                        // "Chennai-Adyar".
                        edit.putString("res_pin", "Chennai-" + obj.getJSONObject("resultset").getString("area_name"));
                        // Same favourite_pincode value as takeawayname; Getpincodeservice later
                        // matches pincodes against this key.
                        edit.putString("selectedpincode", obj.getJSONObject("resultset").getString("favourite_pincode"));
                        edit.putString("orderrating", obj.getJSONObject("resultset").getString("last_order_rating"));
                        pincodeactive = obj.getJSONObject("resultset").getString("pincode_active");
                        resturantactive = obj.getJSONObject("resultset").getString("restaurant_active");
                        // Kept in a static on Splash; Getpincodeservice stores it as res_id and
                        // uses it to filter currentpincode.
                        Splash.restaurantid = obj.getJSONObject("resultset").getString("restaurant_id");
                        edit.putString("orderid", obj.getJSONObject("resultset").getString("order_id"));
                        edit.putString("orderprefix", obj.getJSONObject("resultset").getString("order_prefix"));
                        // Read by Referafriend and the drawer ("Invite & Earn"), as after the phone + SMS login.
                        edit.putString("referral_code", obj.getJSONObject("resultset").getString("referral_code"));
                        // Stored as a boolean that is true only for the string "true" in any case:
                        // "TRUE" gives true, "1" gives false.
                        edit.putBoolean("showwallet", obj.getJSONObject("resultset").getString("showwallet").equalsIgnoreCase("true"));

                        // Downloads the profile image and stores it Base64-encoded in the preferences
                        @SuppressLint("NewApi") AsyncTask<Void, Void, Void> makeimage = new AsyncTask<Void, Void, Void>() {

                            @Override
                            protected Void doInBackground(Void... params) {
                                String urldisplay = null;
                                try {
                                    // Spaces become %20 so a file name with spaces still forms an
                                    // openable URL. If the key is missing, urldisplay stays null
                                    // and the next block fails into its catch.
                                    urldisplay = obj.getJSONObject("resultset").getString("profile_image").replace(" ", "%20");
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                try {
                                    InputStream in = new URL(urldisplay).openStream();
                                    Bitmap mIcon11 = BitmapFactory.decodeStream(in);
                                    in.close();

                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    // PNG ignores the quality argument and is lossless, so the
                                    // decoded image is stored without further loss.
                                    mIcon11.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                    // Base64 makes the bytes fit a string preference under
                                    // profileimage.
                                    String Encodedata = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                                    edit.putString("profileimage", Encodedata);
                                    edit.commit();


                                } catch (Exception e) {
                                    Log.e("Error", e.getMessage());
                                    // Commits on failure too, so the login fields staged earlier
                                    // are saved even when no image could be fetched.
                                    edit.commit();
                                    e.printStackTrace();
                                }
                                return null;
                            }

                            protected void onPostExecute(Void result) {
                                super.onPostExecute(result);
                                // Dismissed here rather than in Getlogindetails, so the dialog
                                // also covers the image download.
                                if (dia.isShowing()) {
                                    dia.dismiss();
                                }
                                // Both flags come from the login response; Getpincodeservice then
                                // shows the dialog again with its own message.
                                if (pincodeactive.equalsIgnoreCase("1") && resturantactive.equalsIgnoreCase("1")) {
                                    if (check.hasConnection()) {
                                        Getpincodeservice login = new Getpincodeservice();
                                        login.execute();
                                    } else {
                                        check.Showalert();
                                    }
                                } else {
                                    // When either flag is not "1", the app returns to Splash
                                    // instead of loading pincodes.
                                    startActivity(new Intent(Login.this, Splash.class));
                                    finish();
                                }
                            }
                        };
                        makeimage.execute();
                    } else {
                        // Any status other than "200" cancels the dialog and shows the server's
                        // response text; no editor is opened, so nothing is written to
                        // preferences.
                        if (dia.isShowing()) {
                            dia.cancel();
                        }
                        Toast.makeText(getApplicationContext(), obj.getString("response"), 1000).show();
                    }

                } else {
                    // A null response shows the generic Erromessage.errorstring.
                    Toast.makeText(getApplicationContext(),
                            Erromessage.errorstring, 1000).show();
                    if (dia.isShowing()) {
                        dia.cancel();
                    }
                }

            } catch (Exception e) {
                // A missing key in a 200 response ends here: the dialog is cancelled, no message
                // is shown, and the staged values are never committed because the image task never
                // starts.
                e.printStackTrace();
                if (dia.isShowing()) {
                    dia.cancel();
                }
            }
        }
    }

    /**
     * Loads every delivery pincode, keeps those served by the user's restaurant, stores their
     * details and the tax rates in preferences, then opens HomeActivity.
     */
    class Getpincodeservice extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            super.onPreExecute();

            dia.setMessage("Loading Your Favourite Delivery location");
            dia.setIndeterminate(true);
            dia.setCancelable(false);
            dia.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Clearing the static list first means the result loop replaces the previous load
            // instead of adding to it.
            Splash.pincode_fromservice.clear();
            try {
                // Cleared so the phone and Password from the login request are not sent again;
                // only the auth pairs go with this request.
                select.clear();
                select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
                select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
                getpin_jsonarray = json.getjsonmethod(select, Url.pincode_url);
            } catch (Exception e) {

            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                if (getpin_jsonarray != null) {
                    if (getpin_jsonarray.getString("status").equalsIgnoreCase("200")) {
                        JSONArray getpin = getpin_jsonarray.getJSONArray("resultset");
                        // Each resultset entry becomes one MyMarker added to
                        // Splash.pincode_fromservice.
                        for (int i = 0; i < getpin.length(); i++) {
                            JSONObject obj = getpin.getJSONObject(i);
                            MyMarker markers = new MyMarker();
                            markers.setmLabel(obj.getString("pincode"));
                            // Coordinates arrive as strings. A value that is not a number throws
                            // and lands in the outer catch, which shows Erromessage.errorstring.
                            markers.setmLatitude(Double.parseDouble(obj.getString("lattitude")));
                            markers.setmLongitude(Double.parseDouble(obj.getString("longitude")));
                            markers.setRestaurantaddress(obj.getString("address"));
                            markers.setRestaurantname(obj.getString("restaurantname"));
                            markers.setCity(obj.getString("city"));
                            markers.setState(obj.getString("state"));
                            markers.setAreaname(obj.getString("area_name"));
                            markers.setRestaurantid(obj.getString("restaurantid"));
                            markers.setCountryname(obj.getString("country"));
                            markers.setCouponoffers(obj.getString("coupon"));
                            // Only discount and offer_type are optional, defaulting to "0" and
                            // "nooffer". Every other key read here is required, and a missing one
                            // ends in the outer catch.
                            if (obj.has("discount")) {
                                markers.setOffers(obj.getString("discount"));
                            } else {
                                markers.setOffers("0");
                            }
                            if (obj.has("offer_type")) {
                                markers.setCommonoffertype(obj.getString("offer_type"));
                            } else {
                                markers.setCommonoffertype("nooffer");
                            }

                            markers.setDeliverymodes(obj.getString("type"));
                            Splash.pincode_fromservice.add(markers);
                        }
                        // vat and service_tax are read from the top level of the response, beside
                        // resultset, and kept in statics on Splash as well as in preferences.
                        Splash.vat = getpin_jsonarray.getString("vat");
                        Splash.service = getpin_jsonarray.getString("service_tax");
                        edit.putString("res_id", Splash.restaurantid);
                        edit.putString("vat", Splash.vat);
                        edit.putString("service", Splash.service);
                        edit.commit();
                        String pincodeenable = new String();
                        currentpincode.clear();
                        // Keeps only pincodes whose restaurant id matches Splash.restaurantid,
                        // ignoring case.
                        for (int k = 0; k < Splash.pincode_fromservice.size(); k++) {
                            if (Splash.pincode_fromservice.get(k).getRestaurantid().equalsIgnoreCase(Splash.restaurantid)) {
                                currentpincode.add(Splash.pincode_fromservice.get(k));
                                // preference reads committed values, so this sees the
                                // selectedpincode committed by the image task. If several entries
                                // match, the last one's values are kept.
                                if (preference.getString("selectedpincode", "").equals(Splash.pincode_fromservice.get(k).getmLabel())) {
                                    edit.putString("res_city", Splash.pincode_fromservice.get(k).getCity());
                                    edit.putString("res_state", Splash.pincode_fromservice.get(k).getState());
                                    edit.putString("res_country", Splash.pincode_fromservice.get(k).getCountryname());
                                    edit.putString("delivereligible", Splash.pincode_fromservice.get(k).getDeliverymodes());
                                    edit.putString("cardoffer", Splash.pincode_fromservice.get(k).getOffers());
                                    edit.putString("commonoffer", Splash.pincode_fromservice.get(k).getCommonoffertype());
                                    edit.putString("couponofcredit", Splash.pincode_fromservice.get(k).getCouponoffers());
                                    edit.commit();
                                    edit.commit();
                                }
                            }
                        }
                        // Builds "label-area::lat,lng" entries joined by "|" with no trailing
                        // separator. Two pins give something like
                        // "600020-Adyar::13.0,80.25|600041-Kottivakkam::12.97,80.26". No pins give
                        // "".
                        for (int pin = 0; pin < currentpincode.size(); pin++) {
                            if (pin < currentpincode.size() - 1) {
                                pincodeenable = pincodeenable + currentpincode.get(pin).getmLabel() + "-" + currentpincode.get(pin).getAreaname() + "::" + currentpincode.get(pin).getmLatitude() + "," + currentpincode.get(pin).getmLongitude() + "|";
                            } else {
                                pincodeenable = pincodeenable + currentpincode.get(pin).getmLabel() + "-" + currentpincode.get(pin).getAreaname() + "::" + currentpincode.get(pin).getmLatitude() + "," + currentpincode.get(pin).getmLongitude();
                            }

                        }
                        Log.e("pincode", pincodeenable);
                        edit.putString("res_pincodes", pincodeenable);
                        edit.commit();
                        // HomeActivity opens only on status 200. For any other status the dialog
                        // is dismissed and the user stays here with no message.
                        startActivity(new Intent(Login.this, HomeActivity.class));
                        finish();
                    }
                } else if (json.responserstring.equals("500")) {
                    Toast.makeText(getApplicationContext(),
                            "Server busy please try again later...", 1000)
                            .show();
                } else if (json.responserstring.equals("404")) {
                    Toast.makeText(getApplicationContext(),
                            "Server problem please try again later...", 1000)
                            .show();
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Please check your internet connection", 1000)
                            .show();
                }
                // Dismissed on every path that does not throw, including the status-not-200 path.
                if (dia.isShowing()) {
                    dia.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (dia.isShowing()) {
                    dia.dismiss();
                }
                Toast.makeText(getApplicationContext(),
                        Erromessage.errorstring, 1000).show();
            }

        }
    }

}
