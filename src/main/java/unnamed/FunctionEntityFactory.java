package unnamed;

import com.fenlezo.zhe800.user.gsonmodel.UserAlGson;

/**
 * Makes the user centre's function entries: from an operation module, from the fixed function
 * tables of UserCenterHelper (by index), or an empty pad.
 */
public class FunctionEntityFactory {

    public static FunctionEntity fromModule(UserAlGson.Module module) {
        FunctionEntity entity = new FunctionEntity();
        entity.alTitle = module.title == null ? "" : module.title;
        entity.funText = entity.alTitle;
        entity.imageUrl = module.pic == null ? "" : module.pic;
        entity.jumpUrl = module.value == null ? "" : module.value;
        entity.sortIndex = module.id;
        return entity;
    }

    public static FunctionEntity fromIndex(int index) {
        FunctionEntity entity = new FunctionEntity();
        entity.iconRes = UserCenterHelper.functionIcons[index];
        entity.funText = UserCenterHelper.functionLabels[index];
        entity.visible = UserCenterHelper.functionVisible[index];
        entity.position = index;
        return entity;
    }

    public static FunctionEntity createEmpty() {
        return new FunctionEntity();
    }
}
