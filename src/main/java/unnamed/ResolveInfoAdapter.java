package unnamed;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DataSetObservable;

/**
 * 用于数据的封装处理
 */
public abstract class ResolveInfoAdapter extends DataSetObservable {

    /**
     * 获取内部的ResolveInfo的个数
     */
    abstract public int getCount();

    /**
     * 获取index处的ResolveInfo
     */
    abstract public ResolveInfo getResolveInfo(int index);

    /**
     * 获取info在内部的序号
     */
    abstract public int indexOf(ResolveInfo info);

    /**
     * 获取内部的Intent
     */
    abstract public Intent getIntent(int index);

    /**
     * 获取默认的*ResolveInfo*
     */
    abstract public ResolveInfo getDefaultResolveInfo();

    /**
     * 获取指定的默认序号
     */
    abstract public int getDefaultIndex();

    /**
     * 修改默认序号
     */
    abstract public void setDefaultIndex(int newDefaultIndex);
}
