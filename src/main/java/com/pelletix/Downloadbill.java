/*
 * Loads one order's bill and lets the user save it. onCreate reads the order id from the intent,
 * wires the Download button and, only when a connection exists, starts Getbill. Getbill posts the
 * stored user id, the order id and the credentials off the main thread, then builds the bill text
 * on the main thread into billtext. The Download button writes whatever billtext shows at that
 * moment, so pressing it before the answer arrives saves the layout's initial text.
 */
package com.pelletix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.Utils;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The bill of one order (extra bill = order id, from orderhistorypage), built from the order's
 * orderlisting answer; Download saves it as a text file.
 */
public class Downloadbill extends Activity {
	TextView billtext;
	String orderid;
	SharedPreferences preference;
	Utils check;
	ProgressDialog dia;
	/**
	 * obj is written in doInBackground and read in onPostExecute. AsyncTask runs these in that
	 * order, so the read sees the finished result.
	 */
	JSONObject obj;
	/**
	 * select is a field that is reused, which is why doInBackground clears it before adding pairs.
	 */
	ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires requestWindowFeature before setContentView, so this call must stay
		// ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.billscreen);
		preference = getSharedPreferences("login", MODE_PRIVATE);
		orderid = getIntent().getStringExtra("bill");
		check = new Utils(this);
		dia = new ProgressDialog(this);
		check.setTextviewtypeface(5, (TextView) findViewById(R.id.screentitle));
		billtext = (TextView) findViewById(R.id.billtext);
		findViewById(R.id.billdownload).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The file name depends only on the order id. Saving the same order again
					// overwrites the file, because FileWriter without an append flag truncates it.
					File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
							"bill_" + orderid + ".txt");
					FileWriter writer = new FileWriter(file);
					writer.write(billtext.getText().toString());
					writer.close();
					Toast.makeText(getApplicationContext(),
							getString(R.string.screens_bill_saved) + file.getPath(), 1000).show();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), Erromessage.errorstring, 1000).show();
				}
			}
		});
		// Without a connection, no request is made: the alert shows and billtext keeps the
		// layout's text.
		if (check.hasConnection())
			new Getbill().execute();
		else
			check.Showalert();
	}

	class Getbill extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia.setMessage(Url.orderlist);
			dia.setCancelable(false);
			dia.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Clearing first means a second run of Getbill does not resend the previous run's
			// pairs alongside the new ones.
			select.clear();
			select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
			select.add(new BasicNameValuePair("order_id", orderid));
			select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			// The result may be null, and onPostExecute checks for that before reading the status.
			obj = json.getjsonmethod(select, Url.orderlistingurl);
			return null;
		}

		/**
		 * One line per dish: quantity, name and amount. As on the order page, a combo's names and
		 * costs are "|"-joined, its cost is their sum and only the first quantity counts.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (dia.isShowing())
				dia.dismiss();
			try {
				// The status is compared as the text "200", ignoring case, not as a number.
				if (obj != null && obj.getString("status").equalsIgnoreCase("200")) {
					StringBuilder bill = new StringBuilder();
					bill.append("Order ").append(orderid).append("\n")
							.append(obj.getString("deliverytime")).append("  ")
							.append(obj.getString("delivertydatetime")).append("\n\n");
					JSONArray lines = obj.getJSONArray("resultset");
					for (int i = 0; i < lines.length(); i++) {
						JSONObject line = lines.getJSONObject(i);
						float cost = 0;
						// String.split drops trailing empty strings, and the check below skips an
						// empty entry in the middle or at the front. Example: "40|25|" gives 40
						// and 25, so cost becomes 65.
						String[] costs = line.getString("item_cost").split("\\|");
						for (int c = 0; c < costs.length; c++)
							if (!costs[c].equals(""))
								cost = cost + Float.parseFloat(costs[c]);
						// Only the first quantity counts. For "2|2" with cost 65, the line reads
						// "2 x …  130". The (int) cast truncates, so 1.5 × 33 = 49.5 prints as 49.
						// A non-numeric quantity throws, and the whole bill is replaced by the
						// error toast.
						String quantity = line.getString("quantity").split("\\|")[0];
						bill.append(quantity).append(" x ")
								.append(line.getString("item_name").replace("|", ", "))
								.append("  ").append((int) (Float.parseFloat(quantity) * cost))
								.append("\n");
					}
					// The total shown is the server's order-price, not a sum of the printed lines,
					// and the address's "|||" separators become commas.
					bill.append("\n").append(getString(R.string.screens_bill_total)).append("  ")
							.append(obj.getString("order-price")).append("\n\n")
							.append(getString(R.string.screens_bill_deliverto)).append("\n")
							.append(obj.getString("Address").replace("|||", ", "));
					// The text is set only after the whole bill is built, so a failure partway
					// through never shows a partial bill.
					billtext.setText(bill.toString());
				} else
					Toast.makeText(getApplicationContext(), Erromessage.errorstring, 1000).show();
			} catch (Exception e) {
				// Any missing key makes the JSON getters throw and lands here, leaving billtext
				// unchanged.
				Toast.makeText(getApplicationContext(), Erromessage.errorstring, 1000).show();
				e.printStackTrace();
			}
		}
	}
}
