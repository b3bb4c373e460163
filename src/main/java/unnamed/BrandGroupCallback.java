/*
 * Brand group loading callback: start and end notices, then the loaded info or a failure.
 */
package unnamed;

import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandGroupInfo;

public interface BrandGroupCallback {

    public void onLoadStart();
    public void onLoadEnd();

    public void onGroupLoaded(BrandGroupInfo groupInfo);
    public void onLoadFailed();
}
