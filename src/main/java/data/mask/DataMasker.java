package data.mask;

/**
 * 数据掩码处理器抽象类
 */
public abstract class DataMasker {

    /**
     * 应用掩码
     */
    public abstract String mask(String data);
}
