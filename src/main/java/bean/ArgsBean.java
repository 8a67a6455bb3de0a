/*
 * Plain data holder pairing a primitive string with a value string, printed by toString.
 */
package bean;

public final class ArgsBean {

    public String primitive;
    public String value;

    @Override
    public String toString() {
        return "ArgsBean{" +
                "primitive='" + primitive + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
