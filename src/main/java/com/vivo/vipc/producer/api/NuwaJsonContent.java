/*
 * Holds two ordered lists, value updates and function calls aimed at elements identified by id,
 * and converts them to and from org.json objects. Callers either start with newBuilder(), chain
 * the set methods and call build(), or parse JSON with staticFrom or fromJsonObj. toJsonObj writes
 * the same keys back. Each setImg or setText call appends one UpdateCommonValuesBean and each
 * visibility call appends one FunctionsBean, in call order, so the JSON arrays keep that order. A
 * built instance shares its lists with the builder that made it.
 */
package com.vivo.vipc.producer.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bean.ArgsBean;
import bean.FunctionsBean;
import bean.UpdateCommonValuesBean;

public class NuwaJsonContent {

    /**
     * Public and mutable. fromJsonObj appends to it and toJsonObj iterates it, so it must be
     * non-null when either runs; the no-arg constructor and the builder both supply a non-null
     * list.
     */
    public List<UpdateCommonValuesBean> updateCommonValues;
    public List<FunctionsBean> functions;

    public static final class Builder{

        /**
         * Private, so builders come only from newBuilder(). Both lists start empty so that every
         * set method can append at once.
         */
        private Builder(){
            updateCommonValues = new ArrayList<>();
            functions = new ArrayList<>();
        }

        private List<UpdateCommonValuesBean> updateCommonValues;
        private List<FunctionsBean> functions;

        /**
         * Appends an entry of type "image" with the given valueId. The two-argument form passes
         * null, and toJsonObj then leaves the valueId key out because putOpt skips null values.
         */
        public Builder setImg(String id, String value, String valueId){
            updateCommonValues.add(UpdateCommonValuesBean.create(id, "image", value, valueId));
            return this;
        }

        public Builder setImg(String id, String value){
            updateCommonValues.add(UpdateCommonValuesBean.create(id, "image", value, null));
            return this;
        }

        /**
         * Works like the image setters but with type "text". With a null valueId the JSON item has
         * no valueId key.
         */
        public Builder setText(String id, String value){
            updateCommonValues.add(UpdateCommonValuesBean.create(id, "text", value, null));
            return this;
        }

        public Builder setText(String id, String value, String valueId){
            updateCommonValues.add(UpdateCommonValuesBean.create(id, "text", value, valueId));
            return this;
        }

        /**
         * Hands the builder's own lists to the new object without copying them, so set calls made
         * after build() also change the built content.
         */
        public NuwaJsonContent build(){
            return new NuwaJsonContent(this);
        }

        /**
         * Always names the function "setVisibility", whatever args are given. The args are
         * appended in list order.
         */
        public Builder setArgs(String id, List<ArgsBean> args){
            FunctionsBean f = new FunctionsBean();
            f.id = id;
            f.function ="setVisibility";
            f.args.addAll(args);
            this.functions.add(f);
            return this;
        }

        /**
         * Each visibility setter builds one Integer-typed argument whose value is a decimal string
         * and lets FunctionsBean.createVisibility wrap it with the target id. This one uses "8",
         * setInvisible uses "4" and setVisible uses "0".
         */
        public Builder setGone(String id){
            ArgsBean a = new ArgsBean();
            a.primitive = "Integer";
            a.value = "8";
            this.functions.add(FunctionsBean.createVisibility(id, a));
            return this;
        }

        public Builder setInvisible(String id){
            ArgsBean a = new ArgsBean();
            a.primitive = "Integer";
            a.value = "4";
            this.functions.add(FunctionsBean.createVisibility(id, a));
            return this;
        }

        public Builder setVisible(String id){
            ArgsBean a = new ArgsBean();
            a.primitive = "Integer";
            a.value = "0";
            this.functions.add(FunctionsBean.createVisibility(id, a));
            return this;
        }
    }

    /**
     * Starts with empty lists so that fromJsonObj can append directly.
     */
    public NuwaJsonContent(){
        this.updateCommonValues = new ArrayList<>();
        this.functions = new ArrayList<>();
    }

    private NuwaJsonContent(Builder builder){
        updateCommonValues = builder.updateCommonValues;
        functions = builder.functions;
    }

    public static Builder newBuilder(){
        return new Builder();
    }

    /**
     * Parses into a fresh object, so no earlier entries are kept. A null argument yields an object
     * with empty lists.
     */
    public static NuwaJsonContent staticFrom(JSONObject jsonObject){
        NuwaJsonContent nuwaJsonContent = new NuwaJsonContent();
        nuwaJsonContent.fromJsonObj(jsonObject);
        return nuwaJsonContent;
    }

    /**
     * Appends and never clears, so calling it twice on the same object doubles the entries. A null
     * object, a missing array or an empty array adds nothing.
     */
    public void fromJsonObj(JSONObject jsonObject){
        if(jsonObject == null){
            return;
        }
        JSONArray jsonArrayUpdateCommonValues  = jsonObject.optJSONArray("updateCommonValues");
        if(jsonArrayUpdateCommonValues != null && jsonArrayUpdateCommonValues.length() > 0){
            for(int i = 0; i < jsonArrayUpdateCommonValues.length(); i++){
                // An array element that is not a JSON object still adds a bean with no fields set,
                // so list positions match array indexes. optString returns "" for a missing key,
                // so a missing valueId comes back as "" rather than null.
                JSONObject item = jsonArrayUpdateCommonValues.optJSONObject(i);
                UpdateCommonValuesBean updateCommonValuesBean = new UpdateCommonValuesBean();
                if (item != null) {
                    updateCommonValuesBean.id = item.optString("id");
                    updateCommonValuesBean.type = item.optString("type");
                    updateCommonValuesBean.value = item.optString("value");
                    updateCommonValuesBean.valueId = item.optString("valueId");
                }
                this.updateCommonValues.add(updateCommonValuesBean);
            }
        }
        // Follows the same pattern for functions. Each entry's args array is read into the bean's
        // args list in order, and arg entries that are not objects become empty ArgsBean objects.
        JSONArray jsonFutures  = jsonObject.optJSONArray("functions");
        if(jsonFutures != null && jsonFutures.length() > 0){
            for(int i = 0; i < jsonFutures.length(); i++){
                JSONObject item = jsonFutures.optJSONObject(i);
                FunctionsBean functionsBean = new FunctionsBean();
                if (item != null) {
                    functionsBean.id = item.optString("id");
                    functionsBean.function = item.optString("function");
                    JSONArray jsonArgs = item.optJSONArray("args");
                    if (jsonArgs != null && jsonArgs.length() > 0) {
                        for (int j = 0; j < jsonArgs.length(); j++) {
                            JSONObject argItem = jsonArgs.optJSONObject(j);
                            ArgsBean argsBean = new ArgsBean();
                            if (argItem != null) {
                                argsBean.primitive = argItem.optString("primitive");
                                argsBean.value = argItem.optString("value");
                            }
                            functionsBean.args.add(argsBean);
                        }
                    }
                }
                this.functions.add(functionsBean);
            }
        }
    }

    /**
     * Both arrays are written even when empty, so the output always has both keys. For example,
     * setImg("a", "x") yields {"id":"a","type":"image","value":"x"} with no valueId key, while a
     * valueId read back as "" is written as "".
     */
    public JSONObject toJsonObj() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArrayUpdateCommonValues  = new JSONArray();
        for (UpdateCommonValuesBean c : this.updateCommonValues) {
            JSONObject item = new JSONObject();
            item.putOpt("id", c.id);
            item.putOpt("type", c.type);
            item.putOpt("value", c.value);
            item.putOpt("valueId", c.valueId);
            jsonArrayUpdateCommonValues.put(item);
        }
        jsonObject.putOpt("updateCommonValues", jsonArrayUpdateCommonValues);
        JSONArray jsonArrayFunctions  = new JSONArray();
        for (FunctionsBean f : this.functions) {
            JSONObject item = new JSONObject();
            item.putOpt("id", f.id);
            item.putOpt("function", f.function);
            JSONArray jsonArgs = new JSONArray();
            for (ArgsBean a : f.args) {
                JSONObject argItem = new JSONObject();
                argItem.putOpt("primitive", a.primitive);
                argItem.putOpt("value", a.value);
                jsonArgs.put(argItem);
            }
            // args is written even when empty, as [].
            item.putOpt("args", jsonArgs);
            jsonArrayFunctions.put(item);
        }
        jsonObject.putOpt("functions", jsonArrayFunctions);
        return jsonObject;
    }

    @Override
    public String toString() {
        // List contents print through the bean classes' own toString.
        return "NuwaJsonContent{" +
                "updateCommonValues=" + updateCommonValues +
                ", functions=" + functions +
                '}';

    }

}
