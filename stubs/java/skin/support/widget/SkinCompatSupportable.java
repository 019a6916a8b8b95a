// Stand-in for skin-support: a view that can re-apply its resources for the current skin.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
