/*
 * Declares only the nested FileType enum, whose six constants name the base location a file path
 * is taken relative to; the interface itself has no methods.
 */
package com.vivo.symeno.render.file;

public interface Files {
    /**
     * 路径 相对于
     * 
     */
    public enum FileType {
        /**
         * 相对于类路径
         */
        Classpath,

        /**
         * 内部存储路径
         */
        Internal,
        /**
         * 路径相对于外部存储路径
         */
        External,
        /**
         * 绝对路径
         */
        Absolute,
        /**
         * 相对于当前运行程序的工作目录路径
         */
        Local,
        /**
         * 资源文件路径
         */
        Resources
    }
}
