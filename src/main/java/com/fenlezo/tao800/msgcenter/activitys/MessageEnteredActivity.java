/*
 * Hosts a MessageEnteredFragment for one message group, whose id and name come from intent extras
 * or a scheme URI. onCreate reads the extras first and then the scheme URI, so a matching URI's
 * group_id and title override the extras. The fragment is then created with the resulting values.
 * finish also opens the main activity when the screen came from a push or from a scheme set to go
 * home. Any key press finishes the screen.
 */
package com.fenlezo.tao800.msgcenter.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.msgcenter.fragment.MessageEnteredFragment;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MessageEnteredActivity extends BaseContainerActivity3 {

    public FragmentManager fragmentManager;
    public MessageEnteredFragment messageFragment;

    public String groupId =  "";
    public String groupName = "";

    /**
     * Invoke activity.
     *
     * @param activity the activity
     */
    public static void invoke(Activity activity, String gId, String gName) {
        // These extra keys must match the ones read in initExtra.
        Intent intent = new Intent(activity, MessageEnteredActivity.class);
        intent.putExtra("GroupID",gId);
        intent.putExtra("GroupName",gName);
        activity.startActivity(intent);
    }

    /**
     * fragmentManager must already be set, which onCreate does before calling this. With backStack
     * true, back pops the replacement.
     */
    public final void replaceFragment(Fragment fragment, boolean backStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_message_entered, fragment);

        if (backStack) {
            transaction.addToBackStack(null);
        }

        transaction.commit();
    }

    @Override
    public void finish() {
        // mPushId, isFromScheme and isGoHomeAfterBack are inherited. Any push id, or a scheme
        // entry that asks to go home, opens the main screen before closing.
        if (!TextUtils.isEmpty(mPushId) || (isFromScheme && isGoHomeAfterBack)) {
            MainActivity.invoke(this);
        }
        super.finish();
    }
    public final void initExtra(){

    	Intent intent = getIntent();
    	// Missing extras keep the "" defaults.
    	if(intent.hasExtra("GroupID")){
    		groupId = intent.getStringExtra("GroupID");
    	}
    	if(intent.hasExtra("GroupName"))
    		groupName = intent.getStringExtra("GroupName");

    }
    public final void initScheme(){
        // A user who is not logged in is sent to login, but parsing still continues.
        if(!Tao800Application.isLoggedIn()){
			SchemeHelper.login(this, 1);
		}
    	Intent intent = getIntent();
    	if(intent == null) return;
    	Uri uri = intent.getData();
    	if(uri == null){
    		return;
    	}
    	String url = uri.toString();
    	// Only URIs with this prefix are parsed. Uri.getQueryParameter returns null for an absent
    	// parameter, which then replaces any value taken from the extras.
    	if(url.startsWith("zhe800://m.zhe800.com/mid/msgcenter/detaillist")){
    		schemeAnalysis(uri,intent);
    		groupId = uri.getQueryParameter("group_id");
    		groupName = uri.getQueryParameter("title");
    	}
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layout_message_entered, true);
        getTitleBar().setVisibility(View.GONE);
        initExtra();
        initScheme();
        fragmentManager = getSupportFragmentManager();
        messageFragment = MessageEnteredFragment.newInstance(groupId, groupName, "");
        replaceFragment(messageFragment, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only back, finishes the screen before the default handling runs.
        finish();
        return super.onKeyDown(keyCode, event);
    }
}
