/*
 * Data holder for an id, type, value and valueId, filled in one step by create, whose toString
 * prints the value only when verbose logging is enabled.
 */
package bean;

import vipc.producer.VipcLog;

public final class UpdateCommonValuesBean {

    public String id;

    public String type;

    public String value;

    public String valueId;

    public static UpdateCommonValuesBean create(String id, String type, String value, String valueId) {
        UpdateCommonValuesBean bean = new UpdateCommonValuesBean();
        bean.id = id;
        bean.type = type;
        bean.value = value;
        bean.valueId = valueId;
        return bean;
    }


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UpdateCommonValuesBean{");
        sb.append("id='").append(id).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", valueId='").append(valueId).append('\'');
        // With verbose logging off the output holds just id, type and valueId, e.g.
        // UpdateCommonValuesBean{id='a', type='t', valueId='v'}.
        if (VipcLog.verboseEnabled) {
            sb.append(", value='").append(value).append('\'');
        }
        sb.append('}');
        return sb.toString();
    }
}
