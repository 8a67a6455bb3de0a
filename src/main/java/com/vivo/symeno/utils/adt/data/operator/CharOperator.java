package com.vivo.symeno.utils.adt.data.operator;

/**
 * char 类型数据比较关系操作符.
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
public enum CharOperator {
    /** 等于操作. */
    EQUALS {
        // Compares unsigned UTF-16 code units (0 to 65535), for example 'A' (65) is less than 'a'
        // (97).
        @Override
        public boolean check(char baseValue, char compareValue) {
            return baseValue == compareValue;
        }
    },
    /** 不等操作. */
    NOT_EQUALS {
        @Override
        public boolean check(char baseValue, char compareValue) {
            return baseValue != compareValue;
        }
    },
    /** 小于操作. */
    LESS_THAN {
        @Override
        public boolean check(char baseValue, char compareValue) {
            return baseValue < compareValue;
        }
    },
    /** 小于等于操作. */
    LESS_OR_EQUAL_THAN {
        @Override
        public boolean check(char baseValue, char compareValue) {
            return baseValue <= compareValue;
        }
    },
    /** 大于操作. */
    MORE_THAN {
        @Override
        public boolean check(char baseValue, char compareValue) {
            return baseValue > compareValue;
        }
    },
    /** 大于等于操作. */
    MORE_OR_EQUAL_THAN {
        @Override
        public boolean check(char baseValue, char compareValue) {
            // The comparison is by numeric code only, not by locale or case, so 'Z' (90) is less
            // than 'a' (97).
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
    public abstract boolean check(char baseValue, char compareValue);

}
