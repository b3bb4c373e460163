/*
 * Data holder for one user function cell. It carries a title, subtitle, badge count, selection and
 * visibility flags, ordering fields, a jump URL, and an icon given either as a resource id or an
 * image URL. loadIcon decides which of the two icon sources reaches the ImageView.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

//用户功能单元
public class FunctionEntity {

    public int badgeCount;
    public int iconRes;
    //功能单元标题
    public String funText = "";
    //副标题
    public String subtitle;
    public boolean selected;
    /**
     * Starts true, so a new entity shows until setVisible(false) is called.
     */
    public boolean visible = true;

    //一些需要的额外对象
    public int position;
    public int sortIndex;
    public boolean hasNew = false;
    public String alTitle = "";
    public String imageUrl = "";
    public String jumpUrl = "";


    public int getIconRes() {
        return iconRes;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public String getFunText() {
        return funText;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setFunText(String funText) {
        this.funText = funText;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * A non-empty imageUrl wins over iconRes; with imageUrl at its default "", the resource icon
     * is set instead.
     */
    public void loadIcon(ImageView target){
        if(TextUtils.isEmpty(imageUrl)){
            ImageLoadHelper.setResourceImage(target,getIconRes());

        }else {
            ImageLoadHelper.setImageUrl(target,imageUrl);
        }
    }

    /**
     * Prints only funText and alTitle, under the label UserFunctionEntity.
     */
    @Override
    public String toString() {
        return "UserFunctionEntity{" +
                "funText='" + funText + '\'' +
                ", alTitle='" + alTitle + '\'' +
                '}';
    }
}
