/*
 * Life info task callback holding a LifeMainFragment, a boolean flag and an index. The constructor
 * only stores them.
 */
package app.norbelia;


//首页下载生活服务回调
public final class LifeResponseCallback implements LifeInfoTaskCallback {

    public final int index;
    public final LifeMainFragment fragment;
    public final boolean flag;

    public LifeResponseCallback(LifeMainFragment fragment, boolean t, int index) {
        this.index = index;
        this.fragment = fragment;
        this.flag = t;
    }
}
