package com.pelletix;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.brivatro.helper.Utils;
import com.talnedor.chennai.service.Erromessage;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cart screen. Applies the server's coupon response to the cart contents and the totals.
 */
public class Cartfragment extends Fragment {
  /**
   * Static, so the cart rows outlive this fragment instance. It is reassigned from the database
   * after every change to the offer rows.
   */
  public static List<Fooddetails> llist = new ArrayList<Fooddetails>();
  TextView text_totalamount, apply, remove;
  DbHelper dp;
  Cartadapter load;
  SharedPreferences preference;
  SharedPreferences.Editor edit;
  EditText edit_coupon;
  
  String maxdiscount;
  Utils check;
  Float mininmumamount;
  double offer_disc = 0;

  /**
   * When true, the offer's percentage applies to the whole total in maketotal(). Item- and
   * box-based offers leave it false.
   */
  boolean discountfromoffer;

  JSONObject obj = null;
  String quantity = new String();
  String buyingid = new String();

  ProgressDialog dia;
  /**
   * These must equal the server's offer_type text apart from letter case. The double spaces in the
   * two "cost" names are part of the match.
   */
  String nthofferpercentage = "Offer On Nth Order Percentage",
      offerbasedoncostnumber = "Offer based on cost  Numbers",
      offerbasedoncostpercentage = "Offer based on cost  Percentage",
      itembasedonoffersnumber = "Item based offers Numbers",
      itembaseonofferspercentage = "Item based offers Percentage",
      offeronprioritynumber = "Offer On priority First N no of orders Numbers",
      offeronprioritypercentage = "Offer On priority First N no of orders Percentage",
      voucheroffer = "voucher_offer Percentage";

  String itembased_pamount;
  /**
   * buyingitems and freeitems keep the values from the last item-based reply. The box-offer branch
   * at the end reads buyingitems without setting it, so it sees "0" until an item-based reply has
   * arrived.
   */
  String buyingitems = "0", freeitems = "1", offeritemid, boxofferitemid;

  /**
   * Handles the server's reply to a coupon request. Each offer_type either adds zero-cost reward
   * rows to the cart, stores a discount and calls maketotal(), or rejects the coupon.
   */
  class Applycouponcode extends AsyncTask<Void, Void, Void> {

    /**
     * Runs on the main thread once the background work ends, so it can update the views and show
     * toasts directly. Any JSON key missing from the reply, or any number that fails to parse,
     * falls through to the outer catch.
     */
    @Override
    protected void onPostExecute(Void result) {
      super.onPostExecute(result);
      try {
        if (obj != null) {
          Log.e("objtostring", obj.toString());
          // The minimum-amount gate runs before the status is read. A cart below mininmumamount
          // gets the wallet alert whatever the server answered. A null mininmumamount throws when
          // unboxed and lands in the outer catch.
          if (Double.parseDouble(text_totalamount.getText().toString()) >= mininmumamount) {
            if (obj.getString("status").equals("200")) {
              // success
              edit_coupon.setEnabled(false);
              apply.setVisibility(View.GONE);
              remove.setVisibility(View.VISIBLE);
              // The code is stored as the user typed it, not as the server returned it.
              edit.putString("couponcode", edit_coupon.getText().toString());
              edit.putBoolean("couponentered", true);
              edit.putString("offertype", obj.getString("offer_type"));
              edit.commit();
              discountfromoffer = false;
              Log.e("objtostring", obj.toString());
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
                  // Spaces in the image path are encoded so the value can be used as a URL.
                  details.setItem_image(getsubmenu.getString("item_image")
                      .replace(" ", "%20"));
                  // Reward rows cost nothing, so they add no money to the total.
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
                // Rows without an offer come first and offer rows follow. Offer rows are only
                // appended when at least one normal row exists, so a cart holding nothing but
                // reward rows shows as empty.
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
                maxdiscount = obj.getString("max_discount");
                // An empty discount leaves the totals untouched. The coupon still stays marked as
                // entered.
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
                buyingitems = obj.getString("buyquantity");
                freeitems = obj.getString("free_items");
                try {

                  // Without offer_applicable, the alacarte and combo flags from an earlier coupon
                  // stay in the preferences and are used below.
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
                    // commit() writes synchronously, so the preference reads below already see
                    // these flags.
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
                  // item_id and box_id are comma-separated lists of ids. Each id is counted on its
                  // own.
                  String[] alcartennumber = offeritemid.split(",");
                  if (preference.getBoolean("alacarte", false) == true) {
                    // containsthatitem only decides which rejection message appears. It plays no
                    // part in counting rewards.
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

                      // Rewards per item are whole groups of buyquantity, and buyquantity is cut
                      // to an integer. Example: item A with quantity 5 and item B with quantity 3,
                      // at buyquantity 2, give 5/2 + 3/2 = 2 + 1 = 3 rewards.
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

                      // Box quantities are compared to the float buyquantity but divided by its
                      // integer part. A buyquantity of "2.5" therefore needs 3 boxes and then
                      // counts per 2.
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
                      // With several resultset rows, offerbuyingid ends up holding the id of the
                      // last one.
                      buyingid = getsubmenu.getString("item_id");
                      edit.putString("offerbuyingid", buyingid);
                      edit.commit();
                      details.setMax_quantity(getsubmenu
                          .getString("max_quantity"));
                      // Example: free_items "1" with 3 rewards adds each resultset item with
                      // quantity 3. The product is truncated, so "1.5" × 3 gives 4.
                      float quantity = Float.parseFloat(freeitems)
                          * totalnumberoffreeitem;
                      details.setItem_quantity("" + (int) quantity);
                      details.setRestaurant_id(getsubmenu
                          .getString("restaurant_id"));
                      // The reward row records the comma-separated list of items that earned it in
                      // its child id.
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
                    // A false value means none of the offer items or boxes is in the cart. A true
                    // value means at least one is present but none reaches buyquantity.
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
                  // An empty or non-numeric discount throws here. The catch sets offer_disc to 0
                  // and skips the qualification checks, but maketotal() still runs.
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
                      // Truncates after each addition. This sum only tells whether any offer item
                      // is present at all.
                      totalalcarte = (int) (totalalcarte + quamtity);
                    }

                    for (int i = 0; i < splitalacarteoffer.length; i++) {
                      float quamtity = dp
                          .checkingitemquatity(splitalacarteoffer[i]);

                      // Qualifying needs a single id with at least buyquantity. Two offer items
                      // with quantity 1 each do not meet a buyquantity of 2.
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
                  // Nothing from the offer is in the cart.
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
                    // The coupon qualifies. discountfromoffer stays false, so maketotal() does not
                    // treat it as a whole-cart percentage.
                    discountfromoffer = false;
                    offer_disc = Double.parseDouble(obj.getString("discount"));
                  }
                } catch (Exception e) {
                  offer_disc = 0;
                }

                maketotal();

              } else if (obj.getString("offer_type").equalsIgnoreCase(
                  offerbasedoncostnumber)) {
                discountfromoffer = false;
                itembased_pamount = obj.getString("priority_cost");
                // The displayed total must be plain numeric text. Anything else throws and ends in
                // the outer catch.
                double costoftotal = Double.parseDouble(text_totalamount
                    .getText().toString());
                double checkamount = Double.parseDouble(itembased_pamount);
                edit.putString("itembasedamount", "" + itembased_pamount);
                edit.commit();
                // Example: with priority_cost "500" and a total of 450, the coupon is rejected and
                // the message reads "Rs.500". The amount is truncated, so 499.99 shows as 499.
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
                  // Every resultset row is added at the reply's item_quantity and zero cost.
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
                // For a "combo" type nothing is applied or rejected, and the coupon stays marked
                // as entered.
                if (!obj.getString("type").equalsIgnoreCase("combo")) {
                  itembased_pamount = obj.getString("priority_cost");
                  edit.putString("itembasedamount", "" + itembased_pamount);
                  maxdiscount = obj.getString("max_discount");
                  edit.putString("maxdiscount", maxdiscount);
                  edit.commit();
                  // The total is read after maketotal(), so the threshold check sees whatever that
                  // call leaves in text_totalamount.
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
                    // Only reached once the total meets priority_cost. An empty discount leaves
                    // maxdiscount stored but applies no percentage.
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
                  // Reward rows are added only while the item named by check_item is already in
                  // the cart.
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
                      // Each resultset row gives exactly one free unit, whatever the cart
                      // quantity.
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
                    // The percentage applies only while check_item is in the cart. The offer-type
                    // preferences above are saved either way.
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
                // Any other offer_type is treated as an offer on the box in box_id.
                if (!obj.getString("discount").equals("")) {

                  try {
                    offeritemid = obj.getString("box_id");
                    offer_disc = Double.parseDouble(obj.getString("discount"));

                    edit.putString("offeritemid", offeritemid);
                    edit.putString("offerpercentage", "" + offer_disc);
                    // Forces the combo flag on, whatever an earlier offer_applicable stored.
                    edit.putBoolean("combo", true);
                    edit.putString("buyingitems", buyingitems);

                    edit.commit();
                    // checkboxid() tests whether the box is present at all. The quantity test
                    // follows only when it is.
                    if (dp.checkboxid(offeritemid) > 0) {
                      int getitemqu = dp.checkboxidquantity(offeritemid);

                      // Needs the box quantity to reach the buyingitems value left by an earlier
                      // reply. With the default "0", any box in the cart qualifies.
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

              Toast.makeText(getActivity(), "Offer already used.", 1000)
                  .show();

            } else if (obj.getString("status").equalsIgnoreCase("202")) {

              Toast.makeText(getActivity(), "Enter a valid coupon code.", 1000)
                  .show();
            } else if (obj.getString("status").equalsIgnoreCase("203")) {

              Toast.makeText(getActivity(), "Coupon code expired.", 1000)
                  .show();
            } else if (obj.getString("status").equalsIgnoreCase("210")) {

              // Status 210 shows the server's own text from "data".
              Toast.makeText(getActivity(), obj.getString("data"), 1000)
                  .show();
            }
          } else {

            // Reached when the cart total is below mininmumamount, for any status.
            walletalert("Coupon cannot be achieved until maximum cost of "
                + mininmumamount);
          }

        } else {
          // A null reply means the request gave no usable response, so only the generic error is
          // shown.
          Toast.makeText(getActivity(), Erromessage.errorstring, 1000).show();
        }

        // The dialog is dismissed on the normal path and again in the catch, so it never stays on
        // screen after a reply.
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
}
