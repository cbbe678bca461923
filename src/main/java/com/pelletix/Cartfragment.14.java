package com.pelletix;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.brivatro.helper.Utils;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Cartfragment extends Fragment {

    JSONObject obj;
    LinearLayout showwallet,couponlinear,takewaylay,deliverylay;
    ProgressDialog dia;
    TextView deliverymode,applywalletamount,removewalletamount,apply;
    EditText enterwalletamount;
    ImageView addmoreitems,payment;
    String deliveryeligibletype;
    SharedPreferences preference;
    SharedPreferences.Editor edit;
    boolean walletdicount;
    Float mininmumamount;
    int rotatingtime;
    ArrayList<NameValuePair> select=new ArrayList<NameValuePair>();
    ArrayList<String>timeslotarry=new ArrayList<String>();
    /**
     * Parsed card discount. It is 0 when the server sends none or an empty value.
     */
    double card_disc=0.00;
    /**
     * These must match the server's setting value, which is compared case-insensitively.
     */
    String onlywallet="Only wallet",onlycoupon="Only coupon",anyone="Any one",both="Both",none="none";
    String creditcardmaximumdiscount="0",corporatemaximumdiscount="0";
    TextView userwallet;

    /*....the corporate coupon amount.........*/
    String corporateamountfromservice="0";
    
/**
 * Fetches restaurant settings and delivery time slots, stores them in preferences and sets up the
 * cart views from them. Result handling runs on the UI thread.
 */
class Gettime extends AsyncTask<Void, Long, Void>
{

    /**
     * This task reuses dia and does not create it, so dia must be assigned before execute() is
     * called.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dia.setMessage("Choose delivery time slot");
        dia.setCancelable(false);
        dia.show();
       // Cleared so that a request that throws in doInBackground leaves obj null. onPostExecute
       // then takes the failure branch instead of reusing an earlier response.
       obj=null;
        // select is shared with GettingWalletamount. Clearing it drops any earlier parameters
        // before this request is built.
        select.clear();
        select.add(new BasicNameValuePair("resturant_id", preference.getString("res_id", "")));
        select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
        select.add(new BasicNameValuePair("os_type","android"));
        rotatingtime=1;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Any exception here is swallowed. obj stays null and the failure is reported in
        // onPostExecute.
        try
        {
            Log.e("generate time", "generatime");
            // The credentials are added in the background step, after the three parameters set in
            // onPreExecute, so the request carries all five.
            select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
            select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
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

                // The progress dialog is closed before the response is processed, so the slot
                // picker and alerts below open without it.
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
                        // An "available" value of "yes", in any case, shows the offer. Anything
                        // else hides it.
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
                        // An empty wallet amount is stored as "0", so the stored balance is never
                        // an empty string.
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

                        // Slots keep the server's order. timeslotarry was cleared above, so slots
                        // do not pile up across runs.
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
                        // An absent or non-numeric setting gives a minimum of 0.
                        try {
                            mininmumamount = Float.parseFloat(preference.getString("walletcouponsettings", "0"));
                        } catch (Exception e) {
                            mininmumamount = 0.0f;
                        }
                        // Matching is case-insensitive against the constants above. "Only wallet"
                        // hides only the coupon row and leaves the wallet views as they were. A
                        // value matching none of the five leaves all visibility unchanged.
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


                        // commit writes synchronously, so the preference reads below see the
                        // values stored just above rather than those from an earlier run.
                        edit.commit();
                        // An empty discount from the server becomes "0". The same rule is applied
                        // to both maximum discounts below.
                        if(preference.getString("corporate_discount", "0").equals(""))
                        {
                            corporateamountfromservice="0";
                        }else{
                            corporateamountfromservice=preference.getString("corporate_discount", "0");
                        }
                        if(obj.getJSONObject("resultset").has("type"))
                        {
                            edit.putString("delivereligible",obj.getJSONObject("resultset").getString("type"));
                            edit.commit();
                            deliveryeligibletype=preference.getString("delivereligible", "");
                            // The type is split on a literal "|", escaped because split takes a
                            // regex. "Takeaway|Delivery" gives two parts, shows both layouts and
                            // sets delivery true. "Takeaway" alone shows only takeaway. Any other
                            // single value, including an empty string, leaves both layouts and the
                            // "delivery" flag as they were.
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

                        // Reading "Time" here makes it a required field. A response without it
                        // throws JSONException, and the catch below then shows the connection
                        // alert instead of finishing the cart setup.
                        obj.getString("Time");

                        /*.........about the resturant close or not.......*/
                        if(obj.getString("resturant_closed").equalsIgnoreCase("open"))
                        {
                            // When the restaurant is open but has no time slots, the delivery-time
                            // alert replaces the picker. Apply and payment are enabled in every
                            // branch.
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

                        if(obj.getJSONObject("resultset").has("discount"))
                        {
                            edit.putString("cardoffer", obj.getJSONObject("resultset").getString("discount"));
                            edit.commit();
                            // An empty discount counts as 0. A non-numeric value throws here and
                            // falls to the catch below, which skips maketotal.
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
                            // Without a discount field the card offer is reset to "0", so a value
                            // from an earlier response does not carry over. card_disc becomes 0.0.
                            edit.putString("cardoffer", "0");
                            edit.commit();
                            card_disc = Double.parseDouble(preference.getString("cardoffer", "0"));
                            maketotal();
                        }
                    }
                    else
                    {
                        // A missing resultset only shows a toast. The wallet, nth offer and VAT
                        // views below are still refreshed from the stored values.
                        Toast.makeText(getActivity(), "Please try again", 1000).show();
                    }
                    userwallet();
                    showntoffer();
                    vat_service();
                    getActivity().sendBroadcast(new Intent("walletamount"));


                }else{

                    // A non-200 status gets the same connection alert as a failed request.
                    if(dia.isShowing())
                        dia.dismiss();

                    walletalert("Takes too much time to get connected to server. Please try again later.");
                }

            }
            else{
                if(dia.isShowing())
                    dia.dismiss();
                // rotatingtime is 1 while a request is pending and is set to 8 on any failure.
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

/**
 * Sends the amount typed in enterwalletamount to the wallet service and updates the cart when the
 * service accepts it.
 */
class GettingWalletamount extends AsyncTask<Void, Void, Void>
{

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A new dialog is created on each run and stored in dia, which Gettime then reuses.
        dia = new ProgressDialog(getActivity());
        dia.setMessage("Checking Brightplate Credit");
        dia.setCancelable(false);
        dia.show();
        dia.setIndeterminate(false);
    }

    @Override
    protected Void doInBackground(Void... params) {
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

                    // The typed text is saved as walletamount. The dialog stays open here and is
                    // closed by the check after the branches.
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
                    // Locking the field keeps the shown amount equal to the stored walletamount
                    // while the wallet is applied.
                    enterwalletamount.setEnabled(false);
                    walletdicount=true;

                    maketotal();
                }
                else if(obj.getString("status").equalsIgnoreCase("202")){
                    // On 202, the balance from the response, when present, replaces the stored one
                    // before the wallet view refreshes. The message falls back to "Insufficient
                    // credits" when no data is given.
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

            // Closes the dialog for the 200 branch, which does not close it itself.
            if(dia.isShowing())
                dia.dismiss();

        }
        catch(Exception e)
        {
            if(dia.isShowing())
                dia.dismiss();
            // On a parse or view error, payment and add-more are re-enabled so the cart stays
            // usable.
            payment.setEnabled(true);
            addmoreitems.setEnabled(true);
            e.printStackTrace();
        }

    }

}

}
