/*
 * Android Service that gives every bound client one IDataShare binder. The binder answers its
 * login query from application-wide state in Tao800Application.
 */
package com.fenlezo.zhe800.datashare;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.fenlezo.zhe800.framework.app.Tao800Application;

import unnamed.IDataShare;

/**
 * 跨进程服务
 */
public class DataShareService extends Service {

    /**
     * Created once per service instance, so every onBind call returns this same binder object.
     */
    public final IDataShare.Stub binder = new ShareBinder();



    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    public class ShareBinder extends IDataShare.Stub{

        @Override
        public boolean isLoggedIn() throws RemoteException {
            // Answers from Tao800Application's static check, not from any per-client state.
            return Tao800Application.isUserLoggedIn();
        }

        @Override
        public String getName() throws RemoteException {
            return "";
        }

        @Override
        public void store(int index, long stamp, boolean visible, float tag, double balance, String desc) throws RemoteException {

        }
    }



}
