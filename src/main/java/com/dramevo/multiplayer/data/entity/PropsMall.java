package com.dramevo.multiplayer.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Shop catalogue; SerializedName maps the server's groups, filters and properties fields. Items are kept
 * in a map under their string key, which tabs and filters are expected to use.
 */
public class PropsMall {
    @SerializedName(value = "groups")
    private List<PropsTab> propsTabs;
    @SerializedName(value = "filters")
    private List<PropsFilter> propsTypes;
    @SerializedName(value = "properties")
    private Map<String,PropsItem> allProps;

    public List<PropsTab> getPropsTabs() {
        return propsTabs;
    }

    public void setPropsTabs(List<PropsTab> propsTabs) {
        this.propsTabs = propsTabs;
    }

    public List<PropsFilter> getPropsTypes() {
        return propsTypes;
    }

    public void setPropsTypes(List<PropsFilter> propsTypes) {
        this.propsTypes = propsTypes;
    }

    public Map<String, PropsItem>  getAllProps() {
        return allProps;
    }

    public void setAllProps(Map<String, PropsItem>  allProps) {
        this.allProps = allProps;
    }
}
