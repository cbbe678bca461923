package com.pelletix;

import android.app.Activity;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Cart screen fragment that works out the payable amount from coupon, corporate and card
 * discounts. Each discount method reads and overwrites the running total in priceamount, and
 * chooses which summary rows are visible from the payment flags and the stored offer type.
 */
public class Cartfragment extends Fragment {
  
	/**
	 * These views are filled in by the discount methods below and must be bound before any of them
	 * runs.
	 */
	TextView total,text_roundamount,text_totalamount,text_roundtext,discounttext,coupntext,discountamount,overallamount,corporateamount,Coupontotal;
	/**
	 * Static, so every instance shares one cart list. A coupon reset replaces the list rather than
	 * changing it in place.
	 */
	public static List<Fooddetails>llist=new ArrayList<Fooddetails>();	
	DbHelper dp;
	Cartadapter load;
	/**
	 * Static running payable amount, kept as decimal text. Each discount step parses it and writes
	 * back a new value, so the order in which the methods run changes the result.
	 */
	public static String priceamount = "0";
	LinearLayout overalllay,discountlay,couplay,afterdiscountlay,offeritemlay;
	/**
	 * These flags pick the branch in discount() and walletdiscount(). Any of debit, credit or
	 * internet counts as a card-type payment.
	 */
	boolean debit,credit,walletdicount,discountfromoffer,internet;
	View overlayview;
	SharedPreferences preference;
	SharedPreferences.Editor edit;
	EditText edit_coupon;
	TextView apply,remove;
	
	String itembased_pamount;
	/**
	 * Percentages, not fractions: 10 means 10%.
	 */
	double card_disc=0,offer_disc=0;

    String reducedfromwalletamount = "0";
	String corporateamountfromservice="0";
	/**
	 * Offer type values matched case-insensitively against the stored "offertype" preference.
	 * Apart from case, the text must match exactly.
	 */
	String itembasedonoffersnumber="Item based offers Numbers";
	String offeronprioritynumber="Offer On priority First N no of orders Numbers";
	/**
	 * Both caps start at "0". Until they are set, the card and corporate discounts are capped to
	 * zero.
	 */
	String creditcardmaximumdiscount="0";
	String corporatemaximumdiscount="0";
	
	/**
	 * Applies only the coupon percentage to the on-screen total and always shows the coupon row.
	 * If a cost-based coupon is no longer met, it is dropped.
	 */
	void specialdiscount()
	{
		
	    // A double is concatenated here, so a card_disc of 10 shows as "Discount 10.0%".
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
        			// Example: a total of 500 with offer_disc 10 gives 50. If "maxdiscount" is 40,
        			// the next check caps it to 40. A missing "maxdiscount" caps the discount to
        			// 0.
        			double  checkofferappicable=((offer_disc)/100.0f)*discountamt;
        			if(checkofferappicable>Float.parseFloat(preference.getString("maxdiscount", "0")))
	  		    {
	  		    	checkofferappicable=Float.parseFloat(preference.getString("maxdiscount", "0"));
	  		    	
	  		    }
                   Coupontotal.setText(""+round((float)checkofferappicable,2));
		    		
         			discountamt=discountamt-(checkofferappicable);
           	   // The displayed total is rounded to whole units with ".00" appended, but
           	   // priceamount keeps the unrounded value. With the example above, 460 is shown and
           	   // "460.0" is stored.
           	   overallamount.setText(Math.round(Double.parseDouble(String.valueOf(discountamt) ))+".00");
            	  priceamount=""+ Double.parseDouble(String.valueOf(discountamt));
            	  	
            	 }
             
            /** Checking for offer based on cost**/
          	if(preference.getString("offertype", "").equalsIgnoreCase("Offer based on cost  Numbers")&& preference.getBoolean("couponentered", false))
        	{
        		
        		  double costoftotal= Double.parseDouble(text_totalamount.getText().toString());
        		  // itembased_pamount must hold a number by now. Double.parseDouble throws on null
        		  // or non-numeric text.
        		  double checkamount= Double.parseDouble(itembased_pamount);
        		// The cart has fallen below the coupon's minimum cost, so the coupon is released.
        		// It is marked not entered, its stored offer rows are deleted and the list is
        		// rebuilt without them.
        		if(costoftotal<checkamount)
        		 {
        			//Just decorating the apply and coupon views for new editting
                	 edit_coupon.setEnabled(true);
                	 apply.setVisibility(View.VISIBLE);
                	 remove.setVisibility(View.GONE);
                	 // The typed code is kept in preferences so the field still holds it when the
                	 // user re-applies.
                	 edit.putString("couponcode",edit_coupon.getText().toString());
                	 edit.putBoolean("couponentered", false);
                	 // commit() writes synchronously, so the cleared coupon flag is stored before
                	 // the offer rows are deleted below.
                	 edit.commit();
                	 //If we are changing the cart value we must delete stored offer values from local
        			//removing cart items
							 dp.deleteorderoffers(preference.getString("offertype", ""));
							 {
		        		 llist=dp.getallwithoutoffer();
		        		 // Offer items are appended only when at least one item without an offer
		        		 // remains. Otherwise the list holds only items without an offer.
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
	
	
	/**
	 * Applies the corporate percentage on top of priceamount. It stacks on whatever an earlier
	 * step left there, not on the on-screen total.
	 */
	void corporatediscount()
	{
		
	    discounttext.setText("Discount "+card_disc+"%");
	    coupntext.setText("Coupon Discount "+offer_disc+"%");
		  
		   if(!(debit) && !(credit))
			  discountlay.setVisibility(View.GONE);
		  overalllay.setVisibility(View.GONE);
		  overlayview.setVisibility(View.GONE);
		  coupntext.setVisibility(View.VISIBLE);
		  Coupontotal.setVisibility(View.VISIBLE);
		
		  // The coupon row is hidden when no coupon is entered, and for the item-based,
		  // cost-number and priority offer types. It is shown for any other type.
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
           		// Example: a priceamount of 460 at 5% gives 23. A corporatemaximumdiscount of 20
           		// caps it to 20, leaving 440.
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
       		
       		  // Unlike the wallet methods, this minimum-cost check uses the undiscounted on-screen
       		  // total, not priceamount.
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

	 
	/**
	 * Chooses the discount path for card-type payments. A coupon is applied first when
	 * discountfromoffer is set. With no card-type flag, specialdiscount() handles the coupon.
	 */
	void discount()
	{
		overalllay.setVisibility(View.GONE);
        discountlay.setVisibility(View.VISIBLE);
        overlayview.setVisibility(View.GONE);
        discounttext.setVisibility(View.VISIBLE);
        discountamount.setVisibility(View.VISIBLE);
        discounttext.setText("Discount "+card_disc+"%");
        coupntext.setText("Coupon Discount "+offer_disc+"%");
		  
        // A card-type payment with a coupon: the coupon discount comes from the on-screen total.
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
             		 // This returns for every cost-number coupon, whether or not it was released.
             		 // It skips the final card-row visibility and the specialdiscount() call.
             		 return;
             	}
                 else if(preference.getString("offertype", "").equalsIgnoreCase("Offer based on cost  Percentage")&& preference.getBoolean("couponentered", false))
                	    {
                 		 offerbasedpercentage();
                 		 // Returns early, like the cost-number case, once the percentage offer is
                 		 // applied.
                 		 return;
                	    }
                 else if(preference.getString("offertype", "").equalsIgnoreCase("Item based offers Percentage")&& preference.getBoolean("couponentered", false))
                	    {
                 		// An item-based percentage coupon only reveals its rows here. No amount is
                 		// deducted at this point.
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
            	 // text_totalamount is not checked for empty in this branch. Empty text makes
            	 // parseDouble throw NumberFormatException.
            	 double discountamt=Double.parseDouble(text_totalamount.getText().toString());
            	 
           	   overallamount.setText(Math.round(Double.parseDouble(String.valueOf(discountamt) ))+".00");
            	  // Card payment without a coupon: the payable amount is just the total. The card
            	  // percentage is not deducted in this method.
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
        if(discountfromoffer)
        {
        	// The branch above already covered a coupon with a card-type payment, so this handles
        	// a coupon without one.
        	if(!(credit||debit||internet))
        	specialdiscount();
        }
		 
        
        
        
        
	    if(card_disc==0)
	    	  discountlay.setVisibility(View.GONE);
	      else discountlay.setVisibility(View.VISIBLE);
	}
	
	
	
	/**
	 * Wallet variant of specialdiscount(). Corporate and coupon discounts are both taken from the
	 * same on-screen total and subtracted together, so they do not stack.
	 */
	void walletspecialdiscount()
	{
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
                			
        			// Example: a total of 500 with corporate 5% gives 25, capped at 20. A coupon
        			// of 10% gives 50, capped by "maxdiscount" 40. That leaves 440.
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
                 // This rounds priceamount to whole units before the minimum-cost check below
                 // reads it.
                 roundofftotal();
           	 
            	 }
             
            /** Checking for offer based on cost**/
          	if(preference.getString("offertype", "").equalsIgnoreCase("Offer based on cost  Numbers")&& preference.getBoolean("couponentered", false))
        	{
        		
        		  // Here the minimum-cost check uses the discounted, rounded priceamount, not the
        		  // on-screen total.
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
	
	
/**
 * Wallet variant of discount(). Coupon, corporate and card discounts are each computed from the
 * same on-screen total, capped separately and subtracted as one sum.
 */
void walletdiscount()
	{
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
		    		 // costofoneitem accumulates the whole deduction, not the cost of an item.
		    		 double costofoneitem=checkofferappicable+dis;
	    		    
		    		 //Discount For Creditcard and debit
		    		 double  checkcardade=(card_disc/100.0f)*discountamt;
		    		 
		    		if(checkcardade>Float.parseFloat(creditcardmaximumdiscount))
				    {
				    		checkcardade =Float.parseFloat(creditcardmaximumdiscount);
				    } 
		    		// Example: a total of 1000. The coupon is 10% = 100, capped at 80. Corporate
		    		// is 5% = 50, capped at 30. Card is 2% = 20, under a cap of 25. Together that
		    		// is 130, leaving 870.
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
        		 // Returns for every cost-number coupon, so roundofftotal() does not run and
        		 // priceamount stays unrounded.
        		 return;
        	}
          	else if(preference.getString("offertype", "").equalsIgnoreCase("Offer based on cost  Percentage")&& preference.getBoolean("couponentered", false))
       	    {
        		 offerbasedpercentage();
        		 // The branch condition already requires discountfromoffer, so roundofftotal()
        		 // always runs on this path.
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
        	 // No coupon here, so only the corporate and card discounts are deducted.
        	 // text_totalamount must be non-empty, or parseDouble throws.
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
            	 // Rounding runs last, after the minimum-cost check has read the unrounded
            	 // priceamount.
            	 roundofftotal();
            	
         
        }
        
        else if(discountfromoffer)
        {
        	// Reached when the wallet or card-type conditions fail but a coupon is present. No
        	// corporate or card discount is applied then.
        	specialdiscount();
        }
		 
        
        
        
        
	    if(card_disc==0)
	    	  discountlay.setVisibility(View.GONE);
	      else discountlay.setVisibility(View.VISIBLE);
	}

/**
 * Rounds the payable amount to whole units and shows the adjustment. A sign of (+) means it was
 * rounded up, (-) means rounded down.
 */
void roundofftotal()
{
	if(!walletdicount)
	{
		//Should be rounded
	double d1=Math.round(Double.parseDouble(String.valueOf(priceamount) ));
	double d2=Double.parseDouble(String.valueOf(priceamount) );
	// Example: 439.6 rounds to 440, giving a diff of -0.4 and "RoundOff (+) : 0.40". 440.3 gives
	// 0.3 and "RoundOff (-) : 0.30".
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
	
	// The shown total gets ".00" appended, and priceamount becomes whole-number text such as
	// "440".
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
		priceamount=""+Math.round(Double.parseDouble(String.valueOf(priceamount) ));
	}
}
	/* 
	 * Round off value to the given number of decimal places*/
	
	public static BigDecimal round(float d, int decimalPlace){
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

}
