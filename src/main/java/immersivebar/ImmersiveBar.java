package immersivebar;

/**
 * The title bar of an immersive web page: a bar that fades in over the page as it scrolls, with
 * its colour, title and back icon set by the page (ImmNavigationBarView implements it).
 */
public interface ImmersiveBar {
    int getImmHeight();

    void setImmAlpha(float alpha);

    int getImmAlphaOffset();

    void setImmAlphaOffset(int offset);

    void setImmTitleColor(int color);

    void setImmTitleText(String title);

    void setImmTitleAlpha(float alpha);

    void setImmBackIconColor(int color);

    void setImmBackIconAlpha(float alpha);

    void setImmColor(int color);
}
