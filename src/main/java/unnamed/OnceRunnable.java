/*
 * Runs its run() body once until reset. state is 0 before a start, 1 after the start, and 2 once
 * finish() is called. A start while state is 2 runs the completion runnable again instead of
 * run().
 */
package unnamed;

/**
 * 当前类只可以执行一次，执行结束后不可以再次执行
 */

public abstract class OnceRunnable implements Runnable {
    public Runnable runnable;
    public byte state = 0;

    /**
     * 重置
     */
    public void reset(){
        state = 0;
    }

    public void finish(){
        Runnable runnable = this.runnable;
        if(runnable != null){
            runnable.run();
        }
        // State becomes 2 only after the completion runnable has returned.
        state =2;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    /**
     * 执行
     */
    public void start(){
        startWith(null);
    }

    /**
     * 执行
     */
    public void startWith(Runnable runnable){
        if(runnable!=null) this.runnable = runnable;
        // While state is 1, a start does nothing, though startWith may still replace the stored
        // runnable.
        if(state ==0){
            state = 1;
            run();
        }else if(state ==2){
            finish();
        }
    }
}
