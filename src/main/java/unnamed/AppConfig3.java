package unnamed;

/** How the user signed in: 1 is a Taobao sign-in, whose account the Taobao deal list is asked for; 0 otherwise. */
public class AppConfig3 {
    public static int loginMode;
}
