/*
 * Computes an electricity bill from a unit count and a load in kW, both typed by the user, and
 * shows a line-by-line breakdown and a total. The calculate button hides the keyboard and calls
 * calculateBill, which picks a service charge by kW and then calls calcDESCOUnitBill. That method
 * prices the units in tiers and raises the unit charge to at least 100 taka. It adds a
 * 15-taka-per-kW demand charge and the service charge, then 5% VAT and a further 5% on bill plus
 * VAT. It stores the unit charge, the VAT and that surcharge in fields that calculateBill reads
 * for the breakdown. Two text views open external tariff pages in a browser.
 */
package com.ixronix.mpemr.complain.activity.general;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.http.helpers.RequestBillCalculator;
import com.ixronix.mpemr.complain.listeners.ResponseListener;
import com.ixronix.mpemr.complain.utility.Utils;

import java.text.DecimalFormat;
import java.util.Arrays;

public class BillCalculatorActivity extends ToolbarBaseActivity {

    private EditText etTotalUnit, etKW;
    private Button btnBilCal;
    private TextView txtVwTotalBill, txtVxDESCOCalc, txtVwRul, txtVwSubBill;
    private LinearLayout llProgress;
    private WebView webView;

    private Activity mActivity;
    private Context mContext;
    /**
     * Unit charge after the 100-taka floor; written by calcDESCOUnitBill and read by calculateBill
     * for the breakdown and the net bill.
     */
    private double mActualAmount = 0.0;
    /**
     * Demand charge in taka per kW; the "X 15" in the breakdown text is a literal and does not
     * follow this value.
     */
    final int mDemandCharge = 15;
    /**
     * Set from kW in calculateBill and set again in calcDESCOUnitBill: 10 up to 7 kW, 30 from 8
     * kW.
     */
    int mServiceCharge = 10;
    /**
     * VAT: 5% of the unit charge plus demand and service charges, set by calcDESCOUnitBill.
     */
    float mVat = 0.0f;
    /**
     * 5% of that same sum plus VAT, also set by calcDESCOUnitBill and shown as its own breakdown
     * line.
     */
    float mLpc = 0.0f;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialValue();
        initialView();
        setToolbar();
        initialListener();
    }

    private void initialValue() {
        mContext = this;
        mActivity = this;
    }


    private void initialView() {
        setContentView(R.layout.activity_bill_calculator);

        etTotalUnit = findViewById(R.id.etTotalUnit);
        etKW = findViewById(R.id.etKW);
        btnBilCal = findViewById(R.id.btnBilCal);
        txtVwTotalBill = findViewById(R.id.txtVwTotalBill);
        // Shows a zero total until the first calculation.
        txtVwTotalBill.setText("0.0 " + mContext.getString(R.string.taka));
        txtVwSubBill = findViewById(R.id.txtVwSubBill);
        txtVwSubBill.setText("");
        txtVxDESCOCalc = findViewById(R.id.txtVxDESCOCalc);
        txtVwRul = findViewById(R.id.txtVwRul);
        llProgress = findViewById(R.id.llProgress);
        webView = findViewById(R.id.webView);

        llProgress.setVisibility(View.GONE);

    }

    private void setToolbar() {
        initCommonView();
        enableBackButton();
        setToolBarTitle(getString(R.string.menu_5));
    }


    private void initialListener() {
        btnBilCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                calculateBill();
            }
        });

        txtVwRul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // gotoWebBrowser calls startActivity, which throws ActivityNotFoundException
                    // when no app can view the link; it is caught here and only printed.
                    String desco_calc = "https://www.desco.org.bd/bangla/tariff_rate_b.php";
                    gotoWebBrowser(desco_calc);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        txtVxDESCOCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String desco_calc = "https://www.desco.org.bd/index.php?page=bill-calculator";
                    gotoWebBrowser(desco_calc);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * An empty kW field, zero, or a number too long to parse counts as 1 kW.
     */
    private void calculateBill() {

        String kw = etKW.getText().toString().trim();
        // Text that is not a whole number also leaves kwa at 1, since the failed parse assigns
        // nothing; negative numbers are reset to 1 as well.
        int kwa = 1;
        if (!kw.isEmpty()) {
            try {
                kwa = Integer.parseInt(kw);
            } catch (NumberFormatException e) {

            }
            if (kwa <= 0) {
                kwa = 1;
            }
        }

        String serviceCharge = "সিঙ্গেল ফেজ";
        // kwa is at least 1 here, so the two branches cover every value. Up to 7 kW gives a
        // 10-taka charge with the default label, and 8 kW or more gives 30 taka with the other
        // label. For 10 kW the demand charge is 150.
        if (kwa <= 7) {
            mServiceCharge = 10;
        } else if (kwa >= 8) {
            mServiceCharge = 30;
            serviceCharge = "থ্রি ফেজ";
        }

        // Must run before calcBill below, because it sets mActualAmount, mVat and mLpc, which the
        // breakdown reads. For 300 units and 1 kW it returns about 1641.07.
        double totalBill = calcDESCOUnitBill(etTotalUnit.getText().toString().trim());
        // Allows at most two fraction digits and uses the default locale's symbols, so 1641.07125
        // shows as 1,641.07 where a comma groups thousands.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);

        // Net bill before VAT and LPC, the same sum calcDESCOUnitBill taxes: for 300 units and 1
        // kW, 1463.5 + 10 + 15 = 1488.5.
        double calcBill = mActualAmount + mServiceCharge +.0 + (mDemandCharge * kwa);
        String subBilText = "ইউনিট বিল :" + df.format(mActualAmount) + " টাকা" +
                "\nডিমান্ড চার্জ (" + kwa + " X 15): " + (mDemandCharge * kwa) + " টাকা" +
                "\nসার্ভিস চার্জ, " + serviceCharge + ": " + mServiceCharge + " টাকা" +
                "\n-----------------------------------" +
                "\nনেট বিল : " + df.format(calcBill) +
                " টাকা\nভ্যাট, নেট বিল এর ৫% : " + df.format(mVat) +
                " টাকা\nএল পি সি, টোটাল অ্যামাউন্ট এর ৫% : " + df.format(mLpc) +
                " টাকা\n-----------------------------------";


        txtVwSubBill.setText(subBilText);
        // The total already includes VAT and LPC, so it exceeds the net bill line by mVat + mLpc.
        txtVwTotalBill.setText(df.format(totalBill) + " " + mContext.getString(R.string.taka));
    }


    /**
     * Returns the full bill, including demand charge, service charge, VAT and LPC, and stores the
     * unit charge, VAT and LPC in fields. An empty string returns 0.0 before any field is written.
     */
    private double calcDESCOUnitBill(String totalUnit) {
        if (totalUnit == null || (totalUnit != null && totalUnit.isEmpty())) {
            return 0.0;
        }

        int sumTotalunt = 0;
        try {
            // Text that is not an int leaves the count at 0, which the floor below turns into a
            // 100-taka unit charge.
            sumTotalunt = Integer.parseInt(totalUnit);
        } catch (Exception e) {

        }

        double sumPerUnitBill = 0.0;
        /*
         * Domestic Tariff Rates
         * 1 - 50 : 3.33 TK/Unit
         * 51 - 75: 3.80 TK/Unit
         * 76- 200: 5.14 TK/Unit
         * 201- 300: 5.36 TK/Unit
         * 301- 400: 5.63 TK/Unit
         * 401- 600: 8.70 TK/Unit
         * Above 600: 9.98 TK/Unit
         * */

        if (sumTotalunt <= 50) {
            // Up to 50 units, every unit costs 3.33, so 40 units give 133.2. The float literals
            // carry float rounding into the double result, and the display rounds to two digits.
            sumPerUnitBill = sumTotalunt * 3.33f + 0;
        } else if (sumTotalunt >= 75) {
            // From 75 units, the first 75 cost 3.8 each. Each further slice is then filled in
            // turn: 125 at 5.14, 100 at 5.36, 100 at 5.63, 200 at 8.7, and anything beyond at
            // 9.98. The first slice that cannot be filled takes the remaining units at its rate.
            // For 300 units: 285 + 642.5 + 536 = 1463.5, with 0 units left for the 5.63 slice.
            sumPerUnitBill = 75 * 3.8f + 0;
            sumTotalunt = sumTotalunt - 75;
            if (sumTotalunt >= 125) {
                sumPerUnitBill += 125 * 5.14f;
                sumTotalunt = sumTotalunt - 125;
                if (sumTotalunt >= 100) {
                    sumPerUnitBill += 100 * 5.36f;
                    sumTotalunt = sumTotalunt - 100;
                    if (sumTotalunt >= 100) {
                        sumPerUnitBill += 100 * 5.63f;
                        sumTotalunt = sumTotalunt - 100;
                        if (sumTotalunt >= 200) {
                            sumPerUnitBill += 200 * 8.7f;
                            sumTotalunt = sumTotalunt - 200;
                            if (sumTotalunt > 0) {
                                sumPerUnitBill += sumTotalunt * 9.98f;
                            }
                        } else {
                            sumPerUnitBill = sumPerUnitBill + sumTotalunt * 8.7f;
                        }
                    } else {
                        sumPerUnitBill = sumPerUnitBill + sumTotalunt * 5.63f;
                    }
                } else {
                    sumPerUnitBill = sumPerUnitBill + sumTotalunt * 5.36f;
                }
            } else {
                sumPerUnitBill = sumPerUnitBill + sumTotalunt * 5.14f;
            }
        } else {
            // 51 to 74 units: every unit costs 3.8, so 60 units give 228.
            sumPerUnitBill = sumTotalunt * 3.8f + 0;
        }

        // the unit bill is never less than 100 taka
        if (sumPerUnitBill < 100) {
            // For example 20 units give 66.6, which is raised to 100.
            sumPerUnitBill = 100;
        }
        mActualAmount = sumPerUnitBill;

        // kW is read again here. Zero, a negative value or a number too long to parse is
        // treated as 1.
        String kw = etKW.getText().toString().trim();
        int kwa = 1;
        if (!kw.isEmpty()) {
            try {
                kwa = Integer.parseInt(kw);
            } catch (NumberFormatException e) {

            }
            if (kwa <= 0) {
                kwa = 1;
            }
        }

        // For 50 kW or more neither branch runs, so mServiceCharge keeps the 30 that calculateBill
        // set just before this call.
        if (kwa <= 7) {
            mServiceCharge = 10;
        } else if (kwa >= 8 && kwa <= 49) {
            mServiceCharge = 30;
        }

        // The demand charge is 15 per kW; for 300 units and 1 kW, 1463.5 + 15 = 1478.5, and adding
        // the 10 service charge gives 1488.5.
        double totalBill = sumPerUnitBill + (mDemandCharge * kwa);
        totalBill += mServiceCharge;
        // VAT is 5% of that sum, 74.425. LPC is 5% of sum plus VAT, 1562.925 × 0.05 = 78.14625, so
        // the total becomes 1641.07125. Both are computed in float after the cast.
        mVat = (float) (totalBill * 5) / 100;
        mLpc = (float) ((totalBill + mVat) * 5) / 100;
        totalBill = totalBill + mVat + mLpc;

        return totalBill;
    }

    private double calculatorDESCOBill(String totalUnit) {
        if (totalUnit == null || (totalUnit != null && totalUnit.isEmpty())) {
            return 0.0;
        }

        int sumTotalunt = 0;
        try {
            sumTotalunt = Integer.parseInt(totalUnit);
        } catch (Exception e) {

        }

        double sumPerUnitBill = 0.0;

        int[] host_2_or_3_load = new int[]{50, 75, 200, 300, 400, 600};
        double[] host_2_or_3_per_unit_charge = new double[host_2_or_3_load.length + 1];

        Log.d("billCalc", "totlUnit : " + sumTotalunt);
        if (sumTotalunt > host_2_or_3_load[0]/*50*/) {
            host_2_or_3_per_unit_charge[0] = host_2_or_3_load[0] * 3.8;
            sumPerUnitBill = host_2_or_3_per_unit_charge[0] + 0;
            sumTotalunt = sumTotalunt - host_2_or_3_load[0]/*50*/;
            Log.d("billCalc", "totlUnit : " + sumTotalunt);

            if (sumTotalunt > host_2_or_3_load[1]/*75*/) {
                host_2_or_3_per_unit_charge[1] = host_2_or_3_load[1] * 3.8;
                sumPerUnitBill = sumPerUnitBill + host_2_or_3_per_unit_charge[1];
                sumTotalunt = sumTotalunt - host_2_or_3_load[1]/*75*/;
                Log.d("billCalc", "totlUnit : " + sumTotalunt);

                if (sumTotalunt > host_2_or_3_load[2]/*200*/) {
                    host_2_or_3_per_unit_charge[2] = host_2_or_3_load[2] * 5.14;
                    sumPerUnitBill = sumPerUnitBill + host_2_or_3_per_unit_charge[2];
                    sumTotalunt = sumTotalunt - host_2_or_3_load[2]/*200*/;
                    Log.d("billCalc", "totlUnit : " + sumTotalunt);

                    if (sumTotalunt > host_2_or_3_load[3]/*300*/) {
                        host_2_or_3_per_unit_charge[3] = host_2_or_3_load[3] * 5.36;
                        sumPerUnitBill = sumPerUnitBill + host_2_or_3_per_unit_charge[3];
                        sumTotalunt = sumTotalunt - host_2_or_3_load[3]/*300*/;
                        Log.d("billCalc", "totlUnit : " + sumTotalunt);

                        if (sumTotalunt > host_2_or_3_load[4]/*400*/) {
                            host_2_or_3_per_unit_charge[4] = host_2_or_3_load[4] * 8.63;
                            sumPerUnitBill = sumPerUnitBill + host_2_or_3_per_unit_charge[4];
                            sumTotalunt = sumTotalunt - host_2_or_3_load[4]/*400*/;

                            if (sumTotalunt > host_2_or_3_load[5]/*600*/) {
                                host_2_or_3_per_unit_charge[5] = host_2_or_3_load[5] * 8.7;
                                sumPerUnitBill = sumPerUnitBill + host_2_or_3_per_unit_charge[4];
                                sumTotalunt = sumTotalunt - host_2_or_3_load[5]/*600*/;
                                Log.d("billCalc", "totlUnit : " + sumTotalunt);

                                if (sumTotalunt > 0) {
                                    host_2_or_3_per_unit_charge[6] = sumTotalunt * 9.98;
                                    sumPerUnitBill = sumPerUnitBill + host_2_or_3_per_unit_charge[6];
                                }

                            } else {
                                host_2_or_3_per_unit_charge[5] = sumTotalunt * 8.7;
                                sumPerUnitBill = sumPerUnitBill + host_2_or_3_per_unit_charge[5];
                                Log.d("billCalc", "totlUnit : " + sumTotalunt);
                            }
                        } else {
                            host_2_or_3_per_unit_charge[4] = sumTotalunt * 5.63;
                            sumPerUnitBill = sumPerUnitBill + host_2_or_3_per_unit_charge[4];
                            Log.d("billCalc", "totlUnit : " + sumTotalunt);
                        }
                    } else {
                        host_2_or_3_per_unit_charge[3] = sumTotalunt * 5.14;
                        sumPerUnitBill = sumPerUnitBill + host_2_or_3_per_unit_charge[3];
                        Log.d("billCalc", "totlUnit : " + sumTotalunt);
                    }
                } else {
                    host_2_or_3_per_unit_charge[2] = sumTotalunt * 5.14;
                    sumPerUnitBill = sumPerUnitBill + host_2_or_3_per_unit_charge[2];
                    Log.d("billCalc", "totlUnit : " + sumTotalunt);
                }
            } else {
                host_2_or_3_per_unit_charge[1] = sumTotalunt * 3.8;
                sumPerUnitBill = sumPerUnitBill + host_2_or_3_per_unit_charge[1];
                Log.d("billCalc", "totlUnit : " + sumTotalunt);
            }
        } else {
            host_2_or_3_per_unit_charge[0] = sumTotalunt * 3.33;
            sumPerUnitBill = host_2_or_3_per_unit_charge[0] + 0;
            Log.d("billCalc", "totlUnit : " + sumTotalunt);
        }

        Log.d("billCalc", Arrays.toString(host_2_or_3_per_unit_charge));

        // the unit bill is never less than 100 taka
        if (sumPerUnitBill < 100) {
            sumPerUnitBill = 100;
        }
        mActualAmount = sumPerUnitBill;


        //kw Calculation
        double kilaWatePerTka = 15; //15 taka for per kilawat

        double totalBill = sumPerUnitBill + kilaWatePerTka + mServiceCharge;
        mVat = (float) (totalBill * 5) / 100;
        mLpc = (float) ((totalBill + mVat) * 5) / 100;
        totalBill = totalBill + mVat + mLpc;
        return totalBill;
    }


    private void loadingData() {
        if (!Utils.isNetworkAvailable(mContext)) {
            Utils.showToast(mContext, "" + mContext.getResources().getString(R.string.no_internet));
        } else {
            llProgress.setVisibility(View.VISIBLE);

            RequestBillCalculator requestBillCalculator = new RequestBillCalculator(mContext);
            requestBillCalculator.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(Object object) {
                    if (object != null) {
                        String str = String.valueOf(object);
                        webView.loadData(str, "text/html; charset=utf-8", null);
                    }
                    llProgress.setVisibility(View.GONE);
                }
            });
            requestBillCalculator.execute();

        }
    }

    private void gotoWebBrowser(String url) {
        // A null or empty URL is ignored rather than passed to startActivity.
        if (url != null && !url.isEmpty()) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        }
    }


    private void hideKeyboard() {
        // Uses the window token of the view that currently has focus; HIDE_NOT_ALWAYS keeps a
        // keyboard that was forced open.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(BillCalculatorActivity.this.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
