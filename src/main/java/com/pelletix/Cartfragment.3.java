package com.pelletix;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Cart screen. maketotal rebuilds prices, coupon and offer discounts, taxes, card, corporate and
 * wallet deductions. It also drops any coupon or wallet amount the current settings or totals no
 * longer allow.
 */
public class Cartfragment extends Fragment {
    /**
     * Static, so it holds the last computed grand total for other classes as well. It is text, and
     * the steps below parse it back to a number each time.
     */
    public static String priceamount = "0";
    Float mininmumamount;

    public static List<Fooddetails> llist = new ArrayList<Fooddetails>();

    LinearLayout couponlinear, showwallet, beforewallet, shipping;

    SharedPreferences preference;
    SharedPreferences.Editor edit;
    EditText edit_coupon, enterwalletamount;
    TextView apply, remove, userwallet, offeritemtext;

    DbHelper dp;
    boolean discountfromoffer,walletdicount,debit,cashondelivery,credit,internet,deliver_pressed;
     String reducedfromwalletamount ="0" , quantity = new String(), vat = new String(),
            offeritemid,boxofferitemid, itembased_pamount,shippingcost = "";
     double offer_disc = 0, card_disc = 0;

    String corporateamountfromservice = "0";

    String buyingid = new String(), onlywallet = "Only wallet", onlycoupon = "Only coupon",anyone = "Any one", none = "none",
            offerbasedoncostnumber = "Offer based on cost  Numbers",itembasedonoffersnumber  ="Item based offers Numbers",
            buyingitems ="0", freeitems = "1",creditcardmaximumdiscount="0";

    Cartadapter load;
    TextView totalamountwalletamount,discountamount,applywalletamount,removewalletamount,
            offeritemtotal,beforewalletamounttext,corporatetext;
    float overalldiscount;

    LinearLayout discountlay,corporatelay,couplay,offeritemlay,afterdiscountlay,overalllay;
    TextView subtotal,afteritemtotal, vat_txt, stax, text_totalamount,deliverycharge;

    // Recomputes the cart totals, applying coupon, offer, corporate, wallet and card discounts.
    void maketotal() {
        // Every total and discount row is reset first, because this method runs again after each
        // coupon, wallet or cart change, including from its own recursive calls.
        priceamount ="0";
        float price = 0;
        overalldiscount =0;
        discountlay.setVisibility(View.GONE);couplay.setVisibility(View.GONE);overalllay.setVisibility(View.GONE);
        offeritemlay.setVisibility(View.GONE);
        afterdiscountlay.setVisibility(View.GONE);
        corporatetext.setText("Corporate Discount "+preference.getString("corporate_discount", "0")+"%");
        boolean offeravalid = false,availcoupon_combopercentage = false,availcoupon_alcartepercentage = false;

        // This is a pre-check: is any offer item or box ordered at least buyingitems times?
        // Without it, the coupon stays active on a cart that cannot earn it.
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

        // The offer items and boxes were checked above, and none reaches buyingitems. The
        // percentage coupon is dropped here, before pricing, so the loops below charge everything
        // at full cost.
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
            for (int i = 0; i < llist.size(); i++) {
                // Combo rows are skipped here and priced only by the combo pass further down.
                // Pricing them here as well would count them twice.
                if(!llist.get(i).getFoodtype().equalsIgnoreCase("combo"))
                {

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
                                    // Only whole groups of buyingitems are discounted; the
                                    // remainder is charged in full. Example: quantity 7,
                                    // buyingitems "3" gives remainder 1, so 6 units are
                                    // discounted; at cost 50 and offer_disc 10 that is 50 * 6 *
                                    // 0.1 = 30. buyingitems must parse to at least 1, since an
                                    // integer remainder by 0 throws ArithmeticException.
                                    itemquantity = (int) Float.parseFloat(llist.get(i).getItem_quantity()) % (int) Float.parseFloat(buyingitems);

                                    double d = offer_disc / 100;
                                    double offamount = Float.parseFloat(llist.get(i).getItem_cost()) * (Float.parseFloat(llist.get(i).getItem_quantity()) - itemquantity) * d;

                                    float offeramountofindividual = (float) offamount;
                                    overalldiscount  += offeramountofindividual;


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

                        if(!alcartecontainsoffer) {
                            float fullamountofindividualitem = Float.parseFloat(llist.get(i).getItem_cost());
                            price = price + (fullamountofindividualitem * Float.parseFloat(llist.get(i).getItem_quantity()));

                        }


                    } else if (preference.getString("offertype", "").equalsIgnoreCase(itembasedonoffersnumber) && preference.getBoolean("couponentered",false) ) {
                        // Only the row whose item id equals buyingid and that carries an nth offer
                        // becomes the free item. Every other row falls to the full-price branch
                        // below.
                        if (llist.get(i).getItem_id().equalsIgnoreCase(buyingid) &&
                                !llist.get(i).getNthoffer().equalsIgnoreCase("empty")) {


                            int totalnumberoffreeitem =0;

                            String [] alcartennumber = offeritemid.split(",");
                            if(preference.getBoolean("alacarte", false)){
                                for(int j =0;j<alcartennumber.length;j++)
                                {
                                    if(dp.checkingitemquatity(alcartennumber[j])>=Float.parseFloat(buyingitems)){
                                        // Each complete group of buyingitems earns one batch of
                                        // free items, counted over every qualifying item id.
                                        // Example: quantities 7 and 4 with buyingitems "3" give 7
                                        // / 3 + 4 / 3 = 3.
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

                          if(totalnumberoffreeitem>0)
                          {
                              // The free row's quantity is rewritten to groups times freeitems,
                              // and it is not added to price, so free items cost nothing. Example:
                              // 3 groups with freeitems "1" set the quantity to 3.
                              float totalquantity1 =  totalnumberoffreeitem*Float.parseFloat(freeitems);
                              llist.get(i).setItem_quantity("" + (int) totalquantity1);
                              dp.updateindividualoffer(llist.get(i));
                              load.notifyDataSetChanged();
                          }
                            else {
                              float fullamountofindividualitem = Float.parseFloat(llist.get(i).getItem_cost());
                              price = price + (fullamountofindividualitem * Float.parseFloat(llist.get(i).getItem_quantity()));
                              dp.deleteorderoffers(preference.getString("offertype", ""));
                              // The offer rows are deleted and llist is rebuilt from the database.
                              // Offer rows are appended only when non-offer rows exist, so a cart
                              // holding only offer rows comes back without them.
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
                            float fullamountofindividualitem = Float.parseFloat(llist.get(i).getItem_cost());
                            price = price + (fullamountofindividualitem * Float.parseFloat(llist.get(i).getItem_quantity()));

                        }


                    } else {
                        float fullamountofindividualitem = Float.parseFloat(llist.get(i).getItem_cost());
                        price = price + (fullamountofindividualitem * Float.parseFloat(llist.get(i).getItem_quantity()));
                    }

                }}
            // The combo offer path runs only when maxdiscount is above 0. With maxdiscount "0",
            // every combo is charged in full by the else branch.
            float reduccombodiscount =0;

             reduccombodiscount = (Float.parseFloat(preference.getString("maxdiscount", "0")));



            if (preference.getString("offertype", "").equalsIgnoreCase("Item based offers Percentage")
                    &&   preference.getBoolean("couponentered",false)&&preference.getBoolean("combo", false)
                    &&reduccombodiscount>0) {

                boolean nocombooffer;
                boolean boxcontainsoffer ;
                String splitcombobox [] = boxofferitemid.split(",");
                // Combos whose box is not in the offer list are priced in this pass. Combos in
                // offered boxes are priced only inside the per-box loop below.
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

                for (int off = 0; off < splitcombobox.length; off++) {

                    boxcontainsoffer = false;
                    // Rounds this box's quantity down to whole buying groups, which is how many
                    // combo units may still be discounted. Example: quantity 7, buyingitems "3"
                    // gives 3 * (7 / 3) = 6. Integer division by 0 throws, so buyingitems must be
                    // at least 1 on this path.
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
                            if (llist.get(c).getFoodtype().equalsIgnoreCase("combo")&&
                                    llist.get(c).getBoxid().equalsIgnoreCase(splitcombobox[off])) {
                                if(remainingofferitems>0)
                                {
                                    // The row holds at least as many units as are still eligible,
                                    // so only the eligible ones are discounted. Example: quantity
                                    // 8, remaining 6 gives itemquantity 2, so 6 units earn the
                                    // discount, and remaining goes to -2, which ends discounting
                                    // for this box.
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

                for (int c = 0; c < llist.size(); c++) {
                    if (llist.get(c).getFoodtype().equalsIgnoreCase("combo")) {
                        float fullamountofindividualitem = Float.parseFloat(llist.get(c).getItem_cost());
                        price = price + (fullamountofindividualitem * Float.parseFloat(llist.get(c).getItem_quantity()));
                    }
                }


            }


            // The summed coupon discount is capped at maxdiscount before it comes off price.
            // Example: discount 120 with maxdiscount "100" takes 100 off.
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
            // The tax lines, the total text and priceamount are written only when both vat and
            // service are set. Otherwise priceamount stays "0" from the reset above, and
            // text_totalamount keeps its earlier text.
            if (!preference.getString("vat", "").equals("") && !preference.getString("service", "").equals("")) {

                float tempvat = Float.parseFloat(preference.getString("vat",""));
                float temptax = Float.parseFloat(preference.getString("service", ""));

                Log.e("vat", "" + tempvat / 100);
                Log.e("tax", "" + temptax / 100);

                float vat,  taxt;

                vat = (float) (price * (tempvat / 100));
                taxt = (float) (price * (temptax / 100));

                // Both taxes are taken on the discounted price. Example: price 200 with vat "5"
                // and service "10" gives 10 + 20 + 200 = 230.
                float totalprice = vat + taxt + price;


                result = round(price, 2);

                if(preference.getString("offertype","").equalsIgnoreCase("Item based offers Percentage")
                        &&preference.getBoolean("couponentered",false) ) {
                    afterdiscountlay.setVisibility(View.VISIBLE);

                    // price already has overalldiscount taken off, so adding it back shows the
                    // pre-discount subtotal. Example: discounted price 180 with discount 20 shows
                    // subtotal 200 and item total 180.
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


                result = round(taxt, 2);
                stax.setText("" + result);


                result = round(totalprice, 2);
                text_totalamount.setText("" + result);


                // priceamount now holds the rounded grand total. The card, special, corporate and
                // wallet steps below all read and rewrite it.
                priceamount = "" + Double.parseDouble(String.valueOf(result));


            }

            // With "Any one", wallet and coupon cannot both be active, so the coupon is dropped
            // and the cart is reloaded without offers. couponentered is committed as false before
            // the recursive maketotal, so the second pass skips this branch.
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
                // With "Only coupon", an applied wallet amount is cleared before recomputing.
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
                    // With "Only wallet", an entered coupon is cleared and its offer rows deleted
                    // before recomputing.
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
                        // With "none", both coupon and wallet are hidden. Any active one is
                        // cleared and the totals are rebuilt, and the return stops this pass from
                        // repeating the steps the recursive call already ran.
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


                        // The minimum order check reads the total already written to
                        // text_totalamount, which includes vat and service. A cart below
                        // mininmumamount loses its coupon.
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
                            double costoftotal, checkamount;
                            // For percentage item offers, the minimum is tested against the
                            // pre-discount subtotal plus taxes, so the coupon's own discount
                            // cannot push the cart under the minimum. Example: 180 + 20 = 200,
                            // plus 5% and 10% gives 230.
                            costoftotal = Double.parseDouble("" + round(overalldiscount + price, 2));
                            if (!preference.getString("vat", "").equals("") && !preference.getString("service", "").equals("")) {

                                float tempvat = Float.parseFloat(preference.getString("vat",""));
                                float temptax = Float.parseFloat(preference.getString("service", ""));

                                Log.e("vat", "" + tempvat / 100);
                                Log.e("tax", "" + temptax / 100);

                                float vat;
                                float taxt;

                                vat = (float) ((tempvat / 100) * costoftotal);
                                taxt = (float) ((temptax / 100) * costoftotal);

                                costoftotal = costoftotal + (vat + taxt);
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


                        if (preference.getString("offertype", "").equalsIgnoreCase(offerbasedoncostnumber)&& preference.getBoolean("couponentered", false)) {
                            double costoftotal, checkamount;
                            costoftotal = Double.parseDouble(text_totalamount.getText().toString());
                            // Cost-based number offers need the total to reach itembased_pamount.
                            // Unlike the checks above, this branch does not return, so the rest of
                            // this pass continues.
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

                        if(debit ||credit||internet&&discountfromoffer) {
                            discount(); }

                        else if(discountfromoffer) {

                            specialdiscount(); }
                        else if(debit||credit||internet) {
                            discount();
                        }

                        // Shows the total after card or special discount and before any wallet
                        // amount. The wallet checks below parse this text.
                        totalamountwalletamount.setText(""+round(Float.parseFloat(priceamount),2));

                        // Corporate discount is applied here only when no wallet amount is in use.
                        // The wallet branch applies it itself, after taking off the wallet amount.
                        if (!walletdicount && Float.parseFloat(corporateamountfromservice) > 0) {

                        corporatediscount();
                         }

                        cartsize();
                        if(preference.getString("offertype","").equalsIgnoreCase("Item based offers Percentage")
                                &&preference.getBoolean("couponentered", false))
                        {
                            offeritemlay.setVisibility(View.VISIBLE);
                        }


                        if (walletdicount) {

                            beforewallet.setVisibility(View.VISIBLE);


                            beforewalletamounttext.setText(enterwalletamount.getText().toString());

                            Float.parseFloat(String.valueOf(priceamount));
                            float totalprice = Float.parseFloat(totalamountwalletamount.getText().toString());

                            // The wallet amount may not exceed the grand total. When it does, the
                            // wallet is cleared and the totals are rebuilt before the alert.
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

                            // A wallet amount is allowed only when the grand total reaches
                            // mininmumamount.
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

                            // When threshold_type is true, threshold_amount_value is a fixed cap
                            // on the wallet amount. When it is false, it is a percentage of the
                            // total.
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
                                        // The card discount is taken on the total after the wallet
                                        // amount and capped at creditcardmaximumdiscount. Example:
                                        // card_disc 5 on 400 gives 20, and a cap of "15" takes 15.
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

                                // The percentage cap is rounded to the nearest whole amount.
                                // Example: threshold "10" on a total of 455 gives 45.5, which
                                // rounds to 46.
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

                            float totalprice = Float.parseFloat(String.valueOf(priceamount));
                            if (debit ||credit||internet) {
                                discountlay.setVisibility(View.VISIBLE);
                                double credicarddiscount ;
                                credicarddiscount = (card_disc / 100) * totalprice;

                                 // Integer.parseInt is used here, so creditcardmaximumdiscount
                                 // must be whole-number text such as "15". Any other text throws
                                 // NumberFormatException.
                                 if(credicarddiscount>Integer.parseInt(creditcardmaximumdiscount))
                                     credicarddiscount = Integer.parseInt(creditcardmaximumdiscount);

                                totalprice = (float) (totalprice - credicarddiscount);
                                discountamount.setText("" + round((float) credicarddiscount,2));

                                priceamount = totalprice + "";

                            } else {

                               priceamount = totalprice + "";

                            }



                            beforewallet.setVisibility(View.GONE);
                        }

                        roundofftotal();
                        // The corporate row is shown only when the service returned a non-zero
                        // corporate amount.
                        if(Float.parseFloat(corporateamountfromservice)==0.0)
                        {
                            corporatelay.setVisibility(View.GONE);
                        }

                        else
                        {
                            corporatelay.setVisibility(View.VISIBLE);
                        }

                        // The card discount row is hidden when card_disc is 0 or cash on delivery
                        // is chosen, even if discount() made it visible above.
                        if(card_disc ==0)
                            discountlay.setVisibility(View.GONE);
                        else
                        {
                            if(cashondelivery)
                            discountlay.setVisibility(View.GONE);
                            else
                            discountlay.setVisibility(View.VISIBLE);
                        }


                        if(deliver_pressed)
                        {
                            deliverycharge();
                        }
                        else
                        {
                            shippingcost="";
                            shipping.setVisibility(View.GONE);
                        }

                        // Stacked discounts can take the total below zero, so it is clamped to
                        // "0".
                        if (Float.parseFloat(priceamount) <= 0) {
                            priceamount = "0";
                        }

                    }
                }}}

}
