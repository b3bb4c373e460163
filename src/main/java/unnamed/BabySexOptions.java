package unnamed;

/** The baby's sex codes as the user picks them: 0 mother-to-be, 1 boy, 2 girl (in code order). */
public class BabySexOptions {
    public static final String[] OPTIONS = {"妈妈", "男宝", "女宝"};
}
