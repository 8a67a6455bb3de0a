package listeners;

/**
 * 描述:链接到服务器事件监听
 */
public interface ConnectionListener {

    /**
     * service建立连接
     */
    void onConnected();

    /**
     * service断开连接
     */
    void onDisConnected();
}
