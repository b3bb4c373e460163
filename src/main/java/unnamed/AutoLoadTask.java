/*
 * Holds a load task's state in public fields that callers set directly before calling dispatch,
 * which acts on keys and values according to loadType; trackFuture records futures against a time
 * in an ordered map.
 */
package unnamed;

import com.fenlezo.zhe800.brand.dataFaceLoadView.faceDomain.abstractDomain.BaseAutoLoadCacheMode;

import java.util.LinkedHashMap;
import java.util.concurrent.Future;

public class AutoLoadTask<LoadParameters,Mode extends BaseAutoLoadCacheMode,LoadedParameters,LoadedObjects,AnalysisObjParm> {

    public Mode mode;
    public LoadParameters parameters;
    public int retryLimit;
    public int timeout;
    public boolean finished;
    public boolean cancelled;
    public int status;
    public int startIndex;
    public String errorMessage;
    /**
     * Keeps futures in the order they were added, each mapped to the time passed to trackFuture.
     */
    public LinkedHashMap<Future, Long> futures;
    public String sourceName;
    public boolean loading;
    public int loadType;
    public String keys[];
    public String[] values;

    public String getSourceName() {
        return sourceName;
    }

    public LoadParameters getParameters() {
        return parameters;
    }

    public synchronized int getStatus() {
        return this.status;
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * The map must be assigned before this is called, since no code here creates it; otherwise put
     * throws NullPointerException.
     */
    public void trackFuture(Future future, long time) {
        this.futures.put(future, time);
    }


    // Load types 2 and 3 pass the key/value pairs to the parameters; type 4 takes the first value as source name.
    public void dispatch(){
        if( loadType == 2 ){
            // parameters must be a RequestParams2 at run time, or the cast throws
            // ClassCastException.
            if( parameters != null )
                ((RequestParams2) parameters).putAll( keys,values );
        }else if( loadType == 4 ){
            // values must hold at least one element; load types other than 2, 3 and 4 change
            // nothing.
            setSourceName( values[0] );
        }else if( loadType == 3 ){
            if( parameters != null )
                ((RequestParams2) parameters).putAll( keys,values );
        }
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
}
