/*
 * Runs a product search screen with a text box, a two-column grid of results and a filter dialog
 * whose choices are kept in AppPreferences. A search starts from the keyboard's search action or
 * from the dialog's Apply button. Both paths call filterPSE and then fetchAppliedFilterList, in
 * that order, because the fetch reads the product, service and event fields that filterPSE sets.
 * fetchAppliedFilterList turns the saved preferences into "0"/"1" strings, posts them with the
 * typed text to "search.php", and refills infoList from the response's "info" array. The adapter
 * holds that same infoList instance, so results appear by changing the list in place and notifying
 * the adapter.
 */
package com.ixmenia.uniflea.activities;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.adapter.SearchAdapter;
import com.ixmenia.uniflea.entity.productsresponse.Info;
import com.ixmenia.uniflea.entity.productsresponse.ProductsResponse;
import com.ixmenia.uniflea.network.ArrayResponseCallback;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.StringResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.searchEditText)
    EditText searchEditText;

    @BindView(R.id.searchListView)
    RecyclerView searchListView;

    /**
     * Created once in onCreate around infoList; every later refresh goes through
     * notifyDataSetChanged on this one instance.
     */
    private SearchAdapter searchAdapter;
    /**
     * Filled, together with searchArray, from "products.php" by getProductList; a search response
     * clears it without refilling it.
     */
    private List<ProductsResponse> productsResponses = new ArrayList<>();
    /**
     * Receives the same decoded products as productsResponses, held as a second list.
     */
    private List<ProductsResponse> searchArray = new ArrayList<>();
    /**
     * Backing list of the adapter; searches clear and refill it in place and must not replace it
     * with a new list, or the adapter would keep showing the old one.
     */
    private List<Info> infoList = new ArrayList<>();
    /**
     * The filter fields below hold "", "0" or "1". They start empty, and filterPSE sets them
     * before each search.
     */
    String productFilter ="";
    String serviceFilter="";
    String eventFilter="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.searchProducts));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchListView.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter gets infoList itself, with null for its last two arguments, so the grid is
        // empty until a search fills the list.
        searchAdapter = new SearchAdapter(SearchActivity.this, infoList,null,null);
        searchListView.setAdapter(searchAdapter);
        setUpEditListener();
    }



    private void setUpEditListener() {


        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                // Only the keyboard's search action runs a search; returning false for any other
                // action leaves that action to the edit field's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filterPSE();
                    fetchAppliedFilterList();
                    handled = true;
                }
                return handled;
            }
        });




    }

    /**
     * Fetches "products.php" as a JSON array and, on success, replaces the contents of
     * productsResponses and searchArray with the decoded products; a failure only shows a toast.
     */
    private void getProductList() {
        Connection.with(this, "products.php").performNetworkCallForArray(new ArrayResponseCallback() {
            @Override
            public void onSuccess(JsonArray jsonArray) {

                // Both lists are cleared before adding, so repeated calls don't pile up duplicate
                // products.
                productsResponses.clear();
                searchArray.clear();

                // The TypeToken carries the generic element type, so Gson builds ProductsResponse
                // objects rather than plain maps.
                List<ProductsResponse> temp = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<ProductsResponse>>() {
                }.getType());
                productsResponses.addAll(temp);
                searchArray.addAll(temp);
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(SearchActivity.this, getString(R.string.somethingWentWrong), Toast.LENGTH_SHORT).show();
            }
        }, true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu holds the buttonFilter item that onOptionsItemSelected opens the
        // dialog for.
        getMenuInflater().inflate(R.menu.search_item_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up arrow closes this screen rather than navigating to a parent activity.
            case android.R.id.home:
                finish();
                break;
            case R.id.buttonFilter:
                onButtonFilterClicked();
                break;

        }
        // Both handled cases still fall through to the default handling, and its result is what
        // gets returned.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds the filter dialog and pre-fills each control from its saved preference, so the dialog
     * opens showing the filter last applied; nothing is stored until Apply is pressed.
     */
    private void onButtonFilterClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
        View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.custom_search_filter_dialog, null);
        builder.setView(view);
        Button buttonApplyFilter = view.findViewById(R.id.buttonApplyFilter);
        Button buttonReset = view.findViewById(R.id.buttonReset);
        final CheckBox checkBoxProduct = view.findViewById(R.id.checkboxProduct);
        checkBoxProduct.setChecked(AppPreferences.getFilterProductValue(SearchActivity.this));

        final CheckBox checkBoxService = view.findViewById(R.id.checkboxService);
        checkBoxService.setChecked(AppPreferences.getFilterServiceValue(SearchActivity.this));

        final CheckBox checkBoxEvent = view.findViewById(R.id.checkboxEvent);
        checkBoxEvent.setChecked(AppPreferences.getFilterEventValue(SearchActivity.this));

        final RadioButton radioButtonNew = view.findViewById(R.id.radioButtonNew);
        // New and Used are both set from the single is-new preference, one as its negation, so
        // exactly one of them starts checked.
        radioButtonNew.setChecked(AppPreferences.getFilterIsNewValue(SearchActivity.this));
        final RadioButton radioButtonUsed = view.findViewById(R.id.radioButtonUsed);
        radioButtonUsed.setChecked(!AppPreferences.getFilterIsNewValue(SearchActivity.this));

        final CheckBox checkBoxByUniversity = view.findViewById(R.id.checkboxUniversities);
        checkBoxByUniversity.setChecked(AppPreferences.getFilterByUniversitiesValue(SearchActivity.this));


        final CheckBox checkBoxSortByDate = view.findViewById(R.id.checkboxByDate);
        checkBoxSortByDate.setChecked(AppPreferences.getFilterSortByDateValue(SearchActivity.this));

        final CheckBox checkBoxSortByPrice = view.findViewById(R.id.checkboxByPrice);
        checkBoxSortByPrice.setChecked(AppPreferences.getFilterSortByPriceValue(SearchActivity.this));

        final CheckBox checkBoxReset = view.findViewById(R.id.checkboxReset);
        checkBoxReset.setChecked(AppPreferences.getFilterResetValue(SearchActivity.this));


        final Spinner optionCurrencyRange = view.findViewById(R.id.optionCurrencyRange);
        Log.d("InsideSpinner: ", "" + AppPreferences.getCurrencyRange(SearchActivity.this));
        // The saved value is a spinner position, the same index fetchAppliedFilterList later uses
        // into the currencyRange array.
        optionCurrencyRange.setSelection(AppPreferences.getCurrencyRange(SearchActivity.this));


        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Listeners are attached after show and act on the widgets captured above.
        buttonApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every control is saved in one call before the search runs, so filterPSE and
                // fetchAppliedFilterList read the values just chosen.
                AppPreferences.setFilter(SearchActivity.this, checkBoxProduct.isChecked(), checkBoxService.isChecked(), checkBoxEvent.isChecked(),
                        radioButtonNew.isChecked(), radioButtonUsed.isChecked(), optionCurrencyRange.getSelectedItemPosition(),
                        checkBoxByUniversity.isChecked(), checkBoxSortByDate.isChecked(), checkBoxSortByPrice.isChecked(), checkBoxReset.isChecked());
                alertDialog.dismiss();
                filterPSE();
                fetchAppliedFilterList();
            }
        });

        // Reset only unchecks the type, university, sort and new/used controls inside the dialog;
        // it saves nothing and leaves checkBoxReset and the spinner as they are, so the stored
        // filter changes only if Apply is pressed afterwards.
        buttonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(checkBoxProduct.isChecked()){

                    checkBoxProduct.setChecked(false);
                }
                if(checkBoxService.isChecked()){
                    checkBoxService.setChecked(false);
                }
                if(checkBoxEvent.isChecked()){
                    checkBoxEvent.setChecked(false);
                }

                if(checkBoxByUniversity.isChecked()){
                    checkBoxByUniversity.setChecked(false);
                }

                if(checkBoxSortByDate.isChecked()){
                    checkBoxSortByDate.setChecked(false);
                }
                if(checkBoxSortByPrice.isChecked()){
                    checkBoxSortByPrice.setChecked(false);
                }
                if(radioButtonNew.isChecked()){
                    radioButtonNew.setChecked(false);
                }
                if(radioButtonUsed.isChecked()){
                    radioButtonUsed.setChecked(false);
                }
            }
        });
    }

    /**
     * When the saved filter ticks no type, as before any filter is applied, all three are set to
     * "1". Otherwise each field copies its preference, true to "1" and false to "0".
     */
    private void filterPSE(){
        if(!AppPreferences.getFilterProductValue(SearchActivity.this) && !AppPreferences.getFilterServiceValue(SearchActivity.this) && !AppPreferences.getFilterEventValue(SearchActivity.this)){
            productFilter="1";
            serviceFilter="1";
            eventFilter="1";
        }
        else {


            // Reached only when at least one type is ticked; for example product ticked and
            // service and event not gives "1", "0", "0".
            if(! AppPreferences.getFilterProductValue(SearchActivity.this)){
                productFilter="0";
            }

            else {
                productFilter="1";
            }




            if(!AppPreferences.getFilterServiceValue(SearchActivity.this)){
                serviceFilter="0";
            }
            else {
                serviceFilter="1";
            }



            if(!AppPreferences.getFilterEventValue(SearchActivity.this)){
                eventFilter="0";
            }
            else {
                eventFilter="1";
            }
        }

    }


    /**
     * Builds the search request from the saved filter and the typed text and replaces infoList
     * with the results; it relies on filterPSE having set the three type fields beforehand.
     */
    private void fetchAppliedFilterList() {



        // No request is started once the activity is finishing, so no callback is queued for a
        // closing screen.
        if (!isFinishing()) {

            String[] priceRanges = getResources().getStringArray(R.array.currencyRange);
            // The saved spinner position picks an entry of the currencyRange array, which is split
            // on "-" into a minimum and a maximum; each entry must therefore contain a "-" so that
            // both halves exist.
            String[] arrayPrices = priceRanges[AppPreferences.getCurrencyRange(SearchActivity.this)].split("-");
String searchText=searchEditText.getText().toString();

            List<Info> productsResponseList = new ArrayList<>();
            String new_item;
            String used_item;

            String sortByDate;
            String sortByPrice;


            // Only new or only used items when the saved filter chose one; both before that.
            if (! AppPreferences.getFilterIsNewValue(SearchActivity.this)) {
                // Traced: is-new false and is-used true gives new "0", used "1"; both false gives
                // "1", "1"; is-new true gives "1", "0" whatever is-used holds.
                new_item = AppPreferences.getFilterIsUsedValue(SearchActivity.this) ? "0" : "1";
                used_item = "1";
            } else {
                new_item = "1";

                used_item="0";
            }

            if (! AppPreferences.getFilterProductValue(SearchActivity.this)) {


            } else {

            }

            if (! AppPreferences.getFilterServiceValue(SearchActivity.this)) {


            } else {

            }



            if (! AppPreferences.getFilterEventValue(SearchActivity.this)) {


            } else {

            }

            if (! AppPreferences.getFilterByUniversitiesValue(SearchActivity.this)) {

            } else {

            }

            // Each sort flag is sent as "1" when its checkbox was saved ticked, else "0".
            if (! AppPreferences.getFilterSortByDateValue(SearchActivity.this)) {
                sortByDate = "0";
            } else {
                sortByDate = "1";
            }

            if (! AppPreferences.getFilterSortByPriceValue(SearchActivity.this)) {

                sortByPrice = "0";
            } else {

                sortByPrice = "1";
            }



            // An empty search box sends nothing, and the grid keeps whatever results it already
            // shows.
            if(!searchText.isEmpty() ){
                // The member id from preferences goes out as user_id with every search.
                String user_id = AppPreferences.getMemberId(SearchActivity.this);
                Connection.with(SearchActivity.this, "search.php")
                        .addParameter("user_id", user_id)
                        .addParameter("new", new_item)
                        .addParameter("used", used_item)
                        .addParameter("product", productFilter)
                        .addParameter("service", serviceFilter)
                        .addParameter("event", eventFilter)
                        .addParameter("search", searchText)
                        .addParameter("date", sortByDate)
                        .addParameter("min_price", arrayPrices[0])
                        .addParameter("max_price", arrayPrices[1])
                        .addParameter("price", sortByPrice)

                        .performNetworkCall(new StringResponseCallback() {
                            @Override
                            public void onSuccess(String responseString) throws JSONException {

                                // Both lists are cleared before parsing, so a response replaces
                                // earlier results rather than adding to them.
                                productsResponses.clear();
                                infoList.clear();

                                Log.d("Search", "Response : " + responseString);
                                // With org.json, a body that isn't a JSON object, or one without
                                // an "info" array, throws JSONException out of onSuccess before
                                // the adapter is notified.
                                JSONObject jsonObject = new JSONObject(responseString);


                                JSONArray jsonArray = jsonObject.getJSONArray("info");

                                // An empty "info" array adds nothing; the cleared list is
                                // still shown.
                                if (jsonArray.length() != 0) {
                                    // Gson decodes the "info" array's text into Info objects
                                    // through the TypeToken's generic type.
                                    List<Info> temp = new Gson().fromJson(jsonObject.get("info").toString(), new TypeToken<List<Info>>() {
                                    }.getType());
                                    // productsResponseList is created anew on each call of
                                    // fetchAppliedFilterList, so it only ever holds this
                                    // response's items.
                                    productsResponseList.addAll(temp);
                                    Log.d("Size", "onSuccess: " + productsResponseList.size());
                                    for (Info info : productsResponseList) {

                                       infoList.add(info);

                                    }
                                }
                                searchAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(String error) {
                                // Only a toast is shown; infoList and the grid are left as they
                                // were.
                                Toast.makeText(SearchActivity.this, "Failed to search products", Toast.LENGTH_SHORT).show();
                            }
                        }, true);
            }



        }

    }
}
