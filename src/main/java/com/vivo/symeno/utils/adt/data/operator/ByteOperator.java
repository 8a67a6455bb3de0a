package com.vivo.symeno.utils.adt.data.operator;

/**
 * byte 数据比较关系操作符.
 * <p>
 * <ul>
 * <li>{@link #EQUALS}
 * <li>{@link #NOT_EQUALS}
 * <li>{@link #LESS_THAN}
 * <li>{@link #LESS_OR_EQUAL_THAN}
 * <li>{@link #MORE_THAN}
 * <li>{@link #MORE_OR_EQUAL_THAN}
 * </ul>
 * 
 */
public enum ByteOperator {
    /** 等于操作. */
    EQUALS {
        // Compares as signed bytes, so (byte) 0x80 is -128 and is less than 1.
        @Override
        public boolean check(byte baseValue, byte compareValue) {
            return baseValue == compareValue;
        }
    },
    /** 不等操作. */
    NOT_EQUALS {
        @Override
        public boolean check(byte baseValue, byte compareValue) {
            return baseValue != compareValue;
        }
    },
    /** 小于操作. */
    LESS_THAN {
        @Override
        public boolean check(byte baseValue, byte compareValue) {
            return baseValue < compareValue;
        }
    },
    /** 小于等于操作. */
    LESS_OR_EQUAL_THAN {
        @Override
        public boolean check(byte baseValue, byte compareValue) {
            return baseValue <= compareValue;
        }
    },
    /** 大于操作. */
    MORE_THAN {
        @Override
        public boolean check(byte baseValue, byte compareValue) {
            return baseValue > compareValue;
        }
    },
    /** 大于等于操作. */
    MORE_OR_EQUAL_THAN {
        @Override
        public boolean check(byte baseValue, byte compareValue) {
            // For example, with -128 and 1 this is false, and with 5 and 5 it is true.
            return baseValue >= compareValue;
        }
    };

    /**
     * 按当前操作符比较两个值
     * 
     * @param baseValue
     *            第一个参数
     * @param compareValue
     *            第二个参数
     * @return 比较 baseValue ${this} compareValue 表达式的bool类型结果
     */
    public abstract boolean check(byte baseValue, byte compareValue);
}
