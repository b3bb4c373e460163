/*
 * Keeps a list of login executors and hands a login result string to each one in turn. Executors
 * can be removed one at a time or all at once. Iteration runs over a snapshot of the copy-on-write
 * list, so an executor may remove itself during update.
 */
package com.fenlezo.zhe800.user.auth;

import com.fenlezo.framework.auth.LoginExecutor;
import com.fenlezo.framework.auth.LoginObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the login answer to every executor added (screens that refresh after a login).
 */
public class LoginSuccessObserver implements LoginObserver<String> {
    public final List<LoginExecutor<String>> executors = new CopyOnWriteArrayList<>();

    @Override
    public void addExecutors(LoginExecutor<String> loginExecutor) {
        // Null executors and ones already listed are ignored, so each executor is updated at most
        // once per notification.
        if (loginExecutor != null && !executors.contains(loginExecutor)) {
            executors.add(loginExecutor);
        }
    }

    @Override
    public void removeObserver(LoginExecutor<String> loginExecutor) {
        executors.remove(loginExecutor);
    }

    @Override
    public void notifyExecutors(String result) {
        for (LoginExecutor<String> executor : executors) {
            executor.update(result);
        }
    }

    @Override
    public void removeAll() {
        executors.clear();
    }
}
