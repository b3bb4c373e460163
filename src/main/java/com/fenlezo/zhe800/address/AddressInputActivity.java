/*
 * A search screen that suggests place names while the user types an address. initViews reads the
 * city from the launching intent, wires the text box and the suggestion RecyclerView, and attaches
 * a watcher. Every text change starts a new asynchronous POI search restricted to that city, and
 * its callback replaces the adapter's names and refreshes the list. The back button closes the
 * screen; the other lifecycle overrides only wrap their super calls with NBS instrumentation.
 */
package com.fenlezo.zhe800.address;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import unnamed.AddressId;
import unnamed.AddressLayout;
import unnamed.AddressSuggestAdapter;

@NBSInstrumented
public class AddressInputActivity extends Activity implements View.OnClickListener{

    public EditText addressInput;
    public RecyclerView suggestList;
    public AddressSuggestAdapter adapter;
    /**
     * Taken from the "ADDRESS_CITY_KEY" extra; getStringExtra returns null when the caller leaves
     * it out. It is passed as the city of every search.
     */
    public String city;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(AddressInputActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(AddressLayout.address_input_activity);
        // Must follow setContentView, because the findViewById calls in initViews look up views in
        // that layout.
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public final void initViews(){
        addressInput=findViewById(AddressId.et_address_input);
        city=getIntent().getStringExtra("ADDRESS_CITY_KEY");
        suggestList=findViewById(AddressId.rv_address_suggest);
        suggestList.setLayoutManager(new LinearLayoutManager(this));
        adapter=new AddressSuggestAdapter(this);
        suggestList.setAdapter(adapter);
        findViewById(AddressId.back_btn).setOnClickListener(this);
        addressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text is the keyword and the type argument is an empty string;
                // only the city narrows the search.
                PoiSearch.Query position1=new PoiSearch.Query(s.toString(),"",city);
                // Limits results to inside the city instead of just ranking that city's places
                // first.
                position1.setCityLimit(true);
                // Ten results per page, so at most ten suggestions appear for each search.
                position1.setPageSize(10);
                // Each edit creates its own search object and listener; earlier searches are
                // neither reused nor cancelled.
                PoiSearch poiSearch=new PoiSearch(AddressInputActivity.this,position1);
                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult poiResult, int i) {
                        // A null result leaves the previous suggestions on screen unchanged.
                        if (poiResult==null){
                            return;
                        }
                        // Clearing before refilling replaces the list, so the list shows only the
                        // titles from the most recent callback, in result order.
                        adapter.names.clear();
                        for (PoiItem poiItem : poiResult.getPois()) {
                            adapter.names.add(poiItem.getTitle());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int i) {

                    }
                });
                poiSearch.searchPOIAsyn();

            }
        });
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AddressInputActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,AddressInputActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AddressInputActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AddressInputActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AddressInputActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        // back_btn is the only view registered with this listener in initViews.
        if (view.getId()==AddressId.back_btn){
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
