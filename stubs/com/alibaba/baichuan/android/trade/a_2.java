// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan), which no registry serves: the SDK's init state, under the name the app's code reads it by.
package com.alibaba.baichuan.android.trade;

public class a_2 {
    public static final InitState initState = new InitState();

    public static class InitState {
        private volatile int state;

        public boolean isInitialized() {
            return state == 2;
        }

        public boolean isInitializing() {
            return state == 1;
        }

        void set(int state) {
            this.state = state;
        }
    }
}
