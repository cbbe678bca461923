package com.pelletix;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Utils;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Cartfragment extends Fragment {
DbHelper dp;
boolean cashondelivery;
ProgressDialog dia1;
ImageView addmoreitems;
ImageView payment;
ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
SharedPreferences preference;
SharedPreferences.Editor edit;
public static String priceamount="0";
EditText noofpeopleedit;
boolean walletdicount;
EditText enterwalletamount;
String reducedfromwalletamount="0";
boolean credit;
boolean debit;
TextView discountamount;
float overalldiscount;
String checkyouroder= new String();
TextView corporateamount;
TextView Coupontotal;
String Deliverytype;
TextView afteritemtotal;
TextView delivertimeslot;
String no_ofquantity;
String offeritemid;
TextView stax;
TextView subtotal;
TextView text_roundamount;
TextView vat_txt;
public static String selected_username;
public static String selected_country;
public static String selected_useraddress;
public static String selected_state;
public static String selected_city;

public static String selected_landmark;
public static String selected_street;
public static String selected_pincode;

String shippingcost="";
double card_disc=0;
String corporateamountfromservice="0";

ArrayList<String> postarry = new ArrayList<String>();
boolean internet;
String nthofferpercentage = "Offer On Nth Order Percentage";
boolean deliver_pressed;

String str_deliverymode = new String();
JSONObject obj = null;
String itemid = new String();
String boxoralacarte = new String();
String boxposition = new String();
String boxid = new String();
String quantity = new String();
String cost = new String();
String vat = new String();
String service_tax = new String();
String offerbasedoncostnumber="Offer based on cost  Numbers";
String offerbasedoncostpercentage="Offer based on cost  Percentage";
String itembasedonoffersnumber="Item based offers Numbers";
String itembaseonofferspercentage="Item based offers Percentage";

String offeronprioritynumber="Offer On priority First N no of orders Numbers";
String offeronprioritypercentage="Offer On priority First N no of orders Percentage";
String voucheroffer="voucher_offer Percentage";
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
            if(preference.getBoolean("repay", false) == true)
            {
                select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
                select.add(new BasicNameValuePair("order_id", preference.getString("repayorder", "")));
                select.add(new BasicNameValuePair("type","put"));
            }
            select.add(new BasicNameValuePair("resturant_id", preference.getString("res_id", "")));
            if(preference.getString("offertype", "").equalsIgnoreCase("Item based offers Percentage") && preference.getBoolean("couponentered", false) == true)
            {
                select.add(new BasicNameValuePair("sub_total_value", afteritemtotal.getText().toString()));
            }
            else
            {
                select.add(new BasicNameValuePair("sub_total_value", subtotal.getText().toString()));
            }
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

}
}
