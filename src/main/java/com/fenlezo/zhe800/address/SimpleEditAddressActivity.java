/*
 * Runs one screen for adding or editing a shipping address. onCreate reads the launch extras,
 * binds views and listeners, fills the form and area lists, then may start an automatic location
 * fix. The region comes either from the province, city and county lists (onItemClick, then
 * adjustSelection) or from an AMap fix (applyLocation). Both write the picked ids and located
 * names that buildAddressInfo reads. Saving validates the form and posts it, with
 * AddressSaveCallback handling the reply. Deleting posts the original id. Picked contacts fill the
 * name and phone, and the address field asks AMap for input tips.
 */
package com.fenlezo.zhe800.address;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.address.models.ReceiveAddress;
import com.fenlezo.zhe800.common.components.ActionSheetDialog;
import com.fenlezo.zhe800.common.models.ReceiveAddressInfo;
import com.fenlezo.zhe800.common.statistic.ActivityStatistic;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.location.AMapLocate;
import com.fenlezo.zhe800.framework.location.MLocationListener;
import com.fenlezo.zhe800.framework.net.BaseNetwork;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.Md5Helper;
import unnamed.R;
import unnamed.ContactPermissionRequest;
import unnamed.AddressCache;
import unnamed.SuggestAdapter;
import unnamed.SafeOnClickListener;
import unnamed.AreaAdapter;
import unnamed.AddressManager;
import unnamed.LocationPermissionUtil;
import unnamed.NetworkUtil;
import unnamed.CommonUtils;
import unnamed.JsonResponse;
import unnamed.ApiUrls;
import unnamed.LoadingDialog;
import unnamed.ToastUtil;
import unnamed.ConfirmDialog;
import unnamed.LoginHelper;
import unnamed.ListUtils;

@NBSInstrumented
public class SimpleEditAddressActivity extends ActivityStatistic implements AdapterView.OnItemClickListener, View.OnFocusChangeListener, View.OnClickListener {
    /**
     * Assigned in attachLayoutListener. layoutListener compares its height with the root view's
     * height.
     */
    public ViewGroup rootLayout;
    /**
     * Size of the caller's address list. fillAddress receives it as type, and 0 there makes a new
     * address the default automatically. It is 100 when the extra is absent and is forced to 0 for
     * fromDeal.
     */
    public int currListSize;
    public TextView areaView;
    public TextView editTitle;
    public Button deleteButton;
    /**
     * Mode from the "style" extra: 0 adds a new address, 1 and 2 edit one, and -1 means the extra
     * was absent. It picks the title, the delete button's visibility, the loading text and what
     * buildRequest sends.
     */
    public int addressStyle;
    public Button saveButton;
    public EditText receiverNameEdit;
    public LinearLayout locationLayout;
    public ImageView clearNameIcon;
    public EditText phoneEdit;
    public ImageView clearPhoneIcon;
    public EditText postCodeEdit;
    public ImageView clearPostCodeIcon;
    public ImageView clearAddressIcon;
    public EditText addressEdit;
    public View bottomLayout;
    public CheckBox defaultCheck;
    public LoadingDialog loadingDialog;
    /**
     * Address passed in for editing, or null for a new one. getExtra normalises its province name.
     * It seeds restoreSelection and supplies the id for deleting and editing.
     */
    public ReceiveAddressInfo originalAddress;
    public ConfirmDialog confirmDialog;
    public LinearLayout contactLayout;
    public LinearLayout autoPositionLayout;
    public LinearLayout provinceLayout;
    public LinearLayout cityLayout;
    public LinearLayout countyLayout;
    public RelativeLayout areaLayout;
    public ListView provinceList;
    public AreaAdapter provinceAdapter;
    public ListView cityList;
    public AreaAdapter cityAdapter;
    public ListView countyList;
    public AreaAdapter countyAdapter;
    public List<ReceiveAddress> provinces;
    public List<ReceiveAddress> cities;
    public List<ReceiveAddress> counties;
    public TextView areaText;
    /**
     * The six fields from here hold the id and name of the entry highlighted in each list level.
     * fillAddress and applyLocation also set the names. validateInfo and shouldSkipSuggest test
     * provinceName.
     */
    public String provinceId;
    public String cityId;
    public String countyId;
    public String provinceName;
    public String cityName;
    public String countyName;
    public String postCode;
    public boolean needResultOnBack;
    public AddressCache addressCache;
    public TextView defaultText;
    /**
     * Region the address is saved with; "-1" means that level is unset. adjustSelection,
     * applyLocation and restoreSelection write these ids, and buildAddressInfo and buildRequest
     * read them.
     */
    public String pickedProvinceId = "-1";
    public String pickedCityId = "-1";
    public String pickedCountyId = "-1";
    /**
     * Names stored beside the picked ids. adjustSelection uses a single space for a level it
     * resets.
     */
    public String locatedProvinceName;
    public String locatedCityName;
    public String locatedCountyName;
    /**
     * Snapshot that snapshotSelection takes when the area panel opens. onKeyDown restores it when
     * back closes the panel while editing.
     */
    public String savedProvinceId;
    public String savedCityId;
    public String savedCountyId;
    public String savedProvinceName;
    public String savedCityName;
    public String savedCountyName;
    public boolean isDefaultAddressChanged;
    /**
     * When true, buildRequest sends isDefault from the checkbox state. The checkbox listener, the
     * default label click and fillAddress's automatic-default branches set it.
     */
    public boolean defaultChanged;
    public String fromWho;
    public RecyclerView suggestList;
    public SuggestAdapter suggestAdapter;
    public View defaultAddressLayout;
    /**
     * Despite the name, true lets the address watcher ask for input tips. appendAddressText sets
     * it to false only around its own setText.
     */
    public boolean suppressTextWatcher = true;
    /**
     * Guards attachLayoutListener so layoutListener is added to the view tree once.
     */
    public boolean listenerAttached;
    /**
     * From the "isNeedDirectClse" extra. When true, a successful save returns result code 101010
     * instead of RESULT_OK.
     */
    public boolean needDirectClose;
    public boolean isIntegral;
    public int requestCode;
    /**
     * Set by the one-argument-style launcher. fillAddress then treats a new address as the
     * default.
     */
    public boolean nonAddlist;
    /**
     * From "isFromDeal", defaulting to true for an intent that carries a data URI. getExtra turns
     * it into a new address with currListSize 0.
     */
    public boolean fromDeal;
    // Leaves the suggestion mode once the soft keyboard is no longer taking up the screen.
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            int softHeight = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
            int screenHeight = rootLayout.getRootView().getHeight();
            // For example, a 1920 px root with a 1200 px layout leaves a 720 px gap, above 640, so
            // the keyboard counts as open and nothing changes. At 1800 px the 120 px gap is within
            // a third, and suggestion mode is left.
            if (softHeight <= screenHeight / 3) {
                onKeyboardHidden(SimpleEditAddressActivity.this);
            }
        }
    };

    /**
     * Starts the screen for a result. requestCode is used both as the result code and as an extra,
     * and initViews reads that extra to label the save button. The key "isNeedDirectClse" must
     * stay spelled exactly as getExtra reads it.
     */
    public static void invoke(Activity activity, int addressStyle, int requestCode, int currListSize, boolean needDirectClose) {
        Intent intent = new Intent(activity, SimpleEditAddressActivity.class);
        intent.putExtra("currListSize", currListSize);
        intent.putExtra("style", addressStyle);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("isNeedDirectClse", needDirectClose);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens a new-address form with isFromDeal, answered with request code 6. getExtra turns
     * isFromDeal into style 0 and currListSize 0, so the new address becomes the default.
     */
    public static void invoke(Activity activity, boolean isFromDeal) {
        Intent intent = new Intent(activity, SimpleEditAddressActivity.class);
        intent.putExtra("isFromDeal", isFromDeal);
        intent.putExtra("style", 0);
        activity.startActivityForResult(intent, 6);
    }

    /**
     * Sets nonAddlist, so fillAddress hides the checkbox and makes a new address the default. The
     * result comes back under request code 6.
     */
    public static void invoke(Activity activity, int style) {
        Intent intent = new Intent(activity, SimpleEditAddressActivity.class);
        intent.putExtra("nonAddlist", true);
        intent.putExtra("style", style);
        activity.startActivityForResult(intent, 6);
    }

    /**
     * Passes the existing address under "address", which getExtra reads back as originalAddress.
     */
    public static void startEditWithInfo(Activity activity, int style, int requestCode, ReceiveAddressInfo paramReceiveAddressInfo, boolean needDirectClose) {
        Intent localIntent = new Intent(activity, SimpleEditAddressActivity.class);
        localIntent.putExtra("address", paramReceiveAddressInfo);
        localIntent.putExtra("style", style);
        localIntent.putExtra("isNeedDirectClse", needDirectClose);
        activity.startActivityForResult(localIntent, requestCode);
    }

    /**
     * Like startEditWithInfo, but also passes isIntegral. When editing, isIntegral changes the
     * save button label to "保存并使用地址".
     */
    public static void startEditWithIntegral(Activity activity, int style, int requestCode, ReceiveAddressInfo paramReceiveAddressInfo, boolean needDirectClose, boolean isIntegral) {
        Intent localIntent = new Intent(activity, SimpleEditAddressActivity.class);
        localIntent.putExtra("address", paramReceiveAddressInfo);
        localIntent.putExtra("style", style);
        localIntent.putExtra("isNeedDirectClse", needDirectClose);
        localIntent.putExtra("isIntegral", isIntegral);
        activity.startActivityForResult(localIntent, requestCode);
    }


    /**
     * Returns the valid phone numbers of the picked contact. It returns null when uri is null or
     * any query step throws, and handleContactPicked reports null as blocked contact access. It
     * returns an empty list when the cursor is null or empty or has_phone_number is 0.
     */
    public static List<String> getContactPhones(Activity activity, Uri uri) {
        if (uri != null) {
            try {
                Cursor contractCursor = activity.managedQuery(uri, null, null, null, null);
                List<String> contactPhones = new ArrayList<String>();
                if ((contractCursor == null) || (contractCursor.moveToFirst() == false)) {
                    return contactPhones;
                }
                int optionIndex = contractCursor.getColumnIndex("has_phone_number");
                if (contractCursor.getInt(optionIndex) > 0) {
                    String contractId = contractCursor.getString(contractCursor.getColumnIndexOrThrow("_id"));
                    String userName = contractCursor.getString(contractCursor.getColumnIndexOrThrow("display_name"));
                    return queryPhoneNumbers(activity, contractId, userName);
                }
                return contactPhones;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reads every Phone row whose contact_id matches and keeps the data1 values (the number
     * column) that CommonUtils.isValidPhone accepts. A contact with no rows gives an empty list.
     */
    public static List<String> queryPhoneNumbers(Activity activity, String contractId, String userName) throws Exception {
        Cursor phoneCursor = activity.managedQuery(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                "contact_id = ?", new String[]{contractId}, null);
        phoneCursor.moveToFirst();
        List<String> phoneList = new ArrayList<String>();
        if (phoneCursor.getCount() > 0) {
            int phoneIndex = phoneCursor.getColumnIndex("data1");
            do {
                String phone = phoneCursor.getString(phoneIndex);
                if (CommonUtils.isValidPhone(phone)) {
                    phoneList.add(phone);
                }
            } while (phoneCursor.moveToNext());
        }
        return phoneList;
    }


    /**
     * checkLocationPermission uses this so automatic locating runs only while no region is shown.
     */
    public final boolean isAreaTextEmpty() {
        if (TextUtils.isEmpty(areaView.getText())) {
            return true;
        }
        return false;
    }


    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        NBSActionInstrumentation.onItemClickEnter(paramView, paramInt, this);
        String preAreaID;
        if (paramAdapterView == provinceList) {
            preAreaID = provinces.get(paramInt).id;
            provinceLayout.setVisibility(View.GONE);
            provinceId = provinces.get(paramInt).id;
            provinceName = provinces.get(paramInt).name;
            provinceAdapter.setSelectedId(provinceId);
            provinceAdapter.notifyDataSetChanged();
            // preAreaID is the id of the tapped row, whose children form the next level.
            cities = AddressManager.getInstance().getChildren(preAreaID);
            if (ListUtils.isEmpty(cities)) {
                areaLayout.setVisibility(View.GONE);
                areaText.setText(provinceName);
                // A province with no cities is saved with province only, because
                // adjustSelection(0) leaves city and county at "-1" for a newly picked province.
                adjustSelection(0);
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            cityLayout.setVisibility(View.VISIBLE);
            cityAdapter.setList(cities);
            cityList.setAdapter(cityAdapter);
            // The edit fields lose focus and their clear icons are hidden while the next list is
            // shown.
            clearFieldFocus();
            hideClearIcons();
        } else if (paramAdapterView == cityList) {
            preAreaID = cities.get(paramInt).id;
            cityLayout.setVisibility(View.GONE);
            cityId = cities.get(paramInt).id;
            cityName = cities.get(paramInt).name;
            cityAdapter.setSelectedId(cityId);
            cityAdapter.notifyDataSetChanged();
            counties = AddressManager.getInstance().getChildren(preAreaID);
            if (ListUtils.isEmpty(counties)) {
                areaLayout.setVisibility(View.GONE);
                // The names are joined with no separator; for example, province "P" and city "C"
                // show as "PC".
                areaText.setText(provinceName + cityName);
                adjustSelection(1);
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            countyLayout.setVisibility(View.VISIBLE);
            countyAdapter.setList(counties);
            countyList.setAdapter(countyAdapter);
            clearFieldFocus();
            hideClearIcons();
        } else if (paramAdapterView == countyList) {
            countyLayout.setVisibility(View.GONE);
            countyId = counties.get(paramInt).id;
            countyName = counties.get(paramInt).name;
            postCode = counties.get(paramInt).postCode;
            countyAdapter.setSelectedId(countyId);
            countyAdapter.notifyDataSetChanged();
            // Example: "P", "C" and "D" show as "PCD". The county's postCode also replaces
            // whatever was in the post code field.
            areaText.setText(provinceName + cityName + countyName);
            postCodeEdit.setText(postCode);
            areaLayout.setVisibility(View.GONE);
            adjustSelection(2);
            clearFieldFocus();
            hideClearIcons();
        }
        NBSActionInstrumentation.onItemClickExit();
    }


    /**
     * Replaces the address text with cityName followed by countryName (for example "A" and "B"
     * give "AB"), moves the cursor to the end and closes the suggestion list. The flag is off
     * during setText, so the watcher triggered by this change asks for no tips.
     */
    public void appendAddressText(String cityName, String countryName) {
        suppressTextWatcher = false;
        String str = cityName + countryName;
        addressEdit.setText(str);
        addressEdit.setSelection(addressEdit.getText().length());
        suppressTextWatcher = true;
        setSuggestMode(false);
    }

    /**
     * True while appendAddressText is writing, or while no province name is set. In both cases the
     * address watcher skips the input-tip query.
     */
    public final boolean shouldSkipSuggest() {
        if (!suppressTextWatcher) {
            return true;
        }

        return TextUtils.isEmpty(provinceName);
    }

    public final void resetSuggestMode() {
        setSuggestMode(false);
    }

    /**
     * The static bridges from here give anonymous listeners and the callback classes access to
     * fields and methods; each one only forwards.
     */
    public static void deleteAddressNow(SimpleEditAddressActivity activity) {
        activity.deleteAddress();
    }

    public static boolean isDefaultChanged(SimpleEditAddressActivity activity) {
        return activity.defaultChanged;
    }

    /**
     * Returns the value it was given, so a caller can use the assignment as an expression.
     */
    public static boolean setDefaultFlag(SimpleEditAddressActivity activity, boolean changed) {
        activity.defaultChanged = changed;
        return changed;
    }

    public static int getRequestStyle(SimpleEditAddressActivity activity) {
        return activity.addressStyle;
    }

    public static ReceiveAddressInfo getAddressInfo(SimpleEditAddressActivity activity) {
        return activity.originalAddress;
    }

    public static boolean isDefaultAddressChangedNow(SimpleEditAddressActivity activity) {
        return activity.isDefaultAddressChanged;
    }

    public static boolean isNeedDirectClose(SimpleEditAddressActivity activity) {
        return activity.needDirectClose;
    }

    /**
     * AddressSaveDialogListener uses this to resend after the server's confirm dialog, passing
     * checkAddress false.
     */
    public static void saveAddressNow(SimpleEditAddressActivity activity, ReceiveAddressInfo address, int style, boolean checkAddress) {
        activity.saveAddress(address, style, checkAddress);
    }

    /**
     * Prepares the form from the mode. Style 0 clears every field and chooses how the default
     * option looks. For an edit with no address it stops. For an edit it marks an address that is
     * already the default, copies the text fields, selects each list level whose name is present
     * and whose id is not "-1", and joins those names into the area text.
     */
    public final void fillAddress(ReceiveAddressInfo address, String fromWho, int style, int type) {
        if (style == 0) {
            receiverNameEdit.setText("");
            addressEdit.setText("");
            phoneEdit.setText("");
            postCodeEdit.setText("");
            areaView.setText("");
            // nonAddlist or type 0 (type is currListSize, so 0 means the list is empty) hides the
            // checkbox and sets defaultChanged, so buildRequest includes isDefault.
            if (nonAddlist) {
                defaultText.setText("当前地址将自动设为默认地址");
                defaultText.setOnClickListener(null);
                defaultCheck.setVisibility(View.GONE);
                defaultChanged = true;
                return;
            } else if (type == 0) {
                defaultText.setText("当前地址将自动设为默认地址");
                defaultText.setOnClickListener(null);
                defaultCheck.setVisibility(View.GONE);
                defaultChanged = true;
                return;
            } else {
                defaultCheck.setVisibility(View.VISIBLE);
                defaultCheck.setChecked(false);
                defaultText.setText("默认地址");
                return;
            }
        } else if (address == null) {
            return;
        }
        // An address that is already the default gets a label with its click listener removed and
        // defaultChanged false, so its default state cannot be toggled here.
        if (address.isDefault == 1) {
            defaultText.setText("当前地址已是默认地址");
            defaultCheck.setVisibility(View.GONE);
            defaultText.setOnClickListener(null);
            defaultChanged = false;
        } else {
            defaultCheck.setVisibility(View.VISIBLE);
            defaultCheck.setChecked(false);
            defaultText.setText("默认地址");
        }
        receiverNameEdit.setText(address.receiverName);
        // Places the cursor after the last character of the name.
        receiverNameEdit.setSelection(address.receiverName.toString().length());
        addressEdit.setText(address.address);
        phoneEdit.setText(address.mobile);
        postCodeEdit.setText(address.postCode);
        String tempAreaInfo = "";
        if (!TextUtils.isEmpty(address.provinceName)) {
            provinceId = address.provinceId;
            provinceName = address.provinceName;
            provinceAdapter.setSelectedId(provinceId);
            provinceAdapter.notifyDataSetChanged();
            tempAreaInfo = tempAreaInfo + address.provinceName;
        }
        // Example: provinceName "P", cityName "C" and countyId "-1" give area text "PC", and the
        // county list keeps no selection from this address.
        if (!(TextUtils.isEmpty(address.cityName) || "-1".equals(address.cityId))) {
            cityId = address.cityId;
            cityName = address.cityName;
            cityAdapter.setSelectedId(cityId);
            cityAdapter.notifyDataSetChanged();
            tempAreaInfo = tempAreaInfo + address.cityName;
        }
        if (!(TextUtils.isEmpty(address.countyName) || "-1".equals(address.countyId))) {
            countyId = address.countyId;
            countyName = address.countyName;
            countyAdapter.setSelectedId(countyId);
            countyAdapter.notifyDataSetChanged();
            tempAreaInfo = tempAreaInfo + address.countyName;
        }
        areaView.setText(tempAreaInfo);
    }

    /**
     * Refreshes the cached area data in two requests. The first asks the server for the md5 of its
     * current data. Only if that differs from the cached "current_address_area_md5" is the full
     * areaInfoJson fetched. Results are written only to addressCache; the lists on this screen
     * were loaded in initData and are not touched.
     */
    public final void requestAddressUpdate() {
        LogUtil.debug("address_", "请求地址数据更新.");
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToast(this, "当前处于无网络状态，请检查设置");
            return;
        }
        HttpRequester params = new HttpRequester();
        NetworkWorker worker = NetworkWorker.getInstance();
        ApiUrls.getInstance();
        worker.get(BaseNetwork.HAS_ADDRESS_UPDATE, new NetworkWorker.ICallback() {
            public void onResponse(int type, String result) {
                LogUtil.debug("address_", "onResponse result-->  " + result);
                if (type == 200 && !TextUtils.isEmpty(result)) {
                    try {
                        JsonResponse resultJson = new JsonResponse(result);
                        JsonResponse dataResult = resultJson.optJSONObject("result");
                        LogUtil.debug("address_", "onResponse dataResult--> " + dataResult);
                        int retCode = dataResult.optInt("code");
                        // A non-zero result.code ends the check here and leaves the cache as it
                        // is.
                        if (retCode != 0) {
                            LogUtil.debug("addr_debug", "获取md5服务异常~");
                            return;
                        }

                        String newDataMd5 = resultJson.optString("md5");
                        String oldDataMd5 = addressCache.getString("current_address_area_md5");

                        LogUtil.debug("address_", newDataMd5.equals(oldDataMd5) ? "服务端地址无更新" : "服务端地址有更新");
                        // Equal md5 values mean the cache is current, so no second request is
                        // sent.
                        if (newDataMd5.equals(oldDataMd5)) {
                            // 旧地址与新地址数据无更新.
                        } else {
                            HttpRequester params = new HttpRequester();
                            LogUtil.debug("address_", "开始请求新的区域地址~");
                            NetworkWorker innerWorker = NetworkWorker.getInstance();
                            ApiUrls.getInstance();
                            innerWorker.get(BaseNetwork.REQUEST_NEW_ADDRESS_DATA, new NetworkWorker.ICallback() {
                                @Override
                                public void onResponse(int type, String result) {
                                    LogUtil.debug("addr_debug", "onResponse result-->  " + result);
                                    if (type == 200 && !TextUtils.isEmpty(result)) {
                                        try {
                                            JsonResponse resultJson = new JsonResponse(result);
                                            JsonResponse dataResult = resultJson.optJSONObject("result");
                                            LogUtil.debug("address_", "onResponse dataResult--> " + dataResult);
                                            int retCode = dataResult.optInt("code");
                                            if (retCode != 0) {
                                                LogUtil.debug("address_", "获取md5服务异常~");
                                                return;
                                            }

                                            String rawData = resultJson.optString("areaInfoJson");
                                            String receiveMd5 = Md5Helper.md5(rawData);
                                            LogUtil.debug("address_", "receiveMd5--> " + receiveMd5);
                                            // The body is accepted only if the md5 of areaInfoJson
                                            // equals the one announced by the first request. The
                                            // md5, the raw json and
                                            // need_update_address_database=true are then stored
                                            // together.
                                            if (receiveMd5.equals(newDataMd5)) {
                                                LogUtil.debug("address_", "接收到的地址md5验证正常!");

                                                // 接收验证通过的新地址数据，仅缓存.
                                                addressCache.putString("current_address_area_md5", newDataMd5);
                                                addressCache.putString("receive_address_area", rawData);
                                                addressCache.putBoolean("need_update_address_database", true);
                                            } else {
                                                LogUtil.debug("addr_debug", "接收的地址不完整");
                                                addressCache.putBoolean("need_update_address_database", false);
                                                // 重置md5
                                                addressCache.putString("current_address_area_md5", "");
                                                addressCache.putString("receive_address_area", "");
                                            }
                                        } catch (Exception e) {
                                            LogUtil.debug("addr_debug", "地址解析失败.");
                                            addressCache.putBoolean("need_update_address_database", false);
                                            // 重置md5
                                            addressCache.putString("current_address_area_md5", "");
                                            addressCache.putString("receive_address_area", "");
                                        }
                                    } else {
                                        // A failed second request clears the cache in the same way
                                        // as a mismatch.
                                        addressCache.putBoolean("need_update_address_database", false);
                                        // 重置md5
                                        addressCache.putString("current_address_area_md5", "");
                                        addressCache.putString("receive_address_area", "");
                                    }
                                }
                            }, new Object[]{params});
                        }
                    } catch (Exception e) {
                        // If parsing the first reply throws, the same three keys are reset. A
                        // non-200 first reply changes nothing.
                        LogUtil.debug("addr_debug", "地址md5获取失败");
                        addressCache.putBoolean("need_update_address_database", false);
                        // 重置md5
                        addressCache.putString("current_address_area_md5", "");
                        addressCache.putString("receive_address_area", "");
                    }
                }
            }
        }, new Object[]{params});
    }


    /**
     * Save button path: builds the record from the form and the picked region, then either toasts
     * the first validation error or saves with address checking on.
     */
    public final void submitAddress() {
        ReceiveAddressInfo addressInfo = buildAddressInfo();
        validateAndSave(addressInfo, addressStyle);
    }

    /**
     * Copies the current pick before the panel opens. String.valueOf turns a null name into the
     * text "null", which onKeyDown later treats as non-empty.
     */
    public final void snapshotSelection() {
        savedProvinceId = String.valueOf(pickedProvinceId);
        savedCityId = String.valueOf(pickedCityId);
        savedCountyId = String.valueOf(pickedCountyId);
        savedProvinceName = String.valueOf(locatedProvinceName);
        savedCityName = String.valueOf(locatedCityName);
        savedCountyName = String.valueOf(locatedCountyName);
    }

    /**
     * An empty message from validateInfo means the record passed every check.
     */
    public final void validateAndSave(ReceiveAddressInfo addressInfo, int style) {
        String result = validateInfo(addressInfo);
        if (!TextUtils.isEmpty(result)) {
            ToastUtil.showMessage(this, result);
        } else {
            saveAddress(addressInfo, style, true);
        }
    }

    /**
     * Shows a loading dialog that cannot be cancelled, and AddressSaveCallback dismisses it when
     * the reply arrives. paramInt picks the URL: 0 adds, 1 or 2 edits, and any other value leaves
     * the URL empty. The dialog text follows addressStyle rather than paramInt. checkAddress goes
     * into check_address as "1" or "0".
     */
    public final void saveAddress(ReceiveAddressInfo paramReceiveAddressInfo, int paramInt, boolean checkAddress) {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToast(this, "当前处于无网络状态，请检查设置");
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(addressStyle == 0 ? "正在新增地址..." : "正在修改地址...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        String url = "";
        if (paramInt == 0) {
            url = ApiUrls.getInstance().ADD_NEW_ADDRESS;
        } else if (paramInt == 1 || paramInt == 2) {
            url = ApiUrls.getInstance().EDIT_ADDRESS;
        }
        NetworkWorker.getInstance().post(url,
                new AddressSaveCallback(this, loadingDialog, paramReceiveAddressInfo, paramInt),
                new Object[] {buildRequest(paramReceiveAddressInfo, checkAddress) });
    }


    /**
     * Used when a contact has several valid numbers. It opens an action sheet titled with the
     * contact's name, with one row per number. Tapping a row fills the phone and name fields. A
     * background of -1 is opaque white as an ARGB int.
     */
    public final void showContactChoices(List<String> phoneList, final String name) {
        ActionSheetDialog contractDialog = new ActionSheetDialog(this);
        contractDialog.buildView();
        contractDialog.setCancelable(true);
        contractDialog.setCanceledOnTouchOutside(true);
        contractDialog.setTitle(name);
        contractDialog.setTitleVisible(true);
        contractDialog.setItemHeight(52);
        contractDialog.setBackgroundColor(-1);
        for (final String phone : phoneList) {
            contractDialog.addSheetItem(phone, ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int type) {
                    phoneEdit.setText(phone);
                    receiverNameEdit.setText(name);
                    clearNameIcon.setVisibility(View.VISIBLE);
                    clearPhoneIcon.setVisibility(View.GONE);
                }
            });
        }
        contractDialog.show();
    }

    /**
     * true shows only the suggestion list and hides the default-address row, the bottom bar and
     * the address_hideable block; false reverses every one of them.
     */
    public final void setSuggestMode(boolean toSuggest) {
        defaultAddressLayout.setVisibility(toSuggest ? View.GONE : View.VISIBLE);
        bottomLayout.setVisibility(toSuggest ? View.GONE : View.VISIBLE);
        suggestList.setVisibility(toSuggest ? View.VISIBLE : View.GONE);
        View view = findViewById(R.id.address_hideable);
        view.setVisibility(!toSuggest ? View.VISIBLE : View.GONE);
    }

    /**
     * Called from layoutListener when the keyboard gap shrinks to a third of the screen or less.
     */
    public static void onKeyboardHidden(SimpleEditAddressActivity activity) {
        activity.resetSuggestMode();
    }


    public static EditText getNameEdit(SimpleEditAddressActivity activity) {
        return activity.receiverNameEdit;
    }

    public static ImageView getClearNameIcon(SimpleEditAddressActivity activity) {
        return activity.clearNameIcon;
    }

    public static EditText getPostCodeEdit(SimpleEditAddressActivity activity) {
        return activity.postCodeEdit;
    }

    public static ImageView getClearPostCodeIcon(SimpleEditAddressActivity activity) {
        return activity.clearPostCodeIcon;
    }

    public static EditText getPhoneEdit(SimpleEditAddressActivity activity) {
        return activity.phoneEdit;
    }

    public static ImageView getClearPhoneIcon(SimpleEditAddressActivity activity) {
        return activity.clearPhoneIcon;
    }

    public static ImageView getClearAddressIcon(SimpleEditAddressActivity activity) {
        return activity.clearAddressIcon;
    }

    public static boolean isSuggestSkipped(SimpleEditAddressActivity activity) {
        return activity.shouldSkipSuggest();
    }

    public static String getPickedCityId(SimpleEditAddressActivity activity) {
        return activity.pickedCityId;
    }

    public static void setSuggestFound(SimpleEditAddressActivity activity, boolean paramBoolean) {
        activity.setSuggestMode(paramBoolean);
    }

    public static void startPickContact(SimpleEditAddressActivity activity) {
        activity.pickContact();
    }

    public static void resetClearIcons(SimpleEditAddressActivity activity) {
        activity.hideClearIcons();
    }


    public static SuggestAdapter getSuggestAdapter(SimpleEditAddressActivity activity) {
        return activity.suggestAdapter;
    }

    public static String resolveLocationAddress(SimpleEditAddressActivity activity, Location location) {
        return activity.formatLocation(location);
    }

    public static void applyLocationNow(SimpleEditAddressActivity activity, Location location) {
        activity.applyLocation(location);
    }


    public static TextView getAreaView(SimpleEditAddressActivity activity) {
        return activity.areaView;
    }

    public static void startAutoLocate(SimpleEditAddressActivity activity) {
        activity.requestLocation();
    }

    /**
     * Called at the end of initViews. rootLayout is assigned here before the listener is added,
     * because layoutListener reads its height on every layout pass.
     */
    public void attachLayoutListener() {
        if (listenerAttached) {
            return;
        }
        rootLayout = findViewById(R.id.rootLayout);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        listenerAttached = true;
    }

    /**
     * Runs on entry and after returning from location settings. Once permission is granted, it
     * locates only if the area text is empty and location permission is held, so an address that
     * already shows a region keeps it. Exceptions from the request are printed and ignored.
     */
    public final void checkLocationPermission() {
        try {
            ContactPermissionRequest.Builder request = ContactPermissionRequest.request(this);
            request.onGranted(subscripe -> {
                if (isAreaTextEmpty() && LocationPermissionUtil.isLocationGranted(this)) {
                    locate();
                }
            });
            request.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Auto-position button. With the location service off, it toasts and opens settings under
     * request code 2, and onActivityResult answers that with checkLocationPermission. Otherwise it
     * locates at once.
     */
    public final void requestLocation() {
        ContactPermissionRequest.Builder request = ContactPermissionRequest.request(this);
        request.onGranted(subscripe -> {
            if (!LocationPermissionUtil.isLocationEnabled(this)) {
                Toast.makeText(this, "请在“设置-位置服务”中开启定位功能", Toast.LENGTH_LONG).show();
                LocationPermissionUtil.openLocationSettings(this, 2);
            } else {
                locate();
            }
        });
        request.execute();
    }


    public static ViewGroup getRootLayout(SimpleEditAddressActivity activity) {
        return activity.rootLayout;
    }

    /**
     * Opens the area panel at the province level. The snapshot is taken first, so back can undo
     * what is picked in the panel.
     */
    public final void showLocationPanel() {
        hideClearIcons();
        snapshotSelection();
        provinceLayout.setVisibility(View.VISIBLE);
        areaLayout.setVisibility(View.VISIBLE);
        // setClickable(true) here overrides the setClickable(false) that onClick applies just
        // before calling this method.
        locationLayout.setClickable(true);
    }

    /**
     * After permission is granted, opens the contact picker under request code 1, but only if some
     * app can handle ACTION_PICK. The reply is routed to handleContactPicked.
     */
    public final void pickContact() {
        ContactPermissionRequest.Builder request = ContactPermissionRequest.request(this);
        request.onGranted(subscripe -> {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, 1);
                hideClearIcons();
            }
        });
        request.executeWithoutRationale();
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Fills the name and phone from the picked contact. A null phone list and an empty one get
     * different toasts. Several numbers open showContactChoices. A single number has its
     * whitespace removed and goes straight into the phone field with the name.
     */
    public final void handleContactPicked(Intent data) {
        Cursor cursor = managedQuery(data.getData(), null, null, null, null);
        List<String> phoneList = getContactPhones(this, data.getData());
        if (phoneList == null) {
            ToastUtil.showToast(this, "您已经禁止访问通讯录");
            return;
        }
        if (phoneList.isEmpty()) {
            ToastUtil.showToast(this, "没有通讯录权限或联系人没有号码");
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                String repName = readContactName(cursor);
                // "\\s*" removes all whitespace, so "A  B" becomes "AB".
                String name = repName.replaceAll("\\s*", "");
                if (phoneList.size() > 1) {
                    showContactChoices(phoneList, name);
                } else if (phoneList.size() == 1) {
                    String phone = phoneList.get(0);
                    phone = phone.replaceAll("\\s+", "");
                    phoneEdit.setText(phone);
                    receiverNameEdit.setText(name);
                    receiverNameEdit.setSelection(name.length());
                    clearNameIcon.setVisibility(View.VISIBLE);
                    clearPhoneIcon.setVisibility(View.GONE);
                } else {
                    ToastUtil.showToast(this, "这个联系人木有号码哦");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the launch extras, with defaults style -1, currListSize 100 and requestCode 0. It must
     * run before initViews, which sets the title, delete button and save label from these values.
     * normalizeProvinceName depends on originalAddress having been read just above it.
     */
    public final void getExtra() {
        Intent intent = getIntent();
        addressStyle = intent.getIntExtra("style", -1);
        fromWho = intent.getStringExtra("fromWho");
        needDirectClose = intent.getBooleanExtra("isNeedDirectClse", false);
        originalAddress = (ReceiveAddressInfo) intent.getSerializableExtra("address");
        currListSize = intent.getIntExtra("currListSize", 100);
        requestCode = intent.getIntExtra("requestCode", 0);
        isIntegral = intent.getBooleanExtra("isIntegral", false);
        normalizeProvinceName();

        intent.getBooleanExtra("isFromZero", false);
        // the route's link (mid/account/address/edit) is the new-address entry its caller opens with isFromDeal
        fromDeal = intent.getBooleanExtra("isFromDeal", intent.getData() != null);
        nonAddlist = intent.getBooleanExtra("nonAddlist", false);


        // fromDeal forces a new address with currListSize 0, which fillAddress turns into an
        // automatic default.
        if (fromDeal) {
            addressStyle = 0;
            currListSize = 0;
        }
    }

    /**
     * Requests and then clears focus on each of the four edit fields, so none is left focused.
     */
    public final void clearFieldFocus() {
        receiverNameEdit.requestFocus();
        postCodeEdit.requestFocus();
        addressEdit.requestFocus();
        phoneEdit.requestFocus();
        receiverNameEdit.clearFocus();
        postCodeEdit.clearFocus();
        addressEdit.clearFocus();
        phoneEdit.clearFocus();
    }

    /**
     * Hides the soft keyboard for the window holding locationLayout, using HIDE_NOT_ALWAYS.
     */
    public final void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(locationLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The order matters. loadProvinces creates the three adapters that fillAddress selects ids on.
     * restoreSelection copies the original region into the picked fields after the form is filled.
     * hideClearIcons comes last because the setText calls in fillAddress trigger watchers that
     * show the clear icons.
     */
    public final void initData() {
        provinces = AddressManager.getInstance().loadAddresses();
        AddressManager.getInstance().saveAddresses(provinces);
        loadProvinces();
        fillAddress(originalAddress, fromWho, addressStyle, currListSize);
        restoreSelection();
        requestAddressUpdate();
        hideClearIcons();
    }

    /**
     * Takes a single fix: the listener stops the locator on its first callback. An empty address
     * string gives a toast. Otherwise the region fields are set and the area text shows province,
     * city and district joined.
     */
    public final void locate() {
        final AMapLocate locator = new AMapLocate(this);
        locator.startLocate(new MLocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                locator.stopLocate();
                String address = resolveLocationAddress(SimpleEditAddressActivity.this, location);
                if (TextUtils.isEmpty(address)) {
                    Toast.makeText(SimpleEditAddressActivity.this, "定位失败，请重试或手动选择", Toast.LENGTH_LONG).show();
                } else {
                    applyLocationNow(SimpleEditAddressActivity.this, location);
                    getAreaView(SimpleEditAddressActivity.this).setText(address);
                }
            }
        });
    }

    /**
     * Binds views and builds the two dialogs. areaView and areaText both come from R.id.tv_area,
     * so text set on either shows in the same view. The delete button is visible only when
     * addressStyle is not 0.
     */
    public final void initViews() {
        TextView receiverLabel = findViewById(R.id.tv_receiveman);
        receiverNameEdit = findViewById(R.id.tv_receivemanvalue);
        TextView phoneLabel = findViewById(R.id.tv_mobilephonenum);
        phoneEdit = findViewById(R.id.tv_mobilephonenumvalue);
        areaView = findViewById(R.id.tv_area);
        postCodeEdit = findViewById(R.id.tv_postcode);
        addressEdit = findViewById(R.id.et_addressvalue);
        bottomLayout = findViewById(R.id.llayout_bottom);
        saveButton = findViewById(R.id.btn_save);
        defaultCheck = findViewById(R.id.cb_set_default);
        defaultText = findViewById(R.id.tv_default_des);
        locationLayout = findViewById(R.id.ll_address_location);
        contactLayout = findViewById(R.id.ll_choose_contact);
        autoPositionLayout = findViewById(R.id.ll_auto_position);
        confirmDialog = new ConfirmDialog(this, true);
        deleteButton = findViewById(R.id.btn_address_delete);
        clearNameIcon = findViewById(R.id.iv_clear_name);
        clearAddressIcon = findViewById(R.id.iv_clear_address);
        clearPhoneIcon = findViewById(R.id.iv_clear_phone);
        clearPostCodeIcon = findViewById(R.id.iv_clear_postcode);
        editTitle = findViewById(R.id.tv_edit_address);
        loadingDialog = new LoadingDialog(this);
        deleteButton.setVisibility(addressStyle == 0 ? View.GONE : View.VISIBLE);
        int titleRes = addressStyle == 0 ? R.string.delete_receive_address : R.string.edit_receive_address;
        editTitle.setText(getString(titleRes));
        areaLayout = findViewById(R.id.rlayout_area);
        areaText = findViewById(R.id.tv_area);
        provinceLayout = findViewById(R.id.llayout_province);
        cityLayout = findViewById(R.id.llayout_city);
        countyLayout = findViewById(R.id.llayout_area);
        provinceList = findViewById(R.id.lv_province);
        cityList = findViewById(R.id.lv_city);
        countyList = findViewById(R.id.lv_area);
        suggestList = findViewById(R.id.rv_address_suggest);
        suggestAdapter = new SuggestAdapter(this);
        defaultAddressLayout = findViewById(R.id.ll_default_address);
        ScrollView rootScroll = findViewById(R.id.sv_main);
        suggestList.setLayoutManager(new LinearLayoutManager(this));
        suggestList.setAdapter(suggestAdapter);
        // A new address launched with requestCode 132 reads "保存", and any other new address reads
        // "保存并使用地址". An edit shows "保存并使用地址" only when isIntegral is set.
        if (fromDeal || addressStyle == 0) {
            if (requestCode == 132) {
                saveButton.setText("保存");
            } else {
                saveButton.setText("保存并使用地址");
            }
        } else {
            if (isIntegral) {
                saveButton.setText("保存并使用地址");
            } else {
                saveButton.setText("保存");
            }
        }
        attachLayoutListener();
    }

    /**
     * Posts the current user's id, access token and originalAddress.id. The delete button is
     * hidden for style 0, so this runs only for an address passed in. ret 0 returns RESULT_OK (-1)
     * and finishes. LoginHelper may take the reply first; any other reply toasts that the delete
     * failed.
     */
    public final void deleteAddress() {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToast(this, "当前处于无网络状态，请检查设置");
            return;
        }
        HashMap<String, Object> deleteAddress = new HashMap<String, Object>();
        deleteAddress.put("user_id", Tao800Application.getCurrentUser().getId());
        deleteAddress.put("access_token", Tao800Application.getCurrentUser().getAccessToken());
        deleteAddress.put("id", originalAddress.id);
        HttpRequester params = new HttpRequester();
        params.setParams(deleteAddress);
        loadingDialog.setMessage("正在删除");
        loadingDialog.show();
        NetworkWorker.getInstance().post(ApiUrls.getInstance().DELETE_ADDRESS, new NetworkWorker.ICallback() {
            public void onResponse(int type, String result) {
                if (!isFinishing()) {
                    loadingDialog.dismiss();
                }
                if (!LoginHelper.handleResponse(SimpleEditAddressActivity.this, type, result)) {
                    if (type == 200 && !TextUtils.isEmpty(result)) {
                        try {
                            JsonResponse json = new JsonResponse(result);
                            int ret = json.optInt("ret");
                            if (ret == 0) {
                                ToastUtil.showToast(SimpleEditAddressActivity.this, "操作成功");
                                setResult(-1);
                                finish();
                            } else {
                                ToastUtil.showToast(SimpleEditAddressActivity.this, "亲,没有删除成功哦");
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        loadingDialog.dismiss();
                        ToastUtil.showToast(SimpleEditAddressActivity.this, "亲,没有删除成功哦");
                    }
                }
            }
        }, new Object[]{params});
    }

    /**
     * Builds the record to save. The text fields are trimmed, and the region comes from the picked
     * ids and located names, not the list fields. postCode is the fixed "100000", not
     * postCodeEdit's text. isDefault is 1 only when the checkbox is checked. An edit with an
     * original address carries over its id and userId.
     */
    public final ReceiveAddressInfo buildAddressInfo() {
        ReceiveAddressInfo addressInfo = new ReceiveAddressInfo();
        addressInfo.receiverName = receiverNameEdit.getText().toString().trim();
        addressInfo.provinceId = pickedProvinceId;
        addressInfo.cityId = pickedCityId;
        addressInfo.countyId = pickedCountyId;
        addressInfo.provinceName = locatedProvinceName;
        addressInfo.cityName = locatedCityName;
        addressInfo.countyName = locatedCountyName;
        addressInfo.address = addressEdit.getText().toString().trim();
        addressInfo.mobile = phoneEdit.getText().toString().trim();
        addressInfo.postCode = "100000";
        addressInfo.isDefault = defaultCheck.isChecked() ? 1 : 0;
        if (addressStyle != 0 && originalAddress != null) {
            addressInfo.id = originalAddress.id;
            addressInfo.userId = originalAddress.userId;
        }
        return addressInfo;
    }

    /**
     * Maps the record to the form parameters of the add and edit URLs. Only style 1 sends id, plus
     * isDefault "1" when the original was already the default. When defaultChanged is true,
     * isDefault is overwritten with the record's value. If anything throws before setParams, the
     * returned requester carries none of these parameters.
     */
    public final HttpRequester buildRequest(ReceiveAddressInfo paramReceiveAddressInfo, boolean checkAddress) {
        HttpRequester params = new HttpRequester();
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map.put("user_id", Tao800Application.getCurrentUser().getId());
            map.put("access_token", Tao800Application.getCurrentUser().getAccessToken());
            if (addressStyle == 1) {
                map.put("id", paramReceiveAddressInfo.id);
                if (originalAddress.isDefault == 1) {
                    map.put("isDefault", "1");
                }
            }
            map.put("receiver_name", paramReceiveAddressInfo.receiverName);
            map.put("province_id", paramReceiveAddressInfo.provinceId);
            map.put("province_name", paramReceiveAddressInfo.provinceName);
            // A level whose picked id is "-1" is sent as id "-1" with a single-space name. For
            // example, a province-only pick sends city_id "-1" and city_name " ".
            if (pickedCityId.equals("-1")) {
                map.put("city_id", "-1");
                map.put("city_name", " ");
            } else {
                map.put("city_id", paramReceiveAddressInfo.cityId);
                map.put("city_name", paramReceiveAddressInfo.cityName);
            }
            if (pickedCountyId.equals("-1")) {
                map.put("county_id", "-1");
                map.put("county_name", " ");
            } else {
                map.put("county_id", paramReceiveAddressInfo.countyId);
                map.put("county_name", paramReceiveAddressInfo.countyName);
            }
            map.put("address", paramReceiveAddressInfo.address);
            map.put("mobile", paramReceiveAddressInfo.mobile);
            map.put("post_code", paramReceiveAddressInfo.postCode);
            if (defaultChanged) {
                map.put("isDefault", "" + paramReceiveAddressInfo.isDefault);
            }
            // Sent as "1" on a first save. It is "0" when the confirm dialog resends after the
            // server asked to continue.
            map.put("check_address", !checkAddress ? "0" : "1");
            params.setParams(map);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return params;
    }

    // Copies the list selection of the given level (0 province, 1 city, 2 county) into the picked values.
    public final void adjustSelection(int level) {
        if (level == 0) {
            String selectedId = provinceId;
            if (selectedId != pickedProvinceId) {
                pickedProvinceId = selectedId;
                // A newly picked province resets the city and county to "-1" with single-space
                // names, so buildRequest sends them as unset.
                pickedCityId = "-1";
                pickedCountyId = "-1";
                locatedProvinceName = provinceName;
                locatedCityName = " ";
                locatedCountyName = " ";
            }
        } else if (level == 1) {
            String selectedId = cityId;
            if (selectedId != pickedCityId) {
                pickedProvinceId = provinceId;
                pickedCityId = selectedId;
                // The county list's countyId is reset here as well as the picked county.
                countyId = "-1";
                pickedCountyId = "-1";
                locatedProvinceName = provinceName;
                locatedCityName = cityName;
                locatedCountyName = " ";
            }
        } else if (level == 2) {
            // Level 2 copies all three ids and names from the list fields without comparing.
            pickedProvinceId = provinceId;
            pickedCityId = cityId;
            pickedCountyId = countyId;
            locatedProvinceName = provinceName;
            locatedCityName = cityName;
            locatedCountyName = countyName;
        }
    }

    /**
     * Any province name containing 北京, 上海, 天津 or 重庆 is rewritten to that name plus 市; for example,
     * a name containing 上海 becomes exactly 上海市. Other names and a null originalAddress are left
     * alone.
     */
    public final void normalizeProvinceName() {
        if (originalAddress != null) {
            if (originalAddress.provinceName.contains("北京")) {
                originalAddress.provinceName = "北京市";
            } else if (originalAddress.provinceName.contains("上海")) {
                originalAddress.provinceName = "上海市";
            } else if (originalAddress.provinceName.contains("天津")) {
                originalAddress.provinceName = "天津市";
            } else if (originalAddress.provinceName.contains("重庆")) {
                originalAddress.provinceName = "重庆市";
            }
        }
    }

    /**
     * Reads the _id of the row under the given cursor and queries that contact's phone rows. It
     * returns the display_name of the last row, or "" when there are no rows.
     */
    public final String readContactName(Cursor contractCursor) {
        String contactId = contractCursor.getString(contractCursor.getColumnIndex("_id"));
        String userName = "";
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                userName = cursor.getString(cursor.getColumnIndex("display_name"));
                cursor.moveToNext();
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return userName;
    }

    /**
     * Returns the first failing check as a message, or "" when all pass. The checks run in order:
     * name present and free of emoji, mobile present, region picked (provinceName), street
     * present, name length 2 to 16, mobile exactly 11 characters, street free of emoji. Example:
     * name "A" with every other field filled fails on length.
     */
    public final String validateInfo(ReceiveAddressInfo paramReceiveAddressInfo) {
        String errorMsg = "";
        if (TextUtils.isEmpty(paramReceiveAddressInfo.receiverName)) {
            errorMsg = "收货人不能为空";
        } else if (containsEmoji(paramReceiveAddressInfo.receiverName)) {
            errorMsg = getResources().getString(R.string.address_notify_contact);
        } else if (TextUtils.isEmpty(paramReceiveAddressInfo.mobile)) {
            errorMsg = "手机号码不能为空";
        } else if (TextUtils.isEmpty(provinceName)) {
            errorMsg = "请选择所在地区";
        } else if (TextUtils.isEmpty(paramReceiveAddressInfo.address)) {
            errorMsg = "街道地址不能为空";
        } else if (paramReceiveAddressInfo.receiverName.length() >= 2 && paramReceiveAddressInfo.receiverName.length() <= 16) {
            if (paramReceiveAddressInfo.mobile.length() != 11) {
                errorMsg = "请填写11位有效手机号";
            } else if (containsEmoji(paramReceiveAddressInfo.address)) {
                errorMsg = getResources().getString(R.string.address_notify_streat);
            }
        } else {
            errorMsg = "收货人长度2-16字符";
        }
        return errorMsg;
    }

    /**
     * Casts to AMapLocation and joins province, city and district with no separator. A null
     * location gives "".
     */
    public final String formatLocation(Location paramAMapLocation) {
        String locationString = "";
        if (paramAMapLocation != null) {
            locationString = (((AMapLocation) paramAMapLocation).getProvince() + ((AMapLocation) paramAMapLocation).getCity() + ((AMapLocation) paramAMapLocation).getDistrict());
        }
        return locationString;
    }

    /**
     * Sets both the located names used for saving and the list names that validateInfo and
     * shouldSkipSuggest check. resolveAreaIds returns the province, city and county ids at indexes
     * 0, 1 and 2.
     */
    public final void applyLocation(Location location) {
        locatedProvinceName = ((AMapLocation) location).getProvince();
        provinceName = locatedProvinceName;
        locatedCityName = ((AMapLocation) location).getCity();
        cityName = locatedCityName;
        locatedCountyName = ((AMapLocation) location).getDistrict();
        countyName = locatedCountyName;
        List<String> ids = AddressManager.getInstance().resolveAreaIds(locatedProvinceName, locatedCityName, locatedCountyName);
        pickedProvinceId = ids.get(0);
        pickedCityId = ids.get(1);
        pickedCountyId = ids.get(2);
    }

    public final void setListeners() {
        defaultCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // defaultChanged follows the checked state, so buildRequest sends isDefault only
                // while the box is checked.
                setDefaultFlag(SimpleEditAddressActivity.this, checked);
            }
        });
        deleteButton.setOnClickListener(this);
        defaultText.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(new SafeOnClickListener() {
            public void onClick(View paramAnonymousView) {
                NBSActionInstrumentation.onClickEventEnter(paramAnonymousView, this);
                super.onClick(paramAnonymousView);
                startPickContact(SimpleEditAddressActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        autoPositionLayout.setOnClickListener(new SafeOnClickListener() {
            public void onClick(View paramAnonymousView) {
                NBSActionInstrumentation.onClickEventEnter(paramAnonymousView, this);
                super.onClick(paramAnonymousView);
                startAutoLocate(SimpleEditAddressActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        saveButton.setOnClickListener(this);
        provinceList.setOnItemClickListener(this);
        cityList.setOnItemClickListener(this);
        countyList.setOnItemClickListener(this);
        clearNameIcon.setOnClickListener(this);
        clearPostCodeIcon.setOnClickListener(this);
        clearPhoneIcon.setOnClickListener(this);
        clearAddressIcon.setOnClickListener(this);
        addressEdit.setOnFocusChangeListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        // Each focus listener hides every clear icon, then shows the one for the focused field if
        // that field has text.
        receiverNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    resetClearIcons(SimpleEditAddressActivity.this);
                    if (getNameEdit(SimpleEditAddressActivity.this).length() != 0) {
                        getClearNameIcon(SimpleEditAddressActivity.this).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        postCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    resetClearIcons(SimpleEditAddressActivity.this);
                    if (getPostCodeEdit(SimpleEditAddressActivity.this).length() != 0) {
                        getClearPostCodeIcon(SimpleEditAddressActivity.this).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    resetClearIcons(SimpleEditAddressActivity.this);
                    if (getPhoneEdit(SimpleEditAddressActivity.this).length() != 0) {
                        getClearPhoneIcon(SimpleEditAddressActivity.this).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Strips spaces from whatever is typed or pasted into the phone field.
        InputFilter inputFilter = new InputFilter() {
            // Null keeps the empty input unchanged. Otherwise spaces are dropped, and trim removes
            // the unused NUL slots at the end of tempChars. Example: "1 2" gives {'1','2','\0'}
            // and then "12".
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.length() < 1) {
                    return null;
                }
                char[] arrayOfChar = source.toString().toCharArray();
                char[] tempChars = new char[arrayOfChar.length];
                int count = 0;
                for (int i = 0; i < arrayOfChar.length; i++) {
                    if (arrayOfChar[i] != ' ') {
                        tempChars[count] = arrayOfChar[i];
                        count++;
                    }
                }
                return String.valueOf(tempChars).trim();
            }
        };
        phoneEdit.setFilters(new InputFilter[]{inputFilter});
        // Each field's clear icon is visible exactly while that field has text.
        receiverNameEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    getClearNameIcon(SimpleEditAddressActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getClearNameIcon(SimpleEditAddressActivity.this).setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        postCodeEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    getClearPostCodeIcon(SimpleEditAddressActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getClearPostCodeIcon(SimpleEditAddressActivity.this).setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        addressEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    getClearAddressIcon(SimpleEditAddressActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getClearAddressIcon(SimpleEditAddressActivity.this).setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable editable) {
                if (isSuggestSkipped(SimpleEditAddressActivity.this)) {
                    return;
                }
                // The whole field text is the query, and tips are limited to the picked city id.
                InputtipsQuery inputtipsQuery = new InputtipsQuery(editable.toString(), getPickedCityId(SimpleEditAddressActivity.this));
                inputtipsQuery.setCityLimit(true);
                Inputtips inputtips = new Inputtips(SimpleEditAddressActivity.this, inputtipsQuery);
                inputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
                    @Override
                    public void onGetInputtips(List<Tip> inputtipsList, int code) {
                        // A null or empty tip list leaves suggestion mode.
                        if (inputtipsList != null && inputtipsList.size() != 0) {
                            getSuggestAdapter(SimpleEditAddressActivity.this).updateTips(editable.toString(), inputtipsList);
                            getSuggestAdapter(SimpleEditAddressActivity.this).notifyDataSetChanged();
                            setSuggestFound(SimpleEditAddressActivity.this, true);
                        } else {
                            setSuggestFound(SimpleEditAddressActivity.this, false);
                        }
                    }
                });
                inputtips.requestInputtipsAsyn();
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    getClearPhoneIcon(SimpleEditAddressActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getClearPhoneIcon(SimpleEditAddressActivity.this).setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Matches U+1F000 to U+1F7FF, written as surrogate pairs, and the BMP block U+2600 to U+27FF.
     * Characters outside these ranges are not flagged.
     */
    public boolean containsEmoji(String source) {
        String reg = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]";
        return Pattern.compile(reg, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE).matcher(source).find();
    }

    /**
     * Asks before deleting. In this listener the delete runs from onNegativeClick, and
     * onPositiveClick only dismisses.
     */
    public final void confirmDelete() {
        confirmDialog.setContent("温馨提示", "", "地址删除后将不可恢复，您确定要删除地址吗？", "取消", "确定");
        confirmDialog.setListener(new ConfirmDialog.Listener() {
            public void onPositiveClick() {
                confirmDialog.dismiss();
            }

            public void onNegativeClick() {
                confirmDialog.dismiss();
                deleteAddressNow(SimpleEditAddressActivity.this);
            }
        });
        confirmDialog.show();
    }

    public final void hideClearIcons() {
        clearNameIcon.setVisibility(View.GONE);
        clearPostCodeIcon.setVisibility(View.GONE);
        clearPhoneIcon.setVisibility(View.GONE);
        clearAddressIcon.setVisibility(View.GONE);
    }

    /**
     * Refreshes AddressManager, reloads the province list and creates all three adapters. The city
     * and county adapters get their lists only when a parent row is tapped.
     */
    public final void loadProvinces() {
        AddressManager.getInstance().refresh();
        provinceLayout.setVisibility(View.VISIBLE);
        System.currentTimeMillis();
        provinces = AddressManager.getInstance().loadAddresses();
        System.currentTimeMillis();
        provinceAdapter = new AreaAdapter(this);
        cityAdapter = new AreaAdapter(this);
        countyAdapter = new AreaAdapter(this);
        provinceAdapter.setList(provinces);
        provinceList.setAdapter(provinceAdapter);
    }

    /**
     * For an edit, the picked ids and names start from the original address, so saving without
     * opening the area panel resends its region. A new address keeps "-1" ids and null names.
     */
    public final void restoreSelection() {
        if (originalAddress != null) {
            pickedProvinceId = originalAddress.provinceId;
            pickedCityId = originalAddress.cityId;
            pickedCountyId = originalAddress.countyId;
            locatedProvinceName = originalAddress.provinceName;
            locatedCityName = originalAddress.cityName;
            locatedCountyName = originalAddress.countyName;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 6 with RESULT_OK takes the returned address, passes RESULT_OK up and finishes
        // this screen.
        if (resultCode == -1 && requestCode == 6) {
            originalAddress = (ReceiveAddressInfo) intent.getSerializableExtra("address");
            setResult(-1);
            finish();
        }
        // Request 1 is the contact picker. Request 2 returns from location settings whatever the
        // result code. Request 3 fills the address field from ADDRESS_GUESS_KEY.
        if (resultCode == -1 && 1 == requestCode) {
            handleContactPicked(intent);
        } else if (requestCode == 2) {
            checkLocationPermission();
        } else if (resultCode == -1 && requestCode == 3) {
            String keyString = intent.getStringExtra("ADDRESS_GUESS_KEY");
            addressEdit.setText(keyString);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Clicking the label toggles the box. The box's own listener already sets defaultChanged,
        // and this line sets it again to the same new state.
        if (id == R.id.tv_default_des) {
            defaultCheck.setChecked(!defaultCheck.isChecked());
            defaultChanged = defaultCheck.isChecked();
            defaultText.setSelected(defaultCheck.isSelected());
        } else if (id == R.id.ll_address_location) {
            // Every branch below is chosen by view id, so a view wired to this listener without a
            // matching id does nothing.
            locationLayout.setClickable(false);
            showLocationPanel();
            hideKeyboard();
        } else if (id == R.id.btn_address_delete) {
            confirmDelete();
        } else if (id == R.id.btn_save) {
            submitAddress();
        } else if (id == R.id.iv_clear_name) {
            receiverNameEdit.setText("");
        } else if (id == R.id.iv_clear_address) {
            addressEdit.setText("");
            setSuggestMode(false);
        } else if (id == R.id.iv_clear_phone) {
            phoneEdit.setText("");
        } else if (id == R.id.iv_clear_postcode) {
            postCodeEdit.setText("");
        } else if (id == R.id.back_btn) {
            if (!isFinishing()) {
                finish();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(SimpleEditAddressActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_edit_address);
        getWindow().setBackgroundDrawable(null);
        addressCache = AddressCache.getInstance(Tao800Application.getInstance());
        getExtra();
        initViews();
        setListeners();
        initData();
        checkLocationPermission();
        setEnablePV(true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the address field uses this listener. Losing focus moves the cursor to the end, and
        // gaining focus shows the clear icon when the field has text.
        int id = v.getId();
        if (id == R.id.et_addressvalue) {
            if (!hasFocus) {
                Editable etable = addressEdit.getText();
                Selection.setSelection(etable, etable.length());
            } else if (addressEdit.length() > 0) {
                clearAddressIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        NBSActionInstrumentation.onKeyDownAction(paramInt, SimpleEditAddressActivity.class.getName());
        if (paramInt == 4) {
            if (areaLayout.getVisibility() == 0) {
                areaLayout.setVisibility(View.GONE);
                provinceLayout.setVisibility(View.GONE);
                cityLayout.setVisibility(View.GONE);
                countyLayout.setVisibility(View.GONE);
                if (originalAddress == null) {
                    return true;
                }

                if (originalAddress != null) {
                    pickedProvinceId = savedProvinceId;
                    pickedCityId = savedCityId;
                    pickedCountyId = savedCountyId;
                    locatedProvinceName = savedProvinceName;
                    locatedCityName = savedCityName;
                    locatedCountyName = savedCountyName;
                }
                if (!TextUtils.isEmpty(locatedProvinceName)) {
                    provinceAdapter.setSelectedId(pickedProvinceId);
                    provinceAdapter.notifyDataSetChanged();
                }

                if (!TextUtils.isEmpty(locatedCityName)) {
                    cityAdapter.setSelectedId(pickedCityId);
                    cityAdapter.notifyDataSetChanged();
                }

                if (!TextUtils.isEmpty(locatedCountyName)) {
                    countyAdapter.setSelectedId(pickedCountyId);
                    countyAdapter.notifyDataSetChanged();
                }
                areaLayout.setVisibility(View.GONE);
                provinceLayout.setVisibility(View.GONE);
                cityLayout.setVisibility(View.GONE);
                countyLayout.setVisibility(View.GONE);
                return true;
            } else if (needResultOnBack) {
                setResult(-1);
            }
        }

        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    @Override
    public void onRestart() {
        // The lifecycle overrides from here only wrap the super calls with NBS tracing hooks.
        NBSAppInstrumentation.activityRestartBeginIns(SimpleEditAddressActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SimpleEditAddressActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SimpleEditAddressActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SimpleEditAddressActivity.class.getName());
        super.onStop();
    }
}
