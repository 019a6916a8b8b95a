// Stand-in for skin-support: the current skin; always the app's own (empty name).
package skin.support.utils;

public class SkinPreference {
    private static final SkinPreference INSTANCE = new SkinPreference();

    public static SkinPreference getInstance() {
        return INSTANCE;
    }

    public String getSkinName() {
        return "";
    }
}
